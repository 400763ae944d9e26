/*
 * Runs a quick tour that pages through three drawable images in a ViewPager fed by
 * ViewPagerAdapter, with buttons that jump to the wifi list or close the tour.
 */
package com.dordenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dordenex.wifilist.ui.RKWifiListActivity;

public class PageIndicatorActivity extends Activity {

	private int[] imageArra = { R.drawable.screen1, R.drawable.screen2, R.drawable.screen3 };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_tour_layout);

		ViewPagerAdapter adapter = new ViewPagerAdapter(this, imageArra);
		ViewPager myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		myPager.setCurrentItem(0);
		myPager.setAdapter(adapter);
	}

	public void homeButtonClick(View v) {
		Intent i = new Intent(PageIndicatorActivity.this, RKWifiListActivity.class);
		// With CLEAR_TOP, an existing wifi list instance in the task is reused and the activities
		// above it are closed.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void backButtonClick(View v) {
		finish();
	}
}
