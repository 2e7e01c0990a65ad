/*
 * Carries one queued report between ReportManager, ReportDao and the database. toString runs id,
 * key and content together with no separator after each value, for the log line.
 */
package com.torvanex.taxi.report;

/**
 * 上报或统计数据的实体类
 */
public final class ReportRecord {
		
	/** 数据所在的数据库中的ID */
	public long recordId;
	
	/** 上报的类型，参考{@link ReportType} */
	public int type;
	
	/** 上报的时间 */
	public long time;
	
	/** 上报的KEY, 自定义区段 */
	public String key;
	
	/** 上报的内容, 自定义区段 */
	public String content;
	
	@Override
	public String toString() {
		StringBuilder reportLog = new StringBuilder();
		reportLog.append("id :").append(recordId)
				.append("reportKey : ").append(key)
				.append("reportContent : ").append(content);
		return reportLog.toString();
	}
	
}
