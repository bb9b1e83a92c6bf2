/*
 * Holds one lazily created ManagerSingleton per process; getInstance builds it on first call,
 * locking only while none exists.
 */
package com.torrelia.framwork.manager

import kotlin.jvm.JvmStatic

class ManagerSingleton {

	companion object {
		private var instance: ManagerSingleton? = null

		@JvmStatic
		fun getInstance(): ManagerSingleton {
			if (instance == null) {
				synchronized(ManagerSingleton::class.java) {
					if (instance == null)
						instance = ManagerSingleton()
				}
			}
			return instance!!
		}
	}
}
