/*
 * Sends a change-password form request for the logged-in user and reports the outcome to
 * ChangePasswordActivity as a Message on its handler. The request posts the new password as pwd
 * and the old one as oldpwd, together with the stored access token. On success the new password is
 * passed through ViewGroupUtilsApi14.encryptU and saved in shared preferences under "password",
 * and the user info is refreshed. A dismissal runnable is always posted to the UI thread at the
 * end, even when no service exists and no message is sent.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.transition.ViewGroupUtilsApi14
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class ChangePasswordActivityRequestRunnable(private val activity: ChangePasswordActivity, private val dialog: Dialog) :
    Runnable {

    override fun run() {
        val alcedoService = activity.application!!.alcedoService
        if (alcedoService != null) {
            val oldpassword = activity.oldPassword
            val newpassword = activity.newPassword
            val message = Message()
            val userEntity = alcedoService.application.userEntity
            // No user or an empty access token gives what = 20 and skips the request entirely.
            if (userEntity == null) {
                message.what = 20
            } else {
                if (TextUtils.isEmpty(userEntity.accessToken)) {
                    message.what = 20
                } else {
                    val url = StringBuilder()
                    url.append(alcedoService.application.serverDomain)
                    url.append("?p=apido&c=1&t=user_changpwd&lang=")
                    GeneratedOutlineSupport.appendLanguage(alcedoService.application, url, "&v=")
                    val requestUrl = GeneratedOutlineSupport.appendVersionName(alcedoService.context, url)
                    val formBuilder = FormBody.Builder()
                    formBuilder.add("accessToken", alcedoService.application.userEntity.accessToken)
                    formBuilder.add("pwd", newpassword)
                    formBuilder.add("oldpwd", oldpassword)
                    // This call blocks the current thread; a null result gives what = 21.
                    val response = alcedoService.httpRequest(
                        requestUrl,
                        formBuilder
                    )
                    if (response != null) {
                        try {
                            // Parsing into JSONObject first rejects any reply that is not a JSON
                            // object; that JSONException and a Gson JsonSyntaxException both give
                            // what = 22.
                            val jsonObject = JSONObject(response)
                            val json = jsonObject.toString()
                            val publicResponseEntity =
                                Gson().fromJson<PublicResponseEntity>(json, PublicResponseEntity::class.java)
                            val code = publicResponseEntity.code
                            // Code 1 maps to 23, 401 to -1 and every other code to 24, each with
                            // the reply's msg in the bundle under "msg"; for example code 0
                            // reaches the handler as 24 with that text.
                            if (1 == code) {
                                message.what = 23
                                val bundle = Bundle()
                                bundle.putString("msg", publicResponseEntity.msg)
                                message.data = bundle
                                alcedoService.sharedPreferencesHelper
                                    .put(
                                        "password",
                                        ViewGroupUtilsApi14.encryptU(newpassword)
                                    )
                            } else if (401 == code) {
                                message.what = -1
                                val bundle = Bundle()
                                bundle.putString("msg", publicResponseEntity.msg)
                                message.data = bundle
                            } else {
                                message.what = 24
                                val bundle = Bundle()
                                bundle.putString("msg", publicResponseEntity.msg)
                                message.data = bundle
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            message.what = 22
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                            message.what = 22
                        }
                    } else {
                        message.what = 21
                    }
                }
            }
            // The refresh runs only for what = 23 and happens before the message goes to the
            // handler.
            if (23 == message.what) {
                activity.application!!.alcedoService.refreshMyInfo()
            }


            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(ChangePasswordActivityDismissRunnable(dialog))

    }
}
