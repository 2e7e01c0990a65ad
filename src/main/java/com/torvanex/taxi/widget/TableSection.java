package com.torvanex.taxi.widget;

import android.widget.PopupWindow;

/**
 * 分享弹出框，调用方只关闭它
 */
public class TableSection extends PopupWindow {
}
