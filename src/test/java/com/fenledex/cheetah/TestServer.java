// Starts the stand-in for the project's API server (stubs/server/ApiServer) for the tests.
package com.fenledex.cheetah;

import java.io.IOException;

import server.ApiServer;

public final class TestServer {
    private static ApiServer server;

    /**
     * Starts the server once per JVM on a free port, reloads its seed data on later calls, and points
     * the system property vpn.server at it.
     */
    public static synchronized ApiServer start() {
        try {
            if (server == null) {
                // Port 0 lets the system pick a free port.
                server = ApiServer.start(0);
            } else {
                server.reset();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This is set on every call, because tests clear or replace vpn.server (see
        // AlcedoServiceTest).
        System.setProperty("vpn.server", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }
}
