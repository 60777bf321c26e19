/*
 * Hosts the compose bar of a discussion screen: a text box, an emoji grid and a send button that
 * post a message or comment through BookDetail_Data_Logic. Send taps go through isCorrent for
 * validation and login checks, then through setIsAuthor, which either sends directly or first
 * shows a popup where an author picks to post as author or reader. A broadcast sets the reply
 * target and hint, and mHandler receives the send result. On success it broadcasts to the chat
 * screen and resets the input state. Layout changes on the host view close the popup when the
 * keyboard goes away.
 */
package com.soltedex.reader.module.tabmodule.bookreview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.AppUtil;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetail_Data_Logic;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Discussion_Send extends Fragment implements OnLayoutChangeListener {
	private View mView;
	/**
	 * True while the emoji panel is visible; the emoji icon toggles it and a passed isCorrent
	 * check resets it to false.
	 */
	private boolean mIsShow = false;
	private int mTotleEmotionCount = 25;
	/**
	 * Emoji tags such as "[EM01_1]", indexed in the same order as the grid items so a grid
	 * position maps straight to its tag.
	 */
	private String[] mShowText;
	private MyEditText mEditText;
	private LinearLayout mLinearLayout;
	private GridView mGridView;
	private AppSP mSharePreferences;
	private ImageView mEmotion, mSend;

	/**
	 * m_ReplyDisId stays null for a plain post; the reply broadcast sets it and a successful send
	 * clears it again.
	 */
	private String m_TargetId,m_DisId,m_ReplyDisId;
	private Activity mActivity;
	private SmileyParser mSmileyParser;

	private int screenHeight = 0;
	private int keyHeight = 0;
	/**
	 * 0 means post as reader and 1 as author; it is also used as the child index of the radio
	 * button checked when the popup opens.
	 */
	private int IsAuthor;
	private PopupWindow popupWindow;

	private int mType=0;
	private BookDetail_Data_Logic mLogic;
	private TypeBroadcastReceiver mBroadcastReceiver;
	private String mNickName;
	private View parentView;
	private CharSequence mDefaultHint;

	/**
	 * Stores the arguments directly in fields; type is later sent as a string and also picks the
	 * empty-input toast (1 means comment).
	 */
	public static Fragment_Discussion_Send newInstance(int type,String targetId,String DisId,View parentView) {
		Fragment_Discussion_Send fragment = new Fragment_Discussion_Send();
		fragment.mType=type;
		fragment.m_TargetId=targetId;
		fragment.m_DisId=DisId;
		fragment.parentView=parentView;
		return fragment;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the listener that initView added to the host view, so the host no longer calls
		// back into this destroyed fragment.
		if (parentView != null) {
			parentView.removeOnLayoutChangeListener(this);
		}
		// Unregistering throws if the receiver is not registered; the exception is ignored so
		// destruction still completes.
		try {
			if (mBroadcastReceiver != null) {
				getActivity().unregisterReceiver(mBroadcastReceiver);    			
			}
		} catch (Exception e) {
		}
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// The view is built once and cached. On later calls it is detached from its old parent and
		// returned again, so the receiver is registered only once.
		if (mView == null) {
			mBroadcastReceiver=new Fragment_Discussion_Send.TypeBroadcastReceiver();
			IntentFilter filter = new IntentFilter(
					"com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun");
			mActivity.registerReceiver(mBroadcastReceiver, filter);
			
			mView = inflater.inflate(R.layout.taolun_send_fragment, null);
			mSharePreferences = AppSP.getInstance(mActivity);
			SmileyParser.init(mActivity);
			mSmileyParser = SmileyParser.getInstance();
			mShowText = new String[mTotleEmotionCount];
			initView();
			mLogic=new BookDetail_Data_Logic(mActivity,mHandler);
			mView.addOnLayoutChangeListener(this);
			this.screenHeight = this.getActivity().getWindowManager()
					.getDefaultDisplay().getHeight();
			// A height change larger than a third of the screen counts as the keyboard opening or
			// closing; a 1920 px screen gives 640 px.
			this.keyHeight = screenHeight / 3;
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
			mEmotion = (ImageView) mView.findViewById(R.id.taolun_emotion_img);
			mSend = (ImageView) mView.findViewById(R.id.taolun_send_img);
			mSend.setFocusable(true);
			mEditText = (MyEditText) mView.findViewById(R.id.taolun_edittext);
			mDefaultHint = mEditText.getHint();
			mLinearLayout = (LinearLayout) mView
					.findViewById(R.id.emotion__LinearLayout);
			mGridView = (GridView) mView.findViewById(R.id.taolao_gridview);
			mEmotion.setOnClickListener(mListenener);
			mSend.setOnClickListener(mListenener);
			mEditText.setOnEditorActionListener(mOnEditorActionListener);
			GridViewAdapter mGridViewAdapter = new GridViewAdapter(
					getAllEmotions());
			mGridView.setAdapter(mGridViewAdapter);
			mGridView.setOnItemClickListener(mItemClickListen);
			if (parentView != null) {
				parentView.addOnLayoutChangeListener(this);
			}
		}
	}


	@Override
	public void onLayoutChange(View viewIsKeyShow,
                               int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
		if (AppSP.getInstance(mActivity).getLoginUserEntity() != null&&AppSP.getInstance(mActivity).getLoginUserEntity().IsAuthor) {// 布局明显变高（键盘收起）时关闭身份选择弹窗
			// Passes when either bottom is zero or the layout did not shrink by more than
			// keyHeight. The inner test then needs growth above keyHeight. With keyHeight 640,
			// going from 1100 to 1800 gives -700 ≤ 640 and then 700 > 640, so the popup closes.
			if (oldBottom == 0 || bottom == 0 || oldBottom - bottom <= keyHeight) {
				if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			}
		}
	}

	// 获取所有表情资源，并生成对应的表情字符串
	@SuppressLint("DefaultLocale")
	private List<Integer> getAllEmotions() {
		List<Integer> list = new ArrayList<Integer>();
		String name = "";
		try {
			// Looks up drawables em01_1 to em01_25 by reflection. A missing name makes
			// getDeclaredField throw, the loop stops there, and the list keeps only the emojis
			// found so far.
			for (int i = 0; i < mTotleEmotionCount; i++) {
				name = "em01_" + (i + 1);
				Field field = R.drawable.class.getDeclaredField(name);
				if (field != null) {
					list.add(field.getInt(null));
					if (mShowText == null) {
						mShowText = new String[mTotleEmotionCount];
					}
					// For i = 0 the name "em01_1" becomes the tag "[EM01_1]".
					mShowText[i] = "[" + name.toUpperCase() + "]";
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	private OnItemClickListener mItemClickListen = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			// The tag gets a trailing space so the next typed text is kept apart from it.
			insertText(mEditText, mShowText[position] + " ");
		}

	};

	// 获取光标索引
	private int getEditTextCursorIndex(EditText edit) {
		return edit.getSelectionStart();
	}

	// 插入表情字符串
	private void insertText(EditText edit, String tag) {
		// Inserts at the selection start and then re-sets the whole text through the smiley
		// parser, so tags become images. The cursor is then moved to the end, not left just after
		// the inserted tag.
		edit.getText().insert(getEditTextCursorIndex(edit), tag);
		edit.setText(mSmileyParser.strToSmiley(edit.getText()));
		Spannable spanText = edit.getText();
		Selection.setSelection(spanText, spanText.length());
	}

	private OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				sendReply();
				return true;
			}
			return false;
		}
	};

	/**
	 * 获取短信并判断内容是否正确的方法
	 * */
	private boolean isCorrent() {
		// Fails when AppUtil.checkHasMobile returns false. Input over 200 characters after
		// trimming is also rejected, with the limit filled into the string resource.
		if (!AppUtil.checkHasMobile(mActivity)) {
			return false;
		}
		String name = mEditText.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			if(mType==1){
				ToastUtil.showToast(mActivity,"请输入评论内容！");
			}else{
				ToastUtil.showToast(mActivity,"请输入消息内容！");
			}
			return false;
		} else if (name.length() > 200) {
			String tips = String.format(
					getResources().getString(R.string.comment_content_max_tips),
					"200");
			ToastUtil.showToast(mActivity,tips);
			return false;
		}
		// With no logged-in user it opens the login page. Otherwise it closes the emoji panel as a
		// side effect of passing.
		if (mSharePreferences.getLoginUserEntity() == null) {
			jumpToLoginPage();
			return false;
		} else {

			mLinearLayout.setVisibility(View.GONE);
			mIsShow = false;
		}
		return true;

	}

	/**
	 * 跳转到登陆界面
	 * */
	private void jumpToLoginPage() {
		JumpLogic.JumpToLoginActivity(mActivity);
	}

	private OnClickListener mListenener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.taolun_emotion_img:
				// Showing the panel hides the soft keyboard so the two do not stack.
				mIsShow = !mIsShow;
				mLinearLayout.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
				if (mIsShow) {
					InputMethodUtils.hideKeyboard(mActivity);
				}
				break;
			case R.id.taolun_send_img:
				if (!isCorrent()) {
					return;
				}
				setIsAuthor();
				break;

			default:
				break;
			}
		}
	};

	// 是否作者身份选择
	private void setIsAuthor() {
		// Called only after isCorrent has confirmed a logged-in user, so the entity is not null
		// here.
		if(AppSP.getInstance(mActivity).getLoginUserEntity().IsAuthor){
			showPopWindow();
		}else{
			IsAuthor=0;
			sendReply();
		}
	}


	private void showPopWindow() {
		View layout = LayoutInflater.from(mActivity)
				.inflate(R.layout.popwindow_setauthor_layout, null);
		final RadioGroup group = (RadioGroup) layout
				.findViewById(R.id.rank_select_rg);

		((RadioButton)group.getChildAt(IsAuthor)).setChecked(true);

		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.author:
					IsAuthor = 1;
					break;
				case R.id.reader:
					IsAuthor = 0;
					break;

				default:
					break;
				}
			}
		});
		
		// Tapping either option sends at once. The popup is dismissed inside sendReply, and
		// isCorrent runs a second time there.
		group.getChildAt(0).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendReply();
			}
		});
		
		group.getChildAt(1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendReply();
			}
		});
		popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rank_img_pop));
		 //设置好参数之后再show
		int location[] = new int[2];
		mSend.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
	
		// The popup is placed one button width left and two heights above the send button. A 60 px
		// button at (900, 1700) puts it at (840, 1580).
		popupWindow.showAtLocation(mSend, Gravity.NO_GRAVITY, location[0] - mSend.getWidth(), location[1] - mSend.getHeight()*2);
	}


	/**
	 * 发送短信
	 * */
	private void sendReply() {
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		if (!isCorrent()) {
			return;
		}
		
		GlobalMethods.showProgress(mActivity);
		// mType and IsAuthor go out as strings such as "0" or "1". m_ReplyDisId is null unless a
		// reply broadcast set it.
		mLogic.sendCommunity(mType+"",m_ReplyDisId,mSharePreferences.getLoginUserEntity().UserId,m_TargetId,m_DisId,IsAuthor+"",mEditText.getText().toString());
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Tells the chat screen to refresh, then clears the text and reply target and restores
			// the hint saved in initView.
			case ConstantKeys.COMMUNITY_DATA_SEND_SUSSESSFUL: // 发送成功
				Intent intent=new Intent("com.soltedex.reader.module.tabmodule.bookreview.Fragment_Discussion_Chat");
				mActivity.sendBroadcast(intent);
				mEditText.setText("");
				m_ReplyDisId = null;
				mEditText.setHint(mDefaultHint);
				InputMethodUtils.hideKeyboard(mActivity);
				break;
			case ConstantKeys.MSG_NETWORKORJSON_FAIL: // 网络异常
				ToastUtil.showToast(mActivity,"网络连接异常或超时，请稍后再试！");
				break;
			case ConstantKeys.MSG_FAIL_MSG: // 服务端返回的错误信息
				// Shows the error text the server returned, carried in msg.obj.
				ToastUtil.showToast(mActivity,(String) msg.obj);
				break;
			}
		}
	};


	/** 表情GridView适配器 */
	private class GridViewAdapter extends BaseAdapter {
		/**
		 * Emoji drawable ids in grid order; t_Desc supplies the matching accessibility description
		 * for each position.
		 */
		List<Integer> mList;
		String[] t_Desc;
		public GridViewAdapter(List<Integer> list) {
			t_Desc=mActivity.getResources().getStringArray(R.array.emotion_desc);
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			Integer imageID = (Integer) getItem(position);
			if (convertView == null) {
				// A recycled view is reused, and its image and description are always reset for
				// the new position.
				imageView = new ImageView(mActivity);
			} else
				imageView = (ImageView) convertView;
			imageView.setImageResource(imageID);
			imageView.setContentDescription(t_Desc[position]);
			imageView.setPadding(10, 10, 10, 10);
			return imageView;
		}
	}
	
	private class TypeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the message being replied to from the "ReplyDisId" extra, puts the nickname in
			// the hint and opens the keyboard on the text box.
			m_ReplyDisId = intent.getStringExtra("ReplyDisId");
			mNickName=intent.getStringExtra("nickName");
			mEditText.setHint("回复"+mNickName+"：");
			InputMethodUtils.showKeyboard(mActivity, mEditText);
		}

	}
}
