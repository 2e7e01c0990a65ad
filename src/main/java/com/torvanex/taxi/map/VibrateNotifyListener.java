/*
 * Distance notification that vibrates the app's vibrator for one second.
 */
package com.torvanex.taxi.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

/**
 * 震动提示
 */
public final class VibrateNotifyListener extends BDNotifyListener {

	/**
	 * 所属应用
	 */
	Location app;

	@Override
	public final void onNotify(BDLocation mlocation, float distance) {
		app.vibrator.vibrate(1000);
	}
}
