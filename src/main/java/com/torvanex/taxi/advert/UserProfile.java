package com.torvanex.taxi.advert;

/**
 * province, city and district are stored independently; nothing keeps them consistent with each
 * other.
 */
public final class UserProfile {

	private String nickname;
	private String address;
	private String email;
	private String city;
	private String province;
	private String district;
	
	/**
	 * count, score and level are public fields read and written directly, bypassing accessors;
	 * they default to 0.
	 */
	public int count;
	public int score;
	public int level;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

}
