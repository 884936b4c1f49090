// Stand-in for shadowsocks-android's DataStore: the engine's public settings, kept in memory.
package com.github.shadowsocks.preference

object DataStore {
    val publicStore = Store()

    class Store {
        private val values = mutableMapOf<String, Any>()

        @Synchronized
        fun putString(key: String, value: String) { values[key] = value }

        @Synchronized
        fun putLong(key: String, value: Long) { values[key] = value }

        // A missing key gives 0 in this stub, while shadowsocks-android's public store returns
        // null.
        @Synchronized
        fun getLong(key: String): Long = values[key] as? Long ?: 0L
    }
}
