/*
 * Queues usage reports in the local database and uploads them in batches. report() inserts one
 * pipe-separated line. uploadPending(), run on a background thread by start(), loads up to
 * BATCH_LIMIT rows and splits them into daily and install groups. It posts each group to its URL,
 * deletes only what was sent, and repeats while rows remain after a fully sent pass. Nothing is
 * queued or sent when the is_report resource is false.
 */
package com.torvanex.taxi.report;

import com.torvanex.taxi.R;
import com.torvanex.taxi.map.Location;
import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.DateUtils;
import com.torvanex.taxi.utils.DeviceUtils;
import com.torvanex.taxi.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * 应用上报或统计管理类
 */
public class ReportManager {
	
	/** 每次上传的最大上传数量限制 */
	static final int BATCH_LIMIT = 40;
	/**
	 * Read once when the class loads, from Location.appContext, so that context must be set before
	 * ReportManager is first used.
	 */
	public static final boolean enabled = Location.appContext
			.getResources().getBoolean(R.bool.is_report);
	
	private static ReportManager instance;
	/**
	 * Shared by all posts and replaced after each request that completes, so later uploads resend
	 * the server's cookies.
	 */
	private static CookieStore cookieStore;
	
	/**
	 * 上报指定数据
	 * @param reportKey 上报的键
	 * @param reportType 上报的类型，{@link ReportType#REP_TYPE_DAILY}或{@link ReportType#REP_TYPE_INSTALL}
	 * @param args 需要上报的其它数据
	 */
	public static void report(int reportKey, int reportType, String... args) {
		if (!enabled || reportKey == 0) {
			return;
		}
		
		ReportRecord record = new ReportRecord();
		StringBuffer reportContent = new StringBuffer();
		record.key = Integer.toString(reportKey);
		record.type = reportType;
		
		int userId = PrefUtils.getInt(Location.appContext, "userId");
		// A stored -1 is treated as no user and sent as 0.
		userId = (userId == -1) ? 0 : userId;
		String dateStr = DateUtils.formatDateTime(new Date());
		
		// The layout is key|3|1|userId|deviceId|date|, then each extra arg followed by '|'. For
		// example, key 7, user 12 and arg "a" give 7|3|1|12|<device>|<date>|a| before the last
		// pipe is removed.
		reportContent.append(reportKey)
				.append('|').append(3)
				.append('|').append(1)
				.append('|').append(userId)
				.append('|').append(DeviceUtils.getDeviceId())
				.append('|').append(dateStr)
				.append('|');
		if (args != null && args.length != 0) {
			for (int i = 0, length = args.length; i < length; i++)
				reportContent.append(args[i]).append('|');
		}
		// Drops the single trailing pipe; a null arg is appended as "null".
		reportContent.deleteCharAt(reportContent.length() - 1);
		record.content = reportContent.toString();
		new ReportDao().insert(record);
		AppLogger.logInfo("reportLog", record.toString());
	}
	
	/**
	 * 请求服务器
	 * @param paramList 请求参数列表
	 * @param url	请求URL地址
	 * @return 服务器是否返回200
	 */
	private static boolean postReports(ArrayList<NameValuePair> paramList, String url) {
		DefaultHttpClient client = new DefaultHttpClient();
		boolean success = false;
		try {
			if (cookieStore != null)
				client.setCookieStore(cookieStore);
	        HttpPost post = new HttpPost(url);
	        if (paramList != null)
	            post.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
			
	        // A connect or read that stalls past 5000 ms throws, which the catch turns into a
	        // false result.
	        client.getParams().setParameter(
	        		HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
	        client.getParams().setParameter(
	        		HttpConnectionParams.SO_TIMEOUT, 5000);
			HttpResponse response = client.execute(post);
			success = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
			cookieStore = client.getCookieStore();
		} catch (Exception e) {
			// Any exception yields false; the finally block shuts the connection manager down on
			// every path.
			e.printStackTrace();
		} finally {
			if (client.getConnectionManager() != null)
				client.getConnectionManager().shutdown();
		}
		return success;
	}

	/**
	 * 获得ReportManager对象的实例
	 */
	public static ReportManager getInstance() {
		if (instance == null) {
			synchronized (ReportManager.class) {
				if (instance == null)
					instance = new ReportManager();
			}
		}
		return instance;
	}
	
	public final void start() {
		new Thread(new ReportTask(this), "reportThread").start();
	}
	
	/**
	 * synchronized, so two uploads on this instance never load and delete the same rows at once.
	 */
	public final synchronized void uploadPending() {
		if (!enabled)
			return;
		
		ReportDao dao = new ReportDao();
		ArrayList<ReportRecord> source = dao.loadRecords();
		if (source.isEmpty())
			return;
		
		ArrayList<ReportRecord> dailyReports   = new ArrayList<ReportRecord>();
		ArrayList<ReportRecord> installReports = new ArrayList<ReportRecord>();
		for (ReportRecord reportRecord : source) {
			// Any type other than the daily code, including unknown codes, goes to the install
			// group.
			if (reportRecord.type == ReportType.REP_TYPE_DAILY.getCode())
				dailyReports.add(reportRecord);
			else
				installReports.add(reportRecord);
		}
		
		int total = 0;
		if (!dailyReports.isEmpty()) {
			total += uploadBatch(dailyReports, ReportUrls.dailyUrl, ReportKey.REPORT_KEY_DAILY.getValue(), dao);
		}
		if (!installReports.isEmpty()) {
			total += uploadBatch(installReports, ReportUrls.installUrl, ReportKey.REPORT_KEY_INSTALL.getValue(), dao);
		}
		// Recurses only when every loaded row was sent and rows remain. For example, 40 loaded and
		// 40 sent with 12 left triggers another pass; any shortfall stops until the next call.
		if (total == source.size() && dao.count() > 0) {
			uploadPending();
		}
	}
	
	/**
	 * Posts at most BATCH_LIMIT records and returns how many went out, then deletes that prefix of
	 * source, leaving the rest queued. Fewer than 5 go in one post; otherwise posts of 5 run in
	 * order and stop at the first failure. For example, with 12 records, 5+5+2 are sent if all
	 * posts succeed; if the second post fails, 5 are counted and deleted.
	 */
	private static int uploadBatch(ArrayList<ReportRecord> source, String url, String key, ReportDao dao) {
		int batchSize = Math.min(source.size(), BATCH_LIMIT);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		for (int i = 0; i < batchSize; i++) {
			ReportRecord reportRecord = source.get(i);
			nameValuePairs.add(new BasicNameValuePair(key, reportRecord.content));
		}
		
		int count = batchSize;
		ArrayList<NameValuePair> list;
		int maxCount = 5;
		if (batchSize < maxCount) {
			if (!postReports(nameValuePairs, url))
				count = 0;
		} else {
			int pos = 0;
			int sent = 0;
			boolean failed = false;
			list = new ArrayList<NameValuePair>(maxCount);
			for (int i = 0; i < batchSize; i++) {
				list.add(nameValuePairs.get(i));
				pos++;
				
				if (pos >= maxCount) {
					if (!postReports(list, url)) {
						// 发送失败时停止，只计算已成功发送的条数
						failed = true;
						break;
					} else {
						list.clear();
						sent += pos;
						pos = 0;
					}
				}
			}
			
			if (!failed) {
				int remainCount = list.size();
				// If the final partial post fails, its records stay queued, while earlier full
				// posts are still deleted.
				if (remainCount > 0 && postReports(list, url))
					sent += remainCount;
			}
			count = sent;
		}
		
		dao.deleteByIds(source.subList(0, Math.min(count, source.size())));
		return count;
	}
	
}
