/*
 * Shows a book's reviews as a pull-to-refresh list under a header with the book's cover, name and
 * three review counts, and gates the "write review" action. loadComments fetches one page at a
 * time; the shared page field drives paging, and restorePage rolls it back when a request brings
 * nothing. isFirst keeps the loading dialog and the toasts apart until the first response. Writing
 * a review goes through BookDetailCommunityLogic, whose answer comes back through the handler as a
 * send-state check. Two prepared popups explain why writing is blocked, and a broadcast receiver
 * registered in bindHeaderViews and unregistered in onDestroy reloads page 1.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.base.MultiItemTypeSupport;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.navigation.Navigator;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.tabmodule.bookreview.Entity.BookReview_Base_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_ShuPing_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.adapter.BookReviewAdapter;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetState;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Activity_BookDetail_ShuPing extends BaseActivity {

	@ViewInject(R.id.Title__TextView)
	private TextView Title__TextView;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView GoBack__ImageButton;
	private View headerView;
	private TextView bookname__text;
	private RoundImageView bookicon__img;
	private ImageView bookorcircle__type;
	private PopupWindow addXianZhePopup;
	private View  addXianZheView;
	private PopupWindow showPopup;
	private View showPopupView;
	
	private ImageButton img_look;
	
	@ViewInject(R.id.Title_Submit_txt)
	private TextView Title_Submit_txt;

	@ViewInject(R.id.bookdetail_shuping_list)
	private NewPullToRefreshListView bookdetail_shuping_list;
	private BookReviewAdapter adapter;
	private TextView bookdetail_shuping_shuping;
	private TextView bookdetail_shuping_zan;
	private TextView bookdetail_shuping_reward;

	/**
	 * 1-based page of the list currently shown; pull-down resets it to 1, pull-up raises it before
	 * the request is sent.
	 */
	private int page = 1;
	private String TargetId;
	/**
	 * Stays true until the first response or failure arrives, so the first load ends the loading
	 * dialog instead of toasting.
	 */
	private boolean isFirst = true;
	private BookDetailCommunityLogic logic;
	
	private Book_BookReview_SendState sendState;
	
	/**
	 * When true, this screen was opened from the book detail screen, so the "look" button closes
	 * it rather than opening another detail screen.
	 */
	private boolean IsFromDetail;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_book_detail__circle;
	}

	@Override
	protected void setupViews() {
		ViewUtils.inject(this);
		headerView = getLayoutInflater().inflate(
				R.layout.bookdetail_shupingorcircle_head, null);
		bindHeaderViews();
		GoBack__ImageButton.setVisibility(View.VISIBLE);
		Title__TextView.setVisibility(View.VISIBLE);
		Title_Submit_txt.setVisibility(View.VISIBLE);
		bookorcircle__type.setImageResource(R.drawable.type_shupin);
		bookdetail_shuping_list.setMode(Mode.BOTH);
		// The header must be added before showComments sets the adapter, which the header rows sit
		// above.
		bookdetail_shuping_list.getRefreshableView().addHeaderView(headerView);
		
		// placeholder entry, rendered with the spacer layout until comments arrive
		ArrayList<BookReview_Base_Entity> entitys = new ArrayList<BookReview_Base_Entity>();
		BookReview_Base_Entity entity = new BookReview_Base_Entity();
		entity.CommentUserSex = 2;
		entitys.add(entity);
		
		logic = new BookDetailCommunityLogic(this, handler);
		
		// The adapter is created here, so every later showComments call takes the clear-or-append
		// branch.
		showComments(entitys);
	}

	
	/**
	 * Finds the header widgets and wires the look button. It also registers refreshReceiver, which
	 * onDestroy unregisters.
	 */
	public void bindHeaderViews(){
		img_look=(ImageButton) headerView.findViewById(R.id.img_look);
		bookname__text = (TextView) headerView.findViewById(R.id.book_name);
		bookicon__img = (RoundImageView) headerView.findViewById(R.id.book_icon);
		bookorcircle__type = (ImageView) headerView.findViewById(R.id.bookdetail_type);
		
		
		bookdetail_shuping_shuping = (TextView) headerView
				.findViewById(R.id.subView1);
		bookdetail_shuping_zan = (TextView) headerView
				.findViewById(R.id.subView2);
		
		bookdetail_shuping_reward = (TextView) headerView
				.findViewById(R.id.subView3);
		
		img_look.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(IsFromDetail){
					finish();
				} else {
					Navigator.toBookDetail(Activity_BookDetail_ShuPing.this,
							TargetId,IsFromDetail);
				}
			}
		});
		
		// reload the list after a like or follow succeeded elsewhere
		IntentFilter intentFilter = new  IntentFilter("com.soltedex.reader.module.tabmodule.bookshelf.zansussessful");
		intentFilter.addAction("com.soltedex.reader.module.tabmodule.bookshelf.followsussessful");
		
		registerReceiver(refreshReceiver, intentFilter); 
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		TargetId = intent.getStringExtra("TargetId");
		String bookcover = intent
				.getStringExtra("bookCover");
		String bookName = intent.getStringExtra("bookName");
		
		IsFromDetail = intent.getBooleanExtra("IsFromDetail", false);
		
		
		Title__TextView.setText(bookName);
		
		Title_Submit_txt.setText("发书评");
		bookname__text.setText(bookName);

		
		Title_Submit_txt.setTextColor(Color.parseColor("#00aeef"));
		Title_Submit_txt.setTextSize(16);
		CommonHelper.displayImage(bookcover, bookicon__img);
		
		initAddXianZhePopup();
		initShowPopup();
		
		bookdetail_shuping_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				loadComments(page);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				loadComments(page);
			}
		});
		CommonHelper.showLoading(this);
		loadComments(page);
	}

	/**
	 * The parameter page shadows the field, so inside the callbacks "page" is the page this
	 * request asked for, even if the field has moved on since.
	 */
	private void loadComments(final int page) {
		RequestParams params = new RequestParams(HttpMethod.GET);
		params.addQueryStringParameter("item", "1");
		params.addQueryStringParameter("type", "2");
		params.addQueryStringParameter("id", TargetId);
		params.addQueryStringParameter("page", page + "");
		
		// A guest sends an empty userId rather than omitting the parameter.
		params.addQueryStringParameter("userId", UserManager.getInstance(this).getUser() == null? "":UserManager.getInstance(this).getUser().UserId);
		
		
		HttpClient.getInstance().request(ApiUrls.BOOK_COMMENT_LIST, BookDetail_ShuPing_Response.class,
				params, new HttpClient.HttpCallback<BookDetail_ShuPing_Response>() {
					@Override
					public void onStart() {
						
					}
					@Override
					public void onSuccess(BookDetail_ShuPing_Response t) {
						// Ends the pull animation on every outcome, including null and error
						// responses.
						bookdetail_shuping_list.onRefreshComplete();
						if(isFirst){
							CommonHelper.dismissLoading(Activity_BookDetail_ShuPing.this);
							isFirst = false;
						}
						if(t != null){
							if(t.isCodeOk()){
								if(t.data != null){
									bookdetail_shuping_shuping.setText("书评 " + t.data.CommentSum);
									bookdetail_shuping_zan.setText("推荐 " + t.data.TopCommentSum);
									// The counts are refreshed from every page, not only page 1.
									bookdetail_shuping_reward.setText("精华 "+ t.data.ExcellentCommentSum);
								}
								if(t.data != null && t.data.Comments != null && t.data.Comments.size() > 0){
									// showComments clears or appends by the field page, not by
									// this request's page.
									showComments((ArrayList<BookReview_Base_Entity>)t.data.Comments);
								} else {
									// An empty first page clears the list, including the
									// placeholder row, so stale reviews do not stay after a
									// refresh.
									if(page == 1 && adapter != null){
										adapter.clear();
									}
									// Undoes the pull-up increment so the next pull-up asks for
									// the same page again.
									restorePage(page);
									if(!isFirst){
										ToastUtil.show(Activity_BookDetail_ShuPing.this, "没有更多了~");
									}
								}
							} else {
								restorePage(page);
								if(!isFirst){
									ToastUtil.show(Activity_BookDetail_ShuPing.this, t.msg);
								}
							}
							
						} else {
							restorePage(page);
							if(!isFirst){
								ToastUtil
								.show(Activity_BookDetail_ShuPing.this, "网络连接异常或超时，请稍后再试！");
							}
						}
					}

					@Override
					public void onFailure(NetState obj) {
						bookdetail_shuping_list.onRefreshComplete();
						restorePage(page);
						if(!isFirst){
							ToastUtil.show(Activity_BookDetail_ShuPing.this,
									"网络连接异常或超时，请稍后再试！");
						} else {
							CommonHelper.dismissLoading(Activity_BookDetail_ShuPing.this);
						}
						isFirst = false;
					}

				});
	}
	
	/**
	 * Steps page back only for a page beyond 1 that is still the current one. Example: pull-up
	 * moves page to 3 and the response is empty, so page becomes 2; if a pull-down reset page to 1
	 * meanwhile, page no longer equals 3 and is left alone.
	 */
	private void restorePage(int requestPage) {
		if (requestPage > 1 && page == requestPage) {
			page = requestPage - 1;
		}
	}
	
	/**
	 * Creates the adapter on the first call; afterwards page 1 replaces the rows and any later
	 * page appends them.
	 */
	public void showComments(ArrayList<BookReview_Base_Entity> results) {
		if (adapter == null) {
			
			MultiItemTypeSupport<BookReview_Base_Entity> multiItemTypeSupport = new MultiItemTypeSupport<BookReview_Base_Entity>() {

				@Override
				public int getViewTypeCount() {
					return 2;
				}

				@Override
				public int getViewType(int position, BookReview_Base_Entity item) {
					return 2;
				}

				@Override
				public int getLayoutId(int viewType, BookReview_Base_Entity item) {
					// The layout is chosen by the item's CommentUserSex: 2 gives the spacer
					// layout, any other value the review row.
					if (item.CommentUserSex == 2) {
						return R.layout.taolun_adapter_lever_space;
					}
					return R.layout.bookdetail_shuping_adapter;
				}
			};
			adapter = new BookReviewAdapter(this, results, multiItemTypeSupport);
			bookdetail_shuping_list.setAdapter(adapter);
		} else {
			if(page == 1){
				adapter.clear();
			}
			adapter.addAll(results);
		}
	}
	

	@OnClick({R.id.GoBack__ImageButton,R.id.img_look,R.id.Title_Submit_txt})
	private void onButtonClick(View v){
		
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		// Guests go to login; users not yet marked IsAddXianZhe get the join popup at once; others
		// ask the server, and the answer arrives as message 9001.
		case R.id.Title_Submit_txt:
			if(UserManager.getInstance(this).getUser() == null){
				Navigator.toLogin(this);
			} else {
				if(!UserManager.getInstance(this).getUser().IsAddXianZhe){
					showAddXianZhePopup("", "", UserManager.getInstance(this).getUser().IsAddXianZhe);
				} else {
					logic.requestSendState(TargetId);
				}
			}
			break;
		case R.id.img_look:
			if(IsFromDetail){
				finish();
			}else{
				Navigator.toBookDetail(Activity_BookDetail_ShuPing.this,
						TargetId,false);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives results posted by BookDetailCommunityLogic; every message first dismisses the
	 * loading dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CommonHelper.dismissLoading(Activity_BookDetail_ShuPing.this);
			switch (msg.what) {
			case -1001:
				if(!isFirst){
					ToastUtil
					.show(Activity_BookDetail_ShuPing.this, "网络连接异常或超时，请稍后再试！");
				}
				break;
			case -1002:
				// The message text for this case is carried in msg.obj as a String.
				if(!isFirst){
					ToastUtil
					.show(Activity_BookDetail_ShuPing.this, (String)msg.obj);
				}
				break;
			// review permission state for the current user
			case 9001:
				sendState = (Book_BookReview_SendState) msg.obj;
				// Checks run in order, membership then reading amount then the monthly allowance,
				// and the first one that fails shows its popup; only when all pass does the editor
				// open with the same state object.
				if(!sendState.IsAddXianZhe){
					showAddXianZhePopup("", "", sendState.IsAddXianZhe);
				} else if(!sendState.IsReadEnough){
					showReadPopup("阅读超过一万字才能为作品发表书评哦~");
				} else if(!sendState.IsAllowWrite){
					showReadPopup("一个月只能为一部作品发表两部书评");
				} else {
					Navigator.toWriteReview(
							Activity_BookDetail_ShuPing.this,
							sendState);
				}
				break;
			default:
				break;
			}
		}
		
	};


	/**
	 * Fired after a like or follow succeeds elsewhere; page 1 is reloaded so the page-1 branch
	 * replaces the whole list.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {


		@Override
		public void onReceive(Context arg0, Intent arg1) {
			
			page = 1;
			loadComments(page);
			
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.refreshReceiver);
	}
	
		/**
		 * Builds the full-screen join popup once, reused by every showAddXianZhePopup call.
		 */
		public void initAddXianZhePopup() {
			addXianZheView = getLayoutInflater().inflate(
					R.layout.bookreview_isxianzhe_pop, null);
			
			Button okbtn = (Button) addXianZheView.findViewById(R.id.ok_btn);
			RelativeLayout content_layout = (RelativeLayout) addXianZheView.findViewById(R.id.content_layout);
			
			TextView webstation = (TextView)addXianZheView.findViewById(R.id.webstation);
			
			addXianZhePopup = new PopupWindow(addXianZheView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addXianZhePopup.setFocusable(true);
			addXianZhePopup.setOutsideTouchable(true);
			
			// The background drawable is fully transparent (alpha 00), and a background is needed
			// for outside touches to dismiss a PopupWindow.
			addXianZhePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
			
			okbtn.setOnClickListener(new PopupClickListener());
			// The content area gets a listener whose switch does nothing for its id, so taps
			// inside the box do not reach the root view's dismiss listener.
			content_layout.setOnClickListener(new PopupClickListener());
			webstation.setOnClickListener(new PopupClickListener());
			addXianZheView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					addXianZhePopup.dismiss();
				}
			});
		}
		
		/**
		 * Builds the full-screen popup used by showReadPopup; its OK button dismisses it directly
		 * because PopupClickListener only dismisses the join popup.
		 */
		public void initShowPopup() {
			showPopupView = getLayoutInflater().inflate(
					R.layout.bookreview_showpop, null);
			
			Button okbtn = (Button) showPopupView.findViewById(R.id.ok_btn);
			RelativeLayout content_layout = (RelativeLayout) showPopupView.findViewById(R.id.content_layout);
			
			showPopup = new PopupWindow(showPopupView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			showPopup.setFocusable(true);
			showPopup.setOutsideTouchable(true);
			
			showPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));
			
			okbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopup.dismiss();
				}
			});
			
			content_layout.setOnClickListener(new PopupClickListener());
			
			showPopupView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopup.dismiss();
				}
			});
		}
		
		/**
		 * Shared by both popups: OK dismisses the join popup, the site link opens a browser view
		 * intent, and any other id is consumed without action.
		 */
		public class PopupClickListener implements OnClickListener {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ok_btn:
					addXianZhePopup.dismiss();
					break;
				case R.id.webstation:
					Intent intent = new Intent();        
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse("http://www.bookreader.example");   
					intent.setData(content_url);
					Activity_BookDetail_ShuPing.this.startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
		
		/**
		 * With isAddXianZhe false, fixed join texts and the link are shown and title and button
		 * are ignored; otherwise title and button fill the first two lines and the link lines are
		 * hidden. Both callers here pass false.
		 */
		public void showAddXianZhePopup(String title, String button, boolean isAddXianZhe){
			TextView text1 = (TextView) addXianZheView.findViewById(R.id.text1);
			TextView text2 = (TextView) addXianZheView.findViewById(R.id.text2);
			TextView webstation = (TextView)addXianZheView.findViewById(R.id.webstation);
			TextView text3 = (TextView) addXianZheView.findViewById(R.id.text3);
			
			if(!isAddXianZhe){
				webstation.setVisibility(View.VISIBLE);
				text3.setVisibility(View.VISIBLE);
				text1.setText("加入贤者之城才能发表书评哦！");
				text2.setText("快去");
				webstation.setText("WWW.BOOKREADER.EXAMPLE");
				text3.setText("加入成为贤者吧~");
			} else {
				text1.setText(title);
				text2.setText(button);
				webstation.setVisibility(View.GONE);
				text3.setVisibility(View.GONE);
			}
			// headerView is used only as an anchor that supplies a window token; the popup is
			// centered on screen.
			addXianZhePopup.showAtLocation(headerView, Gravity.CENTER, 0, 0);
		}
		
		public void showReadPopup(String text){
			TextView text1 = (TextView) showPopupView.findViewById(R.id.text1);
			text1.setText(text);
			showPopup.showAtLocation(headerView, Gravity.CENTER, 0, 0);
		}

}
