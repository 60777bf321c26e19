/*
 * Full-screen zoomable image viewer on black: it loads the filePath extra into a PhotoView with no
 * placeholder and closes on a tap.
 */
package com.soltedex.reader.module.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 * 全屏查看可缩放的图片：加载 "filePath" 的原图；单击关闭
 */
public class TouchImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        setContentView(photoView);

        String filePath = getIntent().getStringExtra("filePath");
        // A missing or empty extra leaves a black screen that still closes on a tap.
        if (!TextUtils.isEmpty(filePath)) {
            Picasso.with(this).load(filePath).noPlaceholder().into(photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
