// Stand-in for the Baidu map SDK's BMapManager: holds the engine's key and running state; no engine.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private String key;
	private boolean running;

	public BMapManager(Context context) {
		this.context = context;
	}

	/** listener: the SDK's general-event listener; this stand-in sends no events. */
	public boolean init(String key, Object listener) {
		this.key = key;
		return context != null;
	}

	public boolean start() {
		running = key != null;
		return running;
	}

	public boolean stop() {
		running = false;
		return true;
	}
}
