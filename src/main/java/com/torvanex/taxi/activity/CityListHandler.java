/*
 * Fills ChooseCityActivity's city list from a load result sent as what 1. The loading dialog is
 * closed first. A null or Boolean payload counts as failure and shows an error toast, and any
 * other payload is cast to List.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.List;

final class CityListHandler extends Handler {
	final ChooseCityActivity activity;

	CityListHandler(final ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:

			ChooseCityActivity.dismissLoadingDialog(this.activity);

			if ((msg.obj == null) || ((msg.obj instanceof Boolean))) {
				ToastUtils.show(this.activity.getApplicationContext(),
						this.activity.getString(R.string.loading_city_info_error),
						Toast.LENGTH_SHORT);
			} else {
				final List datas = (List) msg.obj;

				// The list is replaced rather than appended: old cities are cleared before the new
				// ones are added, and then the adapter is notified.
				this.activity.cities.clear();
				this.activity.cities.addAll(datas);
				this.activity.cityAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
