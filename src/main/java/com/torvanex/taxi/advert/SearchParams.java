/*
 * Carries one trip's order time, from and to strings, ids and status as a mutable bean. Each
 * setter just stores its argument without checks.
 */
package com.torvanex.taxi.advert;

public final class SearchParams {

	/**
	 * orderTime is kept as a string; no date parsing or format check happens here.
	 */
	private String orderTime;
	/**
	 * from and to are independent strings, with no check that they differ or are non-empty.
	 */
	private String from;
	/**
	 * id, driverId and status are independent ints defaulting to 0.
	 */
	private int id;
	private int status;
	private int driverId;
	private String to;
	/**
	 * communityId and driverTelephone have setters only.
	 */
	private int communityId;
	private String driverTelephone;

	public String getOrderTime() {
		return orderTime;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setDriverTelephone(String driverTelephone) {
		this.driverTelephone = driverTelephone;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getFrom() {
		return from;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public int getStatus() {
		return status;
	}

	public int getDriverId() {
		return driverId;
	}

}
