/*
 * Performs the password-reset submit off the UI thread. It builds a request URL from the server
 * domain, language and version, then posts the email, new password, verification code and stored
 * auth code as a form. The JSON reply is mapped to a Message what code and sent to the activity
 * handler, after which the loading dialog is closed on the UI thread. The application's
 * retrievePasswordEntity must be present, and it is cleared only on success.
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

class RetrievePasswordSubmitTask(private val activity: RetrievePasswordActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val newPassword = activity.newPassword
            val code = activity.code
            val message = Message()
            // Without the stored entity no request is made, and the message carries 44, the same
            // code used when the request returns null.
            if (null == alcedoService.application.retrievePasswordEntity) {
                message.what = 44
            } else {
                val retrieveEntity = alcedoService.application.retrievePasswordEntity
                val builder = StringBuilder()
                builder.append(alcedoService.application.serverDomain)
                builder.append("?p=apido&c=1&t=user_resetpwd_email_sumbit&lang=")
                // appends the remaining query parameters and builds the request URL
                GeneratedOutlineSupport.appendLanguage(alcedoService.application, builder, "&v=")
                val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, builder)
                val formBodyBuilder = FormBody.Builder()
                // Email and authcode come from the stored entity, while newpwd and verify use the
                // values read from the activity at the start of run.
                formBodyBuilder.add("email", retrieveEntity.mail)
                formBodyBuilder.add("newpwd", newPassword)
                formBodyBuilder.add("verify", code)
                formBodyBuilder.add("authcode", retrieveEntity.code)
                val output = alcedoService.httpRequest(url, formBodyBuilder)
                if (output != null) {
                    try {
                        // The reply passes through JSONObject first, so malformed text fails here
                        // with JSONException before Gson sees it; both kinds of failure map to 45.
                        val outputJson = JSONObject(output).toString()
                        val bodyEntity = Gson().fromJson(outputJson, PublicResponseEntity::class.java)
                        when {
                            // Code 1 is success (46) and clears the stored entity, so a repeat
                            // submit yields 44; 401 maps to -1 and any other code to 47. Each
                            // branch puts the server's msg into the Bundle under "msg".
                            1 == bodyEntity.code -> {
                                message.what = 46
                                val msgParams = Bundle()
                                msgParams.putString("msg", bodyEntity.msg)
                                message.data = msgParams
                                alcedoService.application.retrievePasswordEntity = null
                            }
                            401 == bodyEntity.code -> {
                                message.what = -1
                                val msgParams = Bundle()
                                msgParams.putString("msg", bodyEntity.msg)
                                message.data = msgParams
                            }
                            else -> {
                                message.what = 47
                                val msgParams = Bundle()
                                msgParams.putString("msg", bodyEntity.msg)
                                message.data = msgParams
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        message.what = 45
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        message.what = 45
                    }
                } else {
                    message.what = 44
                }
            }
            // The message is sent on every branch inside the service check, failures included, so
            // the handler receives an outcome code for errors too.
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(RetrievePasswordDismissTask(dialog))
    }
}
