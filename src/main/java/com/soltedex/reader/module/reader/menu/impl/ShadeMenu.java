/*
 * Menu subclass whose draw and onClick do nothing; only its height reaches AbstractMenu.
 */
package com.soltedex.reader.module.reader.menu.impl;

import com.soltedex.reader.module.reader.menu.AbstractMenu;

/**
 * 阅读切换阴影
 */
public class ShadeMenu extends AbstractMenu {

	public ShadeMenu(int height) {
		super(height);
	}

	@Override
	public void draw() {

	}

	@Override
	public void onClick() {

	}

}
