// Stand-in for shadowsocks-android's ProfileManager over the in-memory PrivateDatabase.
package com.github.shadowsocks.database

object ProfileManager {
    private val dao = PrivateDatabase.profileDao

    fun createProfile(): Profile = synchronized(dao) {
        // In this stub, ids come from an in-memory counter; in shadowsocks-android, the database
        // assigns them.
        Profile().also { it.id = dao.nextId++; dao.profiles[it.id] = it }
    }

    fun updateProfile(profile: Profile) = synchronized(dao) { dao.profiles[profile.id] = profile }

    fun getProfile(id: Long): Profile? = synchronized(dao) { dao.profiles[id] }
}
