/*
 * Builds its view in code: a black frame holding a ViewPager of PhotoViews, a "current/total"
 * label at the top, and, in send mode, a delete button. Each page loads through Picasso as a URL
 * or a local file, depending on whether the path starts with "http". Deleting rebuilds the adapter
 * from the shortened list. finish runs after the last delete, after a tap on a photo or on back,
 * and returns the remaining list when in send mode.
 */
package com.soltedex.reader.common.widge.photoview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片浏览：左右翻看 filePaths（本地路径或网址），从 position 开始；
 * IsSend 为 true 时可删除图片，返回时以 select_result 带回剩下的图片
 */
public class ViewPagerActivity extends Activity {

    private ViewPager mViewPager;
    private TextView mIndexText;
    private ArrayList<String> mFilePaths;
    private boolean mIsSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilePaths = getIntent().getStringArrayListExtra("filePaths");
        // A missing extra gives an empty pager and a blank label.
        if (mFilePaths == null) {
            mFilePaths = new ArrayList<String>();
        }
        mIsSend = getIntent().getBooleanExtra("IsSend", false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndexText = new TextView(this);
        mIndexText.setTextColor(Color.WHITE);
        mIndexText.setPadding(30, 30, 30, 30);
        root.addView(mIndexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (mIsSend) {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setPadding(30, 30, 30, 30);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);

        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        // Sets the label for the starting page even when no page-change callback fires, such as
        // when position is 0.
        showIndex();
    }

    private void showIndex() {
        // Shows a 1-based index, so the third of five pages reads 3/5.
        mIndexText.setText(mFilePaths.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mFilePaths.size());
    }

    private void deleteCurrent() {
        if (mFilePaths.isEmpty()) {
            return;
        }
        int index = mViewPager.getCurrentItem();
        // The adapter counts this same list, so it shrinks at once.
        mFilePaths.remove(index);
        if (mFilePaths.isEmpty()) {
            // Deleting the last image closes the viewer, and in send mode finish still returns the
            // now-empty list.
            finish();
            return;
        }
        // A new adapter rebuilds every page from the shortened list.
        mViewPager.setAdapter(new ImagePagerAdapter());
        // Stays on the same index, which now shows the next image, or moves to the new last image.
        // Deleting page 5 of 5 lands on 4 of 4.
        mViewPager.setCurrentItem(Math.min(index, mFilePaths.size() - 1), false);
        showIndex();
    }

    @Override
    public void finish() {
        // Only send mode sets a result; otherwise the caller gets the default canceled result.
        if (mIsSend) {
            Intent data = new Intent();
            data.putStringArrayListExtra("select_result", mFilePaths);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mFilePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String path = mFilePaths.get(position);
            // Any path starting with "http", including https, loads as a URL; everything else
            // loads as a file.
            if (path.startsWith("http")) {
                Picasso.with(ViewPagerActivity.this).load(path).into(photoView);
            } else {
                Picasso.with(ViewPagerActivity.this).load(new File(path)).into(photoView);
            }
            // PhotoView turns a confirmed single tap into performClick, so tapping a photo closes
            // the viewer.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager recreate every page whenever notifyDataSetChanged
            // runs.
            return POSITION_NONE;
        }
    }
}
