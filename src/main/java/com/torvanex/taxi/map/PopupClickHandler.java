/*
 * Forwards a popup click to the handler as message 7 carrying the POI index stored in preferences;
 * the index passed by the popup is ignored.
 */
package com.torvanex.taxi.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.PopupClickListener;
import com.torvanex.taxi.utils.PrefUtils;

final class PopupClickHandler implements PopupClickListener {
	private final Context context;
	private final Handler handler;
	PopupClickHandler(Context context ,Handler handler){
		this.context = context;
		this.handler = handler;
	}
	@Override
	public final void onClickedPopup(int index) {
		int pointIndex = PrefUtils.getInt(context, "index");
		// A negative index, such as -1 after the location popup, or a null handler sends nothing.
		if (pointIndex >= 0 && handler != null) {
			//通过消息把所点击的pointIndex发给handler
			Message message = new Message();
			message.obj = pointIndex;
			message.what = 7;
			handler.sendMessage(message);
		}

	}

}
