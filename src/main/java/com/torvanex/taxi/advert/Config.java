package com.torvanex.taxi.advert;

/**
 * version and revision are separate ints defaulting to 0; this class never compares or combines
 * them.
 */
public final class Config {

	/** 数据版本 */
	private int version;
	/** 数据修订版本 */
	private int revision;
	
	private String key;

	public String getKey() {
		return key;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getVersion() {
		return version;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public int getRevision() {
		return revision;
	}

}
