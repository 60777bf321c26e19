/*
 * Base for reader menus: holds a height fixed at construction and a settable display Rect, leaving
 * drawing and click handling to subclasses.
 */
package com.soltedex.reader.module.reader.menu;

import android.graphics.Rect;

/**
 * 阅读器菜单抽象
 */
public abstract class AbstractMenu {
	/** 菜单显示的位置 */
	protected Rect rect;
	/** 菜单高度 */
	protected int height;

	public AbstractMenu(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	/**
	 * 绘制
	 */
	public abstract void draw();

	/**
	 * 点击操作
	 */
	public abstract void onClick();
	
}
