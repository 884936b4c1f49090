/*
 * Confirms a VIP exchange by posting the exchange code that the earlier check saved on the
 * application, along with the access token and sumbit set to "1". It then reports the result to
 * ExchangeVipSubmitActivity's handler. A reply code of 1 also triggers refreshMyInfo before the
 * message is sent. The dialog is dismissed on the UI thread at the end in every case.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.ExchangeVipResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class ExchangeVipSubmitActivitySubmitRunnable(private val activity: ExchangeVipSubmitActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            // This reads the entity that ExchangeVipActivityExchangeRunnable stores on a code-1
            // reply, so that check must have succeeded first.
            val exchangeCode = activity.application.exchangeVipEntity.exchangeCode
            val message = Message()

            val urlBuilder = StringBuilder()
            urlBuilder.append(alcedoService.application.serverDomain)
            urlBuilder.append("?p=apido&c=1&t=user_exchangevip&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, urlBuilder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, urlBuilder)
            val formBuilder = FormBody.Builder()
                    .add("accessToken", alcedoService.application.userEntity.accessToken)
                    .add("cardnumber", exchangeCode)
                    .add("sumbit", "1")
            // A null reply gives what = 100, and a reply that fails JSONObject or Gson parsing
            // gives 99.
            val response = alcedoService.httpRequest(url, formBuilder)
            if(response != null){
                try {
                    val jsonObject = JSONObject(response)
                    val json = jsonObject.toString()
                    val exchangeVipResponseEntity  = Gson().fromJson<ExchangeVipResponseEntity>(json, ExchangeVipResponseEntity::class.java)
                    // Code 1 maps to 97 with no bundle; 401 maps to -1 and all other codes to 98,
                    // both carrying the reply's msg under "msg".
                    when (exchangeVipResponseEntity.code) {
                        1 -> {
                            message.what = 97
                        }
                        401 -> {
                            message.what = -1
                            val bundle = Bundle()
                            bundle.putString("msg", exchangeVipResponseEntity.msg)
                            message.data = bundle
                        }
                        else -> {
                            message.what = 98
                            val bundle = Bundle()
                            bundle.putString("msg", exchangeVipResponseEntity.msg)
                            message.data = bundle
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 99
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 99
                }
            }else{
                message.what = 100
            }
            // Only a successful submit refreshes the user info, and it does so before the handler
            // is told.
            if(97 == message.what){
                activity.application.alcedoService.refreshMyInfo()
            }
            activity.handler.sendMessage(message)
        }
        activity.runOnUiThread(ExchangeVipSubmitActivityDismissRunnable(dialog))
    }

}
