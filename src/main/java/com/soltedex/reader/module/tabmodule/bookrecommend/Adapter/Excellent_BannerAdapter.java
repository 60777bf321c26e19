/*
 * Feeds a pager-style banner with image pages built from Excellent_Recommend_Entity covers.
 * getViewCount reports Integer.MAX_VALUE so the pager can keep scrolling, and getView folds each
 * position back into the list with a modulo. Tapping a page logs an analytics event and opens that
 * recommendation through JumpLogic.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.adapter.base.ViewPagerBaseAdapter;
import com.base.view.GcImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Excellent_Recommend_Entity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Excellent_BannerAdapter extends ViewPagerBaseAdapter {
	private Context mContext;
	private List<Excellent_Recommend_Entity> mBannerImgList;
	
	public Excellent_BannerAdapter(Context context, List<Excellent_Recommend_Entity> imgList) {
		this.mContext = context;
		this.mBannerImgList = imgList;
	}
	
	@Override
	protected View getView(View convertView, final int position) {
		// Maps the virtual position onto the list: with 3 banners, position 7 gives index 1.
		final int realPosition = position % mBannerImgList.size();
		// A new image is built only when convertView is null; a supplied view is returned as it
		// is.
		if (convertView == null) {
			convertView = getGcImageView(realPosition);
		}
		return convertView;
	}


	private GcImageView getGcImageView(final int position) {
		GcImageView img = new GcImageView(mContext);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setBackgroundResource(R.color.world_banner_img_bg_color);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

		GlobalMethods.setImageView(mBannerImgList.get(position).RecommendCover, img);
		// The click handler uses the list index this image was built for.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext,"长短篇-推荐banner点击");
				Excellent_Recommend_Entity bannerImgEntity = mBannerImgList.get(position);
				JumpLogic.JumpToRecommentDis(mContext,bannerImgEntity);
			}
		});
		return img;
	}
	
	/**
	 * The real number of banners, or 0 when the list is null, as opposed to the virtual count
	 * below.
	 */
	public int getViewRealCount() {
		return mBannerImgList != null ? mBannerImgList.size() : 0;
	}
	
	@Override
	protected int getViewCount() {
		return Integer.MAX_VALUE;
	}
}
