// Stand-in for the Baidu map SDK's listener of clicks on a PopupOverlay.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
