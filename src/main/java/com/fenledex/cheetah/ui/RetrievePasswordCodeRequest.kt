/*
 * Asks the server to email a password reset for the account entered in the activity, and reports
 * the outcome to the activity's handler as a Message. Run first makes sure a server domain is
 * known. It then builds the URL from the domain, language and app version, and posts the account
 * as the form field email. The response code picks the message code, and on success a
 * RetrievePasswordEntity is stored on the application. The waiting dialog is dismissed on the UI
 * thread at the end.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.text.TextUtils

import com.a25b.b998.R
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.fenledex.cheetah.entity.RetrievePasswordEntity
import com.fenledex.cheetah.service.AlcedoService
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

class RetrievePasswordCodeRequest(
    private val activity: RetrievePasswordGetCodeActivity,
    private val dialog: Dialog
) : Runnable {
    override fun run() {
        val alcedoService: AlcedoService? = activity.application.alcedoService
        if (alcedoService != null) {
            val account = activity.account
            // When a domain lookup runs, its message replaces this one, and that same object is
            // then used on the request path too.
            var message = Message()
            // Without a known server domain, look one up first; its result message is sent on failure
            if (!TextUtils.isEmpty(alcedoService.application.serverDomain)
                || 2 == alcedoService.getAvailableServerDomain().also { msg -> message = msg }.what
            ) {
                val url = (alcedoService.application.serverDomain
                        + "?p=apido&c=1&t=user_resetpwd_email_send"
                        + "&lang="
                        + alcedoService.application.lang
                        + "&v="
                        + alcedoService.context!!.getString(R.string.version))
                val formBodyBuilder = FormBody.Builder()
                formBodyBuilder.add("email", account)
                val body = alcedoService.httpRequest(url, formBodyBuilder)
                if (body != null) {
                    try {
                        // Parsing into JSONObject first means a body that is not a JSON object
                        // throws JSONException, which maps to code 41 below.
                        val httpResponseString = JSONObject(body).toString()
                        val publicResponseEntity =
                            Gson().fromJson(
                                httpResponseString,
                                PublicResponseEntity::class.java
                            )
                        val responseCode = publicResponseEntity.code
                        if (1 == responseCode) {
                            // Code 42 marks success, and the response data field is taken as the
                            // reset code.
                            message.what = 42
                            val retrievePasswordEntity = RetrievePasswordEntity()
                            retrievePasswordEntity.mail = account
                            retrievePasswordEntity.code = publicResponseEntity.data
                            // If mail or code is empty, the message still says 42 but the
                            // application keeps its earlier entity.
                            if (!TextUtils.isEmpty(retrievePasswordEntity.mail)
                                && !TextUtils.isEmpty(retrievePasswordEntity.code)
                            ) {
                                alcedoService.application.retrievePasswordEntity = retrievePasswordEntity
                            }
                        } else if (401 == responseCode) {
                            // Response code 401 becomes what = -1, with the server's msg in the
                            // bundle.
                            message.what = -1
                            val data = Bundle()
                            data.putString("msg", publicResponseEntity.msg)
                            message.data = data
                        } else {
                            message.what = 43
                            val data = Bundle()
                            data.putString("msg", publicResponseEntity.msg)
                            message.data = data
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        message.what = 41
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        message.what = 41
                    }
                } else {
                    // A null body from httpRequest is reported as code 40.
                    message.what = 40
                }
            }
            // The handler must be non-null or this throws, and no message is sent when the service
            // is null.
            activity.handler!!.sendMessage(message)
        }
        // This runs whatever happened above, so the dialog closes on the main thread even after a
        // failure or when the service is missing.
        activity.runOnUiThread(DismissDialogRunnable(dialog))
    }
}
