package com.torrelia.framwork.network.model

/** Links the signed-in account with Alexa, by the auth code of Alexa's OAuth redirect. */
class AccountLinkAlexaReq(val BODY: BODYBean) {
    class BODYBean(val code: String, val userToken: String?)
}
