/*
 * Fragment holding a comment input bar: a text field, a send button, and a toggle for a grid of
 * emoji images. A broadcast from elsewhere in the app switches it into reply mode by filling the
 * reply-target fields (level, group, parent id, comment id, nickname). Sending validates the
 * input, then posts either a top-level comment or a reply through SyncUtil. On success it
 * rebroadcasts the returned entity, restricted to this app's package, and falls back to top-level
 * mode. onCreateView must run first, since it reads the arguments, builds the views and registers
 * the receiver.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.base.CommonFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TRAndSP_TaoLun_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_Taolun_Level1_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.BookDetail_ShuPing_Send_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.model.response.Taolun_Send_Reply_Response;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class Taolun_fragment_send extends CommonFragment {

	private ImageView mEmotion, mSend;
	private MyEditText mEditText;
	private Activity mActivity;
	private View mView;
	private AppSharedPreferences mSharePreferences;
	private String mId;
	private SyncUtil mSyncUtil = SyncUtil.getInstance();

	/**
	 * True while the emoji panel is visible; the emotion button toggles it and a send that passes
	 * validation clears it.
	 */
	private boolean mIsShow = false;
	/**
	 * Upper bound of emoji resources looked up by reflection; it also sizes mShowText.
	 */
	private int mTotleEmotionCount = 25;
	private String[] mShowText = new String[mTotleEmotionCount];// 表情文字
	private GridView mGridView;
	private LinearLayout mLinearLayout;
	private SmileyParser mSmileyParser;
	/**
	 * Reply target written by TypeBroadcastReceiver; mCommentId starts as "0" until a broadcast
	 * arrives.
	 */
	private String mCommentId = "0", mNickName;
	/**
	 * mLevel1 == 0 means top-level comment mode; only the receiver sets it non-zero and
	 * successful() puts it back to 0. mGroupId is only echoed back in the result broadcast.
	 */
	private int mLevel1 = 0, mGroupId = 0;
	
	private String mParentId;
	private TypeBroadcastReceiver mBroadcastReceiver;

	/**
	 * 是否来自书籍详情页
	 */
	private boolean mIsBookDetail = true;

	/**
	 * Both values are kept in the arguments, so a fragment re-created by the system has them too.
	 * @param m_Id
	 *            书或书评的id
	 * @param m_IsFromBookdetail
	 *            是否来自书籍详情页
	 */
	public static Taolun_fragment_send newInstance(String m_Id, boolean m_IsFromBookdetail) {
		Taolun_fragment_send fragment = new Taolun_fragment_send();
		Bundle args = new Bundle();
		args.putString("id", m_Id);
		args.putBoolean("isBookDetail", m_IsFromBookdetail);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is registered on the activity in onCreateView, so it is unregistered here;
		// any exception, such as unregistering a receiver that was never registered, is swallowed.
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
		// The inflated view is cached, so a later onCreateView returns the same view without
		// re-reading arguments or registering a second receiver.
		if (mView == null) {
			if (getArguments() != null) {
				mId = getArguments().getString("id");
				mIsBookDetail = getArguments().getBoolean("isBookDetail");
			}
			// Registration happens before initView assigns mEditText. Broadcasts are delivered on
			// the main thread, which is busy in this call, so onReceive cannot run before the edit
			// text exists.
			mBroadcastReceiver = new TypeBroadcastReceiver();
			mActivity.registerReceiver(mBroadcastReceiver, new IntentFilter(
					"com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun"));
			mView = inflater.inflate(R.layout.taolun_send_fragment, null);
			mSharePreferences = AppSharedPreferences
					.getAppSharedPreferences(mActivity);
			SmileyParser.init(mActivity);
			mSmileyParser = SmileyParser.getInstance();
			initView();
		}

		return mView;
	}

	private void initView() {
		if (mView != null) {
			mEmotion = (ImageView) mView.findViewById(R.id.taolun_emotion_img);
			mSend = (ImageView) mView.findViewById(R.id.taolun_send_img);
			
			mSend.setFocusable(true);
			
			mEditText = (MyEditText) mView.findViewById(R.id.taolun_edittext);
			mLinearLayout = (LinearLayout) mView
					.findViewById(R.id.emotion__LinearLayout);
			mGridView = (GridView) mView.findViewById(R.id.taolao_gridview);
			mEmotion.setOnClickListener(mListenener);
			mSend.setOnClickListener(mListenener);
			mEditText.setOnEditorActionListener(mOnEditorActionListener);
			// getAllEmotions also fills mShowText as a side effect, which lets item clicks map a
			// grid position to its text token.
			GridViewAdapter t_Adapte = new GridViewAdapter(getAllEmotions());
			mGridView.setAdapter(t_Adapte);
			mGridView.setOnItemClickListener(mItemClickListen);
		}
	}

	/**
	 * 返回所有的表情图片列表
	 */
	@SuppressLint("DefaultLocale")
	private List<Integer> getAllEmotions() {
		List<Integer> t_List = new ArrayList<Integer>();
		// 通过反射获取表情图片资源
		Class<R.drawable> cls = R.drawable.class;
		Field field = null;
		try {
			// Example: i = 0 looks up "em01_1" and stores "[EM01_1]" in mShowText[0]. A missing
			// field makes getDeclaredField throw, which ends the loop. The list and mShowText
			// therefore stay aligned index by index, and later slots stay null.
			for (int i = 0; i < mTotleEmotionCount; i++) {
				String t_Value = "em01_" + (i + 1);
				field = cls.getDeclaredField(t_Value);
				if (field != null) {
					// R.drawable fields are static ints, so getInt(null) reads the resource id.
					t_List.add(field.getInt(null));
					mShowText[i] = "[" + t_Value.toUpperCase() + "]";
				}
			}
		} catch (Exception e) {
		}
		return t_List;
	}

	/**
	 * 发送一级评论成功返回的数据给fragment
	 */
	private void sendReplyBroacast(BookDetail_TRAndSP_TaoLun_Entity m_Entity) {
		// Both overloads use the same action and differ only in the extra key ("level1_entity"
		// here, "level1_entity_2" for replies), so listeners can tell the payload type apart.
		// Level and group echo what the receiver last set.
		Intent it = new Intent(
				"com.soltedex.reader.module.tabmodule.bookshelf.Taolun_fragment_send");
		it.putExtra("level", mLevel1);
		it.putExtra("group", mGroupId);
		it.putExtra("level1_entity", m_Entity);
		it.setPackage(mActivity.getPackageName());
		mActivity.sendBroadcast(it);
	}

	/**
	 * 发送回复评论成功返回的数据给fragment
	 */
	private void sendReplyBroacast(BookDetail_Taolun_Level1_Entity m_Entity) {
		Intent it = new Intent(
				"com.soltedex.reader.module.tabmodule.bookshelf.Taolun_fragment_send");
		it.putExtra("level", mLevel1);
		it.putExtra("group", mGroupId);
		it.putExtra("level1_entity_2", m_Entity);
		it.setPackage(mActivity.getPackageName());
		mActivity.sendBroadcast(it);
	}

	/**
	 * 获取当前光标位置
	 */
	private int getEditTextCursorIndex(EditText mEditText) {
		return mEditText.getSelectionStart();
	}

	/**
	 * 插入表情文字并转换为表情
	 */
	private void insertText(EditText mEditText, String mText) {
		// The token is inserted at the selection start. The whole text is then re-parsed into
		// smiley spans and set again, which resets the cursor.
		mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText);

		CharSequence replace = mSmileyParser.strToSmiley(mEditText.getText());
		mEditText.setText(replace);

		CharSequence text = mEditText.getText();
		Spannable spanText = (Spannable) text;
		// The caret is always moved to the end of the text, even when the emoji was inserted
		// mid-text.
		Selection.setSelection(spanText, text.length());
	}

	/**
	 * Returns true only when the text is non-empty and a user is logged in. An empty text shows a
	 * toast, and no login opens the login screen. On success it hides the keyboard and the emoji
	 * panel. TextUtils.isEmpty checks length only, so whitespace-only text passes.
	 */
	private boolean isCorrent() {
		boolean t_Correect = false;
		if (TextUtils.isEmpty(mEditText.getText().toString())) {
			ToastUtil.showToast(mActivity, "请输入评论内容！");
		} else if (mSharePreferences.getLoginUserEntity() == null) {
			jumpToLoginPage();
		} else {
			InputMethodUtils.hideKeyboard(mActivity);
			mLinearLayout.setVisibility(View.GONE);
			mIsShow = false;
			t_Correect = true;
		}
		return t_Correect;
	}

	/**
	 * 跳转到登录界面
	 */
	private void jumpToLoginPage() {
		Intent intent = new Intent();
		intent.setClass(mActivity, TXZ_Login_Activity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * 发送一级评论
	 */
	private void sendComment() {
		// sendReply already ran this check, but it runs again here, hiding the keyboard and panel
		// a second time when valid.
		if (isCorrent()) {
			RequestParams t_Entity = new RequestParams(HttpRequest.HttpMethod.POST);
			t_Entity.addBodyParameter("userId",
					mSharePreferences.getLoginUserEntity().UserId);
			t_Entity.addBodyParameter("title", "unknow");
			t_Entity.addBodyParameter("content", mEditText.getText().toString());
			t_Entity.addBodyParameter("isAuthor", "0");
			t_Entity.addBodyParameter("id", mId);

			mSyncUtil.send("http://api.reader.example/androidcomment/sendcomment",
					BookDetail_ShuPing_Send_Response.class, t_Entity,
					new SyncUtil.TaskCallBack<BookDetail_ShuPing_Send_Response>() {
						@Override
						public void onStart() {
							GlobalMethods.showProgress(mActivity);
						}

						@Override
						public void onSuccess(
								BookDetail_ShuPing_Send_Response res) {
							GlobalMethods.closeProgress(mActivity);
							if (res != null && res.data != null
									&& res.getCode().equals("1")) {
								ToastUtil.showToast(mActivity, "评论成功！");
								sendReplyBroacast(res.data);
								successful();
							} else {
								ToastUtil.showToast(mActivity, "评论失败！");
							}
						}

						@Override
						public void onFailure(NetState netState) {
							GlobalMethods.closeProgress(mActivity);
							ToastUtil.showToast(mActivity, netState.getMsg());
						}
					});
		}
	}

	/**
	 * Returns to top-level mode. mParentId and mCommentId keep their old values, but they are read
	 * only when mLevel1 != 0.
	 */
	private void successful() {
		mEditText.setText("");
		mEditText.setHint(mActivity.getResources().getString(
				R.string.taolun_send_hint));
		mLevel1 = 0;
	}

	/**
	 * 发送 回复
	 */
	private void sendReply() {
		if (isCorrent()) {
			// 如果是书级别的评论发送则返回BookDetail_TRAndSP_TaoLun_Entity格式
			if (mIsBookDetail && mLevel1 == 0) {
				sendComment();
			} else {
				RequestParams t_Entity = new RequestParams(HttpRequest.HttpMethod.POST);
				t_Entity.addBodyParameter("userId",
						mSharePreferences.getLoginUserEntity().UserId);
				t_Entity.addBodyParameter("isAuthor", "0");
				t_Entity.addBodyParameter("content", mEditText.getText()
						.toString());
				// Field choice traced: book detail with level 1, parentId P and id C sends
				// parentId=P, commentId=C, quoteId=P. Not book detail, level 0 sends parentId="0",
				// commentId=mId, quoteId="0". Not book detail with level 1 sends parentId=P,
				// commentId=mId, quoteId=C.
				t_Entity.addBodyParameter(
						"parentId",
						mLevel1 == 0 ? "0" : mParentId);
				t_Entity.addBodyParameter("commentId", mIsBookDetail ? mCommentId
						: mId);
				t_Entity.addBodyParameter("quoteId", mIsBookDetail ? mParentId
						: mLevel1 == 0 ? "0" : mCommentId);

				mSyncUtil.send("http://api.reader.example/androidcomment/sendreply",
						Taolun_Send_Reply_Response.class, t_Entity,
						new SyncUtil.TaskCallBack<Taolun_Send_Reply_Response>() {
							@Override
							public void onStart() {
								GlobalMethods.showProgress(mActivity);
							}

							@Override
							public void onSuccess(Taolun_Send_Reply_Response res) {
								GlobalMethods.closeProgress(mActivity);
								if (res != null && res.data != null
										&& res.getCode().equals("1")) {
									// The reply overload broadcasts under the "level1_entity_2"
									// key, before successful() clears mLevel1.
									sendReplyBroacast(res.data);
									ToastUtil.showToast(mActivity, "回复成功！");
									successful();
								} else {
									ToastUtil.showToast(mActivity, "回复失败！");
								}
							}

							@Override
							public void onFailure(NetState netState) {
								// Failure only closes the progress dialog; the typed text stays in
								// place for another try.
								GlobalMethods.closeProgress(mActivity);
							}
						});
			}
		}
	}

	private View.OnClickListener mListenener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.taolun_emotion_img:// 显示或者关闭表情页面
				// The keyboard is hidden whenever the panel opens, so the two do not cover each
				// other. Closing the panel does not reopen the keyboard.
				mIsShow = !mIsShow;
				mLinearLayout.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
				if (mIsShow) {
					InputMethodUtils.hideKeyboard(mActivity);
				}
				break;
			case R.id.taolun_send_img:// 发送
				sendReply();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * GridView的Item点击监听事件
	 */
	private AdapterView.OnItemClickListener mItemClickListen = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes mShowText, which matches the adapter list. The trailing space
			// separates consecutive tokens.
			insertText(mEditText, mShowText[position] + " ");
		}
	};

	/**
	 * 软键盘
	 */
	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;

			// The IME send action takes the same path as the send button. Other actions return
			// false, so their default handling still runs.
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				sendReply();
				handled = true;
			}
			return handled;
		}
	};

	/**
	 * 用来显示表情的适配器
	 */
	private class GridViewAdapter extends BaseAdapter {
		/**
		 * Descriptions are indexed by grid position, so the string array must have at least as
		 * many entries as the emoji list.
		 */
		String[] t_Desc = mActivity.getResources().getStringArray(
				R.array.emotion_desc);
		List<Integer> mList;

		public GridViewAdapter(List<Integer> m_List) {
			this.mList = m_List;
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
			Integer resId = (Integer) getItem(position);
			ImageView iv;
			// Recycled cells are reused as ImageViews, since this adapter creates only ImageViews.
			if (convertView == null) {
				iv = new ImageView(mActivity);
			} else {
				iv = (ImageView) convertView;
			}
			iv.setImageResource(resId);
			iv.setContentDescription(t_Desc[position]);
			iv.setPadding(10, 10, 10, 10);
			return iv;
		}
	}

	private class TypeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras default to level 0 and group -1. The hint is changed to address the named
			// user, and the keyboard is opened on the edit text so the reply can be typed at once.
			mLevel1 = intent.getIntExtra("level", 0);
			mGroupId = intent.getIntExtra("group", -1);
			mParentId = intent.getStringExtra("parentId");
			mCommentId = intent.getStringExtra("id");
			mNickName = intent.getStringExtra("nickName");
			mEditText.setHint("回复" + mNickName + "：");
			InputMethodUtils.showKeyboard(mActivity, mEditText);
		}
	}

}
