/*
 * Acts only when an animation ends. Unless the host fragment marks the animation as skipped, it
 * shows the agreement layout. If the agreement must be shown and is not yet accepted, it also
 * shows the agreement hint anchored on the user agreement box.
 */
package com.torrelia.care.viewer.prologin

import android.animation.Animator
import android.view.View

class AgreementAnimatorListener constructor(private val fragment: LoginFragment) :Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!fragment.isAnimationSkipped) {
            if (fragment.agreementLayout!=null) {
                fragment.agreementLayout!!.visibility = View.VISIBLE
            }
            if (!fragment.isAgreementAccepted && fragment.isShouldShowAgreement) {
                fragment.isAgreementAccepted = false
                fragment.showAgreementHint(fragment.userAgreenmentBox)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
