// Stand-in for the Umeng share SDK's UMSocialService: openShare hands the text to Android's own
// share intent (ACTION_SEND, text/plain).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** The image is kept, but a text/plain share does not carry it. */
	public void setShareMedia(UMImage media) {
		this.shareMedia = media;
	}

	public UMImage getShareMedia() {
		return shareMedia;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** forceLogin: the SDK's sign-in before sharing; Android's share sheet needs none. */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		// The chooser lists whatever apps Android offers for plain text, not the platforms set
		// through getConfig(), which the Umeng share panel shows.
		activity.startActivity(intent);
	}
}
