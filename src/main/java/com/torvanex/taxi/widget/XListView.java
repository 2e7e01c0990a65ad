/*
 * ListView with pull-to-refresh: a zero-height header grows with downward drags at the top of the
 * list. On release it either starts a refresh, staying at headerHeight until onRefreshComplete, or
 * collapses. Every event still reaches ListView's own handling.
 */
package com.torvanex.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvanex.taxi.R;

/**
 * 下拉刷新列表。头部视图在构造时加入，所以列表位置比适配器下标大一。
 */
public class XListView extends ListView {

	private final TextView header;

	private final TextView footer;

	/** A pull past this height starts a refresh; the header stays this high while refreshing. */
	private final int headerHeight;

	private XListViewListener listener;

	private boolean pullRefresh = true;

	private boolean refreshing;

	/** Current height of the header. */
	private int pulled;

	private float lastY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 at density 2.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setText(R.string.widget_load_more);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	/** Shows or removes the load-more footer; the screens load further pages in onScroll. */
	public void setPullLoadEnable(boolean enable) {
		// Removing the footer first keeps it from being added twice when loading is enabled more
		// than once.
		removeFooterView(footer);
		if (enable) {
			addFooterView(footer, null, false);
		}
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setPulled(0);
	}

	private void setPulled(int height) {
		// The height never goes below 0, so an upward drag only shrinks the header to nothing.
		pulled = Math.max(height, 0);
		header.getLayoutParams().height = pulled;
		header.requestLayout();
		header.setText(refreshing ? R.string.widget_refreshing
				: pulled > headerHeight ? R.string.widget_release_refresh : R.string.widget_pull_refresh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// The header changes only while the first row is visible, and an upward move counts
			// only once the header is already open.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
				setPulled(pulled + (int) dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// At density 2, headerHeight is 120: a release at pulled 150 starts a refresh and
			// leaves the header at 120, while a release at 100 closes it.
			if (!refreshing && pulled > headerHeight) {
				refreshing = true;
				setPulled(headerHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setPulled(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
