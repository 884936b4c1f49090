/*
 * Runs on the app executor when a plan is ordered. It sends the access token and the id of
 * fragment.buyEntity to the buy_sumbit URL and parses the reply into OrderResponseEntity. On code
 * 1 it stores the order on the application. One message goes to the fragment's handler, and the
 * loading dialog is dismissed on the UI thread in every case.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.OrderResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Orders the fragment's chosen plan (t=buy_sumbit) into application.orderEntity: 102 server msg,
 * 103 bad data, 104 no answer, -1 login expired; an order moves on to the pay types (109 opens
 * ChoosePayActivity).
 */
class VipBuyOrderRunnable(private val fragment: VipBuyFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null) {
            var message = Message()
            val builder = StringBuilder()
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=buy_sumbit&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, builder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, builder)
            val formBody = FormBody.Builder()
                .add("accessToken", alcedoService.application.userEntity.accessToken)
                .add("id", fragment.buyEntity.id.toString())
            val result = alcedoService.httpRequest(url, formBody)
            if (result != null) {
                try {
                    val resp = Gson().fromJson(JSONObject(result).toString(), OrderResponseEntity::class.java)
                    when (resp.code) {
                        1 -> {
                            alcedoService.application.orderEntity = resp.orderEntity
                            // 101 is only used inside this method; it is swapped out below before
                            // anything is sent.
                            message.what = 101
                        }
                        401 -> message.what = -1
                        else -> message.what = 102
                    }
                    message.data = Bundle().apply { putString("msg", resp.msg) }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 103
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 103
                }
            } else {
                message.what = 104
            }
            if (101 == message.what) {
                // On success the whole message, msg data included, is replaced by the Message from
                // alcedoService.payType.
                message = alcedoService.payType
            }
            fragment.handler.sendMessage(message)
        }
        // Runs even when there is no service, so the dialog does not stay open.
        fragment.activity.runOnUiThread(VipBuyDismissRunnable(dialog))
    }
}
