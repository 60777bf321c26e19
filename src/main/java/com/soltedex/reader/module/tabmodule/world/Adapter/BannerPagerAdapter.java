package com.soltedex.reader.module.tabmodule.world.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.adapter.base.ViewPagerBaseAdapter;
import com.base.view.GcImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.world.model.LandingImg;
import com.soltedex.reader.net.ImageLoader;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class BannerPagerAdapter extends ViewPagerBaseAdapter {

	private Context mContext;
	private List<LandingImg> mBannerImgList;
	private View.OnClickListener mOnClickListener;
	private BitmapDisplayConfig mBitmapDisplayConfig;
	private ImageLoader mImageLoader;

	public BannerPagerAdapter(Context context, List<LandingImg> bannerImgList,
			View.OnClickListener l) {
		mContext = context;
		mBannerImgList = bannerImgList;
		mOnClickListener = l;
		mBitmapDisplayConfig = new BitmapDisplayConfig();
		// RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory for
		// banner images that need no alpha.
		mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.img_world_banner_default);
		// The same default banner drawable is the placeholder while an image loads and the image
		// shown after a failed load.
		mBitmapDisplayConfig.setLoadingDrawable(drawable);
		mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
		mImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	protected View getView(View convertView, int position) {
		// A new page is built only when no view is passed in, and a view that is passed in is
		// returned unchanged.
		return convertView == null ? getGcImageView(position) : convertView;
	}

	private GcImageView getGcImageView(int position) {
		GcImageView gcImageView = new GcImageView(mContext);
		gcImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		gcImageView.setBackgroundResource(R.color.world_banner_img_bg_color);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		gcImageView.setLayoutParams(layoutParams);
		mImageLoader.display(gcImageView, mBannerImgList.get(position).landingCover,
				mBitmapDisplayConfig);
		if (mOnClickListener != null) {
			gcImageView.setOnClickListener(mOnClickListener);
			// The tag lets the one shared listener tell which banner entry was tapped.
			gcImageView.setTag(mBannerImgList.get(position));
		}
		return gcImageView;
	}

	@Override
	protected int getViewCount() {
		// A null list gives zero pages instead of an exception.
		return mBannerImgList != null ? mBannerImgList.size() : 0;
	}

}
