/*
 * Test classes call ensureRunning before their tests. If something already accepts connections on
 * local port 443, nothing is launched. Otherwise the server source runs with the keystore and
 * feedback log paths from system properties, and its output goes to a log file.
 */
package com.example.aliveexample;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/** Starts the demo API server stand-in (stubs/server) as its own process, once per test JVM. */
public final class DemoServer {
    private DemoServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (accepting()) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/DemoApiServer.java", System.getProperty("server.keystore"), "changeit",
                System.getProperty("server.feedbackLog"))
                .redirectErrorStream(true).redirectOutput(new File("target/demo-api-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 200 ms up to 150 times, about 30 seconds, and returns without error even if
        // the server never listens.
        for (int i = 0; i < 150 && !accepting(); i++) {
            Thread.sleep(200);
        }
    }

    private static boolean accepting() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
