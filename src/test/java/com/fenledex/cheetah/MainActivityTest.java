/*
 * Tests MainActivity's connection flow for logged-in accounts against the API server that
 * TestServer starts. Each test first calls startMain, which seeds the shared preferences with a
 * remembered account so GuideActivity logs in by itself and starts MainActivity, then builds that
 * activity from the intent. Asynchronous results are polled with waitFor, which pumps the main
 * looper and lets background threads run. The flows covered are line choice, connecting and
 * disconnecting, proxy mode, expiry, a line under maintenance and the keep-alive loop, read from
 * the application's state, currentSSOnlineID and currentLineEntity. The AlcedoService returned by
 * startServices is driven by calling onStartCommand directly.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.GuideActivity;
import com.fenledex.cheetah.ui.LinePublicActivity;
import com.fenledex.cheetah.ui.LinePublicFragment;
import com.fenledex.cheetah.ui.LinePublicListFragment;
import com.fenledex.cheetah.ui.LoginActivity;
import com.fenledex.cheetah.ui.ProxyModelActivity;
import com.fenledex.cheetah.ui.TabBuyActivity;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestRule screens = AppHost.screens();
    /**
     * These three fields are assigned only in startMain, so a test has to call it before using
     * them.
     */
    private ApiServer server;
    private AlcedoService service;
    private MainApplication app;

    /** Starts the app at GuideActivity with a remembered account and opens the MainActivity it starts. */
    private MainActivity startMain(String account, String password, String action) {
        server = TestServer.start();
        service = AppHost.startServices();
        app = service.application;
        // Seeds the values GuideActivity reads for an automatic login; the password is stored
        // through ViewGroupUtilsApi14.encryptU rather than as plain text.
        app.sharedPreferencesHelper.put("agreement_is_agree", true);
        app.sharedPreferencesHelper.put("login_mode", "user");
        app.sharedPreferencesHelper.put("remember", true);
        app.sharedPreferencesHelper.put("user_name_new", account);
        app.sharedPreferencesHelper.put("password", ViewGroupUtilsApi14.encryptU(password));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The login runs asynchronously, so the test waits until GuideActivity has queued its next
        // activity before taking it.
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Also waits for the private line data, so it is in place before MainActivity is built.
        waitFor(() -> app.privateLineDataEntity != null);
        // A null action gives a plain start, while a test can pass the connect action to have the
        // screen connect on its own.
        return Robolectric.buildActivity(MainActivity.class, intent.setAction(action)).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Runs at most 500 rounds, each advancing the main looper clock by 20 ms and sleeping 10
        // ms so background threads can run. That is about 10 s of looper time and at least 5 s of
        // real time before the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The keep-alive start that MainActivity sent to AlcedoService (the bind intents have no action). */
    private static Intent keepAliveStart(MainActivity main) {
        // Bind intents carry no action and are skipped. Null comes back if no started service has
        // an action, and every intent examined is consumed.
        Intent intent = shadowOf(main).getNextStartedService();
        while (intent != null && intent.getAction() == null) {
            intent = shadowOf(main).getNextStartedService();
        }
        return intent;
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        // Idles the main looper so the work the click posted has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    private void connect(MainActivity main) {
        main.binding.layoutConnect.performClick();
        waitFor(() -> app.state == BaseService.State.Connected);
    }

    @Test
    public void pickLineFromTheLineScreen() {
        MainActivity main = startMain("alice@example.com", "alice123", null);
        main.binding.layoutLineSelect.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The line screen is expected to be started with request code 3.
        assertEquals(3, opened.requestCode);
        LinePublicActivity lines = Robolectric.buildActivity(LinePublicActivity.class, opened.intent).setup().get();
        // The first fragment of the line screen is the public-lines page, whose own list fragments
        // appear only once the line data has loaded.
        LinePublicFragment publicPage = (LinePublicFragment) lines.fragmentList.get(0);
        waitFor(() -> !publicPage.fragmentList.isEmpty());
        RecyclerView recycler = ((LinePublicListFragment) publicPage.fragmentList.get(0)).recyclerView;
        // Waits until three rows are bound and the first shows the 20% load that the server
        // reports for it.
        waitFor(() -> recycler.getChildCount() == 3 && ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_load)).getText().equals("20%"));

        recycler.getChildAt(0).performClick();
        // Tapping a row opens a confirm dialog, and OK both sets the line screen's result and
        // makes that line the current one.
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(lines).getResultCode());
        assertEquals("Hong Kong 1", app.currentLineEntity.name);

        // Passes the result back to main as the framework would. The looper is then advanced one
        // second so delayed work posted by the result runs and the reconnect can finish.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(1, app.sharedPreferencesHelper.getSharedPreference("line_id", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> app.state == BaseService.State.Connected);
        assertEquals("Hong Kong 1", main.binding.tvCurrentLine.getText().toString());
    }

    @Test
    public void connectKeepAliveAndDisconnect() {
        MainActivity main = startMain("alice@example.com", "alice123", null);
        connect(main);
        assertEquals(main.getString(R.string.status_connected), main.binding.tvConnectStatus.getText().toString());
        // The shadowsocks profile in use must mirror the current line's address, port, password
        // and method.
        Profile profile = Core.INSTANCE.getCurrentProfile();
        assertEquals(app.currentLineEntity.vpnIP, profile.getHost());
        assertEquals(app.currentLineEntity.ssPort, profile.getRemotePort());
        assertEquals(app.currentLineEntity.sspwd, profile.getPassword());
        assertEquals(app.currentLineEntity.sstype, profile.getMethod());
        assertTrue(app.currentSSOnlineID > 0);
        Intent start = keepAliveStart(main);
        assertEquals("com.flybird.alcedo.action.send.ss.connect.start", start.getAction());
        // The keep-alive start is delivered to the service by hand, because the test only records
        // started services instead of running them.
        service.onStartCommand(start, 0, 1);

        // Sets the try counter to 3 and sends one loop intent; the test then waits for the loop to
        // bring the counter back to 0.
        service.setSsTryTimes(3);
        service.onStartCommand(new Intent("com.flybird.alcedo.action.send.ss.connect.loop"), 0, 1);
        waitFor(() -> service.getSsTryTimes() == 0);

        // A second tap on the connect button disconnects, stopping the connection and clearing the
        // online id.
        main.binding.layoutConnect.performClick();
        waitFor(() -> app.state == BaseService.State.Stopped && app.currentSSOnlineID == 0);
        assertEquals(main.getString(R.string.status_disconnected), main.binding.tvConnectStatus.getText().toString());
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsTheConnection() {
        MainActivity closed = startMain("alice@example.com", "alice123", null);
        String shown = closed.binding.tvConnectStatus.getText().toString();
        closed.finish();
        // The lifecycle callbacks are driven through the instrumentation so the closed screen is
        // paused, stopped and destroyed before another instance connects.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(closed);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(closed);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(closed);

        connect(Robolectric.buildActivity(MainActivity.class, closed.getIntent()).setup().get());
        // The destroyed screen's status text must stay as it was once a second instance has
        // connected.
        assertEquals(shown, closed.binding.tvConnectStatus.getText().toString());
    }

    @Test
    public void switchProxyModeAndReconnect() {
        MainActivity main = startMain("alice@example.com", "alice123", null);
        connect(main);
        // Before the switch the profile uses the "jiandan-ss" route.
        assertEquals("jiandan-ss", Core.INSTANCE.getCurrentProfile().getRoute());
        main.binding.layoutProxyModel.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, opened.requestCode);
        ProxyModelActivity proxy = Robolectric.buildActivity(ProxyModelActivity.class, opened.intent).setup().get();
        proxy.findViewById(R.id.layout_global).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
        // Choosing global mode stores 1 under proxy_mode and sets the proxy screen's result.
        assertEquals(1, app.sharedPreferencesHelper.getSharedPreference("proxy_mode", 0));

        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.global_model), main.binding.tvProxyModel.getText().toString());
        // Handing the result back must drop the connection to Stopped and then bring it up again
        // with the "jiandan-all" route.
        waitFor(() -> app.state == BaseService.State.Stopped);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> app.state == BaseService.State.Connected);
        assertEquals("jiandan-all", Core.INSTANCE.getCurrentProfile().getRoute());
        // globalMode is a static field on a shared instance, so it is reset to keep later tests in
        // the default mode.
        ProxyConfig.Instance.globalMode = false;
    }

    @Test
    public void expiredAccountSeesExpiryAndCannotConnect() {
        MainActivity main = startMain("bob@example.com", "bob12345", null);
        // Waits until the expiry-check timer has been cleared, and the expiry dialog must have
        // been shown exactly once.
        waitFor(() -> main.getOverTimeCheckTimer() == null);
        assertEquals("已到期", main.binding.tvOverTime.getText().toString());
        assertEquals(1, AppHost.dialogsShown(main.getString(R.string.vip_is_over_time)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.vip_is_over_time), text(dialog));
        click(dialog, R.id.btn_cancel);

        // Tapping connect on an expired account only shows the expiry dialog again: no online id
        // is assigned and the screen reports itself as not connected.
        main.binding.layoutConnect.performClick();
        assertEquals(main.getString(R.string.vip_is_over_time), text(ShadowDialog.getLatestDialog()));
        assertEquals(0, app.currentSSOnlineID);
        assertFalse(main.isConnected());

        // The server refuses the connect too (-2): the dialog offers the buying screen.
        main.startConnectForAnimation();
        // Waits until the connect attempt is over and the screen is clickable again. The dialog's
        // OK button then reads to_pay, and tapping it starts TabBuyActivity.
        waitFor(main::isClickable);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.to_pay), ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        click(dialog, R.id.btn_ok);
        assertEquals(TabBuyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unavailableLineOffersAnotherLine() {
        MainActivity main = startMain("alice@example.com", "alice123", null);
        for (com.fenledex.cheetah.entity.LineEntity line : app.lineEntityList) {
            if (line.id == 4) app.currentLineEntity = line;
        }
        main.binding.layoutConnect.performClick();
        waitFor(main::isClickable);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("This line is under maintenance", text(dialog));
        // Confirming the dialog opens the line screen with the same request code 3 that the
        // line-select entry uses.
        click(dialog, R.id.btn_ok);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LinePublicActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(3, opened.requestCode);
    }

    @Test
    public void keepAliveStopsAfterFailuresAndLogsOutOnExpiredLogin() {
        MainActivity main = startMain("alice@example.com", "alice123", "com.flybird.alcedo.action.connect");
        waitFor(() -> app.state == BaseService.State.Connected);
        service.onStartCommand(keepAliveStart(main), 0, 1);
        // Saves the real online id and swaps in 999 with the try counter at 5; the next loop must
        // then stop the connection and clear the online id.
        int online = app.currentSSOnlineID;
        app.currentSSOnlineID = 999;
        service.setSsTryTimes(5);
        service.onStartCommand(new Intent("com.flybird.alcedo.action.send.ss.connect.loop"), 0, 1);
        waitFor(() -> app.state == BaseService.State.Stopped && app.currentSSOnlineID == 0);

        // Restores the real online id, zeroes the previous check time and expires the account's
        // tokens on the server. The next loop must then log the user out and start LoginActivity.
        app.currentSSOnlineID = online;
        service.setPreSSCheckTime(0);
        server.expireTokens("alice@example.com", true);
        service.onStartCommand(new Intent("com.flybird.alcedo.action.send.ss.connect.loop"), 0, 1);
        waitFor(() -> !app.isLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
