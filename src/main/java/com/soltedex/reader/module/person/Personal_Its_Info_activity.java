/*
 * Shows another user's profile page and lets the viewer open that user's chat, reviews, fan works,
 * bookshelf, topics and lists. initData reads the target user id from the intent, shows a loading
 * indicator and starts a PersonalInfoLoader that reports back through uiHandler. The handler hides
 * the indicator on every reply. On success it stores the entity in userInfo and fills the views
 * through bindUserInfo. onViewClick handles every tappable area, and most actions do nothing until
 * userInfo has arrived.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.person.controller.PersonalInfoLoader;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/** 
 * 类描述：用户个人主页
 */
public class Personal_Its_Info_activity extends BaseActivity {
	@ViewInject(R.id.personal_its_sex_img)
	private ImageView sexImg;
	@ViewInject(R.id.personal_its_start_text)
	private TextView constellationTextView;
	@ViewInject(R.id.personal_its_info_level)
	private ImageView levelImg;
	@ViewInject(R.id.personal_its_img_round_head)
	private RoundImageView head;
	@ViewInject(R.id.personal_its_info_nickname)
	private TextView nicknameTextView;
	@ViewInject(R.id.txt_its_bookreview_num)
	private TextView bookreviewNum;
	@ViewInject(R.id.txt_booktongren_num)
	private TextView tongrenNum;
	@ViewInject(R.id.personal_its_bookshelf_txt)
	private TextView its_bookshelfNum;
	@ViewInject(R.id.personal_its_theme_txt)
	private TextView its_themeNum;
	@ViewInject(R.id.personal_its_jg_txt)
	private TextView its_jgNum;
	@ViewInject(R.id.personal_its_info_desc)
	private TextView userDesc;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView goBackButton;
	
	/**
	 * Stays null until a 3002 message arrives, so a tap before loading finishes, or after a failed
	 * load, is ignored by the null-checked branches.
	 */
	private Personal_Info_Entity userInfo;
	private String userId;
	/**
	 * When true, the send-message button only closes this page instead of opening a new chat.
	 */
	private boolean isFromChat;
	
	private Context context;
	
	/**
	 * The handler is created as a field of the activity, so its messages run on the main thread
	 * and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The indicator is hidden before the switch, so success, error and unknown codes all
			// clear it.
			CommonHelper.hideLoading(context);
			switch (msg.what) {
			// -1002 carries a server message in msg.obj, -1001 shows a fixed network-error toast,
			// and 3002 carries the loaded Personal_Info_Entity.
			case -1002:
				ToastUtil.show((Activity)context,
						msg.obj.toString());
				break;
			case -1001:
				ToastUtil.show((Activity)context,
						"网络连接异常或超时，请稍后再试！");
				break;
			case 3002:
				userInfo = (Personal_Info_Entity) msg.obj;
				bindUserInfo();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void initData() {
		// Injection happens here rather than in onCreate, before any handler message can reach
		// bindUserInfo.
		ViewUtils.inject(this);
		context = this;
		Intent intent = getIntent();
		userId = intent.getStringExtra("PERSONAL_USERID");
		isFromChat = intent.getBooleanExtra(
				"PERSONAL_IS_FROM_CHAT", false);
		// Shown before the request starts; uiHandler hides it whatever the outcome.
		CommonHelper.showLoading(context);
		new PersonalInfoLoader(context, uiHandler).loadUserInfo(userId, false);
	}

	@Override
	protected void initViews() {

	}
	
	/**
	 * 填充页面信息
	 */
	private void bindUserInfo() {
		CommonHelper.displayImage(userInfo.userAvatar, head);// 用户头像
		sexImg.setImageResource((userInfo.isMale() ? R.drawable.personal_sex_male: R.drawable.personal_sex_female)); // 设置性别图标
		nicknameTextView.setText(userInfo.userNickname); // 用户昵称
		levelImg.setImageResource(userInfo.getLeverId()); // 根据等级获取等级图标
		constellationTextView.setText(userInfo.UserConstellation); // 用户星座
		bookreviewNum.setText(userInfo.UserBookCommentNum); // 共评书评Num
		tongrenNum.setText(userInfo.UserYsWorksNum); // 共评同人Num
		// Appends the count in parentheses to the label: a BookNum of 12 gives the label followed
		// by " (12)". The topic and list rows below work the same way.
		its_bookshelfNum.setText(getResources().getString(R.string.personal_its_bookshelf)+" ("+userInfo.BookNum+")");
		its_themeNum.setText(getResources().getString(R.string.personal_its_theme)+" ("+userInfo.ThemeNum+")");
		its_jgNum.setText(getResources().getString(R.string.personal_its_jg)+" ("+userInfo.JGNum+")");
		// A null or empty signature falls back to a default text.
		userDesc.setText(TextUtils.isEmpty(userInfo.UserSign) ? "这个用户很懒，还没有添加个性签名~"
				: userInfo.UserSign);
	}

	@OnClick({ R.id.GoBack__ImageButton, R.id.person_its_sendmsg_img,
			R.id.layout_its_shuping, R.id.layout_its_tongren ,R.id.personal_its_bookshelf_rl,R.id.personal_its_theme_rl,R.id.personal_its_jg_rl})
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			this.finish();
			break;
		// 发消息
		case R.id.person_its_sendmsg_img:
			// The send-message button has four outcomes. Coming from a chat closes this page. With
			// no login user, the login screen opens. If the target is the viewer, a toast is
			// shown. Otherwise a chat opens.
			if (isFromChat) {
				finish();
			} else {
				if (UserManager.getInstance(context).getLoginUser() == null) {
					openActivity(TXZ_Login_Activity.class);
				} else {
					if (userInfo != null && UserManager.getInstance(context).getLoginUser().UserId
							.equals(userInfo.UserId)) {	
						// 不能给自己发消息
						ToastUtil.show((Activity)context, "您不能给自己发消息哦~");
					}
					 else if (userInfo != null) {//防止后台没数据，点击会崩
						BookNavigator.openChat(Personal_Its_Info_activity.this, userInfo.UserId, userInfo.userNickname, true);
					}
				}
			}
			break;
		case R.id.layout_its_shuping:// 点击书评进入书评列表页
			if (userInfo != null) {
				BookNavigator.openBookReviews(context, userInfo);
			}
			break;
		case R.id.layout_its_tongren: // 点击同人进入同人
			if (userInfo != null) {
				BookNavigator.openFanWorks(context, userInfo);
			}
			break;
		// Passes the user id under the same "PERSONAL_USERID" key that this activity reads, so the
		// bookshelf page gets the same user id.
		case R.id.personal_its_bookshelf_rl:// 点击进入书架
			if (userInfo != null) {
				Intent intent = new Intent();
				intent.setClass(context, Personal_Its_BookShelf_activity.class);
				intent.putExtra("PERSONAL_USERID",
						userInfo.UserId);
				context.startActivity(intent);
			}
			break;
		case R.id.personal_its_theme_rl:// 点击进入主题
			if (userInfo != null) {
				BookNavigator.openThemes(context, "", userInfo);
			}
			break;
		case R.id.personal_its_jg_rl:
			if (userInfo != null) {
				BookNavigator.openJgList(context, "", userInfo);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.personal_activity_its_info;
	}
}
