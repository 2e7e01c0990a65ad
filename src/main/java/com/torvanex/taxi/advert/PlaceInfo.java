package com.torvanex.taxi.advert;

public final class PlaceInfo {

	/**
	 * id can be set but is never read back through this class.
	 */
	private int id;
	private String name;
	private String phone;
	private String region;
	private String remark;
	private String address;
	/**
	 * Longitude and latitude default to 0.0, so an unset coordinate cannot be told apart from a
	 * real zero.
	 */
	private double longitude;
	private double latitude;

	public String getRemark() {
		return remark;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRegion() {
		return region;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRegion(String region) {
		this.region = region;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
