/*
 * Names each address's file by the address's hash code inside an RKImages folder of the app cache
 * dir, which the constructor creates up front. clear deletes the files there.
 */
package com.dordenex.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the images that RKImageLoader downloaded, one per address.
 */
public class RKFileCache {

	private File cacheDir;

	public RKFileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "RKImages");
		cacheDir.mkdirs();
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles gives null when the folder can't be listed, and then nothing is deleted.
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
