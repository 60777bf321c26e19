/*
 * Builds pager pages that each show up to three book items from a CarouselGroup, whose entries
 * form a chain that starts at headerCarousel and follows nextCarousel. getView inflates a page
 * once, keeps a ViewHolder in its tag and then binds the group for that position. The holder fills
 * in score, category and word-count text, tints the category by class id and loads each cover into
 * its item layout. When a click listener is given, each item carries its entity as a tag and
 * unused slots are hidden.
 */
package com.soltedex.reader.module.tabmodule.world.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.base.ViewPagerBaseAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.world.model.CarouselGroup;
import com.soltedex.reader.module.tabmodule.world.model.World_Common_Entity;
import com.soltedex.reader.net.ImageLoader;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CarouselViewPagerAdapter extends ViewPagerBaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<CarouselGroup> mCarouselGroupList;
	private View.OnClickListener mOnClickListener;
	private BitmapDisplayConfig mBitmapDisplayConfig;
	private ImageLoader mImageLoader;

	public CarouselViewPagerAdapter(Context context, ArrayList<CarouselGroup> carouselGroupList, View.OnClickListener l) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mCarouselGroupList = carouselGroupList;
		mOnClickListener = l;
		mBitmapDisplayConfig = new BitmapDisplayConfig();
		mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		Drawable drawable = context.getResources().getDrawable(R.drawable.img_world_banner_default);
		mBitmapDisplayConfig.setLoadingDrawable(drawable);
		mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
		mImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	protected View getView(View convertView, int position) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.world_carouse_page, null);
			// The holder is made once per inflated page, and a recycled page gets it back through
			// the tag.
			convertView.setTag(new ViewHolder(convertView));
		} 
		((ViewHolder) convertView.getTag()).update(mCarouselGroupList.get(position));
		return convertView;
	}

	@Override
	protected int getViewCount() {
		return mCarouselGroupList != null ? mCarouselGroupList.size() : 0;
	}

	class ViewHolder {
		/**
		 * There are three item slots with three text views each: slot i uses index 3i for score,
		 * 3i+1 for type and 3i+2 for word count, so slot 2 uses 6, 7 and 8.
		 */
		private RelativeLayout[] wordCarouesItemAttr = new RelativeLayout[3];
		private TextView[] wordCarouesItemTvAttr = new TextView[9];

		public ViewHolder(View view) {
			wordCarouesItemAttr[0] = (RelativeLayout) view.findViewById(R.id.wordCarouesItem1);
			wordCarouesItemAttr[1] = (RelativeLayout) view.findViewById(R.id.wordCarouesItem2);
			wordCarouesItemAttr[2] = (RelativeLayout) view.findViewById(R.id.wordCarouesItem3);
			for (int i = 0, j = 0; i < wordCarouesItemAttr.length; ++i) {
				wordCarouesItemTvAttr[j++] = (TextView) wordCarouesItemAttr[i].findViewById(R.id.score);
				wordCarouesItemTvAttr[j++] = (TextView) wordCarouesItemAttr[i].findViewById(R.id.type);
				wordCarouesItemTvAttr[j++] = (TextView) wordCarouesItemAttr[i].findViewById(R.id.wordNumber);
			}
		}

		public void update(CarouselGroup carouselGroup) {
			// i walks the item slots and j walks the text views, three per item, so the chain must
			// hold at most three entries because only three slots exist.
			int i = 0, j = 0;
			World_Common_Entity carousel = carouselGroup.headerCarousel;
			if (mOnClickListener != null) {
				while (carousel != null) {
					wordCarouesItemAttr[i].setOnClickListener(mOnClickListener);
					wordCarouesItemAttr[i].setTag(carousel);
					wordCarouesItemAttr[i].setVisibility(View.VISIBLE);
					// A missing score or a literal "0.0" or "0" shows "new", while a score such as
					// "8.5" is shown as it is.
					wordCarouesItemTvAttr[j++].setText(!TextUtils.isEmpty(carousel.BookScore) && !carousel.BookScore.equals("0.0") && !carousel.BookScore.equals("0") ? carousel.BookScore
							: "new");
					// j is not advanced here, so the colour and the class name set on the next
					// line go to the same type text view.
					wordCarouesItemTvAttr[j].setTextColor(getColor(carousel.BookCategory));
					wordCarouesItemTvAttr[j++].setText(carousel.ClassName);
					wordCarouesItemTvAttr[j++].setText(GlobalMethods.getWordsNum(mContext,carousel.BookWords));
					mImageLoader.display(wordCarouesItemAttr[i++],carousel.BookCover, mBitmapDisplayConfig);
					carousel = carousel.nextCarousel;
				}
				// Slots left after the chain ends lose their tag and become INVISIBLE, which keeps
				// their space in the layout; a two-entry chain hides only slot 2.
				for (; i < wordCarouesItemAttr.length; ++i) {
					wordCarouesItemAttr[i].setTag(null);
					wordCarouesItemAttr[i].setVisibility(View.INVISIBLE);
				}
			} else {
				// Without a listener only covers are loaded, and texts, tags and visibility are
				// left as they were.
				while (carousel != null) {
					mImageLoader.display(wordCarouesItemAttr[i++], carousel.BookCover, mBitmapDisplayConfig);
					carousel = carousel.nextCarousel;
				}
			}
		}
		
		/**
		 * Maps a numeric class id to a text colour, and listed ids with the same first digit share
		 * a colour, so "301" to "303" all give rgb(244,85,62). Unlisted ids and text that fails to
		 * parse, null included, fall back to white.
		 */
		public int getColor(String m_ClassId){
			int t_ReturnColor = Color.rgb(255, 255, 255);
			try {
				int t_Index = Integer.parseInt(m_ClassId);
				switch (t_Index) {
				case 101:

					t_ReturnColor = Color.rgb(9,137,211);
					break;
				case 102:

					t_ReturnColor = Color.rgb(9,137,211);
					break;
				case 201:
					
					t_ReturnColor = Color.rgb(56,167,232);
					break;
				case 202:
					
					t_ReturnColor = Color.rgb(56,167,232);
					break;
				case 203:
					
					t_ReturnColor = Color.rgb(56,167,232);
					break;
				case 301:
			
					t_ReturnColor = Color.rgb(244,85,62);
					break;
				case 302:
				
					t_ReturnColor = Color.rgb(244,85,62);
					break;
				case 303:
				
					t_ReturnColor = Color.rgb(244,85,62);
					break;
				case 401:
				
					t_ReturnColor = Color.rgb(240,95,125);
					break;
				case 501:
				
					t_ReturnColor = Color.rgb(167,113,65);
					break;
				case 502:
				
					t_ReturnColor = Color.rgb(167,113,65);
					break;
				case 601:
			
					t_ReturnColor = Color.rgb(207,202,40);
					break;
				case 602:
					
					t_ReturnColor = Color.rgb(207,202,40);
					break;

				case 701:
				
					t_ReturnColor = Color.rgb(84,178,134);
					break;
				}
			} catch (Exception e) {
			}
			return t_ReturnColor;
		}

	}

}
