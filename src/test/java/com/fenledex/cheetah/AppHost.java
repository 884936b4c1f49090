// Plays the system's part under Robolectric: it doesn't create a service on bindService, so this makes
// VpnStateService and AlcedoService and hands their binders to those who bind them; it starts the
// activity each screen asks for, runs the main looper until the app is quiet, and reads what shows.
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledex.cheetah.entity.ConfigResponseEntity;
import com.fenledex.cheetah.sdk.strongswan.logic.VpnStateService;
import com.fenledex.cheetah.service.AlcedoService;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

public final class AppHost {

    /**
     * Notes the screens in front during a test and afterwards pauses them, as leaving the app does, so that their
     * timers and receivers end with the test instead of acting in the next one.
     */
    public static TestRule screens() {
        // before and after share this list, so the screens noted during the test are the ones
        // paused afterwards.
        List<Activity> resumed = new ArrayList<>();
        return new ExternalResource() {
            @Override
            protected void before() {
                RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity activity) { resumed.add(activity); }
                    public void onActivityPaused(Activity activity) { resumed.remove(activity); }
                    public void onActivityCreated(Activity activity, Bundle state) {}
                    public void onActivityStarted(Activity activity) {}
                    public void onActivityStopped(Activity activity) {}
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
                    public void onActivityDestroyed(Activity activity) {}
                });
            }

            @Override
            protected void after() {
                // This loop iterates over a copy, because each pause removes its activity from
                // resumed through the callback above.
                for (Activity activity : new ArrayList<>(resumed)) {
                    InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
                }
            }
        };
    }

    /** The AlcedoService that GuideActivity (and anyone else) gets when it binds. */
    public static AlcedoService startServices() {
        host(VpnStateService.class);
        return host(AlcedoService.class);
    }

    /** What GuideActivity leaves for the screens after it: the bound service, the server found and the config read. */
    public static AlcedoService startWithConfig() {
        AlcedoService service = startServices();
        MainApplication app = service.application;
        app.alcedoService = service;
        // Setup stops here when no server was found, before serverDomain is used below.
        assertEquals(2, service.getAvailableServerDomain().what);
        // The config is fetched directly, the way GuideActivity would, without starting that
        // screen.
        String json = service.httpRequest(app.serverDomain + "?p=apido&c=1&t=other_config", new FormBody.Builder());
        app.configEntity = service.fixedOtherConfig(new Gson().fromJson(json, ConfigResponseEntity.class).configEntity);
        return service;
    }

    /** Runs the main looper until done holds (about 10 s at most), then asserts that it does. */
    public static void await(BooleanSupplier done) {
        // The limit is 1000 rounds with a 10 ms sleep each, so roughly 10 s plus the time spent
        // idling.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A real sleep lets background threads make progress between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for the countdown to lock the code button, closes the screen with its back arrow as a user does (the system
     * then destroys it), and asserts that the button's countdown stops with the screen.
     */
    public static void assertCountdownEndsWithScreen(ActivityController<? extends Activity> screen) throws InterruptedException {
        TextView button = screen.get().findViewById(com.a25b.b998.R.id.btn_get_code);
        await(() -> !button.isEnabled());
        screen.get().findViewById(com.a25b.b998.R.id.img_back).performClick();
        // The back click only finishes the screen. The controller then takes it through the rest
        // of the lifecycle, as the system does.
        screen.pause().stop().destroy();
        // The short wait lets an already posted tick land before the text is read. Any tick during
        // the next 2.5 s changes the text and fails the assertion.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = button.getText().toString();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, button.getText().toString());
    }

    private static <T extends Service> T host(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type).create().get();
        // Robolectric creates no service on bindService. Registering the binder under the
        // component makes each later bind receive this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
        return service;
    }

    /**
     * Runs the main looper with the clock, starting each activity that is asked for, until for 3 s no activity was
     * started and the app's executor is idle (30 s at most); gives the activity on top.
     */
    public static Activity settle(Activity top) throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The deadline is 30 s overall, and the loop also ends after 3 s without any new activity
        // or busy executor.
        long end = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3000) {
            // idleFor moves the clock on by 50 ms, so delayed posts such as screen timers also
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new activity becomes top. Earlier activities are left as they are.
                top = Robolectric.buildActivity(type, next).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (((ThreadPoolExecutor) app.executorService).getActiveCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            // The real sleep gives executor threads time to finish work the looper is waiting on.
            Thread.sleep(50);
        }
        return top;
    }

    /** The texts of the visible text views (buttons too) of the activity and of its showing dialog. */
    public static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        // Only the most recently created dialog is read, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** How many of the dialogs shown so far carry this text as their content. */
    public static long dialogsShown(String content) {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> {
            TextView text = dialog.findViewById(com.a25b.b998.R.id.tv_content);
            return text != null && content.equals(text.getText().toString());
        }).count();
    }

    private static void texts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
