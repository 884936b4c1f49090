/*
 * Wraps local storage and one upload call for chat messages: the db* methods pass each call
 * straight to the DAO from XfDB.getInstance().chatMsgDao() and turn its result into a Boolean, a
 * single message or a list. httpSyncUploadImage sends a multipart POST through the client from
 * Retrofit2.httpClient() and maps the JSON reply onto an XfImage. The two halves share no state;
 * the only field is the log tag. Updates and deletes report success as "the DAO returned more than
 * zero", and a null DAO or result hits !! and throws NullPointerException instead of returning
 * false.
 */
package net.belmevel.sdk.model

import android.database.sqlite.SQLiteConstraintException

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

import net.belmevel.sdk.util.DateHelper
import net.belmevel.sdk.util.XfLog
import net.belmevel.sdk.entity.ChatMessage
import net.belmevel.sdk.entity.XfImage
import net.belmevel.sdk.retrofit.ApiCallback
import net.belmevel.sdk.retrofit.ApiConfig
import net.belmevel.sdk.retrofit.Retrofit2
import net.belmevel.sdk.room.XfDB

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Model层
 * ChatMessageModel.kt
 */
class ChatMessageModel : _Model() {

    /* ---------- ---------- ---------- */
    // >>> local SQLite <<< //

    /**
     * 新增聊天消息
     * @param message 消息对象，内含主键id
     * 若已存在则新增失败
     */
    fun dbAddChatMessage(message: ChatMessage): Boolean {
        // Only SQLiteConstraintException, such as a message whose primary key id is already
        // stored, becomes false and is logged under TAG; any other exception from the insert
        // reaches the caller.
        try {
            XfDB.getInstance().chatMsgDao()!!.insert(message)
            return true
        } catch (e: SQLiteConstraintException) {
            XfLog.error(TAG, e.message)
            return false
        }
    }

    fun dbDeleteByRoomCode(roomCode: String): Boolean {
        // A room with no stored messages gives 0 removed rows and so false, just as an unknown
        // room code does.
        return XfDB.getInstance().chatMsgDao()?.deleteByRoomCode(roomCode)!! > 0
    }

    fun dbDeleteByRoomCodeUser(roomCode: String, msgUserId: Long): Boolean {
        return XfDB.getInstance().chatMsgDao()?.deleteByRoomUser(roomCode, msgUserId)!! > 0
    }

    /**
     * 删除聊天消息
     * @param msgUUID 消息编号
     */
    fun dbDeleteByUUID(msgUUID: String): Boolean {
        return XfDB.getInstance().chatMsgDao()?.deleteByUUID(msgUUID)!! > 0
    }

    /**
     * 获取过期需要销毁的消息
     */
    fun dbGetBurnMessage(): List<ChatMessage> {
        // This is the only method here that checks XfDB.getInstance() for null and returns an
        // empty ArrayList in that case; otherwise the DAO is queried with the current time from
        // DateHelper.
        return if (XfDB.getInstance() != null)
            XfDB.getInstance().chatMsgDao()?.listByBurn(DateHelper.currentTimeMillis())!!
        else
            ArrayList()

    }

    /**
     * 通过关键字获取消息，关键字为空时获取全部消息
     * @param keyword 关键字
     */
    fun dbGetByKeyword(keyword: String?): List<ChatMessage> {
        // A null keyword and an empty one both fall through to listAll, so dbGetByKeyword("")
        // returns every stored message; any other text, even a single space, goes to
        // listByKeyword.
        return if (null != keyword && "" != keyword)
            XfDB.getInstance().chatMsgDao()?.listByKeyword(keyword)!!
        else
            XfDB.getInstance().chatMsgDao()?.listAll()!!
    }

    /**
     * ==== ==== ==== ==== ====
     * 通过消息ID获取消息
     * @param messageId 消息ID
     */
    fun dbGetByMsgId(messageId: Long): ChatMessage? {
        // Only the DAO reference is forced with !!, so a null result here means no row matched.
        return XfDB.getInstance().chatMsgDao()!!.getByMsgId(messageId)
    }

    /**
     * ==== ==== ==== ==== ====
     * 获取本地某个聊天室中全部消息
     * @param room_code 聊天室编号
     */
    fun dbGetByRoom(room_code: String): List<ChatMessage> {
        return XfDB.getInstance().chatMsgDao()?.listByRoom(room_code)!!
    }

    /**
     * ==== ==== ==== ==== ====
     * 获取本地某个聊天室中的消息
     * @param room_code 聊天室编号
     */
    fun dbGetByRoomNew(room_code: String, uid: Long): List<ChatMessage> {
        return XfDB.getInstance().chatMsgDao()?.listByRoomNew(room_code, uid)!!
    }

    /**
     * ==== ==== ==== ==== ====
     * 通过消息序号获取消息
     * @param msgSeq 消息序号
     */
    fun dbGetBySequence(msgSeq: Long): ChatMessage? {
        return XfDB.getInstance().chatMsgDao()!!.getBySequence(msgSeq)
    }

    /**
     * 通过消息唯一编号获取消息对象
     * @param msgUUID 消息唯一编号
     */
    fun dbGetByUUID(msgUUID: String): ChatMessage? {
        return XfDB.getInstance().chatMsgDao()!!.getByUUID(msgUUID)
    }

    /**
     * 通过消息序列号更新消息内容
     * @param msgSeq 消息序列号
     * @param content 消息内容
     */
    fun dbUpdateContentBySequence(msgSeq: Long, content: String): Boolean {
        // Only tells whether any row changed; an unknown msgSeq affects 0 rows and gives false.
        return XfDB.getInstance().chatMsgDao()?.updateContent(msgSeq, content)!! > 0
    }

    /**
     * ==== ==== ==== ==== ====
     * 更新发送客服消息ID
     * @param msgUUID 指定某条消息
     * @param messageId 发送到服务端后得到的消息ID
     * @param status 新的状态
     */
    fun dbUpdateMsgId(msgUUID: String, messageId: Long, status: Int): Boolean {
        return XfDB.getInstance().chatMsgDao()?.updateMsgId(msgUUID, messageId, status)!! > 0
    }

    /**
     * 更新消息发送重发次数
     * @param msgSeq 消息序号
     * @param newSendTimes 新的发送次数
     */
    fun dbUpdateSendTimes(msgSeq: Long, newSendTimes: Int): Boolean {
        return XfDB.getInstance().chatMsgDao()?.updateSendTimes(msgSeq, newSendTimes)!! > 0
    }

    /**
     * ==== ==== ==== ==== ====
     * 更新发送状态
     * @param msgSeq 指定某条消息
     * @param newStatus 新的状态
     */
    fun dbUpdateStatus(msgSeq: Long, newStatus: Int): Boolean {
        return XfDB.getInstance().chatMsgDao()?.updateStatus(msgSeq, newStatus)!! > 0
    }

    /**
     * ==== ==== ==== ==== ====
     * 更新发送状态
     * @param msgUUID 指定某条消息
     * @param newStatus 新的状态
     */
    fun dbUpdateStatus(msgUUID: String, newStatus: Int): Boolean {
        return XfDB.getInstance().chatMsgDao()?.updateStatus(msgUUID, newStatus)!! > 0
    }

    /* ---------- ---------- ---------- */
    // >>> web Retrofit <<< //

    /**
     * ==== ==== ==== ==== ====
     * 异步上传图片文件
     * @param image_path 图片文件路径
     */
    fun httpAsyncUploadImage(image_path: String, callback: ApiCallback<XfImage>) {
    }

    /**
     * ==== ==== ==== ==== ====
     * 同步上传图片文件
     * @param image_path 图片文件路径
     */
    fun httpSyncUploadImage(image_path: String): XfImage? {
        // Stays null unless every step succeeds, so null covers HTTP failure, success=false, and
        // any caught IOException or JSONException alike.
        var image: XfImage? = null
        try {
            val partList = arrayListOf<MultipartBody.Part>()
            // A fresh random boundary for each request; it only has to be unique within this one
            // body.
            val boundary = UUID.randomUUID().toString()
            val ff = File(image_path)
            // A missing file surfaces as an IOException once the body is written during the call,
            // which ends in null.
            val fileBody = ff.asRequestBody("image/png".toMediaTypeOrNull())
            partList.add(
                MultipartBody.Part.createFormData("file", ff.name, fileBody)
            )

            val builder = MultipartBody.Builder(boundary).setType(MultipartBody.FORM)
            for (part in partList) {
                builder.addPart(part)
            }
            val body = builder.build()
            val request = Request.Builder()
                .url(ApiConfig.BASE_URL_API + "api/merchant/customer/uploadAvatar")
                .post(body)
                .build()

            // httpClient() builds a new client each time and execute() blocks the calling thread.
            // Its interceptors add the common headers and throw IOException for any status other
            // than 200, which the catch below turns into null.
            val call = Retrofit2.httpClient()?.newCall(request)
            val response = call?.execute()
            // A null client or call leaves response null, and !! then throws NullPointerException,
            // which is not among the caught types.
            if (response!!.isSuccessful) {
                // No isEncrypt header is set on this request, so the interceptor passes the reply
                // through undecrypted; a missing success key throws JSONException.
                val json = JSONObject(response.body!!.string())
                val success = json.getBoolean("success")
                if (success) {
                    // 获取后台返回的信息
                    val data = json.getJSONObject("data")
                    val xfImage = XfImage()
                    // getString and getLong come from _Model; image is assigned only after all six
                    // fields are read.
                    xfImage.name = getString(data, "name")
                    xfImage.suffix = getString(data, "suffix")
                    xfImage.md5 = getString(data, "md5")
                    xfImage.path = getString(data, "path")
                    xfImage.url = getString(data, "url")
                    xfImage.size = getLong(data, "size")
                    image = xfImage
                }
            }
            response.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return image
    }

    /**
     * ==== ==== ==== ==== ====
     * 异步上传音频文件
     * @param audio_path 音频文件路径
     */
    fun httpAsyncUploadAudio(audio_path: String, callback: ApiCallback<String>) {
    }

    /**
     * ==== ==== ==== ==== ====
     * 同步上传音频文件
     * @param audio_path 音频文件路径
     */
    fun httpSyncUploadAudio(audio_path: String): String? {
        return null
    }

    /**
     * ==== ==== ==== ==== ====
     * 异步上传视频文件
     * @param video_path 视频文件路径
     */
    fun httpAsyncUploadVideo(video_path: String, callback: ApiCallback<String>) {
    }

    /**
     * ==== ==== ==== ==== ====
     * 同步上传视频文件
     * @param video_path 视频文件路径
     */
    fun httpSyncUploadVideo(video_path: String): String? {
        return null
    }

    companion object {

        /**
         * Log tag used by dbAddChatMessage when an insert hits a constraint.
         */
        private const val TAG = "ChatMessageModel"
    }

}
