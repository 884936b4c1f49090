// The start command (see README): runs the server stand-in, or the one -Dvpn.server names (set it
// empty for none), launches GuideActivity under Robolectric, lets it settle, taps Agree, and prints what
// each screen shows (on MainActivity also with its menu open). Not part of the test run (the app pom's surefire excludes it).
package com.fenledex.cheetah;

import android.app.Activity;
import android.view.Gravity;

import com.a25b.b998.R;
import com.fenledex.cheetah.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        if (System.getProperty("vpn.server") == null) {
            TestServer.start();
        }
        System.out.println("server: " + System.getProperty("vpn.server"));
        AppHost.startServices();
        Activity top = AppHost.settle(Robolectric.buildActivity(GuideActivity.class).setup().get());
        print(top);
        // The Agree tap happens only when a dialog is showing; otherwise the first screen is
        // printed alone.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("-- tap Agree");
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
            top = AppHost.settle(top);
            print(top);
        }
        if (top instanceof MainActivity) {
            // The menu button slides the drawer open, an animation the host doesn't draw: open it at once.
            System.out.println("-- open the menu");
            ((MainActivity) top).binding.drawerLayout.openDrawer(Gravity.START, false);
            print(AppHost.settle(top));
        }
    }

    /**
     * Prints the screen's class name, then each text AppHost.screen finds on it, one per line.
     */
    private static void print(Activity top) {
        System.out.println("== " + top.getClass().getSimpleName());
        for (String text : AppHost.screen(top)) {
            System.out.println("   " + text);
        }
    }
}
