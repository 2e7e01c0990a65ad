/*
 * Saves the client id carried by a matching broadcast into preferences under "clientID".
 * Broadcasts with any other action are ignored.
 */
package com.torvanex.taxi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvanex.taxi.utils.PrefUtils;

public class ClientIDReceiver extends BroadcastReceiver {

	/** PushService里发送广播的值 */
	public final String clientIdAction = "com.jnt.jntpushservice.CLIENTID";
	
	/**
	 * 用来接收PUSHSERVICE发来的CLIENTID广播
	 * **/
	@Override
	public void onReceive(Context context, Intent intent) {
		// Comparing from the constant side avoids a NullPointerException when the intent has no
		// action.
		if (clientIdAction.equals(intent.getAction())) {
			String clientID = intent.getStringExtra("CLIENTID");
			PrefUtils.putValue(context, "clientID", clientID, 1);
		}
	}
	
}
