package com.dordenex.category.utils;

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
 * This Class used to Fetch Data Base Values in Asynchronously
 * and Send Values using Handler
 * 
 * @see RKCategoryListPOJO
 * @see RKDataBaseHelper
 */
public class RKCategoryListAsyncTask extends AsyncTask<Object, Object, Object> {
	private int resturant_id;
	public Handler handler;
	public Context context;

	private RKDataBaseHelper rkDataBaseHelper;
	private String img_pre_url;

	/**
	 * Constructor To Initialize Date Base
	 * @param resturant_id
	 * @param handler
	 * @param context
	 */
	public RKCategoryListAsyncTask(int resturant_id, Handler handler, Context context) {
		this.resturant_id = resturant_id;
		this.handler = handler;
		this.context = context;
		rkDataBaseHelper = new RKDataBaseHelper(context);
		// This runs in the constructor, on the thread that creates the task, before doInBackground
		// can read from the helper.
		rkDataBaseHelper.createDataBase();
		// Built once per task from the current RKUtils.getIpAddr value. Each MenuLogo value is
		// appended to it with no separator added, so a logo name like "/a.png" gives
		// "...images/a.png".
		img_pre_url = ConstantVariable.PRE_URI_IMG + RKUtils.getIpAddr(context) + ConstantVariable.POST_URL_IMG;
	}

	/*
	 *<p> Here Start Fetch Data Base Values</p>
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// The list stays null when retriveDataBase throws, so onPostExecute passes a null obj to
		// the handler.
		ArrayList<RKCategoryListPOJO> list = null;
		try {
			list = retriveDataBase();
		} catch (IOException e) {
			e.printStackTrace();
			RTHandleException.handleException(e, true);
		}
		return list;
	}

	/*
	 *<p> After finish Fetching Data Base Values Assign The Values in the Handler</p>
	 */
	@Override
	protected void onPostExecute(Object result) {
		// This runs on the UI thread after doInBackground, and result may be null.
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * Get Values From Data Base, by Using Cursor
	 * @throws IOException
	 */
	public ArrayList<RKCategoryListPOJO> retriveDataBase() throws IOException {
		ArrayList<RKCategoryListPOJO> arrayList;
		Cursor cursor = rkDataBaseHelper
				.getMainMenuDetails(resturant_id);
		// A restaurant with no menu rows is reported as an IOException, not as an empty list.
		if(cursor.getCount() > 0){
			arrayList = new ArrayList<RKCategoryListPOJO>();
			if (cursor.moveToFirst()) {
				do {
					// A null MenuLogo still produces a logo string, because string concatenation
					// turns it into the text "null" after the prefix.
					RKCategoryListPOJO rkCategoryListPOJO = new RKCategoryListPOJO();
					//Store Menu_id in String
					rkCategoryListPOJO.setrMenuID(cursor.getString(cursor.getColumnIndex("RMenuID")));
					//Store Menu Name in String
					rkCategoryListPOJO.setrMenuName(cursor.getString(cursor
							.getColumnIndex("MenuName")));
					//Store Menu Image in String
					rkCategoryListPOJO.setrMenuLogo(img_pre_url	+ cursor.getString(cursor.getColumnIndex("MenuLogo")));

					//Store Menu Decription in String
					rkCategoryListPOJO.setrMenuDescription(cursor.getString(cursor.getColumnIndex("MenuDescription")));

					//Store Offers in String
					rkCategoryListPOJO.setrOffers(cursor.getString(cursor.getColumnIndex("Offers")));
					//ADD to List
					arrayList.add(rkCategoryListPOJO);
				} while (cursor.moveToNext());
			}
			
		}else{
			cursor.close();
			throw new IOException("Menu List Not Found for selected Restaurant Please Try Again");
		}
		cursor.close();
		return arrayList;
	}
}
