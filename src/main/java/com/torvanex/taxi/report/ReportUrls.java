package com.torvanex.taxi.report;

import com.torvanex.taxi.utils.ServerApi;

/**
 * 上报的URL地址
 */
public final class ReportUrls {
	
	/** 安装上报URL */
	public static final String installUrl =
			ServerApi.tertiaryUrl + "/report-installation";
	
	/** 每日上报URL */
	public static final String dailyUrl =
			ServerApi.tertiaryUrl + "/report-daily";
	
}
