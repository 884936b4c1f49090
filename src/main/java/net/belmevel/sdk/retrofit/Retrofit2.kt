/*
 * Builds the OkHttpClient for the SDK, new on every httpClient() call, with three interceptors
 * that run in the order added. The first stamps each request with client and device headers,
 * including a random request_id and a millisecond timestamp. The second reads those two headers
 * back, so it must run after the first; it logs the exchange, optionally AES-encrypts and signs
 * the body, decrypts and verifies the reply, and turns any non-200 status into an IOException. A
 * logging interceptor at level NONE comes last.
 */
package net.belmevel.sdk.retrofit

import android.os.Build

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.TimeUnit

import net.belmevel.sdk.util.AppKeys
import net.belmevel.sdk.util.XfLog
import net.belmevel.sdk.util.XfStoreMerchant
import net.belmevel.sdk.encrypt.XfCrypt

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

object Retrofit2 {
    @JvmField
    val MEDIA_TYPE_JSON = "application/json".toMediaTypeOrNull()

    const val RESP_CODE_SUCCESS = "0"
    const val RESP_CODE_301 = "301"
    const val RESP_CODE_EXCEPTION = "exception"


    /**
     * Nothing is cached, so each returned client has its own connection pool.
     */
    @JvmStatic
    fun httpClient(): OkHttpClient? {

        // 定义Http调用的通用参数
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE

        val builder = OkHttpClient.Builder().run {
            connectTimeout(10, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val timestamp = System.currentTimeMillis().toString()
                    val request_id = UUID.randomUUID().toString()
                    val deviceId = XfStoreMerchant.getString("0bbbb897a984d9d8c0ab896032df1d7")
                    val realInterceptor = chain as RealInterceptorChain
                    val request = realInterceptor.request()
                    val builder = request.newBuilder()
                    // Headers are added one at a time, so if an addHeader throws
                    // NullPointerException the earlier ones stay, the later ones are skipped, and
                    // the request still proceeds.
                    try {
                        builder.addHeader("client_type", "android")
                        builder.addHeader("request_id", request_id)
                        builder.addHeader("timestamp", timestamp)
                        builder.addHeader("device_id", deviceId)
                        builder.addHeader("device_type", Build.MODEL)
                        builder.addHeader("lang", "zh_CH")
                    } catch (ex: NullPointerException) {
                        ex.printStackTrace()
                    }
                    return realInterceptor.proceed(builder.build())
                }
            })
            addInterceptor(object : Interceptor {

                private val TAG = "Http://"

                // Serialises the whole body into memory for logging, which for a file part means
                // reading the entire file; an IOException yields an empty string.
                private fun getParams(requestBody: RequestBody): String {
                    val buffer = Buffer()
                    return try {
                        requestBody.writeTo(buffer)
                        buffer.readString(StandardCharsets.UTF_8)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        "";
                    }
                }

                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val realInterceptorChain = chain as RealInterceptorChain
                    var request = realInterceptorChain.request()
                    // isEncrypt is a local flag stripped before sending; toBoolean ignores case,
                    // so "TRUE" enables encryption while "1" or "yes" do not.
                    val crypt = request.header("isEncrypt")
                    val isEncrypt: Boolean = crypt?.toBoolean() ?: false
                    if (crypt != null) request = request.newBuilder().removeHeader("isEncrypt").build()
                    // Set by the first interceptor; they seed both the AES token and the
                    // signature.
                    val request_id = request.header("request_id")
                    val timestamp = request.header("timestamp")
                    /* 输出接口地址 */
                    XfLog.debug(TAG + timestamp, "Request:" + request.url)
                    /* 获取请求参数 */
                    val requestBody = request.body
                    var params = if (requestBody == null) "" else getParams(requestBody)
                    XfLog.debug(TAG + timestamp, "Params:$params")
                    // 敏感数据是否需要加密
                    if (isEncrypt && requestBody != null && requestBody.contentType()!!.type != MultipartBody.FORM.type) {
                        try {
                            // The signature is computed over the ciphertext, not the plaintext;
                            // any failure is rethrown as IOException so the call fails like a
                            // network error.
                            params = XfCrypt.AesEncrypt(params, XfCrypt.token(request_id, timestamp, AppKeys.KEY))
                            val sign = XfCrypt.sign(AppKeys.KEY, request_id, timestamp, params)
                            // The replacement body is sent as JSON with POST, whatever method the
                            // original request used.
                            val body = params.toRequestBody(MEDIA_TYPE_JSON)
                            request = request.newBuilder()
                                .addHeader("sign", sign)
                                .post(body)
                                .build()

                            XfLog.debug(TAG + timestamp, "Params:" + params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            throw IOException(e)
                        }
                    }
                    /* 执行Http调用 */
                    val response = realInterceptorChain.proceed(request)
                    // string() consumes the body, so the response is rebuilt at the end with a new
                    // body carrying the original content type.
                    val body = response.body!!
                    val contentType = body.contentType()
                    /* 获取Http调用的返回数据 */
                    var responseBody = body.string()
                    XfLog.debug(TAG + timestamp, "Response:$responseBody")
                    if (isEncrypt) {
                        try {
                            val response_id = response.header("response_id")
                            val resp_timestamp = response.header("timestamp")
                            val signature = response.header("sign")
                            val resp_data = JSONObject(responseBody)
                            val resp_code: String = resp_data.getString("code")
                            // Any code other than "0" keeps the reply but drops data, because
                            // org.json removes a key when put is given null.
                            if (RESP_CODE_SUCCESS != resp_code) {
                                resp_data.put("data", null)
                                responseBody = resp_data.toString()
                            } else {
                                if (resp_data.has("data")) {
                                    val respBody: String?
                                    val data: String? = if (resp_data.isNull("data")) null else resp_data.getString("data")

                                    //数据合法性验证
                                    if (XfCrypt.validate(data, response_id, resp_timestamp, AppKeys.KEY, signature)) {
                                        if (data == null) {
                                            resp_data.put("data", null)
                                        } else {
                                            respBody = XfCrypt.AesDecrypt(data, XfCrypt.token(response_id, resp_timestamp, AppKeys.KEY))
                                            if (respBody == null) {
                                                resp_data.put("data", null)
                                            } else if (respBody.startsWith("{")) {
                                                resp_data.put("data", JSONObject(respBody))
                                            } else if (respBody.startsWith("[")) {
                                                resp_data.put("data", JSONArray(respBody))
                                            } else {
                                                resp_data.put("data", respBody)
                                            }
                                        }
                                    } else {
                                        // A failed signature check rewrites the reply as code
                                        // "300" without data; a reply with no data key skips all
                                        // this and passes through unchanged.
                                        resp_data.put("code", "300")
                                        resp_data.put("msg", "非法数据")
                                        resp_data.put("data", null)
                                    }
                                    responseBody = resp_data.toString()
                                    XfLog.debug(TAG + timestamp, "Response:$responseBody")
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any exception while checking, such as a non-JSON body or missing
                            // code, replaces the whole body with a new code "300" object.
                            val rejected = JSONObject()
                            rejected.put("code", "300")
                            rejected.put("msg", "非法数据")
                            responseBody = rejected.toString()
                        }
                    }
                    // Checked after decryption, so the exception message is the processed body;
                    // 200 is the only accepted status.
                    if (response.code != 200) {
                        throw IOException(responseBody)
                    }
                    return response.newBuilder().body(responseBody.toResponseBody(contentType)).build()
                }
            })
            // At level NONE this interceptor passes traffic through without output; logging
            // happens through XfLog above.
            addInterceptor(logging)
            build()
        }
        return builder
    }
}
