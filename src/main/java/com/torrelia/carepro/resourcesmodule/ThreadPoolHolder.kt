package com.torrelia.carepro.resourcesmodule

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** One shared pool of background threads for work off the main thread. */
class ThreadPoolHolder private constructor() {
    val executor: Executor = Executors.newCachedThreadPool()

    companion object {
        private val shared by lazy { ThreadPoolHolder() }

        fun getInstance(): ThreadPoolHolder = shared
    }
}
