/*
 * Holds the text of a tucao count together with the rectangle it is drawn in and a separate
 * rectangle that accepts touches, so drawing and hit-testing can use different bounds.
 */
package com.soltedex.reader.module.reader.bean.entity;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * 吐槽数实体对象
 * 
 */
public class SpitslotNumEntity implements Serializable {

	/**
	 * 吐槽数文本显示内容
	 */
	private String spitsText;

	/**
	 * 绘制图标,背影色,吐槽数文字所在的区域范围.<br>
	 */
	private Rect drawArea;

	/**
	 * 可触摸吐槽数图标范围.<br>
	 */
	private Rect touchArea;

	public String getSpitsText() {
		return spitsText;
	}

	public void setSpitsText(String spitsText) {
		this.spitsText = spitsText;
	}

	public Rect getDrawArea() {
		return drawArea;
	}

	/**
	 * Keeps the given Rect reference, so later changes the caller makes to that Rect show here
	 * too.
	 */
	public void setDrawArea(Rect drawArea) {
		this.drawArea = drawArea;
	}

	public Rect getTouchArea() {
		return touchArea;
	}

	public void setTouchArea(Rect touchArea) {
		this.touchArea = touchArea;
	}

	@Override
	public String toString() {
		return "SpitslotNumEntity{" + "spitsText='" + spitsText + '\'' + ", drawArea=" + drawArea + ", touchArea="
				+ touchArea + '}';
	}

	/**
	 * Leaves all three fields null until they are set.
	 */
	public SpitslotNumEntity() {
	}

	public SpitslotNumEntity(String spitsText, Rect drawArea, Rect touchArea) {
		this.spitsText = spitsText;
		this.drawArea = drawArea;
		this.touchArea = touchArea;
	}
}
