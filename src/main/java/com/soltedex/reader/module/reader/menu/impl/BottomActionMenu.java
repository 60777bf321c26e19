/*
 * Menu subclass with empty draw and onClick; it only passes its height to AbstractMenu.
 */
package com.soltedex.reader.module.reader.menu.impl;

import com.soltedex.reader.module.reader.menu.AbstractMenu;

/**
 * 底部操作菜单
 */
public class BottomActionMenu extends AbstractMenu {

	public BottomActionMenu(int height) {
		super(height);
	}

	@Override
	public void draw() {

	}

	@Override
	public void onClick() {

	}

}
