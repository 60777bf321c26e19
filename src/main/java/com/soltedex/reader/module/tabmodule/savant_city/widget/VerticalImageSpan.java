/*
 * Image span that centers its drawable around the text line: getSize reshapes the line's font
 * metrics to fit the drawable's height and reports its width, and draw shifts the canvas down
 * before painting the drawable.
 */
package com.soltedex.reader.module.tabmodule.savant_city.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
	}

	public VerticalImageSpan(Drawable d) {
		super(d);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		int halfHeight;
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			int lineHeight = pfm.bottom - pfm.top;
			halfHeight = (rect.bottom - rect.top) / 2;

			int add = lineHeight / 4;
			int top = halfHeight - add;
			// fm.ascent --> 字体推荐的上端基线；fm.top --> 字体最上端基线坐标（一般为负值）
			fm.top = fm.ascent = -(halfHeight + add);
			// fm.descent --> 字体推荐的下端基线;fm.bottom --> 字体最下端基线坐标
			fm.descent = top;
			fm.bottom = top;
		}

		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();
		canvas.save();

		canvas.translate(x, top + (bottom - top - d.getBounds().bottom) / 3);
		d.draw(canvas);
		canvas.restore();

	}
}
