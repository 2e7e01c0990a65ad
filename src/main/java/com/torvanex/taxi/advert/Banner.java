package com.torvanex.taxi.advert;

/**
 * 项目的小广告
 */
public final class Banner {
	       
	private String title;
	private String url;
	/**
	 * sort is a plain int defaulting to 0; this class does no ordering itself.
	 */
	private int sort;
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public int getSort() {
		return sort;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
}
