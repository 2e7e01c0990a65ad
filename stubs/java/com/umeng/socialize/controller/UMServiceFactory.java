// Stand-in for the Umeng share SDK's factory of share services and WeChat handlers.
package com.umeng.socialize.controller;

import android.content.Context;

public final class UMServiceFactory {
	private UMServiceFactory() {
	}

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}

	public static UMWXHandler getUMWXHandler(Context context) {
		return new UMWXHandler();
	}
}
