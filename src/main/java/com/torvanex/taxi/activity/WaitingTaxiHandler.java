/*
 * Fills WaitingTaxiActivity with the assigned driver's details and reacts to later events. What 1
 * carries a PlaceInfo, or a Boolean when loading failed. What 3 shows an operation error toast.
 * What 9988, posted by DelayedMessageRunnable, returns to MainActivity, opens PromptActiivty and
 * reports code 10013.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.PlaceInfo;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DateUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.ToastUtils;
import com.torvanex.taxi.utils.image.ImagePaths;

final class WaitingTaxiHandler extends Handler {
	final WaitingTaxiActivity activity;

	WaitingTaxiHandler(final WaitingTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			if ((this.activity.loadingDialog != null)
					&& this.activity.loadingDialog.isShowing())
				this.activity.loadingDialog.dismiss();
			// A Boolean payload is the failure signal. With no driver to show, the screen is
			// closed after the toast.
			if ((msg.obj instanceof Boolean)) {
				ToastUtils
						.show(this.activity.getApplicationContext(),
								this.activity
										.getString(R.string.loading_info_error),
								Toast.LENGTH_SHORT);
				this.activity.finish();
				return;
			}
			final PlaceInfo info = (PlaceInfo) msg.obj;

			// The phone number is kept in driverPhone, and CallDriverDialogListener dials it on
			// confirm.
			this.activity.driverPhone = info.getPhone();
			((TextView) this.activity.findViewById(R.id.driver_name))
					.setText(info.getName());
			((TextView) this.activity.findViewById(R.id.taxi_number))
					.setText(info.getLicenseNum());
			((TextView) this.activity.findViewById(R.id.friend_remark_name))
					.setText(info.getCompany());

			// The image is loaded only for a non-blank avatar, which is appended to imageDir to
			// form the path.
			if (DateUtils.isNotBlank(info.getAvatar()))
				this.activity.imageLoader.displayImage(this.activity.defaultImage,
						ImagePaths.imageDir + info.getAvatar(), 5);

			// The drivers list is cleared before the overlay is added, so the map shows only this
			// driver.
			this.activity.drivers.clear();
			WaitingTaxiActivity.addDriverOverlay(this.activity, info);
			break;
		case 3:
			ToastUtils.show(this.activity.getApplicationContext(),
					this.activity.getString(R.string.operate_error), Toast.LENGTH_SHORT);
			break;
		case 9988:
			IntentUtil.returnTo(this.activity, MainActivity.class);
			IntentUtil.startActivity(this.activity, PromptActiivty.class);
			ReportManager.getInstance().report(10013,
					ReportType.REP_TYPE_DAILY.getCode());
		}
	}
}
