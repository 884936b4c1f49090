/*
 * Loads the user's message list from the msg_list endpoint with the access token, parses the JSON
 * reply and reports the outcome to the activity's handler as a Message whose what field identifies
 * the branch taken. On success the list is stored on the application and a refresh broadcast is
 * sent before the handler is told. Error replies carry the server text under "msg", and the
 * loading dialog is closed on the UI thread at the end.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Message

import com.fenledex.cheetah.entity.MessageResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import okhttp3.FormBody

import org.json.JSONException
import org.json.JSONObject

class MessageListActivityLoadRunnable(private val activity : MessageListActivity,private val dialog:Dialog) : Runnable{
    override fun run() {
        activity?.also {
            val application=it.application
            application?.also {
                val service=it.alcedoService
                service?.also {s->
                    val msg = Message()
                    // The URL is serverDomain followed by fixed query parameters, the locale's
                    // language code and the app's versionName, so language en and version 1.2 end
                    // it with "&lang=en&v=1.2".
                    val url = StringBuilder().let {
                        it.append(s.application.serverDomain)
                        it.append("?p=apido&c=1&t=msg_list&lang=")
                        it.append(s.context.resources.getConfiguration().locale.language)
                        it.append("&v=")
                        it.append(s.context.packageManager.getPackageInfo(s.context.packageName, 0).versionName)
                        return@let it.toString()
                    }
                    // Only the access token is posted, as a form field.
                    val formBuilder= FormBody.Builder()
                    formBuilder.add("accessToken",s.application.userEntity.accessToken)
                    val result=s.httpRequest(url,formBuilder)
                    val gson = Gson()
                    try {
                        result?.also {json->
                            val jsonData = JSONObject(json).toString()
                            val entity = gson.fromJson(jsonData, MessageResponseEntity::class.java)
                            val code=entity.code
                            // Code 1 gives what 64 and replaces messageEntityList on the
                            // application, code 401 gives what -1, and any other code gives 65
                            // with entity.msg in the bundle.
                            if(1==code){
                                msg.what=64
                                s.application.messageEntityList=entity.messageEntityList
                            }else if(401==code){
                                msg.what= -1
                                Bundle().also {
                                    it.putString("msg",entity.msg)
                                    msg.data=it
                                }
                            }else{
                                msg.what=65
                                Bundle().also {
                                    it.putString("msg",entity.msg)
                                    msg.data=it
                                }
                            }
                        }?:also {
                            msg.what=67
                        }
                    } catch (e: JSONException) {
                        msg.what=66
                        e.printStackTrace()
                    } catch (e: JsonSyntaxException) {
                        msg.what=66
                        e.printStackTrace()
                    }
                    // Only a successful load sends the refresh broadcast, and it goes out before
                    // the handler receives the message.
                    if(64==msg.what){
                        val intent=Intent()
                        intent.action="com.flybird.alcedo.action.message.refresh"
                        s.sendBroadcast(intent)
                    }
                    activity.handler.sendMessage(msg)
                }
            }

        }
        // Runs on the UI thread even when application or service is null, so the dialog still
        // closes.
        activity?.runOnUiThread(MessageListActivityDismissRunnable(dialog))
    }
}
