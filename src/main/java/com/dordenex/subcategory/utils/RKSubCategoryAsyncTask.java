/*
 * Loads the sub-menu rows for one main-menu id from the local SQLite database off the UI thread
 * and hands them to a Handler. The constructor makes sure a database file exists and builds an
 * image URL prefix from the device's IP address. doInBackground runs retriveDataBase, which turns
 * each cursor row into an RKSubCategoryPOJO and prefixes its logo columns with that URL.
 * onPostExecute then posts the list, or null after a failure, as the message object; the failure
 * text is left in RTHandleException's shared static fields for the receiver to read.
 */
package com.dordenex.subcategory.utils;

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

public class RKSubCategoryAsyncTask extends AsyncTask<Object, Object, Object>{
	
	public Handler handler;
	public Context context;
	private RKDataBaseHelper rkDataBaseHelper;
	private int rmenuid;
	private String img_pre_url;

	
	/**
	 * This is user defined Asynch Task 
	 * @param rmenuid
	 * @param handler
	 * @param context
	 */
	public RKSubCategoryAsyncTask(int rmenuid, Handler handler,Context context){
		this.rmenuid = rmenuid;
		this.handler = handler;
		this.context=context;
		rkDataBaseHelper = new RKDataBaseHelper(context);
		rkDataBaseHelper.createDataBase();
		
		// The prefix is PRE_URI_IMG, then the IP address, then POST_URL_IMG; each logo file name
		// read from the database is appended to it to form a full image URL.
		img_pre_url = ConstantVariable.PRE_URI_IMG+RKUtils.getIpAddr(context)+ConstantVariable.POST_URL_IMG;

	}
	@Override
	protected Object doInBackground(Object... params) {
		ArrayList<RKSubCategoryPOJO> result;
		try {
			// A menu id with no rows arrives here as an IOException, so the receiver gets null
			// rather than an empty list.
			result=retriveDataBase();
		} catch (IOException e) {
			e.printStackTrace();
			RTHandleException.handleException(e, true);
			result = null;
		}
		return result;
	}
	@Override
	protected void onPostExecute(Object result) {
		Message msg = new Message();
		msg.obj = result;
		// Message.obj carries either the list or null; a null tells the receiver to look at
		// RTHandleException for the reason.
		handler.sendMessage(msg);
	}
	/**
	 * This method is used to retrieve data base values 
	 * @return Grid values
	 * @throws IOException
	 */
	public ArrayList<RKSubCategoryPOJO> retriveDataBase() throws IOException {
		
		Cursor cursor = rkDataBaseHelper.getSubMenuDetails(rmenuid);
		// No rows is treated as an error, and the cursor is closed before the throw so it is not
		// left open.
		if(cursor.getCount()>0){
			
		}else{
			cursor.close();
			throw new IOException("Sub Menu Details Not Found for the selected Menu please try again");
		}
		
		ArrayList<RKSubCategoryPOJO> arrayList = new ArrayList<RKSubCategoryPOJO>();
		if(cursor.moveToFirst()){
			do{
				RKSubCategoryPOJO listPOJO = new RKSubCategoryPOJO();

				listPOJO.setrSubMenuID(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_ID)));
				listPOJO.setrSubMenuName(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_NAME)));
				// The type and ingredient logos get the same URL prefix, but the taste logo value
				// is stored as read from its column.
				listPOJO.setrSubMenuLogo(img_pre_url+cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_LOGOS)));
				listPOJO.setrPrice(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_PRICE)));
				listPOJO.setrMenuDetail(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_DETAIL)));
				listPOJO.setrType(cursor.getInt(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_TYPE)));
				listPOJO.setrTypeLogo(img_pre_url+cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_TYPE_LOGOS)));
				listPOJO.setrIngLogo(img_pre_url+cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_ING_LOGO)));
				listPOJO.setrTasteLogo(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_TASTE_LOGOs)));
				listPOJO.setrTasteDescription(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_TASTE_DESCRIPTION)));
				listPOJO.setrLargePrice(cursor.getString(cursor.getColumnIndex(RKDataBaseHelper.RSUBMENU_LARGE_PRICE)));
				arrayList.add(listPOJO);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return arrayList;
	}

}
