/*
 * Builds the reply bar used to post a comment on a theme, a reply to a post, or a private message,
 * with an emoji grid and an optional reader-or-author choice. One of three static factories sets
 * the mode fields. onCreateView then registers ReplyReceiver, whose broadcasts set which floor and
 * comment the next reply targets. A send tap or the keyboard send action goes through
 * onSendClicked, possibly the author popup, then sendComment. sendComment validates the input and
 * picks the request from chatMode, isBbsMode and replyLevel. On success the result is broadcast
 * back to the list screens, and resetInput clears the text and returns replyLevel to 0.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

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

import com.base.util.KeyboardUtils;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.common.widge.MyEditText;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.ContentFormatter;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_TRAndSP_TaoLun_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookDetail_Taolun_Level1_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_ShuPing_Send_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.Taolun_Send_Reply_Response;
import com.soltedex.reader.module.tabmodule.community.Entity.Society_JG_TieZi_Entity;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetState;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 讨论组评论界面
 */
@SuppressLint("InflateParams")
public class Fragment_Discussion_Chat extends Fragment{
	
	private Activity activity;
	private View rootView;
	private UserManager userManager;
	private HttpClient netClient = HttpClient.getInstance();
	//表情部分
	private ContentFormatter emotionHelper;//表情助手
	private boolean emotionShown =false;//表情列表是否已显示
	private ImageView emotionButton,sendButton;//表情按钮、发送按钮
	private LinearLayout emotionLayout;//表情容器
	private GridView emotionGrid;//表情列表
	private String[] emotionCodes;//表情描述
	/**
	 * Number of emoji drawables looked up by name and the size of emotionCodes; with 25 the names
	 * run from em01_1 to em01_25.
	 */
	private int emotionCount = 25;//表情数目
	private MyEditText inputEdit;// 输入内容文本框
	private boolean pendingSend;
	/**
	 * Starts as "0" until ReplyReceiver sets it; ReplyReceiver stores null when the incoming
	 * intent has no "id" extra.
	 */
	private String replyId = "0",nickName;//被回复者的id（多级评论时指commentId，帖子评论时指BbsId）
	//0表示评论主题，大于0表示评论该楼层
	private int replyLevel = 0;
	private String parentId;//楼层id
	/**
	 * Echoed back as "group" in the outgoing broadcasts so the receiving list can locate the
	 * entry; ReplyReceiver stores -1 when the extra is missing.
	 */
	private int replyGroup = 0;
	private int chatMode = 0;//0:普通评论，1:消息,2:帖子回复
	
	/**
	 * Sent to the server as isAuthor; onSendClicked sets it to 0 for non-authors, and the popup's
	 * radio choice sets it for authors.
	 */
	private int authorType;//身份，0，读者，1，作者
	private PopupWindow authorPopup;//作者提示框
	private Society_JG_TieZi_Entity post;
	private ReplyReceiver replyReceiver;
	/**
	 * Besides routing broadcasts, this flag decides which ids fill BbsId/commentId and quoteId in
	 * the reply requests.
	 */
	private boolean isBbsMode = true;//false：500字评论，true：1000字评论
	
	private String themeId;//主题id
	private String targetUserId;//消息接收者

	/**
	 * @desc 构造一个评论主题的评论Fragment
	 * @param themeId
	 * @param gobal
	 * @return
	 */
	public static Fragment_Discussion_Chat a(String themeId, boolean gobal) {
		// Theme-comment factory: chatMode 0 with no post and no target user, so sendBbsReply and
		// sendPrivateMessage are not reached.
		Fragment_Discussion_Chat f =  new Fragment_Discussion_Chat();
		f.themeId = themeId;
		f.isBbsMode = gobal;
		f.chatMode = 0;
		return f;
	}
	
	/**
	 * @desc 构造一个评论帖子的评论Fragment
	 * @param post
	 * @param gobal
	 * @param chatMode
	 * @return
	 */
	public static Fragment_Discussion_Chat a(Society_JG_TieZi_Entity post, boolean gobal, int chatMode) {
		// themeId is copied from the post, and chatMode is taken as given; only mode 2 leads to
		// sendBbsReply, which reads post.AuthorId on success.
		Fragment_Discussion_Chat f =  new Fragment_Discussion_Chat();
		f.themeId = post.ThemeId;
		f.isBbsMode = gobal;
		f.chatMode = chatMode;
		f.post = post;
		return f;
	}
	
	/**
	 * @desc 构造一个消息评论的Fragment
	 * @param targetUserId
	 * @return
	 */
	public static Fragment_Discussion_Chat a(String targetUserId) {
		// Private-message factory: chatMode 1 with no themeId, so only sendPrivateMessage uses
		// targetUserId.
		Fragment_Discussion_Chat f =  new Fragment_Discussion_Chat();
		f.targetUserId = targetUserId;
		f.chatMode = 1;
		return f;
	}
	
	/**
	 * Unregisters the receiver registered in onCreateView; any exception, such as one for a
	 * receiver that was never registered, is swallowed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			if(replyReceiver != null )
				getActivity().unregisterReceiver(replyReceiver);
		}catch(Exception ex){
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		activity = getActivity();
		// rootView is kept on the instance, so receiver registration and view setup run only on
		// the first onCreateView, and later calls return the same view.
		if(rootView == null){
			replyReceiver = new ReplyReceiver();
			// Listens for the reply requests that list screens send when a user picks a comment or
			// floor to answer.
			activity.registerReceiver(replyReceiver,
					new IntentFilter("com.soltedex.reader.module.tabmodule.bookshelf.frament_taolun"));
			rootView = inflater.inflate(R.layout.taolun_send_fragment, null);
			userManager = UserManager.getInstance(activity);
			ContentFormatter.init(activity);
			emotionHelper = ContentFormatter.getInstance();
			// Sized before initViews so that loadEmotionIcons can fill it by index.
			emotionCodes = new String[emotionCount];
			initViews();
		}
		return rootView;
	}
	
	private void initViews(){
		if(rootView != null){
			emotionButton = (ImageView)rootView.findViewById(R.id.taolun_emotion_img);
			sendButton = (ImageView)rootView.findViewById(R.id.taolun_send_img);
			sendButton.setFocusable(true);
			inputEdit = (MyEditText)rootView.findViewById(R.id.taolun_edittext);
			emotionLayout = (LinearLayout)rootView.findViewById(R.id.emotion__LinearLayout);
			emotionGrid = (GridView)rootView.findViewById(R.id.taolao_gridview);

			emotionButton.setOnClickListener(clickListener);
			sendButton.setOnClickListener(clickListener);
			inputEdit.setOnEditorActionListener(editorActionListener);

			// loadEmotionIcons fills emotionCodes as a side effect, and the item listener later
			// reads that array by grid position.
			EmotionAdapter emotionAdapter = new EmotionAdapter(loadEmotionIcons());
			emotionGrid.setAdapter(emotionAdapter);
			emotionGrid.setOnItemClickListener(emotionItemListener);
		}
	}
	
	@SuppressLint("DefaultLocale")
	private List<Integer> loadEmotionIcons(){
		List<Integer> resourceIds = new ArrayList<Integer>();
		try {
			for(int i = 0; i< emotionCount;i++){
				String name = "em01_"+(i+1);
				Field field = R.drawable.class.getDeclaredField(name);
				if(field != null){
					int drawableId = field.getInt(null);
					resourceIds.add(drawableId);
					if(emotionCodes == null)
						emotionCodes = new String[emotionCount];
					emotionCodes[i] = "[" + name.toUpperCase() + "]";
				}
			}
		
		} catch (Exception e) {}
		
		return resourceIds;
	}
	
	/**
	 * @desc 广播回复实体对象
	 * @param entity
	 */
	private void broadcastTaolunEntity(BookDetail_TRAndSP_TaoLun_Entity entity) {
		
		// Both branches send the same extras, and only the action differs; it chooses whether the
		// 500-character or the 1000-character list receives the new entity under "level1_entity".
		if(!isBbsMode){//广播到500字评论
			Intent intent = new Intent(
					"com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat");
			intent.setPackage(activity.getPackageName());
			intent.putExtra("level", replyLevel);
			intent.putExtra("group", replyGroup);
			intent.putExtra("level1_entity", entity);
			activity.sendBroadcast(intent);
		}else{//广播到1000字评论
			Intent intent = new Intent(
					"com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat1000");
			intent.setPackage(activity.getPackageName());
			intent.putExtra("level", replyLevel);
			intent.putExtra("group", replyGroup);
			intent.putExtra("level1_entity", entity);
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * @desc 广播回复实体对象
	 * @param entity
	 */
	private void broadcastLevel1Entity(BookDetail_Taolun_Level1_Entity entity) {
		// Uses the same action routing as broadcastTaolunEntity, but puts the reply entity under
		// "level1_entity_2" so receivers can tell a floor reply from a new comment.
		Intent intent = new Intent();
		if(!isBbsMode){//广播到500字评论
			intent.setAction("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat");
		}else{
			intent.setAction("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat1000");
		}
		intent.putExtra("level", replyLevel);
		intent.putExtra("group", replyGroup);
		intent.setPackage(activity.getPackageName());
		intent.putExtra("level1_entity_2", entity);
		activity.sendBroadcast(intent);
	}

	/**
	 * @desc 广播私信
	 * @param msg
	 */
	private void broadcastPrivateMessage(String msg) {
		// Tells the chat screen about the sent message; IsSuccessful is fixed to true because the
		// only caller is the success branch.
		Intent intent = new Intent("com.soltedex.reader.module.person.Personal_chat_activity");
		intent.setPackage(activity.getPackageName());
		intent.putExtra("IsSuccessful", true);//默认发送成功
		intent.putExtra("SendMsg", msg);
		activity.sendBroadcast(intent);
	}
	
	/**
	 * Grid positions match emotionCodes indexes; each cell takes its description from the
	 * emotion_desc array at the same index, so that array needs at least as many entries as there
	 * are icons.
	 */
	private class EmotionAdapter extends BaseAdapter{
		String[] descriptions = activity.getResources().getStringArray(R.array.emotion_desc);
		List<Integer> emotionIds;
		
		public EmotionAdapter(List<Integer> emotionResourceIds){
			emotionIds = emotionResourceIds;
		}
		
		@Override
		public int getCount() {
			return emotionIds.size();
		}
		
		@Override
		public Object getItem(int position) {
			return emotionIds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView emotionImg;
			int imgId = (Integer)this.getItem(position);
			// Reuses the recycled ImageView when the GridView supplies one, and only creates a new
			// view otherwise.
			if(convertView == null){
				
				emotionImg = new ImageView(activity);
			}else{
				emotionImg = (ImageView)convertView;
			}
			emotionImg.setImageResource(imgId);
			
			emotionImg.setContentDescription(descriptions[position]);
			
			emotionImg.setPadding(10, 10, 10, 10);
			return emotionImg;
		}
		
	}
	
	private AdapterView.OnItemClickListener emotionItemListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Adds a trailing space after the code, for example "[EM01_3] ", so the next typed
			// text stays apart from the code.
			insertEmotion(inputEdit, emotionCodes[position]+" ");
		}
		
	};

	private void insertEmotion(EditText editText,String des){
		// Inserts at the selection start, then rewrites the whole text through parseEmotions so
		// codes show as images. The cursor is then moved to the end because setText drops the
		// earlier caret.
		editText.getText().insert(getCursorPosition(editText), des);
		editText.setText(emotionHelper.parseEmotions(editText.getText()));
		Selection.setSelection((Spannable) editText.getText(), editText.getText()
				.length());
	}
	
	private int getCursorPosition(EditText editText) {
		return editText.getSelectionStart();
	}

	/**
	 * Returns true only when the text is non-empty and a user is logged in, and on that path also
	 * hides the keyboard and the emoji panel. Empty text shows a toast naming a comment in mode 0
	 * and a message in any other mode; a missing user opens the login screen.
	 */
	private boolean validateInput(){
		if(TextUtils.isEmpty(inputEdit.getText().toString())){
			if(this.chatMode == 0)
				ToastUtil.show(activity, "请输入评论内容！");
			else
				ToastUtil.show(activity, "请输入消息内容！");
				
		}else{
			if(userManager.getUser() == null)
				openLogin();
			else{
				KeyboardUtils.hideKeyboard(activity);
				emotionLayout.setVisibility(View.GONE);
				emotionShown = false;
				return true;
			}
		}

		return false;
	}
	
	private void openLogin(){
		Intent openLoginIntent = new Intent();
		openLoginIntent.setClass(activity , TXZ_Login_Activity.class);
		activity.startActivity(openLoginIntent);
	}
	
	/**
	 * @desc 发表书评
	 */
	private void sendReview() {
		// Posts a new top-level review on the theme, with a fixed title and themeId as the id.
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("userId", userManager.getUser().UserId);
		params.addBodyParameter("title", "unknow");
		params.addBodyParameter("content", inputEdit.getText().toString());
		params.addBodyParameter("isAuthor", authorType + "");
		params.addBodyParameter("id", themeId);
		
		// Shared parameters are added only here; the private-message and reply requests do not
		// call this.
		CommonHelper.addCommonParams(activity, params, true);
		netClient.post(ApiUrls.SEND_REVIEW,BookDetail_ShuPing_Send_Response.class, params, new HttpClient.RequestCallback<BookDetail_ShuPing_Send_Response>() {
			
			@Override
			public void onStart() {
				CommonHelper.showLoading(activity);
			}

			@Override
			public void onSuccess(BookDetail_ShuPing_Send_Response response) {
				CommonHelper.dismissLoading(activity);
					
				if (response != null && response.data != null && response.isCodeOk()) {
					ToastUtil.show(activity, "评论成功！");
					broadcastTaolunEntity(response.data);
					resetInput();
				}else {
					ToastUtil.show(activity, "评论失败！");
				}
			}

			@Override
			public void onFailure(NetState state) {
				CommonHelper.dismissLoading(activity);
				ToastUtil.show(activity, state.getMsg());
			}
		});
	}
	
	/**
	 * @desc 发表私信
	 */
	private void sendPrivateMessage(){
		// The limit counts the raw characters, emoji codes included; for example each "[EM01_12] "
		// insertion adds 10 of the 100.
		if(inputEdit.getText().toString().length() > 100){
			ToastUtil.show(activity, "聊天信息不能超过100字！");
			return;
		}
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("userId", userManager.getUser().UserId);
		params.addBodyParameter("sendMsg", inputEdit.getText().toString());
		params.addBodyParameter("targetUserId", targetUserId);
		
		netClient.post(ApiUrls.SEND_MESSAGE,BaseResponse.class,
				params, new HttpClient.RequestCallback<BaseResponse>(){
			
			@Override
			public void onStart() {
				CommonHelper.showLoading(activity);
			}

			@Override
			public void onSuccess(BaseResponse response) {
				CommonHelper.dismissLoading(activity);
				if ( response != null && response.isCodeOk() ) {
					ToastUtil.show(activity, "发送成功！");
					// Reads the text before resetInput clears it; swapping the two calls would
					// broadcast an empty message.
					broadcastPrivateMessage(inputEdit.getText().toString().trim());
					resetInput();
				}else {
					ToastUtil.show(activity, "发送失败:" + (response != null ? response.msg : ""));
				}
			}

			@Override
			public void onFailure(NetState state) {
				CommonHelper.dismissLoading(activity);
				ToastUtil.show(activity, state.getMsg());
			}
		});
	}
	
	/**
	 * For post replies, parentId is "0" at level 0 and parentId otherwise. In bbs mode BbsId is
	 * replyId and quoteId is parentId; otherwise BbsId is themeId and quoteId is replyId, or "0"
	 * at level 0. For example, level 0 outside bbs mode sends parentId "0", BbsId themeId and
	 * quoteId "0".
	 */
	private void sendBbsReply(){
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("userId", userManager.getUser().UserId);
		params.addBodyParameter("isAuthor", authorType + "");
		params.addBodyParameter("content", inputEdit.getText().toString());
		params.addBodyParameter("parentId", replyLevel == 0 ? "0" : parentId);
		params.addBodyParameter("BbsId", isBbsMode ? replyId : themeId);
		params.addBodyParameter("quoteId", isBbsMode ? parentId : (replyLevel == 0 ? "0" : replyId)
				);
		
		netClient.post(ApiUrls.BBS_REPLY,Taolun_Send_Reply_Response.class, params,
				new HttpClient.RequestCallback<Taolun_Send_Reply_Response>() {
			
			@Override
			public void onStart() {
				CommonHelper.showLoading(activity);
			}

			@Override
			public void onSuccess(Taolun_Send_Reply_Response response) {
				
				CommonHelper.dismissLoading(activity);
					
				if (response != null &&  response.data != null  &&  response.isCodeOk()) {
					// Marks the new reply as coming from the thread starter when the sender's id
					// equals the post author's id; this needs post, which the post factory sets.
					if(userManager.getUser().UserId.equals(post.AuthorId))//如果该用户是楼主，把IsLouzhu设置为1
						response.data.IsLouzhu = "1";
					broadcastLevel1Entity(response.data);
					ToastUtil.show(activity,  "回复成功！");
					// A separate broadcast so that post screens refresh their reply count.
					activity.sendBroadcast(new Intent("com.8kana.updataReplyNums").setPackage(activity.getPackageName()));//更新帖子回复数
					resetInput();
				}else {
					ToastUtil.show(activity, "回复失败！");
				}
			}

			@Override
			public void onFailure(NetState state) {
				CommonHelper.dismissLoading(activity);
				ToastUtil.show(activity, state.getMsg());
			}
		});
	}
	
	/**
	 * Only replyLevel is reset; replyId, parentId and replyGroup keep their last values.
	 */
	private void resetInput(){
		inputEdit.setText("");
		inputEdit.setHint(activity.getResources().getString(R.string.taolun_send_hint));
		replyLevel = 0;
	}
	
	private void sendComment(){
		
		// Closes the author popup first, because a radio choice inside it calls this method.
		if(this.authorPopup != null)
			authorPopup.dismiss();
		
		if(validateInput()){
			
			if(this.chatMode == 1){
				sendPrivateMessage();
				return;
			}else if(this.chatMode == 2){
				sendBbsReply();
				return;
			}
			
			// Only a top-level comment in 1000-character mode goes to sendReview. Every other
			// mode-0 case posts to COMMENT_REPLY with the same id mapping as sendBbsReply, but
			// under commentId.
			if(this.isBbsMode && this.replyLevel == 0){
				sendReview();
			}else{
				RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
				params.addBodyParameter("userId", userManager.getUser().UserId);
				params.addBodyParameter("isAuthor", authorType + "");
				params.addBodyParameter("content", inputEdit.getText().toString());
				params.addBodyParameter("parentId", replyLevel == 0 ? "0" : parentId);
				params.addBodyParameter("commentId", isBbsMode ? replyId : themeId);
				params.addBodyParameter("quoteId", isBbsMode ? parentId : (replyLevel == 0 ? "0" : replyId)
						);
				
				netClient.post(ApiUrls.COMMENT_REPLY,Taolun_Send_Reply_Response.class, params,
						new HttpClient.RequestCallback<Taolun_Send_Reply_Response>() {
					
					@Override
					public void onStart() {
						CommonHelper.showLoading(activity);
					}

					@Override
					public void onSuccess(Taolun_Send_Reply_Response response) {
						
						CommonHelper.dismissLoading(activity);
							
						if (response != null &&  response.data != null  &&  response.isCodeOk()) {
							broadcastLevel1Entity(response.data);
							ToastUtil.show(activity,  "回复成功！");
							resetInput();
						}else {
							ToastUtil.show(activity, "回复失败！");
						}
					}

					@Override
					public void onFailure(NetState state) {
						CommonHelper.dismissLoading(activity);
						ToastUtil.show(activity, state.getMsg());
					}
				});
			}
		}
	}
	
	private class ReplyReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// getStringExtra gives null for missing keys, so a missing nickname shows as "null" in
			// the hint.
			replyLevel = intent.getIntExtra("level", 0);
			replyGroup = intent.getIntExtra("group", -1);
			parentId = intent.getStringExtra("parentId");
			replyId = intent.getStringExtra("id");
			nickName = intent.getStringExtra("nickName");
			inputEdit.setHint("回复" + nickName + "：");
			KeyboardUtils.showKeyboard(activity,inputEdit);
		}

	}
	
	private View.OnClickListener clickListener =new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.taolun_emotion_img:
					// Toggles the panel and hides the keyboard when the panel opens, so the two do
					// not overlap.
					emotionShown = !emotionShown;
					emotionLayout.setVisibility(emotionShown ? View.VISIBLE:View.GONE);
					if(emotionShown)
						KeyboardUtils.hideKeyboard(activity);
					break;
				case R.id.taolun_send_img:
					// Logged-out users go to login here, so onSendClicked can read the user
					// without a null check.
					if(UserManager.getInstance(activity).getUser() == null){
						BookNavigator.openLogin(activity);
					}else{
						onSendClicked();
					}
					break;
				default:
				break;
			}
		}
		
	};
	
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener(){

		@Override
		public boolean onEditorAction(TextView textView,
				int actionId, KeyEvent event) {
			switch(actionId){
				case EditorInfo.IME_ACTION_SEND:
					// With no user, sendComment runs directly, and validateInput opens login for
					// non-empty text; with a user, the author-check path runs.
					if(UserManager.getInstance(activity).getUser() == null)
						sendComment();
					else
						onSendClicked();
					return true;
					default:
					return false;
			}
		}
		
	};
	
	private void onSendClicked(){
		// Private messages skip the authorship step. Authors choose a role in the popup, whose
		// selection triggers the send, and everyone else sends as a reader.
		if(this.chatMode == 1)//私信类型则不判断回复者是否是作者
			sendComment();
		else if(UserManager.getInstance(activity).getUser().IsAuthor)
			showAuthorPopup();
		else{
			authorType = 0;
			sendComment();
		}
	}
	
	private void showAuthorPopup(){
		
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popwindow_setauthor_layout, null);
		RadioGroup rankSelectRg = (RadioGroup)contentView.findViewById(R.id.rank_select_rg);
		// Picking a radio button both sets authorType and sends at once, so there is no separate
		// confirm; tapping the already-checked button raises no change event.
		rankSelectRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				switch (checkedId) {
				case R.id.reader:
					authorType = 0;
					break;
					
				case R.id.author:
					authorType = 1;
					break;
				}
				sendComment();
				
			}
		});
		
		// A focusable popup sized to its content; the touch interceptor returns false so touches
		// reach the radio buttons.
		authorPopup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		authorPopup.setTouchable(true);
		authorPopup.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return false;// 这里如果返回true的话，touch事件将被拦截
			}
		});

		authorPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rank_img_pop));

		// Places the popup above and to the left of the send button, with x = button x − width and
		// y = button y − 2 × height. For example, a button at (600, 1200) sized 80×60 puts the
		// popup at (520, 1080).
		int[] location = new int[2];
		sendButton.getLocationInWindow(location);
		authorPopup.showAtLocation(sendButton, Gravity.NO_GRAVITY, location[0]
				- sendButton.getWidth(), location[1] - sendButton.getHeight()
				* 2);
	}
}
