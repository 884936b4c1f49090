// Plays the system's part for bound services under Robolectric, which doesn't create a service on
// bindService: makes VpnStateService and AlcedoService and hands their binders to those who bind them.
package com.fenledex.cheetah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.fenledex.cheetah.sdk.strongswan.logic.VpnStateService;
import com.fenledex.cheetah.service.AlcedoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class AppHost {

    /** The AlcedoService that GuideActivity (and anyone else) gets when it binds. */
    public static AlcedoService startServices() {
        host(VpnStateService.class);
        return host(AlcedoService.class);
    }

    private static <T extends Service> T host(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
        return service;
    }
}
