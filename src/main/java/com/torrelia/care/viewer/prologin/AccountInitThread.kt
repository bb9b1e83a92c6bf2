/*
 * Runs account initialization on a background thread: it sets the initializer's password, calls
 * init, then dismisses the host fragment's loading dialog.
 */
package com.torrelia.care.viewer.prologin

import com.torrelia.framwork.utiles.AccountInitializer

class AccountInitThread constructor(
    private val accountInitializer: AccountInitializer,
    private val fragment: LoginFragment
) : Thread(){
    override fun run() {
        accountInitializer.password = "PASSWORD_PLACEHOLDER"
        accountInitializer.init()
        fragment.loadingDialog?.dismiss()
    }
}
