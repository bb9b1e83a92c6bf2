package com.torrelia.framwork.network.model

/** A request about the signed-in account's Alexa link. */
class AccountBindingReq(val BODY: BODYBean) {
    class BODYBean(val userToken: String?)
}
