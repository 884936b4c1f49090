/*
 * Drives the main screen of a freshly registered device under Robolectric and checks where each
 * drawer entry and main-screen button leads. The app talks to the API server that TestServer
 * starts. Every test begins from the state start() builds: the server and services are running,
 * the guide screen's agreement has been accepted, main holds the MainActivity that GuideActivity
 * settled on, and app holds its application. Most tests click an entry and take the next started
 * intent off the clicking activity's shadow through open or assertStarted, then build the target
 * screen from that intent so its own lifecycle runs. Background work is waited on with
 * AppHost.await, and toasts and dialogs are read back through Robolectric's shadows.
 */
package com.fenledex.cheetah;

import static com.fenledex.cheetah.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.a25b.b998.R;
import com.fenledex.cheetah.ui.CheckInActivity;
import com.fenledex.cheetah.ui.ComputerActivity;
import com.fenledex.cheetah.ui.FeedbackActivity;
import com.fenledex.cheetah.ui.GuideActivity;
import com.fenledex.cheetah.ui.InvitationRewardActivity;
import com.fenledex.cheetah.ui.LanguageActivity;
import com.fenledex.cheetah.ui.MessageDetailActivity;
import com.fenledex.cheetah.ui.MessageListActivity;
import com.fenledex.cheetah.ui.MyInfoActivity;
import com.fenledex.cheetah.ui.UserInfoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import server.ApiServer;

/** The drawer's entries and the main screen's other buttons, for a device that has just registered. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public final TestRule screens = AppHost.screens();
    /**
     * Kept so tests can read back what the app sent, such as recorded feedback, and look up
     * account records on the server side.
     */
    private ApiServer server;
    private MainApplication app;
    /**
     * The screen the guide flow ended on; tests reach its views directly through its binding.
     */
    private MainActivity main;

    /** A new user opens the app and agrees: GuideActivity registers the device and opens MainActivity. */
    @Before
    public void start() throws Exception {
        // Started before the services and the guide screen so the registration that Agree triggers
        // has a server to answer it.
        server = TestServer.start();
        AppHost.startServices();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // After setup the agreement dialog is the latest dialog, and clicking its Agree button
        // starts registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // The cast throws ClassCastException, failing every test in setup, if the guide flow
        // settles on anything other than MainActivity.
        main = (MainActivity) AppHost.settle(guide);
        app = main.application;
    }

    @Test
    public void userCentreShowsTheAccountAndOpensItsRows() {
        // Each click below queues one intent on the centre's shadow, and assertStarted takes it
        // off again, so clicks and checks must alternate one for one.
        UserInfoActivity centre = open(main.binding.layoutUserInfo, UserInfoActivity.class, main);
        assertEquals(app.userEntity.userName, centre.tvAccount.getText().toString());
        centre.layoutFeedback.performClick();
        assertStarted(FeedbackActivity.class, centre);
        centre.imgMessage.performClick();
        assertStarted(MessageListActivity.class, centre);
        centre.layoutLanguage.performClick();
        assertStarted(LanguageActivity.class, centre);
    }

    @Test
    public void messagesLoadAndAReadOneLosesItsMark() {
        UserInfoActivity centre = open(main.binding.layoutUserInfo, UserInfoActivity.class, main);
        MessageListActivity list = open(main.binding.layoutMessage, MessageListActivity.class, main);
        // The list fills asynchronously, and the test expects the server to answer with three
        // messages.
        await(() -> list.messageListAdapter.getItemCount() == 3);
        // The user centre, opened before the list, must still show its unread marker at this
        // point.
        assertEquals(View.VISIBLE, centre.imgRedHot.getVisibility());

        // The RecyclerView has no child views until it is measured and laid out, so it is sized to
        // 480 by 800 to make the first row a child that can be clicked.
        list.binding.recyclerMessage.measure(0, 0);
        list.binding.recyclerMessage.layout(0, 0, 480, 800);
        list.binding.recyclerMessage.getChildAt(0).performClick();
        // The click alone marks message 1 as read in the application, before any detail screen is
        // built.
        assertTrue(app.isReadMessage(1));
        // The detail screen is built from the intent the row click queued, and its title arrives
        // from the server asynchronously.
        Intent intent = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        await(() -> "Welcome".contentEquals(detail.binding.tvMessageTitle.getText()));

        // Sets the spinner and calls the refresh listener directly, as a pull gesture would; the
        // await passes only after the reload turns the spinner off again.
        list.binding.swipeMessage.setRefreshing(true);
        new com.fenledex.cheetah.ui.MessageListActivityRefreshListener(list).onRefresh();
        await(() -> !list.binding.swipeMessage.isRefreshing());
    }

    @Test
    public void feedbackIsSentWithItsTypeAndTextAndAnEmptyOneIsRefused() {
        FeedbackActivity feedback = open(main.binding.layoutFeedback, FeedbackActivity.class, main);
        // With empty text the send is refused and only a hint toast appears.
        feedback.btnSend.performClick();
        await(() -> "Please write your feedback".equals(ShadowToast.getTextOfLatestToast()));

        // layout2 and layout4 pick feedback types, and the server records each entry as the type
        // number, a colon and the text, which is why the checks look for the "2: " and "4: "
        // prefixes.
        feedback.layout2.performClick();
        feedback.etFeedback.setText("Japan 1 is slow tonight");
        feedback.btnSend.performClick();
        await(() -> server.feedback().contains("2: Japan 1 is slow tonight"));
        // The success toast is the feedback description string with a fixed suffix appended by the
        // app.
        await(() -> (feedback.getString(R.string.line_feedback_desc) + "成功").equals(ShadowToast.getTextOfLatestToast()));
        feedback.layout4.performClick();
        feedback.etFeedback.setText("Thanks");
        feedback.btnSend.performClick();
        await(() -> server.feedback().contains("4: Thanks"));
    }

    @Test
    public void languageChoiceBecomesTheAppLanguageAndStaysAfterARestart() {
        LanguageActivity language = open(main.binding.layoutLanguage, LanguageActivity.class, main);
        ListView list = language.findViewById(R.id.list_language);
        // Item 0 of the language list is expected to be the "zh" entry. Picking it must update the
        // app field, the JVM default locale and the activity's configuration, then finish the
        // screen.
        shadowOf(list).performItemClick(0);
        assertEquals("zh", app.currentAppLanguage);
        assertEquals("zh", Locale.getDefault().getLanguage());
        assertEquals("zh", language.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(language.isFinishing());

        // Resets the JVM default and the Robolectric qualifiers to US English and reruns onCreate
        // as a restart would; the stored choice must still win, both in app.language and in a
        // newly built GuideActivity.
        Locale.setDefault(Locale.US);
        RuntimeEnvironment.setQualifiers("en-rUS");
        app.onCreate();
        assertEquals("zh", app.language);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("zh", guide.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void pcClientPageOpensTheClientLink() {
        ComputerActivity computer = open(main.binding.layoutComputer, ComputerActivity.class, main);
        TextView url = computer.binding.tvSiteUrl;
        assertEquals(app.configEntity.clientUrl, url.getText().toString());
        ((android.text.Spanned) url.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(url);
        assertEquals(app.configEntity.clientUrl, shadowOf(computer).getNextStartedActivity().getDataString());
    }

    @Test
    public void inviteFriendsSharesTheCodeAndLink() {
        // This entry opens a chooser rather than a screen, so the real share intent is unwrapped
        // from EXTRA_INTENT. Its text must begin with the share content and end with the promote
        // URL followed directly by the user's invitation code.
        main.binding.layoutInvitation.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.configEntity.shareContent));
        assertTrue(text.endsWith(app.configEntity.promoteUrl + app.userEntity.invitationCode));
    }

    @Test
    public void invitationRewardTakesAnInvitersCodeThenTheAccountRefreshes() {
        InvitationRewardActivity reward = open(main.binding.layoutInvitationReward, InvitationRewardActivity.class, main);
        // The toast is read without awaiting, so an empty code must be refused synchronously on
        // the click.
        reward.btnConfirm.performClick();
        assertEquals(reward.getString(R.string.input_invitation_code), ShadowToast.getTextOfLatestToast());

        // An unknown code is refused by the server, and its error text comes back as a toast.
        reward.etInvitationCode.setText("NOSUCH");
        reward.btnConfirm.performClick();
        await(() -> "Invitation code not found".equals(ShadowToast.getTextOfLatestToast()));

        // An accepted code finishes the screen, and the refreshed account then carries the
        // inviter's server-side userID in userSxid.
        reward.etInvitationCode.setText("ALICE8");
        reward.btnConfirm.performClick();
        await(reward::isFinishing);
        assertEquals("Invitation code accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(server.user("alice@example.com").get("userID").getAsInt(), app.userEntity.userSxid);
    }

    @Test
    public void signInNeedsAnEmailThenAddsVipTimeOnceADay() {
        // A device that has only registered has no email, so the first tap opens a dialog asking
        // for the account details to be completed.
        main.binding.imgSign.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.please_perfect_info), ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());

        // Logs in with an email account directly through the service; the test requires the
        // returned message's what to be 10 before it goes on.
        assertEquals(10, app.alcedoService.userLogin(0, "alice@example.com", "alice123").what);
        // The expiry value is kept from before signing in so the await can detect the VIP time
        // that the sign-in adds.
        String before = app.userEntity.userOverTime;
        main.binding.imgSign.performClick();
        await(() -> main.getString(R.string.sign_in_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.sign_02, shadowOf(main.binding.imgSign.getDrawable()).getCreatedFromResId());
        await(() -> !before.equals(app.userEntity.userOverTime));

        // A second tap on the same day is refused synchronously with the already-signed-in toast.
        main.binding.imgSign.performClick();
        assertEquals(main.getString(R.string.is_sign_in), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInScreenShowsTheServersAnswerOnASecondTry() {
        assertEquals(10, app.alcedoService.userLogin(0, "alice@example.com", "alice123").what);
        // The same deep link is opened twice. The first CheckInActivity finishes itself, and the
        // second shows the server's refusal as a toast.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("abc://checkin"));
        CheckInActivity first = Robolectric.buildActivity(CheckInActivity.class, link).setup().get();
        await(first::isFinishing);
        Robolectric.buildActivity(CheckInActivity.class, link).setup();
        await(() -> "You have already signed in today".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customerServiceOpensTheChatAndTheBadgeShowsNoUnread() {
        main.binding.layoutContact.performClick();
        // The contact entry opens the customer-service URL from the config, and its badge stays
        // hidden when there is nothing unread.
        assertEquals(app.configEntity.kefuApi, shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, main.binding.tvContact.getVisibility());
    }

    @Test
    public void scanShowsTheScannedText() throws Exception {
        // Without camera permission the first tap only requests it, with request code 7. After the
        // permission is granted on the application's shadow, a second tap starts the scanner for a
        // result.
        main.binding.layoutScan.performClick();
        assertEquals(7, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.binding.layoutScan.performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;

        // Copies the scanner intent and points its data at a PNG of a QR code. The scanner is
        // expected to read that file and set its result, which is then passed back to main, and
        // main toasts the decoded text.
        Intent picture = new Intent(scan).setData(Uri.fromFile(qrPicture("ALICE8")));
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, picture).setup();
        shadowOf(main).receiveResult(scan, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        assertEquals("ALICE8", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuNoticeOpButtonAndRewardPopup() {
        // The reward popup that main shows on startup is the latest dialog before anything else
        // opens one, and tapping its image closes it.
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        reward.findViewById(R.id.img_reward).performClick();
        assertFalse(reward.isShowing());

        // A one-element array lets the anonymous listener record the last drawer state. The menu
        // click only starts the slide, so the drawer reports SETTLING rather than open.
        int[] drawer = {DrawerLayout.STATE_IDLE};
        main.binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawer[0] = newState;
            }
        });
        main.binding.imgMenu.performClick();
        assertEquals(DrawerLayout.STATE_SETTLING, drawer[0]);

        main.binding.tvTip.performClick();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The tip opens a notice dialog whose content is the gonggao text from the config.
        assertEquals(app.configEntity.gonggao, notice.getText().toString());

        main.binding.btnOp.performClick();
        assertStarted(MyInfoActivity.class, main);
    }

    /**
     * Clicks the entry, checks that the next started intent targets the given screen, then builds
     * that screen from the intent through setup so it is created, started and resumed. Because
     * getNextStartedActivity consumes the queue, any earlier intent left unconsumed on from makes
     * this check fail.
     */
    private <T extends Activity> T open(View entry, Class<T> screen, Activity from) {
        entry.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertStarted(Class<?> screen, Activity from) {
        // Consumes the next started intent of from, so each call checks exactly one click.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private File qrPicture(String text) throws WriterException, IOException {
        // Encodes the text as a 200 by 200 QR matrix and copies it pixel by pixel into a bitmap,
        // opaque black where a module is set and opaque white elsewhere. The bitmap is written as
        // PNG to qr.png in the cache directory, overwriting that file on every call.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
