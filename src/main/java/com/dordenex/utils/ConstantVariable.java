/*
 * Shared string constants: URL pieces that are joined around an IP address taken from the device,
 * key names for category and item data, and the splash delay. Image URLs are built as PRE_URI_IMG,
 * then the host, then POST_URL_IMG.
 */
package com.dordenex.utils;

public class ConstantVariable {

	
	public final static String PRE_URI_IMG = "http://";

	public final static String POST_URL = "/wifinetwork/webservices/returnCategory.php";
	public final static String POST_URL_ITEM_DETAILS = "/wifinetwork/webservices/returnItemsDetails.php";
	
	/**
	 * Starts with the port, so it must follow the host directly, with no slash between them.
	 */
	public final static String POST_URL_IMG = ":120/APP/emapp/images";
	
	public final static String CATEGORIES = "categories";
	public final static String CATEGORY = "category";
	
	
	public final static String CATEGORIES_ITEM = "categories_item";
	public final static String CATEGORY_ITEM = "category_item";
	public final static String ITEM_DETAILS = "item_details";
	
	public final static String C_CODE = "c_code";
	public final static String C_IMG_URL = "c_img_name";
	public final static String C_NAME = "c_name";
	
	public final static String C_ITEM_CODE = "c_item_code";
	public final static String C_ITEM_NAME = "c_item_name";
	public final static String CATEGORY_ITEM_IMG = "c_item_img";
	
	public final static String C_ITEM_PRICE = "c_item_price";
	public final static String C_ITEM_DESCRIPTION = "c_item_description";
	public final static String ITEM_PRICE = "item_price";
	public final static String ITEM_DESCRIPTION = "item_description";
	public final static String ITEMS_DETAILS = "items_details";
	/**
	 * In milliseconds, matching the 1000-per-second value used elsewhere in these files.
	 */
	public final static long SPLASH_TIME_OUT = 1000;
	

}
