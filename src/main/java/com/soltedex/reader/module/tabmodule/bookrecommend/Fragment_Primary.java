/*
 * Shows a paged list of rows, where each row holds up to two books from an excellent list and up
 * to two from an update list, all loaded through HttpHelper. onCreateView inflates and wires the
 * view once and requests page 1. Results arrive on mHandle, which turns a response into rows in
 * ManagerData and passes them to InitView to create or extend the adapter. Pulling down reloads
 * page 1, pulling up asks for the next page, and mPage is rolled back when a request fails.
 * GetCommonView fills one book cell and sizes its cover from mImageWidth.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.DeviceUtil;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.tabmodule.bookrecommend.Response.Primary_Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Primary extends BaseFragment {

	private View mView;
	private HttpHelper mLogic;
	/**
	 * Stays true until the first successful response has been shown; until then, failures show the
	 * no-network screen instead of a toast.
	 */
	private boolean mIsFirstRequest = true;

	@ViewInject(R.id.world_fragment_primary_sv)
	private LinearLayout mMain;
	@ViewInject(R.id.world_fragment_primary_pulltorefresh)
	private PullToRefreshListView mPullToRefresh;
	private Activity mActivity;
	private Primary_Response.Primary_Response_MX mResponse;
	private float mImageWidth;
	private QuickAdapter<World_Primary_Show_Entity> mPrimaryAdapter;
	/**
	 * Page of the most recent request, starting at 1.
	 */
	private int mPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = getActivity().getLayoutInflater().inflate(
					R.layout.world_fragment_primary, null);
			// Fills the @ViewInject fields mMain and mPullToRefresh from the inflated view; they
			// are null until this runs.
			ViewUtils.inject(this, mView);

			mActivity = getActivity();

			// Four covers share the screen width minus 60 dp; for example 1080 px wide at density
			// 3 gives (1080 − 180) / 4 = 225 px per cover.
			mImageWidth = (DeviceUtil.getDisplayMetrics(mActivity).widthPixels - (60 * DeviceUtil
					.getDisplayMetrics(mActivity).density)) / 4f;

			// BOTH enables pull-down for refresh and pull-up for loading the next page.
			mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			mPullToRefresh
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Resets the page to 1 and requests it; InitView later clears the old
							// rows because mPage is 1.
							mLogic.GetWorldPrimaryData(mPage = 1);
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Increments the page before requesting, so a page-2 load sends 2.
							mLogic.GetWorldPrimaryData(++mPage);
						}
					});
			super.InitWaitView(mMain);

			// mHandle is a field initialised at construction, so it is non-null here; the refresh
			// callbacks above only use mLogic once the user pulls, after this assignment.
			mLogic = new HttpHelper(getActivity(), mHandle);
			super.ShowLoadingUI();
			mLogic.GetWorldPrimaryData(mPage);
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the refresh spinner for every message, whether it reports success or failure.
			mPullToRefresh.onRefreshComplete();
			switch (msg.what) {
			// 列表数据返回
			case ConstantKeys.GET_WORLD_PRIMARY_SUSSESSFUL:
				mResponse = (Primary_Response.Primary_Response_MX) msg.obj;
				ManagerData();
				// mIsFirstRequest is cleared only after ManagerData, so InitView does not clear
				// anything while handling the very first response.
				if (mIsFirstRequest) {
					mIsFirstRequest = false;
					CloseWaitUI();
				}
				break;
			// 网络连接异常
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				// Undoes the increment made by pull-up, so the next pull-up asks for the same page
				// again; page 1 is never decremented.
				if (mPage > 1) --mPage;
				if (mIsFirstRequest) {
					ShowNoNetWorkUI();
					break;
				}
				ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
				break;
			// 请求出错，msg.obj 为错误信息
			case ConstantKeys.MSG_FAIL_MSG:
				if (mPage > 1) --mPage;
				if (mIsFirstRequest) {
					ShowNoNetWorkUI();
					break;
				}
				ToastUtil.showToast(mActivity, msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * 数据处理
	 */
	private void ManagerData() {
		// && binds tighter than ||, so this returns when the response is null or when both lists
		// are null.
		if (mResponse == null
				|| mResponse.PrimaryExcellent == null
				&& mResponse.PrimaryUpdate == null) {
			return;
		}
		int PrimaryExcellent_Count = mResponse.PrimaryExcellent == null ? 0
				: mResponse.PrimaryExcellent.size();
		int PrimaryUpdate_Count = mResponse.PrimaryUpdate == null ? 0
				: mResponse.PrimaryUpdate.size();
		if (PrimaryUpdate_Count == 0 && PrimaryExcellent_Count == 0) {
			return;
		}
		List<World_Primary_Show_Entity> list = new ArrayList<World_Primary_Show_Entity>();
		int _PrimaryExcellent_Count = PrimaryExcellent_Count;
		int _PrimaryUpdate_Count = PrimaryUpdate_Count;
		// Each row takes up to two excellent books (slots 1-2) and up to two update books (slots
		// 3-4). Rows are built while either list still has items. For example, 4 excellent
		// and 3 update books give [E0,E1,U0,U1] and [E2,E3,U2,null].
		while (_PrimaryExcellent_Count > 0 || _PrimaryUpdate_Count > 0) {
			World_Primary_Show_Entity mEntity = new World_Primary_Show_Entity();
			if (_PrimaryExcellent_Count > 0) {
				// The index is the total minus the items left, so with 4 excellent books and 4
				// left it reads index 0, and with 3 left it reads index 1.
				mEntity.Book_Item1 = mResponse.PrimaryExcellent
						.get(PrimaryExcellent_Count - _PrimaryExcellent_Count);
				--_PrimaryExcellent_Count;
			}
			if (_PrimaryExcellent_Count > 0) {
				mEntity.Book_Item2 = mResponse.PrimaryExcellent
						.get(PrimaryExcellent_Count - _PrimaryExcellent_Count);
				--_PrimaryExcellent_Count;
			}
			if (_PrimaryUpdate_Count > 0) {
				mEntity.Book_Item3 = mResponse.PrimaryUpdate
						.get(PrimaryUpdate_Count - _PrimaryUpdate_Count);
				--_PrimaryUpdate_Count;
			}
			if (_PrimaryUpdate_Count > 0) {
				mEntity.Book_Item4 = mResponse.PrimaryUpdate
						.get(PrimaryUpdate_Count - _PrimaryUpdate_Count);
				--_PrimaryUpdate_Count;
			}
			list.add(mEntity);
		}
		InitView(list);
	}

	/**
	 * Slots 1 and 2 hold excellent books and slots 3 and 4 hold update books; a null slot means
	 * that cell has no book.
	 */
	private class World_Primary_Show_Entity {
		private Book_Attribute_Entity Book_Item1;
		private Book_Attribute_Entity Book_Item2;
		private Book_Attribute_Entity Book_Item3;
		private Book_Attribute_Entity Book_Item4;
	}

	/**
	 * 初始化控件
	 */
	private void InitView(List<World_Primary_Show_Entity> mShowList) {
		// When page 1 is reloaded after the first load, old rows are cleared so the new page
		// replaces them rather than being appended.
		if (mPage == 1 && !mIsFirstRequest && mPrimaryAdapter != null) {
			mPrimaryAdapter.clear();
		}
		if (mPrimaryAdapter == null) {
			mPrimaryAdapter = new QuickAdapter<World_Primary_Show_Entity>(
					getActivity(), R.layout.world_adapter_primary_item,
					mShowList) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						World_Primary_Show_Entity item) {
					View mView;
					mView = helper
							.getView(R.id.world_adapter_primary_item1);
					// INVISIBLE rather than GONE keeps the empty cell's space, so cells in the row
					// stay aligned.
					if (item.Book_Item1 == null) {
						mView.setVisibility(View.INVISIBLE);
					} else {
						mView.setVisibility(View.VISIBLE);
						GetCommonView(mActivity, mView, false, mImageWidth,
								item.Book_Item1);
					}

					mView = helper
							.getView(R.id.world_adapter_primary_item2);
					if (item.Book_Item2 == null) {
						mView.setVisibility(View.INVISIBLE);
					} else {
						mView.setVisibility(View.VISIBLE);
						GetCommonView(mActivity, mView, false, mImageWidth,
								item.Book_Item2);
					}

					mView = helper
							.getView(R.id.world_adapter_primary_item3);
					if (item.Book_Item3 == null) {
						mView.setVisibility(View.INVISIBLE);
					} else {
						mView.setVisibility(View.VISIBLE);
						// Slots 3 and 4 pass true so their cells also show the update time.
						GetCommonView(mActivity, mView, true, mImageWidth,
								item.Book_Item3);
					}

					mView = helper
							.getView(R.id.world_adapter_primary_item4);
					if (item.Book_Item4 == null) {
						mView.setVisibility(View.INVISIBLE);
					} else {
						mView.setVisibility(View.VISIBLE);
						GetCommonView(mActivity, mView, true, mImageWidth,
								item.Book_Item4);
					}
				}
			};
			mPullToRefresh.setAdapter(mPrimaryAdapter);
		} else {
			mPrimaryAdapter.addAll(mShowList);
		}
	}

	/**
	 * 获取公共view
	 * @return View 显示视图
	 */
	public View GetCommonView(Context m_Context, View mView,
			boolean mIsShowTime, float mImageWidth,
			final Book_Attribute_Entity t_Entity) {
		// Covers use a 1:1.4 width-to-height ratio; for example a 225 px width gives a 315 px
		// height.
		FrameLayout mContextFl = (FrameLayout) mView
				.findViewById(R.id.world_main_item_fl);
		ViewGroup.LayoutParams mLayoutParams = mContextFl.getLayoutParams();
		mLayoutParams.width = (int) mImageWidth;
		mLayoutParams.height = (int) (mImageWidth * 1.4f);
		mContextFl.setLayoutParams(mLayoutParams);

		TextView mReadTxt = (TextView) mView
				.findViewById(R.id.world_main_item_views_txt);
		TextView mClassTxt = (TextView) mView
				.findViewById(R.id.world_main_item_subclass_txt);
		TextView mTagTxt = (TextView) mView
				.findViewById(R.id.world_main_item_bookname_txt);
		ImageView mImg = (ImageView) mView
				.findViewById(R.id.world_main_item_cover_img);

		mReadTxt.setText(t_Entity.BookViewNums);
		mClassTxt.setText(t_Entity.NewBookClassName);
		mTagTxt.setText(t_Entity.BookName);
		// The title is set to the cover width so it lines up under the image.
		ViewGroup.LayoutParams mTagTxtParames = mTagTxt.getLayoutParams();
		mTagTxtParames.width = (int) mImageWidth;
		mTagTxt.setLayoutParams(mTagTxtParames);
		GlobalMethods.setImageView(t_Entity.BookCover, mImg);
		// Tapping a cover opens the book detail page for that entity's BookId.
		mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpLogic.JumpToBookDetail(m_Context, t_Entity.BookId, false);
			}
		});

		// The update-time label is only made visible here, never hidden, so cells shown with false
		// keep whatever visibility the layout gives it.
		if (mIsShowTime) {
			TextView mShowTimeTxt = (TextView) mView
					.findViewById(R.id.world_main_item_update_txt);
			// Appending "" converts the value to a String before it is shown.
			mShowTimeTxt.setText(t_Entity.LastUpdateTime + "");
			mShowTimeTxt.setVisibility(View.VISIBLE);
		}

		return mView;
	}

	/**
	 * 重试调用
	 */
	@Override
	protected void OnRetryCalling() {
		// Retry always reloads from page 1.
		mLogic.GetWorldPrimaryData(mPage = 1);
	}
}
