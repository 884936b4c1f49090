/*
 * Submits the group change on a worker thread. It uses the same URL building, access-token form
 * and JSON-to-ChangeGroupResponseEntity parsing as ChangeGroupInfoTask, but calls a different
 * endpoint. Code 1 gives what 76 and stores changeGroupEntity on the application, 401 gives -1,
 * other codes give 77, parse failures give 78 and a null response gives 79. A success triggers a
 * refresh of the user's info before the handler is messaged. The loading dialog is then dismissed
 * on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message

import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.ChangeGroupResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

class ChangeGroupSubmitTask(private val activity: TabBuyActivity, private val dialog: Dialog): Runnable {

    override fun run() {
        val alcedoService = activity.application.alcedoService
        alcedoService?.let {
            val msg = Message()
            val urlBuilder = StringBuilder().apply {
                append(it.application.serverDomain)
                append("?p=apido&c=1&t=user_vip_change_sumbit&lang=")
            }
            GeneratedOutlineSupport.appendLanguage(it.application, urlBuilder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(it.context, urlBuilder)
            val builder = FormBody.Builder()
            builder.add("accessToken",it.application.userEntity.accessToken)
            val responseStr = it.httpRequest(url, builder)
            if (responseStr != null){
                try {
                    val jsonObject = JSONObject(responseStr)
                    val deJsonStr = jsonObject.toString()
                    val responseBean = Gson().fromJson(deJsonStr, ChangeGroupResponseEntity::class.java)
                    // All three branches attach the server's msg under the "msg" key, so unlike
                    // ChangeGroupInfoTask, the success message here carries text as well.
                    when (responseBean.code) {
                        1 -> {
                            msg.what = 76
                            it.application.changeGroupEntity = responseBean.changeGroupEntity
                            val bundle = Bundle()
                            bundle.putString("msg", responseBean.msg)
                            msg.data = bundle
                        }
                        401 -> {
                            msg.what = -1
                            val bundle = Bundle()
                            bundle.putString("msg", responseBean.msg)
                            msg.data = bundle
                        }
                        else -> {
                            msg.what = 77
                            val bundle = Bundle()
                            bundle.putString("msg", responseBean.msg)
                            msg.data = bundle
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    msg.what = 78
                }catch (e: JsonSyntaxException){
                    e.printStackTrace()
                    msg.what = 78
                }
            }else{
                // A null response is kept apart from unparsable replies, as 79 against 78.
                msg.what = 79
            }
            // Reload the user's info after a successful change
            if (msg.what == 76){
                // refreshMyInfo runs on this worker thread and returns before sendMessage, so the
                // handler receives what 76 only after that call has returned.
                activity.application.alcedoService.refreshMyInfo()
            }
            activity.handler.sendMessage(msg)
        }
        // Dismissal is posted to the UI thread because Android dialogs must be touched there. The
        // runnable skips a dialog that is already closed.
        activity.runOnUiThread(DismissChangeGroupDialog(dialog))
    }
}
