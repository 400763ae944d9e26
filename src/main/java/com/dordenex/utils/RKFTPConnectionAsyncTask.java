/*
 * Replaces the local database file with one fetched from an FTP server at the IP address taken
 * from the device, and does this off the UI thread. The constructor reads the IP address and makes
 * sure a database file exists. doInBackground downloads to the path of DB_NAME, and onPostExecute
 * posts a Boolean through the Handler that tells whether the new file is in place. Any IOException
 * during the transfer gives false.
 */
package com.dordenex.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class RKFTPConnectionAsyncTask extends AsyncTask<Object, Object, Object>{
	
	private static final String LOG_TAG="========================:::Dowmload file activity logs::::=================";
	Context context;
	Handler handler;
	private String ip_address;
	private String PACKAGE_NAME;
	private RKDataBaseHelper rkDataBaseHelper;
	
	private static final int MILLIS_IN_SEC = 1000; // 1 second
	
	//The Android's default system path of your application database.
    private static String DB_PATH = "/data/data/com.dordenex/databases/";
 
    private static String DB_NAME = "myDBName";
 
    RKDataBaseHelper baseHelper;
    
	public RKFTPConnectionAsyncTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		ip_address=RKUtils.getIpAddr(context);
		PACKAGE_NAME = context.getPackageName();
		rkDataBaseHelper = new RKDataBaseHelper(context);
		rkDataBaseHelper.createDataBase();
	}

	@Override
	protected Object doInBackground(Object... params){
		// This must name the same file that RKDataBaseHelper opens, so its queries read the
		// downloaded tables.
		File outFileName = context.getDatabasePath(DB_NAME);
		boolean result = false;
		try {
			result=downloadAndSaveFile(ip_address, FTP.DEFAULT_PORT, "FTP_USER", "FTP_PASSWORD", "/APP/emapp/DordeNex.sqlite", outFileName);
		} catch (IOException e) {
			// Failures in connecting, logging in or writing all end here as false; the exception
			// itself is not passed on.
			return result;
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
	 * Open a FTP client connection for downloding a file from server
	 */

	private Boolean downloadAndSaveFile(String server, int portNumber,
			String user, String password, String filename, File localFile) 
					throws IOException {
		FTPClient ftp = null;
		try {
			ftp = new FTPClient();
			// Five seconds to connect, so an unreachable host fails here rather than holding the
			// task.
			ftp.setConnectTimeout(5000);
			ftp.connect(server, portNumber);
			ftp.login(user, password);
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			// In passive mode the client opens the data connection to the server, instead of
			// waiting for the server to connect back to the device.
			ftp.enterLocalPassiveMode();
			OutputStream outputStream = null;
			boolean success = false;
			// Written beside the database and put in its place only once whole, so a failed
			// download leaves the database as it was.
			File partFile = new File(localFile.getPath() + ".part");
			try {
				outputStream = new BufferedOutputStream(new FileOutputStream(partFile));
				success = ftp.retrieveFile(filename, outputStream);
			} finally {
				if (outputStream != null) {
					// The stream is closed before the rename, so all buffered bytes reach the part
					// file first.
					outputStream.close();
				}
			}
			// True only if the server reported a complete transfer and the rename succeeded; a
			// false from retrieveFile skips the rename entirely.
			return success && partFile.renameTo(localFile);
		} finally {
			if (ftp != null) {
				try {
					// Logout is attempted, and disconnect still runs if logout throws.
					ftp.logout();
				} finally {
					ftp.disconnect();
				}
			}
		}
	}
	
}
