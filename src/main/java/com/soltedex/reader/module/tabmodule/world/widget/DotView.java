/*
 * A horizontal row of indicator dots. initDotView creates size plain 15×15-pixel Views with the
 * given background, spaces each dot after the first by half a dot width, and selects dot 0.
 * setCurrentDotPosition then marks one dot as selected and clears the rest, so a background
 * drawable with a selected state can highlight it.
 */
package com.soltedex.reader.module.tabmodule.world.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class DotView extends LinearLayout {
	private int mDotViewW;
	private int mDotViewH;
	private View[] viewAttr;

	
	
	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttribute();
	}



	private void initAttribute() {
		mDotViewH = 15;
		mDotViewW = 15;
	}
	
	/**
	 * size must be at least 1, because the first dot is always written to viewAttr[0]; size 0
	 * throws ArrayIndexOutOfBoundsException. A second call appends new dots next to the old ones,
	 * and viewAttr tracks only the new set.
	 */
	public void initDotView(int size, int defaultResId){
		viewAttr =  new View[size];
		LayoutParams params;
		View view = new View(getContext());
		params = new LayoutParams(mDotViewW, mDotViewH);
		params.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(params);
		view.setBackgroundResource(defaultResId);
		viewAttr[0] = view;
		addView(view);
		if(size >1){
			for(int i =1; i < size; i++){
				view = new View(getContext());
				params = new LayoutParams(mDotViewW, mDotViewH);
				params.gravity = Gravity.CENTER_VERTICAL;
				// Example: 15-pixel dots get a gap of 15 / 2 = 7 pixels, using integer division.
				params.leftMargin = mDotViewW/2;
				view.setLayoutParams(params);
				view.setBackgroundResource(defaultResId);
				viewAttr[i] = view;
				addView(view);
			}
		}
		setCurrentDotPosition(0);
	}
	
	/**
	 * 更改选中的选态点
	 * @param position
	 */
	public void setCurrentDotPosition(int position){
		// Before initDotView runs there are no dots, and this does nothing.
		if(viewAttr == null) return;
		for(int i=0; i<viewAttr.length; i++){
			// A position outside 0..length-1 leaves every dot deselected.
			if(position == i){
				if(viewAttr[i].isSelected()!= true){
					viewAttr[i].setSelected(true);
				}
			}else{
				if(viewAttr[i].isSelected()){
					viewAttr[i].setSelected(false);
				}
			}
		}
	}
}
