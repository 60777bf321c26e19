/*
 * Feeds a ListView whose position 0 is an externally supplied header view and whose remaining
 * positions show Rwa records in a bookshelf-style layout. Item rows map to the list with an offset
 * of one, so getCount reports size + 1 and getView reads index position - 1. Records arrive
 * through addAnyTimeItemList, which appends and refreshes, while clear empties the list without
 * refreshing. One ImageLoader and one display config, built in the constructor, serve every row,
 * and the loader is exposed through getImageLoader.
 */
package com.soltedex.reader.module.tabmodule.world.adapter;

import android.annotation.SuppressLint;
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
import com.soltedex.reader.module.tabmodule.world.model.Rwa;
import com.soltedex.reader.net.ImageLoader;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;

public class WorldAdapter extends BaseAdapter {
	private final int WORLD_TOP_VIEW_TYPE = 0;
	private final int WORLD_ANYTIME_ITEM_TYPE = 1;
	/**
	 * Matches the two values getItemViewType returns.
	 */
	private int ViewTypeCount = 2;
	private Context mContext;
	private ImageLoader mImageLoader;
	private LayoutInflater mLayoutInflater;
	/**
	 * Returned as-is for position 0; it is never recycled or bound, and stays null until
	 * setHeaderView is called.
	 */
	private View mHeaderView;

	private ArrayList<Rwa> mRwaItemList;
	private BitmapDisplayConfig mBitmapDisplayConfig;

	public WorldAdapter(Context context){
		mRwaItemList = new ArrayList<Rwa>();
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mBitmapDisplayConfig = new BitmapDisplayConfig();
		// Both cover and avatar use this config, so both show the banner drawable while loading or
		// on failure.
		mBitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		Drawable drawable = context.getResources().getDrawable(R.drawable.img_world_banner_default);
		mBitmapDisplayConfig.setLoadingDrawable(drawable);
		mBitmapDisplayConfig.setLoadFailedDrawable( drawable);
		mImageLoader = ImageLoader.getInstance( context);
	}
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		switch( getItemViewType(position)){
		case WORLD_TOP_VIEW_TYPE:
			// convertView is ignored here, so the header keeps its own single instance.
			view =  mHeaderView;
			break;
		// Item rows are bound from index position - 1: position 1 shows the first record, and with
		// 3 records position 3 shows the last.
		case WORLD_ANYTIME_ITEM_TYPE:
			// Re-inflates whenever the recycled view's root id is not bookshelf_nocontent_rl.
			if( null == convertView || convertView.getId() != R.id.bookshelf_nocontent_rl){
				convertView = mLayoutInflater.inflate( R.layout.bookshelf_nocontent_adapter, null, false);
				convertView.setTag( new ViewHolder( convertView));
			}
			((ViewHolder)convertView.getTag()).update( mRwaItemList.get( position - 1));
			view = convertView;
			break;
		default:
			view = convertView;
			break;
		}
		return view;
	}
	@Override
	public int getCount() {
		// One extra row for the header: 3 records give a count of 4, and an empty list gives 1.
		return mRwaItemList != null ? mRwaItemList.size() + 1 : 1;
	}
	public ImageLoader getImageLoader(){
		return mImageLoader;
	}
	@Override
	public Rwa getItem(int position) {
		return mRwaItemList.get( position - 2);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		return ViewTypeCount;
	}
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? WORLD_TOP_VIEW_TYPE : WORLD_ANYTIME_ITEM_TYPE;
	}
	public void setHeaderView(View view){
		mHeaderView = view;
	}
	public void addAnyTimeItemList( ArrayList<Rwa> anyTimeItemList){
		// Appends rather than replaces, so call clear first to swap the contents; the argument
		// must be non-null because ArrayList.addAll throws on null.
		mRwaItemList.addAll( anyTimeItemList);
		notifyDataSetChanged();
	}
	public void clear(){
		// Does not call notifyDataSetChanged, so the visible rows change only on the next
		// notification, such as the one addAnyTimeItemList sends.
		if( null != mRwaItemList)
			mRwaItemList.clear();
	}
	/**
	 * Holds the nine child views of one bookshelf row, looked up once when the row is inflated.
	 */
	class ViewHolder {
		private ImageView bookshelf_item_convert_img;
		private ImageView bookshelf_item_auth_img;
		private ImageView bookshelf_item_class_img;
		private ImageView bookshelf_item_state_img;

		private TextView bookshelf_item_title_txt;
		private TextView bookshelf_item_auth_txt;
		private TextView bookshelf_item_words_txt;
		private TextView bookshelf_item_desc_txt;
		private TextView bookshelf_item_tucao_txt;

		public ViewHolder( View view) {
			bookshelf_item_convert_img = (ImageView) view.findViewById( R.id.bookshelf_item_convert_img);
			bookshelf_item_auth_img = (ImageView) view.findViewById( R.id.bookshelf_item_auth_img);
			bookshelf_item_class_img = (ImageView) view.findViewById( R.id.bookshelf_item_class_img);
			bookshelf_item_state_img = (ImageView) view.findViewById( R.id.bookshelf_item_state_img);

			bookshelf_item_title_txt = (TextView) view.findViewById( R.id.bookshelf_item_title_txt);
			bookshelf_item_auth_txt = (TextView) view.findViewById( R.id.bookshelf_item_auth_txt);
			bookshelf_item_words_txt = (TextView) view.findViewById( R.id.bookshelf_item_words_txt);
			bookshelf_item_desc_txt = (TextView) view.findViewById( R.id.bookshelf_item_desc_txt);
			bookshelf_item_tucao_txt = (TextView) view.findViewById( R.id.bookshelf_item_tucao_txt);
		}

		public void update( Rwa rwa){
			bookshelf_item_title_txt.setText( rwa.bookName);
			bookshelf_item_auth_txt.setText( rwa.AuthorName);
			bookshelf_item_words_txt.setText( GlobalMethods.getWordsNum( rwa.bookWords));
			bookshelf_item_desc_txt.setText( rwa.bookintroduction);
			bookshelf_item_tucao_txt.setText(rwa.getTuCaoNum() +"吐槽");
			mImageLoader.display( bookshelf_item_convert_img, rwa.bookCover, mBitmapDisplayConfig);
			mImageLoader.display( bookshelf_item_auth_img, rwa.AuthorAvatar, mBitmapDisplayConfig);
			// When bookIsEunuch is the string "true", an empty string is passed in place of
			// bookState, so the state icon then depends only on that flag.
			bookshelf_item_state_img.setImageResource( GlobalMethods.getBookStateResId( 
					"true".equals(rwa.bookIsEunuch) ? "" : rwa.bookState));
			bookshelf_item_class_img.setImageResource( GlobalMethods.getBookClassResId( rwa.BookCategory));
		}
	}
}
