/*
 * Runs the app from GuideActivity as on a real start. It covers first-run agreement and device
 * registration, login, the email password reset, email registration, binding an email, expiry, a
 * missing server setting, remembered login and the update download. Tests start or reset the test
 * server and set preferences where a start should skip steps. They then start services, build
 * GuideActivity, and call AppHost.settle, which runs the pending work and returns the screen that
 * is showing afterwards. That screen is cast to the expected activity, so navigating to the wrong
 * place fails the cast. Verification codes are taken from the server with lastCode.
 */
package com.fenledex.cheetah.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.AppHost;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.TestServer;
import com.fenledex.cheetah.util.SharedPreferencesHelper;
import com.github.shadowsocks.bg.BaseService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.ApiServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Rule
    public final TestRule screens = AppHost.screens();

    private static Activity agree() throws Exception {
        // Services start before GuideActivity is built. Clicking agree on the agreement dialog
        // begins the first-run flow, and settle returns the screen where it ends.
        AppHost.startServices();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        return AppHost.settle(guide);
    }

    @Test
    public void firstRunAgreeRegistersTheDeviceAndOpensMainWithAccountAndExpiry() throws Exception {
        ApiServer server = TestServer.start();
        MainActivity main = (MainActivity) agree();
        String account = main.application.userEntity.userName;
        // vipEnd is in seconds, so it is multiplied by 1000 for Date. Locale.ROOT keeps the
        // yyyy-MM-dd text independent of the machine's locale.
        long vipEnd = server.user(account).get("vipEnd").getAsLong();
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(vipEnd * 1000));
        assertEquals(account, main.binding.tvAccount.getText().toString());
        assertEquals(expiry + " " + main.getString(R.string.over_time), main.binding.tvOverDate.getText().toString());
    }

    /** A start in account mode with nothing remembered: GuideActivity opens the login screen. */
    private static LoginActivity loginScreen() throws Exception {
        SharedPreferencesHelper preferences = ((MainApplication) RuntimeEnvironment.getApplication()).sharedPreferencesHelper;
        // Agreement already accepted and account login mode chosen, with no remember flag or
        // stored credentials.
        preferences.put("agreement_is_agree", true);
        preferences.put("login_mode", "user");
        AppHost.startServices();
        return (LoginActivity) AppHost.settle(Robolectric.buildActivity(GuideActivity.class).setup().get());
    }

    /** The main screen shows the line that the start's line fetch chose. */
    private static MainActivity mainWithLine(Activity top) {
        MainActivity main = (MainActivity) top;
        // The line label must equal currentLineEntity.name.
        assertEquals(main.application.currentLineEntity.name, main.binding.tvCurrentLine.getText().toString());
        return main;
    }

    @Test
    public void logInOnTheLoginScreenAtStartOpensMainWithTheLinesAndConnects() throws Exception {
        TestServer.start();
        LoginActivity login = loginScreen();
        login.etAccount.setText("alice@example.com");
        login.etPassword.setText("alice123");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = mainWithLine(AppHost.settle(login));
        main.binding.layoutConnect.performClick();
        // settle lets the connection complete, so state reads Connected afterwards.
        AppHost.settle(main);
        assertEquals(BaseService.State.Connected, main.application.state);
    }

    @Test
    public void wrongPasswordAtStartOffersAnEmailResetAndTheNewPasswordLogsIn() throws Exception {
        ApiServer server = TestServer.start();
        LoginActivity login = loginScreen();
        login.etAccount.setText("bob@example.com");
        login.etPassword.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.settle(login);
        // The refusal is shown exactly once as a dialog with the server's text. Its OK opens
        // FindPasswordActivity.
        assertEquals(1, AppHost.dialogsShown("Wrong password"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        FindPasswordActivity find = (FindPasswordActivity) AppHost.settle(login);
        find.btnGetCode.performClick();
        AppHost.settle(find);
        // The reset code is the last one the server issued for that account, and the new password
        // must match its confirmation.
        find.etCode.setText(server.lastCode("bob@example.com"));
        find.etPassword.setText("bob-new-1");
        find.etPasswordConfirm.setText("bob-new-1");
        find.btnConfirm.performClick();
        AppHost.settle(find);
        // Cancel the screen's checkTimer, which would otherwise keep running after the test.
        find.checkTimer.cancel();
        assertTrue(find.isFinishing());

        // Back on the same login screen, the new password must log in and finish it.
        login.etPassword.setText("bob-new-1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.settle(login);
        assertTrue(login.isFinishing());
        assertEquals("bob@example.com", login.application.userEntity.email);
    }

    @Test
    public void guestLoginAtStartOpensMainWithTheLines() throws Exception {
        TestServer.start();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_guest_login).performClick();
        MainActivity main = mainWithLine(AppHost.settle(login));
        // Guest login stores device as the login mode.
        assertEquals("device", main.application.sharedPreferencesHelper.getSharedPreference("login_mode", null));
    }

    @Test
    public void registerByEmailAtStartOpensMainWithTheLines() throws Exception {
        ApiServer server = TestServer.start();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = (RegisterActivity) AppHost.settle(login);
        register.etAccount.setText("new@example.com");
        register.btnGetCode.performClick();
        AppHost.settle(register);
        register.etCode.setText(server.lastCode("new@example.com"));
        register.etPassword.setText("secret1");
        register.etPasswordConfirm.setText("secret1");
        // Tick the agreement box before confirming.
        register.cbAgree.setChecked(true);
        register.findViewById(R.id.btn_confirm).performClick();
        MainActivity main = mainWithLine(AppHost.settle(register));
        register.checkTimer.cancel();
        assertEquals("new@example.com", main.application.userEntity.email);
    }

    @Test
    public void guestBindsAnEmailWithItsPasswordThenSwitchesToItFromMyInfo() throws Exception {
        ApiServer server = TestServer.start();
        MainActivity main = (MainActivity) agree();
        main.binding.layoutMyInfo.performClick();
        MyInfoActivity info = (MyInfoActivity) AppHost.settle(main);
        // Cancel the dialog that MyInfoActivity shows on arrival, then open its mail row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        info.binding.layoutMail.performClick();
        BindMailActivity bind = (BindMailActivity) AppHost.settle(info);
        bind.binding.etMail.setText("kai@example.net");
        bind.binding.btnGetCode.performClick();
        AppHost.settle(bind);
        bind.binding.etCode.setText(server.lastCode("kai@example.net"));
        // Binding also sets a password for the guest, and the switch below logs in with that
        // password.
        bind.binding.edtPswd.setText("kai-own-1");
        bind.binding.btnConfirm.performClick();
        AppHost.settle(bind);
        bind.checkTimer.cancel();
        assertTrue(bind.isFinishing());

        info.binding.btnSwitchAccount.performClick();
        LoginActivity login = (LoginActivity) AppHost.settle(info);
        login.etAccount.setText("kai@example.net");
        login.etPassword.setText("kai-own-1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.settle(login);
        assertTrue(login.isFinishing());
        // main shares the application with the login screen, so its userEntity now holds the bound
        // email.
        assertEquals("kai@example.net", main.application.userEntity.email);
    }

    @Test
    public void timeRunningOutOnTheMainScreenShowsTheExpiryDialogOnce() throws Exception {
        TestServer.start();
        MainActivity main = (MainActivity) agree();
        // An exptimes of 1 second lies long past. After settle, the over-time timer must be gone,
        // the label must show the fixed expired text, and the trial-over dialog must have appeared
        // exactly once.
        main.application.userEntity.exptimes = 1;
        AppHost.settle(main);
        assertNull(main.getOverTimeCheckTimer());
        assertEquals("已到期", main.binding.tvOverTime.getText().toString());
        assertEquals(1, AppHost.dialogsShown(main.getString(R.string.trial_is_over_time)));
    }

    @Test
    public void withoutServerSettingShowsTheHint() throws Exception {
        TestServer.start();
        // Clear the address the server start just set. The start then stays on GuideActivity and
        // shows the network hint.
        System.clearProperty("vpn.server");
        Activity guide = agree();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(AppHost.screen(guide).contains(guide.getString(R.string.network_not_available)));
    }

    @Test
    public void laterRunLogsInTheRememberedAccountWithoutAskingAgain() throws Exception {
        TestServer.start();
        SharedPreferencesHelper preferences = ((MainApplication) RuntimeEnvironment.getApplication()).sharedPreferencesHelper;
        preferences.put("agreement_is_agree", true);
        preferences.put("login_mode", "user");
        preferences.put("remember", true);
        preferences.put("user_name_new", "alice@example.com");
        // The password is stored in the form ViewGroupUtilsApi14.encryptU produces. With remember
        // set, no agreement dialog appears and the start logs straight in.
        preferences.put("password", ViewGroupUtilsApi14.encryptU("alice123"));
        AppHost.startServices();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = (MainActivity) AppHost.settle(guide);
        assertEquals("alice@example.com", main.binding.tvAccount.getText().toString());
    }

    @Test
    public void updateDownloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
        ApiServer server = TestServer.start();
        // The server config now gives version 2.0 and closed = 1. The start then shows a dialog
        // whose OK begins the download.
        server.setConfig("closed", 1);
        server.setConfig("version", "2.0");
        // Mounted external storage and permission to request package installs let the file be
        // saved and handed to the installer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity guide = agree();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent install = null;
        // Polls up to 500 times, idling the main looper and sleeping 10 ms, until GuideActivity
        // has started an activity.
        for (int i = 0; i < 500 && install == null; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(guide).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is shared through the app's file provider, and the URI's last path segment
        // names the file in the external cache dir.
        assertEquals("com.a25b.b998.provider", install.getData().getAuthority());
        File saved = new File(guide.getExternalCacheDir(), install.getData().getLastPathSegment());
        // The saved file must equal the server's download resource byte for byte.
        assertArrayEquals(ApiServer.class.getResourceAsStream("/server/data/download").readAllBytes(), Files.readAllBytes(saved.toPath()));
    }
}
