/*
 * Sends the invitation code from the activity to the server off the UI thread and turns the reply
 * into a message for the activity's handler. The form carries the user's access token and the
 * code. The reply's code field picks the message's what value, and its msg text travels in the
 * data bundle. The loading dialog is dismissed on the UI thread at the end in every case.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

/**
 * 邀请奖励提交邀请码请求任务
 */
class InvitationRewardActivityRequestTask(private val activity: InvitationRewardActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        // Without the service, no request is made and no message is sent, but the dialog is still
        // dismissed below.
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val invitationCode = activity.invitationCode
            val message = Message()
            val builder = StringBuilder()
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=user_tg_sumbit&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, builder, "&v=")
            // The helper calls extend the same builder with the remaining query parameters and
            // return the finished URL.
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, builder)
            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            formBuilder.add("tgid", invitationCode)
            // A null reply is not parsed and becomes what = 92.
            val statusResponse = alcedoService.httpRequest(url, formBuilder)
            if (statusResponse != null) {
                try {
                    // The text is parsed as JSON first, so malformed text raises JSONException
                    // before Gson maps it onto the entity. Either parse failure gives what = 91
                    // with no data bundle.
                    val jsonStr = JSONObject(statusResponse).toString()
                    val publicResponseEntity = Gson().fromJson(jsonStr, PublicResponseEntity::class.java)
                    val code = publicResponseEntity.code
                    // Server code 1 maps to 89, code 401 maps to -1 and any other code maps to 90.
                    // For example, code 0 yields what = 90 carrying the server's msg.
                    if (1 == code) {
                        message.what = 89
                        val bundle = Bundle()
                        bundle.putString("msg", publicResponseEntity.msg)
                        message.data = bundle
                    } else if (401 == code) {
                        message.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", publicResponseEntity.msg)
                        message.data = bundle
                    } else {
                        message.what = 90
                        val bundle = Bundle()
                        bundle.putString("msg", publicResponseEntity.msg)
                        message.data = bundle
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 91
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 91
                }
            } else {
                message.what = 92
            }
            // On success, the user's info is refreshed on this background thread before the
            // handler receives the message.
            if (89 == message.what) {
                activity.application.alcedoService.refreshMyInfo()
            }
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(InvitationRewardActivityDismissTask(dialog))
    }
}
