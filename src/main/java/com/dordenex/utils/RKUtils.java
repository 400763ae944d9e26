/*
 * Reads the gateway from the current Wi-Fi's DHCP info, an int with the first octet in its lowest
 * byte, and formats it as a dotted address.
 */
package com.dordenex.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class RKUtils {

	/**
	 * The restaurant's server is the gateway of the joined Wi-Fi, as a dotted address.
	 */
	public static String getIpAddr(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
	}
}
