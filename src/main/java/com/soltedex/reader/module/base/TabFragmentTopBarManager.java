/*
 * Singleton that keeps one registered top-bar view per fragment key and switches which child views
 * are visible on it. For each key it remembers the group of view IDs it last showed, so showing a
 * new group first hides the previous one. A top bar must be registered with addTopBar before
 * showTopBarState has any effect for that key.
 */
package com.soltedex.reader.module.base;

import android.util.SparseArray;
import android.view.View;

import java.util.Stack;

/**
 * 碎片顶部条管理类 单例实现
 */
public class TabFragmentTopBarManager {

	private static final TabFragmentTopBarManager mTabFragmentTopBarManager = new TabFragmentTopBarManager();

	private TabFragmentTopBarManager() {
		
	}

	public static final TabFragmentTopBarManager getInstance() {
		return mTabFragmentTopBarManager;
	}

	public boolean mIsNeedRefresh = true;

	private final SparseArray<View> mTopBarArray = new SparseArray<View>();

	private final SparseArray<Stack<int[]>> mStackArray = new SparseArray<Stack<int[]>>();

	/**
	 * 
	 * @param key
	 *            对应的fragment key
	 * @param v
	 *            topBar view
	 */
	public void addTopBar(int key, View v) {
		mTopBarArray.put(key, v);
	}

	/**
	 * 显示固定顶部条状态
	 */
	public void showTopBarState(int key, int... viewIds) {
		// For a key without a registered top bar the call does nothing.
		View v = mTopBarArray.get(key);
		if (v != null) {
			// The stack holds at most one group per key: every later call pops the previous group,
			// sets it GONE, then pushes the new one; e.g. showing {a, b} and then {c} leaves a and
			// b GONE and c VISIBLE.
			Stack<int[]> hidenViewIds = mStackArray.get(key);
			if (hidenViewIds == null) {
				hidenViewIds = new Stack<int[]>();
				mStackArray.put(key, hidenViewIds);
			} else {
				hidenTopBarState(v, hidenViewIds.pop());
			}
			hidenViewIds.add(viewIds);
			for (int viewId : viewIds) {
				View temp = v.findViewById(viewId);
				if (temp.getVisibility() != View.VISIBLE) {
					temp.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * 隐藏固定顶部条状态
	 */
	public void hidenTopBarState(View v, int... viewIds) {
		for (int viewId : viewIds) {
			View temp = v.findViewById(viewId);
			if (temp.getVisibility() != View.GONE) {
				temp.setVisibility(View.GONE);
			}
		}
	}

	public View getViewById(int key, int id) {
		View v = mTopBarArray.get(key);
		if(v != null) {
			return v.findViewById(id);
		}
		return null;
	}
}
