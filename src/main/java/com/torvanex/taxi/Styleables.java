/*
 * Holds public int arrays of attribute ids, for code that reads styled attributes by position in
 * an array. Most entries are app-defined numeric ids. styleableA and styleableC also start with
 * platform attributes. Several ids appear in more than one array, so one attribute can sit at a
 * different index in each array.
 */
package com.torvanex.taxi;

/**
 * Constants for manually working with styleable attributes.
 */
public final class Styleables {

	/**
	 * Eight entries. Index 0 is the platform orientation attribute and the other seven are numeric
	 * ids.
	 */
	public static final int[] styleableA = { android.R.attr.orientation, 2130771977, 2130771979, 2130771981, 2130771982, 2130771983,
			2130771984, 2130771985 };

	public static final int[] styleableB = { 2130771977, 2130771978, 2130771979, 2130771980, 2130771986, 2130771987 };

	/**
	 * Thirteen entries. Indexes 0 and 1 are the platform text size and text color attributes.
	 */
	public static final int[] styleableC = { android.R.attr.textSize, android.R.attr.textColor, 2130771978, 2130771988, 2130771989, 2130771990,
			2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997 };

	public static final int[] styleableD = { 2130771968, 2130771969, 2130771970 };

	public static final int[] styleableE = { 2130771978, 2130771998, 2130771999, 2130772000 };

	public static final int[] styleableF = { 2130771972, 2130771973, 2130771974, 2130771975, 2130771976 };

	/**
	 * A single entry, so the only valid index is 0.
	 */
	public static final int[] styleableG = { 2130771971 };
}
