// Stand-in for shadowsocks-android's Profile: the server settings of one VPN profile.
package com.github.shadowsocks.database

class Profile {
    var id: Long = 0
    var name: String? = ""
    var host: String = ""
    var remotePort: Int = 8388
    var password: String = ""
    var method: String = ""
    var route: String = "all"
}
