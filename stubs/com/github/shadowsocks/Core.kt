// Stand-in for shadowsocks-android's Core (the VPN engine is a device, not rebuilt here): it keeps the
// profile the app chose and moves the state Connecting -> Connected -> Stopping -> Stopped through the
// ShadowsocksConnection callbacks, without opening a tunnel.
package com.github.shadowsocks

import android.app.Application
import android.content.Context
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore

object Core {
    lateinit var app: Application
    val deviceStorage: Context get() = app
    var state = BaseService.State.Idle
        private set
    /** The profile the running service uses, null while stopped. */
    var currentProfile: Profile? = null
        private set

    fun init(app: Application) {
        this.app = app
    }

    fun startService() {
        currentProfile = ProfileManager.getProfile(DataStore.publicStore.getLong("profileId"))
        changeState(BaseService.State.Connecting)
        changeState(BaseService.State.Connected)
    }

    @JvmStatic
    fun stopService() {
        if (!state.canStop) return
        changeState(BaseService.State.Stopping)
        currentProfile = null
        changeState(BaseService.State.Stopped)
    }

    private fun changeState(state: BaseService.State) {
        this.state = state
        ShadowsocksConnection.notifyAll(state, currentProfile?.name)
    }
}
