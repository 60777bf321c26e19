/*
 * Feeds a GridView with square thumbnails of a post's images and opens a full-screen viewer on
 * tap. Each path is shown in its medium variant by swapping "_s." for "_m.". On click, every path
 * is rewritten to its "_ori." variant and sent to ViewPagerActivity together with the tapped
 * position.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soltedex.reader.common.widge.photoview.ViewPagerActivity;
import com.soltedex.reader.module.common.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

public class Community_Image_Adapter extends BaseAdapter {
	private List<String> mList;
	private Context mContext;
	/**
	 * The side length in pixels of each square cell, computed by Community_Adapter.
	 */
	private float mWidth;

	public Community_Image_Adapter(Context context, List<String> mList, float width) {
		this.mList = mList;
		this.mContext = context;
		this.mWidth = width;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView view;
		// Only new views get layout params. A recycled view keeps its size, which is the same for
		// every cell.
		if (convertView == null) {
			view = new ImageView(mContext);
			view.setLayoutParams(new AbsListView.LayoutParams((int) mWidth, (int) mWidth));
		} else {
			view = (ImageView) convertView;
		}
		view.setBackgroundColor(Color.parseColor("#ffffff"));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// For example, x_s.jpg loads as x_m.jpg. A path without "_s." is used unchanged.
		GlobalMethods.setCommunityImageView(mList.get(position).replace("_s.", "_m."), view);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				Intent intent = new Intent(mContext, ViewPagerActivity.class);
				ArrayList<String> orList = new ArrayList<String>();
				for (int i = 0; i < mList.size(); i++) {
					// Every image is sent, not only the tapped one, so the viewer gets the whole
					// list.
					orList.add(mList.get(i).replace("_s.", "_ori."));
				}

				intent.putStringArrayListExtra("filePaths", orList);
				// The index of the tapped image within filePaths.
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

}
