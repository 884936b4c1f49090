/*
 * Requests tgfl_sk_query for the signed-in user and reports the result to Share2WithdrawActivity's
 * handler as one Message. The flow builds the URL, posts the access token through alcedoService,
 * then branches on the reply's code to pick msg.what. On success the parsed data is stored on the
 * application rather than in the Message, so the handler must read it from there.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message

import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.TgflSkQueryResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

internal class Share2WithdrawQueryTask(private val activity: Share2WithdrawActivity) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        // With no service, run returns without sending anything, so the handler hears nothing.
        if (alcedoService != null) {
            val msg = Message()
            val sb = StringBuilder()
            sb.append(alcedoService.application.serverDomain)
            sb.append("?p=apido&c=1&t=")
            sb.append("tgfl_sk_query")
            sb.append("&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, sb, "&v=")
            // The returned string is serverDomain plus "?p=apido&c=1&t=tgfl_sk_query&lang=" and
            // the two helper appends, and it becomes the request URL.
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, sb)

            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            val resultJson = alcedoService.httpRequest(url, formBuilder)
            if (resultJson != null) {
                try {
                    // Parsing into JSONObject first means a body that is not a JSON object throws
                    // JSONException and ends in the 170 branch.
                    val json = JSONObject(resultJson).toString()
                    val entity = Gson().fromJson(json, TgflSkQueryResponseEntity::class.java)
                    val code = entity.code

                    // Example: code 1 gives what 168 with no Bundle, code 401 gives -1, and any
                    // other code such as 0 gives 169; the last two carry the server text under
                    // "msg".
                    if (1 == code) {
                        msg.what = 168
                        alcedoService.application.tgflSkQueryEntity = entity.data

                    } else if (401 == code) {
                        msg.what = -1
                        val data = Bundle()
                        data.putString("msg", entity.msg)
                        msg.data = data
                    } else {
                        msg.what = 169
                        val data = Bundle()
                        data.putString("msg", entity.msg)
                        msg.data = data
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    msg.what = 170
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    msg.what = 170
                }

            } else {
                msg.what = 171
            }
            activity.handler.sendMessage(msg)
        }
    }
}
