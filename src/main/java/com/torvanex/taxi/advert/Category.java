package com.torvanex.taxi.advert;

public final class Category {

	private String fileName;
	/**
	 * sortOrder is write-only here; only fileName can be read back.
	 */
	private int sortOrder;

	public String getFileName() {
		return fileName;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
