/*
 * Builds, in the background, the list of scan results whose SSID starts with EAT_, copying SSID,
 * BSSID, capabilities and level into RKWifiListPOJO objects. onPostExecute, on the main thread,
 * passes that ArrayList to the Handler as msg.obj and then notifies delegate, which is called
 * without a null check and so must be set before execute.
 */
package com.dordenex.wifilist.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class RKWifiListAsyncTask extends AsyncTask<Object, Object, Object> {

	private WifiManager wifiManager;

	private Context context;

	private Handler handler;

	private String ssid;

	private List<ScanResult> scaneLists;

	private StringBuilder stringBuilder;

	private ArrayList<RKWifiListPOJO> arrayWifiList;

	public RKAsyncResponse delegate = null;

	public RKWifiListAsyncTask(Handler handler, Context context,
			List<ScanResult> scaneLists) {
		this.handler = handler;
		this.context = context;
		this.scaneLists = scaneLists;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return scaneWifiNetworkList();
	}

	public ArrayList<RKWifiListPOJO> scaneWifiNetworkList() {

		ArrayList<RKWifiListPOJO> arrayWifiList = new ArrayList<RKWifiListPOJO>();

		stringBuilder = new StringBuilder();

		// An empty scan list gives an empty ArrayList, which the activity shows as its message
		// view.
		for (int i = 0; i < scaneLists.size(); i++) {
			final ScanResult scanResult = scaneLists.get(i);
			if(scanResult.SSID.toString().startsWith("EAT_")){
			RKWifiListPOJO rKWifiListPOJO = new RKWifiListPOJO();
			rKWifiListPOJO.setSsidStr(scanResult.SSID.toString());
			rKWifiListPOJO.setBssidStr(scanResult.BSSID.toString());
			rKWifiListPOJO.setCapablitesStr(scanResult.capabilities.toString());
			rKWifiListPOJO.setLevel(scanResult.level);
			arrayWifiList.add(rKWifiListPOJO);
			}
		}

		return arrayWifiList;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);

		 delegate.processFinish("Async Task finish");
	}

}
