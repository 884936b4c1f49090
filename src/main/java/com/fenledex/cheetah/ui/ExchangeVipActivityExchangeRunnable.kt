/*
 * Checks an exchange code entered in ExchangeVipActivity by posting it with the access token and
 * sumbit set to "0", then reports the result to the activity's handler. On success the returned
 * exchangeVipEntity is kept on the application. ExchangeVipSubmitActivitySubmitRunnable later
 * reads its exchangeCode from there for the "1" request, so this step has to succeed first.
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

class ExchangeVipActivityExchangeRunnable(private val activity: ExchangeVipActivity, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = activity.application.alcedoService
        if (alcedoService != null) {
            val exchangeCode = activity.exchangeCode
            val message = Message()

            val urlBuilder = StringBuilder()
            urlBuilder.append(alcedoService.application.serverDomain)
            urlBuilder.append("?p=apido&c=1&t=user_exchangevip&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, urlBuilder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, urlBuilder)
            // This uses the same endpoint as the submit runnable; only the sumbit value differs,
            // and it is "0" here.
            val formBuilder = FormBody.Builder()
                    .add("accessToken", alcedoService.application.userEntity.accessToken)
                    .add("cardnumber", exchangeCode)
                    .add("sumbit", "0")
            // A null reply gives what = 96, while JSON or Gson parse errors give 95.
            val response = alcedoService.httpRequest(url, formBuilder)
            if(response != null){
                try {
                    val jsonObject = JSONObject(response)
                    val json = jsonObject.toString()
                    val exchangeVipResponseEntity  = Gson().fromJson<ExchangeVipResponseEntity>(json, ExchangeVipResponseEntity::class.java)
                    // Code 1 gives 93 with no bundle; 401 gives -1 and any other code gives 94,
                    // both with the reply's msg under "msg".
                    when (exchangeVipResponseEntity.code) {
                        1 -> {
                            message.what = 93
                            alcedoService.application.exchangeVipEntity = exchangeVipResponseEntity.exchangeVipEntity
                        }
                        401 -> {
                            message.what = -1
                            val bundle = Bundle()
                            bundle.putString("msg", exchangeVipResponseEntity.msg)
                            message.data = bundle
                        }
                        else -> {
                            message.what = 94
                            val bundle = Bundle()
                            bundle.putString("msg", exchangeVipResponseEntity.msg)
                            message.data = bundle
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 95
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 95
                }
            }else{
                message.what = 96
            }
            activity.handler.sendMessage(message)
        }
        // The dialog is dismissed on the UI thread even if no service was found and no message was
        // sent.
        activity.runOnUiThread(ExchangeVipActivityDismissRunnable(dialog))
    }

}
