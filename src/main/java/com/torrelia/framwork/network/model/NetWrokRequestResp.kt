package com.torrelia.framwork.network.model

/** The web API's answer: code "0" when done, and for a link's status its linkStatus ("1": linked). */
class NetWrokRequestResp(val code: String?, val body: Body?) {
    class Body(val linkStatus: String?)
}
