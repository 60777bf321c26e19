/*
 * Shows a paged list of users that a user subscribes to, in one of two kinds chosen by the type
 * extra, with the subscriber count in the title bar. Pull-down reloads page 1 after clearing the
 * list, pull-up asks for the next page, and each reply is appended through
 * updateRankingsPageAdapter. Each row's button reflects the row's FansStatus and, when tapped,
 * sends a subscribe or unsubscribe request through PersonalInfoLogic. The handler then updates
 * that row's status, the shown count and the logged-in user's stored count. The tapped button is
 * kept in mShare so the handler knows which row to change.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.Personal_Follow_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Follow_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class Personal_Follow_Activity extends BaseActivity {
	@ViewInject(R.id.bookreview_its_pulltorefresh)
	private PullToRefreshListView mPullToRefresh;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;// 标题
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title_Submit_txt)
	private TextView mNums;// 订阅数量
	private Context mContext;
	/**
	 * Page of the latest request; a pull-down sets it to 1 and each pull-up raises it by one.
	 */
	private int mPage = 0;
	private QuickAdapter<Personal_Follow_Entity> mChannelPageAdapter;// 列表适配器
	/**
	 * Mirrors the status of the last row drawn or changed, and is rewritten on every SetIsFollowed
	 * call.
	 */
	private boolean mIsFollowed = false;// 订阅状态
	private PersonalInfoLogic mLogic;// 订阅请求Logic
	/**
	 * The button last tapped; it carries its row entity as a tag, which the handler reads after a
	 * follow action.
	 */
	private Button mShare;// 记录当前选中
	private String mUserId;
	/**
	 * 2 selects the 贤者 list and the review count; any other value selects the 同人 list and count.
	 */
	private int mType;
	private int mFollowedNums;

	// 更新UI
	@SuppressLint("HandlerLeak")
	private Handler mHandel = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed before the switch so the dialog opened by a button tap is dismissed on any
			// reply.
			GlobalMethods.closeProgress(mContext);
			switch (msg.what) {
			case PersonalInfoLogic.FOLLOW_ACTION_SUCC:
				// 根据mShare，设置UI和对象
				Personal_Follow_Entity tUserEntity = (Personal_Follow_Entity) mShare
						.getTag();
				// Read before the status is changed, so it tells whether this tap was an
				// unsubscribe (true) or a subscribe (false).
				mIsFollowed = IsFollowed(tUserEntity);
				ToastUtil.showToast((Activity) mContext,mIsFollowed ? "取消订阅成功！" : "订阅成功！");
				if (mIsFollowed) {
					// Unsubscribe path: mutual (2) becomes fan (1); followed (0) becomes not
					// followed (3). Both cases lower the count.
					if (tUserEntity.FansStatus == 2) {
						tUserEntity.FansStatus = 1;
					} else {
						tUserEntity.FansStatus = 3;
					}
						mNums.setText((--mFollowedNums) + "人订阅");   //-1
					//更新订阅总数
						updatePersonal_Info(AppSP
								.getInstance(Personal_Follow_Activity.this)
								.getLoginUserEntity(), "2", mType + "");
				} else {
					// Subscribe path: fan (1) becomes mutual (2); anything else becomes followed
					// (0). Both cases raise the count.
					if (tUserEntity.FansStatus == 1) {
						tUserEntity.FansStatus = 2;
					} else {
						tUserEntity.FansStatus = 0;
					}
						mNums.setText((++mFollowedNums) + "人订阅");      //+1
					//更新订阅总数
						updatePersonal_Info(AppSP
								.getInstance(Personal_Follow_Activity.this)
								.getLoginUserEntity(), "1", mType + "");
				}
				// The updated entity goes back on the button, and the button is redrawn and given
				// a new click listener for the new status.
				mShare.setTag(tUserEntity);
				SetIsFollowed(tUserEntity.FansStatus == 0?true:false, tUserEntity, mShare);
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL:
				ToastUtil.showToast((Activity) mContext, "网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG:
				String error = msg.obj.toString();
				ToastUtil.showToast((Activity) mContext, error);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.personal_activity_follow;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		mContext = this;
		mUserId = getIntent().getStringExtra("key_personal_userid");
		// Type and count fall back to 2 when the extras are missing.
		mType = getIntent().getIntExtra("PERSONAL_FOLLOW_TYPE",
				2);
		mFollowedNums = getIntent().getIntExtra("PERSONAL_FOLLOW_NUMS",2);
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		mNums.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		if (mType == 2) {
			mTitle.setText("贤者订阅");
		} else {
			mTitle.setText("同人订阅");
		}
		// Shows zero until the first reply, when onSuccess replaces it with the stored count.
		mNums.setText("0"+"人订阅");
		mNums.setTextColor(getResources().getColor(R.color.feedback_submit_pressed));
		InitContentData();

	}
	
	private void InitContentData() {
		mPullToRefresh.setMode(Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			// 下拉刷新调用
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				if (mChannelPageAdapter != null) {
					mChannelPageAdapter.clear();
				}
				// The list is emptied first, so page 1 replaces the old rows instead of being
				// appended.
				mPage=1;
				requestData(mPage);
			}
			
			// 上拉加载调用
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Raised before the request; if the request fails, requestData lowers it again so
				// the next pull asks for the same page.
				mPage++;
				requestData(mPage);
			}
		});
		// After 400 ms a refresh is started in code so the first page loads without a gesture; any
		// exception it throws is ignored.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				try {
					mPullToRefresh.setRefreshing();
				} catch (Exception e) {
				}
			}
		}, 400);
	}

	// 更新结果列表
	private void updateRankingsPageAdapter(List<Personal_Follow_Entity> follow) {
		// The first non-empty reply creates the adapter with that list and attaches it; later
		// replies are appended to it.
		if (mChannelPageAdapter == null) {
			mChannelPageAdapter = new QuickAdapter<Personal_Follow_Entity>(this,
					R.layout.personal_adapter_follow, follow) {
				@Override
				protected void convert(BaseAdapterHelper helper, final Personal_Follow_Entity item) {
					// 头像
					RoundImageView img = helper.getView(R.id.personal_adapter_followed_img);
					GlobalMethods.setImageView(item.UserCover, img);
					// 订阅按钮 
					final Button btn = helper.getView(R.id.personal_adapter_btn);
					// The tag lets the click listener and the handler find the entity behind the
					// button.
					btn.setTag(item);

					// 订阅名称
					
					TextView attentionName = helper.getView(R.id.personal_adapter_name_txt);
					attentionName.setText(item.UserName);
					TextView attentionRank = helper.getView(R.id.personal_adapter_role_txt);
					attentionRank.setText(item.UserRoleName);
					ImageView RoleIcon = helper.getView(R.id.personal_adapter_role_level);
					RoleIcon.setImageResource(ReflectLogic.GetUserLevelImage(item.UserRole));
					// Paints the button for the row's current status and wires its tap to the
					// follow request.
					SetIsFollowed(item.FansStatus == 0?true:false, item,btn);
					helper.getView(R.id.personal_follow_click_view).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							JumpLogic.JumpToItsCenter(Personal_Follow_Activity.this, item.UserId, false);
						}
					});
				}
			};
			mPullToRefresh.setAdapter(mChannelPageAdapter);
		} else {
			mChannelPageAdapter.addAll(follow);
		}
	}

	/**
	 * 
	 * @param page
	 *            请求的页数
	 */
	private void requestData(final int page) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		params.addQueryStringParameter("userId", mUserId);
		params.addQueryStringParameter("type", mType+"");
		params.addQueryStringParameter("page", (page ) + "");
		SyncUtil.getInstance().send(Urls.PERSONAL_GET_FOLLOWlIST,
				Personal_Follow_Response.class,params,
				new SyncUtil.TaskCallBack<Personal_Follow_Response>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(Personal_Follow_Response t) {
						// Ends the pull spinner before the reply is checked, so it stops even on
						// errors.
						mPullToRefresh.onRefreshComplete();
						if (t != null) {
							if (t.isCodeOk()) {
								// An empty or null list leaves the rows and mPage unchanged and
								// only shows a toast.
								if (t.data!=null&&t.data.size() > 0) {
									updateRankingsPageAdapter(t.data);
								} else {
									ToastUtil.showToast((Activity) mContext, "没有更多了~");
								}
							} else {
								// The page is only rolled back if no newer request has moved mPage
								// since. For example, if page 3 fails while mPage is still 3,
								// mPage returns to 2 and the next pull-up asks for 3 again.
								if (page == mPage) {
									mPage--;
								}
								ToastUtil.showToast((Activity) mContext, t.msg);
							}
						} else {
								if (page == mPage) {
									mPage--;
								}
								ToastUtil.showToast((Activity) mContext,"网络连接异常或超时，请稍后再试！");
						}
						// After every reply the header count is reloaded from the stored login
						// user, which updatePersonal_Info keeps in step after each follow action.
						if(mType==2){
							mFollowedNums=	AppSP.getInstance(Personal_Follow_Activity.this).getLoginUserEntity().BookReviewFollowNum;
						}else{
							mFollowedNums=	AppSP.getInstance(Personal_Follow_Activity.this).getLoginUserEntity().TrFollowNum;
						}
						mNums.setText(mFollowedNums+"人订阅");
					}
					


					@Override
					public void onFailure(NetState netState) {
						mPullToRefresh.onRefreshComplete();
						if (page == mPage) {
							mPage--;
						}
						// A RequestError shows no toast; other failure states do.
						if(!netState.equals(NetState.RequestError)){//请求异常
							ToastUtil.showToast((Activity) mContext,"网络连接异常或超时，请稍后再试！");
						}
					}
				});
	}

	@OnClick({ R.id.GoBack__ImageButton })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;
		}
	}

	// 获取订阅状态
	public boolean IsFollowed(Personal_Follow_Entity tUserEntity) {
		// Statuses 0 (subscribed) and 2 (mutual) count as followed; 1 (fan) and any other value
		// count as not followed.
		switch (tUserEntity.FansStatus) {
		case 0://已订阅
			return true;
		case 1://粉丝
			return false;
		case 2://相互订阅
			return true;
		}
		return false;
	}

	// 设置订阅状态
	public void SetIsFollowed(boolean isCan,
			final Personal_Follow_Entity tUserEntity, final Button mShare) {
		// Every branch of the switch below overwrites this, so mIsFollowed ends up matching the
		// status shown on the button.
		mIsFollowed = isCan;
		// 设置显示
		switch (tUserEntity.FansStatus) {
		case 0:				//已订阅
			mShare.setText("已订阅");
			// 清除绘制对象
				mShare.setCompoundDrawables(null, null, null, null);
				mShare.setTextColor(getResources().getColor(R.color.personal_follow_subscribe));
				mIsFollowed = true;

			break;
		case 1://粉丝
			mShare.setText("粉丝");
			mShare.setTextColor(getResources().getColor(R.color.personal_follow_fans));
			mIsFollowed = false;
			break;
		case 2://相互订阅 
			mShare.setText("相互订阅");
			mShare.setTextColor(getResources().getColor(R.color.personal_follow_mutually));
			mIsFollowed = true;
			break;
		default://未订阅
			mShare.setText("+订阅");
			mShare.setTextColor(getResources().getColor(R.color.grey));
			mIsFollowed = false;
			break;
		}

		mShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalMethods.showProgress(mContext);
				// Stores the tapped button in the activity field, which the handler uses to find
				// the row to update.
				Personal_Follow_Activity.this.mShare = mShare;
				if (mLogic == null) {
					mLogic = new PersonalInfoLogic(mContext, mHandel);
				}
				// Sends "2" when the row is followed and "1" when it is not, the same codes that
				// updatePersonal_Info uses for unsubscribe and subscribe. The logic object is
				// created on the first tap and reused after that.
				mLogic.FollowAction(tUserEntity.UserId, IsFollowed(tUserEntity)?"2":"1",""+mType);
			}
		});
	}
	
	
	/**同人、热评 订阅或取消订阅功能
	 * @param info
	 * @param type 1订阅 2取消订阅
	 */
	private void updatePersonal_Info(Personal_Info_Entity info, String type,String mType) {
		// Type "1" adds one and any other value takes one away, applied to the review count when
		// the list type is "2" and to the 同人 count otherwise.
		if ("1".equals(type)) {
			if ("2".equals(mType)) {
				info.BookReviewFollowNum++;
			}else {
				info.TrFollowNum++;
			}
		} else{
			if ("2".equals(mType)) {
				info.BookReviewFollowNum--;
			}else {
				info.TrFollowNum--;
			}
		}
		// Writes the changed entity back, so the count that requestData reads after the next reply
		// already includes this change.
		AppSP.getInstance(this).setLoginUserEntity(info);
	}

}
