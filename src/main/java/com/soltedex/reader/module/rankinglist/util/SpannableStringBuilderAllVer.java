/*
 * A SpannableStringBuilder whose append overloads return its own type and ignore null text, so
 * calls can be chained without casts.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.text.SpannableStringBuilder;

/**
 * 各平台都支持的 {@link SpannableStringBuilder}简单实现
 *
 */
public class SpannableStringBuilderAllVer extends SpannableStringBuilder {
	public SpannableStringBuilderAllVer() {
		super("");
	}

	public SpannableStringBuilderAllVer(CharSequence text) {
		super(text, 0, text.length());
	}

	public SpannableStringBuilderAllVer(CharSequence text, int start, int end) {
		super(text, start, end);
	}

	@Override
	public SpannableStringBuilderAllVer append(CharSequence text) {
		if (text == null) {
			return this;
		}
		int start = length();
		return (SpannableStringBuilderAllVer) replace(start,start,text,0,text.length());
	}
	
	@Override
	public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags){
		if(text == null){
			return this;
		}
		int start = length();
		append(text);
		// The span covers exactly the appended text: start is the old length and the end is the
		// new one, so appending "ab" to "xyz" spans 3 to 5.
		setSpan(what, start, length(), flags);
		return this;
	}
}
