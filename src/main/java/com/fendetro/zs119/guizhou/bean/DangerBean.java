/*
 * Holds a location's latitude, longitude and address as strings; it exposes setters but no
 * getters.
 */
package com.fendetro.zs119.guizhou.bean;

public class DangerBean {
	private String latitude;
	private String longitude;
	private String addr;

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
