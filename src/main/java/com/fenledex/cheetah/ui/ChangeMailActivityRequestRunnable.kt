/*
 * Sends a change-mail form request for the logged-in user and reports the outcome to
 * ChangeMailActivity as a Message on its handler. The run reads the mail and password from the
 * activity and posts them with the stored access token. It maps the reply's code to a message what
 * value. On success it records the new mail in shared preferences under "user_name_new" and in the
 * in-memory user entity. A dismissal runnable is always posted to the UI thread at the end, even
 * when no service exists and no message is sent.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class ChangeMailActivityRequestRunnable(val activity: ChangeMailActivity, private val dialog: Dialog) :
    Runnable {

    override fun run() {
        // When there is no service, the whole request and message step is skipped and only the
        // dialog is dismissed.
        val alcedoService = activity.application!!.alcedoService
        if (alcedoService != null) {
            val mail = activity.mail
            val password = activity.password
            val message = Message()
            val userEntity = alcedoService.application.userEntity
            // A missing user or an empty access token both give what = 20 without any network
            // call.
            if (userEntity == null) {
                message.what = 20
            } else {
                if (TextUtils.isEmpty(userEntity.accessToken)) {
                    message.what = 20
                } else {
                    val url = StringBuilder()
                    url.append(alcedoService.application.serverDomain)
                    url.append("?p=apido&c=1&t=user_changemail&lang=")
                    GeneratedOutlineSupport.appendLanguage(alcedoService.application, url, "&v=")
                    val requestUrl = GeneratedOutlineSupport.appendVersionName(alcedoService.context, url)
                    val formBuilder = FormBody.Builder()
                    formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
                    formBuilder.add("email", mail)
                    formBuilder.add("pwd", password)
                    // The request is made on the current thread, and its result is checked right
                    // after; a null result gives what = 25.
                    val response = alcedoService.httpRequest(
                        requestUrl,
                        formBuilder
                    )
                    if (response != null) {
                        try {
                            // Parsing into JSONObject first makes a reply that is not a JSON
                            // object fail with JSONException before Gson sees it; either parse
                            // failure gives what = 26.
                            val jsonObject = JSONObject(response)
                            val json = jsonObject.toString()
                            val publicResponseEntity =
                                Gson().fromJson<PublicResponseEntity>(json, PublicResponseEntity::class.java)
                            val code = publicResponseEntity.code
                            // Code 1 gives 27, 401 gives -1 and any other code gives 28, each
                            // carrying the reply's msg under "msg"; for example a reply with code
                            // 5 reaches the handler as what = 28 plus that text.
                            if (1 == code) {
                                message.what = 27
                                val bundle = Bundle()
                                bundle.putString("msg", publicResponseEntity.msg)
                                message.data = bundle
                                alcedoService.sharedPreferencesHelper
                                    .put("user_name_new", mail)
                                alcedoService.application.userEntity.email = mail
                            } else if (401 == code) {
                                message.what = -1
                                val bundle = Bundle()
                                bundle.putString("msg", publicResponseEntity.msg)
                                message.data = bundle
                            } else {
                                message.what = 28
                                val bundle = Bundle()
                                bundle.putString("msg", publicResponseEntity.msg)
                                message.data = bundle
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            message.what = 26
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                            message.what = 26
                        }
                    } else {
                        message.what = 25
                    }
                }
            }
            // refreshMyInfo is called only after a success, and before the message is sent.
            if (27 == message.what) {
                activity.application!!.alcedoService.refreshMyInfo()
            }


            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(ChangeMailActivityDismissRunnable(dialog))

    }
}
