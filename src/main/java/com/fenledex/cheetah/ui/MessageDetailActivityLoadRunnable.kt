/*
 * Fetches one message by the activity's messageID from the msg_show endpoint, parses the JSON
 * reply and reports the outcome to the activity's handler as a Message whose what field identifies
 * the branch taken. On success the parsed message entity is stored on the application, and error
 * replies carry the server text under the "msg" key. The loading dialog is then closed on the UI
 * thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message

import com.fenledex.cheetah.entity.MessageDetailResponeEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

class MessageDetailActivityLoadRunnable(private val activity : MessageDetailActivity,private val dialog:Dialog) : Runnable{
    override fun run() {
        activity?.also {
            val application=it.application
            application?.also {
                val service=it.alcedoService
                service?.also {s->
                    val id=activity.messageID
                    val msg = Message()
                    // The URL is serverDomain followed by fixed query parameters, the locale's
                    // language code and the app's versionName, so language en and version 1.2 end
                    // the URL with "&lang=en&v=1.2".
                    val url = StringBuilder().let {
                        it.append(s.application.serverDomain)
                        it.append("?p=apido&c=1&t=msg_show&lang=")
                        it.append(s.context.resources.getConfiguration().locale.language)
                        it.append("&v=")
                        it.append(s.context.packageManager.getPackageInfo(s.context.packageName, 0).versionName)
                        return@let it.toString()
                    }
                    // The access token and the message id go as form fields, not in the URL.
                    val formBuilder= FormBody.Builder()
                    formBuilder.add("accessToken",s.application.userEntity.accessToken)
                    formBuilder.add("id",id.toString())
                    val result=s.httpRequest(url,formBuilder)
                    val gson = Gson()
                    try {
                        result?.also {json->
                            val jsonData = JSONObject(json).toString()
                            val entity = gson.fromJson(jsonData, MessageDetailResponeEntity::class.java)
                            val code=entity.code
                            // Code 1 gives what 68 and replaces the application's messageEntity,
                            // code 401 gives what -1, and any other code gives 69. The last two
                            // put entity.msg in the bundle.
                            if(1==code){
                                msg.what=68
                                s.application.messageEntity=entity.messageEntity
                            }else if(401==code){
                                msg.what= -1
                                Bundle().also {
                                    it.putString("msg",entity.msg)
                                    msg.data=it
                                }
                            }else{
                                msg.what=69
                                Bundle().also {
                                    it.putString("msg",entity.msg)
                                    msg.data=it
                                }
                            }
                        }?:also {
                            msg.what=71
                        }
                    } catch (e: JSONException) {
                        msg.what=70
                        e.printStackTrace()
                    } catch (e: JsonSyntaxException) {
                        msg.what=70
                        e.printStackTrace()
                    }
                    // Sent once per run after the service lookup, whichever branch set what.
                    activity.handler.sendMessage(msg)
                }
            }

        }
        // Runs on the UI thread even when application or service is null, so the dialog still
        // closes.
        activity?.runOnUiThread(MessageDetailActivityDismissRunnable(dialog))
    }
}
