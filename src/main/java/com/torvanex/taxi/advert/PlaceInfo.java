/*
 * Stores an id, name, phone, license number, avatar string, company and a coordinate pair as a
 * mutable bean, with no validation in any setter.
 */
package com.torvanex.taxi.advert;

public final class PlaceInfo {

	/**
	 * id has a setter but no getter, so it can be stored but not read back through this class.
	 */
	private int id;
	private String name;
	private String phone;
	private String licenseNum;
	private String avatar;
	private String company;
	/**
	 * The coordinates are doubles defaulting to 0.0 and set one at a time, so reading them before
	 * both setters run gives a half-filled point.
	 */
	private double longitude;
	private double latitude;

	public String getAvatar() {
		return avatar;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLicenseNum() {
		return licenseNum;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLicenseNum(String licenseNum) {
		this.licenseNum = licenseNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
