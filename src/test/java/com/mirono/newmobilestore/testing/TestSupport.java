package com.mirono.newmobilestore.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the stand-in server and waits for work that ends on the main thread. */
public class TestSupport {

	private static StubServer server;

	/** The stand-in server on its fixed port, started once for the whole run. */
	public static synchronized StubServer server() throws IOException {
		if (server == null) {
			server = StubServer.start(StubServer.PORT);
		}
		return server;
	}

	public static synchronized void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
