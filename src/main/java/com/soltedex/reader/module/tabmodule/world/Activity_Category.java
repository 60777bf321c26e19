/*
 * Lists the books of one category passed in the intent, filtered by a sub-category radio group and
 * a type radio group, with pull-to-refresh paging in both directions. Every request goes through
 * CategoryBookLoader with the current categoryId, subCategoryId, typeFilter and pageIndex, and
 * results come back to handler, which feeds showBooks. Changing either radio group resets paging
 * and sets firstLoad, which decides whether the loading indicator is hidden and whether a failure
 * shows an empty list or a toast.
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
import com.soltedex.reader.module.tabmodule.world.request.CategoryBookLoader;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class Activity_Category extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView backButton;
	@ViewInject(R.id.Title__TextView)
	private TextView titleView;
	@ViewInject(R.id.book_subClass)
	private RadioGroup subClassGroup;
	@ViewInject(R.id.book_type)
	private RadioGroup typeGroup;
	@ViewInject(R.id.book_category_list)
	private NewPullToRefreshListView bookListView;

	private BookListAdapter bookAdapter;

	private CategoryBookLoader bookRequest;

	private View emptyView;
	private Book_Category_NewEntity categoryInfo;

	private String subCategoryId;
	/**
	 * Type filter sent with each request; it starts at "3", the same value book_type3 sets in the
	 * checked listener.
	 */
	private String typeFilter = "3";
	private String categoryId;

	private int pageIndex = 1;

	private boolean firstLoad = true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_category;
	}

	@Override
	protected void initViews() {
		// Fills the @ViewInject fields, so it has to run before any of them is used below.
		ViewUtils.inject(this);

		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);

		// 上下都可以刷新

		bookListView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		// 设置默认
		RadioButton button = (RadioButton) subClassGroup.getChildAt(0);
		// Listeners for both groups are set only in initData, so when this method runs first these
		// default checks start no request.
		button.setChecked(true);
		((RadioButton) typeGroup.getChildAt(0)).setChecked(true);

		// 无数据时显示的页面
		emptyView = LayoutInflater.from(this).inflate(
				R.layout.layout_not_contact, null);
		((TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt))
				.setText("暂无此类型的书籍哦~");
		// The empty view starts hidden; once the adapter exists, showBooks sets its visibility
		// from each batch.
		bookListView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		bookRequest = new CategoryBookLoader(this, handler);

		// Expects a Book_Category_NewEntity under the "book_category" extra; without one, the next
		// line throws a NullPointerException.
		categoryInfo = (Book_Category_NewEntity) getIntent()
				.getSerializableExtra("book_category");
		titleView.setText(categoryInfo.NewBookClassName);
		categoryId = categoryInfo.NewBookClassId;

		if (categoryInfo.child_category != null) {
			// Child i fills radio button i + 1, so child_category must have fewer entries than the
			// group has children, or getChildAt returns null and the cast call fails.
			for (int i = 0; i < categoryInfo.child_category.size(); i++) {
				// For this one category name each label is cut to its first three characters,
				// which needs every child name to be at least three long, and the whole group is
				// hidden.
				if (categoryInfo.NewBookClassName.equals("不正常")) {
					((RadioButton) subClassGroup.getChildAt(i + 1))
							.setText(categoryInfo.child_category.get(i)
									.substring(0, 3));
					subClassGroup.setVisibility(View.GONE);
					((RadioButton) subClassGroup.getChildAt(i + 1))
							.setVisibility(View.VISIBLE);
				} else {
					((RadioButton) subClassGroup.getChildAt(i + 1))
							.setText(categoryInfo.child_category.get(i));
					((RadioButton) subClassGroup.getChildAt(i + 1))
					.setVisibility(View.VISIBLE);
				}
			}
		} else {
			subClassGroup.setVisibility(View.GONE);
		}

		// 上下都可以刷新
		bookListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down always restarts at page 1 so showBooks clears the list before
						// adding.
						pageIndex = 1;

						bookRequest.loadCategoryBooks(categoryId, subCategoryId, typeFilter,
								pageIndex + "");

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Raised before the request; a failure after the first load lowers it
						// again, so the next pull-up retries the same page.
						pageIndex++;
						bookRequest.loadCategoryBooks(categoryId, subCategoryId, typeFilter,
								pageIndex + "");

					}
				});

		bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The click position is one ahead of the adapter index, so the first book sits at
				// position 1 and maps to item 0.
				BookNavigator.openBook(Activity_Category.this,
						((Book_Attribute_Entity) bookAdapter.getItem(pos - 1)).BookId,
						false);

			}
		});

		CommonHelper.showLoading(this);
		// Listeners are attached after the defaults were checked, and the first request goes out
		// with subCategoryId null and typeFilter "3".
		subClassGroup.setOnCheckedChangeListener(new CategoryCheckedListener());
		typeGroup.setOnCheckedChangeListener(new CategoryCheckedListener());

		bookRequest.loadCategoryBooks(categoryId, subCategoryId, typeFilter, pageIndex + "");
	}

	private void showBooks(List<Book_Attribute_Entity> books) {
		// The first call creates the adapter with the batch as given; only later calls clear on
		// page 1 and update the empty view.
		if (bookAdapter == null) {
			bookAdapter = new BookListAdapter(this, R.layout.jingpinjiazuo_item,
					books, true);
			bookListView.setAdapter(bookAdapter);
		} else {
			if (pageIndex == 1) {
				bookAdapter.clearData();
			}
			// Visibility follows only the size of this batch.
			if(books.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
			bookAdapter.addData(books);

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends the pull-to-refresh animation, while the loading indicator is
			// hidden only on paths where firstLoad is true.
			bookListView.onRefreshComplete();
			switch (msg.what) {
			// 分类书籍数据
			case 6002:

				List<Book_Attribute_Entity> books = (List<Book_Attribute_Entity>) msg.obj;



				showBooks(books);

				if (firstLoad) {
					CommonHelper.hideLoading(Activity_Category.this);
					firstLoad = false;
				}

				break;

			// 网络异常
			case -1001:
				// While firstLoad is true a failure hides the indicator and shows an empty list;
				// firstLoad is not cleared here, so it stays true until a load succeeds.
				if (firstLoad) {
					CommonHelper.hideLoading(Activity_Category.this);
					showBooks(new ArrayList<Book_Attribute_Entity>());
				} else {
					// Undoes the page raised by a failed pull-up, never going below 1.
					if (pageIndex > 1) pageIndex--;
					ToastUtil.show(Activity_Category.this, "网络连接异常或超时，请稍后再试！");
				}
				break;

			// 请求失败
			case -1002:
				if (firstLoad) {
					CommonHelper.hideLoading(Activity_Category.this);
					showBooks(new ArrayList<Book_Attribute_Entity>());
				} else {
					if (pageIndex > 1) pageIndex--;
					ToastUtil.show(Activity_Category.this, msg.obj.toString());
				}
			}
		}
	};

	class CategoryCheckedListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			switch (arg1) {
			case R.id.book_subClass1:
				// book_subClass1 clears the sub-category filter; the other sub-class buttons
				// derive an id from the category.
				subCategoryId = null;
				break;
			case R.id.book_subClass2:
				// Sub-category ids append a two-digit suffix to the category id, so category "12"
				// gives "1201" here and "1202" for book_subClass3.
				subCategoryId = categoryInfo.NewBookClassId + "01";
				break;

			case R.id.book_subClass3:
				subCategoryId = categoryInfo.NewBookClassId + "02";
				break;

			case R.id.book_subClass4:
				subCategoryId = categoryInfo.NewBookClassId + "03";
				break;

			case R.id.book_type3:
				typeFilter = "3";
				break;

			case R.id.book_type1:
				typeFilter = "1";
				break;

			case R.id.book_type2:
				typeFilter = "2";
				break;

			case R.id.book_type4:
				typeFilter = "4";
				break;
			case R.id.book_type5:
				typeFilter = "5";
				break;
			}

			// Any filter change restarts from page 1 with firstLoad set, so the result replaces
			// the list and a failure shows an empty list rather than a toast.
			CommonHelper.showLoading(Activity_Category.this);
			firstLoad = true;
			pageIndex = 1;
			bookRequest.loadCategoryBooks(categoryId, subCategoryId, typeFilter, pageIndex
					+ "");
		}

	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.GoBack__ImageButton:
			this.finish();
			break;
		}

	}
}
