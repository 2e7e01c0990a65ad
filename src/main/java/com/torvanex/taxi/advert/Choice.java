/*
 * Describes one selectable option built from its label. Only the constructor sets anything and
 * there are no setters, so tag and hint stay null, position and level stay -1, enabled stays true
 * and checked stays false.
 */
package com.torvanex.taxi.advert;

/**
 * 选项条目
 */
public final class Choice implements Toggleable {

	/** 文本标签 */
	private String label;
	/** 标签提示 */
	private String hint;
	
	/** 唯一标识 */
	private String tag;
	/** 排列次序 */
	private int position = -1;
	/** 缩进层级 */
	private int level = -1;
	
	/** 使能，用于做出不可选择的效果 */
	private boolean enabled = true;
	/** 是否选中 */
	private boolean checked = false;
	
	public Choice(String label) {
		this.label = label;
	}
	
	public String getTag() {
		return tag;
	}

	public boolean isChecked() {
		return checked;
	}

	public int getPosition() {
		return position;
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getHint() {
		return hint;
	}
	
	public int getLevel() {
		return level;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
}
