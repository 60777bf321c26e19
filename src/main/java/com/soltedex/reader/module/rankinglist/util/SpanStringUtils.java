/*
 * Turns bracketed tokens in a string into inline images for a TextView. Each regex match is looked
 * up through EmotionUtils, and a token with an image gets a square bitmap span over its
 * characters; tokens without one stay as plain text.
 */
package com.soltedex.reader.module.rankinglist.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description： 处理表情小图片
 */
public class SpanStringUtils {
	
	public static SpannableString getEmotionContent(int emotionType, Context context, TextView tv, String source) {
		SpannableString spannableString = new SpannableString(source);
		Resources res = context.getResources();
		
		// Matches one or more CJK ideographs or word characters inside square brackets, such as
		// "[smile]"; an empty "[]" does not match.
		String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
		Pattern patternEmotion = Pattern.compile(regexEmotion);
		Matcher matcherEmotion = patternEmotion.matcher(spannableString);
		while(matcherEmotion.find()) {
			// 获取匹配到的具体字符
			String key = matcherEmotion.group();
			// 匹配字符串的开始位置
			int start = matcherEmotion.start();
			// 利用表情名字获取到对应的图片
			Integer imgRes = EmotionUtils.getImgByName(emotionType,key);
			if (imgRes != null) {
				// 压缩表情图片
				int size = (int) tv.getTextSize() * 13 / 10;
				Bitmap bitmap = BitmapFactory.decodeResource(res,imgRes);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,size,size,true);
				ImageSpan span = new ImageSpan(context,scaledBitmap);
				spannableString.setSpan(span,start,start + key.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spannableString;
	}
}
