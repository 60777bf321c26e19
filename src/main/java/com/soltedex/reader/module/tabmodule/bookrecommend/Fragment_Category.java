/*
 * Fetches category data through HttpHelper and shows the original-novel categories in a grid,
 * where tapping a cell opens Activity_NewCategory for that category. onCreateView inflates and
 * wires the view only once, shows the loading UI and starts the request. Results come back as
 * messages on mHandler, which ends the waiting state on the first success and fills or extends the
 * grid's adapter.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Book_Category_NewEntity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.Category_Index_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Logic.HttpHelper;
import com.soltedex.reader.module.widget.NewGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class Fragment_Category extends BaseFragment {

	private Activity mContext;
	private View mView;
	private HttpHelper mLogic;
	/**
	 * Starts false and becomes true after the first successful response; from then on, network and
	 * error messages are ignored without any UI feedback.
	 */
	private boolean mIsFirstRequest;

	private ListView listView;
	private QuickAdapter<Book_Category_NewEntity> originalNovalAdapter, shortNovalAdapter,
			trNovalAdapter;
	private NewGridView originalNovalList, shortNovalList, trNovalList;

	private String[] categorys = new String[] { "重幻想", "轻幻想", "竞技", "青春", "烧脑", "神州",
			"不正常" };
	private String[] childCategory = new String[] { "科学幻想、架空幻想", "狂想现实、超能现实、传奇现实",
			"体育、游戏", "唯美青春、奇妙日常", "推理悬疑、恐惧惊悚", "历史神州、幻想神州", "不正常～(～o￣▽￣)～o" };

	/**
	 * The handler is created as a field at construction, so it already exists when initNewView
	 * hands it to HttpHelper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 分类数据返回
			case ConstantKeys.GET_WORLD_CATEGORY_INDEX_SUSSESSFUL:
				if (!mIsFirstRequest) {
					CloseWaitUI();
					mIsFirstRequest = true;
				}
				Category_Index_Entity mEntity = (Category_Index_Entity) msg.obj;
				// Only the original-novel list of the response is shown; the other grids are
				// looked up but get no adapter.
				addNewData(mEntity.OriginalNovalList);
				break;
			// 网络连接异常
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				if (!mIsFirstRequest) {
					ShowNoNetWorkUI();
					ToastUtil.showToast(mContext, "网络连接异常或超时，请稍后再试！");
				}
				break;
			// 请求出错，msg.obj 为错误信息
			case ConstantKeys.MSG_FAIL_MSG:
				if (!mIsFirstRequest) {
					// msg.obj must be non-null here, or toString throws.
					ToastUtil.showToast(mContext, msg.obj.toString());
				}
				break;
			}
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so later calls reuse it and skip a new request.
		if (mView == null) {
			mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_category_newlayout, null);
			initNewView();
			initNewData();
		} else {
			// A cached view may still be attached to its old parent, and a view with a parent
			// cannot be added again, so it is detached first.
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	/**
	 * 新排版
	 */
	private void initNewView() {
		mContext = getActivity();
		mLogic = new HttpHelper(mContext, mHandler);
		// The wait and retry UI lives in the newcategory container, so it must be set up before
		// ShowLoadingUI is called.
		super.InitWaitView((LinearLayout) mView.findViewById(R.id.newcategory));
		super.ShowLoadingUI();
		originalNovalList = (NewGridView) mView.findViewById(R.id.category_OriginalNovalList);
		trNovalList = (NewGridView) mView.findViewById(R.id.category_TRNovalList);
		shortNovalList = (NewGridView) mView.findViewById(R.id.category_ShortNovalList);
		originalNovalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				MobclickAgent.onEvent(getActivity(), "长篇-分类-类别点击");
				Intent intent = new Intent(getActivity(), Activity_NewCategory.class);
				// The entity at the tapped position travels as a Serializable extra under
				// "book_category", so the entity type must implement Serializable or this cast
				// throws.
				intent.putExtra("book_category", (Serializable) originalNovalAdapter.getItem(i));
				startActivity(intent);
			}
		});
	}

	/**
	 * 请求数据
	 */
	private void initNewData() {
		mLogic.GetCategoryAndTips();
	}

	/**
	 * 将数据设置到gridview中
	 */
	private void addNewData(List<Book_Category_NewEntity> originalNoval) {
		// The first response creates the adapter and attaches it to the grid; any later response,
		// such as one after a retry, is appended to the existing items with addAll.
		if (originalNovalAdapter == null) {
			originalNovalAdapter = new QuickAdapter<Book_Category_NewEntity>(getActivity(), R.layout.book_newcategory_item, originalNoval) {
				@Override
				protected void convert(BaseAdapterHelper helper, Book_Category_NewEntity book_category_newEntity) {
					helper.setText(R.id.book_newcategory_name, book_category_newEntity.ClassName)
							.setText(R.id.book_newcategory_num, book_category_newEntity.ClassNum + "本");
				}
			};
			originalNovalList.setAdapter(originalNovalAdapter);
		} else {
			originalNovalAdapter.addAll(originalNoval);
		}
	}

	/**
	 * Called by the base fragment's retry action and simply repeats the category request.
	 */
	@Override
	protected void OnRetryCalling() {
		initNewData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
