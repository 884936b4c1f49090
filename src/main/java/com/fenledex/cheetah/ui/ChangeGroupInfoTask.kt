/*
 * Fetches group-change info for the purchase screen on a worker thread. It builds a request URL
 * from the server domain, language and version name and posts the user's access token. It parses
 * the JSON reply into ChangeGroupResponseEntity and turns its code into a handler message. On code
 * 1 it also stores the entity on the application, and afterwards the loading dialog is dismissed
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

class ChangeGroupInfoTask(private val activity: TabBuyActivity, private val dialog: Dialog): Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        alcedoService?.let {
            val msg = Message()
            val urlBuilder = StringBuilder().apply {
                append(it.application.serverDomain)
                append("?p=apido&c=1&t=user_vip_change_info&lang=")
            }
            // appendLanguage receives the builder and the "&v=" separator, and the return of
            // appendVersionName is used as the finished URL.
            GeneratedOutlineSupport.appendLanguage(it.application, urlBuilder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(it.context, urlBuilder)
            val builder = FormBody.Builder()
            builder.add("accessToken",it.application.userEntity.accessToken)
            val responseStr = it.httpRequest(url, builder)
            if (responseStr != null){
                try {
                    // Parsing with JSONObject first makes text that is not a JSON object fail with
                    // JSONException before Gson sees it; both kinds of parse failure end as what
                    // 74.
                    val jsonObject = JSONObject(responseStr)
                    val deJsonStr = jsonObject.toString()
                    val responseBean = Gson().fromJson(deJsonStr, ChangeGroupResponseEntity::class.java)
                    // Code 1 gives what 72 with no bundle, 401 gives -1 and other codes give 73,
                    // both carrying the server's msg; a reply with code 5, for example, becomes
                    // 73.
                    when (responseBean.code) {
                        1 -> {
                            msg.what = 72
                            it.application.changeGroupEntity = responseBean.changeGroupEntity
                        }
                        401 -> {
                            msg.what = -1
                            val bundle = Bundle()
                            bundle.putString("msg", responseBean.msg)
                            msg.data = bundle
                        }
                        else -> {
                            msg.what = 73
                            val bundle = Bundle()
                            bundle.putString("msg", responseBean.msg)
                            msg.data = bundle
                        }
                    }
                }catch (e: JSONException){
                    e.printStackTrace()
                    msg.what = 74
                }catch (e: JsonSyntaxException){
                    e.printStackTrace()
                    msg.what = 74
                }
            }else{
                // A null response from httpRequest becomes what 75, which keeps it apart from the
                // 74 used for unparsable replies.
                msg.what = 75
            }
            // The message is sent only inside the let block, so with no service the handler gets
            // nothing and only the dialog is dismissed.
            activity.handler.sendMessage(msg)
        }
        activity.runOnUiThread(DismissChangeGroupDialog(dialog))
    }
}
