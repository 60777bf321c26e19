/*
 * Provides an input bar that sends a top-level book comment, a discussion reply, a reply to a
 * community post, or a private message to a user or an editor. A factory method fixes the mode
 * (mType, mIsBookDetail, mId or mTargetUserId) before any view exists. On its first call,
 * onCreateView builds the bar and the emotion grid and registers a receiver whose broadcasts
 * switch the bar into reply-to-someone mode. The send button and the IME send action both lead to
 * sendReply, directly or through setIsAuthor, which can first ask an author which identity to post
 * as. sendReply validates the input and dispatches to the matching request, and each success
 * broadcasts the result to listening screens and resets the bar through successful().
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
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.InputMethodUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.SmileyParser;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TRAndSP_TaoLun_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_Taolun_Level1_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_ShuPing_Send_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.Taolun_Send_Reply_Response;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//用户留言聊天主页面
@SuppressLint("InflateParams")
public class Fragment_Discussion_Chat extends Fragment {

	/**
	 * Identity chooser created by showPopWindow; sendReply dismisses it before sending, so picking
	 * a choice also closes it.
	 */
	private PopupWindow popupWindow;
	private Activity mActivity;
	private View mView;
	private MyEditText mEditText;
	private ImageView mEmotion;
	private ImageView mSend;
	/**
	 * Shared request helper used by every send path except the editor private message, which goes
	 * through HttpClient instead.
	 */
	private SyncUtil mSyncUtil = SyncUtil.getInstance();
	private AppSP mSharePreferences;
	/**
	 * Whether the emotion panel is open; toggled by the emotion button and cleared by isCorrent
	 * once a send passes validation.
	 */
	private boolean mIsShow = false;
	private LinearLayout mLinearLayout;
	private GridView mGridView;
	/**
	 * Number of emotion drawables looked up by getAllEmotions; it also sizes mShowText, so the
	 * grid shows at most this many.
	 */
	private int mTotleEmotionCount = 25;
	/**
	 * Text codes inserted for each emotion, filled by getAllEmotions at the same index as the
	 * drawable; index 0 holds "[EM01_1]".
	 */
	private String[] mShowText;
	private SmileyParser mSmileyParser;
	/**
	 * Set from the receiver's "id" extra; it is sent as BbsId or commentId only in book-review
	 * mode, because the other modes send mId there.
	 */
	private String mCommentId = "0";// 被评论的Id
	private String mParentId;// 该评论的父Id
	/**
	 * Set by the receiver and reset to 0 by successful(); while it is 0, parentId is sent as "0"
	 * and, in book-review mode, sendReply takes the top-level comment path.
	 */
	private int mLevel1 = 0;// 是否是第一层评论：0表示是,1表示不是
	/**
	 * Only echoed back in the result broadcasts; the receiver sets -1 when the extra is missing,
	 * while the field starts at 0.
	 */
	private int mGroupId = 0;// 组Id(group_Id)
	private String mNickName;// 回复人昵称

	private TypeBroadcastReceiver mBroadcastReceiver;
	/**
	 * Root id from the factory methods; sent as id for top-level comments and as BbsId or
	 * commentId outside book-review mode.
	 */
	private String mId;// 拿去根Id

	/**
	 * Sent as isAuthor; set to 0 for non-author users and by the radio choice for authors, always
	 * before sendReply reads it.
	 */
	private int IsAuthor;// 是否为作者：0表示普通用户，1表示作者
	private boolean IsSelectRank;// 是否已经选取评论身份
	private String mTargetUserId;// 私信收信人
	
	/**
	 * Chooses the send path in sendReply, picks the wording of the empty-input toast, and lets
	 * setIsAuthor skip the identity step for private messages.
	 */
	private int mType = 0;// 默认位0，表示书评和书友圈.1标示为私信,2为社区帖子

	/**
	 * Read only after a post reply succeeds, to compare its AuthorId with the poster, so mode 2
	 * needs this entity set.
	 */
	private Society_JG_TieZi_Entity mEntity;// 帖子实体类，type为2时应该传递这个参数

	/**
	 * Selects which broadcast action results go to, whether a level-0 send is a top-level comment,
	 * and which ids fill the reply fields.
	 */
	private boolean mIsBookDetail = true;// value为true表示为书评，否则为书友圈

	/**
	 * Unregisters the receiver registered in onCreateView; the catch ignores any exception, such
	 * as the one thrown for a receiver that is not registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (mBroadcastReceiver != null) {
				getActivity().unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Mode 0: book review when isBookDetail is true, otherwise discussion circle; the id becomes
	 * the root id for comments and replies.
	 */
	public static Fragment_Discussion_Chat newInstance(String Id,
			boolean isBookDetail) {
		Fragment_Discussion_Chat fragment_chat = new Fragment_Discussion_Chat();
		fragment_chat.mId = Id;
		fragment_chat.mIsBookDetail = isBookDetail;
		fragment_chat.mType = 0;
		return fragment_chat;
	}

	// 类型2：社区帖子
	public static Fragment_Discussion_Chat newInstance(
			Society_JG_TieZi_Entity entity, boolean isBookDetail, int type) {
		// Takes the root id from the post's ThemeId and keeps the entity for the later owner
		// check; the type is stored as given, so passing 2 routes sends to sendReplyToTiezi.
		Fragment_Discussion_Chat fragment_chat = new Fragment_Discussion_Chat();
		fragment_chat.mId = entity.ThemeId;
		fragment_chat.mIsBookDetail = isBookDetail;
		fragment_chat.mType = type;
		fragment_chat.mEntity = entity;
		return fragment_chat;
	}

	// 类型1：私信
	public static Fragment_Discussion_Chat newInstanceForChar(
			String targetUserId) {
		Fragment_Discussion_Chat fragment_chat = new Fragment_Discussion_Chat();
		fragment_chat.mTargetUserId = targetUserId;
		fragment_chat.mType = 1;
		return fragment_chat;
	}
	
	// 类型1：私信
	public static Fragment_Discussion_Chat newInstanceForChar(
			String targetUserId,boolean isEditorChat) {
		// Same as the one-argument form, plus the flag that makes sendReply use
		// sendEditorChatMessage instead of sendChatToUser.
		Fragment_Discussion_Chat fragment_chat = new Fragment_Discussion_Chat();
		fragment_chat.mTargetUserId = targetUserId;
		fragment_chat.mType = 1;
		fragment_chat.isEditorChat = isEditorChat;//是否是编辑模式
		return fragment_chat;
	}
	//用于分辨是一般私信还是和编辑模式的私信
	private boolean isEditorChat = false;

	/**
	 * Builds the view only on the first call; later calls return the cached mView, so the receiver
	 * is registered once and the same input view is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		if (mView == null) {
			mBroadcastReceiver = new TypeBroadcastReceiver();
			// Listens for the reply-target broadcast; TypeBroadcastReceiver fills the reply fields
			// from its extras.
			mActivity.registerReceiver(mBroadcastReceiver,
					new IntentFilter("com.soltedex.reader."
							+ "module.tabmodule.bookshelf"
							+ ".frament_taolun"));
			mView = inflater.inflate(R.layout.taolun_send_fragment, null);
			mSharePreferences = AppSP.getInstance(mActivity);
			// Initialised with the activity before the instance is taken, since insertText uses it
			// to turn emotion codes into images.
			SmileyParser.init(mActivity);
			mSmileyParser = SmileyParser.getInstance();
			// Allocated before initView runs, so getAllEmotions can write codes by index.
			mShowText = new String[mTotleEmotionCount];
			initView();
		}

		return mView;
	}

	// 初始化布局
	private void initView() {
		if (mView == null)
			return;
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
		// 加载表情
		GridViewAdapter adapter = new GridViewAdapter(getAllEmotions());
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(mItemClickListen);
	}

	private AdapterView.OnItemClickListener mItemClickListen = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Appends a space after the code, for example "[EM01_3] " for position 2.
			insertText(mEditText, mShowText[position] + " ");
		}
	};

	@SuppressLint("DefaultLocale")
	private List<Integer> getAllEmotions() {
		List<Integer> list = new ArrayList<Integer>();
		try {
			for (int i = 0; i < mTotleEmotionCount; i++) {
				String fileName = "em01_" + (i + 1);
				Field field = R.drawable.class.getDeclaredField(fileName);
				if (field != null) {
					// The resource field is static, so getInt takes null as the instance.
					int resId = field.getInt(null);
					list.add(resId);
					if (mShowText == null) {
						mShowText = new String[mTotleEmotionCount];
					}
					mShowText[i] = "[" + fileName.toUpperCase() + "]";
				}
			}
		} catch (Exception e) {
		}

		return list;
	}

	/**
	 * Shows each emotion resource id as an ImageView, reusing the recycled view when one is given,
	 * with a content description from the emotion_desc array at the same position.
	 */
	private class GridViewAdapter extends BaseAdapter {

		/**
		 * Read once when the adapter is created; getView indexes it by position, so it needs at
		 * least as many entries as there are emotions.
		 */
		String[] t_Desc = mActivity.getResources().getStringArray(
				R.array.emotion_desc);

		List<Integer> mList;

		public GridViewAdapter(List<Integer> list) {
			this.mList = list;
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
			int resourcesId = (Integer) getItem(position);
			ImageView imageView = null;
			if (convertView != null) {
				imageView = (ImageView) convertView;
			} else {
				imageView = new ImageView(mActivity);
			}
			imageView.setImageResource(resourcesId);
			imageView.setContentDescription(t_Desc[position]);
			imageView.setPadding(10, 10, 10, 10);
			return imageView;
		}
	}

	// 点击当前控件所触发的方法
	private View.OnClickListener mListenener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.taolun_emotion_img:// 表情
				// The keyboard is hidden only when the panel opens; closing the panel leaves the
				// keyboard as it is.
				mIsShow = !mIsShow;
				mLinearLayout.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
				if (mIsShow) {
					InputMethodUtils.hideKeyboard(mActivity);
				}
				break;
			case R.id.taolun_send_img:// 发送
				// Without a logged-in user, login is opened for a result; otherwise setIsAuthor
				// decides whether to ask for a posting identity before sending.
				if (AppSP.getInstance(mActivity).getLoginUserEntity() == null) {
					JumpLogic.JumpToLoginActivityForResult(mActivity);
				} else {
					setIsAuthor();
				}
				break;
			}
		}
	};

	/**
	 * Handles only the IME send action and consumes it by returning true; any other action returns
	 * false so default handling runs.
	 */
	private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			if (actionId == EditorInfo.IME_ACTION_SEND) {
				// With no logged-in user this goes straight to sendReply, whose isCorrent check
				// then opens the login page; with a user it goes through setIsAuthor like the send
				// button.
				if (AppSP.getInstance(mActivity).getLoginUserEntity() == null) {
					sendReply();
				} else {
					setIsAuthor();
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Switches the bar into reply mode from the broadcast extras: level, group, parent id, target
	 * id and nickname. The hint becomes "回复" plus the nickname and the keyboard opens on the
	 * input; a missing level extra gives 0, which keeps top-level handling.
	 */
	private class TypeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			mLevel1 = data.getIntExtra("level", 0);
			mGroupId = data.getIntExtra("group", -1);
			mParentId = data.getStringExtra("parentId");
			mCommentId = data.getStringExtra("id");
			mNickName = data.getStringExtra("nickName");
			mEditText.setHint("回复" + mNickName + "：");
			InputMethodUtils.showKeyboard(mActivity, mEditText);
		}
	}

	// 评论成功广播通知详情
	private void sendReplyBroacast(BookDetail_TRAndSP_TaoLun_Entity entity) {
		if (!mIsBookDetail) {
			Intent intent = new Intent("com.soltedex.reader."
					+ "module.tabmodule.bookreview."
					+ "Fragment_Discussion_Chat");
			intent.setPackage(mActivity.getPackageName());
			intent.putExtra("level", mLevel1);
			intent.putExtra("group", mGroupId);
			intent.putExtra("level1_entity", entity);
			mActivity.sendBroadcast(intent);
		} else {
			Intent intent = new Intent("com.soltedex.reader."
					+ "module.tabmodule.bookreview."
					+ "Fragment_Discussion_Chat1000");
			intent.setPackage(mActivity.getPackageName());
			intent.putExtra("level", mLevel1);
			intent.putExtra("group", mGroupId);
			intent.putExtra("level1_entity", entity);
			mActivity.sendBroadcast(intent);
		}
	}

	// 回复成功广播通知详情
	private void sendReplyBroacast(BookDetail_Taolun_Level1_Entity entity) {
		Intent intent = new Intent();
		if (!mIsBookDetail) {
			intent.setAction("com.soltedex.reader."
					+ "module.tabmodule.bookreview."
					+ "Fragment_Discussion_Chat");
		} else {
			intent.setAction("com.soltedex.reader."
					+ "module.tabmodule.bookreview."
					+ "Fragment_Discussion_Chat1000");
		}

		intent.setPackage(mActivity.getPackageName());
		intent.putExtra("level", mLevel1);
		intent.putExtra("group", mGroupId);
		intent.putExtra("level1_entity_2", entity);
		mActivity.sendBroadcast(intent);
	}

	// 发送聊天成功广播通知同会话页面
	private void sendChatBroacast(String msg) {
		Intent sendError = new Intent("com.soltedex.reader."
				+ "module.person.Personal_chat_activity");
		sendError.setPackage(mActivity.getPackageName());
		sendError.putExtra("IsSuccessful", true);
		sendError.putExtra("SendMsg", msg);
		mActivity.sendBroadcast(sendError);
	}

	private int getEditTextCursorIndex(EditText mEditText) {
		return mEditText.getSelectionStart();
	}

	/**
	 * Inserts at the selection start, then replaces the whole text with the strToSmiley result so
	 * codes show as images. Because the text is replaced, the cursor is then moved to the end,
	 * even when the code was inserted mid-text.
	 */
	private void insertText(EditText mEditText, String text) {
		mEditText.getText().insert(getEditTextCursorIndex(mEditText), text);
		// 获取emotion
		mEditText.setText(mSmileyParser.strToSmiley(mEditText.getText()));
		CharSequence info = mEditText.getText();
		// The cast holds because an EditText's text is an Editable, which is Spannable.
		Spannable spanText = (Spannable) info;
		Selection.setSelection(spanText, info.length());
	}

	// 判断当前输入框的状况
	private boolean isCorrent() {
		if (TextUtils.isEmpty(mEditText.getText().toString())) {
			if (mType == 0) {
				ToastUtil.showToast(mActivity, "请输入评论内容！");
			} else {
				ToastUtil.showToast(mActivity, "请输入消息内容！");
			}
			return false;
		}

		if (mSharePreferences.getLoginUserEntity() == null) {
			jumpToLoginPage();
			return false;
		}
		InputMethodUtils.hideKeyboard(mActivity);
		mLinearLayout.setVisibility(View.GONE);
		mIsShow = false;
		return true;
	}

	// 当用户没有登录的时候将会调转到登录页面
	private void jumpToLoginPage() {
		JumpLogic.JumpToLoginActivity(mActivity);
	}

	// 第一层评论
	private void sendComment() {
		RequestParams requestParams = new RequestParams(
				HttpRequest.HttpMethod.POST);
		requestParams.addBodyParameter("userId", mSharePreferences
				.getLoginUserEntity().UserId);
		requestParams.addBodyParameter("title", "unknow");
		requestParams.addBodyParameter("content", mEditText.getText()
				.toString());
		requestParams.addBodyParameter("isAuthor", IsAuthor + "");
		requestParams.addBodyParameter("id", mId);
		GlobalMethods.addDeviceInfo(mActivity, requestParams, true);
		
		mSyncUtil.send(Urls.TAOLUN_SEDN_COMMEN,
				BookDetail_ShuPing_Send_Response.class, requestParams,
				new SyncUtil.TaskCallBack<BookDetail_ShuPing_Send_Response>() {

					@Override
					public void onStart() {
						GlobalMethods.showProgress(mActivity);
					}

					@Override
					public void onSuccess(BookDetail_ShuPing_Send_Response t) {
						GlobalMethods.closeProgress(mActivity);
						if (t != null && t.data != null && t.isCodeOk()) {
							ToastUtil.showToast(mActivity, "评论成功！");
							sendReplyBroacast(t.data);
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
	//编辑私信发送
	private void sendEditorChatMessage(){
		String message = mEditText.getText().toString();
		if(message.length() > 100){
			ToastUtil.showToast(mActivity, "聊天信息不能超过100字！");
			return;
		}
		HttpClient.getInstanceNew().sendMsgToZEditor(
				mSharePreferences.getLoginUserEntity().UserId,
				mTargetUserId, message)
				.compose(TransformUtils.defaultSchedulers())
				.subscribe(new SimpleSubscriber<BaseResponse>(){
					@Override
					public void onStart() {
						super.onStart();
						GlobalMethods.showProgress(mActivity);
					}

					@Override
					public void onNext(BaseResponse t) {
						super.onNext(t);
						GlobalMethods.closeProgress(mActivity);
						if(t != null && t.isCodeOk()){
							ToastUtil.showToast(mActivity, "发送成功！");
							String content = mEditText.getText().toString()
									.trim();
							sendChatBroacast(content);
							successful();
						}else{
							ToastUtil.showToast(mActivity, "发送失败:"+(t != null ? t.msg : ""));
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						GlobalMethods.closeProgress(mActivity);
						ToastUtil.showToast(mActivity, e.getMessage());
					}
				});
	}
	
	
	
	
	//一般私信发送
	private void sendChatToUser() {
		String message = mEditText.getText().toString();
		if(message.length() > 100){
			ToastUtil.showToast(mActivity, "聊天信息不能超过100字！");
			return;
		}
		RequestParams requestParams = new RequestParams(
				HttpRequest.HttpMethod.POST);
		requestParams.addBodyParameter("userId", mSharePreferences
				.getLoginUserEntity().UserId);
		requestParams.addBodyParameter("sendMsg", mEditText.getText()
				.toString());
		requestParams.addBodyParameter("targetUserId", mTargetUserId);

		mSyncUtil.send(Urls.PERSONAL_SEND_CHAT_MSG, BaseResponse.class,
				requestParams, new SyncUtil.TaskCallBack<BaseResponse>() {

					@Override
					public void onStart() {
						GlobalMethods.showProgress(mActivity);
					}

					@Override
					public void onSuccess(BaseResponse t) {
						GlobalMethods.closeProgress(mActivity);
						if (t != null && t.isCodeOk()) {
							ToastUtil.showToast(mActivity, "发送成功！");
							String content = mEditText.getText().toString()
									.trim();

							sendChatBroacast(content);
							successful();
						} else {
							ToastUtil.showToast(mActivity, "发送失败:"+(t != null ? t.msg : ""));
						}
					}

					@Override
					public void onFailure(NetState netState) {
						GlobalMethods.closeProgress(mActivity);
						ToastUtil.showToast(mActivity, netState.getMsg());
					}
				});
	}

	// 回复帖子
	private void sendReplyToTiezi() {
		RequestParams requestParams = new RequestParams(
				HttpRequest.HttpMethod.POST);
		requestParams.addBodyParameter("userId", mSharePreferences
				.getLoginUserEntity().UserId);
		requestParams.addBodyParameter("isAuthor", IsAuthor + "");
		requestParams.addBodyParameter("content", mEditText.getText()
				.toString());
		requestParams.addBodyParameter("parentId", mLevel1 != 0 ? mParentId
				: "0");
		requestParams.addBodyParameter("BbsId", mIsBookDetail ? mCommentId
				: mId);
		requestParams.addBodyParameter("quoteId",
				mIsBookDetail ? mParentId : mLevel1 != 0 ? mCommentId : "0");

		mSyncUtil.send(Urls.SOCIETY_SEND_JG_TIEZI_HUIFU,
				Taolun_Send_Reply_Response.class, requestParams,
				new SyncUtil.TaskCallBack<Taolun_Send_Reply_Response>() {

					@Override
					public void onStart() {
						GlobalMethods.showProgress(mActivity);
					}

					@Override
					public void onSuccess(Taolun_Send_Reply_Response t) {
						GlobalMethods.closeProgress(mActivity);
						if (t != null && t.data != null && t.isCodeOk()) {
							// Marks the returned reply as from the post owner when the poster's
							// UserId equals the entity's AuthorId, before the reply is broadcast.
							if (mSharePreferences.getLoginUserEntity().UserId
									.equals(mEntity.AuthorId)) {
								t.data.IsLouzhu = "1";
							}
							sendReplyBroacast(t.data);
							ToastUtil.showToast(mActivity, "回复成功！");
							// A separate broadcast, scoped to this package, that signals a
							// reply-count update.
							mActivity.sendBroadcast(new Intent(
									"com.8kana.updataReplyNums")
									.setPackage(mActivity.getPackageName()));
							successful();
						} else {
							ToastUtil.showToast(mActivity, "回复失败！");
						}
					}

					@Override
					public void onFailure(NetState netState) {
						GlobalMethods.closeProgress(mActivity);
						ToastUtil.showToast(mActivity, netState.getMsg());
					}
				});
	}

	// 成功刷新界面
	private void successful() {
		mEditText.setText("");
		mEditText.setHint(mActivity.getResources().getString(
				R.string.taolun_send_hint));
		mLevel1 = 0;
	}

	/**
	 * Closes the identity popup if present, validates, then routes by mode: private messages by
	 * the editor flag, mode 2 to post replies, book review at level 0 to sendComment, and every
	 * other case to the discussion reply built inline.
	 */
	private void sendReply() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (!isCorrent())
			return;

		if (mType == 1) {// 私信
			if(isEditorChat){//编辑模式
				sendEditorChatMessage();
			}else{//其他用户私信模式
				sendChatToUser();
			}
		} else if (mType == 2) {// 回复帖子
			sendReplyToTiezi();
		} else if (mIsBookDetail && mLevel1 == 0) {
			sendComment();
		} else {
			// Inline reply for discussion-circle sends and book-review replies; fields follow the
			// same rules as sendReplyToTiezi, with commentId in place of BbsId. Example: book
			// review with mLevel1 1 sends parentId mParentId, commentId mCommentId and quoteId
			// mParentId.
			RequestParams requestParams = new RequestParams(
					HttpRequest.HttpMethod.POST);
			requestParams.addBodyParameter("userId", mSharePreferences
					.getLoginUserEntity().UserId);
			requestParams.addBodyParameter("isAuthor", IsAuthor + "");
			requestParams.addBodyParameter("content", mEditText.getText()
					.toString());
			requestParams.addBodyParameter("parentId", mLevel1 != 0 ? mParentId
					: "0");
			requestParams.addBodyParameter("commentId", mIsBookDetail ? mCommentId
					: mId);
			
			requestParams.addBodyParameter("quoteId",
					mIsBookDetail ? mParentId : mLevel1 != 0 ? mCommentId : "0");

			mSyncUtil.send(Urls.TAOLUN_SEDN_OTHER,
					Taolun_Send_Reply_Response.class, requestParams,
					new SyncUtil.TaskCallBack<Taolun_Send_Reply_Response>() {

						@Override
						public void onStart() {
							GlobalMethods.showProgress(mActivity);
						}

						@Override
						public void onSuccess(Taolun_Send_Reply_Response t) {
							GlobalMethods.closeProgress(mActivity);
							if (t != null && t.data != null && t.isCodeOk()) {
								sendReplyBroacast(t.data);
								ToastUtil.showToast(mActivity, "回复成功！");
								successful();
							} else {
								ToastUtil.showToast(mActivity, "回复失败！");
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
	 * Private messages skip the identity choice. Otherwise a logged-in author picks an identity in
	 * the popup, whose choice triggers the send, and anyone else sends at once as a reader (0).
	 * Callers reach this only with a logged-in user.
	 */
	private void setIsAuthor() {
		if (mType == 1) {
			sendReply();
			return;
		}
		boolean IsThisAuthor = AppSP.getInstance(mActivity)
				.getLoginUserEntity().IsAuthor;
		if (IsThisAuthor) {
			showPopWindow();
		} else {
			IsAuthor = 0;
			sendReply();
		}
	}

	/**
	 * Builds a focusable popup with author and reader radio buttons; checking either sets IsAuthor
	 * and sends right away, and sendReply then dismisses the popup. Each call inflates a new popup
	 * and replaces the field.
	 */
	private void showPopWindow() {
		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.popwindow_setauthor_layout, null);
		RadioGroup rg = (RadioGroup) contentView.findViewById(R.id.rank_select_rg);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.author:// 作者
					IsAuthor = 1;
					break;
				case R.id.reader:// 读者
					IsAuthor = 0;
					break;
				}
				sendReply();
			}
		});

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		// Returning false passes every touch on to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rank_img_pop));
		// Places the popup one button width left of the send button and two button heights above
		// its top, in window coordinates; a 40 by 40 button at (600, 1000) puts it at (560, 920).
		int[] location = new int[2];
		mSend.getLocationInWindow(location);
		// 设置popupWindow显示的位置，参数依次是参照View，gravity，x坐标，y坐标
		popupWindow.showAtLocation(mSend, Gravity.NO_GRAVITY, location[0]
				- mSend.getWidth(), location[1] - mSend.getHeight() * 2);
	}
}
