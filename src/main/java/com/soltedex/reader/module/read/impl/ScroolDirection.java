/*
 * Four swipe directions, each carrying a fixed int code from 1 to 4.
 */
package com.soltedex.reader.module.read.impl;

/** 滑动方向 */
public enum ScroolDirection {
	
	UP(1),
	DOWN(2),
	LEFT(3),
	RIGHT(4);
	
	public int direction;

	private ScroolDirection(int direction){
		this.direction = direction;
	}
}
