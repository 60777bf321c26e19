/*
 * Builds the book category screen, where a loading placeholder waits for a category index from
 * CategoryBookLoader and then a grid lists the categories by name and book count. Tapping a grid
 * item opens Activity_NewCategory for that category. onCreateView inflates the layout and starts
 * the index request once, then keeps the root view for later calls. handler receives every loader
 * result, toasts errors only until the first success, and on success fills the grid through
 * setNewCategoryAdapter. A second path, initCategoryList with loadCategories, builds seven fixed
 * categories from the two string arrays for a list that opens Activity_Category.
 */
package com.soltedex.reader.module.tabmodule.world;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.util.ToastUtil;
import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.BookCategoryUtil;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.tabmodule.world.Entity.Book_Category_Entity;
import com.soltedex.reader.module.tabmodule.world.Entity.Book_Category_NewEntity;
import com.soltedex.reader.module.tabmodule.world.Entity.Category_Index_Entity;
import com.soltedex.reader.module.tabmodule.world.logic.CategoryBookLoader;
import com.soltedex.reader.module.widget.NewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 书类
 */
public class Fragment_Category extends BaseFragment {

	/**
	 * Kept across onCreateView calls, so views, adapters and the index request are set up only on
	 * the first call.
	 */
	private View rootView;
	//中间的书类列表
	private ListView categoryListView;
	private BaseListAdapter<Book_Category_Entity> categoryAdapter;

	//原创小说
	private NewGridView originalNovelGrid;
	private BaseListAdapter<Book_Category_NewEntity> originalNovelAdapter;
	
	private NewGridView trNovelGrid;
	private BaseListAdapter<Book_Category_NewEntity> trNovelAdapter;
	
	//微小说
	private NewGridView shortNovelGrid;
	private BaseListAdapter<Book_Category_NewEntity> shortNovelAdapter;
	

	private Activity activity;

	/*
	 * 获取所有的书类index
	 */
	private CategoryBookLoader indexLoader;

	/**
	 * Read in parallel with categoryDescriptions by index 0 to 6 in loadCategories; both arrays
	 * need at least seven entries.
	 */
	private String[] categoryNames = { "重幻想", "轻幻想", "竞技", "青春", "烧脑", "神州", "不正常" };
	private String[] categoryDescriptions = {
			"科学幻想、架空幻想", "狂想现实、超能现实、传奇现实", "体育、游戏", "唯美青春、奇妙日常",
			"推理悬疑、恐惧惊悚", "历史神州、幻想神州", "不正常～(～o￣▽￣)～o" };
	/**
	 * Set by the first successful index message; after that, errors are no longer toasted and
	 * hideLoading is not called again.
	 */
	private boolean dataLoaded=false;

	/**
	 * 处理返回数据
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 请求出错，提示返回的信息
			case -1002:
				if(!dataLoaded)
					ToastUtil.show(activity, msg.obj.toString());
				break;
			// 网络异常或超时
			case -1001:
				if(!dataLoaded)
					ToastUtil.show(activity, "网络连接异常或超时，请稍后再试！");
				break;
			// 书类索引加载成功
			case 6005:
				if(!dataLoaded) {
					hideLoading();
					dataLoaded=true;
				}
				// Only OriginalNovalList from the index entity is shown here.
				Category_Index_Entity entitys=(Category_Index_Entity)msg.obj;
				setNewCategoryAdapter(entitys.OriginalNovalList); 
				break;
			}
		}
	};

	
	/**
	 * 生成布局视图
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = getActivity().getLayoutInflater().inflate( R.layout.fragment_category_newlayout, null);
			initViews();
			loadIndex();
		} else {
			// A View can have only one parent, so the cached root is detached from its old
			// container before it is returned again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/*
	 * 初始化书类列表
	 */
	private void initCategoryList() {
		categoryListView = (ListView) rootView.findViewById(R.id.category_list);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sends the tapped Book_Category_Entity to Activity_Category under
				// "book_category".
				Intent intent = new Intent(getActivity(), Activity_Category.class);
				intent.putExtra("book_category", 
							(Serializable)categoryAdapter.getItem(position));
				startActivity(intent);
			}
		});

	}

	/**
	 * 加载书类并填充
	 */
	private void loadCategories() {
		List<Book_Category_Entity> date = new ArrayList<Book_Category_Entity>();
		// Each position gets image key and classId (i+1) as text, so index 2 becomes "3" with the
		// third name, and its description split on "、" becomes the subcategory list.
		for (int i = 0; i < 7; i++) {
			Book_Category_Entity temp = new Book_Category_Entity();
			temp.setCategory_img((i + 1) + "");
			temp.setCategory_name(categoryNames[i]);
			temp.setClassId((i + 1) + "");
			temp.setChild_category(Arrays.asList(categoryDescriptions[i]
					.split("、")));
			date.add(temp);
		}
		setCategoryAdapter(date);
	}

	/**
	 * 设置书类的adapter
	 * @param date
	 */
	private void setCategoryAdapter(List<Book_Category_Entity> date) {
		if (categoryAdapter == null) {
			categoryAdapter = new BaseListAdapter<Book_Category_Entity>(
					getActivity(), R.layout.book_category_item, date) {

				@Override
				protected void convert(AdapterViewHolder helper,
						Book_Category_Entity item) {
					// Joins the subcategories back with "、"; split always returns at least one
					// element, so get(0) exists.
					StringBuffer sbtemp = new StringBuffer((String) item
							.getChild_category().get(0));
					for (int i = 1; i < item.getChild_category().size(); i++) {
						sbtemp.append("、" + item.getChild_category().get(i));
					}
					helper.setImageResource(R.id.class_img,
							BookCategoryUtil.getCategoryImageRes(item.getCategory_img()))
							.setText(R.id.class_name, item.getCategory_name())
							.setText(R.id.class_category,
									sbtemp.toString());
				}
			};
			categoryListView.setAdapter(categoryAdapter);
		} else {
			// Later calls append to the existing entries instead of replacing them.
			categoryAdapter.addData(date);
		}
	}
	
	
	 private void initViews() {
		 activity=getActivity();
		 
			indexLoader = new CategoryBookLoader(activity, handler);
			// The loading layout stays visible until the first successful index message calls
			// hideLoading.
			super.initLoadingLayout((LinearLayout) rootView.findViewById(R.id.newcategory));
			super.showLoading();
			originalNovelGrid = (NewGridView) rootView.findViewById(R.id.category_OriginalNovalList);
			trNovelGrid = (NewGridView) rootView.findViewById(R.id.category_TRNovalList);
			shortNovelGrid =(NewGridView) rootView.findViewById(R.id.category_ShortNovalList);

			originalNovelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Activity_NewCategory reads this entity's ClassName for its title and ClassId
					// for its book requests.
					Intent intent = new Intent(getActivity(), Activity_NewCategory.class);
					intent.putExtra("book_category", 
								(Serializable)originalNovelAdapter.getItem(position));
					startActivity(intent);
						
					 
				}
			});
			
		}
	

	private void loadIndex() {
		indexLoader.loadCategoryIndex();
		
	}
	
	/**
	 * 设置书类的adapter
	 * @param date
	 */
	private void setNewCategoryAdapter(List<Book_Category_NewEntity> date) {
		// The first call creates the grid adapter with this list; later calls append the new
		// entries after the earlier ones.
		if (originalNovelAdapter == null) {
			originalNovelAdapter = new BaseListAdapter<Book_Category_NewEntity>(
					getActivity(), R.layout.book_newcategory_item, date) {

				@Override
				protected void convert(AdapterViewHolder helper,
						Book_Category_NewEntity item) {
					 helper.setText(R.id.book_newcategory_name, item.ClassName).
							 setText(R.id.book_newcategory_num, item.ClassNum+"本");
					 
				}
			};
			originalNovelGrid.setAdapter(originalNovelAdapter);
		} else {
			originalNovelAdapter.addData(date);
		}
	}

	/**
	 * 懒加载
	 */
	@Override
	protected void onLazyLoad() {
	
	}
	
	
}
