/*
 * Shows the fans who gave rewards as avatars in a single grid row as wide as all its columns, with
 * a crown on the first three. newInstance packs the resource type, target id, book length flag and
 * reward list into the arguments, and onCreate reads them back. onActivityCreated then binds the
 * annotated views, fills and sizes the grid through updateUI, and makes the see-more text open the
 * reward dialog. Tapping an avatar passes that entry's user id to JumpLogic.JumpToItsCenter when
 * the id is not empty.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.DensityUtils;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.person.model.entity.RewardEntity;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseFragment {
	
	@ViewInject(R.id.see_more_tv)
	private TextView see_more_tv;
	
	private String mType; // 分享的资源Id的类型
	private String mTargetId; // 分享的资源Id
	private boolean isShort; // 书籍类型（长篇短篇）
	private List<RewardEntity> mRewards;	// 打赏粉丝列表
	private QuickAdapter<RewardEntity> mAdapter;

	private static final String ARG_TYPE = "type";
	private static final String ARG_TARGET_ID = "targetId";
	private static final String ARG_REWARD_LIST = "reward_list";
	private static final String ARG_BOOK_TYPE = "book_type";

	/**
	 * Every value goes into the arguments so onCreate can read it back; a null list is allowed and
	 * only means the grid is never filled.
	 */
	public static FansListFragment newInstance(String type, String targetId, boolean isShort, ArrayList<RewardEntity> rewards) {
		FansListFragment fragment = new FansListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TYPE, type);
		args.putString(ARG_TARGET_ID, targetId);
		args.putBoolean(ARG_BOOK_TYPE, isShort);
		args.putSerializable(ARG_REWARD_LIST, rewards);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getString(ARG_TYPE);
			mTargetId = getArguments().getString(ARG_TARGET_ID);
			// The cast matches the ArrayList stored by newInstance; if the key is absent the
			// result is null and onActivityCreated skips updateUI.
			mRewards = (ArrayList<RewardEntity>) getArguments().getSerializable(ARG_REWARD_LIST);
			isShort = getArguments().getBoolean(ARG_BOOK_TYPE);
			L.i(getArguments().toString());
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fans_list, container, false);
		return view;
	}

	@ViewInject(R.id.horizontal_gv)
	private GridView horizontal_gv;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the @ViewInject fields from the inflated layout; this must run before see_more_tv
		// or horizontal_gv is touched, or they are still null.
		ViewUtils.inject(this, getView());
		if(mRewards != null) {
			// Columns are 30 dp wide with 14 dp gaps, converted to pixels for the current screen
			// density.
			int width = DensityUtils.dp2px(getActivity(), 30);
			int padding = DensityUtils.dp2px(getActivity(), 14);
			updateUI(mRewards, width, padding);
		}
		see_more_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the stored type, target id and length flag plus the literal 2 to the
				// reward dialog, shown under the tag reward_dialog.
				RewardDialogFragment.openReward(mType, mTargetId, isShort, 2, 
						getActivity().getSupportFragmentManager(), "reward_dialog");
			}
		});
	}
	
	@Override
	protected void OnRetryCalling() {
		
	}
	
	/**
	 * Numbers each reward from 1 in list order, writing rewardPosition into the passed entities
	 * themselves, then creates the adapter and click handler once, refills the adapter and resizes
	 * the grid so each item gets its own column.
	 */
	private void updateUI(List<RewardEntity> rewards, float columnWidth, float padding) {
		for(int i=0;i < rewards.size(); i++) {
			rewards.get(i).rewardPosition = (i + 1);
		}
		
		if(mAdapter == null) {
			mAdapter = new QuickAdapter<RewardEntity>(getActivity(), R.layout.item_fans_list) {
				
				@Override
				protected void convert(BaseAdapterHelper helper, RewardEntity item) {
					TextView tv = helper.getView(R.id.reward_user_crown_tv);
					// Positions 1 to 3 get the crown; the else branch clears the background so a
					// reused item view that showed a crown does not keep it.
					if(item.rewardPosition <= 3) {
						tv.setBackgroundResource(R.drawable.crown);
					} else {
						tv.setBackgroundDrawable(null);
					}
					helper.setImageUrl(R.id.reward_usericon_riv, item.UserAvatar);
				}
			};
			horizontal_gv.setAdapter(mAdapter);
			horizontal_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					RewardEntity item = mAdapter.getItem(position);
					// Entries without a user id are ignored rather than opened.
					if(item == null || TextUtils.isEmpty(item.UserId)) {
						return;
					}
					JumpLogic.JumpToItsCenter(getActivity(), item.UserId, false);
				}
			});
		}
		
		mAdapter.clear();
		mAdapter.addAll(rewards);
		
		int size = mAdapter.getCount();
		// One column plus one gap per item, plus one extra gap: 5 items with 60 px columns and 28
		// px gaps give 5 * 88 + 28 = 468 px. An empty list gives just the width of one gap.
		int width = size * (int) (columnWidth + padding) + (int) padding;
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		horizontal_gv.setLayoutParams(params);// 设置GirdView布局参数,横向布局的关键
		horizontal_gv.setColumnWidth((int) columnWidth);// 设置列表项宽
		horizontal_gv.setHorizontalSpacing((int) padding);// 设置列表项横向间距
		horizontal_gv.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps every avatar on the same row; with zero items the column count
		// is zero.
		horizontal_gv.setNumColumns(size);// 设置列数量=列表集合数
	}
	
}
