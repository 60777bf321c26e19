/*
 * Shows the TXT books recorded in the local-book DAO as a list, lets the user import more through
 * a file chooser, open one for reading, or delete one with a long press. Every onResume runs
 * loadLocalBooks, which rebuilds mBooks from the DAO, skipping rows whose file is no longer a TXT
 * file on disk, and refills the adapter. Chooser results come back through onActivityResult into
 * addBooksFromFiles, which writes only files not already in mBooks. mBooks and mQuickAdapter are
 * kept in step: each add or delete touches both. initUI creates the adapter in onActivityCreated,
 * which the fragment lifecycle runs before the first onResume uses it.
 */
package com.soltedex.reader.module.tabmodule.localbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.FileUtil;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;
import com.soltedex.reader.module.reader.ReadLocalBookActivity;
import com.soltedex.reader.module.reader.utils.NovelFileUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zhou.tools.fileselector.FileSelectorActivity;
import zhou.tools.fileselector.config.FileConfig;

/**
 * 本地书籍主页面
 */
public class LocalBookFragment extends BaseFragment {
	@ViewInject(R.id.local_books_lv)
	private ListView local_books_lv;
	@ViewInject(R.id.add_btn_empty_rl)
	private RelativeLayout add_btn_empty_rl;

	private QuickAdapter<LocalBookEntity> mQuickAdapter;
	/**
	 * Insertion-ordered set of the books on screen; duplicates are decided by LocalBookEntity's
	 * equals and hashCode, which addBooksFromFiles relies on to skip files already listed.
	 */
	private LinkedHashSet<LocalBookEntity> mBooks = new LinkedHashSet<LocalBookEntity>();

	// 单线程池
	private ExecutorService singleExecutor = Executors
			.newSingleThreadExecutor();

	public static final int MSG_LOAD_LOCAL_SUCC = 0;
	public static final int MSG_LOAD_LOCAL_FAIL = 1;
	public static final int MSG_ADD_BOOK_SUCC = 2;
	public static final int MSG_ADD_BOOK_FAIL = 3;

	/**
	 * Matched in onActivityResult to pick out the file chooser's reply.
	 */
	public static final int REQUEST_CODE_CHOOSE_BOOK = 10002;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			L.d("handleMessage:" + msg.what);
			switch (msg.what) {
			case MSG_ADD_BOOK_SUCC:
				break;
			case MSG_ADD_BOOK_FAIL:
				break;
			case MSG_LOAD_LOCAL_SUCC:
				break;
			case MSG_LOAD_LOCAL_FAIL:
				break;
			}
		}
	};

	public LocalBookFragment() {
		super();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_local_books, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Binds the @ViewInject fields from the inflated view; initUI dereferences them, so this
		// must come first.
		ViewUtils.inject(this, getView());
		initUI();
	}

	@Override
	public void onResume() {
		// Reloading on every resume drops books whose files were deleted while the fragment was
		// hidden.
		super.onResume();
		// 数据库读取书籍
		loadLocalBooks();
	}

	@Override
	protected void OnRetryCalling() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		L.d("LocalBookFragment visible:" + getUserVisibleHint());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_CHOOSE_BOOK:// 选择小说
			if (resultCode == Activity.RESULT_OK) {
				// The chooser returns the chosen absolute paths under the "result" extra.
				ArrayList<String> list = data.getStringArrayListExtra("result");
				for (String x : list)
					L.d("filename:" + x);
				addBooksFromFiles(list);
			}
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void initUI() {
		// With no books, the list shows the add button instead; the footer gives the same import
		// action once books exist.
		local_books_lv.setEmptyView(add_btn_empty_rl);
		add_btn_empty_rl.setOnClickListener(myImporListener);
		View footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_localbook_add, local_books_lv, false);
		// On older Android versions addFooterView must be called before setAdapter, so this order
		// is kept.
		local_books_lv.addFooterView(footer);
		footer.setOnClickListener(myImporListener);

		mQuickAdapter = new QuickAdapter<LocalBookEntity>(getActivity(),
				R.layout.item_local_book) {
			@Override
			protected void convert(BaseAdapterHelper helper, LocalBookEntity item) {
				// Row values: the progress gets a "%" suffix, the size is formatted with the "#.0"
				// pattern, and the last-read time is passed on as a string.
				helper.setText(R.id.localbook_cover_tv, item.getNameFirstChar())
						.setText(R.id.localbook_name_tv, item.name)
						.setText(R.id.localbook_progress_tv,
								item.getReadProgress() + "%")
						.setText(
								R.id.localbook_booksize_tv,
								FileUtil.formatFileSize(item.length, "#.0"))
						.setText(
								R.id.localbook_updatetime_tv,
								GlobalMethods.getShowTime(""
										+ item.lastReadTime));
			}
		};
		local_books_lv.setAdapter(mQuickAdapter);
		local_books_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LocalBookEntity book = mQuickAdapter.getItem(position);
						if (book != null) {
							GlobalMethods.showProgress(getActivity());
							// Both callbacks post their UI work to mHandler, which was created on
							// the main thread, so the progress dialog, toast and activity start
							// run there.
							NovelFileUtil.loadBookSysn(book,
									new NovelFileUtil.CutBookCallback() {
										@Override
										public void onSucc(
												final LocalBookEntity book) {
											// ReadLocalBookActivity finds the TXT by its path in the
											// local-book table and reads the parts cut for that row, so
											// the file is added there once and cut for it.
											if (!LocalBookTableManager.hasInBookShelf(book.path)) {
												LocalBookTableManager.importLocalBookFromPath(book.path);
											}
											NovelFileUtil.cutLocalBook(LocalBookTableManager.getLocalBook(book.path));
											mHandler.post(new Runnable() {
												@Override
												public void run() {
													GlobalMethods
															.closeProgress(getActivity());
													ToastUtil
															.showToast(
																	getActivity(),
																	"加载成功");
													// The user may have left while the book was cut: a
													// fragment out of its activity opens nothing.
													if (getActivity() == null) {
														return;
													}
													Intent intent = new Intent(
															getActivity(),
															ReadLocalBookActivity.class);
													intent.putExtra("KEY_INTENT_LOCAL_TXT", true);
													intent.putExtra("KEY_INTENT_TXT_FILE_PATH", book.path);
													startActivity(intent);
												}
											});
										}

										@Override
										public void onFail(LocalBookEntity book) {
											mHandler.post(new Runnable() {
												@Override
												public void run() {
													GlobalMethods
															.closeProgress(getActivity());
													ToastUtil
															.showToast(
																	getActivity(),
																	"加载书籍失败，请在当前界面删除后重新导入试试");
												}
											});
										}
									});
						}
					}
				});

		// 删除书籍
		local_books_lv
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						final LocalBookEntity book = mQuickAdapter
								.getItem(position);
						if (book != null) {
							new AlertDialog.Builder(getActivity()).setTitle(
									book.name).setPositiveButton("删除",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 1.删除数据库中的记录
											LocalBookDao.deleteBook(book);
											// 2.从列表中移除，并删除本地缓存目录
											mBooks.remove(book);
											// Removing from the adapter as well updates the list
											// at once, without waiting for the next reload.
											mQuickAdapter.remove(book);
											// Also deletes the book's cache directory given by
											// NovelFileUtil.getBookDir.
											FileUtil.deleteDir(new File(
													NovelFileUtil
															.getBookDir(book)));
											ToastUtil.showToast(
													getActivity(), "删除成功");
										}
									}).setNegativeButton("取消", null).show();
						}
						// Returning true consumes the long press so no item click follows it.
						return true;
					}
				});
	}

	/**
	 * 从数据库加载书籍信息，同时验证是否存在文件<br/>
	 * 文件存在就读取，否则跳过
	 */
	private void loadLocalBooks() {
		// Cleared first so books that are gone since the last load do not linger.
		mBooks.clear();
		List<LocalBookEntity> books = LocalBookDao.findAllBooks();
		if (books != null) {
			for (LocalBookEntity book : books) {
				// Rows that fail isValidBook are only hidden here; nothing removes them from the
				// DAO.
				if (book != null && isValidBook(book.path)) {
					mBooks.add(book);
				}
			}
		}
		L.d("loadLocalBooks:" + mBooks.size());
		mQuickAdapter.clear();
		// The adapter is refilled from the set, so it shows the DAO order minus skipped rows.
		mQuickAdapter.addAll(new ArrayList<>(mBooks));
	}

	/**
	 * 添加书籍
	 * 
	 * @param paths
	 *            文件的路径
	 */
	private void addBooksFromFiles(final List<String> paths) {
		LinkedHashSet<LocalBookEntity> books = new LinkedHashSet<LocalBookEntity>();
		for (String path : paths) {
			if (!isValidBook(path)) {
				continue;
			}
			books.add(new LocalBookEntity(new File(path)));
		}
		// Drops files already on screen; choosing a.txt and b.txt while a.txt is listed leaves
		// only b.txt, and the toast reports 1.
		books.removeAll(mBooks);
		L.d("addBooksFromFiles size" + books.size());
		// Written to the DAO because onActivityResult runs before onResume, whose loadLocalBooks
		// rebuilds the list from the DAO straight after this.
		LocalBookDao.addNewBooks(new ArrayList<>(books));
		mBooks.addAll(books);
		mQuickAdapter.addAll(new ArrayList<>(books));
		ToastUtil.showToast(getActivity(), "导入成功" + books.size() + "本小说");
	}

	/** 是否是有效的电子书文件 */
	private boolean isValidBook(String path) {
		// A path counts only if it exists, is not a directory and its extension equals "txt"
		// exactly.
		if (!FileUtil.isExist(path)) {
			return false;
		}
		if (new File(path).isDirectory()) {
			return false;
		}
		if ("txt".equals(FileUtil.getExtension(new File(path)))) {
			return true;
		}
		return false;
	}

	/**
	 * Shared by the empty view and the list footer; opens the chooser for multiple TXT files
	 * starting at external storage, with its reply handled under REQUEST_CODE_CHOOSE_BOOK.
	 */
	private View.OnClickListener myImporListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FileConfig config = new FileConfig();
			config.theme = 4;
			config.title = "导入小说";
			config.filterModel = 10;
			config.filter = new String[] { "txt" };
			config.multiModel = true;
			config.easyMode = true;
			config.startPath = Environment.getExternalStorageDirectory()
					.getPath();
			config.rootPath = "/";
			config.actionBarMode = false;
			config.selectType = 20;
			Intent intent = new Intent(getActivity(),
					FileSelectorActivity.class);
			intent.putExtra("fileConfig", config);
			startActivityForResult(intent, REQUEST_CODE_CHOOSE_BOOK);
		}
	};

}
