/*
 * Shows the instruction screen until the user accepts it once. acceptClick stores that choice in
 * this activity's private preferences, and on each later launch getSharedPrefrence finds it and
 * sends the user straight to EMMainActivity.
 */
package com.dordenex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class EMInstractionActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(getSharedPrefrence()==false){
			setContentView(R.layout.instraction_layout);
		}else{
			Intent intent=new Intent(EMInstractionActivity.this,EMMainActivity.class);
			startActivity(intent);
			// Finishing here keeps the instruction screen off the back stack, so Back does not
			// return to it.
			finish();
		}
		
	}


	public void acceptClick(View v){
		SharedPreferences pref =getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor= pref.edit();
		editor.putString("text", "check");
		editor.putBoolean("flag", true);
		editor.commit();
		Intent intent = new Intent(EMInstractionActivity.this,EMMainActivity.class);
		startActivity(intent);
		finish();
		}

	/**
	 * Returns the saved flag only when the "text" key exists. Before the first accept, both reads
	 * fall back and the result is false.
	 */
	public boolean getSharedPrefrence(){
		SharedPreferences pref = getPreferences(MODE_PRIVATE);
		String restoredText = pref.getString("text", null);	
		if (restoredText != null) {
		    return pref.getBoolean("flag", false);
		}
		return false;
	}
}
