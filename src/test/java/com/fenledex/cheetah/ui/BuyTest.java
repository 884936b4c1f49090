/*
 * Covers purchases: VIP plans paid by QR code, web page and pay SDK, the order lists, exchange
 * cards, private line purchase and renewal, and the group change. Every test starts from the
 * device-registered session that logIn builds. Tests walk the screens by clicking views, take each
 * started intent with next, and build the following activity from it. waitFor lets asynchronous
 * work land by idling the main looper and sleeping until a condition holds. The server's
 * markOrderPaid decides whether the app's paid check succeeds, and the tests then compare the
 * user's exptimes or the server's line end time.
 */
package com.fenledex.cheetah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.a25b.b998.R;
import com.fenledex.cheetah.MainActivity;
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.AppHost;
import com.fenledex.cheetah.TestServer;
import com.ixlelio.sdk.AllPayEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    @Rule
    public final TestRule screens = AppHost.screens();
    ApiServer server;
    MainApplication app;

    @Before
    public void logIn() {
        server = TestServer.start();
        // Reuse the running application but give it fresh services, so every screen that reads
        // app.alcedoService uses this session.
        app = (MainApplication) RuntimeEnvironment.getApplication();
        app.alcedoService = AppHost.startServices();
        // Every test starts as a registered device.
        assertEquals(6, app.alcedoService.autoRegister(0).what);
    }

    /** Runs the main looper until the condition holds (the app's work runs on its executor). */
    static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each round, so a condition that already holds returns at
        // once. Otherwise the loop allows at most 500 rounds of idle plus a 10 ms sleep, at least
        // five seconds in all, before the assertion fails.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turn the interrupt into a test failure instead of carrying on.
                throw new AssertionError(e);
            }
        }
    }

    static void click(RecyclerView recyclerView, int position) {
        // RecyclerView only binds rows it has laid out, so scroll first and wait for the holder to
        // exist before clicking it.
        recyclerView.scrollToPosition(position);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idle once more so that work posted by the click runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // One-element array lets the lambda keep what it read. getNextStartedActivity consumes the
        // intent, so the first non-null value must be stored.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Answers the "paid?" dialog and waits for the screen to close on the server's answer. */
    static void askPaid(ChoosePayActivity pay, int requestCode) {
        // Deliver RESULT_OK under the request code the caller passes (9 after the QR page, 8 after
        // the web page). This brings up the paid dialog, whose OK asks the server.
        pay.onActivityResult(requestCode, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The screen finishes after the server answers, whether or not the order is paid. Callers
        // read the toast to tell which.
        waitFor(pay::isFinishing);
    }

    /** The main screen's VIP row, then the first plan: the pay screen it opens. */
    Intent choosePay() {
        // Fetch the lines through the service before MainActivity is built.
        assertEquals(12, app.alcedoService.getLineList().what);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.layoutVip.performClick();
        TabBuyActivity tab = Robolectric.buildActivity(TabBuyActivity.class, next(main)).setup().get();
        // The plan list is the fragment in the layout_buy_vip container; clicking its row 0 opens
        // ChoosePayActivity.
        VipBuyFragment plans = (VipBuyFragment) tab.getSupportFragmentManager().findFragmentById(R.id.layout_buy_vip);
        click(plans.recyclerView, 0);
        Intent choose = next(tab);
        assertEquals(ChoosePayActivity.class.getName(), choose.getComponent().getClassName());
        return choose;
    }

    @Test
    public void buyVipPlanByQrCodeAndWebPage() {
        // A 30-day plan must move the expiry at least 30 * 86400 seconds later, less 60 seconds of
        // slack. For example, 1000 must reach at least 2,592,940.
        long before = app.userEntity.exptimes;
        Intent choose = choosePay();
        ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class, choose).setup().get();
        assertEquals("¥15.0", pay.tvPrice.getText().toString());
        pay.btnPay.performClick();
        Intent qr = next(pay);
        GeneratePayQRCodeActivity qrPage = Robolectric.buildActivity(GeneratePayQRCodeActivity.class, qr).setup().get();
        assertNotNull(qrPage.qrCode);
        // Nothing has been paid, so the server's answer produces the not-paid toast.
        askPaid(pay, 9);
        assertEquals("The order is not paid yet", ShadowToast.getTextOfLatestToast());

        // The first pay screen has finished, so build a new one from the same intent. Row 2 is the
        // choice that opens GoPayActivity.
        pay = Robolectric.buildActivity(ChoosePayActivity.class, choose).setup().get();
        click(pay.recyclerView, 2);
        pay.btnPay.performClick();
        Intent web = next(pay);
        GoPayActivity webPage = Robolectric.buildActivity(GoPayActivity.class, web).setup().get();
        // The web page's URL ends with the order id the app has just stored in orderEntity.
        assertTrue(shadowOf(webPage.webvPay).getLastLoadedUrl().endsWith("orderid=" + app.orderEntity.orderID));
        // Mark the order paid before answering the dialog, so the server reports it as paid.
        assertTrue(server.markOrderPaid(app.orderEntity.orderID));
        askPaid(pay, 8);
        // Poll instead of asserting directly, because the refreshed expiry arrives asynchronously.
        waitFor(() -> app.userEntity.exptimes >= before + 30 * 86400L - 60);
    }

    @Test
    public void buyVipPlanThroughThePaySdk() {
        long before = app.userEntity.exptimes;
        Intent choose = choosePay();
        // Two rounds of the SDK payment (row 3). Round 0 leaves the order unpaid and expects the
        // not-paid toast. Round 1 marks it paid before the result comes back.
        for (int round = 0; round < 2; round++) {
            ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class, choose).setup().get();
            click(pay.recyclerView, 3);
            pay.btnPay.performClick();
            Intent sdk = next(pay);
            Activity sdkPage = Robolectric.buildActivity(AllPayEngine.PayActivity.class, sdk).setup().get();
            if (round == 1) assertTrue(server.markOrderPaid(app.orderEntity.orderID));
            // Hand the SDK page's own result code and intent back to the pay screen as its
            // activity result.
            shadowOf(pay).receiveResult(sdk, shadowOf(sdkPage).getResultCode(), shadowOf(sdkPage).getResultIntent());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            waitFor(pay::isFinishing);
            if (round == 0) assertEquals("The order is not paid yet", ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> app.userEntity.exptimes >= before + 30 * 86400L - 60);
    }

    @Test
    public void myOrdersListedInTheirTabs() {
        // Create two orders directly through the service. The first is marked paid and the second
        // is left unpaid.
        assertEquals(101, app.alcedoService.lineAloneBuy(null, "1", 30, 1, 1).what);
        String paid = app.orderEntity.orderID;
        server.markOrderPaid(paid);
        assertEquals(101, app.alcedoService.lineAloneBuy(null, "2", 90, 2, 2).what);
        String unpaid = app.orderEntity.orderID;
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        for (int tab = 0; tab < 2; tab++) {
            OrderListFragment list = (OrderListFragment) orders.fragmentList.get(tab);
            // Wait until the adapter exists, holds rows and has stopped refreshing, so the count
            // read below is final.
            waitFor(() -> list.orderListAdapter != null && list.orderListAdapter.getItemCount() > 0 && !list.swipeRefreshLayout.isRefreshing());
            assertEquals(1, list.orderListAdapter.getItemCount());
            // Tab 0 must list only the unpaid order and tab 1 only the paid one.
            assertEquals(tab == 0 ? unpaid : paid, list.orderListAdapter.orderDetailEntityList.get(0).orderID);
        }
    }

    @Test
    public void exchangeCardAddsTimeOnce() {
        long before = app.userEntity.exptimes;
        // Redeem the same card twice. The second attempt ends at the already-used toast and never
        // reaches the submit screen, so time is added once.
        for (int time = 0; time < 2; time++) {
            ExchangeVipActivity exchange = Robolectric.buildActivity(ExchangeVipActivity.class).setup().get();
            exchange.etExchangeCode.setText("VIP30-0001");
            exchange.btnConfirm.performClick();
            if (time == 1) {
                waitFor(() -> "This card has already been used".equals(ShadowToast.getTextOfLatestToast()));
                break;
            }
            ExchangeVipSubmitActivity submit = Robolectric.buildActivity(ExchangeVipSubmitActivity.class, next(exchange)).setup().get();
            // The submit screen shows the card's length before it is confirmed.
            assertEquals("30 days", submit.tvTimes.getText().toString());
            submit.btnConfirm.performClick();
            waitFor(submit::isFinishing);
        }
        assertTrue(app.userEntity.exptimes >= before + 30 * 86400L - 60);
    }

    @Test
    public void renewAPrivateLineFromTheLineScreen() {
        // Log in as the seeded account that owns a private line, replacing the device session.
        assertEquals(10, app.alcedoService.userLogin(0, "alice@example.com", "alice123").what);
        // Read the first private line's end time from the server record before renewing.
        long end = server.user("alice@example.com").getAsJsonArray("alone").get(0).getAsJsonObject().get("endtime").getAsLong();
        LinePublicActivity lines = Robolectric.buildActivity(LinePublicActivity.class).setup().get();
        lines.findViewById(R.id.tv_line_private).performClick();
        RecyclerView list = ((LinePrivateFragment) lines.fragmentList.get(1)).recyclerView;
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the time area of the first line opens BuyPrivateLineActivity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_time).performClick();
        BuyPrivateLineActivity buy = Robolectric.buildActivity(BuyPrivateLineActivity.class, next(lines)).setup().get();
        // Buying waits until all four pay types have loaded.
        waitFor(() -> buy.fragment.payTypeGridAdapter.getItemCount() == 4);
        // A count of 0 is refused with a toast. A count of 1 goes on to the QR payment screen.
        buy.fragment.binding.etNum.setText("0");
        buy.fragment.binding.btnBuy.performClick();
        waitFor(() -> "Please buy at least one line".equals(ShadowToast.getTextOfLatestToast()));
        buy.fragment.binding.etNum.setText("1");
        buy.fragment.binding.btnBuy.performClick();
        assertEquals(GeneratePayQRCodeActivity.class.getName(), next(buy).getComponent().getClassName());

        buy.findViewById(R.id.tv_renew).performClick();
        LinePrivateRenewActivity renew = Robolectric.buildActivity(LinePrivateRenewActivity.class, next(buy)).setup().get();
        waitFor(() -> renew.fragment.payTypeGridAdapter.getItemCount() == 4);
        // Day row 1 with pay type 2 leads to the web payment page. The final check expects exactly
        // 90 days, so row 1 is the 90-day choice.
        click(renew.fragment.binding.recyclerDay, 1);
        click(renew.fragment.binding.recyclerPayType, 2);
        renew.fragment.binding.btnBuy.performClick();
        Intent web = next(renew);
        assertEquals(GoPayActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(server.markOrderPaid(app.orderEntity.orderID));
        // With the order already paid, return RESULT_OK from the web page. The renew screen
        // finishes once the server has confirmed.
        shadowOf(renew).receiveResult(web, Activity.RESULT_OK, null);
        waitFor(renew::isFinishing);
        // Exactly 90 days are added; for example, an end of 1,000 becomes 7,777,000.
        assertEquals(end + 90 * 86400L, server.user("alice@example.com").getAsJsonArray("alone").get(0).getAsJsonObject().get("endtime").getAsLong());
    }

    @Test
    public void tappingATickedPrivateLineUnticksIt() {
        assertEquals(10, app.alcedoService.userLogin(0, "alice@example.com", "alice123").what);
        LinePublicActivity lines = Robolectric.buildActivity(LinePublicActivity.class).setup().get();
        lines.findViewById(R.id.tv_line_private).performClick();
        LinePrivateFragment page = (LinePrivateFragment) lines.fragmentList.get(1);
        waitFor(() -> page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View row = page.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Ticking the checkbox puts one entry in selectMap. Tapping the line row then clears it
        // again.
        row.findViewById(R.id.checkbox).performClick();
        assertEquals(1, page.selectMap.size());
        row.findViewById(R.id.layout_line).performClick();
        assertTrue(page.selectMap.isEmpty());
    }

    @Test
    public void changeVipGroup() {
        assertEquals(10, app.alcedoService.userLogin(0, "alice@example.com", "alice123").what);
        TabBuyActivity tab = Robolectric.buildActivity(TabBuyActivity.class).setup().get();
        tab.tvTabGroup.performClick();
        // btnChangeGroup becomes enabled once the group data has loaded; the target group shown
        // then starts with SVIP.
        waitFor(tab.btnChangeGroup::isEnabled);
        assertTrue(tab.tvGroupAfter.getText().toString().startsWith("SVIP"));
        tab.btnChangeGroup.performClick();
        waitFor(() -> "Group changed to SVIP".equals(ShadowToast.getTextOfLatestToast()));
        // After the change, the current group label also starts with SVIP.
        assertTrue(tab.tvGroupBefore.getText().toString().startsWith("SVIP"));
    }
}
