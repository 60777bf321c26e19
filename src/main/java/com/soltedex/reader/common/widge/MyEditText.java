/*
 * A plain EditText subclass that only forwards the three standard constructors and adds no
 * behaviour of its own.
 */
package com.soltedex.reader.common.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论、讨论等处使用的输入框
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
