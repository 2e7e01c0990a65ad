/*
 * Orders MarkerIcon objects by comparing their widths as text with the default locale's Collator.
 */
package com.torvanex.taxi.utils;

import com.torvanex.taxi.advert.MarkerIcon;

import java.text.Collator;
import java.util.Comparator;

public final class NameComparator implements Comparator {

	private final Collator collator;

	public NameComparator() {
		collator = Collator.getInstance();
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		MarkerIcon m = (MarkerIcon) obj1;
		MarkerIcon m1 = (MarkerIcon) obj2;
		// Widths compare as strings, so 100 sorts before 20 because "1" comes before "2"; both
		// arguments must be MarkerIcon or the cast throws ClassCastException.
		return collator.compare(String.valueOf(m.getWidth()), String.valueOf(m1.getWidth()));
	}
}
