/*
 * Fetches the tgfl_tixian list for the signed-in user, stores it on the application and messages
 * Share2WithdrawnListActivity's handler. The request, parse and code branching follow the same
 * pattern as the other Share2Withdraw tasks. After that, the task always clears the activity's
 * pull-to-refresh spinner, so a refresh started by the user ends even when no request was made.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message

import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.TgflTixianResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

internal class Share2WithdrawnListQueryTask(private val activity: Share2WithdrawnListActivity) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        // When alcedoService is null no message is sent, but the spinner reset below still runs
        // because it sits outside this block.
        if (alcedoService != null) {
            val msg = Message()
            val sb = StringBuilder()
            sb.append(alcedoService.application.serverDomain)
            sb.append("?p=apido&c=1&t=")
            sb.append("tgfl_tixian")
            sb.append("&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, sb, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, sb)

            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            val resultJson = alcedoService.httpRequest(url, formBuilder)
            if (resultJson != null) {
                try {
                    // Re-serializing through JSONObject turns a non-object body into
                    // JSONException, giving what 170, before Gson sees it.
                    val json = JSONObject(resultJson).toString()
                    val entity = Gson().fromJson(json, TgflTixianResponseEntity::class.java)
                    val code = entity.code

                    // Only code 1 replaces application.tgflTixianEntityList, with what 168; for
                    // example code 401 gives -1 and code 0 gives 169, and both keep the previous
                    // list while passing entity.msg under "msg".
                    if (1 == code) {
                        msg.what = 168
                        alcedoService.application.tgflTixianEntityList = entity.dataList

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
        // Posting through runOnUiThread lets this block touch the SwipeRefreshLayout whichever
        // thread runs the task; the isRefreshing check makes it a no-op when no refresh is
        // showing.
        activity.runOnUiThread {
            val swipeRefreshLayout = activity.swipeRefreshLayout
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }
}
