/*
 * Turns smiley tags in text, such as [EM01_3], into inline images on a SpannableStringBuilder.
 * init builds one instance from a context and stores it statically, and getInstance returns null
 * until init has run. Construction first fills the tag-to-drawable map and then compiles one regex
 * that matches any tag. Each conversion method runs that regex over the text and lays an image
 * span over every match, leaving the characters themselves in place.
 */
package com.soltedex.reader.module.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;

import com.base.util.DeviceUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.draft.utils.MyImageSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

    private final Pattern            mPattern;
    private final HashMap<String, Integer> mSmileyToRes;
    private final Context mContext;
    /**
     * Replaced on every call to init, so each call discards the previous parser.
     */
    private static SmileyParser sInstance;

    public static SmileyParser getInstance()
    {
        return sInstance;
    }
    /**
     * The context is cast to Activity on every conversion, so an Activity must be passed here.
     */
    public static void init(Context context)
    {
        sInstance = new SmileyParser(context);
    }

    private SmileyParser(Context context)
    {
        mContext = context;
        mSmileyToRes = buildSmileyToRes();
        // buildPattern sizes its buffer from mSmileyToRes, so the map must be built first.
        mPattern = buildPattern();
    }

    /**
     * Holds 33 keys: 25 EM01 tags and the four reward tags in both capitalised and lower-case
     * spelling, with the two spellings sharing the same drawables.
     */
    private HashMap<String, Integer> buildSmileyToRes()
    {
        HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>();
        smileyToRes.put("[EM01_1]", R.drawable.em01_1);
        smileyToRes.put("[EM01_2]", R.drawable.em01_2);
        smileyToRes.put("[EM01_3]", R.drawable.em01_3);
        smileyToRes.put("[EM01_4]", R.drawable.em01_4);
        smileyToRes.put("[EM01_5]", R.drawable.em01_5);
        smileyToRes.put("[EM01_6]", R.drawable.em01_6);
        smileyToRes.put("[EM01_7]", R.drawable.em01_7);
        smileyToRes.put("[EM01_8]", R.drawable.em01_8);
        smileyToRes.put("[EM01_9]", R.drawable.em01_9);
        smileyToRes.put("[EM01_10]", R.drawable.em01_10);
        smileyToRes.put("[EM01_11]", R.drawable.em01_11);
        smileyToRes.put("[EM01_12]", R.drawable.em01_12);
        smileyToRes.put("[EM01_13]", R.drawable.em01_13);
        smileyToRes.put("[EM01_14]", R.drawable.em01_14);
        smileyToRes.put("[EM01_15]", R.drawable.em01_15);
        smileyToRes.put("[EM01_16]", R.drawable.em01_16);
        smileyToRes.put("[EM01_17]", R.drawable.em01_17);
        smileyToRes.put("[EM01_18]", R.drawable.em01_18);
        smileyToRes.put("[EM01_19]", R.drawable.em01_19);
        smileyToRes.put("[EM01_20]", R.drawable.em01_20);
        smileyToRes.put("[EM01_21]", R.drawable.em01_21);
        smileyToRes.put("[EM01_22]", R.drawable.em01_22);
        smileyToRes.put("[EM01_23]", R.drawable.em01_23);
        smileyToRes.put("[EM01_24]", R.drawable.em01_24);
        smileyToRes.put("[EM01_25]", R.drawable.em01_25);
        smileyToRes.put("[Reward01_1]", R.drawable.reward01_1);
        smileyToRes.put("[Reward01_2]", R.drawable.reward01_2);
        smileyToRes.put("[Reward01_3]", R.drawable.reward01_3);
        smileyToRes.put("[Reward01_4]", R.drawable.reward01_4);

        smileyToRes.put("[reward01_1]", R.drawable.reward01_1);
        smileyToRes.put("[reward01_2]", R.drawable.reward01_2);
        smileyToRes.put("[reward01_3]", R.drawable.reward01_3);
        smileyToRes.put("[reward01_4]", R.drawable.reward01_4);

        return smileyToRes;
    }

    /**
     * The alternatives are written out by loops rather than read from the map, so any tag added
     * here must also be added to buildSmileyToRes, with the loop counts kept in step. A pattern
     * tag that has no map entry makes the lookup in the conversion methods unbox null and throw.
     */
    private Pattern buildPattern()
    {
         // Size times three is only an initial capacity; the builder grows as needed.
         final StringBuilder patternString = new StringBuilder(mSmileyToRes.size() * 3);
        patternString.append('(');
        for(int i=0;i<25;i++)
        {
            // Pattern.quote escapes the square brackets, which are regex metacharacters. Because
            // each tag includes its closing bracket, [EM01_1] cannot match the start of [EM01_10].
            patternString.append(Pattern.quote("[EM01_" + (i+1) + "]"));
            patternString.append('|');
        }
        for(int i=0;i<4;i++)
        {
            patternString.append(Pattern.quote("[Reward01_"+(i+1) + "]"));
            patternString.append('|');
        }
        for(int i=0;i<4;i++)
        {
            patternString.append(Pattern.quote("[reward01_"+(i+1) + "]"));
            patternString.append('|');
        }
        // Swaps the trailing | for the closing parenthesis, giving (t1|t2|...|t33).
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    public CharSequence strToSmiley(CharSequence text)
    {
        // Spans are set on a copy of the text while the matcher scans the original; since no
        // characters are removed, the match offsets line up with the builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matc = mPattern.matcher(text);
        while (matc.find())
        {
            int id = mSmileyToRes.get(matc.group());
            Drawable drawable = mContext.getResources().getDrawable(id);
            DisplayMetrics dis = DeviceUtil.getDisplayMetrics((Activity) mContext);
            // Icons are 18 density-independent pixels square. At density 2.0 this is
            // (int)(18*2.0)=36 px, and at 1.5 it is 27 px.
            int size = (int)(18 * dis.density);
            drawable.setBounds(0,0,size,size);


            // For example, in "ok[EM01_2]" the match runs from 2 to 10, so those eight characters
            // are drawn as one image aligned to the text bottom. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matc.start(), matc.end(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Does the same conversion as strToSmiley but is typed to return the builder itself.
     */
    public SpannableStringBuilder strToSmileyBuild(CharSequence text)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matc = mPattern.matcher(text);
        while (matc.find())
        {

            int id = mSmileyToRes.get(matc.group());
            Drawable drawable = mContext.getResources().getDrawable(id);

            DisplayMetrics dis = DeviceUtil.getDisplayMetrics((Activity) mContext);
            int size = (int)(18 * dis.density);
            drawable.setBounds(0,0,size,size);

            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matc.start(), matc.end(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
    /**
     * Uses the same matching and sizing, but each match gets a MyImageSpan instead of a
     * bottom-aligned ImageSpan.
     */
    public SpannableStringBuilder strToSmiley1(CharSequence text)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matc = mPattern.matcher(text);
        while (matc.find())
        {
            int id = mSmileyToRes.get(matc.group());
            Drawable drawable = mContext.getResources().getDrawable(id);
            DisplayMetrics dis = DeviceUtil.getDisplayMetrics((Activity) mContext);
            int size = (int)(18 * dis.density);
            drawable.setBounds(0,0,size,size);

            builder.setSpan(new MyImageSpan(drawable), matc.start(), matc.end(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
