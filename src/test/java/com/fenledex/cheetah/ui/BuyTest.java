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
import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.TestServer;
import com.fenledex.cheetah.service.AlcedoService;

import org.junit.Before;
import org.junit.Test;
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
    ApiServer server;
    MainApplication app;

    @Before
    public void logIn() {
        server = TestServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        app.alcedoService = Robolectric.buildService(AlcedoService.class).create().get();
        assertEquals(6, app.alcedoService.autoRegister(0).what);
    }

    /** Runs the main looper until the condition holds (the app's work runs on its executor). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(RecyclerView recyclerView, int position) {
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Answers the "paid?" dialog and waits for the screen to close on the server's answer. */
    static void askPaid(ChoosePayActivity pay, int requestCode) {
        pay.onActivityResult(requestCode, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(pay::isFinishing);
    }

    @Test
    public void buyVipPlanByQrCodeAndWebPage() {
        long before = app.userEntity.exptimes;
        TabBuyActivity tab = Robolectric.buildActivity(TabBuyActivity.class).setup().get();
        VipBuyFragment plans = (VipBuyFragment) tab.getSupportFragmentManager().findFragmentById(R.id.layout_buy_vip);
        click(plans.recyclerView, 0);
        Intent choose = next(tab);
        assertEquals(ChoosePayActivity.class.getName(), choose.getComponent().getClassName());

        ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class, choose).setup().get();
        assertEquals("¥15.0", pay.tvPrice.getText().toString());
        pay.btnPay.performClick();
        Intent qr = next(pay);
        GeneratePayQRCodeActivity qrPage = Robolectric.buildActivity(GeneratePayQRCodeActivity.class, qr).setup().get();
        assertNotNull(qrPage.qrCode);
        askPaid(pay, 9);
        assertEquals("The order is not paid yet", ShadowToast.getTextOfLatestToast());

        pay = Robolectric.buildActivity(ChoosePayActivity.class, choose).setup().get();
        click(pay.recyclerView, 2);
        pay.btnPay.performClick();
        Intent web = next(pay);
        GoPayActivity webPage = Robolectric.buildActivity(GoPayActivity.class, web).setup().get();
        assertTrue(shadowOf(webPage.webvPay).getLastLoadedUrl().endsWith("orderid=" + app.orderEntity.orderID));
        assertTrue(server.markOrderPaid(app.orderEntity.orderID));
        askPaid(pay, 8);
        assertEquals(6, app.alcedoService.refreshMyInfo().what);
        assertTrue(app.userEntity.exptimes >= before + 30 * 86400L - 60);
    }
}
