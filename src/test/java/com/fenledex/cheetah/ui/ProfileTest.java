// My info, binding an email or mobile, changing and resetting passwords, against the server stand-in.
package com.fenledex.cheetah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.a25b.b998.R;
import com.fenledex.cheetah.AppHost;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final TestRule screens = AppHost.screens();
    ApiServer server;
    MainApplication app;
    AlcedoService service;

    /** The state the start leaves: server found, config fetched, the device registered as a guest. */
    @Before
    public void start() {
        server = TestServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // A single worker thread runs background requests one at a time and in order, which is
        // what lets settle() wait for all of them with one empty task.
        app.executorService = Executors.newSingleThreadExecutor();
        service = AppHost.startWithConfig();
        // Setup, and so every test, stops here unless the guest registration answers with what 6.
        assertEquals(6, service.autoRegister(0).what);
    }

    /** Waits for the background requests, then runs what they posted to the screen. */
    void settle() throws Exception {
        // The empty task finishes only after every task queued before it on the single thread, so
        // get() blocks until the background requests sent so far are done. idle() then runs what
        // they posted to the main looper. Idling first would miss posts made after it.
        app.executorService.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start, post-create, resume and visible. Unlike
        // ReferralTest.open, nothing is settled here, so requests a screen starts on creation may
        // still be pending.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Text is set on the view directly, with no key events.
     */
    void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Every click through this helper is followed by settle(), so the request the button starts
     * has been answered and shown before the next line runs.
     */
    void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void guestBindsEmailFromMyInfo() throws Exception {
        MyInfoActivity info = open(MyInfoActivity.class);
        // As a guest, opening My info shows a dialog, and its OK button is what starts the bind
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // getNextStartedActivity only takes the recorded intent. Robolectric does not launch it,
        // which is why the bind screen is built by hand below.
        assertEquals(RegisterBindActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        RegisterBindActivity bind = open(RegisterBindActivity.class);
        type(bind, R.id.et_account, "guest@example.com");
        click(bind, R.id.btn_get_code);
        type(bind, R.id.et_code, server.lastCode("guest@example.com"));
        type(bind, R.id.et_password, "secret1");
        type(bind, R.id.et_password_confirm, "secret1");
        click(bind, R.id.btn_confirm);
        // Confirming without ticking cb_agree gives this toast and leaves the screen open. Ticking
        // the box and confirming again finishes it.
        assertEquals("接受协议再注册", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        bind.findViewById(R.id.cb_agree).performClick();
        click(bind, R.id.btn_confirm);
        assertTrue(bind.isFinishing());

        info = open(MyInfoActivity.class);
        // A freshly opened My info shows the bound address.
        assertEquals("guest@example.com", info.binding.tvMail.getText().toString());
        // what 10 is the answer these tests take as a successful login. Here it proves the server
        // now holds the new address with the password typed at binding.
        assertEquals(10, service.userLogin(0, "guest@example.com", "secret1").what);
    }

    @Test
    public void bindCountdownsEndWithTheirScreens() throws Exception {
        // The controller, not just the activity, is handed to
        // AppHost.assertCountdownEndsWithScreen, so it can drive the screen's lifecycle.
        ActivityController<BindMailActivity> mail = Robolectric.buildActivity(BindMailActivity.class).setup();
        type(mail.get(), R.id.et_mail, "guest@example.com");
        click(mail.get(), R.id.btn_get_code);
        AppHost.assertCountdownEndsWithScreen(mail);

        ActivityController<BindMobileActivity> mobile = Robolectric.buildActivity(BindMobileActivity.class).setup();
        type(mobile.get(), R.id.et_mobile, "13900000003");
        mobile.get().findViewById(R.id.btn_get_code).performClick();
        click(mobile.get(), R.id.btn_get_code);
        AppHost.assertCountdownEndsWithScreen(mobile);

        ActivityController<RegisterMobileBindActivity> registerBind = Robolectric.buildActivity(RegisterMobileBindActivity.class).setup();
        type(registerBind.get(), R.id.et_mobile, "13900000004");
        registerBind.get().findViewById(R.id.btn_get_code).performClick();
        click(registerBind.get(), R.id.btn_get_code);
        AppHost.assertCountdownEndsWithScreen(registerBind);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        PerfectInfoActivity bind = open(PerfectInfoActivity.class);
        type(bind, R.id.et_account, "dan@example.com");
        click(bind, R.id.btn_get_code);
        // Prefixing "x" makes the typed code differ from the issued one, whatever that code is.
        type(bind, R.id.et_code, "x" + server.lastCode("dan@example.com"));
        type(bind, R.id.et_password, "secret1");
        click(bind, R.id.btn_confirm);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        // The same issued code, with no new request, is accepted after the refusal, so a wrong
        // attempt does not use it up.
        type(bind, R.id.et_code, server.lastCode("dan@example.com"));
        click(bind, R.id.btn_confirm);
        assertTrue(bind.isFinishing());
        // The binding is also written to the app's local user.
        assertEquals("dan@example.com", app.userEntity.email);
    }

    @Test
    public void passwordIsChanged() throws Exception {
        // Logging in first gives the app alice's session, which the change screen acts on. Its
        // answer is not checked here.
        service.userLogin(0, "alice@example.com", "alice123");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "alice123");
        type(change, R.id.et_new_password, "alice456");
        type(change, R.id.et_confirm_password, "alice456");
        click(change, R.id.btn_confirm);
        assertTrue(change.isFinishing());
        // Only the new password is tried. The old one is not checked as refused.
        assertEquals(10, service.userLogin(0, "alice@example.com", "alice456").what);
    }

    @Test
    public void boundEmailRowChangesTheEmail() throws Exception {
        service.userLogin(0, "alice@example.com", "alice123");
        MyInfoActivity info = open(MyInfoActivity.class);
        // With an email already bound, the row opens ChangeMailActivity instead of the guest
        // dialog.
        info.binding.layoutMail.performClick();
        assertEquals(ChangeMailActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        ChangeMailActivity change = open(ChangeMailActivity.class);
        type(change, R.id.et_mail, "alice2@example.com");
        // Changing the address takes the current password, not a verification code.
        type(change, R.id.et_password, "alice123");
        click(change, R.id.btn_confirm);
        assertTrue(change.isFinishing());
        assertEquals(10, service.userLogin(0, "alice2@example.com", "alice123").what);
    }

    @Test
    public void forgottenPasswordIsResetByMobile() throws Exception {
        MobileFindPasswordActivity find = open(MobileFindPasswordActivity.class);
        type(find, R.id.et_mobile, "13800000001");
        click(find, R.id.btn_get_code);
        type(find, R.id.et_code, server.lastCode("13800000001"));
        type(find, R.id.et_password, "carol-new-password");
        type(find, R.id.et_confirm_password, "carol-new-password");
        click(find, R.id.btn_confirm);
        assertTrue(find.isFinishing());
        // The mobile number itself serves as the login account.
        assertEquals(10, service.userLogin(0, "13800000001", "carol-new-password").what);
    }

    @Test
    public void forgottenPasswordIsRetrievedInTwoSteps() throws Exception {
        RetrievePasswordGetCodeActivity step1 = open(RetrievePasswordGetCodeActivity.class);
        type(step1, R.id.et_account, "bob@example.com");
        click(step1, R.id.btn_send_code);
        // Step one sends the code and only then starts step two.
        assertEquals(RetrievePasswordActivity.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());

        // Step two is built from a plain intent, not the one step one sent, and no account is
        // typed into it.
        RetrievePasswordActivity step2 = open(RetrievePasswordActivity.class);
        type(step2, R.id.et_code, server.lastCode("bob@example.com"));
        type(step2, R.id.et_new_password, "bob67890");
        click(step2, R.id.btn_confirm);
        assertTrue(step2.isFinishing());
        assertEquals(10, service.userLogin(0, "bob@example.com", "bob67890").what);
    }

    @Test
    public void bindMailRefusesAnInvalidAddressBeforeAnyRequest() throws Exception {
        BindMailActivity bind = open(BindMailActivity.class);
        type(bind, R.id.et_mail, "not-an-address");
        click(bind, R.id.btn_get_code);
        // The address is refused on the device with the hint_mail toast. A null lastCode shows no
        // code request reached the server.
        assertEquals(bind.getString(R.string.hint_mail), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("not-an-address"));
    }
}
