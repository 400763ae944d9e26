/*
 * Loads and lists the menu categories for the restaurant tied to the wifi name passed in the
 * intent. initilize reads that wifi's logo and restaurant ID from the local database, then starts
 * two async tasks: one fetches the header background image and one fetches the category list. Each
 * task posts to its own Handler. The handler either shows the error recorded in the static
 * RTHandleException state and resets it, or applies the result on the UI thread. Tapping a
 * category opens RKSubCategoryActivity with its menu ID, its name and the image URL.
 */
package com.dordenex.category.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.R;
import com.dordenex.category.utils.RKCategoryListAsyncTask;
import com.dordenex.category.utils.RKCategoryListPOJO;
import com.dordenex.category.utils.RKListOfCategoryAdapter;
import com.dordenex.subcategory.ui.RKSubCategoryActivity;
import com.dordenex.utils.ConstantVariable;
import com.dordenex.utils.RKCustomProgressDialog;
import com.dordenex.utils.RKDataBaseHelper;
import com.dordenex.utils.RKFTPConnectionAsyncTask;
import com.dordenex.utils.RKImageLoader;
import com.dordenex.utils.RKSetBackgroundAsyncTask;
import com.dordenex.utils.RKUtils;
import com.dordenex.utils.RTHandleException;
import com.dordenex.wifilist.ui.RKWifiListActivity;
import com.dordenex.wifilist.utils.RKWifiDetailsPOJO;

import java.util.ArrayList;

public class RKCategoryListActivity extends Activity {
	private ListView listViewLOC, categorylist_gvCGL;
	private TextView shopname_valLOC, header_valHL;
	/**
	 * Set from the database row in getWifiDetails; it stays 0 when the wifi name has no row.
	 */
	private int restaurantID;
	// to show custom progress dialog
	private RKCustomProgressDialog pd;

	// to call async tasks
	private RKCategoryListAsyncTask asyncTask;
	private RKFTPConnectionAsyncTask ftpConnectionAsyncTask;
	private RKSetBackgroundAsyncTask rkSetBackgroundAsyncTask;
	private LinearLayout mainheader_llHL;

	// dataBase helper
	private RKDataBaseHelper rkDataBaseHelper;
	/**
	 * img_full_url is img_url plus the Logo column value, so it stays null when no row is found.
	 */
	private String img_url, img_full_url, ip_address, wifiName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list_layout);
		// A 32-bit window format plus dithering lets the background bitmap render with less colour
		// banding.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		initilize();

	}

	private void initilize() {
		mainheader_llHL = (LinearLayout) findViewById(R.id.mainheader_llHL);
		wifiName = getIntent().getStringExtra("wifiName");
		// to get image full path
		img_url = ConstantVariable.PRE_URI_IMG + RKUtils.getIpAddr(this) + ConstantVariable.POST_URL_IMG;
		categorylist_gvCGL = (ListView) findViewById(R.id.categorylist_gvCGL);
		pd = new RKCustomProgressDialog(this, R.drawable.ic_custom_progress);
		// to get wifi details
		getWifiDetails();
		// to set background image
		callBackgroundLoadAsyncTask();
		// to set data into list view
		callAsyncTask();
	}

	/**
	 * Receives the background bitmap from RKSetBackgroundAsyncTask in msg.obj, on the main thread
	 * that created this activity.
	 */
	private Handler backgroundLoder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The exception flag is static and shared with the category handler, so it is reset
			// after the dialog is shown; otherwise the next message would also be treated as a
			// failure.
			if (RTHandleException.EXCEPTION_STATUS) {
				RTHandleException.showCustomErrorDialog(RKCategoryListActivity.this, "Exception", RTHandleException.EXCEPTION_MESSAGE, true);
				rkSetBackgroundAsyncTask.cancel(true);
				RTHandleException.resetException();
			} else {
				Bitmap img = (Bitmap) msg.obj;
				// A null bitmap leaves the header's existing background unchanged.
				if (img != null) {
					Drawable d = new BitmapDrawable(img);
					mainheader_llHL.setBackgroundDrawable(d);
				}
			}
		}
	};

	/**
	 * Method to set background image
	 */
	public void callBackgroundLoadAsyncTask() {
		rkSetBackgroundAsyncTask = new RKSetBackgroundAsyncTask(backgroundLoder, RKCategoryListActivity.this, img_full_url);
		rkSetBackgroundAsyncTask.execute(null, null, null);
	}

	/**
	 * Method to get wifi details from database
	 */
	public void getWifiDetails() {
		/**
		 * Data base queries,to get data from database for corresponding wifi name
		 */
		rkDataBaseHelper = new RKDataBaseHelper(this);
		// Only the first matching row is read, and the cursor is closed after either branch.
		Cursor cur = rkDataBaseHelper.getWIFIDetails(wifiName);
		if (cur.moveToFirst()) {
			RKImageLoader rkImageLoader = new RKImageLoader(this);
			img_full_url = img_url + cur.getString(cur.getColumnIndex("Logo"));
			restaurantID = cur.getInt(cur.getColumnIndex("ResturantID"));
		} else {
			System.out.println("===============Wifi Name not found in database===================");
		}
		cur.close();
	}

	/**
	 * Handler for asyncTask RKCategoryListAsyncTask
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before either branch, so the spinner shown in callAsyncTask goes away on
			// both success and failure.
			pd.dismiss();
			if (RTHandleException.EXCEPTION_STATUS) {
				Log.e("Exception Message", "Exception Message" + RTHandleException.EXCEPTION_MESSAGE);
				RTHandleException.showCustomErrorDialog(RKCategoryListActivity.this, "Exception", RTHandleException.EXCEPTION_MESSAGE, true);
				asyncTask.cancel(true);
				RTHandleException.resetException();
			} else {
				// msg.obj carries the category list posted by RKCategoryListAsyncTask; the cast is
				// unchecked.
				final ArrayList<RKCategoryListPOJO> arrayList = (ArrayList<RKCategoryListPOJO>) msg.obj;
				// When the list is null, the list view gets no adapter and no click listener.
				if (arrayList != null) {
					Log.e("Array List Size", "Array List Size" + arrayList.size());
					RKListOfCategoryAdapter listOfCategoryAdapter = new RKListOfCategoryAdapter(RKCategoryListActivity.this, R.layout.list_of_category_custom_row, arrayList);
					categorylist_gvCGL.setAdapter(listOfCategoryAdapter);
					categorylist_gvCGL.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							RKWifiDetailsPOJO rkWifiDetailsPOJO = new RKWifiDetailsPOJO();
							Intent i = new Intent(RKCategoryListActivity.this, RKSubCategoryActivity.class);
							// The clicked row's position indexes the list given to the adapter.
							i.putExtra("RMenuID", arrayList.get(position).getrMenuID());
							i.putExtra("MenuName", arrayList.get(position).getrMenuName());
							i.putExtra("img_full_url", img_full_url);
							startActivity(i);
						}
					});
				}

			}
		}
	};

	/**
	 * Method to call asyncTask
	 */
	public void callAsyncTask() {
		// Shown here and dismissed by the handler when the task posts its result, or in onDestroy.
		pd.show();
		// restaurantID is read at this point, after getWifiDetails has already run in initilize.
		asyncTask = new RKCategoryListAsyncTask(restaurantID, handler, RKCategoryListActivity.this);
		// The inputs go to the constructor, so the three execute arguments are only nulls.
		asyncTask.execute(null, null, null);
	}

	/**
	 * Returns true only when wifi network info exists and reports a connection; a missing wifi
	 * entry or any other state gives false.
	 */
	public boolean isWifiEnabled() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}
		return false;
	}

	public void backButtonClick(View v) {
		finish();
	}

	/**
	 * The single OK button closes the dialog and then finishes this activity, whatever context was
	 * passed in.
	 */
	public void showErrorDialog(Context context, String error_message, String title) {
		AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(context);
		alertDialog2.setTitle(title);
		alertDialog2.setMessage(error_message);
		// set OK button
		alertDialog2.setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				RKCategoryListActivity.this.finish();
			}
		});
		alertDialog2.show();
	}

	public void homeButtonClick(View v) {
		Intent i = new Intent(RKCategoryListActivity.this, RKWifiListActivity.class);
		// CLEAR_TOP reuses an existing wifi list instance in the task and closes the screens above
		// it, including this one.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/*
	 * Leaving the screen while it loads closes the progress dialog and cancels the tasks, so no
	 * result reaches the destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		pd.dismiss();
		asyncTask.cancel(true);
		rkSetBackgroundAsyncTask.cancel(true);
		super.onDestroy();
	}
}
