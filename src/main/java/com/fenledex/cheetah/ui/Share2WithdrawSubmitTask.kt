/*
 * Sends a tgfl_tixian_submit request carrying only the user's access token, and reports the reply
 * to Share2WithdrawActivity's handler as one Message. The URL is built the same way as in the
 * query task, and only the t= value differs. Unlike the query task, every parsed reply carries the
 * server's msg text in a Bundle, including on success.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message

import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

internal class Share2WithdrawSubmitTask(private val activity: Share2WithdrawActivity) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        // A missing service skips both the request and the handler message.
        if (alcedoService != null) {
            val msg = Message()
            val sb = StringBuilder()
            sb.append(alcedoService.application.serverDomain)
            sb.append("?p=apido&c=1&t=")
            sb.append("tgfl_tixian_submit")
            sb.append("&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, sb, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, sb)

            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            val resultJson = alcedoService.httpRequest(url, formBuilder)
            if (resultJson != null) {
                try {
                    // A reply that is not a JSON object fails here with JSONException; a
                    // well-formed object with mismatched field types fails in Gson with
                    // JsonSyntaxException; both give what 170.
                    val json = JSONObject(resultJson).toString()
                    val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                    val code = entity.code

                    // Code 1 maps to 164 and any code besides 1 and 401 maps to 165, so the
                    // handler can show entity.msg in either case.
                    if (1 == code) {
                        msg.what = 164
                        val data = Bundle()
                        data.putString("msg", entity.msg)
                        msg.data = data

                    } else if (401 == code) {
                        msg.what = -1
                        val data = Bundle()
                        data.putString("msg", entity.msg)
                        msg.data = data
                    } else {
                        msg.what = 165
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
