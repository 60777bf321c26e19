/*
 * Shows the sub-channels of one parent channel as swipeable tabs, with a drop-down panel for
 * narrowing the book lists by filter conditions. The tab list is fetched once, when the view is
 * first built, using the "parentId" argument; a "全部" tab is put in front and the list is handed to
 * ChannelGroupAdapter. The filter panel and its condition rows are loaded lazily on first open.
 * Each choice is recorded in mConditionArray under its row position. Pressing the confirm button
 * rebuilds the adapter so its pages are created with the current choices.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppFragment;
import com.soltedex.reader.module.read.model.ChannelFilterCondition;
import com.soltedex.reader.module.tabmodule.world.adapter.ChannelGroupAdapter;
import com.soltedex.reader.module.tabmodule.world.model.ChildRankSubject;
import com.soltedex.reader.module.tabmodule.world.model.RankingsGroup;
import com.soltedex.reader.module.tabmodule.world.widget.PagerSlidingTabStrip;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ChannelGroupFragment extends AppFragment {

	public static final int ConditionKeyYear = 0;

	public static final int ConditionKeyUpdate = 1;

	public static final int ConditionKeyWords = 2;

	public static final int ConditionKeyBookState = 3;

	private Activity mActivity;

	private View mView;

	private SyncUtil mSyncUtil;

	private RankingsGroup mChannelTabGroup;

	private String mParentId;

	private String mTitle = "";

	private ViewPager mChannel_ViewPager;

	private PagerSlidingTabStrip mPagerSlidingTabStrip;

	private ChannelGroupAdapter mChannelAdapter;

	private View mGoBack__ImageButton;

	private View mConditionFilter;

	private View mTriangleArrow;

	private PopupWindow mConditionPopupWindow;

	private ChannelFilterCondition mChannelFilterCondition;

	private ListView mChannelConditionFilter__ListView;
	private QuickAdapter<ChannelFilterCondition.ChannelCondition> mChannelFilterConditionAdapter;

	private SparseArray<String> mConditionArray;

	public ChannelGroupFragment() {
		mSyncUtil = SyncUtil.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so arguments are read and data is
		// requested only once; a reused view is detached from its old parent first, because a view
		// with a parent cannot be added again.
		if (null == mView) {
			if (null != getArguments()) {
				Bundle bundle = getArguments();
				mParentId = bundle.getString("parentId");
				mTitle = bundle.getString("title");
			}
			mView = inflater.inflate(R.layout.fragment_world_channel_group, null);
			initView();
			initData();
		} else {
			if (null != mView.getParent()) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}

		// Runs on every call, not just the first, because the top bar belongs to the hosting
		// screen and may have been reconfigured by another tab in the meantime.
		initTopBar();

		mActivity = getActivity();

		return mView;
	}

	private void initTopBar() {
		mTabFragmentTopBarManager.mIsNeedRefresh = false; // 该页面不需要在topbar重绘制的时候重置数据
		if (null != mView) {
			mTabFragmentTopBarManager.showTopBarState(R.id.world__RadioButton, R.id.GoBack__ImageButton, R.id.Title__TextView, R.id.Search__LinearLayout);

			TextView title = (TextView) mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.Title__TextView);
			title.setText(mTitle);

			RoundImageView mRoundHead = (RoundImageView) mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.img_round_head);
			ImageView mTopHead = (ImageView) mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.sys_top_head_img);
			mRoundHead.setVisibility(View.GONE);
			mTopHead.setVisibility(View.GONE);

			mGoBack__ImageButton = mTabFragmentTopBarManager.getViewById(R.id.world__RadioButton, R.id.GoBack__ImageButton);
			mGoBack__ImageButton.setOnClickListener(mOnGoBackClickListener);
		}
	}

	private void initView() {
		if (null != mView) {
			mChannel_ViewPager = (ViewPager) mView.findViewById(R.id.Channel_ViewPager);
			mPagerSlidingTabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.TabPageIndicator);
			mConditionFilter = mView.findViewById(R.id.ConditionFilter);
			mConditionFilter.setOnClickListener(mConditionFilterClickListener);
			mTriangleArrow = mView.findViewById(R.id.TriangleArrow);
		}
	}

	/**
	 * Only the tab list is requested here; the filter conditions wait until the panel is first
	 * opened.
	 */
	private void initData() {
		requestChannelTabData();
	}

	/**
	 * 请求二级频道数据
	 */
	private void requestChannelTabData() {
		// Always asks for page "1"; only the tab list for this parent is needed, not its later
		// pages.
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
		requestParams.addQueryStringParameter("parentId", mParentId);
		requestParams.addQueryStringParameter("page", "1");

		SyncUtil.TaskCallBack<RankingsGroup> netTask = new SyncUtil.TaskCallBack<RankingsGroup>() {

			@Override
			public void onStart() {
				showAppLoadingDialog();
			}

			@Override
			public void onSuccess(RankingsGroup t) {
				dismissAppLoadingDialog();
				// A response with code 1 counts as success; any other code shows the server's own
				// msg, and a null result is treated like a network failure.
				if (null != t) {
					if (t.code == 1) {
						ChannelGroupFragment.this.mChannelTabGroup = t;
						initChannelTabGroup();
					} else {
						ToastUtil.showToast(mActivity, t.msg);
					}
				} else {
					ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				}
			}

			@Override
			public void onFailure(NetState netState) {
				dismissAppLoadingDialog();
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
			}

		};
		mSyncUtil.send("http://api.reader-app.example/androidchannel/channel", RankingsGroup.class, requestParams, netTask);
	}

	/**
	 * 构建频道组adapter
	 * 
	 */
	private void initChannelTabGroup() {
		// The "全部" tab with id "0" is inserted at index 0 of the received list, once per
		// successful response, so every real sub-channel shifts one position to the right.
		if (mChannelTabGroup != null && mChannelTabGroup.code == 1 && mChannelTabGroup.data != null) {
			mChannelTabGroup.data.SonBookClassList.add(0, new ChildRankSubject("0", "全部"));
			mConditionFilter.setVisibility(View.VISIBLE);
			initChannelAdapter();
		}
		// Runs even when the tabs were built, so an empty bookList still produces the "暂无数据" toast
		// over a working tab strip.
		if (mChannelTabGroup.data == null || mChannelTabGroup.data.bookList == null || mChannelTabGroup.data.bookList.size() <= 0) {
			ToastUtil.showToast(mActivity, "暂无数据！");
		}
	}

	private void initChannelAdapter() {

		// The adapter is created only when absent, and it captures mConditionArray at that moment;
		// searchBookByCondition clears the field to force a new adapter built with the latest
		// conditions.
		if (null == mChannelAdapter) {
			mChannelAdapter = new ChannelGroupAdapter(getChildFragmentManager(), mParentId + "", mConditionArray);
			mChannel_ViewPager.setAdapter(mChannelAdapter);
		}

		// addAll replaces the adapter's tabs and pages. The tab strip is bound afterwards so its
		// tabs match the pages.
		mChannelAdapter.addAll(mChannelTabGroup.data.SonBookClassList);
		mPagerSlidingTabStrip.setViewPager(mChannel_ViewPager);
	}

	private View.OnClickListener mOnGoBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaves the page first, then closes any open filter panel so it does not stay on
			// screen after the fragment is gone.
			finishFragment();
			dismissConditionPopupWindow();
		}
	};

	private View.OnClickListener mConditionFilterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			conditionFilter();
		}
	};

	private void conditionFilter() {
		// The arrow's selected state doubles as the open/closed flag of the filter panel; each
		// click flips it and drives the panel to match.
		boolean isSelected = mTriangleArrow.isSelected();
		mTriangleArrow.setSelected(!isSelected);
		dialogAction(!isSelected);
	}

	private void dialogAction(boolean isShow) {
		if (isShow) {
			// Tab clicks are disabled while the panel is open and enabled again when it closes.
			mPagerSlidingTabStrip.setClickable(false);
			showConditionPopupWindow();
		} else {
			mPagerSlidingTabStrip.setClickable(true);
			dismissConditionPopupWindow();
		}
	}

	private void showConditionPopupWindow() {
		// The popup is inflated once and reused. It fills the parent, has a white background, and
		// drops down from under the filter bar.
		if (null == mConditionPopupWindow) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.channel_condition_fileter, null);
			mChannelConditionFilter__ListView = (ListView) view.findViewById(R.id.ChannelConditionFilter__ListView);

			view.findViewById(R.id.ResetSelectedCondition__Button).setOnClickListener(mConditionListenner);
			view.findViewById(R.id.Sure__Button).setOnClickListener(mConditionListenner);
			mConditionPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mConditionPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			mConditionPopupWindow.setAnimationStyle(R.style.channelConditionPopWinAnimation);
		}

		mConditionPopupWindow.showAsDropDown(mConditionFilter, 0, 0);

		// 条件数据请求成功后再初始化条件筛选适配器
		if (null == mChannelFilterCondition) {
			RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
			SyncUtil.TaskCallBack<ChannelFilterCondition> callBack = new SyncUtil.TaskCallBack<ChannelFilterCondition>() {

				@Override
				public void onStart() {
					showAppLoadingDialog();
				}

				@Override
				public void onSuccess(ChannelFilterCondition t) {
					if (null != t && t.code == 1) {
						ChannelGroupFragment.this.mChannelFilterCondition = t;
						displayConditionListView();
					}
					// The loading dialog is dismissed in every case, but the list is filled only
					// when code is 1.
					dismissAppLoadingDialog();
				}

				@Override
				public void onFailure(NetState netState) {
					dismissAppLoadingDialog();
				}
			};
			mSyncUtil.send("http://api.reader-app.example/Androidchannel/getClassFilterList", ChannelFilterCondition.class, params, callBack);
		} else {
			displayConditionListView();
		}
	}

	private void dismissConditionPopupWindow() {
		if (null != mConditionPopupWindow && mConditionPopupWindow.isShowing()) {
			mConditionPopupWindow.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets the arrow and closes the panel so that, if the cached view is shown again, it
		// starts in the closed state with tabs clickable.
		mTriangleArrow.setSelected(false);
		dialogAction(false);
	}

	private void displayConditionListView() {
		// The condition adapter is built only once; later calls with data already present do
		// nothing, so selections made in the existing rows are kept.
		if (mChannelFilterCondition != null && mChannelFilterCondition.data != null && mChannelFilterCondition.data.getDataList() != null && mChannelFilterConditionAdapter == null) {

			if (null == mConditionArray) {
				// Sized to the number of condition rows, since there is at most one entry per row.
				mConditionArray = new SparseArray<String>(mChannelFilterCondition.data.getDataList().size());
			}

			mChannelFilterConditionAdapter = new QuickAdapter<ChannelFilterCondition.ChannelCondition>(getActivity(), R.layout.channel_condition_fileter_item, mChannelFilterCondition.data.getDataList()) {

				// Holds only the radio groups the user has changed, keyed by row position, so a
				// reset knows which rows to set back.
				private SparseArray<RadioGroup> conditionViewArray;

				// Each row can show at most four options, mapped in order to these button ids; the
				// first, ConditionAll, is the default choice.
				private final int[] keys = { R.id.ConditionAll, R.id.Condition1, R.id.Condition2, R.id.Condition3 };

				private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The group is recorded before its value is stored. The row position comes
						// from the group's tag, and the value comes from the tag stored under the
						// checked button's id.
						putChangeCondition(group);
						changeCondition((Integer) group.getTag(), (String) group.getTag(checkedId));
					}
				};

				/**
				 * 重置条件筛选列表适配器
				 */
				@Override
				public void handlerSomething() {
					// Re-checking ConditionAll fires the change listener, so each reset row writes
					// its ConditionAll value back into mConditionArray after resetCondition has
					// cleared it. Rows never changed get no entry.
					if (null != conditionViewArray) {
						int condtionViewArraySize = conditionViewArray.size();
						for (int i = 0; i < condtionViewArraySize; i++) {
							RadioGroup rg = conditionViewArray.valueAt(i);
							int checkBtnResId = rg.getCheckedRadioButtonId();
							if (checkBtnResId != R.id.ConditionAll) {
								conditionViewArray.valueAt(i).check(R.id.ConditionAll);
							}
						}
					}
				}

				private void putChangeCondition(RadioGroup group) {
					if (null == conditionViewArray) {
						conditionViewArray = new SparseArray<RadioGroup>(getCount());
					}
					conditionViewArray.put((Integer) group.getTag(), group);
				}

				@SuppressWarnings("deprecation")
				@Override
				protected void convert(BaseAdapterHelper helper, ChannelFilterCondition.ChannelCondition item) {

					RadioGroup rg = (RadioGroup) helper.getView(R.id.ConditionRoot__RadioGroup);
					rg.setOnCheckedChangeListener(onCheckedChangeListener);

					helper.setImageResource(R.id.ConditionYear, item.getLabelImgResId());
					TextView label = (TextView) helper.getView(R.id.ConditionLabel);
					label.setText(item.getLabelTextResId());

					// The row position is stored on the group so the shared listener can tell
					// which row changed.
					rg.setTag(helper.getPosition());

					final ArrayList<String> conditionList = item.getConditionList();

					View view;

					// ---- 先隐藏所有按钮
					for (int key : keys) {
						view = helper.getView(key);
						if (View.INVISIBLE != view.getVisibility()) {
							view.setVisibility(View.INVISIBLE);
						}
					}

					// ---- 根据list集合大小设置显示的条件项
					for (int i = 0, size = conditionList.size(); i < size; i++) {
						String condition = conditionList.get(i);
						helper.setText(keys[i], condition);
						view = helper.getView(keys[i]);
						if (view.getVisibility() != View.VISIBLE) {
							view.setVisibility(View.VISIBLE);
						}
						// Row 0 stores the option's own text as its value, while every other row
						// stores its option index as a string; for example, picking the third
						// option in row 1 stores "2" under key 1.
						if (helper.getPosition() == 0) {
							rg.setTag(keys[i], condition);
						} else {
							rg.setTag(keys[i], (i + ""));
						}
					}
				}
			};

			// The list view lives in the popup, so this runs only after showConditionPopupWindow
			// has inflated it.
			mChannelConditionFilter__ListView.setAdapter(mChannelFilterConditionAdapter);
		}
	}

	private void changeCondition(int key, String condition) {
		// Keys are condition-row positions, matching the radio group tags, and a later choice in
		// the same row replaces the earlier one.
		mConditionArray.put(key, condition);
	}

	private void resetCondition() {
		// Nothing is reset unless at least one choice has been stored.
		if (null != mConditionArray) {
			if (mConditionArray.size() > 0) {
				mConditionArray.clear();
				if (null != mChannelFilterConditionAdapter) {
					mChannelFilterConditionAdapter.handlerSomething();
				}
			}
		}
	}

	private View.OnClickListener mConditionListenner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ResetSelectedCondition__Button:
				resetCondition();
				break;
			case R.id.Sure__Button:
				searchBookByCondition();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page timing starts here and is closed in onPause under the same page name, so the
		// two calls must keep matching names.
		MobclickAgent.onPageStart("频道子页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("频道子页面");
	}

	private void searchBookByCondition() {
		// The current tab index is saved because replacing the adapter would otherwise change
		// which page is shown.
		int t_SelectedIndex = mChannel_ViewPager.getCurrentItem();
		mChannelAdapter = null;
		initChannelAdapter();
		// The confirm button sits inside the open panel, so the arrow is selected and this toggle
		// always closes the panel and re-enables the tabs.
		conditionFilter();
		mChannel_ViewPager.setCurrentItem(t_SelectedIndex);
	}

}
