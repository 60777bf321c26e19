/*
 * Shows a paged, pull-to-refresh list of posts fetched by type and position, both given at
 * construction. Each row shows the author's avatar, name and time, a smiley-parsed title and body,
 * view, like and reply counts, and up to three images. Pull-down reloads page 1, pull-up asks for
 * the next page, and `init` sends the first request once. `getData` shares `page` and `list` with
 * the listeners and the adapter. Tapping a row opens that post. Tapping an avatar opens author
 * info when `IsAuthor` is 1 and reader info otherwise.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.SocietyThemeListBean;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookFriendView {
	private View view;

	private LinearLayout llNotData;
	private PullToRefreshListView lvContent;

	private MyAdapter adapter;

	private Activity mActivity;
	private List<Society_JG_TieZi_Entity> list;

	/**
	 * Next page to request. It is set to 1 on pull-down, raised before a pull-up request, and
	 * lowered again when that later page fails or comes back empty.
	 */
	private int page = 1;
	private int mType = 1;
	private int mPosition;
	private boolean isInit = false;

	public BookFriendView(Activity activity, int type, int position) {
		mActivity = activity;
		mPosition = position;
		mType = type;
		// Prepares the parser that row binding later reads through `SmileyParser.getInstance()`,
		// so it runs before any row can be shown.
		SmileyParser.init(mActivity);
		adapter = null;
		// The list starts empty rather than null, so the first non-empty response takes the branch
		// that installs the adapter.
		list = new ArrayList<>();
		view = View.inflate(mActivity, R.layout.view_book_friend, null);
		lvContent = view.findViewById(R.id.lv_content);
		llNotData = view.findViewById(R.id.ll_not_data);

		lvContent.setMode(PullToRefreshBase.Mode.BOTH);
		lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page += 1;
				getData();
			}
		});
		lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions from the wrapped ListView count the pull-to-refresh header row, so the
				// first post arrives as position 1 and maps to index 0.
				Society_JG_TieZi_Entity theme = list.get(position - 1);
				JumpLogic.JumpToTieZiActivity(mActivity, theme);
			}
		});
	}

	public void init() {
		if (!isInit) {
			isInit = true;
			getData();
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		HttpClient.getInstanceNew()
				.getSocietyThemeList(mType, mPosition, page)
				.compose(TransformUtils.defaultSchedulers())
				.subscribe(new SimpleSubscriber<SocietyThemeListBean>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						// Stops the pull indicator after a successful request; `onError` stops it
						// itself because no completion follows an error.
						lvContent.onRefreshComplete();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// A failed request stops the indicator and a failed later page is asked
						// for again; rows already listed stay, and no empty state is shown.
						if (page > 1) {
							page -= 1;
						}
						lvContent.onRefreshComplete();
					}

					@Override
					public void onNext(SocietyThemeListBean data) {
						super.onNext(data);
						if (data != null && data.getData() != null && data.getData().size() > 0) {
							// On page 1 the list is cleared first, so the branch below replaces it
							// and builds a new adapter. For example, ten rows on page 1 give a
							// list of size 10, and ten more on page 2 are appended for a size of
							// 20.
							if (page == 1) {
								list.clear();
							}
							if (list != null && list.size() > 0) {
								list.addAll(data.getData());
								adapter.notifyDataSetChanged();
							} else {
								list = data.getData();
								adapter = new MyAdapter();
								lvContent.setAdapter(adapter);
							}
						}else {
							// An empty later page is asked for again on the next pull-up; the
							// no-data layout only replaces the list on the first page.
							if (page == 1){
								lvContent.setVisibility(View.GONE);
								llNotData.setVisibility(View.VISIBLE);
							} else {
								page -= 1;
							}
						}
					}
				});
	}

	public View getView() {
		return view;
	}


	private class MyAdapter extends BaseAdapter {
		/**
		 * One holder field is shared by all rows and reassigned on each bind.
		 */
		ViewHolder holder;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.adapter_book_friends, null);
				holder.civPhoto = convertView.findViewById(R.id.civ_photo);
				holder.tvName = convertView.findViewById(R.id.tv_name);
				holder.tvDate = convertView.findViewById(R.id.tv_date);
				holder.tvTitle = convertView.findViewById(R.id.tv_title);
				holder.tvContent = convertView.findViewById(R.id.tv_content);
				holder.tvReadCount = convertView.findViewById(R.id.tv_read_count);
				holder.tvGoodCount = convertView.findViewById(R.id.tv_good_count);
				holder.tvCommentCount = convertView.findViewById(R.id.tv_comment_count);
				holder.ivSmallPic1 = convertView.findViewById(R.id.iv_small_pic1);
				holder.ivSmallPic2 = convertView.findViewById(R.id.iv_small_pic2);
				holder.ivSmallPic3 = convertView.findViewById(R.id.iv_small_pic3);
				holder.ivMediumPic1 = convertView.findViewById(R.id.iv_medium_pic1);
				holder.ivMediumPic2 = convertView.findViewById(R.id.iv_medium_pic2);
				holder.ivBigPic = convertView.findViewById(R.id.iv_big_pic);
				holder.llSmallPic = convertView.findViewById(R.id.ll_small_pic);
				holder.llMediumPic = convertView.findViewById(R.id.ll_medium_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Society_JG_TieZi_Entity item = list.get(position);

			// When the avatar is empty, any pending load into the recycled view is cancelled
			// first. Otherwise an image requested for an earlier row could arrive after the
			// default is set.
			if (!StringUtils.isEmpty(item.getAuthorAvatar()))
				Picasso.with(mActivity)
						.load(item.getAuthorAvatar())
						.placeholder(R.drawable.img_user_default_author)
						.error(R.drawable.img_user_default_author)
						.into(holder.civPhoto);
			else {
				Picasso.with(mActivity).cancelRequest(holder.civPhoto);
				holder.civPhoto.setImageResource(R.drawable.img_user_default_author);
			}
			holder.tvName.setText(item.getAuthorName());
			holder.tvDate.setText(GlobalMethods.getShowTime(item.getCreateTime()));
			CharSequence title = SmileyParser.getInstance().strToSmiley(item.getThemeTitle());
			holder.tvTitle.setText(title);
			CharSequence content = SmileyParser.getInstance().strToSmiley(item.getThemeContent());
			holder.tvContent.setText(content);
			// Building a String makes `setText` show the number, instead of treating an int as a
			// string resource id.
			holder.tvReadCount.setText("" + item.getNumViews());
			holder.tvCommentCount.setText("" + item.getReplyNums());
			holder.tvGoodCount.setText("" + item.getLoveNums());
			// Rows are recycled, so every branch sets all three image containers' visibility. A
			// post with more than three images shows only the first three.
			if (item.getImgs() == null || item.getImgs().length == 0) {
				holder.ivBigPic.setVisibility(View.GONE);
				holder.llMediumPic.setVisibility(View.GONE);
				holder.llSmallPic.setVisibility(View.GONE);
			} else if (item.getImgs().length == 1) {
				holder.ivBigPic.setVisibility(View.VISIBLE);
				holder.llMediumPic.setVisibility(View.GONE);
				holder.llSmallPic.setVisibility(View.GONE);
				// The single image is as tall as the screen width minus `dpToPixel(30)`. For
				// example, with a 1080 px width and 90 px from `dpToPixel`, the height is 990.
				int picHeight = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(30));
				ViewGroup.LayoutParams lp = holder.ivBigPic.getLayoutParams();
				lp.height = picHeight;
				holder.ivBigPic.setLayoutParams(lp);
				Picasso.with(mActivity)
						.load(item.getImgs()[0])
						.placeholder(R.drawable.img_booklist_default)
						.error(R.drawable.img_booklist_default)
						.into(holder.ivBigPic);
			} else if (item.getImgs().length == 2) {
				holder.ivBigPic.setVisibility(View.GONE);
				holder.llMediumPic.setVisibility(View.VISIBLE);
				holder.llSmallPic.setVisibility(View.GONE);
				// Both medium images receive the same LayoutParams object, with half of the screen
				// width minus `dpToPixel(38)`. For example, (1080 − 114) / 2 = 483.
				int picWidth = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(38));
				ViewGroup.LayoutParams lp = holder.ivMediumPic1.getLayoutParams();
				lp.height = picWidth / 2;
				holder.ivMediumPic1.setLayoutParams(lp);
				holder.ivMediumPic2.setLayoutParams(lp);
				Picasso.with(mActivity)
						.load(item.getImgs()[0])
						.placeholder(R.drawable.img_booklist_default)
						.error(R.drawable.img_booklist_default)
						.into(holder.ivMediumPic1);
				Picasso.with(mActivity)
						.load(item.getImgs()[1])
						.placeholder(R.drawable.img_booklist_default)
						.error(R.drawable.img_booklist_default)
						.into(holder.ivMediumPic2);
			} else if (item.getImgs().length >= 3) {
				holder.ivBigPic.setVisibility(View.GONE);
				holder.llMediumPic.setVisibility(View.GONE);
				holder.llSmallPic.setVisibility(View.VISIBLE);
				// The three small images share one LayoutParams, with a third of the screen width
				// minus `dpToPixel(45)`. For example, (1080 − 135) / 3 = 315.
				int picWidth = (int) (TDevice.getScreenWidth() - TDevice.dpToPixel(45));
				ViewGroup.LayoutParams lp = holder.ivSmallPic1.getLayoutParams();
				lp.height = picWidth / 3;
				holder.ivSmallPic1.setLayoutParams(lp);
				holder.ivSmallPic2.setLayoutParams(lp);
				holder.ivSmallPic3.setLayoutParams(lp);
				Picasso.with(mActivity)
						.load(item.getImgs()[0])
						.placeholder(R.drawable.img_booklist_default)
						.error(R.drawable.img_booklist_default)
						.into(holder.ivSmallPic1);
				Picasso.with(mActivity)
						.load(item.getImgs()[1])
						.placeholder(R.drawable.img_booklist_default)
						.error(R.drawable.img_booklist_default)
						.into(holder.ivSmallPic2);
				Picasso.with(mActivity)
						.load(item.getImgs()[2])
						.placeholder(R.drawable.img_booklist_default)
						.error(R.drawable.img_booklist_default)
						.into(holder.ivSmallPic3);
			}
			// The listener is set again on every bind, so a recycled avatar opens the author of
			// the row it currently shows.
			holder.civPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.IsAuthor == 1) {
						JumpLogic.JumpToAuthorInfo(mActivity, list.get(position).getAuthorId());
					} else {
						JumpLogic.JumpToReadInfo(mActivity, list.get(position).getAuthorId());
					}
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		CircleImageView civPhoto;
		TextView tvName, tvDate, tvTitle, tvContent;
		TextView tvReadCount, tvGoodCount, tvCommentCount;
		ImageView ivSmallPic1, ivSmallPic2, ivSmallPic3, ivMediumPic1, ivMediumPic2, ivBigPic;
		LinearLayout llSmallPic, llMediumPic;
	}
}
