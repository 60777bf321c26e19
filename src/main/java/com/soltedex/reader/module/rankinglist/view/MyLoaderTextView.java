/*
 * Text view that hands its sizing, drawing and loading state to a LoaderController, which gets
 * width and height weights from the loader_view attributes, both defaulting to 1. The controller
 * is told of every size change, draws on the canvas after the text, and has loading ended by any
 * setText call. Through the LoaderView methods the view supplies a fixed rectangle color and
 * reports a value as set once the text is non-empty.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.soltedex.reader.R;

@SuppressLint("AppCompatCustomView")
public class MyLoaderTextView extends TextView implements LoaderView{

    private LoaderController loaderController;

    public MyLoaderTextView(Context context){
        super(context);
        init(null);
    }

    public MyLoaderTextView(Context context, AttributeSet attr){
        super(context, attr);
        init(attr);
    }

    public MyLoaderTextView(Context context, AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        init(attr);
    }

    @TargetApi(21)
    public MyLoaderTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attr){
        loaderController = new LoaderController(this);
        // The styled attributes are read once and recycled right after both weights are copied
        // into the controller.
        TypedArray mTsp = this.getContext().obtainStyledAttributes(attr, R.styleable.loader_view, 0, 0);
        loaderController.setWidthWeight(mTsp.getFloat(R.styleable.loader_view_widthWeight, 1));
        loaderController.setHeightWeight(mTsp.getFloat(R.styleable.loader_view_heightWeight, 1));
        mTsp.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loaderController.onSizeChanged();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        loaderController.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's own constructor calls setText before init has run, so the controller can
        // still be null here.
        if(loaderController != null){
            loaderController.stopLoading();
        }
    }

    @Override
    public void setRectColor(Paint paint) {
        paint.setColor(Color.parseColor("#f0f0f0"));
    }

    @Override
    public boolean valueSet() {
        return !TextUtils.isEmpty(getText());
    }

}
