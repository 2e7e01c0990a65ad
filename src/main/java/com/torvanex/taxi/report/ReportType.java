/*
 * These are the codes stored in report_type; uploadPending routes 1 to the daily URL and anything
 * else to the install URL.
 */
package com.torvanex.taxi.report;

/**
 * 上报类型
 */
public enum ReportType {
	
	/** 日上报类型 */
	REP_TYPE_DAILY(1),
	/** 安装上报类型 */
	REP_TYPE_INSTALL(2);
	
	private int code;
	
	private ReportType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
}
