/*
 * Leaves the guide screen when clicked. A stored destination_id other than -1 opens
 * NowCallActivity, and otherwise MainActivity opens. In both cases the guide activity is then
 * finished.
 */
package com.torvanex.taxi.activity;

import android.content.Intent;
import android.view.View;

import com.torvanex.taxi.utils.PrefUtils;

final class GuideEnterListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideEnterListener(final GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Intent intent;
		if (PrefUtils.getInt(this.activity.getApplicationContext(),
				"destination_id") != -1)
			intent = new Intent(this.activity, NowCallActivity.class);
		else {
			intent = new Intent(this.activity, MainActivity.class);
		}

		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
