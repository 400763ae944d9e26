package com.dordenex.subcategory.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenex.R;
import com.dordenex.utils.RKCustomProgressDialog;
import com.dordenex.utils.RKSetBackgroundAsyncTask;
import com.dordenex.utils.RTHandleException;
import com.dordenex.wifilist.ui.RKWifiListActivity;

/**
 * This class used to display the Item details Information about Item and taste
 * 
 * 
 */
public class RKItemDetailsActivity extends Activity {
	private String rSubMenuIDStr, rSubMenuNameStr, rSubMenuLogoStr, rPriceStr,
			rMenuDetailStr, rTypeLogoStr, rTasteLogoStr,
			rTasteDescriptionStr, img_full_url;
	private int rTypeInt;
	private ImageView type_ivSMD, taste_logo_ivSMD, taste_ivSMD,
			background_imageSMD;
	private TextView subheader_valSMD, itemDescription_valID,
			header_valHL, tasteDescription_valSMD, testDescription_txtID,
			ingradientDescription_txtID, item_nameID, itemPrice_valID;
	private RelativeLayout main_rlID;
	private LinearLayout item_details_llID, mainheader_llHL;
	private RKSetBackgroundAsyncTask rkSetBackgroundAsyncTask;
	private RKCustomProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_menu_details);
		initiliz();
	}

	/**
	 * This initializes the layout views and fills them with the intent values
	 * 
	 */
	public void initiliz() {
		// Intent values must be read before the checks below, since the icons and texts depend on
		// them.
		getIntentValue();
		pd = new RKCustomProgressDialog(RKItemDetailsActivity.this,
				R.drawable.ic_custom_progress);

		taste_ivSMD = (ImageView) findViewById(R.id.taste_ivSMD);
		background_imageSMD = (ImageView) findViewById(R.id.background_imageSMD);
		itemDescription_valID = (TextView) findViewById(R.id.itemDescription_valID);
		main_rlID = (RelativeLayout) findViewById(R.id.main_rlID);
		subheader_valSMD = (TextView) findViewById(R.id.subheader_valSMD);

		item_details_llID = (LinearLayout) findViewById(R.id.item_details_llID);
		mainheader_llHL = (LinearLayout) findViewById(R.id.mainheader_llHL);
		item_details_llID.setBackgroundResource(R.drawable.my_rounded_drawable);

		type_ivSMD = (ImageView) findViewById(R.id.type_ivSMD);
		tasteDescription_valSMD = (TextView) findViewById(R.id.tasteDescription_valSMD);
		testDescription_txtID = (TextView) findViewById(R.id.testDescription_txtID);
		ingradientDescription_txtID = (TextView) findViewById(R.id.ingradientDescription_txtID);

		// Type is 0 when the extra is missing; 1 shows the veg icon, 2 the egg icon, anything else
		// hides the icon. INVISIBLE keeps its layout space.
		if (rTypeInt != 0) {
			if (rTypeInt == 1) {
				type_ivSMD.setImageResource(R.drawable.veg_icon);
			} else if (rTypeInt == 2) {
				type_ivSMD.setImageResource(R.drawable.egg_icon);
			} else {
				type_ivSMD.setVisibility(View.INVISIBLE);
			}
		} else {
			type_ivSMD.setVisibility(View.INVISIBLE);
		}
		if (rTasteLogoStr != null) {

			// TasteLogo must be an integer string when present; a non-numeric value makes parseInt
			// throw here, inside onCreate.
			if (Integer.parseInt(rTasteLogoStr) == 1) {
				taste_ivSMD.setImageResource(R.drawable.veg_icon);
			} else if (Integer.parseInt(rTasteLogoStr) == 2) {
				taste_ivSMD.setImageResource(R.drawable.egg_icon);
			} else if (Integer.parseInt(rTasteLogoStr) == 3) {
				taste_ivSMD.setImageResource(R.drawable.spicy_icon);
			} else {
				taste_ivSMD.setVisibility(View.INVISIBLE);
			}
		} else {
			taste_ivSMD.setVisibility(View.INVISIBLE);
		}
		// Null and "" both hide the label and its value.
		if (rTasteDescriptionStr == null
				|| rTasteDescriptionStr.equalsIgnoreCase("")) {
			ingradientDescription_txtID.setVisibility(View.INVISIBLE);
			tasteDescription_valSMD.setVisibility(View.INVISIBLE);
		} else {
			tasteDescription_valSMD.setText(rTasteDescriptionStr);
		}
		if (rMenuDetailStr == null
				|| rMenuDetailStr.equalsIgnoreCase("")) {
			testDescription_txtID.setVisibility(View.INVISIBLE);
			itemDescription_valID.setVisibility(View.INVISIBLE);
		} else {
			itemDescription_valID.setText(rMenuDetailStr);
		}
		// The details box is hidden only when both the menu detail and the taste description are
		// null or empty.
		if ((rMenuDetailStr == null || rMenuDetailStr.equalsIgnoreCase(""))
				&& (rTasteDescriptionStr == null || rTasteDescriptionStr
						.equalsIgnoreCase(""))) {
			item_details_llID.setVisibility(View.INVISIBLE);
		} else {
			item_details_llID.setVisibility(View.VISIBLE);
		}

		subheader_valSMD.setText(rSubMenuNameStr);
		// These loads start only after every view is bound, because their handlers write into
		// mainheader_llHL and background_imageSMD.
		callBackgroundLoadAsyncTask();
		callSubMenuBackgroundLoad();

	}

	/**
	 * This reads the values passed in the starting intent
	 * 
	 */
	public void getIntentValue() {
		Intent intent = getIntent();
		rSubMenuIDStr = intent.getStringExtra("RSubMenuID");
		rSubMenuNameStr = intent.getStringExtra("SubMenuName");
		// The sub menu image is read from the "IngLogo" key, not "SubMenuLogo", and becomes the
		// source for callSubMenuBackgroundLoad.
		rSubMenuLogoStr = intent.getStringExtra("IngLogo");
		rPriceStr = intent.getStringExtra("Price");
		rMenuDetailStr = intent.getStringExtra("MenuDetail");
		// getIntExtra falls back to 0, which the type check treats as "no icon".
		rTypeInt = intent.getIntExtra("Type", 0);
		rTypeLogoStr = intent.getStringExtra("TypeLogo");
		rTasteLogoStr = intent.getStringExtra("TasteLogo");
		rTasteDescriptionStr = intent.getStringExtra("TasteDescription");
		img_full_url = intent.getStringExtra("img_full_url");
	}

	/**
	 * This call the Background load async task to load the background image
	 * 
	 */
	public void callBackgroundLoadAsyncTask() {
		// Loads the header image from img_full_url. The result goes to backgroundLoder, and no
		// progress dialog is shown.
		rkSetBackgroundAsyncTask = new RKSetBackgroundAsyncTask(
				backgroundLoder, RKItemDetailsActivity.this, img_full_url);
		rkSetBackgroundAsyncTask.execute(null, null, null);
	}

	/**
	 * This call the Menu Item Background load async task to load the background
	 * image
	 * 
	 */
	public void callSubMenuBackgroundLoad() {
		// The dialog is shown before the task starts and is dismissed in sunMenuBackgroundLoder on
		// both the error and the success path.
		pd.show();
		rkSetBackgroundAsyncTask = new RKSetBackgroundAsyncTask(
				sunMenuBackgroundLoder, RKItemDetailsActivity.this,
				rSubMenuLogoStr);
		rkSetBackgroundAsyncTask.execute(null, null, null);
	}

	/**
	 * This Handler Class used to handle the Main Header Area background Image
	 * in background thread it set the background image
	 */
	private Handler backgroundLoder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// EXCEPTION_STATUS is a static flag shared across screens. It is checked before
			// msg.obj is used and reset after the dialog, so the next load does not see a stale
			// error.
			if (RTHandleException.EXCEPTION_STATUS) {
				RTHandleException.showCustomErrorDialog(
						RKItemDetailsActivity.this, "Exception",
						RTHandleException.EXCEPTION_MESSAGE, true);
				rkSetBackgroundAsyncTask.cancel(true);
				RTHandleException.resetException();
			} else {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {

					BitmapDrawable bmd = new BitmapDrawable(bitmap);
					mainheader_llHL.setBackgroundDrawable(bmd);
				} else {
					Toast.makeText(RKItemDetailsActivity.this,
							"Pls Try Again", Toast.LENGTH_LONG).show();
				}

			}
		}
	};

	/**
	 * This Handler Class used to handle the sub menu item image loaded in
	 * background thread, it sets it as the item background image
	 */
	private Handler sunMenuBackgroundLoder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissing before the branch closes the dialog whether the load failed or not.
			pd.dismiss();
			if (RTHandleException.EXCEPTION_STATUS) {
				Log.e("Exception Message", "Exception Message"
						+ RTHandleException.EXCEPTION_MESSAGE);
				RTHandleException.showCustomErrorDialog(
						RKItemDetailsActivity.this, "Exception",
						RTHandleException.EXCEPTION_MESSAGE, true);

				rkSetBackgroundAsyncTask.cancel(true);
				RTHandleException.resetException();
			} else {
				Bitmap bitmap = (Bitmap) msg.obj;
				if (bitmap != null) {

					// Sizes the image view to the whole display, with 10 px of padding on each
					// side. The bitmap is set as the background, so it stretches to the view.
					Display display = getWindowManager()
							.getDefaultDisplay();
					int width = display.getWidth();
					int height = display.getHeight();
					background_imageSMD.setMinimumWidth(width);
					background_imageSMD.setMinimumHeight(height);
					background_imageSMD.setMaxWidth(width);
					background_imageSMD.setMaxHeight(height);
					background_imageSMD.setPadding(10, 10, 10, 10);

					background_imageSMD.setScaleType(ImageView.ScaleType.FIT_XY);

					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
					background_imageSMD.setBackgroundDrawable(bitmapDrawable);
				} else {
					Toast.makeText(RKItemDetailsActivity.this,
							"Pls Try Again", Toast.LENGTH_LONG).show();
				}

			}
		}
	};

	/**
	 * This function handles the back button click event. It goes to previous
	 * screen
	 * 
	 * @param view
	 */
	public void backButtonClick(View view) {
		finish();
	}

	/**
	 * This function handles the home button click event. It goes to wifi list
	 * screen
	 * 
	 * @param view
	 */
	public void homeButtonClick(View view) {
		Intent i = new Intent(RKItemDetailsActivity.this,
				RKWifiListActivity.class);
		// CLEAR_TOP finishes every activity above an existing wifi list instance instead of
		// stacking a new one.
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
		rkSetBackgroundAsyncTask.cancel(true);
		super.onDestroy();
	}
}
