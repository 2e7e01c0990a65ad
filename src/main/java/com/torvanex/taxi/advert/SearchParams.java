package com.torvanex.taxi.advert;

public final class SearchParams {

	private String name;
	private String keyword;
	/**
	 * pageNo, pageSize and total are independent ints defaulting to 0; nothing checks pageNo
	 * against total or rejects a zero page size.
	 */
	private int pageNo;
	private int total;
	private int pageSize;
	private String sortField;
	/**
	 * flag and tag have setters only.
	 */
	private int flag;
	private String tag;

	public String getName() {
		return name;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSortField() {
		return sortField;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public int getTotal() {
		return total;
	}

	public int getPageSize() {
		return pageSize;
	}

}
