/*
 * Shows a paged, pull-to-refresh list of books for one category passed in the launching intent,
 * filtered by a type chosen in a radio group. initData relies on the views injected in initViews:
 * it reads the category, wires the listeners and asks CategoryBookLoader for page 1. The loader
 * replies through handler, which feeds setBookList. The fields page, type and firstLoad are shared
 * by the refresh listeners, the type listener and the handler.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.world.Adapter.BookListAdapter;
import com.soltedex.reader.module.tabmodule.world.Entity.Book_Category_NewEntity;
import com.soltedex.reader.module.tabmodule.world.logic.CategoryBookLoader;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class Activity_NewCategory extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView goBackButton;
	
	@ViewInject(R.id.Title__TextView)
	private TextView titleView;
	
	@ViewInject(R.id.book_subClass)
	private RadioGroup subClassGroup;
	
	@ViewInject(R.id.book_type)
	private RadioGroup typeGroup;
	
	@ViewInject(R.id.book_category_list)
	private NewPullToRefreshListView categoryListView;
	
	private BookListAdapter bookAdapter;
	private Book_Category_NewEntity category;
	private CategoryBookLoader bookLoader;
	private String classId;
	/**
	 * Type code sent to the loader; TypeCheckListener replaces it with the code of the checked
	 * button.
	 */
	private String type = "3";
	/**
	 * One-based page last requested: pull-down resets it to 1, pull-up increments it, and the
	 * handler steps it back after a failed request beyond page 1.
	 */
	private int page = 1;
	private View emptyView ;
	/**
	 * True until a load succeeds; while true, errors dismiss the loading dialog and show an empty
	 * list instead of a toast, and each type change sets it again.
	 */
	private boolean firstLoad = true;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_category;
	}

	@Override
	protected void initViews() {
		ViewUtils.inject(this);
		goBackButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		// BOTH turns on pull-down for a refresh and pull-up for the next page.
		categoryListView.setMode(PullToRefreshBase.Mode.BOTH);
		subClassGroup.setVisibility(View.GONE);
		((RadioButton) typeGroup.getChildAt(0)).setChecked(true);
		// Inflated with no parent and hidden at once; setBookList shows it only when a later page
		// comes back empty.
		emptyView = LayoutInflater.from(this).inflate(R.layout.layout_not_contact, null);
		((TextView)emptyView.findViewById(R.id.my_shuping_desc1_txt)).setText("暂无此类型的书籍哦~");
		categoryListView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		goBackButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		bookLoader = new CategoryBookLoader(this,handler);
		// The launching intent must carry a Book_Category_NewEntity under "book_category", as
		// Fragment_Category puts it; its ClassId keys every request.
		category = (Book_Category_NewEntity) getIntent().getSerializableExtra("book_category");
		titleView.setText(category.ClassName);
		classId = category.ClassId;
		categoryListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				bookLoader.loadCategoryBooks(classId, type, page+"");;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If this request fails, the handler decrements page, so the next pull-up asks for
				// the same page again; for example, page 3 fails and page drops back to 2.
				page++;
				bookLoader.loadCategoryBooks(classId, type, page+"");;
				
			}
			
		});
		
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pull-to-refresh list counts its header row in position, so position-1 is the
				// adapter index.
				BookNavigator.openBookDetail(Activity_NewCategory.this, ((Book_Attribute_Entity) bookAdapter.getItem(position-1)).BookId, false);
			}});
		
		CommonHelper.showLoadingDialog(this);
		// The listener is attached after the first button was checked in initViews, so that check
		// starts no extra load.
		typeGroup.setOnCheckedChangeListener(new TypeCheckListener());
		bookLoader.loadCategoryBooks(classId, type, page+"");
		
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stops the refresh indicator for every message, success or failure.
			categoryListView.onRefreshComplete();
			switch(msg.what){
				// 请求出错，提示返回的信息
				case -1002:
					if(firstLoad){
						CommonHelper.dismissLoadingDialog(Activity_NewCategory.this);
						setBookList(new ArrayList<Book_Attribute_Entity>());
					}else{
						ToastUtil.show(Activity_NewCategory.this, msg.obj.toString());
					}
					// Undoes the pull-up increment so a failed page can be retried, while page 1
					// is never lowered.
					if(page>1)
						page--;
					break;
				// 网络异常或超时
				case -1001:
					if(firstLoad){
						CommonHelper.dismissLoadingDialog(Activity_NewCategory.this);
						setBookList(new ArrayList<Book_Attribute_Entity>());
					}else{
						ToastUtil.show(Activity_NewCategory.this, "网络连接异常或超时，请稍后再试！");
					}
					if(page>1)
						page--;
					break;
				// 书籍列表加载成功
				case 6002:
					// The list is one page of books; the current page value decides in setBookList
					// whether it replaces or extends the list.
					List<Book_Attribute_Entity> bookList = (List<Book_Attribute_Entity>) msg.obj;
					setBookList(bookList);
					if(firstLoad){
						CommonHelper.dismissLoadingDialog(Activity_NewCategory.this);
						firstLoad = false;
					}
					break;
			}
		};
	};
	/**
	 * 设置列表控件的adapter
	 * @param bookList
	 */
	private void setBookList(List<Book_Attribute_Entity> bookList){
		// Stamps every book with the current classId before it reaches the adapter.
		if(bookList!=null&&bookList.size()>0)
			for(int i=0;i<bookList.size();i++)
				bookList.get(i).BookSubClassId = classId;
		// The first call only creates the adapter with this list; later calls clear it when page
		// is 1 (a refresh or type change), toggle the empty view on the page size, then append.
		if(bookAdapter==null){
			bookAdapter = new BookListAdapter(this, R.layout.jingpinjiazuo_item, bookList, true);
			categoryListView.setAdapter(bookAdapter);
		}else{
			if(page==1)
				bookAdapter.clearData();
			if(bookList.size()==0)
				emptyView.setVisibility(View.VISIBLE);
			else
				emptyView.setVisibility(View.GONE);
			bookAdapter.addData(bookList);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.GoBack__ImageButton:
				finish();
				break;
		}
	}
	
	/**
	 * Maps each button id to its type code and reloads from page 1 behind the loading dialog; an
	 * id not listed keeps the previous type but still reloads.
	 */
	class TypeCheckListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch(checkedId){
				case R.id.book_type3:type = "3";break;
				case R.id.book_type1:type = "1";break;
				case R.id.book_type2:type = "2";break;
				case R.id.book_type4:type = "4";break;
				case R.id.book_type5:type = "5";break;
			}
			CommonHelper.showLoadingDialog(Activity_NewCategory.this);
			firstLoad = true;
			page = 1;
			bookLoader.loadCategoryBooks(classId, type, page+"");;
		}
	}
 
}
