/*
 * Keeps the last background error in static fields shared across the app, and shows a dialog with
 * one button. Async tasks call handleException, and the screen that receives their result can read
 * EXCEPTION_STATUS and EXCEPTION_MESSAGE. resetException clears all three fields; they hold only
 * one error at a time, so each new call overwrites the last.
 */
package com.dordenex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dordenex.R;

public class RTHandleException {
	public static boolean EXCEPTION_STATUS=false;
	public static String EXCEPTION_MESSAGE="";
	public static boolean ALERT_DIALOG_STATUS=false;
	
	/**
	 * This method is used to handle an exception for async task
	 * @param exception
	 * @param exceptionMessageStatus
	 */

	public static void handleException(Exception exception,boolean exceptionMessageStatus){
		// This overwrites any earlier message, and the stored value is null when the exception
		// carries no message.
		RTHandleException.EXCEPTION_MESSAGE = exception.getMessage();
		RTHandleException.EXCEPTION_STATUS = exceptionMessageStatus;
		
	}
	
	/**
	 * This method is used to reset the Exception Variables
	 */
	public static void resetException(){
		
		// This also clears ALERT_DIALOG_STATUS, which handleException never sets.
		RTHandleException.EXCEPTION_MESSAGE = "";
		RTHandleException.EXCEPTION_STATUS=false;
		RTHandleException.ALERT_DIALOG_STATUS=false;
	}
	
	
	@SuppressWarnings("deprecation")
	public static void showCustomErrorDialog(final Activity activity,String dialog_title_str,String dialog_message_str, final boolean activity_finish){

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_layout);

		// set the custom dialog components - text and button
		TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView dialog_message = (TextView) dialog.findViewById(R.id.dialog_message);
		Button dialog_btn = (Button) dialog.findViewById(R.id.dialog_btn);

		dialog_title.setText(dialog_title_str);
		dialog_message.setText(dialog_message_str);
		
		// The dialog is dismissed first, and the activity is finished only when activity_finish
		// was true.
		dialog_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(activity_finish){
					activity.finish();
				}
			}
		});
		dialog.show();
	}
	
}
