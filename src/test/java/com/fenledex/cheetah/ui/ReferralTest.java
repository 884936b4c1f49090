// Referral: share page, commission dashboard, its lists and the withdrawal, against the server stand-in.
package com.fenledex.cheetah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.a25b.b998.R;
import com.fenledex.cheetah.AppHost;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.TestServer;
import com.fenledex.cheetah.service.AlcedoService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import server.ApiServer;

/**
 * Each test starts logged in as alice, after dave has registered with her invite code ALICE8.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    @Rule
    public final TestRule screens = AppHost.screens();
    ApiServer server;
    MainApplication app;
    AlcedoService service;

    /** Config fetched; a friend registers with alice's code (alice has referral level 1); alice logs in. */
    @Before
    public void start() {
        server = TestServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        app.executorService = Executors.newSingleThreadExecutor();
        service = AppHost.startWithConfig();
        assertEquals(152, service.mailRegisterGetCode("dave@example.com").what);
        assertEquals(156, service.mailRegisterSubmit("dave@example.com", server.lastCode("dave@example.com"), "dave1234", "ALICE8").what);
        // Logging in last leaves the app holding alice's session, not dave's.
        login("alice@example.com", "alice123");
    }

    void login(String account, String password) {
        // The assertion makes a failed login stop the test at the call that failed.
        assertEquals(10, service.userLogin(0, account, password).what);
    }

    void settle() throws Exception {
        app.executorService.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Settling here, unlike ProfileTest.open, means requests a screen starts on creation have
        // been answered before the test reads it.
        settle();
        return activity;
    }

    /** As GuideActivity.goMain does: the lines are fetched, then the main screen opens. */
    MainActivity openMain() throws Exception {
        // The lines are fetched and settled before MainActivity is built, so the main screen opens
        // with them already present.
        app.startFetchLines();
        settle();
        return open(MainActivity.class);
    }

    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    String started(Activity a) {
        // This takes the next recorded intent. If nothing was started it is null, and the chained
        // calls throw.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shows(Activity a, String text) {
        // The match is by substring, so shows(a, "2") also holds for any text containing 2, such
        // as "12" or "2.5".
        return AppHost.screen(a).contains(text);
    }

    @Test
    public void sharePageCopiesLinkSavesQrAndListsInvitees() throws Exception {
        MainActivity main = openMain();
        click(main, R.id.img_share);
        assertEquals(ShareActivity.class.getName(), started(main));
        ShareActivity share = open(ShareActivity.class);
        String link = text(share, R.id.tv_share_link);
        // The link doubles as the failure message, so a failing run shows what was displayed.
        assertTrue(link, link.endsWith("yqm=ALICE8"));
        click(share, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Marks external storage mounted just before saving. The save is judged only by the file
        // at getSavePath.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(share, R.id.btn_save);
        // File.length() is 0 for a file that does not exist, so this also fails when nothing was
        // written.
        assertTrue(new File(share.getSavePath()).length() > 0);
        click(share, R.id.tv_share_list);
        assertEquals(ShareListActivity.class.getName(), started(share));
        ShareListActivity list = open(ShareListActivity.class);
        assertTrue(shows(list, "dave@example.com"));
        // Besides dave, the list includes the seed's invitee registered by mobile number.
        assertTrue(shows(list, "13800000001"));
    }

    @Test
    public void dashboardShowsFiguresOfInviteesAndSavesQr() throws Exception {
        // The permission and the storage state are set before any screen opens, for the QR save
        // later in the test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_share2).getVisibility());
        click(main, R.id.layout_share2);
        assertEquals(Share2Activity.class.getName(), started(main));
        Share2Activity share = open(Share2Activity.class);
        // carol (seed, a paid 15.00 order) and dave registered today with alice's code; the rate is 20%.
        assertEquals("2", share.binding.tvShareRegisteredToday.getText().toString());
        // The balance is 20% of carol's paid 15.00, so 3.0. Dave has no paid order, so today's
        // income equals the balance, and with nothing withdrawn yet the withdrawn figure is 0.0.
        assertEquals("3.0", share.binding.shareBalance.getText().toString());
        assertEquals("3.0", share.binding.tvShareIncomeToday.getText().toString());
        assertEquals("0.0", share.binding.tvShareWithdrawn.getText().toString());
        // The tip is the line_free_share_tip string formatted with the rate, 20.
        assertEquals(share.getString(R.string.line_free_share_tip, 20), share.binding.tvBiliTip.getText().toString());
        assertNotNull(share.binding.imgQrcode.getDrawable());
        click(share, R.id.btn_save);
        assertTrue(new File(share.savePath).length() > 0);
        // Saving shows a dialog, and its OK button must close it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(share, R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("yqm=ALICE8"));
    }

    @Test
    public void copyOnADashboardThatCouldNotLoadCopiesNothing() throws Exception {
        // Pointing the app at a loopback port the tests do not serve makes the dashboard's
        // requests fail, which gives the error_access toast.
        app.serverDomain = "http://127.0.0.1:1/";
        Share2Activity share = open(Share2Activity.class);
        assertEquals(share.getString(R.string.error_access), ShadowToast.getTextOfLatestToast());
        click(share, R.id.btn_copy);
        // Nothing has been copied in this test, so the clipboard having no clip shows that the
        // copy button copied nothing.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void dashboardWithoutReferralRateSaysContactUsAndCloses() throws Exception {
        // Switching to bob, who has no referral rate, makes the dashboard show the
        // contact_customer dialog.
        login("bob@example.com", "bob12345");
        Share2Activity share = open(Share2Activity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(share, share.getString(R.string.contact_customer)));
        // It is the negative button that closes the screen. settle() lets the finish that follows
        // run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(share.isFinishing());
    }

    @Test
    public void incomeListShowsEachDayAndRefreshes() throws Exception {
        Share2Activity share = open(Share2Activity.class);
        click(share, R.id.layout_share_income_today);
        assertEquals(Share2IncomeListActivity.class.getName(), started(share));
        Share2IncomeListActivity list = open(Share2IncomeListActivity.class);
        assertTrue(shows(list, "2"));
        assertTrue(shows(list, "3.0"));
        // Erin registers with ALICE8 after the list has loaded, so only a new load can show her.
        service.mailRegisterGetCode("erin@example.com");
        service.mailRegisterSubmit("erin@example.com", server.lastCode("erin@example.com"), "erin1234", "ALICE8");
        // Calling loadIncomeList directly stands in for a pull to refresh.
        list.loadIncomeList();
        settle();
        assertTrue(shows(list, "3"));
        // After the reload has settled, the refresh indicator must be off.
        assertTrue(!list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void registeredListShowsRegistrationsOfEachDay() throws Exception {
        Share2Activity share = open(Share2Activity.class);
        click(share, R.id.layout_share_registered_today);
        assertEquals(Share2RegisteredListActivity.class.getName(), started(share));
        Share2RegisteredListActivity list = open(Share2RegisteredListActivity.class);
        assertTrue(shows(list, "2"));
        assertTrue(!list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void withdrawPaysOutTheBalanceAndIsRefusedPastIt() throws Exception {
        Share2Activity share = open(Share2Activity.class);
        click(share, R.id.btn_user_withdraw);
        assertEquals(Share2WithdrawActivity.class.getName(), started(share));
        Share2WithdrawActivity withdraw = open(Share2WithdrawActivity.class);
        // The withdraw screen shows the same 3.0 balance as the dashboard. The payee line joins
        // the seed's name and account with two spaces.
        assertEquals("3.0", text(withdraw, R.id.share_balance));
        assertEquals("Alice  6222000011112222", text(withdraw, R.id.tv_payee));
        click(withdraw, R.id.btn_user_withdraw);
        // The first withdrawal takes the whole 3.0.
        assertEquals("Withdrawal of 3.0 submitted", ShadowToast.getTextOfLatestToast());
        click(withdraw, R.id.btn_user_withdraw);
        // The second finds 3.0 − 3.0 = 0 left, so it is refused.
        assertEquals("There is nothing to withdraw", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawNeedsABoundEmailOrMobile() throws Exception {
        Share2Activity share = open(Share2Activity.class);
        // The address is cleared only in the app's local user, after the dashboard has loaded. The
        // refusal that follows is decided from that local state.
        app.userEntity.email = null;
        click(share, R.id.btn_user_withdraw);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(share, share.getString(R.string.bind_account_before_withdraw)));
        // The negative button leads to binding: it starts RegisterBindActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(RegisterBindActivity.class.getName(), started(share));
    }

    @Test
    public void withdrawnListShowsTheWithdrawals() throws Exception {
        // The withdrawal of 1.5 is submitted through the service with alice's access token,
        // without using the withdraw screen.
        FormBody.Builder form = new FormBody.Builder().add("accessToken", app.userEntity.accessToken).add("money", "1.5");
        service.httpRequest(app.serverDomain + "?p=apido&c=1&t=tgfl_tixian_submit", form);
        Share2Activity share = open(Share2Activity.class);
        // The dashboard's withdrawn figure reflects that request once the screen has loaded.
        assertEquals("1.5", share.binding.tvShareWithdrawn.getText().toString());
        click(share, R.id.layout_share_withdrawn);
        assertEquals(Share2WithdrawnListActivity.class.getName(), started(share));
        Share2WithdrawnListActivity list = open(Share2WithdrawnListActivity.class);
        // text1 is the first row's text view, which holds the amount and its status.
        assertTrue(text(list, android.R.id.text1).contains("1.5  Pending"));
    }
}
