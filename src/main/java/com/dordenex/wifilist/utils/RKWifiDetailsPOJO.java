/*
 * Holds a network name together with a restaurant's name, logo and status as plain strings, each
 * read and written through a getter and setter pair with no checks. The fields are
 * package-private, so classes in this package can also set them directly.
 */
package com.dordenex.wifilist.utils;

public class RKWifiDetailsPOJO {

	String wifiName ;
	
	String restaurantName ;
	
	String restaurantLogos ;
	
	String restaurantStatus ;

	
	
	
	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public String getRestaurantName() {
		return restaurantName;
	}

	public void setRestaurantName(String restaurantName) {
		this.restaurantName = restaurantName;
	}

	public String getRestaurantLogos() {
		return restaurantLogos;
	}

	public void setRestaurantLogos(String restaurantLogos) {
		this.restaurantLogos = restaurantLogos;
	}

	public String getRestaurantStatus() {
		return restaurantStatus;
	}

	public void setRestaurantStatus(String restaurantStatus) {
		this.restaurantStatus = restaurantStatus;
	}
	
	
	
}
