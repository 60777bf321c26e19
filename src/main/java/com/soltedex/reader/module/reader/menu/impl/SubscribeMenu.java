/*
 * Menu subclass with empty draw and onClick; it only passes its height to AbstractMenu.
 */
package com.soltedex.reader.module.reader.menu.impl;

import com.soltedex.reader.module.reader.menu.AbstractMenu;

/**
 * 订阅底部菜单
 */
public class SubscribeMenu extends AbstractMenu {

	public SubscribeMenu(int height) {
		super(height);
	}

	@Override
	public void draw() {

	}

	@Override
	public void onClick() {

	}

}
