// Stand-in for the Umeng share SDK's WeChat handler: the WeChat app id, link and target.
package com.umeng.socialize.controller;

public class UMWXHandler {
	public static String WX_APPID;
	public static String CONTENT_URL;

	private boolean toCircle;

	/** true shares to the WeChat circle instead of a chat. */
	public UMWXHandler setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
		return this;
	}

	public boolean isToCircle() {
		return toCircle;
	}
}
