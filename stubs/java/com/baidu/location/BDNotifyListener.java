// Stand-in for the Baidu location SDK's BDNotifyListener: told when a fix comes near a set point.
package com.baidu.location;

public abstract class BDNotifyListener {
	public abstract void onNotify(BDLocation location, float distance);
}
