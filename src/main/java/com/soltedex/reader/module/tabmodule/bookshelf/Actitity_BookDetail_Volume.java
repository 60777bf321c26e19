/*
 * Shows a book's chapters from the local database grouped under volume header rows, and lets the
 * user switch between ascending and reversed order. initViews injects the views and styles the
 * header for night or day mode. initData reads the book attribute from the intent, attaches the
 * adapter and calls loadChapters. A background thread builds both row lists, hands them to the
 * main thread, then sends message 1 so the handler shows the ascending list. Tapping a chapter row
 * builds a reader entry from the book attribute and that chapter and opens the reader, while the
 * order icon's view tag remembers which order is showing.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.read2.bean.entity.NovelAttributeEntry;
import com.soltedex.reader.module.read2.manager.ReadConfigManager;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookChapter_Table;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_BookDetail_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Chapter_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookAttributeFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：Actitity_BookDetail_Volume.java
 * 分卷阅读列表
 */

public class Actitity_BookDetail_Volume extends BaseActivity {

	/*************************
	 * 控件相关
	 **************************/
	
	@ViewInject(R.id.include)
	private View headerView;
	
	@ViewInject(R.id.Title__TextView)
	private TextView titleView;

	@ViewInject(R.id.GoBack__ImageButton)
	private ImageView backButton;

	@ViewInject(R.id.sys_order_img)
	private ImageView orderImage;

	@ViewInject(R.id.sys_order_txt)
	private TextView orderText;
	
	@ViewInject(R.id.title_line)
	private View titleLine;

	@ViewInject(R.id.pull_refresh_listView_valume)
	private PullToRefreshListView listView;

	/**
	 * Created once by initAdapter and attached in initData; showAscending and showDescending swap
	 * its whole contents.
	 */
	private BaseListAdapter<VolumeItem> adapter;
	
	/**
	 * Ascending rows: each volume header is followed by its chapters. It is replaced on the main
	 * thread once loading finishes.
	 */
	private List<VolumeItem> volumeList;

	/**
	 * Same rows as volumeList in exact reverse order, so a volume's header comes after its
	 * chapters. For volumes A (A1, A2) and B (B1), the ascending list is [A, A1, A2, B, B1] and
	 * this list is [B1, B, A2, A1, A].
	 */
	private List<VolumeItem> reversedList;
	
	private Context context; // 上下文

	/*******************************
	 * 数据相关
	 ****************************************/
	private Book_Attribute_Entity bookAttribute; // 当前阅读图书的属性

	private BookShelf_BookDetail_Entity bookDetail;

	/**
	 * Assigned on the loader thread and read again when a chapter row is tapped, to build the
	 * bookshelf entity.
	 */
	private List<BookChapter_Table> chapters;
	
	/**
	 * Read once in initViews; convert checks it on every bind to pick colours.
	 */
	private boolean nightMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 初始化listview适配器
	private void initAdapter() {
		// The guard keeps a single adapter instance, so repeated calls do not replace the one
		// already attached to the list.
		if (adapter == null) {
			adapter = new BaseListAdapter<VolumeItem>(Actitity_BookDetail_Volume.this,
					R.layout.bookshelf_volume_adapter) {

				@Override
				protected void convert(AdapterViewHolder helper, final VolumeItem item) {
					RelativeLayout bookshelf_withcontent_rl = (RelativeLayout) helper
								.getView(R.id.bookshelf_withcontent_rl);
					// Both branches set a background because row views are recycled, and a reused
					// view must not keep the other mode's look.
					if (nightMode) {
						bookshelf_withcontent_rl.setBackgroundColor(Color.parseColor("#0c0c0c"));
					} else {
						bookshelf_withcontent_rl.setBackgroundResource(R.drawable.bookshelf_item_bg_effect);
					}
					if (item.isVolume) { // 分卷行
						helper.setVisible(R.id.ll_line1, false)
								.setVisible(R.id.bookshelf_volume_title_txt, true)
								.setText(R.id.bookshelf_volume_title_txt, item.title)
								.setVisible(R.id.bookshelf_volume_view, true)
								.setVisible(R.id.shejiao_right_img, false)
								.setVisible(R.id.bookshelf_volume_chapter_img, false);	
						// Header rows are disabled so tapping a volume title does nothing. The
						// chapter branch turns these flags back on, because a recycled header view
						// may be reused for a chapter.
						bookshelf_withcontent_rl.setEnabled(false);
						bookshelf_withcontent_rl.setClickable(false);
						ImageView bookshelf_volume_view = (ImageView) helper.getView(R.id.bookshelf_volume_view);
						if (nightMode) {
							helper.setTextColor(R.id.bookshelf_volume_chapter_num_name
									, Color.parseColor("#7c7c7c"));
							bookshelf_volume_view.setBackgroundColor(Color.parseColor("#3c3c3c"));
						} else {
							helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, R.color.bookshelf_volume_unfinished_color);
							bookshelf_volume_view.setBackgroundColor(Color.parseColor("#e2e2e2"));
						}
					} else { // 章节行
						// Chapter colour and state icon come from the chapter entity, with
						// separate resource ids for night mode.
						if (nightMode) {
							helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, item.chapter.getTextColorIdNight())
							.setImageResource(R.id.bookshelf_volumen_state_img, item.chapter.getStateIdNight());
						} else {
							helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, item.chapter.getTextColorId())
							.setImageResource(R.id.bookshelf_volumen_state_img, item.chapter.getStateId());
						}
						bookshelf_withcontent_rl.setEnabled(true);
						bookshelf_withcontent_rl.setClickable(true);
						helper
								.setVisible(R.id.ll_line1, true)
								.setVisible(R.id.bookshelf_volume_title_txt, false)
								.setVisible(R.id.bookshelf_volume_view, false)
								.setVisible(R.id.shejiao_right_img, true)
								.setVisible(R.id.bookshelf_volume_chapter_img, true)
								.setText(R.id.bookshelf_volume_chapter_num_name, item.chapter.ChapterName)
								.setVisible(R.id.bookshelf_volumen_isnew_img, item.chapter.isNewupdate.equals("Y"))
								.setOnClickListener(R.id.bookshelf_withcontent_rl, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									NovelAttributeEntry entry = new NovelAttributeEntry();
									
									entry.setBookId(bookAttribute.BookId);
									entry.setVolumeId(item.volumeId);
									entry.setVolumeName(item.volumeName);
									entry.setBookName(bookAttribute.BookName);
									entry.setChapterId(item.chapter.ChapterId);
									entry.setChapterName(item.chapter.ChapterName);
									entry.AuthorAvatar = bookAttribute.BookAuthorAvatar;
									entry.AuthorId = bookAttribute.BookAuthorId;
									entry.AuthorName = bookAttribute.BookAuthorNickName;
									entry.setNeed("1");
									
									//判断是否在书架中
									bookAttribute.IsInMyBookShelf = 
											CommonHelper.isInBookShelf(context, bookAttribute.BookId);
			
									// Uses the full chapter list loaded by loadChapters.
									BookShelf_MyBooks_Entity bookEntity =
											BookAttributeFactory.createMyBooksEntity(bookAttribute, chapters);
									BookNavigator.openReader(context, entry, bookEntity, true, false);
								}
							});
						
						}
				}
			};
		}
	}

	/** 初始化控件 */
	@Override
	protected void initViews() {
		// Must run first: it fills every @ViewInject field and binds onViewClick through @OnClick.
		ViewUtils.inject(this);
		context = this;
		
		titleView.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		orderImage.setVisibility(View.VISIBLE);
		// Only the order icon is shown; the text toggle stays hidden.
		orderText.setVisibility(View.GONE);

		nightMode = ReadConfigManager.getInstance(this).isNightMode();
		if (nightMode) {
			titleView.setTextColor(Color.parseColor("#999999"));
			// The icon starts as the "desc" drawable while the list is ascending, and its tag is
			// still null.
			orderImage.setImageResource(R.drawable.volume_desc_night_effect);
			headerView.setBackgroundColor(Color.parseColor("#212121"));
			titleLine.setVisibility(View.GONE);
			backButton.setImageResource(R.drawable.txz_login_back_effect);
		} else {
			titleView.setTextColor(Color.parseColor("#000000"));
			orderImage.setImageResource(R.drawable.volume_desc_day_effect);
			headerView.setBackgroundColor(Color.parseColor("#f5fafc"));
			titleLine.setVisibility(View.VISIBLE);
			backButton.setImageResource(R.drawable.sys_btn_back);
		}
	}
	
	@Override
	protected void initData() {
		// 初始化并设置listview适配器
		initAdapter();
	
		titleView.setText(getString(R.string.bookshelf_volume_title));
		// The caller must put a Book_Attribute_Entity under this key. Without extras, getExtras()
		// returns null and this line throws.
		bookAttribute = (Book_Attribute_Entity) getIntent().getExtras().getSerializable(
				"BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY");
		
		// Pull-to-refresh is turned off because the rows come from the local database, not the
		// network.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(adapter);
		
		loadChapters();
	}

	/** 加载章节列表 */
	private void loadChapters() {
		final DbUtils dbUtils = DbUtils.create(this);
		// Empty lists are set on the main thread before the thread starts. The loader fills its own
		// lists and hands them to the main thread only when the loop has finished adding.
		volumeList = new ArrayList<VolumeItem>();
		reversedList = new ArrayList<Actitity_BookDetail_Volume.VolumeItem>();
		// These lists are local to the loader, so the main thread never sees them while they are
		// half-filled.
		final List<VolumeItem> ascList = new ArrayList<VolumeItem>();
		final List<VolumeItem> descList = new ArrayList<VolumeItem>();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					chapters = dbUtils.findAll(Selector.from(BookChapter_Table.class)
							.where("BookId", "=", bookAttribute.BookId));
					// On a null or empty result nothing is posted and no message is sent, so the
					// list stays empty.
					if (chapters != null && chapters.size() > 0) {
						int count = chapters.size();
						// A header is added only where the volume id changes from the previous
						// row. This relies on each volume's chapters being next to each other in
						// query order; rows A, B, A would give three headers.
						for (int i = 0; i < count; ++i) {
							// 判断是否存在当前卷的头部
							if (i == 0 || !chapters.get(i).VolumeId.equals(chapters.get(i - 1).VolumeId)) {
								VolumeItem item = new VolumeItem();
								item.isVolume = true;
								item.volumeId = chapters.get(i).VolumeId;
								item.title = chapters.get(i).VolumeName;
								item.volumeName = chapters.get(i).VolumeName;
								ascList.add(item);
							}
							
							VolumeItem item1 = new VolumeItem();
							item1.volumeId = chapters.get(i).VolumeId;
							item1.volumeName = chapters.get(i).VolumeName;
							item1.isVolume = false;
							// Copies the database row into a chapter entity; the row's Title
							// becomes ChapterName.
							BookShelf_Chapter_Entity entry = new BookShelf_Chapter_Entity();
							entry.ChapterId = chapters.get(i).ChapterId;
							entry.ChapterNo = chapters.get(i).ChapterNo;
							entry.ChapterName = chapters.get(i).Title;
							entry.status = chapters.get(i).status;
							entry.isNewupdate = chapters.get(i).isNewupdate;
							item1.chapter = entry;
							ascList.add(item1);
						}
						
						// 倒序列表
						int mSize = ascList.size();
						// Walks from the last index down to 0, so for five rows descList gets
						// indices 4, 3, 2, 1, 0.
						for (int i = mSize - 1; i >= 0; i--) {
							descList.add(ascList.get(i));
						}
						
						handler.post(new Runnable() {
							@Override
							public void run() {
								volumeList = ascList;
								reversedList = descList;
							}
						});
						// The lists are posted before this message to the same handler queue, so
						// volumeList is already set when showAscending runs for message 1.
						handler.sendEmptyMessage(1);	
					}
				} catch (DbException e) {
					// On a database error the failure is only printed and the list stays empty.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	// 章节加载完成后显示升序列表
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what value 1, sent by loadChapters, is handled.
			switch (msg.what) {
			case 1:
				showAscending();	
				break;
			}
		}
	};
	
	//显示升序
	private void showAscending() {
		// Clears and refills the adapter from volumeList, then redraws. It is used after loading
		// and by both order toggles.
		adapter.clear();
		adapter.addAll(volumeList);
		adapter.notifyDataSetChanged();
	}
	
	//显示降序
	private void showDescending() {
		adapter.clear();
		adapter.addAll(reversedList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Bound by ViewUtils.inject in initViews; each id here must match a view in the layout.
	 */
	@OnClick({ R.id.sys_order_img, R.id.sys_order_txt, R.id.GoBack__ImageButton })
	private void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.GoBack__ImageButton:
				finish();
				break;
			case R.id.sys_order_img:
				//按图标排序
				int imgId = (Integer) (orderImage.getTag() == null ? 0 : orderImage.getTag());
				// The icon shows the order a tap will switch to. Showing "asc" means the list is
				// descending, and the next tap goes back to ascending with a "desc" icon.
				if (nightMode) {
					switch (imgId) {
						case R.drawable.volume_asc_night_effect:
							orderImage.setImageResource(R.drawable.volume_desc_night_effect);
							orderImage.setTag(R.drawable.volume_desc_night_effect);
							showAscending();
							break;
					
						default:
							orderImage.setImageResource(R.drawable.volume_asc_night_effect);
							orderImage.setTag(R.drawable.volume_asc_night_effect);
							showDescending();
							break;
					}
				} else {
					switch (imgId) {
						case R.drawable.volume_asc_day_effect:
							orderImage.setImageResource(R.drawable.volume_desc_day_effect);
							orderImage.setTag(R.drawable.volume_desc_day_effect);
							showAscending();
							break;
					
						default:
							orderImage.setImageResource(R.drawable.volume_asc_day_effect);
							orderImage.setTag(R.drawable.volume_asc_day_effect);
							showDescending();
							break;
					}
				}
				break;
			case R.id.sys_order_txt:
				//按文字排序
				int selIndex = (Integer) (orderText.getTag() == null ? 0 : orderText.getTag());
				switch (selIndex) {
					case R.drawable.bookshelf_volume_asc:
						orderText.setText(R.string.bookshelf_desc_name);
						orderText.setTag(R.drawable.bookshelf_volume_desc);
						showAscending();
						break;

					default:
						orderText.setText(R.string.bookshelf_asc_name);
						orderText.setTag(R.drawable.bookshelf_volume_asc);
						showDescending();
						break;
				}
				break;
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.bookshelf_valume_activity;
	}

	/**
	 * One list row. When isVolume is true it is a header that uses title; otherwise it is a
	 * chapter row that uses chapter. Both kinds carry volumeId and volumeName for the reader
	 * entry.
	 */
	private class VolumeItem {
		public boolean isVolume; // 是否为分卷
		public String volumeId; // 分卷ID
		public String volumeName; // 分卷名称
		/**
		 * Set only on header rows.
		 */
		public String title;
		public BookShelf_Chapter_Entity chapter;
	}
}
