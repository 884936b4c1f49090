package com.fenledex.cheetah.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.ViewGroupUtilsApi14

import com.a25b.b998.R
import com.fenledex.cheetah.MainApplication
import com.fenledex.cheetah.entity.ConfigEntity
import com.fenledex.cheetah.entity.LineLoadResponseEntity
import com.fenledex.cheetah.entity.LineResponseEntity
import com.fenledex.cheetah.entity.LoginResponseEntity
import com.fenledex.cheetah.entity.OrderResponseEntity
import com.fenledex.cheetah.entity.PayTypeEntity
import com.fenledex.cheetah.entity.PayTypeResponseEntity
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.fenledex.cheetah.entity.SSConnectResponseEntity
import com.fenledex.cheetah.entity.TgflBaobiaoResponseEntity
import com.fenledex.cheetah.entity.ThirdPayResponseEntity
import com.fenledex.cheetah.entity.UserMytgsResponseEntity
import com.fenledex.cheetah.sdk.shadowsocks.core.LocalVpnService
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig
import com.fenledex.cheetah.sdk.strongswan.logic.VpnStateService
import com.fenledex.cheetah.util.SharedPreferencesHelper
import com.github.shadowsocks.Core
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import mobilebao.MobileExt
import mobilebao.Mobilebao
import mobilebao.OkHttpUtil

import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

class AlcedoService : Service(), LocalVpnService.onStatusChangedListener, VpnStateService.VpnStateListener {

    /**
     * Handed out by onBind for every bind, so in-process clients reach this same instance through
     * LocalBinder.getService and call its blocking request methods directly.
     */
    val mBinder = LocalBinder()

    /**
     * Monitor the ServiceConnection callbacks hold while they assign or clear ikeStateService.
     */
    val mServiceLock = Any()

    /**
     * Assigned in onCreate from getApplication(); it carries the domain, host, certificate text,
     * user entity, selected line and online id that every request method reads and many of them
     * overwrite.
     */
    @get:JvmName("getMainApplication")
    lateinit var application: MainApplication
    lateinit var context: Context
    /**
     * Backed by the "alcedo" preferences file; it holds the access and refresh tokens under two
     * fixed keys, the encrypted site record, the alternate-domain text, the merged config JSON and
     * the login details written by the login and bind methods.
     */
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * Produces the yyyy-MM-dd day stamp stored as sign_in_date; Locale.ROOT keeps the digits and
     * separators the same whatever the device locale.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected, so every use
     * outside the callback either checks it or asserts it with !!.
     */
    var ikeStateService: VpnStateService? = null
    lateinit var alarmManager: AlarmManager

    /**
     * True while a loop alarm has been scheduled through loopSendSSConnectPend; exit() cancels the
     * alarm only when this is true, because before the first start the pending intent is still
     * null.
     */
    var isLoop = false
    /**
     * Counts consecutive failed keep-alive checks. It is reset to 0 on the start action and on
     * each success; once it goes above 5, that is on the sixth failure in a row, the loop cancels
     * its alarm instead of rescheduling.
     */
    var ssTryTimes = 0

    /**
     * Wall-clock milliseconds of the last keep-alive check that actually sent a request; the
     * initial 0 makes the first check's elapsed time huge, so it always runs.
     */
    var preSSCheckTime: Long = 0
    /**
     * One worker thread, so keep-alive checks run off the main thread strictly one after another
     * and never overlap on ssTryTimes or preSSCheckTime; onDestroy shuts it down.
     */
    val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Binder returned to in-process clients; getService exposes the running service object itself
     * rather than a proxy.
     */
    inner class LocalBinder : Binder() {
        fun getService(): AlcedoService = this@AlcedoService
    }
    
    /**
     * Latest PendingIntent for the loop action. Every one is built with request code 0 and an
     * equal Intent, so the platform hands back a matching pending intent each time, setExact
     * replaces the earlier alarm instead of adding one, and cancel with this value removes
     * whichever alarm is pending.
     */
    var loopSendSSConnectPend: PendingIntent? = null

    /**
     * The four values below are filled only through setup.
     */
    var devid: String? = null
    var sysid: String? = null
    var sysxh: String? = null
    var sysver: String? = null

    /**
     * 设备信息: id, MAC, model and Android release, kept for the engines.
     */
    fun setup(devid: String?, sysid: String?, sysxh: String?, sysver: String?) {
        this.devid = devid
        this.sysid = sysid
        this.sysxh = sysxh
        this.sysver = sysver
    }

    /**
     * Ignores the intent and returns the same LocalBinder to every client.
     */
    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        // The cast requires the manifest's Application class to be MainApplication; any other
        // class would throw ClassCastException here, before the helpers below exist.
        application = getApplication() as MainApplication
        context = applicationContext
        sharedPreferencesHelper = SharedPreferencesHelper(context, "alcedo")
        // Assigned before anything can deliver an intent, because onStartCommand and exit use
        // alarmManager as a non-null lateinit property.
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 状态监听
        LocalVpnService.addOnStatusChangedListener(this)
        // vpn内核状态服务
        val intent = Intent(this, VpnStateService::class.java)
        // BIND_AUTO_CREATE starts VpnStateService if needed; the binding completes asynchronously,
        // so ikeStateService stays null until onServiceConnected fires later on the main thread.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE)
    }

    /**
     * Undoes onCreate's registrations in reverse and stops the worker thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalVpnService.removeOnStatusChangedListener(this@AlcedoService)
        if (ikeStateService != null) {
            ikeStateService!!.unregisterListener(this@AlcedoService)
        }
        // unbindService throws IllegalArgumentException when the connection is no longer bound,
        // which is the case after exit() has already unbound, so the call is wrapped and the error
        // only printed.
        try {
            unbindService(mServiceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // shutdown lets a check that is already queued finish but accepts no new tasks.
        executorService.shutdown()
    }

    /**
     * Tears down connection state from a client request: stops the core service, removes the loop
     * alarm, drops both listeners, unbinds and finally asks the system to stop this service, which
     * leads to onDestroy.
     */
    fun exit() {
        Core.stopService()
        if (isLoop) {
            // isLoop becomes true only after loopSendSSConnectPend has been assigned, so the !!
            // here does not meet a null.
            alarmManager.cancel(loopSendSSConnectPend!!)
            isLoop = false
        }
        LocalVpnService.removeOnStatusChangedListener(this@AlcedoService)
        if (ikeStateService != null) {
            ikeStateService!!.unregisterListener(this@AlcedoService)
            // Unbinding happens only when the connection had delivered a service; onDestroy later
            // tries again inside its try block.
            unbindService(mServiceConnection)
        }
        stopSelf()
    }

    /**
     * Handles two actions: the start action schedules the first keep-alive alarm, and the loop
     * action, which that alarm delivers, runs one check and schedules the next one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A sticky restart can deliver a null intent; then nothing is scheduled and only the
        // superclass result is returned.
        intent?.let {

            if (ACTION_SEND_SS_CONNECT_START == intent.action) {
                //开启ss连接循环通讯
                val ssLoop = SystemClock.elapsedRealtime() + ssLoopTime
                // The alarm targets this same service with the loop action, so each firing arrives
                // back in onStartCommand below.
                val ssLoopIntent = Intent(this, AlcedoService::class.java)
                ssLoopIntent.action = ACTION_SEND_SS_CONNECT_LOOP
                loopSendSSConnectPend = PendingIntent.getService(this, 0, ssLoopIntent, PendingIntent.FLAG_IMMUTABLE)
                // ELAPSED_REALTIME_WAKEUP counts from boot, so wall-clock changes do not move the
                // alarm, and it wakes the device if it sleeps; with ssLoopTime 20000 the first
                // loop check fires 20 s after the start action.
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, ssLoop, loopSendSSConnectPend!!)

                // A fresh start clears any failures left from an earlier loop.
                ssTryTimes = 0
                isLoop = true
            } else if (ACTION_SEND_SS_CONNECT_LOOP == intent.action) {

                // The online id is set by ssConnect; while it is 0 nothing is scheduled, so the
                // loop ends after logging once.
                if (application.currentSSOnlineID > 0) {
                    executorService.execute(Runnable {
                        // Measured in wall-clock time, unlike the alarm, and compared with
                        // preSSCheckTime below to drop checks that arrive too early.
                        val now = System.currentTimeMillis()

                        val msg = Message()
                        //距上次检查不足一个周期时，只重新定时
                        if (now - preSSCheckTime + 2000 >= ssLoopTime) {
                            preSSCheckTime = now

                            // Each precondition failure is recorded as what 34, which falls
                            // through to the failure counter below like any other error.
                            if (application.userEntity == null) {
                                msg.what = 34
                            } else if (TextUtils.isEmpty(application.userEntity.accessToken)) {
                                //登录数据失效
                                msg.what = 34
                            } else if (application.currentSSOnlineID == 0) {
                                // Read again on the worker thread because the online id may have
                                // been reset between the check on the calling thread and this task
                                // running.
                                msg.what = 34
                            } else {
                                val sb = StringBuilder()
                                sb.append(application.serverDomain)
                                sb.append("?p=apido&c=1&t=ss_fastonline&lang=")
                                sb.append(application.currentAppLanguage).append("&v=")
                                val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()

                                val builder = FormBody.Builder()
                                // After login the in-memory token is the literal "Null"; the
                                // client's interceptor replaces that text with the stored token
                                // before sending.
                                builder.add("accessToken", application.userEntity.accessToken)
                                builder.add("onlineid", Integer.toString(application.currentSSOnlineID))
                                // Assumes a current line has been chosen; a null currentLineEntity
                                // would throw on the worker thread.
                                builder.add("nodetype", "" + application.currentLineEntity.nodeType())
                                val response = httpRequest(url, builder)
                                if (response != null) {
                                    try {
                                        // Round-tripping through JSONObject rejects text that is
                                        // not a JSON object with JSONException before Gson maps
                                        // it.
                                        val json = JSONObject(response).toString()
                                        val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                                        // Code 1 counts as success (36), 401 ends the loop as a
                                        // login problem (-1), and any other code is a counted
                                        // failure (37) with the server message kept for the log.
                                        when {
                                            1 == entity.code -> msg.what = 36
                                            401 == entity.code -> {
                                                //登录失效
                                                msg.what = -1
                                                val bundle = Bundle()
                                                bundle.putString("msg", entity.msg)
                                                msg.data = bundle
                                            }
                                            else -> {
                                                msg.what = 37
                                                val bundle = Bundle()
                                                bundle.putString("msg", entity.msg)
                                                msg.data = bundle
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        //解析JSON出错
                                        e.printStackTrace()
                                        msg.what = 35
                                    } catch (e: JsonSyntaxException) {
                                        //解析JSON出错
                                        e.printStackTrace()
                                        msg.what = 35
                                    }

                                } else {
                                    msg.what = 34
                                }
                            }

                            // A -1 result broadcasts the login-expired action inside the app and
                            // returns without scheduling another alarm, so the loop stops there
                            // without touching ssTryTimes.
                            if (-1 == msg.what) {
                                //UI维护登录失效问题
                                val loginExpiredIntent = Intent("com.flybird.alcedo.action.login.expired")
                                LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(loginExpiredIntent)
                                return@Runnable
                            }

                            // Message.getData() returns a new empty Bundle when none was set, so
                            // this is null for outcomes 34, 35 and 36, which carry no bundle.
                            val errorMsg = msg.data.getString("msg")

                            // On success the next alarm is set a full ssLoopTime away and the
                            // failure streak is cleared.
                            if (36 == msg.what) {
                                Log.i("AlcedoService", "loop send ss connect success")

                                val ssLoop = SystemClock.elapsedRealtime() + ssLoopTime
                                val ssLoopIntent = Intent(this@AlcedoService, AlcedoService::class.java)
                                ssLoopIntent.action = ACTION_SEND_SS_CONNECT_LOOP
                                loopSendSSConnectPend = PendingIntent.getService(this@AlcedoService, 0, ssLoopIntent, PendingIntent.FLAG_IMMUTABLE)
                                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, ssLoop, loopSendSSConnectPend!!)

                                ssTryTimes = 0
                                isLoop = true
                            } else {
                                // Failures one to five reschedule normally; the sixth consecutive
                                // failure makes the count 6, which exceeds 5 and ends the loop.
                                ssTryTimes++
                                if (ssTryTimes > 5) {
                                    //连续失败超过5次，终止ss状态
                                    Log.i(
                                        "AlcedoService",
                                        "loop send ss connect fail, code:" + msg.what + ",error:" + errorMsg
                                    )
                                    // Cancels the pending loop alarm, which is the one matching
                                    // the latest pending intent.
                                    alarmManager.cancel(loopSendSSConnectPend!!)
                                    // Stops the core service after the last failure; the online id
                                    // is left as it is.
                                    Core.stopService()
                                    isLoop = false
                                } else {
                                    Log.i("AlcedoService", "loop send ss connect fail, tryTimes:$ssTryTimes")
                                    // Retries after the normal ssLoopTime interval, not after a
                                    // shorter one.
                                    val ssLoop = SystemClock.elapsedRealtime() + ssLoopTime
                                    val ssLoopIntent = Intent(this@AlcedoService, AlcedoService::class.java)
                                    ssLoopIntent.action = ACTION_SEND_SS_CONNECT_LOOP
                                    loopSendSSConnectPend = PendingIntent.getService(this@AlcedoService, 0, ssLoopIntent, PendingIntent.FLAG_IMMUTABLE)
                                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, ssLoop, loopSendSSConnectPend!!)
                                    isLoop = true
                                }
                            }
                        } else {
                            // A throttled firing only replaces the pending alarm; it neither sends
                            // a request nor changes ssTryTimes or preSSCheckTime.
                            val ssLoop = SystemClock.elapsedRealtime() + ssLoopTime
                            val ssLoopIntent = Intent(this@AlcedoService, AlcedoService::class.java)
                            ssLoopIntent.action = ACTION_SEND_SS_CONNECT_LOOP
                            loopSendSSConnectPend = PendingIntent.getService(this@AlcedoService, 0, ssLoopIntent, PendingIntent.FLAG_IMMUTABLE)
                            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, ssLoop, loopSendSSConnectPend!!)
                            isLoop = true
                        }
                    })
                } else {
                    Log.i("AlcedoService", "loop send ss connect fail, onlineId=0")
                }
            }
        }

        // Service's default result applies, so the system may restart the service after it is
        // killed and then deliver a null intent, handled by the let above.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun stateChanged() {

        // Called back by VpnStateService after onServiceConnected registered this service as
        // listener, so the field is assigned when this runs.
        val state = ikeStateService!!.state

        if (ikeStateService!!.errorState === VpnStateService.ErrorState.NO_ERROR) {
            state.ordinal
        }
    }

    /**
     * Stores the bound VpnStateService and registers this service for its state callbacks once the
     * binding completes.
     */
    val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            synchronized(mServiceLock) {
                ikeStateService = (service as VpnStateService.LocalBinder).service
            }
            // Registration happens outside the lock, on the main thread, right after the
            // assignment above.
            ikeStateService!!.registerListener(this@AlcedoService)
        }

        // Clears the reference so onDestroy and exit skip unregistering from a service that is
        // gone.
        override fun onServiceDisconnected(name: ComponentName) {
            synchronized(mServiceLock) {
                ikeStateService = null
            }
        }
    }

    override fun onStatusChanged(status: String?, isRunning: Boolean?) {
        // The !! throws NullPointerException if the listener is called with a null isRunning.
        isRunning!!
    }

    override fun onLogReceived(logString: String?) {}

    /**
     * 公共函数-修复正确的配置信息
     * @param config
     * @return
     */
    fun fixedOtherConfig(config: ConfigEntity?): ConfigEntity? {

        //把之前已经设置过的配置与现有的配置进行合并
        try {
            // Holds the config JSON saved by the previous merge; a null or empty value falls back
            // to the built-in template on the next line.
            val mainDataStr = sharedPreferencesHelper.getSharedPreference("other_other", null) as String?
            val temp = if (null != mainDataStr && "" != mainDataStr) mainDataStr else "{\"webname\":\"\",\"dataurls\":\"\",\"downurl\":\"\",\"yqmts\":0,\"kefuHtml\":\"\",\"tgddz\":\"\",\"qq\":\"0\",\"usrtype\":1,\"closed\":0,\"closed_tip\":\"\",\"sharetext\":\"\",\"clientUrl\":\"\",\"sstime\":20,\"version\":\"\",\"zztime\":0}"
            // Gson fills only the fields present in the stored text; a malformed stored string
            // throws JsonSyntaxException and takes the fallback branch below.
            val tempEntity = Gson().fromJson(temp, ConfigEntity::class.java)

            // With a null config the stored or default values are returned and nothing is written
            // back.
            if (null != config) {

                // Each non-null field of the incoming config overrides the stored one, while a
                // null field keeps the earlier value; for example a reply without version keeps
                // the version saved last time.
                if (null != config.version) {
                    tempEntity.version = config.version
                }
                if (null != config.serviceClosed) {
                    tempEntity.serviceClosed = config.serviceClosed
                }
                if (null != config.serviceClosedTip) {
                    tempEntity.serviceClosedTip = config.serviceClosedTip
                }

                if (null != config.downloadUrl) {
                    tempEntity.downloadUrl = config.downloadUrl
                }
                if (null != config.downurl2) {
                    tempEntity.downurl2 = config.downurl2
                }
                if (null != config.payOption) {
                    tempEntity.payOption = config.payOption
                }
                if (null != config.appName) {
                    tempEntity.appName = config.appName
                }
                if (null != config.shareContent) {
                    tempEntity.shareContent = config.shareContent
                }
                if (null != config.clientUrl) {
                    tempEntity.clientUrl = config.clientUrl
                }
                if (null != config.qqCode) {
                    tempEntity.qqCode = config.qqCode
                }
                if (null != config.ssLoopTime) {
                    tempEntity.ssLoopTime = config.ssLoopTime
                }
                if (null != config.skipServerIPList) {
                    tempEntity.skipServerIPList = config.skipServerIPList
                }
                if (null != config.isShowReward) {
                    tempEntity.isShowReward = config.isShowReward
                }
                if (null != config.promoteUrl) {
                    tempEntity.promoteUrl = config.promoteUrl
                }
                if (null != config.registerType) {
                    tempEntity.registerType = config.registerType
                }
                if (null != config.kefuHtml) {
                    tempEntity.kefuHtml = config.kefuHtml
                }
                if (null != config.kefuApi) {
                    tempEntity.kefuApi = config.kefuApi
                }
                if (null != config.kefuKey) {
                    tempEntity.kefuKey = config.kefuKey
                }
                if (null != config.dataurls) {
                    tempEntity.dataurls = config.dataurls
                }
                if (null != config.zztime) {
                    tempEntity.zztime = config.zztime
                }
                if (null != config.gonggao) {
                    tempEntity.gonggao = config.gonggao
                }
                if (null != config.qdapk) {
                    tempEntity.qdapk = config.qdapk
                }

                // Persisting the merged entity lets the next partial config start from all values
                // received so far.
                val configEntityStr = Gson().toJson(tempEntity, ConfigEntity::class.java)
                sharedPreferencesHelper.put("other_other", configEntityStr)
            }
            return tempEntity
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // On a parse or null-pointer failure the incoming config replaces the stored JSON
            // outright and is what the method returns.
            val configEntityStr = Gson().toJson(config, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", configEntityStr)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            val configEntityStr = Gson().toJson(config, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", configEntityStr)
        }

        // Reached only after one of the catch blocks; the normal path returns the merged entity
        // inside the try.
        return config
    }

    /**
     * 公共函数-设备自动注册
     * @return
     */
    fun autoRegister(relogin: Int): Message {
        var msg = Message()

        // A missing domain triggers discovery first; any outcome other than 2 is handed back
        // unchanged, so callers also see the discovery codes 1 and 3.
        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val devId = application.deviceID
        // The auth code is the md5 of the device id wrapped in fixed text, the same formula the
        // request interceptor adds to every body, so this body already carries devid when it
        // reaches the interceptor.
        val devAuthcode = ViewGroupUtilsApi14.md5("hgr" + devId + "rgh")

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_reg_auto&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("devid", devId)
        builder.add("relogin", relogin.toString())
        builder.add("yqm", application.invitationCode)
        builder.add("authcode", devAuthcode)
        // The body contains devid, so the interceptor only prepends devauthcode instead of adding
        // a second devid.
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, LoginResponseEntity::class.java)
                // Success requires Code 1 and a user object; any other combination takes the
                // failure branch below with what 7 or 88.
                if (1 == entity.code && null != entity.userEntity) {

                    if (null != entity.userEntity) {
                        // The real tokens go to preferences only, under the same two keys the
                        // interceptor and the token refresh read and write.
                        sharedPreferencesHelper.put("login_mode", "device")
                        sharedPreferencesHelper.put("access_key", entity.userEntity.accessKey)
                        sharedPreferencesHelper.put(
                            "0bea6ed9c24781980b3ae541b8c28942",
                            entity.userEntity.accessToken
                        )
                        sharedPreferencesHelper.put(
                            "609aebe24d4a4c38b125be1692d1dbf8",
                            entity.userEntity.refreshToken
                        )
                        sharedPreferencesHelper.put("user_id", entity.userEntity.userID)
                        // The server's login password is stored after ViewGroupUtilsApi14.encryptU
                        // under password2; userLogin writes the same key.
                        sharedPreferencesHelper.put(
                            "password2",
                            ViewGroupUtilsApi14.encryptU(entity.userEntity.loginPassword)
                        )
                    }

                    //单设一下备选域名(在线相对路径)
                    if (null != entity.userEntity && null != entity.userEntity.dataurls) {
                        // An empty string is stored, which clears the alternate-domain text, and
                        // values longer than 10 characters replace it; values of 1 to 10
                        // characters are ignored. getAvailableServerDomain reads this key on its
                        // next run.
                        if ("" == entity.userEntity.dataurls || entity.userEntity.dataurls.length > 10) {
                            sharedPreferencesHelper.put("server_s1_1__", entity.userEntity.dataurls)
                        }
                    }

                    application.userEntity = entity.userEntity
                    // The in-memory token is set to the "Null" placeholder, so later requests
                    // carry the placeholder and the interceptor substitutes the stored token at
                    // send time.
                    application.userEntity.accessToken = "Null"
                    application.isLogin = true

                    msg.what = 6

                } else {
                    msg.what = 7
                    // The locked flag overrides the plain failure code 7 with 88.
                    if (1 == entity.isLocked) {
                        //锁机
                        msg.what = 88
                    }
                    val bundle = Bundle()
                    bundle.putString("msg", entity.msg)
                    msg.data = bundle
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                // Malformed JSON gives 5, while a null response from httpRequest, meaning an HTTP
                // error or I/O failure, gives 4.
                msg.what = 5
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 5
            }
        } else {
            //请求出错
            msg.what = 4
        }

        return msg
    }

    /**
     * 公共函数-获取支付方式列表
     * @return
     */
    val payType: Message get() {
        // This is a property getter, so every read sends a blocking request; reading it on the
        // main thread fails with NetworkOnMainThreadException.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=buy_paytypes&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        // Assumes a logged-in user, because userEntity is dereferenced without a check.
        builder.add("accessToken", application.userEntity.accessToken)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PayTypeResponseEntity::class.java)
                when {
                    1 == entity.code -> {

                        var index = 0
                        // Marks only the first payment type as checked so a list always starts
                        // with one selection; an empty list leaves nothing checked.
                        while (index < entity.payTypeEntityList.size) {
                            val payTypeEntity = entity.payTypeEntityList[index]
                            if (0 == index) {
                                payTypeEntity.isChecked = true
                            } else {
                                payTypeEntity.isChecked = false
                            }
                            index++
                        }

                        // Replaces the whole shared list, including the checked flags set just
                        // above.
                        application.payTypeEntityList = entity.payTypeEntityList
                        msg.what = 109
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 110
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 111
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 111
            }

        } else {
            //请求出错
            msg.what = 112
        }

        return msg
    }

    /**
     * 公共函数-购买套餐
     * @return
     */
    fun lineAloneBuy(aloneId: String?, proId: String?, dayType: Int, payType: Int, buyNum: Int): Message {
        val msg = Message()

        // The URL is joined by concatenation here, but it has the same shape as in the other
        // methods.
        val url = (application.serverDomain
                + "?p=apido&c=1&t=buy_sumbit_alone&lang="
                + application.currentAppLanguage
                + "&v="
                + ViewGroupUtilsApi14.getVersionName(context))
        val builder = FormBody.Builder()
        // Identifies the buyer by user name, and the body has no accessToken field, so the
        // interceptor's token substitution has nothing to replace here.
        builder.add("username", application.userEntity.userName)
        builder.add("day", dayType.toString() + "")
        builder.add("paytype", payType.toString() + "")
        builder.add("buynum", buyNum.toString() + "")
        // The two optional ids are sent only when given, so the server sees either, both or
        // neither.
        if (aloneId != null) {
            builder.add("aloneid", aloneId)
        }
        if (proId != null) {
            builder.add("proid", proId)
        }
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, OrderResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        // Stored for choosePay, which posts this order's id, so a purchase must
                        // succeed before a payment is started.
                        application.orderEntity = entity.orderEntity
                        msg.what = 101
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 102
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 103
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 103
            }

        } else {
            //请求出错
            msg.what = 104
        }

        return msg
    }

    /**
     * 公共函数-套餐列表
     * @return
     */
    val lineAloneList: Message get() {
        // Property getter that fetches the alone packages; it requires a logged-in user for the
        // access token.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=nodeAlone_list&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)

        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, LineResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        val lineDataEntity = entity.lineData
                        // A success without lineData keeps the previous privateLineDataEntity and
                        // still reports 12.
                        if (lineDataEntity != null) {
                            application.privateLineDataEntity = lineDataEntity
                        }
                        msg.what = 12
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> msg.what = 13
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                // Other codes give 13 without a message bundle, unlike most methods here; parse
                // errors give 14 and a null response gives 15.
                msg.what = 14
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 14
            }

        } else {
            //请求出错
            msg.what = 15
        }

        return msg
    }

    /**
     * 公共函数-获取线路列表
     * @return
     */
    val lineList: Message get() {
        val msg = Message()

        // Without a user no request is sent and 20 is returned.
        if (application.userEntity == null) {
            msg.what = 20
        } else {
            val sb = StringBuilder()
            sb.append(application.serverDomain)
            sb.append("?p=apido&c=1&t=node_list&lang=")
            sb.append(application.currentAppLanguage).append("&v=")
            val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
            val builder = FormBody.Builder()
            builder.add("accessToken", application.userEntity.accessToken)
            val response = httpRequest(url, builder)
            if (response != null) {
                try {
                    val json = JSONObject(response).toString()
                    val entity = Gson().fromJson(json, LineResponseEntity::class.java)
                    if (1 == entity.code) {
                        val lineDataEntity = entity.lineData
                        if (lineDataEntity != null) {
                            // Lines and tags are replaced together from the same reply, so the two
                            // lists stay consistent.
                            application.lineEntityList = lineDataEntity.lineEntityList
                            application.tagEntityList = lineDataEntity.tagEntityList

                            //单设一下其他参数的配置
                            if (null != lineDataEntity.otherConfig) {
                                // Given a non-null config, fixedOtherConfig returns either the
                                // merged entity or that same config, so the !! below does not meet
                                // a null.
                                val fixedConfigEntity =
                                    fixedOtherConfig(lineDataEntity.otherConfig)
                                application.configEntity = fixedConfigEntity

                                //跳过的服务器IP列表
                                ProxyConfig.listFilterIP = fixedConfigEntity!!.skipServerIPList

                            }
                        }
                        // Reported as success even when lineData is missing and no list was
                        // updated.
                        msg.what = 12
                    } else if (401 == entity.code) {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    } else {
                        msg.what = 13
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                } catch (e: JSONException) {
                    //解析JSON出错
                    e.printStackTrace()
                    msg.what = 14
                } catch (e: JsonSyntaxException) {
                    //解析JSON出错
                    e.printStackTrace()
                    msg.what = 14
                }

            } else {
                //请求出错
                msg.what = 15
            }
        }

        return msg
    }

    /**
     * 公共函数-连接线路: registers the connection to the current line; the online id it returns is
     * what the keep-alive loop sends.
     * @return
     */
    fun ssConnect(): Message {
        // Registers use of the current line; the online id from a successful reply is what the
        // keep-alive loop sends, and that loop requires it to be above 0.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=ss_connect&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        // Assumes currentLineEntity is set; id and type describe the line being connected.
        builder.add("nodeid", application.currentLineEntity.id.toString())
        builder.add("nodetype", "" + application.currentLineEntity.nodeType())
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, SSConnectResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        application.currentSSOnlineID = entity.onlineID
                        msg.what = 32
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 33
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        // Besides the message, the raw server code is passed in the bundle under
                        // "code" so the caller can tell failures apart.
                        bundle.putInt("code", entity.code)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                // Parse errors give 31 and a null response gives 30.
                msg.what = 31
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 31
            }

        } else {
            //请求出错
            msg.what = 30
        }

        return msg
    }

    /**
     * 公共函数-获取在线服务器地址
     * @return
     */
    fun getAvailableServerDomain(): Message {
        val msg = Message()

        // With no network, 1 is returned at once and no lookup is attempted.
        if (!ViewGroupUtilsApi14.isNetworkConnected(context)) {
            msg.what = 1
        } else {
            // The key is the site record saved by the last successful lookup, stored encrypted; an
            // empty value is passed on to the lookup as it is.
            var key = sharedPreferencesHelper.getSharedPreference("server_domain_1__", "") as String?

            if (!TextUtils.isEmpty(key)) {
                key = ViewGroupUtilsApi14.decrypt(key)
            }

            // Alternate-domain text saved by login or registration; when nothing has been saved,
            // the built-in constant below is used instead.
            var txt = sharedPreferencesHelper.getSharedPreference("server_s1_1__", "") as String?

            if ("" == txt) {
                txt =
                    "e10676b6a425f3d3a0bfc9f9bd14dc9e52e32a6fe94190f79ebbb48f0ba78fdb8f2e26a66d37a37078fcc0d7e8f1502f380f82ab7fef9987dfcc60136dabd50f6f0b795b43035b832aab22c223d8d20b405d7f3eb1f63a850b5dad154e740d3bea58319a1665318b12fbed96404f91911fdf04a6a47d5cfe0ae3ad13a9ac6e0047a98fc4e20da7773cdac5e0c84e54f52ed0a164cf1a40cd44f3fd3817378a3fecc5dc548fa3d17e32d3a92a92f39da2de21e3d36c5c45c0b3999d3cd32839fa7e15fd5b3b3fbddf72c4c4f6fd789dcd3f97de1312405314551c3be3f2c7d0c04bd679ce486f398e077a5bbb487382167e0531740109ca79c840908e9c3d50a24908302a4520f2ae0d0c1f63b9d914b70ffdab568a7bf5d2a90b626ca3a027604158f8e357c0d799bc9fd2ba9c6e13633756648ef2bf28f4ded3f1cf202322105859c7f3bdc64112bb713347f2e109e4fd19ca7e03b8ab82833d29e9cd6708579c1e7cace07dd59f780361d720bbb81c01765eb8e018515a66b85f7bc46bd6b70a6fd361ec96102d078c7fb4ddf5c195d0afec23c02f3b168b00924b0470b54e24130ab867c0117daf8f7b42110556dd2637e937555c9a36422d22a682a3126bdff402a37537ea262ff1f793454e34096697dc4f97b2537f3d998fa5a26cae36ee4c705f47baff88e60e0b0e061b971d"
            }

            // A stored expiry of 0, the default, is treated as missing and replaced by a time
            // 172800 seconds from now; for example 1000000 becomes 1172800.
            val expire = sharedPreferencesHelper.getSharedPreference("server_l_1__", 0L) as Long
            val time = if (0L == expire) {
                System.currentTimeMillis() / 1000 + 172800 //48小时
            } else {
                expire
            }

            // The lookup gets the previous record, the domain text and the expiry time, and
            // returns a JSON site record or an empty string when it finds none.
            val siteInfo = Mobilebao.getMyUrlByAz(key, txt, time, false, MobileExt())

            if ("" != siteInfo) {
                try {
                    val siteJson = JSONObject(siteInfo)
                    // The JSON needs indexurl, type, server and zdyssl; any missing key throws
                    // JSONException, reported as 3.
                    var serverDomain = siteJson.getString("indexurl").trim()
                    val type = siteJson.getInt("type")

                    // Type -1 is reported with the same code 1 as having no network.
                    if (-1 == type) {
                        msg.what = 1
                    } else if ("" == serverDomain) {
                        msg.what = 3
                    } else {
                        serverDomain += "client.php"

                        application.serverDomain = serverDomain

                        // The host and certificate text are read by httpRequestClientBuilder for
                        // the DNS override and the socket factory of every client built
                        // afterwards.
                        application.serverHost = siteJson.getString("server")
                        application.serverSsl = siteJson.getString("zdyssl")

                        // The raw record is saved encrypted under the key read at the top of this
                        // method, so the next lookup starts from it.
                        sharedPreferencesHelper.put(
                            "server_domain_1__",
                            ViewGroupUtilsApi14.encrypt(ViewGroupUtilsApi14.AES_KEY(), siteInfo)
                        )

                        msg.what = 2
                    }
                } catch (e: JSONException) {
                    msg.what = 3
                }

            } else {
                msg.what = 3
            }
        }

        return msg
    }

    /**
     * 公共函数-手机号码获取验证码
     * @return
     */
    fun mobileRegisterGetCode(mobile: String?): Message {
        // Sends a verification code for phone registration; the server's data value is kept and
        // sent back by mobileRegisterSubmit.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_reg_mobile_send&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        // A null mobile throws NullPointerException here, before any request is made.
        builder.add("phone", mobile!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 160
                        // Stored for the submit call; if the submit runs without a successful send
                        // first, it posts whatever value this field already held.
                        application.mobileRegisterCodeResponseData = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 161
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 162
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 162
            }

        } else {
            //请求出错
            msg.what = 163
        }

        return msg
    }

    /**
     * 公共函数-手机号码注册提交
     * @return
     */
    fun mobileRegisterSubmit(
        mobile: String?,
        verify: String?,
        pwd: String?,
        yqm: String?
    ): Message {
        // Completes phone registration with the code, password and invitation code; every argument
        // must be non-null or the !! calls throw.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_reg_mobile_submit&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("phone", mobile!!)
        builder.add("verify", verify!!)
        // The value comes from the last successful mobileRegisterGetCode.
        builder.add("authcode", application.mobileRegisterCodeResponseData)
        builder.add("pwd", pwd!!)
        builder.add("yqm", yqm!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        // Success codes 164 and failure codes 165 both pass the server message on;
                        // parse errors give 166 and a null response gives 167.
                        msg.what = 164
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 165
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 166
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 166
            }

        } else {
            //请求出错
            msg.what = 167
        }

        return msg
    }

    /**
     * 公共函数-邮箱获取验证码
     * @return
     */
    fun mailRegisterGetCode(email: String?): Message {
        // Email counterpart of mobileRegisterGetCode, with codes 152 to 155.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_reg_email_send&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("email", email!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 152
                        // Kept for mailRegisterSubmit as the authcode field.
                        application.mailRegisterCodeResponseData = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 153
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 154
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 154
            }

        } else {
            //请求出错
            msg.what = 155
        }

        return msg
    }

    /**
     * 公共函数-邮箱注册提交
     * @return
     */
    fun mailRegisterSubmit(
        email: String?,
        verify: String?,
        pwd: String?,
        yqm: String?
    ): Message {
        // Completes email registration, with codes 156 to 159; it needs the value stored by
        // mailRegisterGetCode.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_reg_email_submit&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("email", email!!)
        builder.add("verify", verify!!)
        builder.add("authcode", application.mailRegisterCodeResponseData)
        builder.add("pwd", pwd!!)
        builder.add("yqm", yqm!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 156
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 157
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 158
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 158
            }

        } else {
            //请求出错
            msg.what = 159
        }

        return msg
    }

    /**
     * 公共函数-手机号码重置密码获取验证码
     * @return
     */
    fun mobileResetPasswordGetCode(mobile: String?): Message {
        // Sends a password-reset code by phone, with codes 136 to 139; the data value is kept for
        // mobileResetPasswordSubmit.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_resetpwd_mobile_send&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("phone", mobile!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 136
                        application.mobileResetPasswordCodeResponseData = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 137
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 138
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 138
            }

        } else {
            //请求出错
            msg.what = 139
        }

        return msg
    }

    /**
     * 公共函数-手机号码重置密码提交
     * @return
     */
    fun mobileResetPasswordSubmit(
        mobile: String?,
        verify: String?,
        newPwd: String?
    ): Message {
        // Submits the phone password reset, with codes 140 to 143; the authcode is the value
        // stored by the preceding code request.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_resetpwd_mobile_sumbit&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("phone", mobile!!)
        builder.add("verify", verify!!)
        builder.add("authcode", application.mobileResetPasswordCodeResponseData)
        builder.add("newpwd", newPwd!!)

        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 140
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 141
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 142
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 142
            }

        } else {
            //请求出错
            msg.what = 143
        }

        return msg
    }

    /**
     * 公共函数-邮箱重置密码获取验证码
     * @return
     */
    fun mailResetPasswordGetCode(email: String?): Message {
        // Sends a password-reset code by email, with codes 144 to 147.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_resetpwd_email_send&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("email", email!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 144
                        application.mailResetPasswordCodeResponseData = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 145
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 146
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 146
            }

        } else {
            //请求出错
            msg.what = 147
        }

        return msg
    }

    /**
     * 公共函数-邮箱重置密码提交
     * @return
     */
    fun mailResetPasswordSubmit(
        email: String?,
        verify: String?,
        newPwd: String?
    ): Message {
        // Submits the email password reset, with codes 148 to 151; it uses
        // mailResetPasswordCodeResponseData as authcode.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_resetpwd_email_sumbit&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("email", email!!)
        builder.add("verify", verify!!)
        builder.add("authcode", application.mailResetPasswordCodeResponseData)
        builder.add("newpwd", newPwd!!)

        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 148
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 149
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 150
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 150
            }

        } else {
            //请求出错
            msg.what = 151
        }

        return msg
    }

    /**
     * 公共函数-绑定手机号码-获取验证码
     * @return
     */
    fun bindMobileGetCode(mobile: String?): Message {
        // Binding needs a logged-in user: no domain lookup is done here, and userEntity is
        // dereferenced directly for the token.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_bd_mobile_send&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        builder.add("phone", mobile!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 128
                        // Saved for bindMobileSubmit, which sends it as authcode.
                        application.bindMobileCodeResponseData = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 129
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 130
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 130
            }

        } else {
            //请求出错
            msg.what = 131
        }

        return msg
    }

    /**
     * 公共函数-绑定手机号码-提交手机号码
     * @return
     */
    fun bindMobileSubmit(mobile: String?, verify: String?, pwd: String?): Message {
        // Binds a phone number, with codes 132 to 135; on success it also updates the saved login
        // name, the saved password and the in-memory user.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_bd_mobile_submit&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        builder.add("phone", mobile!!)
        builder.add("verify", verify!!)
        builder.add("authcode", application.bindMobileCodeResponseData)
        builder.add("pwd", pwd!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 132
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle

                        // An empty password leaves the saved one unchanged, so only the login name
                        // switches to the phone number.
                        if (!TextUtils.isEmpty(pwd)) {
                            sharedPreferencesHelper.put(
                                "password",
                                ViewGroupUtilsApi14.encryptU(pwd)
                            )
                        }
                        sharedPreferencesHelper.put("user_name_new", mobile)

                        application.userEntity.mobile = mobile
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 133
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 134
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 134
            }

        } else {
            //请求出错
            msg.what = 135
        }

        return msg
    }

    /**
     * 公共函数-绑定邮箱-获取验证码
     * @return
     */
    fun bindMailGetCode(email: String?): Message {
        // Email binding's code request, with codes 120 to 123; its data is kept for
        // bindEmailSubmit.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_bd_email_send&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        builder.add("email", email!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 120
                        application.bindMailCodeResponseData = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 121
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 122
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 122
            }

        } else {
            //请求出错
            msg.what = 123
        }

        return msg
    }

    /**
     * 公共函数-绑定邮箱-提交邮箱
     * @return
     */
    fun bindEmailSubmit(
        email: String?,
        verify: String?,
        pwd: String?
    ): Message {
        // Binds an email address, with codes 124 to 127; on success it records the email as the
        // saved login name and updates the in-memory user.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_bd_email_submit&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        builder.add("email", email!!)
        builder.add("verify", verify!!)
        builder.add("authcode", application.bindMailCodeResponseData)
        builder.add("pwd", pwd!!)

        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 124
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle

                        if (!TextUtils.isEmpty(pwd)) {
                            sharedPreferencesHelper.put(
                                "password",
                                ViewGroupUtilsApi14.encryptU(pwd)
                            )
                        }
                        sharedPreferencesHelper.put("user_name_new", email)

                        application.userEntity.email = email
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 125
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 126
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 126
            }

        } else {
            //请求出错
            msg.what = 127
        }

        return msg
    }

    /**
     * 公共函数-上传崩溃log
     * @return
     */
    fun crashUpload(content: String): Boolean {
        // Posts a crash log and reports only whether the server answered Code 1.
        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=other_log&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()

        Log.e("AlcedoService", url)

        var response: Response? = null
        try {
            // Uses the base builder without httpRequestClient's interceptors, so the log goes out
            // as raw text/plain, with no timestamp header, devid or devauthcode.
            val clientBuilder = httpRequestClientBuilder()
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            clientBuilder.addInterceptor(httpLoggingInterceptor)
            val okHttpClient = clientBuilder.build()
            val requestBody = content.toRequestBody("text/plain".toMediaTypeOrNull())
            val builder = Request.Builder()
            builder.url(url)
            builder.post(requestBody)
            val call = okHttpClient.newCall(builder.build())
            response = call.execute()
            if (response.isSuccessful) {
                val responseJson = response.body!!.string()
                // The reply is passed through ViewGroupUtilsApi14.decrypt before JSON parsing,
                // because this client has no interceptor doing that step.
                val json = ViewGroupUtilsApi14.decrypt(responseJson)
                val json2 = JSONObject(json).toString()
                val entity = Gson().fromJson(json2, PublicResponseEntity::class.java)
                if (1 == entity.code) {
                    return true
                }
            }
        } catch (e: IOException) {
            // The caught I/O, illegal-argument and org.json failures all end in the false return
            // below.
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including the early return true, so the response is always
            // closed.
            response?.close()
        }

        return false
    }

    /**
     * 公共函数-查询订单状态
     * @return
     */
    fun queryOrderStatus(orderId: String?): Message {
        // Polls an order's status: 1 gives 117, 0 and 2 both give 118 with the message, and 401
        // gives -1.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=buy_order_status&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        builder.add("orderid", orderId!!)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                // Codes not listed leave what at Message's default 0; parse errors and a null
                // response both give 119.
                when {
                    1 == entity.code -> msg.what = 117
                    0 == entity.code -> {
                        msg.what = 118
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    2 == entity.code -> {
                        msg.what = 118
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 119
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 119
            }

        } else {
            //请求出错
            msg.what = 119
        }

        return msg
    }

    /**
     * 公共函数-第三方支付
     * @return
     */
    fun choosePay(payTypeEntity: PayTypeEntity?): Message {
        val msg = Message()

        // A null entity or an empty payUrl fails at once with code 106 and the localized pay_fail
        // text; no request is sent.
        if (payTypeEntity == null) {
            msg.what = 106
            val bundle = Bundle()
            bundle.putString("msg", getString(R.string.pay_fail))
            msg.data = bundle
        } else if (TextUtils.isEmpty(payTypeEntity.payUrl)) {
            msg.what = 106
            val bundle = Bundle()
            bundle.putString("msg", getString(R.string.pay_fail))
            msg.data = bundle
        } else {
            var payUrl = payTypeEntity.payUrl

            if (!payUrl.startsWith("http")) {
                payUrl =
                    application.serverDomain.substring(
                        0,
                        application.serverDomain.indexOf("client.php")
                    ) + payUrl
            }

            val builder = FormBody.Builder()
            // Requires an orderEntity from a successful lineAloneBuy.
            builder.add("orderid", application.orderEntity.orderID)
            builder.add("paytype", payTypeEntity.payType.toString() + "")
            // Goes through the same client, so it also gets the device fields and the DNS
            // override, which resolves every host to serverHost.
            val response = httpRequest(payUrl, builder)
            if (response != null) {
                try {
                    val json = JSONObject(response).toString()
                    val entity =
                        Gson().fromJson(json, ThirdPayResponseEntity::class.java)
                    when {
                        1 == entity.code -> {
                            application.thirdPayEntity = entity.thirdPayEntity
                            msg.what = 105
                        }
                        401 == entity.code -> {
                            //登录失效
                            msg.what = -1
                            val bundle = Bundle()
                            bundle.putString("msg", entity.msg)
                            msg.data = bundle
                        }
                        else -> {
                            msg.what = 106
                            val bundle = Bundle()
                            bundle.putString("msg", entity.msg)
                            msg.data = bundle
                        }
                    }
                } catch (e: JSONException) {
                    //解析JSON出错
                    e.printStackTrace()
                    msg.what = 107
                } catch (e: JsonSyntaxException) {
                    //解析JSON出错
                    e.printStackTrace()
                    msg.what = 107
                }

            } else {
                //请求出错
                msg.what = 108
            }
        }

        return msg
    }

    /**
     * 公共函数-获取线路负载
     * @return
     */
    fun getLineLoad(tagId: Int): Message {
        // Fetches load figures for one tag; the request sends only tagid, plus the device fields
        // the interceptor adds.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=node_fuzai&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("tagid", tagId.toString())
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, LineLoadResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        val loadEntityList = entity.lineLoadEntityList
                        if (null != loadEntityList) {
                            // Each load entry updates the first line with the same id and then
                            // stops that inner search; entries whose id matches no line are
                            // ignored.
                            for (loadEntity in loadEntityList) {
                                for (entityTemp in application.getLineEntityList()) {
                                    if (entityTemp.id == loadEntity.id) {
                                        entityTemp.load = loadEntity.load
                                        break
                                    }
                                }
                            }
                        }

                        // Success is 60 even when the reply had no list; other codes give 61,
                        // parse errors 62 and a null response 63.
                        msg.what = 60
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> msg.what = 61
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 62
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 62
            }

        } else {
            //请求出错
            msg.what = 63
        }

        return msg
    }

    /**
     * 公共函数-我的分享
     * @return
     */
    val myShare: Message get() {
        // Property getter: every read sends a blocking request for the user's share data.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_mytgs&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, UserMytgsResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        // Uses codes 168 to 171, the same values as shareTgflBaobiao, so a caller
                        // knows the meaning only from which call it made.
                        msg.what = 168
                        application.userMytgsEntity = entity.data
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 169
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 170
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 170
            }

        } else {
            //请求出错
            msg.what = 171
        }

        return msg
    }

    /**
     * 公共函数-分享报表
     * @return
     */
    val shareTgflBaobiao: Message get() {
        // Property getter for the share report list; its result codes match myShare.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=tgfl_baobiao&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, TgflBaobiaoResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 168
                        application.tgflBaobiaoEntityList = entity.dataList
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 169
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 170
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 170
            }

        } else {
            //请求出错
            msg.what = 171
        }

        return msg
    }

    /**
     * 公共函数-签到
     * @return
     */
    fun signIn(): Message {
        // Sign-in request: 50 means success and 51 means any other non-401 code.
        val msg = Message()

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_getvip&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("accessToken", application.userEntity.accessToken)
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, PublicResponseEntity::class.java)
                when {
                    1 == entity.code -> {
                        msg.what = 50
                        val date = Date(System.currentTimeMillis())
                        // Both the success and the other-code branch store today's day stamp, so
                        // the sign-in is recorded as done for today either way; parse errors give
                        // 49 and a null response gives 48.
                        sharedPreferencesHelper.put(
                            "sign_in_date",
                            simpleDateFormat.format(date)
                        )
                    }
                    401 == entity.code -> {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    }
                    else -> {
                        msg.what = 51
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle

                        val date = Date(System.currentTimeMillis())
                        sharedPreferencesHelper.put(
                            "sign_in_date",
                            simpleDateFormat.format(date)
                        )
                    }
                }
            } catch (e: JSONException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 49
            } catch (e: JsonSyntaxException) {
                //解析JSON出错
                e.printStackTrace()
                msg.what = 49
            }

        } else {
            //请求出错
            msg.what = 48
        }

        return msg
    }

    /**
     * 公共函数-刷新个人信息
     * @return
     */
    fun refreshMyInfo(): Message {
        // Refreshes the logged-in user after first ensuring a domain; 20 means no user is loaded.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        if (application.userEntity == null) {
            msg.what = 20
        } else {
            val sb = StringBuilder()
            sb.append(application.serverDomain)
            sb.append("?p=apido&c=1&t=user_getMyInfo&lang=")
            sb.append(application.currentAppLanguage).append("&v=")
            val url = sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
            val builder = FormBody.Builder()
            builder.add("accessToken", application.userEntity.accessToken)
            val response = httpRequest(url, builder)
            if (response != null) {

                try {
                    val json = JSONObject(response).toString()
                    val entity = Gson().fromJson(json, LoginResponseEntity::class.java)
                    if (1 == entity.code && null != entity.userEntity) {

                        // The entity is replaced only when the expiry field differs, reported as
                        // 6; an unchanged expiry reports 7 and keeps the current object.
                        if (!application.userEntity.userOverTime.equals(entity.userEntity.userOverTime)) {
                            msg.what = 6

                            // The new tokens go to preferences, and the in-memory token becomes
                            // the "Null" placeholder again below.
                            sharedPreferencesHelper.put("access_key", entity.userEntity.accessKey)
                            sharedPreferencesHelper.put(
                                "0bea6ed9c24781980b3ae541b8c28942",
                                entity.userEntity.accessToken
                            )
                            sharedPreferencesHelper.put(
                                "609aebe24d4a4c38b125be1692d1dbf8",
                                entity.userEntity.refreshToken
                            )

                            application.userEntity = entity.userEntity
                            application.userEntity.accessToken = "Null"
                        } else {
                            msg.what = 7
                        }

                    } else if (401 == entity.code) {
                        //登录失效
                        msg.what = -1
                        val bundle = Bundle()
                        bundle.putString("msg", entity.msg)
                        msg.data = bundle
                    } else {
                        msg.what = 7
                    }
                } catch (e: JSONException) {
                    // Only JSONException is caught here, giving 5; a null response gives 4.
                    e.printStackTrace()
                    msg.what = 5
                }

            } else {
                msg.what = 4
            }
        }

        return msg
    }

    /**
     * 公共函数-用户登录
     * @return Message
     */
    fun userLogin(relogin: Int, username: String?, password: String?): Message {
        // Logs in with a name or address and a password, after ensuring a domain, and stores the
        // credentials on success.
        var msg = Message()

        if (TextUtils.isEmpty(application.serverDomain)) {
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }

        val sb = StringBuilder()
        sb.append(application.serverDomain)
        sb.append("?p=apido&c=1&t=user_login&lang=")
        sb.append(application.currentAppLanguage).append("&v=")
        val url =
            sb.append(ViewGroupUtilsApi14.getVersionName(context)).toString()
        val builder = FormBody.Builder()
        builder.add("username", username!!) // 账号,手机号,邮箱
        builder.add("password", password!!) // 密码
        // Sent as given; the value's meaning is decided by the server.
        builder.add("relogin", relogin.toString())
        val response = httpRequest(url, builder)
        if (response != null) {
            try {
                val json = JSONObject(response).toString()
                val entity = Gson().fromJson(json, LoginResponseEntity::class.java)
                // Success needs Code 1 plus a user object, and it reports 10.
                if (1 == entity.code && null != entity.userEntity) {

                    if (null != entity.userEntity) {
                        sharedPreferencesHelper.put("login_mode", "user")
                        sharedPreferencesHelper.put("access_key", entity.userEntity.accessKey)
                        sharedPreferencesHelper.put(
                            "0bea6ed9c24781980b3ae541b8c28942",
                            entity.userEntity.accessToken
                        )
                        sharedPreferencesHelper.put(
                            "609aebe24d4a4c38b125be1692d1dbf8",
                            entity.userEntity.refreshToken
                        )
                        sharedPreferencesHelper.put("user_id", entity.userEntity.userID)
                        // The typed name and the encrypted typed password are saved alongside the
                        // tokens, together with the server's password under password2.
                        sharedPreferencesHelper.put("user_name_new", username)
                        sharedPreferencesHelper.put(
                            "password",
                            ViewGroupUtilsApi14.encryptU(password)
                        )
                        sharedPreferencesHelper.put(
                            "password2",
                            ViewGroupUtilsApi14.encryptU(entity.userEntity.loginPassword)
                        )
                    }

                    //单设一下备选域名(在线相对路径)
                    if (null != entity.userEntity && null != entity.userEntity.dataurls) {
                        // Same rule as autoRegister: an empty value clears the alternate-domain
                        // text, and only values longer than 10 characters replace it.
                        if ("" == entity.userEntity.dataurls || entity.userEntity.dataurls.length > 10) {
                            sharedPreferencesHelper.put(
                                "server_s1_1__",
                                entity.userEntity.dataurls
                            )
                        }
                    }

                    application.userEntity = entity.userEntity
                    // The real token is in preferences only; the placeholder set here is what
                    // later requests carry.
                    application.userEntity.accessToken = "Null"
                    application.isLogin = true

                    msg.what = 10

                } else if (-1 == entity.code) {
                    // Code -1 reaches here unchanged because the interceptor does not refresh for
                    // the login URL; it becomes 1102, or 88 when the account is locked.
                    msg.what = 1102

                    if (1 == entity.isLocked) {
                        //锁机
                        msg.what = 88
                    }

                    val bundle = Bundle()
                    bundle.putString("msg", entity.msg)
                    msg.data = bundle
                } else {
                    // Any other code becomes 11, or 88 when locked, with the server message
                    // attached.
                    msg.what = 11
                    if (1 == entity.isLocked) {
                        //锁机
                        msg.what = 88
                    }

                    val bundle = Bundle()
                    bundle.putString("msg", entity.msg)
                    msg.data = bundle
                }
            } catch (e: JSONException) {
                e.printStackTrace() //解析JSON出错
                msg.what = 9
            } catch (e: JsonSyntaxException) {
                e.printStackTrace() //解析JSON出错
                msg.what = 9
            }

        } else {
            msg.what = 8 //请求出错
        }

        return msg
    }

    /**
     * 公共函数-http请求(网络请求异常统一返回null)
     * @param url 请求接口地址
     * @param builder 要发送的参数
     * @return null:网络异常,其他:正常
     */
    fun httpRequest(url: String, builder: FormBody.Builder?): String? {
        // Each call builds a new client, so a changed serverHost or serverSsl takes effect on the
        // next request.
        val okHttpClient = httpRequestClient()
        val requestBody = httpRequestBody(builder)
        val request = Request.Builder()
        request.url(url)
        request.post(requestBody)
        try {
            // execute() blocks the calling thread; use closes the response whether the body is
            // read or not.
            okHttpClient.newCall(request.build()).execute().use { response ->
                return if (response.isSuccessful) {
                    // The body has already been passed through the decrypt step and Code handling
                    // in the interceptor, so callers get JSON text rather than what came over the
                    // wire.
                    response.body!!.string()
                } else {
                    null
                }
            }
        } catch (e: IOException) {
        }

        // An IOException, including a timeout, ends here with null, which callers treat as a
        // request failure.
        return null
    }

    /**
     * 公共函数-http请求
     * @param url 请求接口地址
     * @param builder 要发送的参数
     * @return true:请求成功,false:请求失败或网络异常
     */
    fun httpRequestSucceeded(url: String, builder: FormBody.Builder?): Boolean {
        // Like httpRequest, but it reports only whether the status was 2xx, and an I/O failure is
        // reported as false.
        val okHttpClient = httpRequestClient()
        val requestBody = httpRequestBody(builder)
        val request = Request.Builder()
        request.url(url)
        request.post(requestBody)
        try {
            okHttpClient.newCall(request.build()).execute().use { response ->
                return response.isSuccessful
            }
        } catch (e: IOException) {
            return false
        }

    }

    /**
     * 公共函数-HTTP请求的BODY内容
     * @param builder 要发送的参数
     * @return RequestBody
     */
    fun httpRequestBody(builder: FormBody.Builder?): RequestBody {
        // A null builder becomes an empty form body, so the interceptor can still read it and
        // sends only devid and devauthcode.
        return if (null == builder) {
            FormBody.Builder().build()
        } else {
            builder.build()
        }
    }

    /**
     * 公共函数-HTTP请求的客户端
     * @return OkHttpClient
     */
    fun httpRequestClient(): OkHttpClient {

        // The base builder carries the DNS override, the optional socket factory and the timeouts;
        // the interceptors added here run in the order they are added.
        val builder = httpRequestClientBuilder()

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor writes nothing.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(httpLoggingInterceptor)

        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val newRequest = chain.request().newBuilder()
                // The header holds the send time in milliseconds and is set before the body
                // rewrite; the rewrite keeps the header because it starts from newBuilder.
                newRequest.addHeader("timestamp", System.currentTimeMillis().toString())
                return chain.proceed(newRequest.build())
            }

        })

        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                // Every request built in this class is a POST, so a body is present.
                val requestBody = request.body!!
                val requestStr: String = try {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    // Reads the form as sent, where names and values are already URL-encoded, so
                    // the "devid=" test below looks at encoded text.
                    buffer.readString(StandardCharsets.UTF_8)
                } catch (e: IOException) {
                    e.printStackTrace()
                    ""
                }
                // 获取设备ID
                val devId = application.deviceID
                val devAuthcode = ViewGroupUtilsApi14.md5("hgr" + devId + "rgh")
                // An empty body becomes "devid=D&devauthcode=A"; a body containing "devid=", as
                // autoRegister's does, only gets "devauthcode=A&" in front; anything else, such as
                // "accessToken=Null", becomes "devid=D&devauthcode=A&accessToken=Null".
                val params = when {
                    "" == requestStr -> String.format("devid=%s&devauthcode=%s", devId, devAuthcode)
                    requestStr.contains("devid=") -> String.format("devauthcode=%s&%s", devAuthcode, requestStr)
                    else -> String.format("devid=%s&devauthcode=%s&%s", devId, devAuthcode, requestStr)
                }

                var newRequest =
                    if (params.contains("accessToken=Null")) {
                        // The placeholder is swapped for the stored access token; if none is
                        // stored, Kotlin's string concatenation inserts the text "null".
                        val body = params.replace(
                            "accessToken=Null",
                            "accessToken="
                                    + (sharedPreferencesHelper.getSharedPreference(
                                "0bea6ed9c24781980b3ae541b8c28942",
                                null
                            ) as String?)
                        ).toRequestBody(requestBody.contentType())
                        // The original content type, form-urlencoded for FormBody, is kept for the
                        // rewritten body.
                        request.newBuilder()
                            .post(body)
                            .build()

                    } else {
                        val body = params.toRequestBody(requestBody.contentType())
                        val newBuilder = request.newBuilder()
                        newBuilder
                            .post(body)
                            .build()
                    }

                // This is the first send; the body is read below so it can be decrypted and
                // checked.
                var response = chain.proceed(newRequest)

                // string() consumes and closes the body, so the method builds a new response body
                // at the end instead of returning this one.
                var responseStr = response.body!!.string()
                val mediaType = response.body!!.contentType()

                try {
                    // A non-empty decrypt result replaces the text; otherwise the raw reply is
                    // kept and parsed as it is.
                    val responseStrTemp = ViewGroupUtilsApi14.decrypt(responseStr)
                    if (!TextUtils.isEmpty(responseStrTemp)) {
                        responseStr = responseStrTemp
                    }

                    val jsonObject = JSONObject(responseStr)
                    // A reply without Code or not in JSON throws JSONException, and the response
                    // is returned with the text as decrypted so far.
                    val code = jsonObject.getInt("Code")

                    //登录接口本身不做token刷新
                    if (-1 == code && !newRequest.url.toUrl().toString().contains("user_login")) {

                        // Refreshing runs synchronously on the calling thread with its own client
                        // before this request is sent again.
                        val refreshRet = refreshAccessToken()
                        if (refreshRet) {
                            // The rebuilt body picks up the new stored token only when the
                            // placeholder was in the body; otherwise the same request is sent
                            // again unchanged.
                            if (params.contains("accessToken=Null")) {
                                val body = params.replace(
                                    "accessToken=Null",
                                    "accessToken="
                                            + (sharedPreferencesHelper.getSharedPreference(
                                        "0bea6ed9c24781980b3ae541b8c28942",
                                        null
                                    ) as String?)
                                ).toRequestBody(requestBody.contentType())
                                newRequest =  newRequest.newBuilder().post(body).build()
                            }

                            // OkHttp allows an application interceptor to call proceed again; the
                            // second reply's Code is not examined, so another -1 reaches the
                            // caller as it is.
                            response = chain.proceed(newRequest)

                            responseStr = response.body!!.string()

                            val responseStrTemp = ViewGroupUtilsApi14.decrypt(responseStr)
                            if (!TextUtils.isEmpty(responseStrTemp)) {
                                responseStr = responseStrTemp
                            }

                        } else {
                            // When refreshing fails, Code -1 is rewritten to 401 with the server's
                            // Msg, so callers take their 401 branch, report -1, and the keep-alive
                            // loop broadcasts login expiry.
                            val jsonObject2 = JSONObject(responseStr)
                            jsonObject2.put("Code", 401)
                            jsonObject2.put("Msg", jsonObject.getString("Msg"))
                            responseStr = jsonObject2.toString()
                        }

                    }
                } catch (e: JSONException) {

                    e.printStackTrace()
                }

                // Keeps the status and headers of the last response but replaces the body with the
                // processed text and the original media type.
                return response.newBuilder()
                    .body(responseStr.toResponseBody(mediaType))
                    .build()
            }

            // Posts both stored tokens to the refresh endpoint and, on Code 1, saves the new pair
            // from Data; it returns true only in that case.
            private fun refreshAccessToken(): Boolean {

                try {
                    val accessToken = sharedPreferencesHelper.getSharedPreference("0bea6ed9c24781980b3ae541b8c28942", null) as String?
                    val refreshToken = sharedPreferencesHelper.getSharedPreference("609aebe24d4a4c38b125be1692d1dbf8", null) as String?

                    val formEncodingBuilder = FormBody.Builder()
                    // A missing stored token throws NullPointerException, which the catch blocks
                    // below do not handle.
                    formEncodingBuilder.add("accessToken", accessToken!!)
                    formEncodingBuilder.add("refreshToken", refreshToken!!)

                    val builder = Request.Builder()
                    builder.url(application.serverDomain + "?p=apido&c=1&t=user_refreshToken&lang=" + application.currentAppLanguage + "&v=" + ViewGroupUtilsApi14.getVersionName(context))
                    builder.post(formEncodingBuilder.build())

                    // This client has no refresh interceptor of its own, so a failed refresh
                    // cannot start another refresh.
                    val clientBuilder = httpRequestClientBuilder()

                    clientBuilder.addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val newRequest = chain.request().newBuilder()
                            newRequest.addHeader("timestamp", System.currentTimeMillis().toString())
                            return chain.proceed(newRequest.build())
                        }

                    })

                    clientBuilder.addInterceptor(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val request = chain.request()
                            val requestBody = request.body!!
                            val requestStr: String = try {
                                val buffer = Buffer()
                                requestBody.writeTo(buffer)
                                buffer.readString(StandardCharsets.UTF_8)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                ""
                            }
                            // 获取设备ID
                            val devId = application.deviceID
                            val devAuthcode = ViewGroupUtilsApi14.md5("hgr" + devId + "rgh")
                            val params = when {
                                "" == requestStr -> String.format("devid=%s&devauthcode=%s", devId, devAuthcode)
                                // The refresh body has no devid, so the full device prefix is
                                // added, matching the outer interceptor.
                                requestStr.contains("devid=") -> String.format("devauthcode=%s&%s", devAuthcode, requestStr)
                                else -> String.format("devid=%s&devauthcode=%s&%s", devId, devAuthcode, requestStr)
                            }

                            val newRequest =
                                if (params.contains("accessToken=Null")) {
                                    val body = params.replace(
                                        "accessToken=Null",
                                        "accessToken="
                                                + (sharedPreferencesHelper.getSharedPreference(
                                            "0bea6ed9c24781980b3ae541b8c28942",
                                            null
                                        ) as String?)
                                    ).toRequestBody(requestBody.contentType())
                                    request.newBuilder()
                                        .post(body)
                                        .build()
                                } else {
                                    val body = params.toRequestBody(requestBody.contentType())
                                    request.newBuilder()
                                        .post(body)
                                        .build()
                                }

                            return chain.proceed(newRequest)
                        }

                    })


                    val client = clientBuilder.build()

                    // The reply is parsed directly as JSON here, without the decrypt step the
                    // outer interceptor applies.
                    val response = client.newCall(builder.build()).execute()
                    val resultJson = response.body!!.string()

                    val jsonObject = JSONObject(resultJson)
                    val code = jsonObject.getInt("Code")
                    // Any code other than 1 leaves the stored tokens as they are and falls through
                    // to the false return.
                    if (code == 1) {
                        val data = jsonObject.getJSONObject("Data")
                        val newAccessToken = data.getString("accessToken")
                        val newRefreshToken = data.getString("refreshToken")

                        // Both tokens are written before returning true, so the replay above reads
                        // the new access token from preferences.
                        sharedPreferencesHelper.put("0bea6ed9c24781980b3ae541b8c28942", newAccessToken)
                        sharedPreferencesHelper.put("609aebe24d4a4c38b125be1692d1dbf8", newRefreshToken)

                        return true
                    }
                } catch (e: IOException) {
                    // I/O and JSON failures count as an unsuccessful refresh, which makes the
                    // caller rewrite the reply to 401.
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return false


            }


        })

        return builder.build()
    }

    fun httpRequestClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        // When serverHost is set, every lookup ignores the requested hostname and returns
        // serverHost's addresses, so requests to any host, payment URLs included, connect to those
        // addresses.
        val customizedDns = this.application.serverHost

        if (!TextUtils.isEmpty(customizedDns)) {
            builder.dns(object : Dns {
                @Throws(UnknownHostException::class)
                override fun lookup(hostname: String): List<InetAddress> {
                    // InetAddress.getAllByName may throw UnknownHostException, which OkHttp
                    // reports as a failed call; httpRequest turns that into null.
                    return Arrays.asList(*InetAddress.getAllByName(customizedDns!!))
                }
            })

        }

        val serverDomain = application.serverDomain

        val sslDomainTxt = application.serverSsl
        // The certificate text is used only for https domains; a plain http domain or empty text
        // keeps the default socket factory.
        if (serverDomain.startsWith("https://") && !TextUtils.isEmpty(sslDomainTxt)) {
            try {
                if (sslDomainTxt.length < 10) {
                    //没有证书: 保留系统默认的证书和主机名校验
                } else {
                    // Text of 10 or more characters goes to OkHttpUtil.genSSLSocketFactory, paired
                    // with OkHttpUtil.IGNORE_SSL_TRUST_MANAGER_X509; if building it throws one of
                    // the exceptions below, the builder keeps its defaults.
                    builder.sslSocketFactory(
                        OkHttpUtil.genSSLSocketFactory(sslDomainTxt),
                        OkHttpUtil.IGNORE_SSL_TRUST_MANAGER_X509
                    )
                }
            } catch (e: NoSuchAlgorithmException) {
            } catch (e: KeyManagementException) {
            } catch (e: UnrecoverableKeyException) {
            } catch (e: CertificateException) {
            } catch (e: KeyStoreException) {
            } catch (e: IOException) {
            }

        }

        // Connect, read and write each have a separate 20 s limit; running past one throws an
        // IOException, which httpRequest reports as null.
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)

        return builder
    }

    companion object {

        @JvmStatic
        fun logRequestBody(body: RequestBody?) {
            // A null body is ignored; otherwise the body is written to a buffer and logged as
            // UTF-8 text.
            if (body == null) return
            val buffer = Buffer()
            body.writeTo(buffer)
            Log.i("AlcedoService", buffer.readString(StandardCharsets.UTF_8))
        }

        /**
         * Loop period in milliseconds, 20000 being 20 s; it is a mutable static field, used for
         * each alarm and for the early-firing check, so a new value applies from the next
         * scheduling.
         */
        @JvmField
        var ssLoopTime = 20000

        //收到循环ss请求指令
        private const val ACTION_SEND_SS_CONNECT_START = "com.flybird.alcedo.action.send.ss.connect.start"
        //收到循环ss请求的指令
        private const val ACTION_SEND_SS_CONNECT_LOOP = "com.flybird.alcedo.action.send.ss.connect.loop"
    }
}
