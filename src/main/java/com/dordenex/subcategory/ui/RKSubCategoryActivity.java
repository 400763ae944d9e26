/*
 * Shows the sub categories of one menu. The menu id, name and image URL arrive as intent extras,
 * and a progress dialog stays up while RKSubCategoryAsyncTask loads the items. The handler then
 * fills the list view with what the task posts. The handler reads the static RTHandleException
 * flag to choose between an error dialog and the list, and tapping a row passes that item's fields
 * to RKItemDetailsActivity. initilize must run before callAsyncTask, because the task needs the
 * menu id and the dialog that initilize sets up.
 */
package com.dordenex.subcategory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.R;
import com.dordenex.subcategory.utils.RKSubCategoryAdapter;
import com.dordenex.subcategory.utils.RKSubCategoryAsyncTask;
import com.dordenex.subcategory.utils.RKSubCategoryPOJO;
import com.dordenex.utils.RKCustomProgressDialog;
import com.dordenex.utils.RTHandleException;
import com.dordenex.wifilist.ui.RKWifiListActivity;

import java.util.ArrayList;

public class RKSubCategoryActivity extends Activity {
	private String rMenuIDStr, rMenuName, img_full_url;
	private TextView subheader_valSCL;
	/**
	 * Kept so the handler and onDestroy can cancel the running task; it is null until
	 * callAsyncTask runs.
	 */
	private RKSubCategoryAsyncTask asyncTask;
	private RKCustomProgressDialog pd;

	private ListView categoryitemlist_gvCIGL;
	RKSubCategoryAdapter categoryItemListAdapter;
	ArrayList<RKSubCategoryPOJO> arrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_category_layout);
		initilize();
		callAsyncTask();
	}

	private void initilize() {
		Intent intent = getIntent();
		rMenuIDStr = intent.getStringExtra("RMenuID");
		rMenuName = intent.getStringExtra("MenuName");
		img_full_url = intent.getStringExtra("img_full_url");
		subheader_valSCL = (TextView) findViewById(R.id.subheader_valSCL);
		subheader_valSCL.setText(rMenuName);
		categoryitemlist_gvCIGL = (ListView) findViewById(R.id.categoryitemlist_gvCIGL);
		pd = new RKCustomProgressDialog(RKSubCategoryActivity.this,
				R.drawable.ic_custom_progress);
	}

	/*
	 * This is method called to invoke the async task loading the sub
	 * categories of the menu.
	 */

	public void callAsyncTask() {
		pd.show();
		// The RMenuID extra must be a decimal integer string; Integer.parseInt throws
		// NumberFormatException on null or on text such as "12a", before any task is created.
		asyncTask = new RKSubCategoryAsyncTask(Integer.parseInt(rMenuIDStr),
				handler, RKSubCategoryActivity.this);
		asyncTask.execute(null, null, null);
	}

	/*
	 * It used to fill the sub category list view with the loaded items
	 */

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the branch so the dialog closes on both the error path and the
			// success path.
			pd.dismiss();
			// The task reports failure through this static flag rather than through the message,
			// so msg.obj is read only when the flag is clear.
			if (RTHandleException.EXCEPTION_STATUS) {
				Log.e("Exception Message", "Exception Message"
						+ RTHandleException.EXCEPTION_MESSAGE);
				RTHandleException.showCustomErrorDialog(
						RKSubCategoryActivity.this, "Exception",
						RTHandleException.EXCEPTION_MESSAGE, true);
				// Clearing the shared flag keeps the next handler that reads it, on any screen,
				// from reporting this error again.
				RTHandleException.resetException();
				asyncTask.cancel(true);
			} else {

				final ArrayList<RKSubCategoryPOJO> arrayList = (ArrayList<RKSubCategoryPOJO>) msg.obj;

				// A null result leaves the list empty with no click listener and shows no message.
				if (arrayList != null) {
					categoryItemListAdapter = new RKSubCategoryAdapter(
							RKSubCategoryActivity.this,
							R.layout.sub_category_image_sampel, arrayList);
					categoryitemlist_gvCIGL.setAdapter(categoryItemListAdapter);
					categoryitemlist_gvCIGL
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									// The extra keys match those RKItemDetailsActivity reads in
									// getIntentValue; that screen loads its item image from the
									// IngLogo value.
									Intent intent = new Intent(
											RKSubCategoryActivity.this,
											RKItemDetailsActivity.class);
									// The clicked position indexes the same list the adapter was
									// built from.
									intent.putExtra("RSubMenuID", arrayList
											.get(position).getrSubMenuID());
									intent.putExtra("SubMenuName", arrayList
											.get(position).getrSubMenuName());
									intent.putExtra("SubMenuLogo", arrayList
											.get(position).getrSubMenuLogo());
									intent.putExtra("Price", arrayList.get(position)
											.getrPrice());
									intent.putExtra("MenuDetail", arrayList
											.get(position).getrMenuDetail());
									intent.putExtra("Type", arrayList.get(position)
											.getrType());
									intent.putExtra("TypeLogo", arrayList
											.get(position).getrTypeLogo());
									intent.putExtra("TasteLogo", arrayList
											.get(position).getrTasteLogo());
									intent.putExtra("TasteDescription",
											arrayList.get(position)
													.getrTasteDescription());
									intent.putExtra("IngLogo", arrayList
											.get(position).getrIngLogo());
									// img_full_url is passed on unchanged so the details screen
									// loads the same header background.
									intent.putExtra("img_full_url", img_full_url);
									startActivity(intent);
								}

							});
				}
			}
		}
	};

	/*
	 * Back Button Click
	 */
	public void backButtonClick(View view) {
		finish();
	}

	/*
	 * Home Button Click
	 */
	public void homeButtonClick(View view) {
		Intent i = new Intent(RKSubCategoryActivity.this,
				RKWifiListActivity.class);
		// If an RKWifiListActivity is already in the task, CLEAR_TOP finishes the screens above
		// it, this one included, instead of stacking another copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/*
	 * Leaving the screen while it loads closes the progress dialog and cancels the task, so no
	 * result reaches the destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		pd.dismiss();
		asyncTask.cancel(true);
		super.onDestroy();
	}
}
