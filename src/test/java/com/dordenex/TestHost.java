/*
 * Helpers shared by the tests. startServer runs a Python server script once per JVM and waits for
 * its ports. joinWifi makes the Wi-Fi look connected with a chosen gateway, so RKUtils.getIpAddr
 * sends the app there, and downloadMenu runs the app's FTP task against it. waitFor and find drive
 * the main looper and locate views by text.
 */
package com.dordenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenex.utils.RKFTPConnectionAsyncTask;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The host's part in the tests: the restaurant server stand-in, the joined Wi-Fi, waiting. */
public class TestHost {

	/** Starts stubs/restaurant_server.py unless it already listens; it stops with the JVM. */
	public static synchronized void startServer() throws Exception {
		// A server already on port 120 from an earlier test is reused, and synchronized keeps two
		// callers from starting two.
		if (listening(120)) {
			return;
		}
		final Process server = new ProcessBuilder("/usr/bin/python3", "stubs/restaurant_server.py")
				.redirectErrorStream(true).redirectOutput(new File("target/restaurant-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Polls ports 21 and 120 every 100 ms, up to 100 times or about 10 s. It returns even if
		// they never open, leaving the failure to the test.
		for (int i = 0; i < 100 && !(listening(21) && listening(120)); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening(int port) {
		// A connection that opens means something listens; any exception counts as not listening.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Wi-Fi connected, with the given dotted address as the network's gateway. */
	public static void joinWifi(String gateway) {
		Context app = RuntimeEnvironment.getApplication();
		String[] b = gateway.split("\\.");
		DhcpInfo dhcpInfo = new DhcpInfo();
		for (int i = 3; i >= 0; i--) {
			dhcpInfo.gateway = dhcpInfo.gateway << 8 | Integer.parseInt(b[i]);
		}
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
		// Also reports a connected Wi-Fi network to ConnectivityManager, so code that checks
		// connectivity sees one.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Downloads the menu database from the stand-in as the app does after a join. */
	public static void downloadMenu() throws Exception {
		startServer();
		joinWifi("127.0.0.1");
		final Object[] result = new Object[1];
		// The Handler is built on the test thread, which is the main looper here, so waitFor's
		// idling delivers the task's message.
		new RKFTPConnectionAsyncTask(RuntimeEnvironment.getApplication(), new Handler() {
			public void handleMessage(Message msg) {
				result[0] = msg.obj;
			}
		}).execute(null, null, null);
		waitFor(() -> result[0] != null);
		// Anything other than Boolean.TRUE, including a failure object, ends the test.
		if (!Boolean.TRUE.equals(result[0])) {
			throw new AssertionError("download failed");
		}
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// About 1000 rounds of 20 ms, roughly 20 s, before it gives up.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i > 1000) {
				throw new AssertionError("timed out");
			}
			// idle runs the main-thread work queued so far, such as posted results, and the sleep
			// lets background threads go on.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Clicks the view of the activity that shows the given text. */
	public static void click(Activity activity, String text) {
		find(activity.getWindow().getDecorView(), text).performClick();
	}

	public static View find(View view, String text) {
		// Needs an exact, whole-text match.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Searches depth-first and returns the first match; null when none is found, which click
		// would then dereference.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
