/*
 * Runs off the UI thread to post feedback to the server and report the outcome to the activity's
 * handler as a Message. It builds the URL from the server domain plus language and version
 * parameters. It sends the access token, activity.feedback and activity.choose as form fields,
 * then maps the server's response code onto msg.what. The loading dialog is dismissed on the UI
 * thread at the end, whether or not a request was made.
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

class FeedbackSubmitRunnable(private val activity: FeedbackActivity, private val dialog: Dialog) :
    Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        // When there is no service, nothing is sent to the handler, but the dialog is still
        // dismissed below.
        if (alcedoService != null) {
            val content = activity.feedback
            val msg = Message()
            val urlBuilder = StringBuilder()
            urlBuilder.append(alcedoService.application.serverDomain)
            urlBuilder.append("?p=apido&c=1&t=other_fankui&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, urlBuilder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, urlBuilder)
            val builder = FormBody.Builder()
            builder.add("accessToken", alcedoService.application.userEntity.accessToken)
            builder.add("content", content)
            builder.add("type", activity.choose.toString())

            val response = alcedoService.httpRequest(url, builder)
            if (response != null) {
                try {
                    // Parsing the body through JSONObject throws JSONException when it is not a
                    // JSON object, and that case falls into the 82 branch.
                    val json = JSONObject(response).toString()
                    val responseEntity =
                        Gson().fromJson(json, PublicResponseEntity::class.java)
                    val code = responseEntity.code
                    // Code 1 maps to 80. Code 401 maps to -1 and any other code maps to 81; both
                    // of these carry the server's msg in the bundle under "msg".
                    if (1 == code) {
                        msg.what = 80
                    } else if (401 == code) {
                        msg.what = -1
                        val messageData = Bundle()
                        messageData.putString("msg", responseEntity.msg)
                        msg.data = messageData
                    } else {
                        msg.what = 81
                        val messageData = Bundle()
                        messageData.putString("msg", responseEntity.msg)
                        msg.data = messageData
                    }
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                    msg.what = 82
                } catch (exception: JsonSyntaxException) {
                    exception.printStackTrace()
                    msg.what = 82
                }
            } else {
                // A null response maps to 83, with no bundle.
                msg.what = 83
            }

            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(FeedbackActivityDismissRunnable(dialog))
    }
}
