/*
 * Adds a "timestamp" header to every outgoing request before passing it on, holding the current
 * epoch milliseconds as decimal text.
 */
package com.fenledex.cheetah.service

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class TimestampInterceptor(service: AlcedoService):Interceptor {



    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {


        // This is read on each call, so every request carries the time it passed through here.
        val timestamp = System.currentTimeMillis().toString()

        //构造新的request
        var request = chain.request().newBuilder().addHeader("timestamp",timestamp).build()

        return chain.proceed(request);
    }


}
