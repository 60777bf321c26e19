/*
 * Shows the logged-in user's book lists in three collapsible sections inside a pull-to-refresh
 * scroll view: own lists (type 1), collected lists (type 2) and recommended lists (type 3). After
 * view injection, one adapter is created per section and BookShelfHelper is asked for page 1 of
 * each type. Replies come back to mHandler, which uses msg.arg1 to pick the adapter. A long press
 * on an own or collected entry stores that item and, once confirmed, asks the helper to delete it;
 * the success reply then removes the stored item from its adapter. Header taps toggle each list's
 * visibility and then refresh the three arrow icons.
 */
package com.soltedex.reader.module.tabmodule.booklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelfHelper;
import com.soltedex.reader.module.tabmodule.bookshelf2.entity.UserBooklistEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class UserBookListFragment extends BaseFragment {
	
	@ViewInject(R.id.collect_hide_iv)
    private ImageView collect_hide_iv;
	
	@ViewInject(R.id.recommend_hide_iv)
    private ImageView recommend_hide_iv;
	
	@ViewInject(R.id.mine_hide_iv)
    private ImageView mine_hide_iv;
	
	@ViewInject(R.id.booklist_ptrsv)
	private PullToRefreshScrollView booklist_ptrsv;
	
	@ViewInject(R.id.collect_head_ll)
    private LinearLayout collect_head_ll;
	
	@ViewInject(R.id.recommend_head_ll)
    private LinearLayout recommend_head_ll;
	
	@ViewInject(R.id.mine_head_ll)
    private LinearLayout mine_head_ll;
	
	@ViewInject(R.id.collect_title_tv)
    private TextView collect_title_tv;
	
	@ViewInject(R.id.recommend_title_tv)
    private TextView recommend_title_tv;
	
	@ViewInject(R.id.mine_title_tv)
    private TextView mine_title_tv;
	
	@ViewInject(R.id.mine_create_booklist_tv)
    private TextView mine_create_booklist_tv;
	
	@ViewInject(R.id.collect_lv)
	private ListView collect_lv;
	
	@ViewInject(R.id.recommend_lv)
	private ListView recommend_lv;
	
	@ViewInject(R.id.mine_lv)
	private ListView mine_lv;
	
	private MyAdapter collectAdapter;
	private MyAdapter recommendAdapter;
	private MyAdapter mineAdapter;
	private ListView lastVisiableLv;
	private BookShelfHelper mLogic;
	/**
	 * Item from the last long press in each section. The delete-success branch removes whatever is
	 * stored here when the reply arrives.
	 */
	private UserBooklistEntity mineCurSelected = null;
	private UserBooklistEntity collectCurSelected = null;
	
	/**
	 * xUtils wires these ids to this private method during ViewUtils.inject.
	 */
	@OnClick({R.id.collect_head_ll, R.id.recommend_head_ll, R.id.mine_head_ll,R.id.mine_create_booklist_tv})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.collect_head_ll:
				// Each header toggles only its own list, so any number of sections can be open at
				// once.
				if (collect_lv.getVisibility() == View.VISIBLE) {
					collect_lv.setVisibility(View.GONE);
				} else {
					collect_lv.setVisibility(View.VISIBLE);
					lastVisiableLv = collect_lv;
				}
				break;
				
			case R.id.recommend_head_ll:
				if (recommend_lv.getVisibility() == View.VISIBLE) {
					recommend_lv.setVisibility(View.GONE);
				} else {
					recommend_lv.setVisibility(View.VISIBLE);
					lastVisiableLv = recommend_lv;
				}
				break;
				
			case R.id.mine_head_ll:
				if (mine_lv.getVisibility() == View.VISIBLE) {
					mine_lv.setVisibility(View.GONE);
				} else {
					mine_lv.setVisibility(View.VISIBLE);
					lastVisiableLv = mine_lv;
				}
				break;
			case R.id.mine_create_booklist_tv:
				showAlertDialog("正在施工中，敬请期待","可以登录www.booklist.example创建书单","知道了",null);
				break;
			default:
				break;
		}
		// Runs after every handled click, including the create-booklist one, so the icons always
		// match the lists' visibility.
		updateHideIV();
	}
	
	/**
	 * Expanded lists show the hide icon and collapsed lists show the expand icon.
	 */
	private void updateHideIV() {
		if (mine_lv.getVisibility() == View.VISIBLE) {
			mine_hide_iv.setImageResource(R.drawable.btn_booklist_hide);
		} else {
			mine_hide_iv.setImageResource(R.drawable.btn_booklist_expand);
		}
		
		if (collect_lv.getVisibility() == View.VISIBLE) {
			collect_hide_iv.setImageResource(R.drawable.btn_booklist_hide);
		} else {
			collect_hide_iv.setImageResource(R.drawable.btn_booklist_expand);
		}
		
		if (recommend_lv.getVisibility() == View.VISIBLE) {
			recommend_hide_iv.setImageResource(R.drawable.btn_booklist_hide);
		} else {
			recommend_hide_iv.setImageResource(R.drawable.btn_booklist_expand);
		}
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_booklist, container, false);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before initUI and getData, which use the injected fields.
		ViewUtils.inject(this, getView());
		lastVisiableLv = mine_lv;//设置默认展开我的书单
		mLogic = new BookShelfHelper(getActivity(), mHandler);
		initUI();
		getData();
	}
	
	private void initUI() {
		booklist_ptrsv.scrollTo(0, 0);
		// Only pull-down is enabled, which is why onPullUpToRefresh below is empty.
		booklist_ptrsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		booklist_ptrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Ignores a new pull while a refresh is still in progress. isRefresh is reset only
				// by the delayed runnable in onRefreshComplete.
				if (isRefresh) {
					return;
				}
				isRefresh = true;
				getData();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			
			}
		});
		
		// The last argument is the section type. It matches the type sent in the requests and the
		// msg.arg1 values the handler switches on.
		mineAdapter = new MyAdapter(getActivity(), R.layout.item_user_booklist, 1);
		collectAdapter = new MyAdapter(getActivity(), R.layout.item_user_booklist, 2);
		recommendAdapter = new MyAdapter(getActivity(), R.layout.item_user_booklist, 3);
		mine_lv.setAdapter(mineAdapter);
		collect_lv.setAdapter(collectAdapter);
		recommend_lv.setAdapter(recommendAdapter);
	}
	
	private void getData() {
		// With no logged-in user, no request is sent, but the refresh indicator is still closed.
		Personal_Info_Entity loginUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();
		if (loginUserEntity != null) {
			String userId = loginUserEntity.UserId;
			// Three separate requests, each replying on its own. Every reply schedules
			// onRefreshComplete, so the first one to arrive ends the spinner.
			mLogic.getBookshelfBookList(1, userId, 1);
			mLogic.getBookshelfBookList(2, userId, 1);
			mLogic.getBookshelfBookList(3, userId, 1);
		} else {
			onRefreshComplete();
		}
	}
	
	/**
	 * replaceAll means a refresh replaces a section's rows rather than appending. An unknown type
	 * is ignored.
	 */
	private void addData(int type, List<UserBooklistEntity> data) {
		switch (type) {
			case 1:
				mineAdapter.replaceAll(data);
				break;
				
			case 2:
				collectAdapter.replaceAll(data);
				break;
				
			case 3:
				recommendAdapter.replaceAll(data);
				break;
		}
	}
	
	@Override
	protected void OnRetryCalling() {
		getData();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			L.d("" + msg.what);
			// Every message, success or failure, closes the progress dialog and schedules the end
			// of the refresh.
			GlobalMethods.closeNewProgress(getActivity());
			onRefreshComplete();
			switch (msg.what) {
				case ConstantKeys.MSG_GET_BOOKLIST_SUCC:
					List<UserBooklistEntity> data = (List<UserBooklistEntity>) msg.obj;
					// A null or empty result leaves the section's existing rows unchanged.
					if (data != null && !data.isEmpty()) {
						addData(msg.arg1, data);
					}
					break;
				//获取失败
				case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				case ConstantKeys.MSG_FAIL_MSG:
					// The flag is cleared only by a failure, so the first failure in the
					// fragment's life is silent and each later one shows msg.obj as a toast.
					if (!isFristLoad) {
						ToastUtil.showToast(getActivity(), msg.obj.toString());
					}
					isFristLoad = false;
					break;
				case ConstantKeys.MSG_DEL_BOOKLIST_BOOK_SUCC:
					// arg1 selects the section. Type 1 removes the stored own list, and type 2
					// removes the stored collected list.
					switch (msg.arg1) {
						case 1:
							ToastUtil.showToast(getActivity(), "删除成功");
							mineAdapter.remove(mineCurSelected);
							break;
							
						case 2:
							ToastUtil.showToast(getActivity(), "取消收藏成功");
							collectAdapter.remove(collectCurSelected);
							break;
					}
					break;
			}
		}
	};
	private boolean isRefresh = false;
	/**
	 * Suppresses the toast for the first failed load only; see the failure branch.
	 */
	private boolean isFristLoad = true;
	
	/**
	 * The indicator closes 1000 ms after the call, and a further pull-down is ignored until then.
	 */
	public void onRefreshComplete() {
		//延时1s关闭refresh
		booklist_ptrsv.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefresh = false;
				booklist_ptrsv.onRefreshComplete();
			}
		}, 1000);
	}
	
	class MyAdapter extends QuickAdapter<UserBooklistEntity> {
		/**
		 * 1 = own, 2 = collected, 3 = recommended. Only types 1 and 2 get a long-press action.
		 */
		private int mBookListType;
		
		public MyAdapter(Context context, int layoutResId, int bookListType) {
			super(context, layoutResId);
			this.mBookListType = bookListType;
		}
		
		public MyAdapter(Context context, int layoutResId, List<UserBooklistEntity> data, int bookListType) {
			super(context, layoutResId, data);
			this.mBookListType = bookListType;
		}
		
		public MyAdapter(Context context, ArrayList<UserBooklistEntity> data,
						 MultiItemTypeSupport<UserBooklistEntity> multiItemTypeSupport, int bookListType) {
			super(context, data, multiItemTypeSupport);
			this.mBookListType = bookListType;
		}
		
		@Override
		protected void convert(BaseAdapterHelper helper, final UserBooklistEntity item) {
			helper.setText(R.id.booklist_name_tv, item.ListName)
					.setText(R.id.boolist_bookcount_tv, item.BookCount + "本,")
					.setText(R.id.booklist_collect_num_tv, item.FavNum + "收藏")
					.setImageUrl(R.id.booklist_cover_iv, item.CoverUrl);
			
			// A tap opens the book list detail in every section.
			helper.getView(R.id.item_user_booklist).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					L.d(item.ListName);
					JumpLogic.jumpToBookListDetail(getActivity(), item.BookListId);
				}
			});
			
			// Type 3 matches no case, so recommended rows get a tap action only.
			switch (mBookListType) {
				case 1:
					helper.getView(R.id.item_user_booklist).setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							mineCurSelected = item;
							showAlertDialog("删除书单 " + item.ListName, "删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									GlobalMethods.showNewProgress(getActivity());
									// mBookListType is passed so the delete request names the
									// section the item came from.
									mLogic.delBookshelfBookList(mBookListType, item.BookListId);
								}
							}, "取消", null);
							// Returning true consumes the long press, so the tap listener does not
							// also fire.
							return true;
						}
					});
					break;
				
				case 2:
					// Collected lists replace the book-count text with the creator's nickname.
					helper.setText(R.id.boolist_bookcount_tv, "by-" + item.UserNickName + ",");
					helper.getView(R.id.item_user_booklist).setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							collectCurSelected = item;
							showAlertDialog("取消收藏" + item.ListName, "是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									GlobalMethods.showNewProgress(getActivity());
									mLogic.delBookshelfBookList(mBookListType, item.BookListId);
								}
							}, "否", null);
							return true;
						}
					});
					break;
			}
		}
		
	}
}
