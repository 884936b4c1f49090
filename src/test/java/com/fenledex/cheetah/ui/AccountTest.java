/*
 * Drives the login-related screens under Robolectric against the seeded test server. Before each
 * test, the server is started or reset, and AppHost.startWithConfig gives the application its
 * bound service and config, which the screens read. Tests build activities directly and click
 * their views. They then idle the main looper or poll with AppHost.await until the asynchronous
 * work has landed. Results are read from toasts, dialogs, the next started intent, and the
 * application's userEntity and isLogin fields.
 */
package com.fenledex.cheetah.ui;

import static com.fenledex.cheetah.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.a25b.b998.R;
import com.fenledex.cheetah.AppHost;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.TestServer;

import net.belmevel.sdk.BelmeVel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The login screen's error paths, switching account, forced logout and customer service (log in, guest login and
 * register from the start are in GuideActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TestRule screens = AppHost.screens();
    private ApiServer server;
    private MainApplication app;

    /** What GuideActivity leaves behind for the login screen: the bound service and the config. */
    @Before
    public void start() {
        // Reset the shared server to its seed accounts and point vpn.server at it before the
        // application starts its services.
        server = TestServer.start();
        app = AppHost.startWithConfig().application;
    }

    @Test
    public void guestSwitchesAccountFromTheDrawer() {
        // Begin as a registered device (guest). The drawer's switch-account row then shows the
        // please-perfect-info dialog instead of logging out.
        assertEquals(6, app.alcedoService.autoRegister(0).what);
        // Run the line fetch inline on the test thread so it has finished before MainActivity is
        // built.
        new MainApplication.FetchLinesRunnable(app).run();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.layoutSwitchAccount.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.please_perfect_info), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Cancel still starts the next screen, and the intent it starts must carry mode 2.
        dialog.findViewById(R.id.btn_cancel).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("mode", 0));

        // Build the login screen from the exact intent the drawer started, so it runs in that
        // mode.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        login.etAccount.setText("13800000001");
        login.etPassword.setText("carol123");
        login.findViewById(R.id.btn_login).performClick();
        // A successful switch finishes the login screen and starts nothing further. The
        // application's user then carries the mobile number that was entered.
        await(login::isFinishing);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("13800000001", app.userEntity.mobile);
    }

    @Test
    public void loginExpiredBroadcastLogsOutToTheLoginScreen() {
        // Mark the session as logged in first, so the broadcast has a login to end.
        app.isLogin = true;
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.flybird.alcedo.action.login.expired"));
        // LocalBroadcastManager delivers through the main looper, so idle it before checking the
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLogin);
        assertTrue(screen.isFinishing());
        // The open register screen finishes and starts LoginActivity.
        assertStarted(LoginActivity.class, screen);
    }

    @Test
    public void customerServiceOpensTheChat() {
        // Initialise the chat SDK with the config's endpoint and key. The customer-service tap
        // must then start an intent whose data equals kefuApi.
        BelmeVel.init(app.configEntity.kefuApi, app.configEntity.kefuKey);
        LoginActivity login = login(1);
        login.findViewById(R.id.layout_kefu).performClick();
        assertEquals(app.configEntity.kefuApi, shadowOf(login).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyFieldIsRefusedAndALockedAccountShowsItsMessage() {
        LoginActivity login = login(1);
        login.etAccount.setText("locked@example.com");
        login.findViewById(R.id.btn_login).performClick();
        // The password field is still empty, so the click is refused with the empty-field toast.
        assertEquals(login.getString(R.string.error_account_password_cant_be_empty), ShadowToast.getTextOfLatestToast());

        login.etPassword.setText("locked123");
        login.findViewById(R.id.btn_login).performClick();
        // The server's refusal text arrives asynchronously, so poll for the toast. The application
        // must stay logged out.
        await(() -> "This account or device is locked".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.isLogin);
    }

    @Test
    public void mobileRegisterScreenCountsDownThenRegisters() {
        RegisterMobileActivity screen = Robolectric.buildActivity(RegisterMobileActivity.class).setup().get();
        screen.etMobile.setText("13900000002");
        screen.btnGetCode.performClick();
        // time goes above zero once the code request has started the countdown. Only then is there
        // a code for server.lastCode to return.
        await(() -> screen.time > 0);
        screen.etCode.setText(server.lastCode("13900000002"));
        screen.etPassword.setText("secret1");
        screen.etPasswordConfirm.setText("secret1");
        screen.btnConfirm.performClick();
        // Registration is confirmed on the server side: the number now has a user record.
        await(() -> server.user("13900000002") != null);
        // Cancel the screen's checkTimer, which would otherwise keep running after the test.
        screen.checkTimer.cancel();
    }

    @Test
    public void mobileRegisterCountdownEndsWithTheScreenAfterTwoTaps() throws Exception {
        ActivityController<RegisterMobileActivity> screen = Robolectric.buildActivity(RegisterMobileActivity.class).setup();
        screen.get().etMobile.setText("13900000003");
        screen.get().btnGetCode.performClick();
        screen.get().btnGetCode.performClick();
        // Two quick taps on get-code; settle runs the pending work before the countdown is checked
        // against the screen's lifetime.
        AppHost.settle(screen.get());
        AppHost.assertCountdownEndsWithScreen(screen);
    }

    private LoginActivity login(int mode) {
        // Builds LoginActivity from LoginActivity.getIntent, so it starts in the given mode with
        // the test's application.
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.getIntent(app, mode)).setup().get();
    }

    private static void assertStarted(Class<?> screen, Activity from) {
        // getNextStartedActivity consumes the intent, so each call checks the next screen that
        // from started.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
