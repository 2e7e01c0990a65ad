/*
 * Handles MainActivity's messages on the UI thread, chosen by msg.what: house list results (0),
 * indicator highlighting from FlipAnimationListener (1), a location update that starts a city
 * lookup (2), a city id that starts the community list request (3), advert hiding and syncing (4,
 * 5, 8), opening HousesDetailsActivity (7, 12), the version check prompt (9), download progress
 * (10) and launching the installer (11). Request helpers get activity.handler, so their replies
 * come back into this same method.
 */
package com.torvanex.taxi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.Config;
import com.torvanex.taxi.utils.AppVersion;
import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;
import com.torvanex.taxi.utils.image.ImagePaths;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;

import java.io.File;
import java.util.List;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        List adverts;
        Config clientVersion;
        switch (msg.what) {
            case 0:
                this.activity.dismissLoadingDialog();
                // A null or Boolean payload means the house list request failed; the loading
                // dialog is already closed.
                if (msg.obj == null || (msg.obj instanceof Boolean)) {
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.loading_thumbtack_info_error), Toast.LENGTH_SHORT);
                    return;
                } else if (msg.obj != null) {
                    this.activity.showThumbtacks((List) msg.obj);
                    AppLogger.logDebug("tricker", "get thumbstack success");
                    return;
                } else {
                    return;
                }
            case 1:
                // The previous dot is reset first, so only one indicator stays highlighted.
                if (this.activity.currentIndicator != null) {
                    this.activity.currentIndicator.setBackgroundResource(R.drawable.radio);
                }
                if (this.activity.indicatorLayout.getChildCount() > 0) {
                    // arg1 is the flipper's displayed child index. It must be a valid child of
                    // indicatorLayout, and that child must be a TextView.
                    TextView textView = (TextView) this.activity.indicatorLayout.getChildAt(msg.arg1);
                    textView.setBackgroundResource(R.drawable.radio_sel);
                    this.activity.currentIndicator = textView;
                    return;
                }
                return;
            case 2:
                // The first good location stores Boolean true as the button's tag (below), so any
                // later location message only logs and returns.
                if (this.activity.cityButton.getTag() instanceof Boolean) {
                    AppLogger.logDebug("tricker", "baidu refresh location error");
                    return;
                }
                this.activity.cityButton.setText(PrefUtils.getString(this.activity.getApplicationContext(), "location_city"));
                this.activity.cityButton.setTag(Boolean.valueOf(true));
                String city = PrefUtils.getString(this.activity.getApplicationContext(), "location_city");
                // If the stored name contains the R.string.city text, everything from its first
                // occurrence on is cut off, so the lookup uses the bare city name.
                if (city.contains(this.activity.getString(R.string.city))) {
                    city = city.substring(0, city.indexOf(this.activity.getString(R.string.city)));
                }
                TaxiApi.loadCityInfo(this.activity, city, this.activity.handler);
                AppLogger.logDebug("tricker", "get cityId by cityName again cityName=" + city);
                return;
            case 3:
                // The wait dialog opened here is closed by dismissLoadingDialog in case 0.
                this.activity.loadingDialog = DialogUtils.showWaitDialog(this.activity, this.activity.getString(R.string.loading_thumbtack_info), true);
                if (msg.obj != null) {
                    // The payload text must be an integer; otherwise Integer.valueOf throws
                    // NumberFormatException.
                    int id = Integer.valueOf(msg.obj.toString()).intValue();
                    AppLogger.logDebug("tricker", "get cityId by cityName cityId=" + id);
                    TaxiApi.loadCommunityList(this.activity, id, this.activity.handler);
                    // Records event 10002 as a daily report, with the city id as its value.
                    ReportManager.getInstance().report(10002, ReportType.REP_TYPE_DAILY.getCode(), String.valueOf(id));
                    return;
                }
                return;
            case 4:
                MainActivity.hideAdverts(this.activity);
                return;
            case 5:
                // A Boolean payload marks a failed advert request, so the advert area is hidden.
                if (msg.obj instanceof Boolean) {
                    MainActivity.hideAdverts(this.activity);
                    return;
                }
                adverts = (List) msg.obj;
                // Without a database the advert list is dropped: nothing is synced or saved.
                if (this.activity.db != null) {
                    this.activity.syncAdverts(adverts);
                    // An empty list hides the adverts but is still passed to syncAdverts and
                    // saveAdverts.
                    if (adverts.size() == 0) {
                        MainActivity.hideAdverts(this.activity);
                    }
                    ImagePaths.saveAdverts(this.activity, adverts, this.activity.handler, this.activity.db);
                    return;
                }
                return;
            case 7:
                // The click is ignored until thumbtackList is loaded.
                if (this.activity.thumbtackList != null && msg.obj != null) {
                    Intent intent = new Intent(this.activity, HousesDetailsActivity.class);
                    // The payload text is an index into thumbtackList. The "id" extra is that
                    // entry's getId(), not the index.
                    intent.putExtra("id", this.activity.thumbtackList.get(Integer.valueOf(msg.obj.toString())).getId());
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            case 8:
                // Only arg1 == 0 hides the adverts; any other value does nothing.
                if (msg.arg1 == 0) {
                    MainActivity.hideAdverts(this.activity);
                    return;
                }
                return;
            case 9:
                if (!(msg.obj instanceof Boolean)) {
                    clientVersion = (Config) msg.obj;
                    // Only a server version code above the installed one prompts. For example,
                    // server 12 against installed 11 shows the dialog, while 11 against 11 does
                    // nothing.
                    if (clientVersion.getVersion() > AppVersion.getVersionCode(this.activity)) {
                        int level = clientVersion.getUpdateType();
                        // A null or empty download URL means no prompt, even for a newer version.
                        if (!(clientVersion.getVersionUrl() == null || "".equals(clientVersion.getVersionUrl()))) {
                            int positiveLabel;
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                            builder.setTitle(R.string.check_update);
                            builder.setMessage(R.string.app_has_new);
                            // Back cannot close the prompt, so the user must choose a button; at
                            // level 0 the only choice is the download button.
                            builder.setCancelable(false);
                            // level 0 offers no cancel button
                            if (level == 0) {
                                positiveLabel = R.string.suredown;
                            } else {
                                positiveLabel = R.string.check_update_ok;
                                builder.setNegativeButton(R.string.check_update_cancel, new DialogCancelListener(this));
                            }
                            // Confirm closes the prompt and opens the download dialog through
                            // UpdateConfirmListener.
                            builder.setPositiveButton(positiveLabel, new UpdateConfirmListener(this, clientVersion));
                            builder.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                // -100 marks a failed download
                if (msg.arg1 == -100) {
                    Toast.makeText(this.activity, R.string.updatefail, Toast.LENGTH_SHORT).show();
                    // A failed download also closes MainActivity.
                    this.activity.finish();
                    return;
                }
                int progressValue = msg.arg1;
                // Progress is capped for display: an arg1 of 130 shows as 100% and fills the bar.
                if (progressValue > 100) {
                    progressValue = 100;
                }
                this.activity.progressValueView.setText(this.activity.getString(R.string.download_size) + progressValue + "%");
                this.activity.progressBar.setProgress(progressValue);
                return;
            case 11:
                // The download dialog is closed and the activity finished before the installer
                // starts; the payload is the path of the downloaded APK file.
                this.activity.downloadDialog.dismiss();
                this.activity.finish();
                File apkfile = new File(msg.obj.toString());
                // If the file is missing, nothing more happens, and the activity is already
                // finished.
                if (apkfile.exists()) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                    this.activity.startActivity(installIntent);
                    return;
                }
                return;
            case 12:
                // Unlike case 7, the payload is passed as the "id" extra directly.
                // TabClickListener sends it, and it holds the clicked view's id.
                Intent detailsIntent = new Intent(this.activity, HousesDetailsActivity.class);
                detailsIntent.putExtra("id", Integer.valueOf(msg.obj.toString()));
                this.activity.startActivity(detailsIntent);
                return;
            default:
                return;
        }
    }
}
