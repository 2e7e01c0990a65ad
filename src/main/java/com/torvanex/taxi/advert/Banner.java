/*
 * Holds a destination community's name, address and numeric id as a mutable bean. Each setter
 * overwrites its field without checks, so strings that were never set read as null.
 */
package com.torvanex.taxi.advert;

/**
 * 目的地楼盘
 */
public final class Banner {
	       
	private String communityName;
	private String communityAddress;
	/**
	 * communityId is a plain int defaulting to 0.
	 */
	private int communityId;
	
	public String getCommunityAddress() {
		return communityAddress;
	}
	
	public void setCommunityAddress(String communityAddress) {
		this.communityAddress = communityAddress;
	}
	
	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}
	
	public int getCommunityId() {
		return communityId;
	}
	
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	
	public String getCommunityName() {
		return communityName;
	}
	
}
