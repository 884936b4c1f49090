// Stand-in for shadowsocks-android's DirectBoot: the stand-in keeps no device-protected copy of profiles.
package com.github.shadowsocks.utils

object DirectBoot {
    fun clean() {}
}
