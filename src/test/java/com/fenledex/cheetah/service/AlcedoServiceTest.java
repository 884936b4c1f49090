/*
 * Exercises the service layer straight against HTTP servers, with no screens involved. Each test
 * starts the shared test server or a one-off loopback HttpServer, sets or clears the vpn.server
 * system property, and only then builds the services with AppHost.startServices. The tests then
 * check the `what` codes that the service calls return and the state left on the application.
 */
package com.fenledex.cheetah.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.fenledex.cheetah.MainApplication;
import com.fenledex.cheetah.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenledex.cheetah.AppHost;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AlcedoServiceTest {
    /**
     * Preferences key under which the stored access token is read, both before and after a
     * refresh.
     */
    private static final String TOKEN = "0b52db59eb81aed0bd9d9322285927ad";

    @Test
    public void withoutServerSettingTheLookupAnswersNoServer() {
        // Start or reset the shared server, then clear the property it just set, so that only the
        // missing server address differs from a normal start.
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
        // Device registration has to succeed first, so that there is an account name and a stored
        // token to expire.
        assertEquals(6, service.autoRegister(0).what);
        MainApplication application = service.application;
        String account = application.userEntity.userName;
        String token = (String) application.sharedPreferencesHelper.getSharedPreference(TOKEN, null);

        // With false, refreshMyInfo must not return -1 and the stored token must change. With
        // true, it must return -1.
        server.expireTokens(account, false);
        assertNotEquals(-1, service.refreshMyInfo().what);
        assertNotEquals(token, application.sharedPreferencesHelper.getSharedPreference(TOKEN, null));

        server.expireTokens(account, true);
        assertEquals(-1, service.refreshMyInfo().what);
    }

    @Test
    public void registrationAnsweredWithoutAnAccountLogsNobodyIn() throws IOException {
        // Loopback server on a free port that answers every path with a body holding only Code and
        // Msg, so registration gets a reply that carries no account.
        HttpServer reply = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        reply.createContext("/", exchange -> {
            byte[] body = "{\"Code\":1,\"Msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        reply.start();
        try {
            // Point the services at this one-off server instead of the seeded one.
            System.setProperty("vpn.server", "http://127.0.0.1:" + reply.getAddress().getPort() + "/");
            AlcedoService service = AppHost.startServices();
            assertEquals(7, service.autoRegister(0).what);
            // The reply gave no account, so no user may be set on the application.
            assertNull(service.application.userEntity);
        } finally {
            // stop(0) runs in finally so the server is shut down even when an assertion throws.
            reply.stop(0);
        }
    }
}
