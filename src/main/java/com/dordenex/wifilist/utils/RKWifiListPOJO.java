/*
 * Holds one filtered scan entry: SSID, BSSID, capability string and level, set through setters by
 * RKWifiListAsyncTask or all at once by the second constructor. RKWifiListAdapter reads the SSID
 * and level, and the activity reads the SSID when a row is tapped.
 */
package com.dordenex.wifilist.utils;

/**
 * One scan entry as kept by RKWifiListAsyncTask; level is the signal level in dBm.
 */
public class RKWifiListPOJO {

	/**
	 * Static, so one value is shared by every instance rather than kept per entry.
	 */
	public static String connectedSsidName;

	String ssidStr;
	String bssidStr;
	String capablitesStr;
	int level;

	public RKWifiListPOJO() {

	}

	public RKWifiListPOJO(String ssidStr, String bssidStr, String capablitesStr,
			int level) {
		this.ssidStr = ssidStr;
		this.bssidStr = bssidStr;
		this.capablitesStr = capablitesStr;
		this.level = level;
	}

	public String getSsidStr() {
		return ssidStr;
	}

	public void setSsidStr(String ssidStr) {
		this.ssidStr = ssidStr;
	}

	public String getBssidStr() {
		return bssidStr;
	}

	public void setBssidStr(String bssidStr) {
		this.bssidStr = bssidStr;
	}

	public String getCapablitesStr() {
		return capablitesStr;
	}

	public void setCapablitesStr(String capablitesStr) {
		this.capablitesStr = capablitesStr;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	

}
