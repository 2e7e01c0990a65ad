/*
 * Vertical LinearLayout menu built from a list of Toggleable cells. addCell only records a cell,
 * and rows appear only after reloadData, which discards all current rows and creates one per cell
 * in order. A click reports the cell's index to the MenuItemListener.
 */
package com.torvanex.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvanex.taxi.advert.Choice;
import com.torvanex.taxi.advert.ToggleView;
import com.torvanex.taxi.advert.Toggleable;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格菜单：每个条目一行，Choice 显示其标签，ToggleView 显示其视图
 */
public class UITableView extends LinearLayout {

	private final List<Toggleable> cells = new ArrayList<Toggleable>();

	private MenuItemListener clickListener;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addCell(Toggleable cell) {
		cells.add(cell);
	}

	public void setClickListener(MenuItemListener listener) {
		clickListener = listener;
	}

	/**
	 * Rebuilds the rows from the cells. Only enabled rows answer clicks, and only when a listener
	 * is set at this point.
	 */
	public void reloadData() {
		removeAllViews();
		// 12 dp converted to pixels, for example 24 px at density 2.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < cells.size(); i++) {
			Toggleable cell = cells.get(i);
			View row;
			if (cell instanceof ToggleView) {
				row = ((ToggleView) cell).getView();
			} else {
				TextView label = new TextView(getContext());
				// Every cell that is not a ToggleView must be a Choice, or the cast throws.
				label.setText(((Choice) cell).getLabel());
				label.setTextSize(16);
				label.setPadding(padding, padding, padding, padding);
				row = label;
			}
			if (cell.isEnabled() && clickListener != null) {
				// The index is copied to a final local so that each row's listener keeps its own
				// position.
				final int position = i;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.onItemSelected(position);
					}
				});
			}
			addView(row);
		}
	}
}
