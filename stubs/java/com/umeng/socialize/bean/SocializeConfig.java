// Stand-in for the Umeng share SDK's SocializeConfig: the platforms and options of a share panel.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
	private boolean shareMail = true;
	private boolean shareSms = true;
	private boolean sendBlock = true;

	public void supportWXPlatform(Context context) {
		platforms.add(SHARE_MEDIA.WEIXIN);
	}

	public void supportWXPlatform(Context context, UMWXHandler handler) {
		platforms.add(handler.isToCircle() ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}

	/** Adds these platforms to the panel, after those already there. */
	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
		platforms.addAll(Arrays.asList(media));
	}

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	public void setShareMail(boolean shareMail) {
		this.shareMail = shareMail;
	}

	public void setShareSms(boolean shareSms) {
		this.shareSms = shareSms;
	}

	public void setSendBlock(boolean sendBlock) {
		this.sendBlock = sendBlock;
	}
}
