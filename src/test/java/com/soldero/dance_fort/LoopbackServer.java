/*
 * An HTTP server bound to the loopback address, on the port of AppConstants.DATABASE_URL, maps
 * each request path onto stubs/db relative to the working directory and answers 404 with no body
 * for a missing file. A non-null posts replaces the body of any path whose last name is
 * posts.json. Tests open it in try-with-resources around a download, so closing it makes later
 * requests fail.
 */
package com.soldero.dance_fort;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldero.dance_fort.config.AppConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The posts database for tests: stubs/db served on this machine where AppConstants.DATABASE_URL points. */
class LoopbackServer implements AutoCloseable {
    /** The rows served as posts.json; null serves stubs/db/posts.json. */
    volatile String posts;
    private final HttpServer server;

    LoopbackServer() throws IOException {
        // Binding throws if the port is still taken.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), new URL(AppConstants.DATABASE_URL).getPort()), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/db", exchange.getRequestURI().getPath());
            // posts is read on each request, on the server's thread; volatile makes a value the
            // test sets later visible there.
            byte[] body = posts != null && file.endsWith("posts.json") ? posts.getBytes(StandardCharsets.UTF_8)
                    : Files.exists(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper, where Volley, AsyncTask and Glide hand in their results, until done (10 s at most). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets background threads post their results before the next idle.
            Thread.sleep(20);
        }
    }
}
