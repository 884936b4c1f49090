/*
 * Submits the user's withdrawal account details (old password, card, name and type) to
 * tgfl_sk_submit and reports the reply to Share2WithdrawAccountActivity's handler as one Message.
 * The four values are fixed when the task is built and sent with the access token in one form
 * post. The reply branching matches the other submit task: 164 on success, -1 for code 401, 165
 * otherwise, 170 for unparsable replies and 171 for no reply.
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

/**
 * The constructor values are posted as given, so the caller validates them before starting the
 * task.
 */
internal class WithdrawAccountSubmitTask(private val activity: Share2WithdrawAccountActivity,
                                         private val oldPwd: String,
                                         private val payCard: String,
                                         private val payName: String,
                                         private val payType: String) : Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        // Without a service the task ends quietly and the activity gets no message.
        if (alcedoService != null) {
            val msg = Message()
            val sb = StringBuilder()
            sb.append(alcedoService.application.serverDomain)
            sb.append("?p=apido&c=1&t=")
            sb.append("tgfl_sk_submit")
            sb.append("&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, sb, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, sb)

            val formBuilder = FormBody.Builder()
            formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
            // The form keys are the lowercase names "oldpwd", "paycard", "payname" and "paytype",
            // in the order the values are added.
            formBuilder.add("oldpwd", oldPwd)
            formBuilder.add("paycard", payCard)
            formBuilder.add("payname", payName)
            formBuilder.add("paytype", payType)
            val resultJson = alcedoService.httpRequest(url, formBuilder)
            if (resultJson != null) {
                try {
                    // A non-object body raises JSONException here, and a type mismatch raises
                    // JsonSyntaxException in Gson; either one gives what 170 with no Bundle.
                    val json = JSONObject(resultJson).toString()
                    val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                    val code = entity.code

                    // For example {"code":1,"msg":"ok"} gives what 164 with "ok" under "msg", and
                    // {"code":2,...} gives 165 with that reply's msg.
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
            // Exactly one message is sent per run when the service exists, whichever branch was
            // taken.
            activity.handler.sendMessage(msg)
        }
    }
}
