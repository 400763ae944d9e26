package com.dordenex.category.utils;

/**
 * This class has the fields and its getters and setters method 
 * It Contain the List Value of the Each list Item
 */
public class RKCategoryListPOJO {
	/**
	 * Every field starts as null. retriveDataBase fills all of them except category_img_url, and
	 * rMenuLogo already holds the full image address with the prefix included.
	 */
	String rMenuID, rMenuName, rMenuLogo, rMenuDescription, rOffers, category_img_url;

	public String getrMenuID() {
		return rMenuID;
	}

	public void setrMenuID(String rMenuID) {
		this.rMenuID = rMenuID;
	}

	public String getrMenuName() {
		return rMenuName;
	}

	public void setrMenuName(String rMenuName) {
		this.rMenuName = rMenuName;
	}

	public String getrMenuDescription() {
		return rMenuDescription;
	}

	public void setrMenuDescription(String rMenuDescription) {
		this.rMenuDescription = rMenuDescription;
	}

	public String getrMenuLogo() {
		return rMenuLogo;
	}

	public void setrMenuLogo(String rMenuLogo) {
		this.rMenuLogo = rMenuLogo;
	}

	public String getrOffers() {
		return rOffers;
	}

	public void setrOffers(String rOffers) {
		this.rOffers = rOffers;
	}

	public String getCategory_img_url() {
		return category_img_url;
	}

	public void setCategory_img_url(String category_img_url) {
		this.category_img_url = category_img_url;
	}
	

}
