/*
 * Loads the share index data for the logged-in user and reports the result to Share2Activity's
 * handler. Run posts the user's access token to the tgfl_index endpoint and parses the reply. It
 * stores the reply's data on the application, where the copy-link handler reads the share link. It
 * then dismisses the waiting dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message

import com.a25b.b998.R
import com.fenledex.cheetah.entity.TgflIndexResponseEntity
import com.fenledex.cheetah.service.AlcedoService
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

class Share2TgflIndexRequest(
    private val activity: Share2Activity,
    private val dialog: Dialog
) : Runnable {
    override fun run() {
        val alcedoService: AlcedoService? = activity.application.alcedoService
        if (alcedoService != null) {
            val message = Message()
            // The stored server domain is used as it is, and no domain lookup happens here.
            val url = (alcedoService.application.serverDomain
                    + "?p=apido&c=1&t=tgfl_index"
                    + "&lang="
                    + alcedoService.application.lang +
                    "&v=" +
                    alcedoService.context.getString(R.string.version))
            val formBodyBuilder = FormBody.Builder()
            // This throws when no user entity is set, because of the non-null assertion.
            formBodyBuilder.add("accessToken", alcedoService.application.userEntity!!.accessToken)
            val body = alcedoService.httpRequest(url, formBodyBuilder)
            if (body != null) {
                try {
                    // The round trip through JSONObject rejects a body that is not a JSON object
                    // by throwing JSONException.
                    val json = JSONObject(body).toString()
                    val tgflIndexResponseEntity =
                        Gson().fromJson(
                            json,
                            TgflIndexResponseEntity::class.java
                        )
                    val responseCode = tgflIndexResponseEntity.code
                    if (1 == responseCode) {
                        message.what = Share2Activity.HANDLER_MSG_VIEW_DATA
                        alcedoService.application.tgflIndexEntity = tgflIndexResponseEntity.data
                    } else if (401 == responseCode) {
                        // Response code 401 maps to what = -1 with the server msg attached, and
                        // any other code except 1 uses HANDLER_MSG_ERROR.
                        message.what = -1
                        val data = Bundle()
                        data.putString("msg", tgflIndexResponseEntity.msg)
                        message.data = data
                    } else {
                        message.what = Share2Activity.HANDLER_MSG_ERROR
                        val data = Bundle()
                        data.putString("msg", tgflIndexResponseEntity.msg)
                        message.data = data
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = Share2Activity.HANDLER_MSG_ERROR_DATA_FORMAT
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = Share2Activity.HANDLER_MSG_ERROR_DATA_FORMAT
                }
            } else {
                // A null body means the request itself returned nothing usable.
                message.what = Share2Activity.HANDLER_MSG_ERROR_ACCESS
            }
            activity.handler.sendMessage(message)
        }
        // This runs even when the service is null, so the dialog is always dismissed.
        activity.runOnUiThread(DismissWaitDialogTask(activity, dialog))
    }
}
