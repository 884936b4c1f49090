// Stand-in for shadowsocks-android's profile database: the profiles are kept in memory.
package com.github.shadowsocks.database

object PrivateDatabase {
    val profileDao = ProfileDao()

    class ProfileDao {
        internal val profiles = linkedMapOf<Long, Profile>()
        internal var nextId = 1L

        @Synchronized
        fun listAll(): List<Profile> = profiles.values.toList()

        @Synchronized
        fun deleteAll(): Int = profiles.size.also { profiles.clear() }
    }
}
