/*
 * Maps a tapped menu position on PersonalActivity to a screen. Position 0 opens OderActivity and 1
 * opens CollectActivity, both only when checkLogin returns true. Position 2 opens CallTaxiActivity
 * without that check, and any other position does nothing.
 */
package com.torvanex.taxi.activity;

import android.content.Intent;

import com.torvanex.taxi.widget.MenuItemListener;

final class PersonalOrderMenuListener implements MenuItemListener {
	final PersonalActivity activity;

	PersonalOrderMenuListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int position) {
		switch (position) {
		case 0:
			// When checkLogin returns false, nothing is started for this position.
			if (activity.checkLogin()) {
				Intent orderIntent = new Intent();
				orderIntent.setClass(activity.getApplicationContext(),
						OderActivity.class);
				activity.startActivity(orderIntent);
			}
			break;

		case 1:
			if (activity.checkLogin()) {
				Intent collectIntent = new Intent();
				collectIntent.setClass(activity.getApplicationContext(),
						CollectActivity.class);
				activity.startActivity(collectIntent);
			}
			break;

		case 2:
			Intent callTaxiIntent = new Intent();
			callTaxiIntent.setClass(activity.getApplicationContext(),
					CallTaxiActivity.class);
			activity.startActivity(callTaxiIntent);
			break;
		}
	}
}
