/*
 * Callback RKWifiListAsyncTask invokes with a status string after posting its results.
 */
package com.dordenex.wifilist.utils;

public interface RKAsyncResponse {

	public void processFinish(String output);

}
