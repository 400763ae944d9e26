/*
 * Scans for Wi-Fi networks, lists the ones RKWifiListAsyncTask keeps, joins the one the user taps
 * and, once RKFTPConnectionAsyncTask reports success, opens RKCategoryListActivity. Control runs
 * as a chain of background tasks that each answer through their own Handler on the main thread: a
 * scan-results broadcast calls fetchWifiList, wifiListHandler fills the list, a tap calls
 * callAsyncTask, handler calls fetchData, and handlerConnect starts the next screen. Errors travel
 * through the static fields of RTHandleException, which each handler reads, shows and then resets.
 * The receiver is removed in onPause and registered again whenever the screen resumes, so scans
 * update the list only while it is in front.
 */
package com.dordenex.wifilist.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.PageIndicatorActivity;
import com.dordenex.R;
import com.dordenex.category.ui.RKCategoryListActivity;
import com.dordenex.utils.RKCustomProgressDialog;
import com.dordenex.utils.RKFTPConnectionAsyncTask;
import com.dordenex.utils.RTHandleException;
import com.dordenex.wifilist.utils.RKAsyncResponse;
import com.dordenex.wifilist.utils.RKWifiConnectAsyncTask;
import com.dordenex.wifilist.utils.RKWifiListAdapter;
import com.dordenex.wifilist.utils.RKWifiListAsyncTask;
import com.dordenex.wifilist.utils.RKWifiListPOJO;

import java.util.ArrayList;
import java.util.List;

public class RKWifiListActivity extends Activity implements RKAsyncResponse {

	private WifiManager wifiManager;

	ListView wifishoplist_lvWL;

	private LinearLayout resturentWifiMessage;

	LinearLayout linProgressBar;

	/**
	 * Fresh scan results taken at each connect attempt and handed to RKWifiConnectAsyncTask, which
	 * searches them for the chosen SSID.
	 */
	private List<ScanResult> scaneLists;

	private RKWifiConnectAsyncTask asyncTask;

	/**
	 * Last network the user tapped; handler retries with it, and handlerConnect sends it to the
	 * next screen.
	 */
	private String ssidName;

	private WifiReciver mywifiReciver;

	GridView shopgridWGL;

	private RKCustomProgressDialog pd;

	private RKWifiListAsyncTask wifiListAsyncTask;
	
	RKWifiListAdapter rKWifiListAdapter;
	
	private RKFTPConnectionAsyncTask ftpConnectionAsyncTask;
	
   private Button quickTourBTN ;
   
   private TextView header_valHL ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wifilist_layout);

		initilize();

	}

	/**
	 * wifiManager must be set before isWifiEnabled is called. pd is created after startScan, but
	 * broadcasts are delivered on the main thread only after onCreate returns, so pd exists before
	 * fetchWifiList can use it.
	 */
	public void initilize() {
		
		wifishoplist_lvWL = (ListView) findViewById(R.id.wifishoplist_lvWL);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		resturentWifiMessage = (LinearLayout) findViewById(R.id.resturentWifiMessage);

		quickTourBTN =(Button) findViewById(R.id.quickTourBTN);
		
		mywifiReciver = new WifiReciver();

		if (wifiManager.isWifiEnabled()) {
			registerReceiver(mywifiReciver, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			wifiManager.startScan();
		} else {
			// Only the dialog is shown here; no scan is started in this branch.
			showDialog();
		}

		pd = new RKCustomProgressDialog(RKWifiListActivity.this,
				R.drawable.ic_custom_progress);
		
		linProgressBar = (LinearLayout)findViewById(R.id.lin_progress_bar);
		
		quickTourBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent =new Intent(RKWifiListActivity.this, PageIndicatorActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Every scan-results broadcast rebuilds the list from the newest results through
	 * fetchWifiList.
	 */
	class WifiReciver extends BroadcastReceiver {
		public void onReceive(Context c, Intent intent) {
			fetchWifiList();
		}
	}

	/**
	 * The old adapter is removed first so old rows are not shown while the new results are
	 * filtered; the progress dialog stays up until wifiListHandler or onDestroy runs.
	 */
	public void fetchWifiList() {
		pd.show();
		wifishoplist_lvWL.setAdapter(null);
		wifiListAsyncTask = new RKWifiListAsyncTask(
				wifiListHandler, RKWifiListActivity.this,
				wifiManager.getScanResults());
		// delegate has to be set before execute, because the task's onPostExecute calls it.
		wifiListAsyncTask.delegate = this;
		wifiListAsyncTask.execute(null, null, null);
	}

	/**
	 * Ignores the status string; the list itself arrives through wifiListHandler.
	 */
	@Override
	public void processFinish(String output) {

	}

	/**
	 * Runs on the main thread once RKWifiListAsyncTask finishes; msg.obj is the ArrayList built by
	 * scaneWifiNetworkList.
	 */
	@SuppressLint("HandlerLeak")
	private Handler wifiListHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();
			if (RTHandleException.EXCEPTION_STATUS) {
				Log.e("Exception Message", "Exception Message"
						+ RTHandleException.EXCEPTION_MESSAGE);
				RTHandleException.showCustomErrorDialog(
						RKWifiListActivity.this, "Exception",
						RTHandleException.EXCEPTION_MESSAGE, false);
				// The flag is reset only after the message has been shown, so the next task starts
				// without a leftover error.
				RTHandleException.resetException();
				wifiListAsyncTask.cancel(true);
			} else {

				@SuppressWarnings("unchecked")
				final ArrayList<RKWifiListPOJO> arrayWifiList = (ArrayList<RKWifiListPOJO>) msg.obj;

				Log.e("Array List Size", "Array List Size"
						+ arrayWifiList.size());

				// An empty result hides the list and shows the message view instead.
				if (arrayWifiList.size() > 0) {

					resturentWifiMessage.setVisibility(View.GONE);
					wifishoplist_lvWL.setVisibility(View.VISIBLE);					

					rKWifiListAdapter = new RKWifiListAdapter(
							RKWifiListActivity.this,R.layout.wifi_list_custom_row, arrayWifiList);

					wifishoplist_lvWL.setAdapter(rKWifiListAdapter);

					// Setting on Click Listener
					wifishoplist_lvWL
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The listener reads the same list the adapter shows, so
									// position maps straight to the tapped row and gives its full
									// SSID, prefix included.
									ssidName = arrayWifiList.get(position)
											.getSsidStr();
									callAsyncTask(ssidName);
								}
							});

				} else {
					wifishoplist_lvWL.setVisibility(View.GONE);
					resturentWifiMessage.setVisibility(View.VISIBLE);
				}
			}
		}
		
	};

	/**
	 * Starts a new connect task with the current scan results each time it runs, including every
	 * retry from handler.
	 */
	public void callAsyncTask(String ssid) {
		this.ssidName = ssid;
		scaneLists = wifiManager.getScanResults();
		asyncTask = new RKWifiConnectAsyncTask(ssid, handler,
				RKWifiListActivity.this, wifiManager, scaneLists);
		asyncTask.execute(null, null, null);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (RTHandleException.EXCEPTION_STATUS) {
				RTHandleException.showCustomErrorDialog(
						RKWifiListActivity.this, "Exception",
						RTHandleException.EXCEPTION_MESSAGE, false);
				RTHandleException.resetException();
				asyncTask.cancel(true);
			} else {
				// true only when the task both set up the network and saw the device connected to
				// this SSID.
				boolean connect_to_network = (Boolean) msg.obj;
				if (connect_to_network) {
					// AsyncTask to Fetch The Data From File Share
					fetchData();
				} else {
					// Not connected yet: retry with the same network
					asyncTask.cancel(true);
					callAsyncTask(ssidName);
				}

			}
		}
	};

	public void fetchData() {
		ftpConnectionAsyncTask = new RKFTPConnectionAsyncTask(RKWifiListActivity.this,
				handlerConnect);
		ftpConnectionAsyncTask.execute(null,null, null);

	}

	
	
	/**
	 * Receives the outcome of RKFTPConnectionAsyncTask; true opens the category screen, false
	 * cancels the task and runs fetchData again.
	 */
	private Handler handlerConnect = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (RTHandleException.EXCEPTION_STATUS) {
				
				RTHandleException.showCustomErrorDialog(RKWifiListActivity.this,
						"Exception", RTHandleException.EXCEPTION_MESSAGE, true);
				ftpConnectionAsyncTask.cancel(true);
				
				RTHandleException.resetException();
			} else {
				boolean download_file_status = (Boolean) msg.obj;
				if (download_file_status) {
					
					Intent intent = new Intent(RKWifiListActivity.this, RKCategoryListActivity.class);
					// The next screen receives the network name under the key "wifiName".
					intent.putExtra("wifiName", ssidName);
					startActivity(intent);
				} else {
					ftpConnectionAsyncTask.cancel(true);
					fetchData();
				}

			}

		}
	};


	/**
	 * YES only asks WifiManager to turn Wi-Fi on, and NO closes this screen.
	 */
	public void showDialog() {

		AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);

		alertDialog2.setTitle("Turn On Your Wifi");

		alertDialog2.setMessage("Are you sure you want turn on wifi.... ?");

		alertDialog2.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						wifiManager.setWifiEnabled(true);
					}

				});

		alertDialog2.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						dialog.cancel();
					}
				});
		alertDialog2.show();
	}

	/**
	 * Builds a one-button alert from the given title and message; OK just closes it.
	 */
	public void showErrorDialog(Context context, String error_message,
			String title) {

		final AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
				context);

		alertDialog2.setTitle(title);

		alertDialog2.setMessage(error_message);

		alertDialog2.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}

				});
		alertDialog2.show();
	}
	
	
	/**
	 * Ends the whole app process, not only this screen.
	 */
	public void clickOnExit(View v){
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * The new results show up only through the receiver, which is registered only while the screen
	 * is resumed.
	 */
	public void clickOnRefresh(View v){
		wifiManager.startScan();
	}

	
	@Override
	public void onPause() {
		// Paired with the registration in onResume, so the receiver is not called while the screen
		// is in the background.
		unregisterReceiver(mywifiReciver);
		super.onPause();
	}

	@Override
	public void onResume() {
		registerReceiver(mywifiReciver, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
		super.onResume();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	
	/**
	 * Leaving the screen while it loads closes the progress dialog and cancels the tasks, so no
	 * result reaches the destroyed screen.
	 */
	@Override
	public void onDestroy() {
		pd.dismiss();
		if (wifiListAsyncTask != null) wifiListAsyncTask.cancel(true);
		if (asyncTask != null) asyncTask.cancel(true);
		if (ftpConnectionAsyncTask != null) ftpConnectionAsyncTask.cancel(true);
		super.onDestroy();
	}
}
