/*
 * Maps settings menu positions on PersonalActivity to actions: 0 starts TicklingActivity, 1 shows
 * a confirm dialog with the is_call_hot_line text, and 2 starts AboutActivity; other positions are
 * ignored.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;
import android.content.Intent;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.widget.MenuItemListener;

final class PersonalSettingsMenuListener implements MenuItemListener {
	final PersonalActivity activity;

	PersonalSettingsMenuListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int position) {
		switch (position) {
		case 0:
			Intent tickIntent = new Intent();
			tickIntent.setClass(activity.getApplicationContext(),
					TicklingActivity.class);
			activity.startActivity(tickIntent);
			break;

		case 1:
			// The listener is built from this menu listener and the dialog it belongs to, and is
			// registered through DialogUtils rather than on the dialog object.
			final Dialog dialog = DialogUtils.showConfirmDialog(
					activity, activity.getString(R.string.is_call_hot_line));
			DialogUtils.setDialogListener(new HotlineDialogListener(this, dialog));
			break;
		case 2:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(activity.getApplicationContext(),
					AboutActivity.class);
			activity.startActivity(aboutIntent);
			break;
		}
	}
}
