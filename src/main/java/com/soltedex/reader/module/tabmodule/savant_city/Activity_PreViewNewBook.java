/*
 * Shows a read-only preview of a new book passed in the "NewBook" intent extra: the author's
 * avatar and name, the creation time, the title, two description texts and a sample chapter loaded
 * into a WebView. The title bar, all fields and the web page are set only when the extra is
 * present. Without it, the injected views keep their layout defaults.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
* @ClassName: Activity_PreViewNewBook 
* 预览新书
*
 */
public class Activity_PreViewNewBook extends BaseActivity {

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView mGoBack;
	@ViewInject(R.id.Title__TextView)
	private TextView mTitle;
	@ViewInject(R.id.PreView_NewBookCheck_auto_image)
	private RoundImageView auto_image;
	@ViewInject(R.id.PreView_NewBookCheck_auto_name)
	private TextView auto_name;
	@ViewInject(R.id.PreView_NewBookCheck_CreateTime)
	private TextView CreateTime;
	@ViewInject(R.id.PreView_NewBookCheck_BookName)
	private TextView BookName;
	@ViewInject(R.id.PreView_NewBookCheck_BookDesc)
	private TextView NoteForMobile;
	
	@ViewInject(R.id.PreView_NewBookCheck_BookDescription)
	private TextView BookDesc;
	
	// 样章
	@ViewInject(R.id.PreView_NewBookCheck_BookExample)
	private WebView BookExample;
	
	
	/**
	 * Set once in initData; null when the launching intent carries no "NewBook" extra.
	 */
	private Savant_NewBook_Entity newBook;
	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_previewnewbook;
	}

	@Override
	protected void initViews() {
		
		// Only injects views here; their contents depend on the intent and are filled in initData.
		ViewUtils.inject(this);
	}
	
	@Override
	protected void initData() {
		newBook = (Savant_NewBook_Entity) getIntent().getSerializableExtra("NewBook");
		if (newBook != null) {
			
			mGoBack.setVisibility(View.VISIBLE);
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText("书评审核");
			
			BookName.setText(newBook.BookName);
			GlobalMethods.setImageView(newBook.BookAuthorAvator, auto_image);
			auto_name.setText(newBook.BookAuthorName);
			CreateTime.setText("创建时间："+newBook.CreateTime);
			// NoteForMobile goes into the view bound to the BookDesc id, while BookDesc fills the
			// BookDescription view.
			NoteForMobile.setText(newBook.NoteForMobile);
			BookDesc.setText(newBook.BookDesc);
			try {
                //获取当前手机屏幕的宽度（dp），减去边距后传给样章页面
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int widthPixels = metrics.widthPixels;
                // Converts pixels to dp by dividing by density, then subtracts 20 dp for margins;
                // for example, 1080 px at density 3.0 gives 360 - 20 = 340, which is sent as
                // width=340.
                int dp = (int) (widthPixels/metrics.density -20);
                BookExample.getSettings().setJavaScriptEnabled(true);
			//设置横向滚动条不显示
                BookExample.setHorizontalScrollBarEnabled(false);     
                // The width is joined with '&' as an extra query parameter after what BookExample
                // already holds. Any exception in this block is swallowed, so a failure leaves the
                // WebView blank while the text fields stay filled.
                BookExample.loadUrl(newBook.BookExample+"&width="+dp);
            } catch (Exception e) {
            }
		}
	}

	@OnClick({R.id.GoBack__ImageButton})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.GoBack__ImageButton:
			finish();
			break;

		default:
			break;
		}
		
	}

}
