package com.torvanex.taxi.advert;

/**
 * Plain holder for one order. No field is validated, so nulls, zeros and negatives pass through
 * unchanged.
 */
public final class OrderInfo {

	private String remark;
	/**
	 * All time fields are raw strings that are never parsed here, so callers must know their
	 * format before comparing them.
	 */
	private String createTime;
	private String phone;
	private String payTime;
	private String company;
	private String code;
	private String logo;
	private String title;
	private String cancelReason;
	private String startTime;
	private String endTime;
	private String driverId;
	private String carPlate;
	private String carColor;
	private String carModel;
	private String driverName;
	private String driverPhone;
	/**
	 * serviceType and payType are bare int codes; nothing here restricts their values.
	 */
	private int serviceType;
	/**
	 * status and statusText are stored independently; setting one never updates the other.
	 */
	private int status;
	private String statusText;
	private int passengerCount;
	private String passengerName;
	private String orderNo;
	private String photoUrl;
	private String avatar;
	/**
	 * Pickup latitude and longitude are set separately; if only one is set, the other stays 0.0,
	 * which reads like a real coordinate.
	 */
	private double pickupLat;
	private double pickupLng;
	private String pickupAddress;
	private double destLat;
	private String destAddress;
	/**
	 * fee, waitTime, tip and rating are ints with no range check, so any conversion from
	 * fractional values happens before the setters are called.
	 */
	private int fee;
	private int waitTime;
	private int payType;
	private int tip;
	private int rating;
	private int preferentialId;
	private int cityId;

	public int getStatus() {
		return status;
	}

	public void setPickupLat(double pickupLat) {
		this.pickupLat = pickupLat;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setPickupLng(double pickupLng) {
		this.pickupLng = pickupLng;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	/**
	 * carPlate, carColor, passengerCount, waitTime, fee, tip, rating and remark have setters
	 * only; nothing in this class reads them back.
	 */
	public void setCarPlate(String carPlate) {
		this.carPlate = carPlate;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setPassengerCount(int passengerCount) {
		this.passengerCount = passengerCount;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getPhone() {
		return phone;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setTip(int tip) {
		this.tip = tip;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setPreferentialId(int preferentialId) {
		this.preferentialId = preferentialId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public int getPayType() {
		return payType;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
	}

	public String getPickupAddress() {
		return pickupAddress;
	}

	public void setDestAddress(String destAddress) {
		this.destAddress = destAddress;
	}

	public double getPickupLat() {
		return pickupLat;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDestAddress() {
		return destAddress;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public double getPickupLng() {
		return pickupLng;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public double getDestLat() {
		return destLat;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCompany() {
		return company;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCode() {
		return code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public String getTitle() {
		return title;
	}

}
