// Stand-in for the Baidu location SDK's LocationClient. The device's fix is set with
// setCurrentFix; start() and requestLocation() post it to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private static volatile BDLocation currentFix;

	private final Handler mainHandler;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		mainHandler = new Handler(context.getMainLooper());
	}

	/** The device's current fix; null means none yet, so nothing is delivered. */
	public static void setCurrentFix(BDLocation fix) {
		currentFix = fix;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		started = true;
		deliver();
	}

	/** 0 when a fix is posted; 1 when not started or no fix is set. */
	public int requestLocation() {
		return started && deliver() ? 0 : 1;
	}

	private boolean deliver() {
		final BDLocation fix = currentFix;
		if (fix == null) {
			return false;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(fix);
				}
			}
		});
		return true;
	}
}
