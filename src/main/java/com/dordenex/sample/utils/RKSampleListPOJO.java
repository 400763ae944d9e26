/*
 * A plain mutable holder for one row's name and image address, filled through its setters; both
 * fields stay null until set.
 */
package com.dordenex.sample.utils;

/**
 * One row of table testdata: the name and the address of its image.
 */
public class RKSampleListPOJO {

	String name;
	String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
