package com.torvanex.taxi.advert;

public final class Category {

	private String title;
	/**
	 * sortOrder is write-only here; only title can be read back.
	 */
	private int sortOrder;

	public String getTitle() {
		return title;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
