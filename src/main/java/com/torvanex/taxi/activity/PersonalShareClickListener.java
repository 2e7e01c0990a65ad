/*
 * Click handler for the share popup on PersonalActivity. Any click first closes the popup if it
 * exists. Each of the three share buttons then shows a toast with its own label and returns, and
 * the exit button reaches a second dismiss.
 */
package com.torvanex.taxi.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

final class PersonalShareClickListener implements OnClickListener {
	final PersonalActivity activity;

	PersonalShareClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.sharePopup != null) {
			activity.sharePopup.dismiss();
		}
		// 新浪微博
		if (v.getId() == R.id.sina_weibo) {
			// Each share branch returns, so at most one id check acts per click.
			ToastUtils.show(activity.getApplicationContext(), "新浪微博分享",
					Toast.LENGTH_SHORT);
			return;
		}
		// 腾讯微博
		if (v.getId() == R.id.tengxun_weibo) {
			ToastUtils.show(activity.getApplicationContext(), "腾讯微博分享",
					Toast.LENGTH_SHORT);
			return;
		}
		// 微信朋友圈
		if (v.getId() == R.id.weixin) {
			ToastUtils.show(activity.getApplicationContext(), "微信分享",
					Toast.LENGTH_SHORT);
			return;
		}
		// 取消分享
		if (v.getId() == R.id.exit_btn) {
			// Reached only for exit_btn. sharePopup was already dismissed above when it was
			// non-null.
			activity.sharePopup.dismiss();
		}
	}
}
