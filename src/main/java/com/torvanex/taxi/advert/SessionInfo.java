package com.torvanex.taxi.advert;

/**
 * latitude and longitude are write-only: this class has setters but no getters for them.
 */
public final class SessionInfo {

	private String name;
	private int id;
	private int status;
	private long latitude;
	private long longitude;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLatitude(long latitude) {
		this.latitude = latitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLongitude(long longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

}
