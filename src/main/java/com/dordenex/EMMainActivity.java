package com.dordenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.dordenex.wifilist.ui.RKWifiListActivity;

/**
 * Splash screen that opens the wifi list and ends the app when that list returns.
 */
public class EMMainActivity extends Activity {
	public static int RESULT_CLOSE_ALL = 1;
	GifWebView gifView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splase_screen);
	}

	public void touchClick(View v) {
		Intent i = new Intent(EMMainActivity.this, RKWifiListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only this flag takes effect, because setFlags replaces the flags set on the line above.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i,RESULT_CLOSE_ALL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from the wifi list, which touchClick starts with RESULT_CLOSE_ALL, kills the
		// whole process.
		if (requestCode == RESULT_CLOSE_ALL) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// controlling options menu
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is
			// present.
			getMenuInflater().inflate(R.menu.activity_emmain, menu);
			return true;
		}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
