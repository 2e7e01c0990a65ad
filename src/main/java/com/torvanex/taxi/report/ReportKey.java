/*
 * Maps each report kind to the form field name used when posting its batch.
 */
package com.torvanex.taxi.report;

/**
 * 上报时需要用到的KEY
 */
public enum ReportKey {
	
	/** 用户安装上报KEY */
	REPORT_KEY_INSTALL("taxi_report"),
	/** 用户每日启动上报KEY */
	REPORT_KEY_DAILY("taxi_report_daily");
	
	private String value;
	
	private ReportKey(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
}
