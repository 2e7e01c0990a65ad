package com.torvanex.taxi.advert;

/**
 * version and updateType are separate ints defaulting to 0; this class never compares or combines
 * them.
 */
public final class Config {

	/** 客户端版本号 */
	private int version;
	/** 更新类型，0 表示必须更新 */
	private int updateType;
	
	private String versionUrl;

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public int getVersion() {
		return version;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public int getUpdateType() {
		return updateType;
	}

}
