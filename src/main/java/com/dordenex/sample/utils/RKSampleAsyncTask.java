package com.dordenex.sample.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dordenex.utils.ConstantVariable;
import com.dordenex.utils.RKDataBaseHelper;
import com.dordenex.utils.RKUtils;
import com.dordenex.utils.RTHandleException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class used to load the sample list entries from the database and post
 * them to a handler
 * 
 * 
 */
public class RKSampleAsyncTask extends AsyncTask<Object, Object, Object> {
	private Handler handler;
	private Context context;
	private RKDataBaseHelper rkDataBaseHelper;

	/**
	 * This method used to set the context and the handler which receives the
	 * result
	 * 
	 * 
	 * @param context
	 * @param handler
	 */
	public RKSampleAsyncTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		rkDataBaseHelper = new RKDataBaseHelper(context);

	}

	/**
	 * This method used to get the Background Task
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		ArrayList<RKSampleListPOJO> arrayList = null;

		try {
			// Retrived the Database using database
			arrayList = retriveDataBase();
		} catch (IOException e) {
			RTHandleException.handleException(e, true);
		}

		// Null reaches the handler as msg.obj when an IOException was handled or the query
		// returned no rows.
		return arrayList;
	}

	/**
	 * This method sends the message to recipient
	 */
	@Override
	protected void onPostExecute(Object result) {
		// onPostExecute runs on the UI thread, so the handler gets the list there; the message
		// keeps the default what of 0.
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
	}

	public ArrayList<RKSampleListPOJO> retriveDataBase() throws IOException {
		rkDataBaseHelper.createDataBase();
		ArrayList<RKSampleListPOJO> arrayList = null;
		Cursor cn = rkDataBaseHelper.getAllStudents();
		// With no rows the list stays null rather than empty, so receivers must check for null.
		if (cn.getCount() > 0) {
			RKSampleListPOJO pojo = null;
			arrayList = new ArrayList<RKSampleListPOJO>();
			if (cn.moveToFirst()) {
				do {
					pojo = new RKSampleListPOJO();
					pojo.setName(cn.getString(1));
					// Column 1 holds the name and column 2 a file name that is appended to the
					// server's image base path.
					pojo.setAddress(ConstantVariable.PRE_URI_IMG + RKUtils.getIpAddr(context) + ":120/APP/images/"
							+ cn.getString(2));
					arrayList.add(pojo);
				} while (cn.moveToNext());
			}

		}
		cn.close();
		return arrayList;
	}
}
