// Stand-in for shadowsocks-android's ShadowsocksConnection: hands the engine stand-in's state changes
// (Core) to the bound callback on the connection's handler.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection(private val handler: Handler, private val listenForDeath: Boolean = false) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {}
    }

    private var callback: Callback? = null

    /**
     * In this stub, connect binds no service and only records the callback. shadowsocks-android's
     * connect binds to the VPN service.
     */
    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        synchronized(connections) { connections.add(this) }
    }

    fun disconnect(context: Context) {
        synchronized(connections) { connections.remove(this) }
        callback = null
    }

    companion object {
        private val connections = mutableListOf<ShadowsocksConnection>()

        internal fun notifyAll(state: BaseService.State, profileName: String?) {
            val list = synchronized(connections) { connections.toList() }
            for (connection in list) {
                connection.handler.post { connection.callback?.stateChanged(state, profileName, null) }
            }
        }
    }
}
