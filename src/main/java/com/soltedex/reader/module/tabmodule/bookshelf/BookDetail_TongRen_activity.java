/*
 * Shows one fan-work (同人) post passed in through the intent: author, level, title with an optional
 * badge, coloured original-book name, cover image or media player, web content and reply count.
 * initViews injects the views and reads the entity, and initData then fills the views and adds a
 * comment-send fragment and a comment-list fragment. Pull-up on the scroll view loads the next
 * page of comments. Either of two clickable views closes the screen.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.AppActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookDetail_TongRen_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 亲友同人
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class BookDetail_TongRen_activity extends AppActivity{

	@ViewInject(R.id.bookdetail_tongren_web)
	private WebView mView;
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mBcakBtn;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.bookreview_adapter_auto_txt)
	private TextView mAuto;
	@ViewInject(R.id.bookreview_adapter_bookname_txt)
	private TextView mBookName;
	@ViewInject(R.id.bookreview_adapter_huifu_txt)
	private TextView mHuiFu;
	@ViewInject(R.id.bookreview_adapter_time_txt)
	private TextView mTime;
	@ViewInject(R.id.bookreview_adapter_level_txt)
	private TextView mLevel;
	@ViewInject(R.id.bookreview_adapter_auto_img)
	private ImageView mAutoImg;
	@ViewInject(R.id.bookreview_adapter_type_img)
	private ImageView mType;
	@ViewInject(R.id.bookreview_detail_title)
	private TextView mSPTitle;
	@ViewInject(R.id.pull_refresh_scrollview_tongren)
	private PullToRefreshScrollView mPullToRefresh;
	@ViewInject(R.id.bookdetail_tongren_img_top)
	private ImageView mTopImage;
	
	/**
	 * Post shown by this screen. It is null until initViews reads the intent extra, and initData
	 * dereferences it throughout, so initData must run after initViews.
	 */
	private BookDetail_TongRen_Entity mEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initViews(){
		ViewUtils.inject(BookDetail_TongRen_activity.this);
		mTitle.setVisibility(View.VISIBLE);
		mBcakBtn.setVisibility(View.VISIBLE);
		// initData reads this value without a null check, so the extra must be present when the
		// screen starts.
		mEntity = (BookDetail_TongRen_Entity) this.getIntent().getSerializableExtra("BOOKDETAIL_TONGREN_ARGMENT");
		// Pulling starts disabled; the comment list fragment below finds the same view.
		mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		// JavaScript is enabled for the content page that initData loads into this WebView.
		mView.getSettings().setJavaScriptEnabled(true);
	}
	
	@Override
	protected void initData() {
		//亲友同人评论列表碎片
		final FragmentTransaction transaction2 = this.getFragmentManager().beginTransaction();
		// Both fragments are keyed by TrCommentId; the list fragment also finds the scroll view so
		// pull-up can page it.
		final Book_detail_fragment_taolun_TrAndSp t_Fragment = Book_detail_fragment_taolun_TrAndSp.newInstance(mEntity.TrCommentId);
		Taolun_fragment_send t_Send = Taolun_fragment_send.newInstance(mEntity.TrCommentId, false);
		transaction2.add(R.id.tongren_sendtaolun_fl, t_Send);
		transaction2.add(R.id.tongren_huifu_fl, t_Fragment);
		transaction2.show(t_Fragment);
		// One transaction adds both fragments, and commit schedules it instead of running it at
		// once.
		transaction2.commit();
		//刷新
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			// Pull-down does nothing here. Only pull-up is handled.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Asks the comment list fragment for its next page.
				t_Fragment.LordMore();
			}
		});
		// The same title text id is reused below as the prefix of the time line.
		mTitle.setText(getString(mEntity.getTitleTextId()));
		// Status "2" on either field marks a badge post. When both are "2", the best-status badge
		// wins.
		if("2".equals(mEntity.TrBestStatus)||"2".equals(mEntity.TrGoodStatus)){
			mType.setVisibility(View.VISIBLE);
			// Only the badge case pads the title with leading spaces. The plain case uses TrTitle
			// as it is.
			mSPTitle.setText("         "+mEntity.TrTitle);
			mType.setImageResource("2".equals(mEntity.TrBestStatus)? R.drawable.bookdetail_tongren_shenzuo : R.drawable.bookdetail_tongren_jingping);
		}else{
			mSPTitle.setText(mEntity.TrTitle);
		}
		
		GlobalMethods.setImageView(mEntity.TrUserAvatar, mAutoImg);
		mAuto.setText(mEntity.TrUserName);
		mLevel.setText(mEntity.getLevelName());
		Drawable t_Drawable = getResources().getDrawable(mEntity.getLevel());
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size first.
		t_Drawable.setBounds(0, 0, t_Drawable.getMinimumWidth(), t_Drawable.getMinimumHeight());  
		mLevel.setCompoundDrawables(t_Drawable, null, null, null);
		mLevel.setCompoundDrawablePadding(10);
		mBookName.setText("原作《"+mEntity.TrBookName+"》");
		SpannableStringBuilder styleString=new SpannableStringBuilder(mBookName.getText().toString());
		ForegroundColorSpan t_color=new ForegroundColorSpan(Color.rgb(94, 177, 253));
		// Colours the text from 《 through 》. For example, book name 西游 gives 原作《西游》, so the start
		// is 2 and the end is 5 + 1 = 6, covering 《西游》.
		styleString.setSpan(t_color, mBookName.getText().toString().indexOf("《"),
					mBookName.getText().toString().indexOf("》") + 1,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mBookName.setText(styleString);
		mTime.setText(getString(mEntity.getTitleTextId())+"  "+GlobalMethods.getShowTime(mEntity.TrCreateTime));
		
		//加载网路图片
		if(mEntity.TrType.equals("6") || mEntity.TrType.equals("4")){
			if(mTopImage!=null)
			mTopImage.setVisibility(View.GONE);
			
			FragmentTransaction transaction4 = this.getFragmentManager().beginTransaction();
			if(mEntity.TrType.equals("4")){
				BookDetail_TongRen_fragment_music t_Music = BookDetail_TongRen_fragment_music.newInstance(mEntity.TrCoverPath,mEntity.TrFilePath);
				transaction4.add(R.id.bookdetail_tongren_musicorVideo, t_Music);
				transaction4.show(t_Music);
			}else{
				BookDetail_TongRen_fragment_video t_Video = BookDetail_TongRen_fragment_video.newInstance(mEntity.TrFilePath);
				transaction4.add(R.id.bookdetail_tongren_musicorVideo, t_Video);
				transaction4.show(t_Video);
			}
			transaction4.commit();
		}else{
			GlobalMethods.setImageView(mEntity.TrCoverPath, mTopImage);
		}
		
		//富文本显示
		try
		{
			DisplayMetrics dm = getResources().getDisplayMetrics();  
			// Screen width in dp, less 20. For example, 1080 px at density 3.0 gives 360 - 20 =
			// 340.
			int w_screen = (int)(dm.widthPixels/dm.density)-20;
			mView.setHorizontalScrollBarEnabled(false);
			// TrContent is loaded as a url, with the width appended as an extra query parameter.
			// Any exception here is swallowed, leaving the page unloaded.
			mView.loadUrl(mEntity.TrContent.trim()+"&width="+w_screen);
		}
		catch (Exception e){ }
		// A null or empty count shows as zero replies.
		if(TextUtils.isEmpty(mEntity.CommentSumNum)){
			mHuiFu.setText("0条");
		}else{
			mHuiFu.setText(mEntity.CommentSumNum+"条");
		}
	}
	
	/**
	 * 视图显示响应
	 * @param mView
	 */
	@OnClick({R.id.setting_info_rl, R.id.GoBack__ImageButton})
	private void onClick(View mView){
		// Both clickable views close the screen.
		switch (mView.getId()) {
		case R.id.setting_info_rl:
			finish();
			break;
		case R.id.GoBack__ImageButton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.bookdetail_tongren_activity_main;
	}

}
