// Stand-in for the Umeng share SDK's list of share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only these four of the SDK's share platforms exist here.
	 */
	SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
