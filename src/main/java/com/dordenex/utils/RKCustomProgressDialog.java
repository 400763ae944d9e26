/*
 * Builds a dialog in a transparent style whose layout's progress bar spins the drawable named by
 * resource id. It is not cancelable, so back won't close it and whoever shows it must dismiss it.
 */
package com.dordenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dordenex.R;

/**
 * Progress dialog that spins the given drawable on a transparent window.
 */
public class RKCustomProgressDialog extends Dialog {

	public RKCustomProgressDialog(Context context, int resourceIdOfImage) {
		super(context, R.style.TransparentProgressDialog);
		setContentView(R.layout.custom_progress_dialog);
		setCancelable(false);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		progressBar.setIndeterminateDrawable(context.getResources().getDrawable(resourceIdOfImage));
	}
}
