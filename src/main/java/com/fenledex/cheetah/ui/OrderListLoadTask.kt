/*
 * Loads one OrderListFragment's orders on a worker thread and reports the outcome to the
 * fragment's handler as a Message. The request posts the access token and the fragment's status,
 * the reply is parsed with Gson, and its code picks the message's what. Afterwards the refresh
 * spinner is stopped through OrderListStopRefreshTask on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.os.Bundle
import android.os.Message
import com.android.tools.r8.GeneratedOutlineSupport
import com.fenledex.cheetah.entity.OrderDetailResponseEntity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject

class OrderListLoadTask(private val fragment: OrderListFragment?) : Runnable {
    override fun run() {
        val alcedoService = fragment!!.application.alcedoService
        if (alcedoService != null) {
            val status = fragment.status
            val message = Message()
            val builder = StringBuilder()
            // URL is the server domain plus the query string, with language and then version
            // appended by the GeneratedOutlineSupport helpers; the second call's return value is
            // used as the URL.
            builder.append(alcedoService.application.serverDomain)
            builder.append("?p=apido&c=1&t=buy_order_list&lang=")
            GeneratedOutlineSupport.appendLanguage(alcedoService.application, builder, "&v=")
            val url = GeneratedOutlineSupport.appendVersionName(alcedoService.context, builder)
            val formBody = FormBody.Builder()
                    .add("accessToken", alcedoService.application.userEntity.accessToken)
                    .add("status", status.toString())
            val result = alcedoService.httpRequest(url, formBody)
            if (result != null) {
                try {
                    // Parsed as a JSONObject first, so malformed text fails with JSONException
                    // before Gson sees it; both parse failures give what 115.
                    val jsonObj = JSONObject(result)
                    val gson = Gson()
                    val jsonString = jsonObj.toString()
                    val resp = gson.fromJson(jsonString, OrderDetailResponseEntity::class.java)
                    val code = resp.code
                    // Code 1 gives what 113, code 401 gives -1, and any other code gives 114; the
                    // last two carry resp.msg in the bundle under "msg".
                    if (1 == code) {
                        val orderList = resp.orderDetailEntityList
                        // A null list leaves the cached application list unchanged.
                        if (null != orderList) {
                            alcedoService.application.orderDetailEntityList = orderList
                        }
                        message.what = 113
                        // Both tabs load at once, so each takes its own list in the message.
                        message.obj = orderList ?: alcedoService.application.orderDetailEntityList
                    } else if (401 == code) {
                        message.what = -1
                        val data = Bundle()
                        data.putString("msg", resp.msg)
                        message.data = data
                    } else {
                        message.what = 114
                        val data = Bundle()
                        data.putString("msg", resp.msg)
                        message.data = data
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    message.what = 115
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    message.what = 115
                }
            } else {
                // A null reply from httpRequest gives what 116 with no data.
                message.what = 116
            }
            fragment.handler.sendMessage(message)
        }
        // Outside the service check, so the spinner stops even when alcedoService is null and no
        // message is sent.
        fragment.activity.runOnUiThread(OrderListStopRefreshTask(fragment))
    }
}
