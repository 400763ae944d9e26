/*
 * Robolectric tests of the sample list, the database helper and the image loader, run against the
 * local server or hand-built sockets. Network state comes from TestHost.joinWifi, whose gateway
 * decides where the app connects. Each test waits on the main looper for toasts, adapters or
 * bitmaps, because the loads run on background threads.
 */
package com.dordenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.sample.ui.RKSampleListView;
import com.dordenex.utils.RKDataBaseHelper;
import com.dordenex.utils.RKFileCache;
import com.dordenex.utils.RKImageLoader;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sample list, the database calls and image loading. */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {

	private static final String IMAGES = "http://127.0.0.1:120/APP/emapp/images/";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sampleListShowsTheTestdataRowsWithImagesFromTheServer() throws Exception {
		TestHost.startServer();
		TestHost.joinWifi("127.0.0.1");
		RKSampleListView activity = Robolectric.buildActivity(RKSampleListView.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.sample_list);
		TestHost.waitFor(() -> list.getAdapter() != null);

		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Masala Dosa", ((TextView) row.findViewById(R.id.name)).getText().toString());
		ImageView image = (ImageView) row.findViewById(R.id.category_ivCRS);
		TestHost.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// The row image comes through RKImageLoader, so the width shows the server's image was
		// decoded into the row.
		assertEquals(12, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void sampleListWithTheServerUnreachableSaysTryAgainAndWithNoRowsSaysListEmpty() throws Exception {
		TestHost.downloadMenu();
		// The menu is downloaded first and then its testdata rows are deleted, so a later read
		// from the device finds an empty table.
		new RKDataBaseHelper(app).getWritableDatabase().delete("testdata", null, null);
		TestHost.joinWifi("127.0.0.2");
		RKSampleListView activity = Robolectric.buildActivity(RKSampleListView.class).setup().get();
		TestHost.waitFor(() -> "Pls Try Again".equals(ShadowToast.getTextOfLatestToast()));

		// Read again from the database already on the device: no rows, and the progress dialog closes.
		activity.fetchDataBaseValue();
		TestHost.waitFor(() -> "List Empty".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRejectedFtpLoginSaysTryAgainAndKeepsTheDownloadedMenu() throws Exception {
		TestHost.downloadMenu();
		// An FTP server on another loopback address that greets, then refuses all but QUIT.
		try (ServerSocket ftp = new ServerSocket(21, 1, InetAddress.getByName("127.0.0.3"))) {
			new Thread(() -> {
				try (Socket client = ftp.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					OutputStream out = client.getOutputStream();
					out.write("220 ready\r\n".getBytes());
					for (String line; (line = in.readLine()) != null;) {
						// Every command but QUIT gets 530, so the login fails. The loop ends when
						// the app closes the connection and readLine returns null.
						out.write((line.startsWith("QUIT") ? "221 bye\r\n" : "530 not logged in\r\n").getBytes());
					}
				} catch (IOException e) {
					// the app has closed the connection
				}
			}).start();
			TestHost.joinWifi("127.0.0.3");
			Robolectric.buildActivity(RKSampleListView.class).setup();
			TestHost.waitFor(() -> "Pls Try Again".equals(ShadowToast.getTextOfLatestToast()));
		}
		// The two rows from the earlier download are still present after the failed login.
		assertEquals(2, new RKDataBaseHelper(app).getAllStudents().getCount());
	}

	@Test
	public void insertedStudentIsReadBackFromTheDownloadedDatabase() throws Exception {
		TestHost.downloadMenu();
		RKDataBaseHelper helper = new RKDataBaseHelper(app);
		helper.insertStudent("Vada", "vada.png");
		Cursor students = helper.getAllStudents();
		// Three rows: the two downloaded plus the one just inserted.
		assertEquals(3, students.getCount());
		assertTrue(students.moveToLast());
		// Columns 1 and 2 read back the inserted name and address in insert order.
		assertEquals("Vada", students.getString(1));
		assertEquals("vada.png", students.getString(2));

		helper.openDataBase();
		// openDataBase fills myDataBase, and RestaurantWifi must hold three rows from the
		// download.
		assertEquals(3, helper.myDataBase.rawQuery("SELECT * FROM RestaurantWifi", null).getCount());
		helper.close();
	}

	@Test
	public void imageLoaderShowsTheNewestImageOfARecycledRowAndTheCacheClears() throws Exception {
		TestHost.startServer();
		RKImageLoader loader = new RKImageLoader(app);
		ImageView first = new ImageView(app);
		loader.DisplayImage(IMAGES + "paneer_tikka.png", first);
		TestHost.waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
		// This cache maps addresses into the same app cache folder as the loader's own, so it sees
		// the loader's files.
		RKFileCache cache = new RKFileCache(app);
		assertTrue(cache.getFile(IMAGES + "paneer_tikka.png").exists());

		// The row is recycled before its download ends: the cached newer image must stay.
		ImageView row = new ImageView(app);
		loader.DisplayImage(IMAGES + "starters.png", row);
		loader.DisplayImage(IMAGES + "paneer_tikka.png", row);
		// Waiting for the starters file means its download has finished and its result is on its
		// way to the main thread.
		TestHost.waitFor(() -> cache.getFile(IMAGES + "starters.png").exists());
		// The pause gives that result time to be posted, so the idle below runs it and the address
		// check must drop it.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		TestHost.waitFor(() -> row.getDrawable() instanceof BitmapDrawable);
		// A width of 30 is paneer_tikka's, the row's newest request, and not starters'.
		assertEquals(30, ((BitmapDrawable) row.getDrawable()).getBitmap().getWidth());

		cache.clear();
		// clear removes the cached file, so the same address would be downloaded again.
		assertFalse(cache.getFile(IMAGES + "paneer_tikka.png").exists());
	}

	@Test
	public void twoRowsAskingForAnImageStillDownloadingBothGetTheWholeImage() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("stubs/APP/emapp/images/paneer_tikka.png"));
		// Port 0 lets the system pick a free port, read back below for the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Sends the image a byte at a time, so the second row asks while the first download runs.
		server.createContext("/", exchange -> {
			// The declared length matches the bytes sent, so the client reads a complete body.
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream body = exchange.getResponseBody()) {
				for (byte b : png) {
					body.write(b);
					body.flush();
					Thread.sleep(5);
				}
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.png";
			RKImageLoader loader = new RKImageLoader(app);
			ImageView first = new ImageView(app);
			ImageView second = new ImageView(app);
			loader.DisplayImage(url, first);
			// After 150 ms the first download is still running, so no cache file exists when the
			// second request starts its own download.
			Thread.sleep(150);
			loader.DisplayImage(url, second);
			TestHost.waitFor(() -> first.getDrawable() instanceof BitmapDrawable
					&& second.getDrawable() instanceof BitmapDrawable);
			assertEquals(30, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
			// Both views show the full image; neither decoded a half-written file.
			assertEquals(30, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
		} finally {
			// stop(0) closes the server at once, even when an assertion fails.
			server.stop(0);
		}
	}
}
