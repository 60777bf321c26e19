/*
 * Eases fast-slow-fast: speed starts high, falls to zero at the midpoint, then rises again, so
 * input 0.25 gives 0.375.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.view.animation.Interpolator;

public class DecelerateAccelerateInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		if (input < 0.5)
			return -2 * input * (input - 1);
		else
			return 2 * input * (input - 1) + 1;
	}
}
