/*
 * Runs on the app executor to fetch the VIP plan list for VipBuyFragment. It builds the buy_list
 * URL from the server domain, language and version, and posts the access token. The reply is
 * parsed with Gson, and a result message is posted to the fragment's handler. The refresh runnable
 * goes to the UI thread afterwards.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.BuyResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the VIP plans (t=buy_list) into application.buyEntityList: 56 ok, 57 server msg, 58 bad
 * data, 59 no answer, -1 login expired; then stops the refresh indicator.
 */
class VipBuyLoadRunnable(private val fragment: VipBuyFragment) : Runnable {
    override fun run() {
        val alcedoService = fragment.application.alcedoService
        // With no service there is no request and no message, but the refresh indicator is still
        // stopped below.
        if (alcedoService != null) {
            val message = Message()
            val builder = StringBuilder()
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=buy_list&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, builder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, builder)
            val formBody = FormBody.Builder()
                .add("accessToken", alcedoService.application.userEntity.accessToken)
            val result = alcedoService.httpRequest(url, formBody)
            if (result != null) {
                try {
                    // Parsing into JSONObject first makes malformed text throw JSONException
                    // before Gson sees it; both exceptions end as the bad-data code.
                    val resp = Gson().fromJson(JSONObject(result).toString(), BuyResponseEntity::class.java)
                    when (resp.code) {
                        1 -> {
                            alcedoService.application.buyEntityList = resp.buyEntityList
                            message.what = 56
                        }
                        401 -> message.what = -1
                        else -> message.what = 57
                    }
                    // Every parsed reply carries the server msg, whatever its code.
                    message.data = Bundle().apply { putString("msg", resp.msg) }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 58
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 58
                }
            } else {
                message.what = 59
            }
            fragment.handler.sendMessage(message)
        }
        // Placed outside the service check so the indicator stops on every path, including
        // failures.
        fragment.activity.runOnUiThread(VipBuyRefreshRunnable(fragment))
    }
}
