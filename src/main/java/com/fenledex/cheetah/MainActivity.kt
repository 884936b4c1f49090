/*
 * Drives a proxy connection from the main screen: it picks the current line, shows account and
 * connection status, and starts or stops the shadowsocks service. A tap or an incoming intent
 * calls startConnectForAnimation, which blocks further taps, runs a 50 ms animation timer and
 * queues ConnectRunnable on the app executor. Workers report back as messages to handler. On what
 * 32 it rebuilds the only stored Profile from the current line and starts the service, while 30,
 * 31 and 33 reset to Stopped. Service state returns through the ShadowsocksConnection callback
 * into changeState, which lifts the tap block and ends the animation. Shared state lives on
 * application: setLastInfo fills it, setData draws the screen from it, and onCreate also writes
 * three acl files that the profile routes name.
 */
package com.fenledex.cheetah

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.transition.ViewGroupUtilsApi14
import com.a25b.b998.R
import com.fenledex.cheetah.databinding.ActivityMainBinding
import com.fenledex.cheetah.dialog.DialogOkCancel
import com.fenledex.cheetah.dialog.InvitationRewardClickListener
import com.fenledex.cheetah.dialog.RewardCloseListener
import com.fenledex.cheetah.entity.LineEntity
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig
import com.fenledex.cheetah.service.AlcedoService
import com.fenledex.cheetah.ui.BaseActivity
import com.fenledex.cheetah.ui.MyInfoActivity
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.utils.DirectBoot
import com.github.shadowsocks.utils.printLog
import com.yzq.zxinglibrary.android.CaptureActivity
import com.yzq.zxinglibrary.bean.ZxingConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import mobilebao.Mobilebao
import net.belmevel.sdk.MessageListener
import net.belmevel.sdk.BelmeVel

/**
 * Implements ShadowsocksConnection.Callback so that ssConnection, bound in onCreate and released
 * in onDestroy, can push service state into stateChanged.
 */
class MainActivity : BaseActivity(), ShadowsocksConnection.Callback {

    val TAG = "MainActivity"

    lateinit var binding: ActivityMainBinding
    /**
     * Set to false by startConnectForAnimation and back to true only when changeState receives
     * Stopped or Connected. A second tap during a pending attempt therefore returns at once.
     */
    var isClickable = true
    /**
     * Written only by changeState. Message 29 polls it so that a reconnect waits until the
     * previous connection has really stopped.
     */
    var isConnected = false
    /**
     * A new Timer is made on every connect attempt. closeConnectTimer cancels it and hides the
     * animation view but keeps the reference.
     */
    var connectTimer: Timer? = null //状态动画
    /**
     * Created in onResume and cancelled and nulled in onPause, so expiry ticks run only while the
     * activity is in the foreground.
     */
    var overTimeCheckTimer: Timer? = null //是否过期
    var countingDown = false // a tick has shown time left since the expiry dialog last showed

    /**
     * Registered with the system in onCreate for the refresh and relogin actions, and unregistered
     * in onDestroy.
     */
    lateinit var refreshBroadcastReceiver: RefreshBroadcastReceiver

    /**
     * A day-only pattern used to compare today with the stored sign_in_date. Locale.ROOT keeps the
     * formatted digits the same whatever the user's locale is.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

    /**
     * ssConnection delivers its callbacks through this main-looper handler, so stateChanged and
     * changeState can touch views directly.
     */
    val ssHandler = Handler(Looper.getMainLooper())
    val ssConnection = ShadowsocksConnection(ssHandler, true)

    /**
     * Receives results that worker runnables post, switching on msg.what. Optional text comes in
     * the bundle under msg and, for 33, a number under code. It runs on the main looper, so each
     * branch may update views and show toasts. Any what value not listed is ignored.
     */
    val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val bundle = msg.data
                // A missing msg key yields an empty string, so msgStr is never null.
                val msgStr = bundle.getString("msg", "")
                when (msg.what) {
                    1 -> {
                        Toast.makeText(
                            activity,
                            getString(R.string.network_not_available),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    3 -> {
                        Toast.makeText(
                            activity,
                            getString(R.string.error_no_available_server_domain),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    20 -> {
                        Toast.makeText(
                            activity,
                            getString(R.string.error_no_login),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Reconnect after a line or mode change. While isConnected is still true the
                    // message reposts itself every second, and only after changeState has reported
                    // Stopped does it start a new attempt. For example, if a stop is requested at
                    // 0 s and Stopped arrives at 1.5 s, the check at 2 s starts the connect.
                    29 -> {
                        if (isConnected) {
                            this.sendEmptyMessageDelayed(29, 1000L)
                        } else {
                            startConnectForAnimation()
                        }
                    }

                    // 30 and 31 only log their reason. changeState to Stopped then restores the
                    // grey icon and allows taps again.
                    30 -> {
                        Log.i(TAG,"send ss connect fail:"+ getString(R.string.error_access))
                        changeState(BaseService.State.Stopped,null)
                    }

                    31 -> {
                        Log.i(TAG,"send ss connect fail:"+ getString(R.string.error_data_format))
                        changeState(BaseService.State.Stopped,null)
                    }

                    // Success reply from the connect worker. If the service can stop it is
                    // stopped, otherwise the profile is rebuilt and the service started, and
                    // afterwards the AlcedoService loop is armed when configured.
                    32 -> {
                        Log.i(TAG,"send ss connect success")
                        val app = application
                        val lineEntity = app.currentLineEntity
                        if (lineEntity == null) {
                            Toast.makeText(
                                activity,
                                getString(R.string.select_line),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {

                            binding.tvCurrentLine.text = lineEntity.name

                            // With canStop true this acts as a toggle and only stops the service.
                            // The profile rebuild below runs only when no running service is
                            // reported.
                            if (app.state.canStop) {
                                Core.stopService()
                            } else if (app.currentLineEntity != null) {
                                // A labelled run block, so the early returns inside end only the
                                // profile setup and the loop configuration after it still runs.
                                run connect@{
                                    //代理端口
                                    DataStore.publicStore
                                        .putString("portProxy", 1080.toString())
                                    //本地DNS端口
                                    DataStore.publicStore
                                        .putString("portLocalDns", 5450.toString())

                                    // An unopenable database aborts this message. Other SQL
                                    // errors leave the existing profiles in place and setup
                                    // continues.
                                    val listProfiles: List<Profile>? = try {
                                        PrivateDatabase.profileDao.listAll()
                                    } catch (e: SQLiteCantOpenDatabaseException) {
                                        return@connect
                                    } catch (e: SQLException) {
                                        printLog(e)
                                        null
                                    }
                                    // When the query succeeded every stored profile is deleted, so
                                    // the one created next is the only profile. A null result from
                                    // a failed query skips the deletion.
                                    if (listProfiles != null) {
                                        PrivateDatabase.profileDao.deleteAll()
                                        DirectBoot.clean()
                                    }
                                    val profile = ProfileManager.createProfile()
                                    // Joins line name, ssname and user name with three
                                    // underscores, and a null part prints as null. For example,
                                    // line A, ssname s1 and user u give A___s1___u.
                                    profile.name =
                                        "${app.currentLineEntity?.name}___${app.currentLineEntity?.ssname}___${app.userEntity?.userName}"
                                    // Without suidao the line's own vpnIP and ssPort are used,
                                    // each with a fallback when null.
                                    if (app.currentLineEntity?.suidao.isNullOrEmpty()) {
                                        profile.host = app.currentLineEntity?.vpnIP ?: "null"
                                        profile.remotePort = app.currentLineEntity?.ssPort ?: 8008
                                    } else {
                                        // With suidao, Mobilebao.startSD must return text in
                                        // host:port form. An empty or null result stops the
                                        // connection, shows status_error and skips starting the
                                        // service.
                                        val sdStr =
                                            Mobilebao.startSD(app.currentLineEntity?.suidao, "")
                                        if (sdStr.isNullOrEmpty()) {
                                            stopConnect()
                                            ViewGroupUtilsApi14.show(activity, getString(R.string.status_error))
                                            return@connect
                                        } else {
                                            // Splits on the colon: a result such as x:9000 gives
                                            // host x and remote port 9000.
                                            val host = sdStr!!.split(":")
                                            profile.host = host[0]
                                            profile.remotePort = host[1].toInt()
                                        }
                                    }
                                    profile.password = app.currentLineEntity?.sspwd ?: ""
                                    // The method comes from sstype in lower case, or an empty
                                    // string when sstype is null.
                                    profile.method = app.currentLineEntity?.sstype?.lowercase() ?: ""
                                    // The route names one of the acl files written in onCreate.
                                    // Global mode uses jiandan-all; otherwise areaID 11 selects
                                    // jiandan-ss-china and every other area jiandan-ss.
                                    if (ProxyConfig.Instance.globalMode) {
                                        profile.route = "jiandan-all"
                                    } else {
                                        if (app.currentLineEntity?.areaID == 11) {
                                            profile.route = "jiandan-ss-china"
                                        } else {
                                            profile.route = "jiandan-ss"
                                        }
                                    }

                                    // The saved profile is read back by id. If that read gives
                                    // null, the id of a newly created profile is stored instead,
                                    // so profileId holds some id before Core.startService runs.
                                    ProfileManager.updateProfile(profile)
                                    val p = ProfileManager.getProfile(profile.id)
                                    //startService前配置号最新的profileId
                                    DataStore.publicStore.putLong(
                                        "profileId",
                                        p?.id ?: ProfileManager.createProfile().id
                                    )

                                    Core.startService()
                                }
                            }
                        }
                        //循环次数大于0，则要循环
                        val configEntity = app.configEntity
                        if (configEntity != null) {
                            // ssLoopTime is given in seconds and passed on in milliseconds, so 30
                            // becomes 30000. A null or zero value skips starting AlcedoService.
                            // This runs even after an early return from the connect block.
                            val ssLoopTime = configEntity.ssLoopTime ?: 0
                            if (ssLoopTime > 0) {
                                AlcedoService.ssLoopTime = ssLoopTime * 1000
                                val intent =
                                    Intent(activity, AlcedoService::class.java)
                                intent.setAction("com.flybird.alcedo.action.send.ss.connect.start")
                                startService(intent)
                            }
                        }
                    }

                    // Connect failure with a server message. State resets to Stopped first. Code
                    // -2 then offers a pay dialog, -3 a change-line dialog, and any other code,
                    // including a missing one read as 0, just shows the text.
                    33 -> {
                        Log.i(TAG,"send ss connect fail:"+ msgStr)
                        changeState(BaseService.State.Stopped)
                        val code = bundle.getInt("code", 0)
                        when (code) {
                            -2 -> {
                                val builder = DialogOkCancel.Builder(activity)
                                builder.setTitle(getString(R.string.sweet_tip))
                                builder.setContent(msgStr)
                                builder.setPositiveButtonText(getString(R.string.to_pay))
                                builder.setPositiveButtonClickListener(
                                    ToPayListener(
                                        this@MainActivity
                                    )
                                )
                                builder.setNegativeButtonText(getString(R.string.i_know))
                                builder.setNegativeButtonClickListener(IKnowListener)
                                builder.create().show()
                            }

                            -3 -> {
                                val builder = DialogOkCancel.Builder(activity)
                                builder.setTitle(getString(R.string.sweet_tip))
                                builder.setContent(msgStr)
                                builder.setPositiveButtonText(getString(R.string.change_line))
                                builder.setPositiveButtonClickListener(
                                    ChangeLineListener(
                                        this@MainActivity
                                    )
                                )
                                builder.setNegativeButtonText(getString(R.string.i_know))
                                builder.setNegativeButtonClickListener(IKnowLineListener)
                                builder.create().show()
                            }

                            else -> {
                                ViewGroupUtilsApi14.show(activity, msgStr)
                            }
                        }
                    }

                    // 48 and 49 show the same texts that 30 and 31 only log, and they leave the
                    // connection state unchanged.
                    48 -> {
                        ViewGroupUtilsApi14.show(activity, getString(R.string.error_access))
                    }

                    49 -> {
                        ViewGroupUtilsApi14.show(activity, getString(R.string.error_data_format))
                    }

                    // Sign-in succeeded. The icon switches to the signed state and
                    // scheduleUserTimes is reset to 10 before ScheduleUserTaskRunnable starts.
                    50 -> {
                        binding.imgSign.setImageResource(R.mipmap.sign_02)
                        ViewGroupUtilsApi14.show(activity, getString(R.string.sign_in_success))
                        val app = application
                        Log.i("scheduleUserTask", "scheduleUserTask")
                        app.scheduleUserTimes = 10
                        // A new thread runs the task on every sign-in message and ends with it.
                        Thread(ScheduleUserTaskRunnable(app)).start()
                    }

                    // Shows the server's text exactly as sent.
                    51 -> {
                        ViewGroupUtilsApi14.show(
                            activity,
                            msgStr
                        )
                    }

                    else -> {

                    }
                }
            }
        }

    /**
     * Builds the screen from application state. It sets announcement, sign-in and share visibility
     * from config and user, gives each control its listener, then registers the relogin receiver,
     * picks the line, draws data, checks expiry, writes the acl files, sets Idle, binds the
     * service and finally acts on the launch intent.
     */
    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_main)
        val configEntity = application.configEntity
        // The announcement view keeps its layout default unless gonggao has text.
        if (!TextUtils.isEmpty(configEntity?.gonggao)) {
            binding.tvTip.text = configEntity?.gonggao
            binding.tvTip.visibility = VISIBLE
            binding.tvTip.setOnClickListener(TipClickListener(this@MainActivity))
        }
        // The sign-in icon is hidden when qdapk is null or empty.
        if (configEntity?.qdapk.isNullOrEmpty()) {
            binding.imgSign.visibility = GONE
        }
        val userEntity = application.userEntity
        // The second share entry is shown only for users whose userTglever is above zero.
        if (userEntity != null && userEntity.userTglever > 0) {
            binding.layoutShare2.visibility = VISIBLE
        }
        binding.imgMenu.setOnClickListener(MenuClickListener(this@MainActivity))
        binding.layoutConnect.setOnClickListener(ConnectClickListener(this@MainActivity))
        binding.layoutLineSelect.setOnClickListener(LineSelectClickListener(this@MainActivity))
        binding.layoutProxyModel.setOnClickListener(ProxyModelClickListener(this@MainActivity))
        binding.layoutVip.setOnClickListener(VipClickListener(this@MainActivity))
        binding.imgShare.setOnClickListener(ShareClickListener(this@MainActivity))
        binding.imgSign.setOnClickListener(SignClickListener(this@MainActivity))
        binding.layoutContact.setOnClickListener(ContactClickListener(this@MainActivity))
        binding.btnRecharge.setOnClickListener(RechargeClickListener(this@MainActivity))
        binding.layoutShare.setOnClickListener(ShareLayoutClickListener(this@MainActivity))
        binding.btnOp.setOnClickListener(OpClickListener(this@MainActivity))
        binding.layoutUserInfo.setOnClickListener(UserInfoClickListener(this@MainActivity))
        binding.layoutRecharge.setOnClickListener(RechargeLayoutClickListener(this@MainActivity))
        binding.layoutInvitationReward.setOnClickListener(
            InvitationRewardClickListener(
                this@MainActivity
            )
        )
        binding.layoutComputer.setOnClickListener(ComputerClickListener(this@MainActivity))
        binding.layoutInvitation.setOnClickListener(InvitationClickListener(this@MainActivity))
        binding.layoutShare2.setOnClickListener(Share2ClickListener(this@MainActivity))
        binding.layoutFeedback.setOnClickListener(FeedbackClickListener(this@MainActivity))
        binding.layoutLanguage.setOnClickListener(LanguageClickListener(this@MainActivity))
        binding.layoutMessage.setOnClickListener(MessageClickListener(this@MainActivity))
        binding.layoutSwitchAccount.setOnClickListener(
            SwitchAccountClickListener(
                this@MainActivity
            )
        )
        binding.layoutMyInfo.setOnClickListener(MyInfoClickListener(this@MainActivity))
        binding.layoutScan.setOnClickListener(ScanClickListener(this@MainActivity))

        //刷新广播
        refreshBroadcastReceiver = RefreshBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.flybird.alcedo.action.message.refresh")
        intentFilter.addAction("com.flybird.alcedo.action.relogin")
        registerReceiver(refreshBroadcastReceiver, intentFilter)

        // setLastInfo must run before setData, so that currentLineEntity and globalMode are
        // already set when the line name and mode labels are drawn.
        setLastInfo()
        setData()
        showOverTime()

        //更新acl文件
        val skipIpList = ProxyConfig.listFilterIP?.joinToString("") {
            "${it.replace("\n", "")}/32\n"
        } ?: ""

        val assetManager = Core.app.assets
        // Each of the three asset templates is read whole as UTF-8, its #skipIpList# marker is
        // replaced, and the result is written under the same file name in noBackupFilesDir,
        // overwriting the earlier copy. An IOException on any file skips the remaining ones and is
        // only logged.
        try {
            val allContent =
                assetManager.open("acl/jiandan-all.acl").use { inStream ->
                    ByteArrayOutputStream().apply { inStream.copyTo(this) }.toByteArray()
                        .toString(charset = Charsets.UTF_8).replace("#skipIpList#", skipIpList)
                }
            File(Core.deviceStorage.noBackupFilesDir, "jiandan-all.acl").outputStream()
                .use { outStream ->
                    allContent.byteInputStream().use { inStream ->
                        inStream.copyTo(
                            outStream
                        )
                    }
                }
            val ssContent =
                assetManager.open("acl/jiandan-ss.acl").use { inStream ->
                    ByteArrayOutputStream().apply { inStream.copyTo(this) }.toByteArray()
                        .toString(charset = Charsets.UTF_8).replace("#skipIpList#", skipIpList)
                }
            File(Core.deviceStorage.noBackupFilesDir, "jiandan-ss.acl").outputStream()
                .use { outStream ->
                    ssContent.byteInputStream().use { inStream ->
                        inStream.copyTo(
                            outStream
                        )
                    }
                }
            val chinaContent =
                assetManager.open("acl/jiandan-ss-china.acl").use { inStream ->
                    ByteArrayOutputStream().apply { inStream.copyTo(this) }.toByteArray()
                        .toString(charset = Charsets.UTF_8).replace("#skipIpList#", skipIpList)
                }
            File(Core.deviceStorage.noBackupFilesDir, "jiandan-ss-china.acl").outputStream()
                .use { outStream ->
                    chinaContent.byteInputStream().use { inStream ->
                        inStream.copyTo(
                            outStream
                        )
                    }
                }
        } catch (e: IOException) {
            Log.e("Core", "updateJianDanAcl", e)
        }

        // Idle falls to the else branch of changeState: it only records application.state and
        // logs. The service's real state arrives later through stateChanged.
        changeState(BaseService.State.Idle)

        // Binds with this activity as the callback. onDestroy disconnects it.
        ssConnection.connect(this, this)

        // Launch intents may carry disconnect, connect, exit or relogin. Relogin work runs on the
        // executor, off the UI thread.
        if (intent != null) {
            if ("com.flybird.alcedo.action.disconnect" == intent.action) {
                stopConnect()
            } else if ("com.flybird.alcedo.action.connect" == intent.action) {
                startConnectForAnimation()
            } else if ("com.flybird.alcedo.action.exit" == intent.action) {
                // Asks alcedoService to exit if it exists, then closes every activity through
                // removeALLActivity.
                application.alcedoService?.exit()
                removeALLActivity()
            } else if ("com.flybird.alcedo.action.relogin" == intent.action) {
                application.executorService.execute(ReloginRunnable(this@MainActivity))
            }
        }
    }

    /**
     * Handles actions for an instance that already exists. Relogin is not checked here; it arrives
     * through refreshBroadcastReceiver instead.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if ("com.flybird.alcedo.action.disconnect" == intent.action) {
            stopConnect()
        } else if ("com.flybird.alcedo.action.connect" == intent.action) {
            startConnectForAnimation()
        } else if ("com.flybird.alcedo.action.exit" == intent.action) {
            application.alcedoService?.exit()
            removeALLActivity()
        }
    }

    /**
     * Registers the local line.fetched receiver and the BelmeVel listener for the foreground
     * period, and onPause removes both. The expiry timer fires immediately and then every second,
     * posting OnResumeTimerRunnable to the UI thread.
     */
    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction("com.flybird.alcedo.action.line.fetched")
        LocalBroadcastManager.getInstance(context!!).registerReceiver(broadcastReceiver, filter)

        BelmeVel.addMessageListener(kefuListener)
        showMessageNum()
        if (overTimeCheckTimer == null) {
            overTimeCheckTimer = Timer()
        }
        overTimeCheckTimer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread(OnResumeTimerRunnable(this@MainActivity))
            }
        }, 0, 1000L) //隔一秒执行一次
    }

    /**
     * One instance lives for the whole activity. The same object is added in onResume and removed
     * in onPause, which the removal needs in order to match.
     */
    val kefuListener: MessageListener = KefuMessageListener(this@MainActivity)


    /**
     * Mirrors onResume. Nulling the timer makes onResume build a new one, because a cancelled
     * java.util.Timer rejects new tasks.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(broadcastReceiver)
        BelmeVel.removeMessageListener(kefuListener)
        showMessageNum()
        if (overTimeCheckTimer != null) {
            overTimeCheckTimer!!.cancel()
            overTimeCheckTimer = null
        }

    }

    /**
     * Releases the system receiver and the service binding that onCreate set up.
     */
    public override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(refreshBroadcastReceiver)
        ssConnection.disconnect(this)
    }

    /**
     * When a new line list arrives, the current line is chosen again and the screen redrawn. It is
     * active only between onResume and onPause.
     */
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.flybird.alcedo.action.line.fetched" == intent.action) {
                setLastInfo()
                setData()
            }
        }
    }

    /**
     * Redraws on every return to view, so account and line changes made in other screens show up.
     */
    override fun onStart() {
        super.onStart()
        setData()
    }

    /**
     * Request code 7 is the camera permission request. A grant opens the scanner; a denial or an
     * empty result shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 7) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivityForResult()
            } else {
                //没有权限
                Toast.makeText(
                    activity,
                    getString(R.string.open_camera_permission),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Code 3 returns from line selection and 4 from proxy mode selection. Both stop a running
     * connection and post 29 a second later, which waits for Stopped before reconnecting. Code 5
     * is the scanner, whose text is only toasted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            if (RESULT_OK == resultCode) {
                // Saves the chosen line id, so setLastInfo can restore it on the next launch.
                application.sharedPreferencesHelper.put(
                    "line_id",
                    application.currentLineEntity?.id
                )
                if (application.state.canStop) {
                    stopConnect()
                }
                handler.sendEmptyMessageDelayed(29, 1000L)
            }
        } else if (requestCode == 4) {
            if (RESULT_OK == resultCode) {
                if (ProxyConfig.Instance.globalMode) {
                    binding.tvProxyModel.text = getString(R.string.global_model)
                } else {
                    binding.tvProxyModel.text = getString(R.string.intelligent_model)
                }
                if (application.state.canStop) {
                    stopConnect()
                }
                handler.sendEmptyMessageDelayed(29, 1000L)
            }
        } else if (requestCode == 5) { //扫一扫结果
            if (RESULT_OK == resultCode && data != null) {
                val codedContent = data.getStringExtra("codedContent") //扫描结果
                Toast.makeText(activity, codedContent, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Back moves the task to the background instead of finishing, so the activity and its service
     * binding stay alive.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * Handles the back key the same way and consumes it. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The profile name is dropped; only the state and message reach changeState.
     */
    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) =
        changeState(state, msg)

    //设置状态
    fun changeState(state: BaseService.State, msg: String? = null) {
        application.state = state
        when (state) {
            BaseService.State.Stopped -> {
                Log.d(TAG, "Stopped")
                isConnected = false
                isClickable = true
                closeConnectTimer()
                binding.imgPower.setImageResource(R.mipmap.power_gray)
                binding.tvConnectStatus.setTextColor(Color.GRAY)
                binding.tvConnectStatus.text = getString(R.string.status_disconnected)
                application.executorService.execute(StopStateRunnable(this@MainActivity))
                ViewGroupUtilsApi14.show(activity, msg)
            }

            BaseService.State.Stopping -> {
                Log.d(TAG, "Stopping")
            }

            BaseService.State.Connecting -> {
                Log.d(TAG, "Connecting")
            }

            BaseService.State.Connected -> {
                Log.d(TAG, "Connected")
                isConnected = true
                isClickable = true
                closeConnectTimer()
                binding.imgPower.setImageResource(R.mipmap.power_blue)
                binding.tvConnectStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
                binding.tvConnectStatus.text = getString(R.string.status_connected)
            }

            else -> Log.d(TAG, state.toString())
        }
    }

    /**
     * Draws account, reward popup, line, contact, mode and sign-in icon from application state. It
     * is called from onCreate, onStart and the line.fetched receiver, so each part must tolerate
     * repeat calls.
     */
    fun setData() {
        //用户信息
        val userEntity = application.userEntity
        if (userEntity != null) {
            // A user with neither email nor mobile is shown the register label and the two extra
            // user views.
            if (TextUtils.isEmpty(userEntity.email) && TextUtils.isEmpty(userEntity.mobile)) {
                binding.btnOp.setText(R.string.btn_register_self)
                binding.vUser1.visibility = VISIBLE
                binding.vUser2.visibility = VISIBLE
            } else {
                binding.btnOp.text = application.userEntity?.groupName
                binding.vUser1.visibility = GONE
                binding.vUser2.visibility = GONE
            }
            val rewardConfig = application.configEntity
            // isShowReward 0 in the config suppresses the popup. Otherwise a per-user preference,
            // such as is_show_reward42 for user 42, records whether the popup was already shown.
            if (rewardConfig != null && rewardConfig.isShowReward == 0) {
                application.isShowReward = true
            } else {
                val rewardKey = if (application.userEntity == null) {
                    "is_show_reward"
                } else {
                    "is_show_reward" + application.userEntity!!.userID
                }
                application.isShowReward = application.sharedPreferencesHelper.getSharedPreference(
                    rewardKey, false
                ) as Boolean
            }
            // The flag is saved before showing, so the popup appears at most once per key. Of
            // those users, only ones with userSxid at or below zero actually get the dialog.
            if (!application.isShowReward) {
                application.isShowReward = true
                val rewardKey = if (application.userEntity == null) {
                    "is_show_reward"
                } else {
                    "is_show_reward" + application.userEntity!!.userID
                }
                application.sharedPreferencesHelper.put(rewardKey, true)
                if (application.userEntity == null || application.userEntity!!.userSxid <= 0) {
                    val dialog = Dialog(activity, R.style.reward_dialog)
                    val view =
                        LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null)
                    dialog.addContentView(
                        view,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    val img = view.findViewById<View>(R.id.img_reward) as ImageView
                    img.setOnClickListener(RewardCloseListener(activity, dialog))
                    dialog.setContentView(view)
                    dialog.setCancelable(false)
                    dialog.show()
                    val window = dialog.window
                    window!!.setWindowAnimations(R.style.reward_dialog_anim)
                    val layoutParams = window.attributes
                    window.setAttributes(layoutParams)
                }
            }
            binding.tvAccount.text = application.userEntity?.userName
            // Keeps the first ten characters of userOverTime followed by the over_time label.
            binding.tvOverDate.text =
                application.userEntity?.userOverTime?.substring(0, 10) + " " + getString(R.string.over_time)
        }

        //线路信息
        val currentLineEntity = application.currentLineEntity
        if (currentLineEntity != null) {
            binding.tvCurrentLine.text = currentLineEntity.name
        } else {
            binding.tvCurrentLine.text = getString(R.string.auto_select_desc)
        }

        //联系我们
        val configEntity = application.configEntity
        // The contact label gets qqCode only when there is no kefuHtml. Otherwise showMessageNum
        // fills it with the unread count.
        if (TextUtils.isEmpty(configEntity?.kefuHtml)) {
            binding.tvContact.text = configEntity?.qqCode //qq
        }

        if (ProxyConfig.Instance.globalMode) {
            binding.tvProxyModel.text = getString(R.string.global_model)
        } else {
            binding.tvProxyModel.text = getString(R.string.intelligent_model)
        }
        //签到
        val today = Date(System.currentTimeMillis())
        // The sign icon shows the signed state when the stored sign_in_date equals today in
        // yyyy-MM-dd form.
        if (simpleDateFormat.format(today) == application.sharedPreferencesHelper.getSharedPreference(
                "sign_in_date",
                null
            )
        ) {
            binding.imgSign.setImageResource(R.mipmap.sign_02)
        } else {
            binding.imgSign.setImageResource(R.mipmap.sign_01)
        }
    }

    //获取上次选择线路信息
    fun setLastInfo() {
        val lastLineId = application.sharedPreferencesHelper.getSharedPreference(
            "line_id",
            0
        ) as Int //上一次选择线路id
        var lineEntity: LineEntity? = null //上一次选择线路
        if (lastLineId != 0) {
            val privateLineDataEntity = application.privateLineDataEntity
            if (privateLineDataEntity != null) {
                val list = privateLineDataEntity.lineEntityList
                if (list != null) {
                    for (e in list) {
                        if (e.id == lastLineId) {
                            lineEntity = e
                        }
                    }
                }
            }
            if (lineEntity == null) {
                for (e in application.lineEntityList) {
                    if (e.id == lastLineId && 1 == e.canConnect && 100 > e.load) {
                        lineEntity = e
                    }
                }
            }
        }
        if (lineEntity == null) {
            for (e in application.lineEntityList) {
                if (1 == e.canConnect && 100 > e.load) {
                    lineEntity = e
                }
            }
        }
        application.currentLineEntity = lineEntity
        //代理模式
        val proxyModel = application.sharedPreferencesHelper.getSharedPreference(
            "proxy_mode",
            0
        ) as Int
        ProxyConfig.Instance.globalMode = proxyModel != 0
    }

    /**
     * Opens the scanner with request code 5, whose result onActivityResult toasts.
     */
    fun startCaptureActivityForResult() {
        val intent = Intent(activity, CaptureActivity::class.java)
        val config = ZxingConfig()
        //设置是否显示底部布局，包含闪光灯和相册
        config.isShowbottomLayout = true
        //是否在扫描成功后有提示音
        config.isPlayBeep = true
        //配置扫描成功是否需要震动
        config.isShake = true
        // 配置显示底部“相册”控件是否显示
        config.isShowAlbum = true
        //是否显示闪光灯控件
        config.isShowFlashLight = true
        //扫描成功是否有提示音
        config.isPlayBeep = true
        //扫描成功是否震动
        config.isShake = true

        config.isDecodeBarCode = true
        config.reactColor = R.color.colorPrimary //设置扫描框四个角的颜色
        config.frameLineColor = R.color.colorWhite //设置扫描框边框颜色
        config.isFullScreenScan = true //是否全屏扫描
        intent.putExtra("zxingConfig", config)
        startActivityForResult(intent, 5)
    }

    /**
     * Does nothing when no connect attempt has yet created a timer.
     */
    fun closeConnectTimer() {
        if (connectTimer != null) {
            connectTimer!!.cancel()
            binding.viewHide.visibility = GONE
        }
    }

    /**
     * The dialog appears only when the user is missing or has exptimes below 1, and the private
     * line list exists and is empty. A null private list gives false. A groupID above 2 chooses
     * the VIP text. Returns whether the dialog was shown.
     */
    fun showOverTime(): Boolean {
        var flag =
            !(application.userEntity != null && application.userEntity!!.exptimes >= 1L)
        if (flag) {
            flag = application.privateLineDataEntity?.lineEntityList?.isEmpty() == true
        }
        if (flag) {
            val builder = DialogOkCancel.Builder(activity)
            builder.title = getString(R.string.sweet_tip)
            if (application.userEntity != null && application.userEntity!!.groupID > 2) {
                builder.content = getString(R.string.vip_is_over_time)
            } else {
                builder.content = getString(R.string.trial_is_over_time)
            }
            builder.setPositiveButtonText(getString(R.string.to_pay))
            builder.setPositiveButtonClickListener(
                ToPayOverTimeListener(this@MainActivity)
            )
            builder.setNegativeButtonText(getString(R.string.i_know))
            builder.setNegativeButtonClickListener(IKnowOverTimeListener)
            builder.create().show()
        }
        return flag
    }

    //开始连接时动画状态
    fun startConnectForAnimation() {
        if (!isClickable) {
            return
        }
        if (application.currentLineEntity == null) {
            Toast.makeText(
                activity,
                getString(R.string.select_line),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            isClickable = false //点击后线程执行完再允许点击
            binding.imgPower.setImageResource(R.mipmap.power_blue)
            binding.viewHide.visibility = VISIBLE
            val params = binding.viewHide.layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroupUtilsApi14.dip2px(activity, 70f)
            binding.viewHide.layoutParams = params
            connectTimer = Timer()
            connectTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(ConnectTimerRunnable(this@MainActivity))
                }
            }, 0, 50L)
            binding.tvConnectStatus.text = getString(R.string.status_connecting)
            if (application.alcedoService != null) {
                binding.tvConnectStatus.text =
                    getString(R.string.status_connecting)
                application.executorService.execute(ConnectRunnable(this@MainActivity))
            }
        }
    }

    //重新登录
    inner class RefreshBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.flybird.alcedo.action.relogin" == intent.action) {
                application.executorService.execute(ReloginRunnable(this@MainActivity))
            }
        }
    }

    /**
     * Opens MyInfoActivity only when both config and user are loaded; otherwise the tap does
     * nothing.
     */
    fun doRegisterOrMyInfo() {
        val configEntity = application.configEntity
        val userEntity = application.userEntity //用户信息
        if (configEntity != null && userEntity != null) {
            val intent = Intent(activity, MyInfoActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Shows the BelmeVel unread count on the contact label. Zero hides it and counts above 99 show
     * 99+.
     */
    fun showMessageNum() {
        // Without the in-app page the label shows the QQ number that setData put there.
        if (TextUtils.isEmpty(application.configEntity?.kefuHtml)) {
            return
        }
        val unreadNum = BelmeVel.getUnreadMsgNum()
        if (unreadNum == 0) {
            binding.tvContact.visibility = GONE
            binding.tvContact.text = "0"
        } else {
            binding.tvContact.visibility = VISIBLE
            if (unreadNum > 99) {
                binding.tvContact.text = "99+"
            } else {
                binding.tvContact.text = unreadNum.toString()
            }
        }
    }

    /**
     * Stops the service only when its state allows it. Mobilebao.stopSD is called whenever the
     * current line has suidao, matching the startSD call in message 32.
     */
    fun stopConnect() {
        if (application.state.canStop) {
            Core.stopService()
        }
        if (!application.currentLineEntity?.suidao.isNullOrEmpty()) {
            Mobilebao.stopSD()
        }
    }

}
