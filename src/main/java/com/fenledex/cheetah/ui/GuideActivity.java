/*
 * Runs the launch screen: it gates first use behind an agreement dialog, then starts and binds the
 * background service, and once it connects either goes straight to the main screen or loads the
 * remote config and logs in. Work runs on background threads (the shared executor, single-thread
 * executors, OkHttp callbacks), and most of it reports back by posting a Message whose `what` code
 * the main-looper handler turns into navigation, an error hint or the config-success path. A
 * nonzero `serviceClosed` in the config opens an update dialog; the in-app download writes an APK
 * to the external cache, then `prepareInstall` and `install` hand it to the system installer.
 * State shared across these steps lives in `application.configEntity`, `application.alcedoService`
 * and the view binding.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.databinding.ActivityGuideBinding;
import com.fenledex.cheetah.dialog.DialogOkCancel;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.entity.ConfigResponseEntity;
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.CrashHandler;
import com.fenledex.cheetah.util.UpgradeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import mobilebao.Mobilebao;

import net.belmevel.sdk.BelmeVel;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited `activity`, `application` and `context` fields and on
 * `removeALLActivity()`. The handler, the receiver and the click listeners all read
 * `application.configEntity`, so its value at the moment of each callback decides what the user
 * sees.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Progress and failure callback for the in-app APK download. `onProcess(100, 0)` is called
     * before the request to reset the bar, then `(total, 0)` once the body starts, then once after
     * every chunk written. `onFailed` is called on a network failure, a non-200 code or any
     * exception while saving.
     */
    public interface DownloadListener {
        public abstract void onFailed();

        public abstract void onProcess(int total, int received);
    }

    /**
     * Assigned in the constructor because its callbacks need the enclosing instance. On connect,
     * the service is stored both here and on `application`, because the worker runnables read it
     * only through `application.alcedoService`.
     */
    public final ServiceConnection serviceConnection;
    /**
     * Null until the service connects and again after it disconnects. `prepareInstall` and
     * `onActivityResult` check it before calling `exit()`.
     */
    public AlcedoService alcedoService;
    /**
     * Holds the result of `bindService`. `onDestroy` unbinds only when this is true, because
     * unbinding a connection that was never bound throws `IllegalArgumentException`.
     */
    public boolean bound;

    public ActivityGuideBinding binding;

    /**
     * Set on the main thread in `login()` before the runnable that reads them is queued, so the
     * worker sees the values chosen for that attempt.
     */
    public String userName;
    public String password;

    public GuideActivity() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The cast assumes the service is in the same process and returns its local
                // binder. A binder from another process would make it throw `ClassCastException`.
                AlcedoService.LocalBinder binder = (AlcedoService.LocalBinder) service;
                alcedoService = binder.getService();
                application.alcedoService = alcedoService;
                // An already logged-in session skips the config request and the login entirely.
                if (application.isLogin) {
                    goMain();
                } else {
                    loadConfig();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                alcedoService = null;
            }
        };
    }

    /**
     * Registered in `onCreate` for every package-removal broadcast, not only for the watched
     * package. Each removal re-runs the same installed-package check as the login-success branch:
     * if the watched package is still present, the prompt stays; if it is gone, the app proceeds
     * to the main screen.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                // 接收卸载广播
                try {
                    GuideActivity.this.binding.progressBar.setVisibility(View.GONE);
                    boolean isFind = false;
                    // `GET_UNINSTALLED_PACKAGES` also lists packages that were removed with their
                    // data kept, so such a package still counts as found.
                    List<PackageInfo> appList = activity.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                    for (PackageInfo pak : appList) {
                        if ("com.zfast.xyz".equals(pak.packageName)) {
                            isFind = true;
                            break;
                        }
                    }
                    // Throwing here sends the "not installed" case into the catch block, which
                    // goes to the main screen. Any other exception from the lookup ends up there
                    // as well.
                    if (!isFind) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    // Shows a prompt with two choices. Cancel continues to the main screen.
                    // Uninstall opens the system removal screen for the watched package, and its
                    // removal broadcast then brings control back to this receiver.
                    binding.layoutAbc.setVisibility(View.VISIBLE);
                    binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goMain();
                        }
                    });

                    binding.btnUninstall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Intent.ACTION_DELETE);
                            i.setData(Uri.parse("package:com.zfast.xyz"));
                            // `FLAG_ACTIVITY_NEW_TASK` lets the system uninstall screen start in
                            // its own task.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    });

                } catch (Exception e) {
                    goMain();
                }
            }
        }
    };

    /**
     * Bound to the main looper so that results posted from worker threads can touch the views.
     * Some `what` codes come from `loadConfig`; the others come from service methods, and only the
     * branch comments below describe them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // `getData()` returns an empty Bundle when none was set, so messages without text
            // yield "" here rather than null.
            String msgBody = msg.getData().getString("msg", "");

            switch (msg.what) {
                // 跳转登录
                case 7:
                // Both codes replace this screen with the login screen.
                case 11:
                    goLogin();
                    break;

                // 登录成功，进入主页
                case 6:
                // Login succeeded. Before going to the main screen, the app checks for the same
                // watched package as the removal receiver and, if it is installed, shows the
                // uninstall prompt instead.
                case 10:
                    binding.progressBar.setVisibility(View.GONE);
                    try {
                        boolean isFind = false;
                        List<PackageInfo> appList = activity.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
                        for (PackageInfo pak : appList) {
                            if ("com.zfast.xyz".equals(pak.packageName)) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind){
                            throw new PackageManager.NameNotFoundException();
                        }
                        binding.layoutAbc.setVisibility(View.VISIBLE);
                        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goMain();
                            }
                        });

                        binding.btnUninstall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_DELETE);
                                i.setData(Uri.parse("package:com.zfast.xyz"));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        });

                    } catch (Exception e) {
                        goMain();
                    }

                    break;

                // 网络不可用
                case 1:
                    // `true` hides the download and support buttons, because they cannot help
                    // without a network.
                    showHint(getString(R.string.network_not_available), true);
                    break;

                // 请求失败
                case 4:
                case 8:
                case 87:
                    // Shows the refresh button. The download-link and support buttons appear only
                    // if the device still reports a network connection.
                    showHint(getString(R.string.load_data_fail), false);
                    break;

                // 数据格式错误
                case 5:
                case 9:
                case 86:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    showHint(getString(R.string.load_data_fail), false);
                    break;
                // 服务端返回的错误信息
                case -1:
                case 85:
                case 88:
                    // Shows the server's own text, or an empty hint if the message carried none.
                    showHint(msgBody, false);
                    break;

                // 没有可用的服务器域名
                case 3:
                    Toast.makeText(context, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    showHint(getString(R.string.error_no_available_server_domain), false);
                    break;
                // 获取配置成功
                case 84: {
                    // 刷新 kefu 信息
                    String kefu_api = null;
                    // Used as the support key whenever the config is missing or has no `kefuKey`.
                    String kefu_key = "YOUR_KEFU_KEY";
                    if (application.configEntity != null) {
                        // Stays null when there is no config, and is passed as null to
                        // `BelmeVel.init` at the end of this branch.
                        kefu_api = application.configEntity.kefuApi;
                        String kefu_key_tmp = application.configEntity.kefuKey;
                        if (kefu_key_tmp != null) {
                            kefu_key = kefu_key_tmp;
                        }

                        // Reports device details through the service on a new single-thread
                        // executor, so this work stays off the main thread. If the service is gone
                        // by then, it does nothing.
                        Executors.newSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (application.alcedoService == null) return;

                                String devid = application.getDeviceID();
                                String sysid = "";
                                // Overwrites the empty default, so `sysid` is whatever
                                // `getMacAddress` returns.
                                sysid = UpgradeUtil.getMacAddress(activity);
                                String sysxh = Build.MODEL;
                                String sysver = Build.VERSION.RELEASE;

                                application.alcedoService.setup(devid, sysid, sysxh, sysver);
                            }
                        });

                        // Any nonzero `serviceClosed` opens the update dialog. The value 2 makes
                        // the update button open the download through the browser helper; any
                        // other nonzero value downloads the APK inside the app.
                        if (0 != application.configEntity.serviceClosed) {
                            binding.progressBar.setVisibility(View.GONE);
                            // One-element arrays let the anonymous listeners share mutable state.
                            // `isClickCancel` records that the close button cancelled the
                            // download, and `call` holds the request in flight so that the close
                            // button can cancel it.
                            final boolean[] isClickCancel = {false};
                            final Call[] call = {null};

                            final DialogOkCancel dialog = new DialogOkCancel(activity, R.style.ok_cancel_dialog);
                            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);
                            // The same view is later passed to `setContentView`, which replaces
                            // the content added here.
                            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            LinearLayout layoutBtn = view.findViewById(R.id.layout_btn);
                            final ProgressBar progressDownload = view.findViewById(R.id.progress_down);
                            final TextView tvContent = view.findViewById(R.id.tv_content);
                            final TextView tvTitle = view.findViewById(R.id.tv_title);

                            tvTitle.setText(getString(R.string.update_tip));
                            // Example: with version "2.4.0", the content reads the new-version
                            // text followed by "2.4.0", then the tip on the next line.
                            tvContent.setText(
                                    getString(R.string.find_new_version)
                                            + application.configEntity.version
                                            + "\n" + application.configEntity.serviceClosedTip);

                            final Button btnOk = view.findViewById(R.id.btn_ok);
                            btnOk.setText(getString(R.string.btn_update));
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The exit path of the cancel button sets the config to null,
                                    // so a late click does nothing.
                                    if (null == application.configEntity) {
                                        return;
                                    }
                                    // 跳转下载地址 网页下载
                                    if (application.configEntity.serviceClosed == 2) {
                                        // The button stays disabled and dimmed until the browser
                                        // helper reports `done()`, which prevents repeated
                                        // launches.
                                        btnOk.setEnabled(false);
                                        btnOk.setAlpha(0.8f);

                                        Executors.newSingleThreadExecutor().execute(new UpgradeUtil.BrowserUpgrade(application.configEntity.downloadUrl, application.configEntity.downurl2, GuideActivity.this.activity, new UpgradeUtil.BrowserListener() {
                                            @Override
                                            public void done() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        btnOk.setEnabled(true);
                                                        btnOk.setAlpha(1);
                                                    }
                                                });
                                            }
                                        }));

                                    } else {
                                        // The in-app download needs mounted external storage.
                                        // Without it the dialog closes, no request is made and the
                                        // screen stays behind the closed dialog.
                                        if (!Environment.getExternalStorageState().equals(
                                                Environment.MEDIA_MOUNTED)) {
                                            Toast.makeText(activity, getString(R.string.no_find_sd_card), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            return;
                                        }
                                        // Switches the dialog from the choice view to the progress
                                        // view.
                                        layoutBtn.setVisibility(View.GONE);
                                        tvContent.setVisibility(View.GONE);
                                        tvTitle.setText(getString(R.string.loading));
                                        progressDownload.setVisibility(View.VISIBLE);

                                        String strUrl = application.configEntity.downloadUrl;
                                        // Values that `isHttpUrl` rejects are turned into a URL by
                                        // `Mobilebao.getMyDownUrl` before use. The fallback
                                        // `downurl2` is handled the same way.
                                        if (!ViewGroupUtilsApi14.isHttpUrl(strUrl)) {
                                            strUrl = Mobilebao.getMyDownUrl(strUrl);
                                        }
                                        String finalUrl = strUrl;

                                        // Handles a failure of the primary download. If the user
                                        // did not cancel, it retries from `downurl2`, or just
                                        // closes the dialog when there is no fallback URL. If the
                                        // user cancelled, it closes the dialog and shows the
                                        // manual download and support buttons.
                                        final DownloadListener listener = new DownloadListener() {
                                            @Override
                                            public void onFailed() {
                                                // 用户关闭弹窗取消下载时不再重试
                                                if (!isClickCancel[0]) {
                                                    // Read at failure time, so it reflects the config as
                                                    // it stands then.
                                                    String url2 = application.configEntity.downurl2;
                                                    if (url2 == null) {
                                                        dialog.dismiss();

                                                    } else {
                                                        if (!ViewGroupUtilsApi14.isHttpUrl(url2)) {
                                                            url2 = Mobilebao.getMyDownUrl(url2);
                                                        }

                                                        // Handles a failure of the second attempt, with no
                                                        // further retry. If the user did not cancel, a
                                                        // failure notice is shown; if they cancelled, the
                                                        // manual download and support buttons are shown.
                                                        final DownloadListener fallbackListener = new DownloadListener() {
                                                            @Override
                                                            public void onFailed() {
                                                                // 用户关闭弹窗取消下载时不提示失败
                                                                if (!isClickCancel[0]) {
                                                                    dialog.dismiss();
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ViewGroupUtilsApi14.show(context, "更新失败，请重新下载安装");
                                                                        }
                                                                    });
                                                                } else {
                                                                    dialog.dismiss();
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            binding.btnDownloadLink.setVisibility(View.VISIBLE);
                                                                            binding.btnKefu.setVisibility(View.VISIBLE);
                                                                        }
                                                                    });
                                                                }


                                                            }

                                                            @Override
                                                            public void onProcess(int total, int received) {
                                                                // Example: `total` 2000000 and `received` 500000
                                                                // fill a quarter of the bar.
                                                                progressDownload.setMax(total);
                                                                progressDownload.setProgress(received);
                                                            }
                                                        };

                                                        // Resets the bar to 0 of 100 before the fallback
                                                        // request starts.
                                                        fallbackListener.onProcess(100, 0);
                                                        // 下载，使用okhtpp
                                                        OkHttpClient client = new OkHttpClient.Builder().build();
                                                        Request request = new Request.Builder()
                                                                .url(url2)
                                                                .build();


                                                        // Replaces the primary call in the shared slot, so
                                                        // the close button now cancels the fallback request.
                                                        call[0] = client.newCall(request);
                                                        call[0].enqueue(
                                                                new okhttp3.Callback() {
                                                                    @Override
                                                                    public void onFailure(Call call, IOException e) {
                                                                        fallbackListener.onFailed();
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call call, Response response) {
                                                                        FileOutputStream fileOutputStream = null;
                                                                        InputStream is = null;

                                                                        try {
                                                                            // A non-200 code closes the response and is handled
                                                                            // like any other I/O error, through the catch block
                                                                            // and `onFailed`.
                                                                            if (response.code() != 200) {
                                                                                response.close();
                                                                                throw new IOException();
                                                                            } else {
                                                                                is = response.body().source().inputStream();
                                                                                // `contentLength()` returns a long; the cast to int
                                                                                // sets the bar's maximum.
                                                                                int total = (int) response.body().contentLength();

                                                                                fallbackListener.onProcess(total, 0);
                                                                                // Both attempts write the same file name in the
                                                                                // external cache dir, which `install()` reads later.
                                                                                // `FileOutputStream` truncates any earlier copy.
                                                                                File file = new File(getExternalCacheDir(), "LieBao.apk");
                                                                                fileOutputStream = new FileOutputStream(file);
                                                                                // 开始进行下载
                                                                                byte[] buff = new byte[1024];
                                                                                int received = 0;
                                                                                int len = 0;
                                                                                while ((len = is.read(buff)) != -1) {
                                                                                    fileOutputStream.write(buff, 0, len);
                                                                                    received += len;
                                                                                    fallbackListener.onProcess(total, received);
                                                                                }
                                                                                // The stream is flushed and closed before
                                                                                // `prepareInstall` so the installer sees the
                                                                                // complete file. The second close in `finally` then
                                                                                // has no effect.
                                                                                fileOutputStream.flush();
                                                                                fileOutputStream.close();
                                                                                // Runs on the OkHttp callback thread, not on the
                                                                                // main thread.
                                                                                prepareInstall();
                                                                            }
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                            fallbackListener.onFailed();
                                                                        } finally {
                                                                            // Closes each stream separately, so a failure
                                                                            // closing one still lets the other be closed.
                                                                            try {
                                                                                if (is != null) is.close();
                                                                            } catch (IOException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                            try {
                                                                                if (fileOutputStream != null)
                                                                                    fileOutputStream.close();
                                                                            } catch (IOException e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    }
                                                                });

                                                    }

                                                } else {
                                                    dialog.dismiss();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            binding.btnDownloadLink.setVisibility(View.VISIBLE);
                                                            binding.btnKefu.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                }


                                            }

                                            @Override
                                            public void onProcess(int total, int received) {
                                                progressDownload.setMax(total);
                                                progressDownload.setProgress(received);
                                            }
                                        };

                                        // Same reset for the primary attempt. The response
                                        // handling below mirrors the fallback but reports to
                                        // `listener`, whose `onFailed` can start the fallback.
                                        listener.onProcess(100, 0);
                                        // 下载，使用okhtpp
                                        OkHttpClient client = new OkHttpClient.Builder().build();
                                        Request request = new Request.Builder()
                                                .url(finalUrl)
                                                .build();


                                        // Stored so that the close button can cancel it. A
                                        // cancelled call reaches `onFailed` with `isClickCancel`
                                        // already set.
                                        call[0] = client.newCall(request);
                                        call[0].enqueue(
                                                new okhttp3.Callback() {
                                                    @Override
                                                    public void onFailure(Call call, IOException e) {
                                                        listener.onFailed();
                                                    }

                                                    @Override
                                                    public void onResponse(Call call, Response response) {
                                                        FileOutputStream fileOutputStream = null;
                                                        InputStream is = null;

                                                        try {
                                                            if (response.code() != 200) {
                                                                response.close();
                                                                throw new IOException();
                                                            } else {
                                                                is = response.body().source().inputStream();
                                                                int total = (int) response.body().contentLength();

                                                                listener.onProcess(total, 0);
                                                                File file = new File(getExternalCacheDir(), "LieBao.apk");
                                                                fileOutputStream = new FileOutputStream(file);
                                                                // 开始进行下载
                                                                byte[] buff = new byte[1024];
                                                                int received = 0;
                                                                int len = 0;
                                                                while ((len = is.read(buff)) != -1) {
                                                                    fileOutputStream.write(buff, 0, len);
                                                                    received += len;
                                                                    listener.onProcess(total, received);
                                                                }
                                                                fileOutputStream.flush();
                                                                fileOutputStream.close();
                                                                prepareInstall();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            listener.onFailed();
                                                        } finally {
                                                            try {
                                                                if (is != null) is.close();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            try {
                                                                if (fileOutputStream != null)
                                                                    fileOutputStream.close();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                            Button btnCancel = view.findViewById(R.id.btn_cancel);
                            // A version string ending in ".1" turns the secondary button into an
                            // exit. Example: "2.3.1" shows exit, while "2.3.10" does not end with
                            // ".1" and shows skip.
                            if (application.configEntity.version.endsWith(".1")) {
                                btnCancel.setText(getString(R.string.btn_exit));
                            } else {
                                btnCancel.setText(getString(R.string.btn_skip));
                            }
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //  跳过
                                    if (application.configEntity.version.endsWith(".1")) {
                                        // Clearing the config forces a fresh fetch if the config
                                        // is needed again before it is reloaded.
                                        application.configEntity = null;
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                        // Skipping returns to the loading state and logs in. The
                                        // config is still set, so `login()` goes straight to the
                                        // credential paths.
                                        binding.progressBar.setVisibility(View.VISIBLE);
                                        binding.tvWebsite.setVisibility(View.GONE);
                                        login();
                                    }
                                }
                            });
                            ImageButton btnClose = view.findViewById(R.id.btn_close);
                            btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With a download in flight, this only sets the cancel flag
                                    // and cancels the call; the listener's `onFailed` then closes
                                    // the dialog. Before any download starts, it closes the dialog
                                    // directly and shows the manual download and support buttons.
                                    if (call[0] != null) {
                                        isClickCancel[0] = true;
                                        call[0].cancel();
                                    } else {
                                        dialog.dismiss();
                                        binding.btnDownloadLink.setVisibility(View.VISIBLE);
                                        binding.btnKefu.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            //提示 遮盖掉点击屏幕消失弹出框
                            dialog.setContentView(view);
                            // Not cancelable, so back presses and touches outside the dialog do
                            // not dismiss it.
                            dialog.setCancelable(false);
                            dialog.show();
                            // Shows the website link on the screen behind the dialog.
                            GuideActivity.this.binding.tvWebsite.setVisibility(View.VISIBLE);
                        } else {
                            login();
                        }
                        // Runs whether or not the update dialog was shown, as long as a config
                        // exists.
                        CrashHandler crashHandler = CrashHandler.sInstance;
                        crashHandler.uploadExceptionToServer(application.alcedoService);
                    } else {
                        login();
                    }
                    // Runs for every success message, including the case with no config, where the
                    // api value is still null.
                    BelmeVel.init(kefu_api, kefu_key);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the screen to its loading state: hides all hint views and buttons and shows the
     * progress bar.
     */
    public void hideHint() {
        binding.tvHintTitle.setVisibility(View.GONE);
        binding.tvHintContent.setVisibility(View.GONE);
        binding.btnRefresh.setVisibility(View.GONE);
        binding.btnDownloadLink.setVisibility(View.GONE);
        binding.btnKefu.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A cached config skips the network and posts the success code directly, so the handler path
     * is the same either way. Otherwise the request runs on `application.executorService`, and its
     * outcome is always posted as a single message.
     */
    public void loadConfig() {
        if (application.configEntity != null) {
            Message message = new Message();
            message.what = 84;
            handler.sendMessage(message);
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AlcedoService alcedoService = application.alcedoService;
                // Without the service, the runnable returns without posting anything, and the
                // screen stays in its loading state.
                if (alcedoService == null) return;

                String packageVersionName = ViewGroupUtilsApi14.getVersionName(activity);
                Message message = new Message();
                Bundle bundle;
                boolean hasServerDomain = true;
                if (TextUtils.isEmpty(alcedoService.application.serverDomain)) {
                    // 获取可用域名失败时直接发送其结果
                    message = alcedoService.getAvailableServerDomain();
                    hasServerDomain = 2 == message.what;
                }
                if (hasServerDomain) {
                    // The query carries the current language and package name, and the app version
                    // goes in the form body as "ver".
                    String url = alcedoService.application.serverDomain + "?p=apido&c=1&t=other_config&lang=" + alcedoService.application.language + "&v=" + alcedoService.application.packageName;
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    formBuilder.add("ver", packageVersionName);
                    String json = alcedoService.httpRequest(url, formBuilder);
                    // A null body is reported as a failed request, code 87.
                    if (null != json) {
                        try {
                            // Parsing first with `JSONObject` rejects malformed text with
                            // `JSONException`, before Gson maps the text to the response entity.
                            JSONObject jsonObject = new JSONObject(json);
                            json = jsonObject.toString();
                            Gson gson = new Gson();
                            ConfigResponseEntity data = gson.fromJson(json, ConfigResponseEntity.class);
                            // Code 1 stores the config and posts success. Code 401 posts -1, any
                            // other code posts 85; both carry the server's message text for the
                            // hint.
                            if (1 == data.code) {
                                // The config is passed through `fixedOtherConfig` and the result
                                // replaces it before it is stored globally.
                                data.configEntity = alcedoService.fixedOtherConfig(data.configEntity);
                                // 更新数据到本地数据和全局静态变量中
                                alcedoService.application.configEntity = data.configEntity;
                                if (null != data.configEntity) {
                                    String serverUrls = data.configEntity.dataurls;
                                    if (serverUrls != null) {
                                        // The stored server list is updated only when the new
                                        // value is empty or longer than 10 characters. Example: ""
                                        // clears it, "abc" is ignored and is not saved, and an
                                        // 11-character value is saved.
                                        if ("".equals(serverUrls) || serverUrls.length() > 10) {
                                            alcedoService.sharedPreferencesHelper.put("server_s1_1__", serverUrls);
                                        }
                                    }
                                }
                                alcedoService.sharedPreferencesHelper.put("server_l_1__", data.configEntity.zztime);
                                // Puts the skip-IP list into a static field of `ProxyConfig`,
                                // where every reader of that field sees it.
                                ProxyConfig.listFilterIP = data.configEntity.skipServerIPList;
                                message.what = 84;
                            } else if (401 == data.code) {
                                message.what = -1;
                                bundle = new Bundle();
                                bundle.putString("msg", data.msg);
                                message.setData(bundle);
                            } else {
                                message.what = 85;
                                bundle = new Bundle();
                                bundle.putString("msg", data.msg);
                                message.setData(bundle);
                            }
                        } catch (JSONException | JsonSyntaxException e) {
                            // Malformed JSON or a shape Gson cannot map is reported as code 86,
                            // which shows a format toast and the failure hint.
                            e.printStackTrace();
                            message.what = 86;
                        }
                    } else {
                        message.what = 87;
                    }
                }
                handler.sendMessage(message);
            }
        };
        application.executorService.execute(runnable);
    }

    /**
     * Chooses how to sign in and posts the service's result code to the handler. It needs the
     * config first: without it, this calls `loadConfig`, whose success code leads back here.
     */
    public void login() {
        if (application.configEntity == null) {
            loadConfig();
            return;
        }

        String old_user = (String) application.sharedPreferencesHelper.getSharedPreference("user_name", null);
        // Moves credentials from the old "user_name" key to "user_name_new" and logs in with them.
        // The old key is removed here, so this path runs at most once.
        if (old_user != null) {
            application.sharedPreferencesHelper.remove("user_name");
            application.sharedPreferencesHelper.put("user_name_new", old_user);
            userName = old_user;
            password = (String) application.sharedPreferencesHelper.getSharedPreference("password", null);
            // The stored password is decrypted with `decryptU` before use.
            password = ViewGroupUtilsApi14.decryptU(password);
            application.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (activity.application.alcedoService == null) return;

                    Message message = activity.application.alcedoService.userLogin(0, userName, password);
                    handler.sendMessage(message);
                }
            });
            return;
        }

        String mode = (String) application.sharedPreferencesHelper.getSharedPreference("login_mode", null);
        // A missing mode counts as device mode, which registers or logs in through
        // `autoRegister(0)` with no user input.
        if (mode == null || "device".equals(mode)) {
            application.executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (activity.application.alcedoService == null) return;

                    Message message = activity.application.alcedoService.autoRegister(0);
                    handler.sendMessage(message);
                }
            });
        } else if ("user".equals(mode)) {
            boolean remember = (boolean) application.sharedPreferencesHelper.getSharedPreference("remember", false);
            userName = (String) application.sharedPreferencesHelper.getSharedPreference("user_name_new", null);
            // User mode needs the remember flag and a non-empty stored user name; otherwise the
            // login screen opens.
            if (!remember || userName == null || "".equals(userName)) {
                goLogin();
                return;
            }
            password = (String) application.sharedPreferencesHelper.getSharedPreference("password", null);
            password = ViewGroupUtilsApi14.decryptU(password);
            // An empty decrypted password also sends the user to the login screen instead of
            // attempting a login.
            if (TextUtils.isEmpty(password)) {
                goLogin();
            } else {
                application.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.application.alcedoService == null) return;

                        Message message = activity.application.alcedoService.userLogin(0, userName, password);
                        handler.sendMessage(message);
                    }
                });
            }
        } else {
            // Any other stored mode value goes to the login screen.
            goLogin();
        }
    }

    public final void goLogin() {
        // Finishing this activity keeps Back on the login screen from returning here.
        Intent intent = LoginActivity.getIntent(activity, 1);
        startActivity(intent);
        finish();
    }

    public final void goMain() {
        // Line fetching starts at once, while MainActivity opens 500 ms later from the Timer's own
        // thread, and this activity then finishes.
        application.startFetchLines();

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `requestWindowFeature` must be called before any content is set, or Android throws an
        // `AndroidRuntimeException`, so these calls come before the binding is created.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = DataBindingUtil.setContentView(activity, R.layout.activity_guide);
        binding.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry returns to the loading state and runs `login()`, which reloads the
                // config first if there is none.
                hideHint();
                login();
            }
        });
        binding.tvWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads a config JSON stored under "other_other" and opens its `clientUrl` in a
                // viewer. A missing or empty value makes the tap do nothing.
                String json = (String) application.sharedPreferencesHelper.getSharedPreference("other_other", null);
                if (json == null || "".equals(json)) {
                } else {
                    Gson gson = new Gson();
                    ConfigEntity configEntity = gson.fromJson(json, ConfigEntity.class);
                    if (configEntity != null) {
                        Uri uri = Uri.parse(configEntity.clientUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        });
        binding.btnKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String json = (String) application.sharedPreferencesHelper.getSharedPreference("other_other", null);
                if (json == null || "".equals(json)) {
                } else {
                    Gson gson = new Gson();
                    ConfigEntity configEntity = gson.fromJson(json, ConfigEntity.class);
                    if (configEntity != null) {
                        // Sets up the support SDK with the stored config's api and key before
                        // opening its screen.
                        BelmeVel.init(configEntity.kefuApi, configEntity.kefuKey);
                        BelmeVel.startActivity(activity);
                    }
                }
            }
        });

        binding.btnDownloadLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转下载地址 网页下载
                if (null == application.configEntity) {
                    return;
                }
                // Disabled and dimmed until the browser helper reports `done()`, the same way as
                // the update button in the dialog.
                binding.btnDownloadLink.setEnabled(false);
                binding.btnDownloadLink.setAlpha(0.8f);

                Executors.newSingleThreadExecutor().execute(new UpgradeUtil.BrowserUpgrade(application.configEntity.downloadUrl, application.configEntity.downurl2, GuideActivity.this.activity, new UpgradeUtil.BrowserListener() {
                    @Override
                    public void done() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.btnDownloadLink.setEnabled(true);
                                binding.btnDownloadLink.setAlpha(1);
                            }
                        });
                    }
                }));
            }
        });

        // Starts in the loading state until the service connects and a result arrives.
        hideHint();

        // 切换语言
        Locale local = ViewGroupUtilsApi14.getLocal(application.language);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.setLocale(local);
        resources.updateConfiguration(config, dm);

        // Once the agreement has been accepted, later launches skip the dialog and start the
        // service at once.
        boolean isAgree = (boolean) application.sharedPreferencesHelper.getSharedPreference("agreement_is_agree", false);
        if (isAgree) {
            // 非首次启动 直接 启动 alcedoService
            // 和 guideActivity 绑定 ，并且 后台启动 service
            bound = bindService(new Intent(activity, AlcedoService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            startService(new Intent(activity, AlcedoService.class));
        } else {
            // 首次启动 弹出 同意政策 窗口，同意后，和 guideActivity 绑定 ，并且 后台启动 service
            final Dialog dialog = new Dialog(activity, R.style.ok_cancel_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            WebView webView = view.findViewById(R.id.webv_agreement);
            // The agreement page is loaded from the app's assets.
            webView.loadUrl("file:///android_asset/agreement.htm");
            WebSettings settings = webView.getSettings();
            // A later call turns JavaScript off again, and that later setting is the one in
            // effect.
            settings.setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置自适应屏幕，两者合用
            webView.getSettings().setLoadWithOverviewMode(true);
            //是否可缩放
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            //自适应屏幕
            webView.getSettings().setUseWideViewPort(false);
            // Text with no declared encoding is read as GBK.
            webView.getSettings().setDefaultTextEncodingName("gbk");
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(false);

            Button btnAgree = view.findViewById(R.id.btn_agree);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the acceptance first, so the dialog does not return on the next
                    // launch, then starts the service the same way as the accepted path.
                    application.sharedPreferencesHelper.put("agreement_is_agree", true);

                    bound = bindService(new Intent(activity, AlcedoService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                    startService(new Intent(activity, AlcedoService.class));
                    dialog.dismiss();
                }
            });
            Button btnRefused = view.findViewById(R.id.btn_refused);
            btnRefused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拒绝同意，关闭客户端
                    dialog.dismiss();
                    // Refusing closes the screen without ever starting the service.
                    finish();
                }
            });
            //提示 遮盖掉点击屏幕消失弹出框
            dialog.setContentView(view);
            // Not cancelable, so the user must press one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removal broadcasts carry a "package:" data URI, so the filter needs this scheme
        // for them to match.
        filter.addDataScheme("package");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bound) {
            // Unbinds only what was bound. The started service keeps running after the unbind.
            unbindService(serviceConnection);
        }
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Below API 26, the APK installs at once. From API 26, the app must be allowed to install
     * unknown apps; without that, the settings screen opens with request code 10 and
     * `onActivityResult` continues. If that screen cannot be opened, the service exits and every
     * activity closes.
     */
    public final void prepareInstall() {
        if (Build.VERSION.SDK_INT < 26) {// 低于8.0 立即安装apk
            install();
        } else if (application.getPackageManager().canRequestPackageInstalls()) { //8.0以上
            //安装未知来源apk权限
            install();
        } else {//没有未知来源安装权限
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            try {
                startActivityForResult(intent, 10);
            } catch (Exception e) {
                e.printStackTrace();
                if (alcedoService != null) {
                    alcedoService.exit();
                }
                removeALLActivity();
            }

        }
    }

    /**
     * Hands the downloaded APK to the system installer. From API 24, exposing a file URI throws
     * `FileUriExposedException`, so the file is shared through the FileProvider authority (package
     * name + ".provider") with a read grant. Older versions use a plain file URI.
     */
    public final void install() {
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intentInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentInstall.setDataAndType(
                    FileProvider.getUriForFile(activity, getPackageName() + ".provider",
                            new File(getExternalCacheDir(), "LieBao.apk")),
                    "application/vnd.android.package-archive");
        } else {
            intentInstall.setDataAndType(Uri.fromFile(new File(getExternalCacheDir(), "LieBao.apk")),
                    "application/vnd.android.package-archive");
            intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intentInstall);
    }

    /**
     * For request code 10, `RESULT_OK` re-runs `prepareInstall`, which checks the permission
     * again. Any other result exits the service and closes all activities.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (RESULT_OK == resultCode) {
                    prepareInstall();
                } else {
                    if (alcedoService != null) {
                        alcedoService.exit();
                    }
                    removeALLActivity();
                }
                break;
        }
    }

    /**
     * Shows an error hint with a refresh button and hides the spinner. The download-link and
     * support buttons are added only when `isHideAll` is false and a network connection is
     * present.
     */
    public void showHint(String message, boolean isHideAll) {
        binding.tvHintTitle.setVisibility(View.VISIBLE);
        binding.tvHintContent.setVisibility(View.VISIBLE);
        binding.tvHintContent.setText(message);
        binding.btnRefresh.setVisibility(View.VISIBLE);
        if (!isHideAll && ViewGroupUtilsApi14.isNetworkConnected(activity)) {
            binding.btnDownloadLink.setVisibility(View.VISIBLE);
            binding.btnKefu.setVisibility(View.VISIBLE);
        }
        binding.progressBar.setVisibility(View.GONE);
    }
}
