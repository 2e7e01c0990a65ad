/*
 * Collects one community listing's text details, coordinates, price, offer and status codes into a
 * mutable bean filled one setter at a time. The setters only assign, with no parsing or
 * cross-checks, so each getter returns exactly the last value set or the Java default. Some fields
 * can be written but have no getter here, so they cannot be read back through this class.
 */
package com.torvanex.taxi.advert;

/**
 * Plain holder for one community entry; each field holds the server's JSON value of the same name.
 * No field is validated, so nulls, zeros and negatives pass through unchanged.
 */
public final class OrderInfo {

	/**
	 * addTime, endTime, openingTime and preferentialEndTime stay as strings, so no date parsing,
	 * format check or ordering between them happens in this class.
	 */
	private String addTime;
	private String address;
	private String townshipName;
	private String telephone;
	private String propertyCompany;
	private String developers;
	private String salesAddress;
	private String transportation;
	private String propertyType;
	private String buildingCategory;
	private String projectFeatures;
	private String endTime;
	private String provinceName;
	private String cityName;
	private String preferentialEndTime;
	private String villageName;
	private String preferentialTitle;
	/**
	 * id and status are bare int codes; nothing here restricts their values.
	 */
	private int id;
	/**
	 * selfpreferentialId and selfpreferentialTitle are stored independently; setting one never
	 * updates the other.
	 */
	private int selfpreferentialId;
	private String selfpreferentialTitle;
	private int pid;
	/**
	 * json is a separate string field; setting it does not fill or change any other field, and
	 * setting other fields does not update it.
	 */
	private String json;
	private String name;
	private String furnishingStatus;
	private String openingTime;
	/**
	 * Latitude and longitude are set separately; if only one is set, the other stays 0.0,
	 * which reads like a real coordinate.
	 */
	private double price;
	private double longitude;
	private String mainPic;
	private double latitude;
	private String description;
	/**
	 * tid, waitTime, vid and rating are ints with no range check, so any conversion from
	 * fractional values happens before the setters are called.
	 */
	private int tid;
	private int waitTime;
	private int status;
	private int vid;
	private int rating;
	/**
	 * preferentialId and cityId have setters but no getters, so of that offer only
	 * preferentialTitle and preferentialEndTime can be read back.
	 */
	private int preferentialId;
	private int cityId;

	public int getSelfpreferentialId() {
		return selfpreferentialId;
	}

	/**
	 * price is stored as a double exactly as given, with no rounding to whole units.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	public void setSelfpreferentialId(int selfpreferentialId) {
		this.selfpreferentialId = selfpreferentialId;
	}

	public void setSelfpreferentialTitle(String selfpreferentialTitle) {
		this.selfpreferentialTitle = selfpreferentialTitle;
	}

	public String getSelfpreferentialTitle() {
		return selfpreferentialTitle;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Of id, pid, tid and vid, only id has a getter; getId returns 0 until this is called.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getJson() {
		return json;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Any int is accepted and getStatus returns it unchanged, so the meaning of each code lies
	 * with the callers.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * provinceName, cityName, pid, waitTime, tid, vid, rating and addTime have setters
	 * only; nothing in this class reads them back.
	 */
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/**
	 * Returns the stored string as is; null and empty stay distinct.
	 */
	public String getPreferentialEndTime() {
		return preferentialEndTime;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTownshipName() {
		return townshipName;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void setPreferentialEndTime(String preferentialEndTime) {
		this.preferentialEndTime = preferentialEndTime;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setTownshipName(String townshipName) {
		this.townshipName = townshipName;
	}

	public String getPreferentialTitle() {
		return preferentialTitle;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public int getId() {
		return id;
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

	public void setPreferentialTitle(String preferentialTitle) {
		this.preferentialTitle = preferentialTitle;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * name is independent of villageName and townshipName; setting one leaves the others
	 * untouched.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * mainPic is held as a plain string; nothing here loads, resolves or checks it.
	 */
	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public String getMainPic() {
		return mainPic;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns 0.0 until setPrice runs, which reads the same as a real zero price.
	 */
	public double getPrice() {
		return price;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getDescription() {
		return description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Both coordinate getters return the raw doubles with no range check, so values outside ±180
	 * or ±90 pass through.
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * telephone is stored unformatted and unvalidated; getTelephone returns the same string.
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setBuildingCategory(String buildingCategory) {
		this.buildingCategory = buildingCategory;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setProjectFeatures(String projectFeatures) {
		this.projectFeatures = projectFeatures;
	}

	public String getBuildingCategory() {
		return buildingCategory;
	}

	public void setFurnishingStatus(String furnishingStatus) {
		this.furnishingStatus = furnishingStatus;
	}

	public String getProjectFeatures() {
		return projectFeatures;
	}

	public void setOpeningTime(String openingTime) {
		this.openingTime = openingTime;
	}

	public String getFurnishingStatus() {
		return furnishingStatus;
	}

	public void setPropertyCompany(String propertyCompany) {
		this.propertyCompany = propertyCompany;
	}

	public String getOpeningTime() {
		return openingTime;
	}

	public void setDevelopers(String developers) {
		this.developers = developers;
	}

	public String getPropertyCompany() {
		return propertyCompany;
	}

	public void setSalesAddress(String salesAddress) {
		this.salesAddress = salesAddress;
	}

	public String getDevelopers() {
		return developers;
	}

	public void setTransportation(String transportation) {
		this.transportation = transportation;
	}

	public String getSalesAddress() {
		return salesAddress;
	}

	public String getTransportation() {
		return transportation;
	}

}
