package com.fenledex.cheetah.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenledex.cheetah.AppHost;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AlcedoServiceTest {
    private static final String TOKEN = "0b52db59eb81aed0bd9d9322285927ad";

    @Test
    public void withoutServerSettingTheLookupAnswersNoServer() {
        TestServer.start();
        System.clearProperty("vpn.server");
        AlcedoService service = AppHost.startServices();
        assertEquals(1, service.getAvailableServerDomain().what);
        assertEquals(1, service.autoRegister(0).what);
    }

    @Test
    public void expiredAccessTokenIsRefreshedElseLoginExpires() {
        ApiServer server = TestServer.start();
        AlcedoService service = AppHost.startServices();
        assertEquals(6, service.autoRegister(0).what);
        MainApplication application = service.application;
        String account = application.userEntity.userName;
        String token = (String) application.sharedPreferencesHelper.getSharedPreference(TOKEN, null);

        server.expireTokens(account, false);
        assertNotEquals(-1, service.refreshMyInfo().what);
        assertNotEquals(token, application.sharedPreferencesHelper.getSharedPreference(TOKEN, null));

        server.expireTokens(account, true);
        assertEquals(-1, service.refreshMyInfo().what);
    }
}
