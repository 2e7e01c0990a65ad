/*
 * Background worker for scheduled actions: for action_report_usage it holds a partial CPU wake
 * lock while ReportManager uploads pending reports, then releases it. The wake lock is static and
 * shared by every intent, and onDestroy releases it as well.
 */
package com.torvanex.taxi.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.map.Location;

/**
 * items:
 * usage report
 */
public class CommonIntentService extends IntentService {
    public static PowerManager.WakeLock wakeLock = null;

    public CommonIntentService() {
		super("CommonIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String action = intent.getAction();
		Log.d("reportLog",action);
		// Any other action, including null, does nothing.
		if("action_report_usage".equals(action)){
			if(wakeLock==null)
			{
				//lock CPU until report is finished
				PowerManager pm= (PowerManager) Location.appContext.getSystemService(Context.POWER_SERVICE);

				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "torvanex");
			}

			// Acquiring only when not held keeps one acquire per release, so the single release
			// below frees the lock.
			if(!wakeLock.isHeld())
			{
				wakeLock.acquire();
			}

			Log.d("reportLog", "acquireWakeLock" + wakeLock.isHeld());

			ReportManager.getInstance().uploadPending();


			// Runs after uploadPending returns.
			releaseWakeLock();
		}
		
	}

    /**
     * A null or unheld lock is a no-op, and release errors are swallowed.
     */
    private static void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                    Log.d("reportLog","releaseWakeLock"+ wakeLock.isHeld());
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        super.onDestroy();
    }
}
