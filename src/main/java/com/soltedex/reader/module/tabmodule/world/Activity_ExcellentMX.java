/*
 * Shows one of five recommended book lists, chosen by the WORLD_ACTIVITY_EXCELLENTMX_TYPE intent
 * extra, as a pull-to-refresh list whose pages come from CategoryBookLoader.loadRecommendBooks.
 * Replies reach handler, which ends the refresh, steps page back on failure and passes data to
 * showBooks, which replaces the rows on page 1 and appends otherwise.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.BookNavigator;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.tabmodule.world.Adapter.BookListAdapter;
import com.soltedex.reader.module.tabmodule.world.request.CategoryBookLoader;
import com.soltedex.reader.module.widget.NewPullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class Activity_ExcellentMX extends BaseActivity {

	@ViewInject(R.id.JXJZ_book_PullToRefreshListView)
	private NewPullToRefreshListView listView;

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView backButton;
	@ViewInject(R.id.Title__TextView)
	private TextView titleView;

	// 上下滚动加载
	private int page = 1;

	// 需要展示的图书
	private List<Book_Attribute_Entity> books;

	private BookListAdapter adapter;

	// 首次加载
	private boolean firstLoad = true;

	// 列表类型
	private int type;

	// 图书内容请求
	private CategoryBookLoader bookRequest;

	@Override
	protected void initViews() {

		// Must run first: it fills the @ViewInject fields used below.
		ViewUtils.inject(this);

		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);

		titleView.getPaint().setFakeBoldText(true);

		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one ahead of the adapter index, so position 1 opens item
				// 0.
				BookNavigator.openBook(Activity_ExcellentMX.this,
						((Book_Attribute_Entity) adapter.getItem(position-1)).BookId, false);

			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity_ExcellentMX.this.finish();
			}
		});
	}

	@Override
	protected void initData() {

		// Defaults to 1 when the extra is absent; values outside 1 to 5 set no title but are still
		// sent as the list type.
		type = getIntent().getIntExtra("WORLD_ACTIVITY_EXCELLENTMX_TYPE", 1);

		switch (type) {

		case 1:
			titleView.setText("精选佳作");
			break;

		case 2:
			titleView.setText("上升最快");
			break;

		case 3:
			titleView.setText("精选更新");
			break;

		case 4:
			titleView.setText("你的同好们都喜欢");
			break;

		case 5:
			titleView.setText("贤者推荐");
			break;
		}

		bookRequest = new CategoryBookLoader(this, handler);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pull-down restarts at page 1 so showBooks clears before adding.
				page = 1;
				bookRequest.loadRecommendBooks(type, page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				page++;
				bookRequest.loadRecommendBooks(type, page);
			}
		});

		bookRequest.loadRecommendBooks(type, page);
		CommonHelper.showLoading(this);
	}

	public void showBooks(List<Book_Attribute_Entity> books) {
		// The first batch creates the adapter and is shown as is; later batches clear only when
		// page is 1.
		if (adapter == null) {
			adapter = new BookListAdapter(this, R.layout.jingpinjiazuo_item,
					books, false);

			listView.setAdapter(adapter);

		} else {
			if (page == 1 && adapter != null) {

				adapter.clearData();
			}

			adapter.addData(books);

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			listView.onRefreshComplete();
			// Both failure codes undo the increment of a failed pull-up before the switch runs,
			// keeping page at least 1; for example, a failed page 4 drops back to 3 so the next
			// pull-up asks for 4 again.
			if ((msg.what == -1001 || msg.what == -1002) && page > 1) {
				page--;
			}
			switch (msg.what) {
			// 图书列表数据
			case 6003:

				// Holds only the latest batch, not every row in the list.
				books = (List<Book_Attribute_Entity>) msg.obj;
				showBooks(books);
				if (firstLoad) {
					CommonHelper.hideLoading(Activity_ExcellentMX.this);
					firstLoad = false;
				}
				break;

			// 网络异常
			case -1001:
				// Before the first success a failure only hides the indicator, leaving no adapter
				// and no message; firstLoad stays true, so later failures behave the same until
				// data arrives.
				if (firstLoad) {
					CommonHelper.hideLoading(Activity_ExcellentMX.this);
				} else {

					ToastUtil.show(Activity_ExcellentMX.this, "网络连接异常或超时，请稍后再试！");
				}
				break;

			// 请求失败
			case -1002:
				if (firstLoad) {
					CommonHelper.hideLoading(Activity_ExcellentMX.this);
				} else {
					ToastUtil.show(Activity_ExcellentMX.this, msg.obj.toString());
				}

				break;

			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jxjz;
	}
}
