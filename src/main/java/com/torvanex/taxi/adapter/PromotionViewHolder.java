/*
 * Keeps a promotion row's icon, badge and four text views. The badge is null when the layout has
 * no badge view.
 */
package com.torvanex.taxi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PromotionViewHolder {

	final PromotionAdapter adapter;

	ImageView icon, badge;

	TextView titleText, subtitleText, villageNameText, extraText;

	PromotionViewHolder(PromotionAdapter adapter) {
		this.adapter = adapter;
	}
}
