/*
 * Logs the outgoing request body through AlcedoService, then replaces each response body with the
 * result of ViewGroupUtilsApi14.decrypt applied to the raw body text, keeping the original content
 * type.
 */
package com.fenledex.cheetah.service

import androidx.transition.ViewGroupUtilsApi14
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Response

class DecryptInterceptor(service: AlcedoService) :Interceptor{

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = request.header("timestamp")
        val postBody = request.body

        AlcedoService.logRequestBody(postBody);

        val response = chain.proceed(request)

        val contentType = response.body?.contentType()
        // string() reads the body stream once and closes it, so the response must be rebuilt with
        // a new body. A response with no body passes null into decrypt.
        val decryptedBody =  ViewGroupUtilsApi14.decrypt(response.body?.string())
        return  response.newBuilder()
            .body(
                decryptedBody.toResponseBody(contentType)
            )
            .build()
    }


}
