/*
 * Application object that holds process-wide state in public fields, shared by the screens and the
 * service: login, user, config, line lists, fetched entities and the codes from the last requests.
 * onCreate starts the VPN core and the crash handler, then reads the language and the device id
 * from the preferences, so those are set before any screen runs. Line fetching runs on the shared
 * thread pool and needs alcedoService to be set first. logout stops the VPN and clears the login
 * state. Message read marks are kept in the preferences as one comma-joined string of ids.
 */
package com.fenledex.cheetah;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.ChangeGroupEntity;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.entity.ExchangeVipEntity;
import com.fenledex.cheetah.entity.LineDataEntity;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.entity.OrderDetailEntity;
import com.fenledex.cheetah.entity.OrderEntity;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.entity.RetrievePasswordEntity;
import com.fenledex.cheetah.entity.TagEntity;
import com.fenledex.cheetah.entity.TgflBaobiaoEntity;
import com.fenledex.cheetah.entity.TgflIndexEntity;
import com.fenledex.cheetah.entity.TgflSkQueryEntity;
import com.fenledex.cheetah.entity.TgflTixianEntity;
import com.fenledex.cheetah.entity.ThirdPayEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.entity.UserMytgsItemEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.util.CrashHandler;
import com.fenledex.cheetah.util.SharedPreferencesHelper;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: shared state of the screens and of AlcedoService (set by GuideActivity once
 * bound). Its runnables are ScheduleUserTaskRunnable (refresh the user) and FetchLinesRunnable (fetch the lines).
 */
public class MainApplication extends Application {

    public AlcedoService alcedoService;
    /**
     * A cached pool reuses idle threads and makes new ones on demand, so tasks submitted from the
     * screens are not queued behind each other.
     */
    public ExecutorService executorService = Executors.newCachedThreadPool();
    public SharedPreferencesHelper sharedPreferencesHelper;
    public List<Activity> activityList = new ArrayList<>();
    public BaseService.State state = BaseService.State.Idle;

    public String language;
    public String lang;
    public String currentAppLanguage;
    public String packageName;
    public String deviceID;
    public String invitationCode = "";

    public String serverDomain;
    public String serverHost;
    public String serverSsl;

    public boolean isLogin;
    public boolean isShowReward;
    public int scheduleUserTimes;
    public int currentSSOnlineID;
    /** The VPN engine's messenger and type that the private-line list sends to; nothing binds one here. */
    public Messenger serviceMessenger;
    public int vpnType;

    public UserEntity userEntity;
    public ConfigEntity configEntity;
    public LineEntity currentLineEntity;
    public List<LineEntity> lineEntityList = new ArrayList<>();
    public List<TagEntity> tagEntityList = new ArrayList<>();
    public LineDataEntity privateLineDataEntity;
    public List<PayTypeEntity> payTypeEntityList;
    public OrderEntity orderEntity;
    public ThirdPayEntity thirdPayEntity;
    public List<UserMytgsItemEntity> userMytgsEntity;
    public List<TgflBaobiaoEntity> tgflBaobiaoEntityList;
    public TgflIndexEntity tgflIndexEntity;
    public TgflSkQueryEntity tgflSkQueryEntity;
    public List<TgflTixianEntity> tgflTixianEntityList;
    public ExchangeVipEntity exchangeVipEntity;
    public ChangeGroupEntity changeGroupEntity;
    public MessageEntity messageEntity;
    public List<MessageEntity> messageEntityList;
    public List<OrderDetailEntity> orderDetailEntityList;
    public List<BuyEntity> buyEntityList;
    public RetrievePasswordEntity retrievePasswordEntity;

    public String mobileRegisterCodeResponseData;
    public String mailRegisterCodeResponseData;
    public String mobileResetPasswordCodeResponseData;
    public String mailResetPasswordCodeResponseData;
    public String bindMobileCodeResponseData;
    public String bindMailCodeResponseData;

    @Override
    public void onCreate() {
        super.onCreate();
        Core.INSTANCE.init(this);
        CrashHandler.sInstance.init(this);
        // The preferences must exist before the language and device-id reads below, which both go
        // through them.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "alcedo");
        // The saved language, or on the first run the device's language code such as "en"; the
        // three language fields start out equal.
        language = (String) sharedPreferencesHelper.getSharedPreference("language", Locale.getDefault().getLanguage());
        lang = language;
        currentAppLanguage = language;
        packageName = getPackageName();
        // getDeviceID sets the field itself; this line stores the same value again.
        deviceID = getDeviceID();
    }

    /** A random id made on the first run and kept in the preferences. */
    public String getDeviceID() {
        // The preference is read only while the field is empty, so after the first call the cached
        // value is returned.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = (String) sharedPreferencesHelper.getSharedPreference("device_id", "");
            if (TextUtils.isEmpty(deviceID)) {
                // A random UUID's 32 hex digits with its four hyphens removed. It is saved at once
                // so later runs reuse it.
                deviceID = UUID.randomUUID().toString().replace("-", "");
                sharedPreferencesHelper.put("device_id", deviceID);
            }
        }
        return deviceID;
    }

    public List<LineEntity> getLineEntityList() {
        return lineEntityList;
    }

    public List<TagEntity> getTagEntityList() {
        return tagEntityList;
    }

    /** Fetches the lines, their load and the private lines, then broadcasts line.fetched. */
    public void startFetchLines() {
        // The requests run on the pool, not the caller's thread; the caller learns they have
        // finished only through the broadcast.
        executorService.execute(new FetchLinesRunnable(this));
    }

    public static class FetchLinesRunnable implements Runnable {
        public final MainApplication application;

        public FetchLinesRunnable(MainApplication application) {
            this.application = application;
        }

        @Override
        public void run() {
            // alcedoService must be set before startFetchLines is called.
            this.application.alcedoService.getLineList();
            // Iterates the tag list as it stands once getLineList returns; an empty list requests
            // no loads.
            for (TagEntity tag : this.application.getTagEntityList()) {
                this.application.alcedoService.getLineLoad(tag.getId());
            }
            this.application.alcedoService.getLineAloneList();
            // Sent through the local manager, so only receivers in this process get it. It goes
            // out once all the requests above return, whatever they returned.
            Intent intent = new Intent("com.flybird.alcedo.action.line.fetched");
            LocalBroadcastManager.getInstance(this.application.getApplicationContext()).sendBroadcast(intent);
        }
    }

    /** The login has ended: the VPN stops and the account is dropped. */
    public void logout() {
        // Stops the VPN first, then clears the fields the screens read for the account.
        Core.stopService();
        isLogin = false;
        userEntity = null;
        scheduleUserTimes = 0;
    }

    /** Read marks of the messages: the ids opened on this device, kept in the preferences. */
    public boolean isReadMessage(int id) {
        // Commas around both sides match whole ids. With ",3,12" stored, id 2 looks for ",2," in
        // ",,3,12," and is unread, while id 12 finds ",12," and is read.
        return ("," + sharedPreferencesHelper.getSharedPreference("read_message", "") + ",").contains("," + id + ",");
    }

    public void markMessageRead(int id) {
        if (!isReadMessage(id)) {
            // Appends ",<id>", so the stored text begins with a comma, as in ",3,12". The check
            // above skips ids already stored, so none repeat.
            sharedPreferencesHelper.put("read_message", sharedPreferencesHelper.getSharedPreference("read_message", "") + "," + id);
        }
    }

    public boolean isAllReadMessage() {
        // With no message list loaded, or an empty one, every message counts as read.
        if (messageEntityList != null) {
            for (MessageEntity messageEntity : messageEntityList) {
                if (!isReadMessage(messageEntity.id)) return false;
            }
        }
        return true;
    }
}
