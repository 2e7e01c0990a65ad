package com.torvanex.taxi.advert;

/**
 * 可启用和不可用方面的选择项的
 */
public interface Toggleable {
	
	/**
	 * 当前的条目是否可选，即当前的选项是否可用
	 */
	public boolean isEnabled();
	
}
