/*
 * Joins the chosen network in the background and reports a Boolean to the caller's Handler.
 * connectToWifi finds the scan entry with that SSID, builds a configuration for its security type
 * and passes it to checkAlreadyConfigure, which reuses a stored network with the same quoted SSID
 * or adds a new one, then enables it. doInBackground returns true only when that step succeeded
 * and wifiISConnected confirms the device is on this SSID. Any exception gives false.
 */
package com.dordenex.wifilist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dordenex.utils.RKFileCache;

import java.util.List;

public class RKWifiConnectAsyncTask extends AsyncTask<Object, Object, Object> {

	private WifiManager wifiManager;

	private Context context;

	private Handler handler;

	private String ssid;

	private List<ScanResult> scaneLists;

	public RKWifiConnectAsyncTask(String ssid, Handler handler,
			Context context, WifiManager wifiManager, List<ScanResult> scaneLists) {
		this.handler = handler;
		this.ssid = ssid;
		this.context = context;
		this.wifiManager = wifiManager;
		this.scaneLists = scaneLists;
		
		// The cache is cleared on the caller's thread when the task is built, before
		// doInBackground runs.
		RKFileCache cache = new RKFileCache(context);
		cache.clear();
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		Boolean result;

		try {

			boolean connect_to_wifi = connectToWifi(ssid);
			// Trace: true and connected gives true; true and not connected gives false; false and
			// not connected match, but the result is then false.
			if (wifiISConnected() == connect_to_wifi) {
				result = connect_to_wifi;
			} else {
				result = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {

		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
	}

	public boolean connectToWifi(String ssid) throws Exception {

		boolean connected = false;

		String networkSSID = ssid;
		String networkPass = "1234567890";

		WifiConfiguration wifiConfiguration = new WifiConfiguration();

		String securityMode = null;

		// SSIDs are compared ignoring case; if no entry matches, the method returns false without
		// touching any configuration.
		for (ScanResult resultList : scaneLists) {
			if (resultList.SSID.equalsIgnoreCase(networkSSID)) {

				securityMode = getScanResultSecurity(resultList);

				// Results reported as "EAP" are not singled out and fall through to the last
				// branch, the WPA pre-shared-key setup.
				if (securityMode.equalsIgnoreCase("OPEN")) {

					// Open

					wifiConfiguration.SSID = "\"" + networkSSID + "\"";

					wifiConfiguration.allowedKeyManagement
							.set(WifiConfiguration.KeyMgmt.NONE);
					connected = checkAlreadyConfigure(wifiConfiguration);

				} else if (securityMode.equalsIgnoreCase("WEP")) {

					// WEP
					wifiManager.getConnectionInfo();

					// WifiConfiguration expects the SSID wrapped in double quotes, which is also
					// the form checkPreviousConfiguration compares against.
					wifiConfiguration.SSID = "\"" + networkSSID + "\"";
					wifiConfiguration.wepKeys[0] = "\"" + networkPass + "\"";
					wifiConfiguration.wepTxKeyIndex = 0;
					wifiConfiguration.allowedKeyManagement
							.set(WifiConfiguration.KeyMgmt.NONE);
					wifiConfiguration.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.WEP40);

					connected = checkAlreadyConfigure(wifiConfiguration);

				} else {

					wifiManager.getConnectionInfo();

					wifiConfiguration.SSID = "\"" + networkSSID + "\"";
					wifiConfiguration.preSharedKey = "\"" + networkPass + "\"";
					wifiConfiguration.hiddenSSID = true;
					wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
					wifiConfiguration.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.TKIP);
					wifiConfiguration.allowedGroupCiphers
							.set(WifiConfiguration.GroupCipher.CCMP);
					wifiConfiguration.allowedKeyManagement
							.set(WifiConfiguration.KeyMgmt.WPA_PSK);
					wifiConfiguration.allowedPairwiseCiphers
							.set(WifiConfiguration.PairwiseCipher.TKIP);
					wifiConfiguration.allowedPairwiseCiphers
							.set(WifiConfiguration.PairwiseCipher.CCMP);
					wifiConfiguration.allowedProtocols
							.set(WifiConfiguration.Protocol.RSN);
					wifiConfiguration.allowedProtocols
							.set(WifiConfiguration.Protocol.WPA);

					connected = checkAlreadyConfigure(wifiConfiguration);
				}
				// Only the first matching scan entry is used, even if several share the SSID.
				break;
			}

		}
		return connected;
	}

	public boolean checkAlreadyConfigure(WifiConfiguration wifiConfiguration)
			throws Exception {
		boolean test_wifi;

		WifiConfiguration newWifiConfiguration = checkPreviousConfiguration(wifiConfiguration);

		// When no stored network matched, checkPreviousConfiguration returns its argument, whose
		// networkId is still -1 as a new WifiConfiguration, so the else branch adds it.
		if (wifiConfiguration.SSID.equalsIgnoreCase(newWifiConfiguration.SSID)
				&& newWifiConfiguration.networkId != -1) {

			wifiManager.enableNetwork(newWifiConfiguration.networkId, true);
			// The returned value reports whether the enable request was accepted, not whether a
			// connection is up.
			test_wifi = wifiManager.setWifiEnabled(true);
		} else {

			int networkId = wifiManager.addNetwork(wifiConfiguration);
			wifiManager.enableNetwork(networkId, true);
			wifiManager.saveConfiguration();
			test_wifi = wifiManager.setWifiEnabled(true);
		}
		return test_wifi;
	}

	public String getScanResultSecurity(ScanResult scanResult) throws Exception {

		final String cap = scanResult.capabilities;
		final String[] securityModes = { "WEP", "PSK", "EAP" };
		// The loop runs backwards, so EAP is tested first, then PSK, then WEP. For example,
		// "[WPA2-PSK-CCMP][ESS]" gives "PSK", and "[ESS]" gives "OPEN".
		for (int i = securityModes.length - 1; i >= 0; i--) {
			if (cap.contains(securityModes[i])) {
				return securityModes[i];
			}
		}

		return "OPEN";
	}

	public WifiConfiguration checkPreviousConfiguration(
			WifiConfiguration wifiConfiguration) throws Exception {

		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		for (WifiConfiguration config : configs) {
			// This is an exact, case-sensitive match, unlike the case-insensitive search in
			// connectToWifi.
			if (config.SSID.equals(wifiConfiguration.SSID)) {
				return config;
			}
		}
		return wifiConfiguration;
	}

	/**
	 * Reports whether Wi-Fi is connected to this task's network. The SSID comes in quotes since
	 * Android 4.2, so they are dropped before the comparison.
	 */
	public boolean wifiISConnected() {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected()
				&& ssid.equals(wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
	}
}
