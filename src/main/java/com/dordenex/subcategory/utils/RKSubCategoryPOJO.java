/*
 * Holds one sub-menu row as read from the database: an identifier, a name, price strings, detail
 * text, a numeric type and several logo values. RKSubCategoryAsyncTask fills it through the
 * setters, and RKSubCategoryAdapter reads the name, logo and price through the getters. The fields
 * are also public, so either path reaches the same values. Prices stay strings and are shown as
 * stored, without parsing.
 */
package com.dordenex.subcategory.utils;

public class RKSubCategoryPOJO {
	
	public String rSubMenuID;
	public String rSubMenuName;
	/**
	 * Holds a full image URL once filled by RKSubCategoryAsyncTask, which adds a prefix to the
	 * stored file name.
	 */
	public String rSubMenuLogo;
	public String rPrice;
	public String rMenuDetail;
	/**
	 * The only numeric field; it is read with Cursor.getInt from the type column.
	 */
	public int rType;
	public String rTypeLogo;
	public String rIngLogo;
	/**
	 * Unlike the other logo fields, this one is filled with the raw column value, with no URL
	 * prefix.
	 */
	public String rTasteLogo;
	public String rTasteDescription;
	public String rLargePrice;
	public String getrIngLogo() {
		return rIngLogo;
	}
	public void setrIngLogo(String rIngLogo) {
		this.rIngLogo = rIngLogo;
	}
	public String getrLargePrice() {
		return rLargePrice;
	}
	public void setrLargePrice(String rLargePrice) {
		this.rLargePrice = rLargePrice;
	}
	public String getrSubMenuID() {
		return rSubMenuID;
	}
	public void setrSubMenuID(String rSubMenuID) {
		this.rSubMenuID = rSubMenuID;
	}
	public String getrSubMenuName() {
		return rSubMenuName;
	}
	public void setrSubMenuName(String rSubMenuName) {
		this.rSubMenuName = rSubMenuName;
	}
	public String getrSubMenuLogo() {
		return rSubMenuLogo;
	}
	public void setrSubMenuLogo(String rSubMenuLogo) {
		this.rSubMenuLogo = rSubMenuLogo;
	}
	public String getrPrice() {
		return rPrice;
	}
	public void setrPrice(String rPrice) {
		this.rPrice = rPrice;
	}
	public String getrMenuDetail() {
		return rMenuDetail;
	}
	public void setrMenuDetail(String rMenuDetail) {
		this.rMenuDetail = rMenuDetail;
	}
	public int getrType() {
		return rType;
	}
	public void setrType(int rType) {
		this.rType = rType;
	}
	public String getrTypeLogo() {
		return rTypeLogo;
	}
	public void setrTypeLogo(String rTypeLogo) {
		this.rTypeLogo = rTypeLogo;
	}
	public String getrTasteLogo() {
		return rTasteLogo;
	}
	public void setrTasteLogo(String rTasteLogo) {
		this.rTasteLogo = rTasteLogo;
	}
	public String getrTasteDescription() {
		return rTasteDescription;
	}
	public void setrTasteDescription(String rTasteDescription) {
		this.rTasteDescription = rTasteDescription;
	}
	

}
