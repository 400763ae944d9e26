/*
 * Robolectric tests of the Wi-Fi list screen and the quick tour. Scan results and connection info
 * are set on the shadow WifiManager before the screen starts. The tests check which networks are
 * listed and with which signal icons, the dialog when Wi-Fi is off, and joining a network until
 * the categories open. They also cover the configuration built for each security type and the
 * tour's pages and buttons.
 */
package com.dordenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.category.ui.RKCategoryListActivity;
import com.dordenex.utils.RKDataBaseHelper;
import com.dordenex.wifilist.ui.RKWifiListActivity;
import com.dordenex.wifilist.utils.RKWifiConnectAsyncTask;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** The Wi-Fi list, joining a network and the quick tour. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

	private final WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.WIFI_SERVICE);

	private ShadowWifiManager scan(ScanResult... results) {
		ShadowWifiManager shadow = shadowOf(wifiManager);
		shadow.setScanResults(Arrays.asList(results));
		return shadow;
	}

	private static ScanResult network(String ssid, String capabilities, int level) {
		// Only the SSID, capabilities and signal level vary; the BSSID and frequency are the same
		// for every network.
		return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", capabilities, level, 2412);
	}

	private static ListView list(RKWifiListActivity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.wifishoplist_lvWL);
		// Returns once the list has an adapter or the message for no restaurant networks is shown.
		TestHost.waitFor(() -> list.getAdapter() != null
				|| activity.findViewById(R.id.resturentWifiMessage).getVisibility() == View.VISIBLE);
		return list;
	}

	private void connectedTo(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifiManager).setConnectionInfo(info);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void onlyEatNetworksAreListedWithTheirSignalIcons() throws Exception {
		scan(network("EAT_Spice_Garden", "[WPA2-PSK-CCMP][ESS]", -20), network("Home", "[ESS]", -10),
				network("EAT_Blue_Bay", "[ESS]", -45), network("EAT_A", "[ESS]", -70),
				network("EAT_B", "[ESS]", -90), network("EAT_C", "[ESS]", -100));
		RKWifiListActivity activity = Robolectric.buildActivity(RKWifiListActivity.class).setup().get();
		ListView list = list(activity);

		// Five rows: every network whose name starts with EAT_, kept in scan order, while Home is
		// left out.
		assertEquals(5, list.getAdapter().getCount());
		// These are the icons the rows must show for levels -20, -45, -70, -90 and -100, in that
		// order.
		int[] icons = { R.drawable.wifi04, R.drawable.wifi03, R.drawable.wifi02, R.drawable.wifi01, R.drawable.wifi_main };
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) row(list, i).findViewById(R.id.signalStrengthIVWLCR);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// The shown name lacks the EAT_ prefix.
		assertEquals("Spice_Garden", ((TextView) row(list, 0).findViewById(R.id.ssid_valWLCR)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.resturentWifiMessage).getVisibility());

		// Refresh rescans and the new results replace the list.
		scan(network("Home", "[ESS]", -10));
		TestHost.click(activity, "Refresh");
		TestHost.waitFor(() -> activity.findViewById(R.id.resturentWifiMessage).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());

		TestHost.click(activity, "Quick Tour");
		assertEquals(PageIndicatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		TestHost.click(activity, "Exit");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void wifiOffAsksToTurnItOn() {
		wifiManager.setWifiEnabled(false);
		RKWifiListActivity activity = Robolectric.buildActivity(RKWifiListActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Turn On Your Wifi", shadowOf(dialog).getTitle().toString());

		// The dialog alone does not turn Wi-Fi on; its positive button must.
		assertFalse(wifiManager.isWifiEnabled());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifiManager.isWifiEnabled());

		wifiManager.setWifiEnabled(false);
		activity = Robolectric.buildActivity(RKWifiListActivity.class).setup().get();
		// The negative button finishes the screen instead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingANetworkJoinsItDownloadsTheMenuAndOpensTheCategories() throws Exception {
		TestHost.startServer();
		TestHost.joinWifi("127.0.0.1");
		// Starts on another network, so the first join attempt can't yet hold.
		connectedTo("Home");
		scan(network("EAT_Spice_Garden", "[WPA2-PSK-CCMP][ESS]", -40));
		RKWifiListActivity activity = Robolectric.buildActivity(RKWifiListActivity.class).setup().get();
		ListView list = list(activity);

		list.performItemClick(row(list, 0), 0, 0);
		// Still on the previous network: the join is tried again, and nothing opens until it holds.
		TestHost.waitFor(() -> shadowOf(wifiManager).getLastEnabledNetwork() != null);
		Pair<Integer, Boolean> firstTry = shadowOf(wifiManager).getLastEnabledNetwork();
		// Each enableNetwork call records a new Pair, so a different object means the join was
		// tried again.
		TestHost.waitFor(() -> shadowOf(wifiManager).getLastEnabledNetwork() != firstTry);
		// Nothing opens while the connection still reports Home.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		// Once the connection reports the tapped network, the menu download runs and the category
		// screen opens.
		connectedTo("EAT_Spice_Garden");
		TestHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RKCategoryListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("EAT_Spice_Garden", intent.getStringExtra("wifiName"));
		// The downloaded database must know this network.
		assertEquals(1, new RKDataBaseHelper(activity).getWIFIDetails("EAT_Spice_Garden").getCount());
		// The saved configuration wraps the SSID in quotes, as WifiConfiguration expects for a
		// plain name.
		assertEquals("\"EAT_Spice_Garden\"", wifiManager.getConfiguredNetworks().get(0).SSID);
	}

	@Test
	public void eachSecurityGetsItsConfigurationAndASavedNetworkIsReused() throws Exception {
		List<ScanResult> scans = Arrays.asList(network("EAT_Wpa", "[WPA2-PSK-CCMP][ESS]", -40),
				network("EAT_Open", "[ESS]", -40), network("EAT_Wep", "[WEP][ESS]", -40));
		RKWifiConnectAsyncTask task = new RKWifiConnectAsyncTask("EAT_Wpa", null,
				RuntimeEnvironment.getApplication(), wifiManager, scans);

		// Each call builds a configuration from the capabilities in the scan list given to the
		// task.
		assertTrue(task.connectToWifi("EAT_Wpa"));
		assertTrue(task.connectToWifi("EAT_Open"));
		assertTrue(task.connectToWifi("EAT_Wep"));
		List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
		assertEquals(3, saved.size());
		// Saved configurations come back in call order: WPA2 gets WPA_PSK, the open network NONE
		// without WEP40, and WEP gets WEP40.
		assertTrue(saved.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(saved.get(1).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertFalse(saved.get(1).allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40));
		assertTrue(saved.get(2).allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40));

		// A second join of a saved network adds no configuration and enables the saved one's id.
		assertTrue(task.connectToWifi("EAT_Open"));
		assertEquals(3, wifiManager.getConfiguredNetworks().size());
		assertEquals(saved.get(1).networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
		// A name absent from the scan list can't be joined.
		assertFalse(task.connectToWifi("EAT_Unknown"));
	}

	@Test
	public void quickTourPagesTheThreeScreensAndHomeGoesToTheWifiList() {
		PageIndicatorActivity tour = Robolectric.buildActivity(PageIndicatorActivity.class).setup().get();
		ViewPager pager = (ViewPager) tour.findViewById(R.id.myfivepanelpager);
		assertEquals(3, pager.getAdapter().getCount());
		// The tour's pages are ImageViews, and the third shows screen3.
		ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 2);
		assertEquals(R.drawable.screen3, shadowOf(page.getDrawable()).getCreatedFromResId());

		TestHost.click(tour, "Home");
		Intent home = shadowOf(tour).getNextStartedActivity();
		assertEquals(RKWifiListActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP means Home returns to the Wi-Fi list already on the stack, closing the screens
		// above it.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		TestHost.click(tour, "Back");
		// Back only finishes the tour.
		assertTrue(tour.isFinishing());
	}
}
