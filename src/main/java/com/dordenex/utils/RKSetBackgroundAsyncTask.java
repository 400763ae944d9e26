/*
 * Fetches one image over HTTP off the UI thread and posts the decoded Bitmap, or null, to a
 * Handler as the message object. getBitmapFromURL does the fetch and can also be called on its own
 * from any background thread. It returns null when the URL is malformed or the connection fails,
 * and BitmapFactory returns null when the bytes are not an image.
 */
package com.dordenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RKSetBackgroundAsyncTask extends AsyncTask<Object, Object, Object> {
	
	public Handler handler;
	public Context context;
	private RKImageLoader background;
	private int resturant_id;
	private String img_url;
	
	public RKSetBackgroundAsyncTask(Handler h,Context ctx,String urlmsg) {
		super();
		this.img_url=urlmsg;
		this.handler = h;
		context=ctx;
		background= new RKImageLoader(context);

	}

	@Override
	protected Object doInBackground(Object... params) {
		Bitmap result;
		try {
			
			// Any other exception is caught here, its message is stored in RTHandleException, and
			// null is passed on.
			result = getBitmapFromURL(img_url);
		} catch (Exception e) {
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
		handler.sendMessage(msg);
	}
	
	/**
	 * This method is used to convert url image name into image
	 * @param src
	 * @return Image, or null if it could not be loaded
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap;
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        connection.setReadTimeout(120000);
	        InputStream input = connection.getInputStream();
	        // decodeStream reads the whole stream and returns null for data it cannot decode.
	        myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
}
