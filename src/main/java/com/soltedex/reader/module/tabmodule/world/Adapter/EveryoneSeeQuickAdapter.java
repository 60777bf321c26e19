/*
 * Binds a list of World_Common_Entity records to a ranking ListView with two row layouts: row 0
 * uses a large layout with cover, avatar, word count, introduction and a count suffix, and every
 * later row uses a compact layout with rank number, title and author. getView picks the layout
 * from getItemViewType and reuses convertView only when its root id matches that layout. The row's
 * ViewHolder is kept in the view tag, and ViewHolder.update fills the views from the entity at the
 * same position. Both image configs are built once in the constructor and shared by all rows
 * through the singleton ImageLoader.
 */
package com.soltedex.reader.module.tabmodule.world.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.world.model.World_Common_Entity;
import com.soltedex.reader.net.ImageLoader;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;

public class EveryoneSeeQuickAdapter extends BaseAdapter {
	private ImageLoader mImageLoader;
	private LayoutInflater mLayoutInflater;
	private ArrayList<World_Common_Entity> mRankList;
	private Context mContext;
	private BitmapDisplayConfig mBitmapDisplayConfig;
	private BitmapDisplayConfig mBitmapDisplayHeadConfig;
	/**
	 * Must equal the number of distinct values getItemViewType returns (TOP_TYPE and NORMAL_TYPE),
	 * because ListView keeps a separate recycle pool per type.
	 */
	private final int ViewTypeCount = 2;
	private final int TOP_TYPE = 0;
	private final int NORMAL_TYPE = 1;

	public EveryoneSeeQuickAdapter(Context context,
			ArrayList<World_Common_Entity> rankList) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mRankList = rankList;
		// Covers decode as RGB_565, two bytes per pixel, and show the banner drawable while
		// loading and on failure; the head config below does the same with the author head
		// drawable.
		mBitmapDisplayConfig = new BitmapDisplayConfig();
		mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.img_world_banner_default);
		mBitmapDisplayConfig.setLoadingDrawable(drawable);
		mBitmapDisplayConfig.setLoadFailedDrawable(drawable);
		mBitmapDisplayHeadConfig = new BitmapDisplayConfig();
		mBitmapDisplayHeadConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		drawable = context.getResources().getDrawable(
				R.drawable.bookshelf_default_auther_head);
		mBitmapDisplayHeadConfig.setLoadingDrawable(drawable);
		mBitmapDisplayHeadConfig.setLoadFailedDrawable(drawable);
		mImageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return mRankList != null ? mRankList.size() : 0;
	}

	@Override
	public World_Common_Entity getItem(int position) {
		return mRankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first position is the top row; a list of 5 gives one top row and four compact
		// rows.
		return position == 0 ? TOP_TYPE : NORMAL_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return ViewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case TOP_TYPE:
			// The root id check re-inflates whenever the recycled view is not the top layout, so
			// that layout's root must carry WorldRankTopRoot or it is inflated anew on every call.
			if (null == convertView || convertView.getId() != R.id.WorldRankTopRoot) {
				convertView = mLayoutInflater.inflate(
						R.layout.fragment_world_rank_top_item, null, false);
				// The holder is built with the same viewType it will later be updated with, since
				// it only looks up the views of its own layout.
				convertView.setTag(new ViewHolder(convertView, viewType));
			}
			break;
		case NORMAL_TYPE:
			if (null == convertView || convertView.getId() != R.id.wordRankItem) {
				convertView = mLayoutInflater.inflate(
						R.layout.world_rank_item, null, false);
				convertView.setTag(new ViewHolder(convertView, viewType));
			}
			break;
		default:
			break;
		}
		((ViewHolder) convertView.getTag()).update(mRankList.get(position),
				viewType, position);
		return convertView;

	}

	/**
	 * Caches the child views of one row; fields belonging to the other layout stay null, so a
	 * holder built for one view type must only be updated with that type.
	 */
	class ViewHolder {
		private ImageView convert_img;
		private ImageView auth_img;
		private ImageView class_img;
		private ImageView state_img;

		private TextView title_txt;
		private TextView auth_txt;
		private TextView words_txt;
		private TextView desc_txt;
		private TextView tucaoNum_txt;
		
		private TextView worldRankIndex; 
		private TextView worldRankTitle; 
		private TextView worldRankAuthor;

		public ViewHolder(View view, int viewType) {
			switch (viewType) {
			case TOP_TYPE:
				convert_img = (ImageView) view.findViewById(R.id.convert_img);
				auth_img = (ImageView) view.findViewById(R.id.auth_img);

				class_img = (ImageView) view.findViewById(R.id.class_img);
				state_img = (ImageView) view.findViewById(R.id.state_img);

				title_txt = (TextView) view.findViewById(R.id.title_txt);
				auth_txt = (TextView) view.findViewById(R.id.auth_txt);
				words_txt = (TextView) view.findViewById(R.id.words_txt);
				desc_txt = (TextView) view.findViewById(R.id.desc_txt);
				tucaoNum_txt = (TextView) view.findViewById(R.id.tucaoNum_txt);
				break;
			case NORMAL_TYPE:
				worldRankIndex = (TextView) view.findViewById(R.id.worldRankIndex);
				worldRankTitle = (TextView) view.findViewById(R.id.worldRankTitle);
				worldRankAuthor = (TextView) view.findViewById(R.id.worldRankAuthor);
				class_img = (ImageView) view.findViewById(R.id.class_img);
				state_img = (ImageView) view.findViewById(R.id.state_img);
				break;
			}
		}

		/**
		 * Fills the row from rank; position is used only by the compact layout for its rank number
		 * and badge background.
		 */
		public void update(World_Common_Entity rank, int viewType, int position) {

			switch (viewType) {
			case TOP_TYPE:
				mImageLoader.display(convert_img, rank.BookCover,
						mBitmapDisplayConfig);
				mImageLoader.display(auth_img, rank.AuthorAvatar,
						mBitmapDisplayHeadConfig);
				class_img.setImageResource(GlobalMethods
						.getBookClassResId(rank.BookCategory));
				state_img.setImageResource(GlobalMethods
						.getBookStateResId(rank.BookState));
				title_txt.setText(rank.BookName);
				auth_txt.setText(rank.AuthorName);
				words_txt.setText(GlobalMethods.getWordsNum(mContext, rank.BookWords));
				tucaoNum_txt.setText(rank.getTuCaoNum() + "吐槽");
				desc_txt.setText(rank.BookIntroduction);
				break;
			case NORMAL_TYPE:
				// Position 0 never reaches this branch because it is the top row, so positions 1
				// and 2 get the yellow badge and position 3 onward gray: position 2 shows "3" on
				// yellow and position 3 shows "4" on gray.
				worldRankIndex.setBackgroundResource( position > 2 ? R.drawable.img_world_rank_gray_bg : R.drawable.img_world_rank_yellow_bg);
				// The rank shown is one-based, so position 4 displays "5".
				worldRankIndex.setText(position+1+"");
				worldRankTitle.setText(rank.BookName);
				worldRankAuthor.setText(rank.AuthorName);
				class_img.setImageResource(GlobalMethods
						.getBookClassResId(rank.BookCategory));
				state_img.setImageResource(GlobalMethods
						.getBookStateResId(rank.BookState));
				break;
			}
		}

	};

}
