/*
 * Lists the users of one savant tier, chosen by type, fetching pages through Savant__Logic and
 * receiving them on mHandler. newInstance stores type in both the field and the arguments bundle,
 * and onCreateView reads it back before building the view, so mType is settled before initView and
 * initData use it. Each pull on the list requests the next page. The handler appends each result
 * through addData and rolls mPage back on failure, and tapping a row opens that user's centre.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_Info_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_Info_Response;

import java.util.List;

public class TabFragment_SavantCity_SavantList extends BaseFragment {
	private View mView;
	private Savant__Logic mLogic;
	private Activity mActivity;
	private QuickAdapter<Savant_Info_Entity> mAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private int mType;
	/**
	 * Only ever rises through refresh and falls back on failure; nothing resets it, so rows only
	 * accumulate.
	 */
	private int mPage = 1;

	public static TabFragment_SavantCity_SavantList newInstance(int type) {
		TabFragment_SavantCity_SavantList mTabFrgament = new TabFragment_SavantCity_SavantList();
		mTabFrgament.mType = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		mTabFrgament.setArguments(args);
		return mTabFrgament;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			if (getArguments() != null) {
				// Falls back to the field value when the bundle has no "type" entry.
				mType = getArguments().getInt("type", mType);
			}
			mView = inflater.inflate(R.layout.tabfragment_savantcity_savantlist, null);
			mActivity = getActivity();
			// Must exist before initView and initData, since the refresh listener and the first
			// request both use it.
			mLogic = new Savant__Logic(mActivity, mHandler);

			initView();
			initData();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		if (mView != null) {
			mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.SavantListView);
			//加载空页面
			View mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_savantlist_empty, null);
			String message = "";
			// Types 4 and 5 each get their own empty-list text; any other type leaves the text
			// blank.
			switch (mType) {
			case 4:
				message = "高级贤者的宝座还空着呢，\n加油成为高级贤者吧！";
				break;
			case 5:
				message = "大贤者的宝座还空着呢，\n加油成为大贤者吧！";
				break;
			}
			((TextView)mView.findViewById(R.id.my_shuping_desc1_txt)).setText(message);
			mPullToRefreshListView.setEmptyView(mView);
			//加载更多控件
			mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					mPage++;
					mLogic.getSavantList(mPage,mType);
				}
			});
		}
	}

	private void initData() {
		mLogic.getSavantList(mPage,mType);
	}

	/**
	 * The first result creates the adapter with datas as its rows and installs the click listener;
	 * every later result is appended, never cleared.
	 */
	private void addData(List<Savant_Info_Entity> datas) {
		if (mAdapter == null) {
			mAdapter = new QuickAdapter<Savant_Info_Entity>(mActivity,
					R.layout.item_savant_savantlist, datas) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						Savant_Info_Entity item) {
					helper.setImageUrl(R.id.savantlist_savant_avatar, item.UserCover)
							  .setText(R.id.savantlist_savant_name, item.UserName);
				}
			};
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position is shifted down by one to skip the list's header row, and the
					// tapped user's UserId is passed with false.
					JumpLogic.JumpToItsCenter(mActivity, mAdapter.getItem(position-1).UserId,false);
				}
			});
		} else {
			mAdapter.addAll(datas);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Stops the refresh indicator for every message before it is handled.
			mPullToRefreshListView.onRefreshComplete();
			switch (msg.what) {
			/********************** 【社区 名人城列表】 **********************/
			case ConstantKeys.SAVANT_GETSAVANTLIST_SUSSESSFUL:
				// The success payload is a Savant_Info_data wrapper, and only its Savantlist
				// reaches addData.
				Savant_Info_Response.Savant_Info_data mData = (Savant_Info_Response.Savant_Info_data) msg.obj;
				addData(mData.Savantlist);
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				// Rolling back lets the next pull retry the same page: if page 3 fails, mPage
				// returns to 2 and the next pull asks for 3 again.
				if (mPage > 1) mPage--;
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				if (mPage > 1) mPage--;
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			}
		}
	};

	@Override
	protected void OnRetryCalling() {
	}
}
