// Stand-in for shadowsocks-android's BaseService: only the service states the app reads.
package com.github.shadowsocks.bg

object BaseService {
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
    }
}
