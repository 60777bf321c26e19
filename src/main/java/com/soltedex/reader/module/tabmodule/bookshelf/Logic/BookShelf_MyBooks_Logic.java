/*
 * Keeps the bookshelf's local SQLite tables in step with the server and reports every outcome to
 * the UI as Handler messages. Requests go through the shared HttpClient. Successful responses hand
 * their work to new threads, which rewrite the shelf, book-detail and chapter tables with compiled
 * statements inside transactions. loadLocalBooks turns the stored shelf into an ordered display
 * list, or asks the server when the table is empty and no fetch has succeeded yet. The dataLoaded
 * and refreshPending flags, shared by these paths, decide whether a failed fetch reloads local
 * data or posts an error. updateChapterStatus rewrites chapter statuses, recomputes the shelf
 * entry's count and uploads reading progress.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.util.LogUtil;
import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookChapter_Table;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_BookDetail_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_Parent_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_TitleData_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Volume_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookShelf_BookInfo_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookShelf_InsertToShelf_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookShelf_MyBooks_Response;
import com.soltedex.reader.net.HttpClient;
import com.soltedex.reader.net.NetState;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.DataFormatException;

/**
 * "我的书架"页面业务逻辑操作
 */
public class BookShelf_MyBooks_Logic {

	/**
	 * Used to open the database, get the UserManager, build common request parameters, clear
	 * chapter caches and show toasts.
	 */
	private Context context;

	/**
	 * Receives every result as a Message. Results use codes 2001, 2002, 2003, 2005, 2006, 2007,
	 * 2009 and 2010, and failures use -1001, -1002 and -1003.
	 */
	private Handler handler;

	private DbUtils dbUtils;

	private UserManager cacheManager;

	/**
	 * Shared client instance. After a successful response, the database work runs on new threads
	 * started inside the callbacks.
	 */
	private HttpClient netClient = HttpClient.getInstance();

	/**
	 * Set true by a successful fetch and by forceRefresh, and set false whenever a non-empty shelf
	 * is built. While it is true, an empty shelf table makes loadLocalBooks send the cached title
	 * data instead of fetching again.
	 */
	private boolean dataLoaded = false;

	/**
	 * Set only by forceRefresh. While it is true, a failed fetch reloads local books instead of
	 * posting an error, and whichever fetch outcome comes first clears it.
	 */
	private boolean refreshPending = false;

	public BookShelf_MyBooks_Logic(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		dbUtils = DbUtils.create(this.context);
		cacheManager = UserManager.getInstance(this.context);
	}

	/**
	 * Leaves handler null. notifyProgressSaved is the only sender that checks for a null handler;
	 * the other senders call it directly.
	 */
	public BookShelf_MyBooks_Logic(Context context) {
		this.context = context;
		handler = null;
		dbUtils = DbUtils.create(this.context);
		cacheManager = UserManager.getInstance(this.context);
	}

	/**
	 * 加载数据
	 */
	public void loadLocalBooks() {
		// Runs on a new thread. It reads every shelf row, which queryBookEntities returns with the
		// newest lastReadTime first, and posts the grouped list with code 2001.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<BookShelf_MyBooks_Entity> tempList = queryBookEntities(null);

					// Every branch sends this cached title object, and only the non-empty branch
					// replaces its mShowList.
					BookShelf_MyBooks_TitleData_Entity result = cacheManager.getShelfTitleData();

					if (tempList != null && tempList.size() > 0) {
						BookShelf_MyBooks_Entity firstReadingBook = new BookShelf_MyBooks_Entity();

						// A week is 7*24*3600 = 604,800 s. If now is 1,000,000 s, expireStamp is
						// 395,200, so a book read at 400,000 goes to the week list and one read at
						// 300,000 goes to the other list.
						long expireStamp = System.currentTimeMillis() / 1000 - 7 * 24 * 3600;// 一星期前,秒为单位
						List<BookShelf_MyBooks_Entity> newUpdateBookList = new ArrayList<BookShelf_MyBooks_Entity>();
						List<BookShelf_MyBooks_Entity> otherUpdateBookList = new ArrayList<BookShelf_MyBooks_Entity>();

						// Because of the query order, index 0 is the most recently read book. It
						// is flagged isReading and always heads the list, whatever its unread
						// count.
						for (int i = 0; i < tempList.size(); i++) {
							// 最近阅读
							if (i == 0) {
								tempList.get(0).isReading = true;
								firstReadingBook = tempList.get(0);
								continue;
							}
							// 一个星期内阅读过的
							if (tempList.get(i).lastReadTime >= expireStamp) {
								newUpdateBookList.add(tempList.get(i));
							} else {
								otherUpdateBookList.add(tempList.get(i));
							}
						}

						// 按未读书目数倒序
						if (newUpdateBookList.size() > 0) {
							// Collections.sort is stable, so books with equal unread counts keep
							// their recency order. The older list is not sorted and stays in query
							// order.
							Collections.sort(newUpdateBookList, new UnreadCountComparator());
						}
						// 响应获取请求
						dataLoaded = false;
						// dataLoaded was just reset, so if the shelf later becomes empty, the next
						// load fetches from the server again.
						List<BookShelf_MyBooks_Entity> resultShowList = new ArrayList<BookShelf_MyBooks_Entity>();
						// Example: A read just now, B and C read two days ago with 3 and 9 unread,
						// D read a month ago. The list becomes A, C, B, D.
						resultShowList.add(firstReadingBook);
						resultShowList.addAll(newUpdateBookList);
						resultShowList.addAll(otherUpdateBookList);
						result.mShowList = resultShowList;
						sendShelfData(result);
					} else {
						// With an empty table, a shelf that was already fetched is treated as
						// truly empty and the cached data is sent. Otherwise fetchMyBooks is
						// called, and it calls back into this method after saving with dataLoaded
						// already true, which ends the cycle.
						if (dataLoaded) {
							sendShelfData(result);
						} else {
							fetchMyBooks();
						}
					}
				} catch (Exception e) {
					// Any exception, such as one from a null cached title object, is posted as
					// -1001, the same code as a network failure.
					e.printStackTrace();
					sendNetError();
				}
			}
		}).start();

	}

	/**
	 * 加载数据并通知
	 */
	public void loadLocalBooksAndNotify() {
		// Uses the same grouping and order as loadLocalBooks, but posts code 2009 in both
		// branches. It never fetches from the server and does not touch dataLoaded when the table
		// is empty.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Millisecond timestamps logged on both sides of the query show how long it
					// took.
					LogUtil.debug(System.currentTimeMillis() + "");
					List<BookShelf_MyBooks_Entity> tempList = queryBookEntities(null);
					LogUtil.debug(System.currentTimeMillis() + "");
					BookShelf_MyBooks_TitleData_Entity result = cacheManager.getShelfTitleData();

					if (tempList != null && tempList.size() > 0) {
						BookShelf_MyBooks_Entity firstReadingBook = new BookShelf_MyBooks_Entity();

						long expireStamp = System.currentTimeMillis() / 1000 - 7 * 24 * 3600;// 一星期前,秒为单位
						List<BookShelf_MyBooks_Entity> newUpdateBookList = new ArrayList<BookShelf_MyBooks_Entity>();
						List<BookShelf_MyBooks_Entity> otherUpdateBookList = new ArrayList<BookShelf_MyBooks_Entity>();

						for (int i = 0; i < tempList.size(); i++) {
							// 最近阅读
							if (i == 0) {
								tempList.get(0).isReading = true;
								firstReadingBook = tempList.get(0);
								continue;
							}
							// 一个星期内阅读过的
							if (tempList.get(i).lastReadTime >= expireStamp) {
								newUpdateBookList.add(tempList.get(i));
							} else {
								otherUpdateBookList.add(tempList.get(i));
							}
						}

						// 按未读书目数倒序
						if (newUpdateBookList.size() > 0) {
							Collections.sort(newUpdateBookList, new UnreadCountComparator());
						}
						// 响应获取请求
						dataLoaded = false;
						List<BookShelf_MyBooks_Entity> resultShowList = new ArrayList<BookShelf_MyBooks_Entity>();
						resultShowList.add(firstReadingBook);
						resultShowList.addAll(newUpdateBookList);
						resultShowList.addAll(otherUpdateBookList);
						result.mShowList = resultShowList;
						Message msg = new Message();
						msg.what = 2009;
						msg.obj = result;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 2009;
						msg.obj = result;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendNetError();
				}
			}
		}).start();

	}

	/**
	 * Posts code -1001 with no payload. Used for network errors and for exceptions in the local
	 * load paths.
	 */
	private void sendNetError() {
		Message msg = new Message();
		msg.what = -1001;
		handler.sendMessage(msg);
	}

	/**
	 * Posts code -1002 with the server's message text as obj.
	 */
	private void sendErrorMessage(String errorMsg) {
		Message msg = new Message();
		msg.what = -1002;
		msg.obj = errorMsg;
		handler.sendMessage(msg);
	}

	/**
	 * Posts code 2001 with the title data, whose mShowList holds the ordered books when the shelf
	 * has rows.
	 */
	private void sendShelfData(BookShelf_MyBooks_TitleData_Entity data) {
		Message msg = new Message();
		msg.what = 2001;
		msg.obj = data;
		handler.sendMessage(msg);
	}

	/**
	 * Both flags are set before fetching. If the request fails, fetchMyBooks then calls
	 * loadLocalBooks instead of posting an error, and with dataLoaded true an empty table sends
	 * cached data rather than fetching again.
	 */
	public void forceRefresh() {
		dataLoaded = true;
		refreshPending = true;
		fetchMyBooks();
	}

	/**
	 * Sync state is set to 1 at the start, 2 after a successful save, and -1 on a rejected
	 * response or on a network error during a forced refresh.
	 */
	public void fetchMyBooks() {
		cacheManager.setShelfSyncState(1);
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		netClient.request(ApiUrls.BOOKSHELF_LIST + CommonHelper.getCommonParams(context),
				BookShelf_MyBooks_Response.class, params, new HttpClient.HttpCallback<BookShelf_MyBooks_Response>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(BookShelf_MyBooks_Response response) {
						// The database work for a successful response runs on a new thread. The
						// flags are updated first so that the loadLocalBooks call at the end sees
						// dataLoaded as true.
						if (response != null && response.isCodeOk()) {
							// 原有数据不同偿试删除---一致性
							new Thread(new Runnable() {
								@Override
								public void run() {
									refreshPending = false;
									dataLoaded = true;

									List<BookShelf_BookDetail_Entity> bookDetailList = new ArrayList<BookShelf_BookDetail_Entity>();

									// Collects each entry's BookDetail in server order. If the
									// list stays empty, saveBookDetails does nothing.
									if (response.getData().getBookshelfBooks() != null && response.getData().getBookshelfBooks().size() > 0) {
										for (int i = 0; i < response.getData().getBookshelfBooks().size(); i++) {
											bookDetailList.add(response.getData().getBookshelfBooks().get(i).BookDetail);
										}
									}
									// Shelf rows and title data are saved first, then details and
									// chapters, and only then does loadLocalBooks run. State 2 is
									// set once that load thread has started, not once it has
									// finished.
									saveMyBooksList(response.getData());
									// 缓存书籍详细情节
									saveBookDetails(bookDetailList);
									loadLocalBooks();
									cacheManager.setShelfSyncState(2);
								}
							}).start();
						} else {
							// For a rejected response, a forced refresh falls back to the local
							// shelf; otherwise response.msg is posted with -1002.
							cacheManager.setShelfSyncState(-1);
							if (refreshPending) {
								refreshPending = false;
								loadLocalBooks();
							} else {
								sendErrorMessage(response.msg);
							}
						}
					}

					@Override
					public void onError(NetState errorMsg) {
						// For a network error, a forced refresh reloads local data with sync state
						// -1; otherwise it posts -1001 and leaves the sync state at 1.
						if (refreshPending) {
							refreshPending = false;
							cacheManager.setShelfSyncState(-1);
							loadLocalBooks();
						} else {
							sendNetError();
						}
					}

				});
	}

	/**
	 * Replaces the whole detail table with the given list, then rewrites each book's chapter rows.
	 * A null or empty list changes nothing, so old detail rows stay in place.
	 */
	public void saveBookDetails(
			List<BookShelf_BookDetail_Entity> bookShelf_BookDetail_Entities) {
		if (bookShelf_BookDetail_Entities != null && bookShelf_BookDetail_Entities.size() > 0) {
			try {
				// 暂时全部清空（）

				try {
					// The clear runs in its own transaction. compileStatement throws when the
					// table does not exist yet, and that is when the catch branch runs.
					dbUtils.getDatabase().beginTransaction();
					SQLiteStatement localRawSQlD = dbUtils.getDatabase()
							.compileStatement(
									"delete from BookShelf_BookDetail_Entity");
					localRawSQlD.execute();
					localRawSQlD.clearBindings();
				} catch (Exception e) {
					// 保存一条以建表，再重新清空
					dbUtils.save(bookShelf_BookDetail_Entities.get(0));
					SQLiteStatement localRawSQlD = dbUtils.getDatabase()
							.compileStatement(
									"delete from BookShelf_BookDetail_Entity");
					localRawSQlD.execute();
					localRawSQlD.clearBindings();
				} finally {
					// The finally block commits whether the delete ran in the try or in the catch,
					// so the catch branch's save and delete are committed too.
					dbUtils.getDatabase().setTransactionSuccessful();
					dbUtils.getDatabase().endTransaction();
				}
				// All inserts share one transaction and one compiled statement, which is rebound
				// for each book. bindString throws on null, so all 19 fields of every entity must
				// be non-null.
				dbUtils.getDatabase().beginTransaction();
				SQLiteStatement localRawSQl = dbUtils
						.getDatabase()
						.compileStatement(
								"Insert into BookShelf_BookDetail_Entity(AuthorId,AuthorName,userAvatar,BookId,BookName,BookCover,BookCategory,ChapterNumber,NewestChapterName,UpdateTime,BookShowStatus,BookState,BookWords,BookScore,BookIsEunuch,ChaseMorePeople,tucaoNum,BookDescription,notReadChapterNumber) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				for (int i = 0; i < bookShelf_BookDetail_Entities.size(); i++) {
					localRawSQl.bindString(1, bookShelf_BookDetail_Entities.get(i).AuthorId);
					localRawSQl.bindString(2, bookShelf_BookDetail_Entities.get(i).AuthorName);
					localRawSQl.bindString(3, bookShelf_BookDetail_Entities.get(i).userAvatar);
					localRawSQl.bindString(4, bookShelf_BookDetail_Entities.get(i).BookId);
					localRawSQl.bindString(5, bookShelf_BookDetail_Entities.get(i).BookName);
					localRawSQl.bindString(6, bookShelf_BookDetail_Entities.get(i).BookCover);
					localRawSQl.bindString(7, bookShelf_BookDetail_Entities.get(i).BookCategory);
					localRawSQl.bindString(8, bookShelf_BookDetail_Entities.get(i).ChapterNumber);
					localRawSQl.bindString(9, bookShelf_BookDetail_Entities.get(i).NewestChapterName);
					localRawSQl.bindString(10, bookShelf_BookDetail_Entities.get(i).UpdateTime);
					localRawSQl.bindString(11, bookShelf_BookDetail_Entities.get(i).BookShowStatus);
					localRawSQl.bindString(12, bookShelf_BookDetail_Entities.get(i).BookState);
					localRawSQl.bindString(13, bookShelf_BookDetail_Entities.get(i).BookWords);
					localRawSQl.bindString(14, bookShelf_BookDetail_Entities.get(i).BookScore);
					localRawSQl.bindString(15, bookShelf_BookDetail_Entities.get(i).BookIsEunuch);
					localRawSQl.bindString(16, bookShelf_BookDetail_Entities.get(i).ChaseMorePeople);
					localRawSQl.bindString(17, bookShelf_BookDetail_Entities.get(i).tucaoNum);
					localRawSQl.bindString(18, bookShelf_BookDetail_Entities.get(i).BookDescription);
					localRawSQl.bindString(19, bookShelf_BookDetail_Entities.get(i).notReadChapterNumber);
					localRawSQl.execute();
					localRawSQl.clearBindings();
				}
				dbUtils.getDatabase().setTransactionSuccessful();
				dbUtils.getDatabase().endTransaction();

				// 保存每本书的章节列表
				String[] BookIds = new String[bookShelf_BookDetail_Entities.size()];
				// BookIds[i] and volumeList.get(i) come from the same entity. saveChapters relies
				// on that index alignment to pair a book with its volumes.
				List<List<BookShelf_Volume_Entity>> volumeList = new ArrayList<List<BookShelf_Volume_Entity>>();
				for (int i = 0; i < bookShelf_BookDetail_Entities.size(); i++) {
					volumeList.add(bookShelf_BookDetail_Entities.get(i).VolumeList);
					BookIds[i] = bookShelf_BookDetail_Entities.get(i).BookId;
				}
				saveChapters(BookIds, volumeList);

			} catch (DbException e) {
				// Only DbException is handled here, and it can come from the fallback save. Other
				// runtime exceptions reach the caller's thread.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes the first stored detail row with this bookId, saves the new entity and passes its
	 * volumes to saveChapters. The bookId argument, not the entity's own BookId, keys both the
	 * lookup and the chapters.
	 */
	public void saveBookDetail(String bookId,
			BookShelf_BookDetail_Entity bookShelf_BookDetail_Entity) {
		if (bookShelf_BookDetail_Entity != null) {
			try {
				BookShelf_BookDetail_Entity bookShelf_BookDetail_EntityN = dbUtils
						.findFirst(Selector
								.from(BookShelf_BookDetail_Entity.class)
								.where("BookId", "=", bookId));
				if (bookShelf_BookDetail_EntityN != null) {
					dbUtils.delete(bookShelf_BookDetail_EntityN);
				}

				dbUtils.save(bookShelf_BookDetail_Entity);
				// 保存章节列表
				saveVolumes(bookId, bookShelf_BookDetail_Entity.VolumeList);

			} catch (DbException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Wraps one book into the parallel arrays saveChapters expects: the id at index 0 and its
	 * volume list at index 0.
	 */
	public void saveVolumes(String bookId, List<BookShelf_Volume_Entity> volumeList) {
		String[] BookIds = { bookId };
		List<List<BookShelf_Volume_Entity>> volumeLists = new ArrayList<List<BookShelf_Volume_Entity>>();
		volumeLists.add(volumeList);
		saveChapters(BookIds, volumeLists);
	}

	/**
	 * 保存书籍章节情况
	 */
	public void saveChapters(String[] BookIds,
			List<List<BookShelf_Volume_Entity>> volumeList) {
		// BookIds and volumeList are parallel, with volumeList.get(m) holding the volumes of
		// BookIds[m]. volumeList must therefore be no longer than BookIds.
		if (BookIds != null && BookIds.length > 0) {
			if (volumeList != null && volumeList.size() > 0) {

				try {

					// Existing rows are read per book before anything is deleted.
					// invalidateChapterCache can then compare old and new LastModifyTime values;
					// after the delete these rows would be gone.
					List<List<BookChapter_Table>> bookChapter_Tables = new ArrayList<List<BookChapter_Table>>();
					for (int n = 0; n < BookIds.length; n++) {
						List<BookChapter_Table> temp = dbUtils.findAll(Selector
								.from(BookChapter_Table.class)
								.where("BookId", "=", BookIds[n]));
						if (temp == null) {
							temp = new ArrayList<BookChapter_Table>();
						}
						bookChapter_Tables.add(temp);
					}

					// 待写入的章节
					List<BookChapter_Table> bookChapter_Table1 = new ArrayList<BookChapter_Table>();

					// Flattens volumes and chapters into one list of rows, in volume then chapter
					// order, copying the volume id and name onto every chapter row. Null or empty
					// volume and chapter lists are skipped.
					for (int m = 0; m < volumeList.size(); m++) {

						List<BookShelf_Volume_Entity> temp = volumeList.get(m);

						if (temp != null && temp.size() > 0) {
							for (int j = 0; j < temp.size(); j++) {
								if (temp.get(j).ChapterList != null && temp.get(j).ChapterList.size() > 0) {
									for (int k = 0; k < temp.get(j).ChapterList.size(); k++) {
										BookChapter_Table item = new BookChapter_Table();;
										item.BookId = BookIds[m];
										item.VolumeId = temp.get(j).VolumeId;
										item.VolumeName = temp.get(j).VolumeName;
										item.isNewupdate = temp.get(j).ChapterList.get(k).isNewupdate;
										item.ChapterId = temp.get(j).ChapterList.get(k).ChapterId;
										item.ChapterNo = temp.get(j).ChapterList.get(k).ChapterNo;
										item.Title = temp.get(j).ChapterList.get(k).ChapterName;
										item.status = temp.get(j).ChapterList.get(k).status;
										// 添加最后修改时间
										item.LastModifyTime = temp.get(j).ChapterList.get(k).LastModifyTime;
										// Compares only against the stored rows of the same book,
										// at index m.
										invalidateChapterCache(bookChapter_Tables.get(m), item);
										bookChapter_Table1.add(item);
									}
								}
							}
						}
					}

					// When no chapters were built, nothing is deleted, so a book whose volumes
					// come back empty keeps its old chapter rows.
					if (bookChapter_Table1 != null && bookChapter_Table1.size() > 0) {
						try {
							// Saving one row through xUtils creates the table when it is missing,
							// and any exception is ignored. The row is removed again by the
							// per-book delete below, because its BookId is one of those deleted.
							dbUtils.save(bookChapter_Table1.get(0));
						} catch (Exception e) {

						}finally{//判断列是否存在
							// The insert below names LastModifyTime, so a table created without
							// that column gets it through ALTER TABLE first.
							if(!hasColumn(dbUtils.getDatabase(), "BookChapter_Table", "LastModifyTime")){
								dbUtils.execNonQuery("alter table BookChapter_Table add LastModifyTime varchar(50)"); 
							}
						}

						// First deletes every stored chapter of each listed book in one
						// transaction, then inserts the new rows in a second transaction.
						dbUtils.getDatabase().beginTransaction();
						SQLiteStatement localRawSQlD = dbUtils
								.getDatabase()
								.compileStatement(
										"delete from BookChapter_Table where BookId=?");
						for (int i = 0; i < BookIds.length; i++) {
							localRawSQlD.bindString(1, BookIds[i]);
							localRawSQlD.execute();
							localRawSQlD.clearBindings();
						}
						dbUtils.getDatabase().setTransactionSuccessful();
						dbUtils.getDatabase().endTransaction();

						dbUtils.getDatabase().beginTransaction();
						SQLiteStatement localRawSQl = dbUtils
								.getDatabase()
								.compileStatement(
										"Insert into BookChapter_Table(BookId,VolumeId,VolumeName,status,isNewupdate,ChapterId,ChapterNo,Title,LastModifyTime) values(?,?,?,?,?,?,?,?,?)");
						for (int i = 0; i < bookChapter_Table1.size(); i++) {
							localRawSQl.bindString(1, bookChapter_Table1.get(i).BookId);
							localRawSQl.bindString(2, bookChapter_Table1.get(i).VolumeId);
							localRawSQl.bindString(3, bookChapter_Table1.get(i).VolumeName);
							localRawSQl.bindString(4, bookChapter_Table1.get(i).status);
							localRawSQl.bindString(5, bookChapter_Table1.get(i).isNewupdate);
							localRawSQl.bindString(6, bookChapter_Table1.get(i).ChapterId);
							localRawSQl.bindString(7, bookChapter_Table1.get(i).ChapterNo);
							localRawSQl.bindString(8, bookChapter_Table1.get(i).Title);
							// bindString throws on null, so a missing LastModifyTime is stored as
							// SQL NULL. The other eight fields are bound as strings.
							if (bookChapter_Table1.get(i).LastModifyTime != null) {
								localRawSQl.bindString(9, bookChapter_Table1.get(i).LastModifyTime);
							} else {
								localRawSQl.bindNull(9);
							}
							localRawSQl.execute();
							localRawSQl.clearBindings();
						}
						dbUtils.getDatabase().setTransactionSuccessful();
						dbUtils.getDatabase().endTransaction();
					}
				} catch (DbException e) {
					e.printStackTrace();
					LogUtil.error("异常"+e.toString());
				}

			}
		}
	}

	/**
	 * 章节的修改时间有变化时清除该章节的缓存
	 */
	private void invalidateChapterCache(List<BookChapter_Table> bookChapter_Table1, BookChapter_Table item) {
		try {
			// Stops at the first stored row with the same ChapterId. The cache is cleared only
			// when both timestamps are non-empty and differ; equal values or an empty value on
			// either side leave it alone.
			if (bookChapter_Table1 != null && bookChapter_Table1.size() > 0) {
				for (int i = 0; i < bookChapter_Table1.size(); i++) {
					BookChapter_Table curChapter = bookChapter_Table1.get(i);
					if (curChapter.ChapterId.equals(item.ChapterId)) {
						// 比较时间戳
						if (!TextUtils.isEmpty(curChapter.LastModifyTime) && !TextUtils.isEmpty(item.LastModifyTime)) {
							// The ids come from the stored row and are parsed with
							// Integer.valueOf. A non-numeric or null id throws, the outer catch
							// swallows it, and that chapter's cache is kept.
							if (!item.LastModifyTime.equals(curChapter.LastModifyTime)) {
								// 已修改需清除缓存
								CommonHelper.clearChapterCache(context, Integer.valueOf(curChapter.BookId).intValue(), Integer.valueOf(curChapter.VolumeId).intValue(), Integer.valueOf(curChapter.ChapterId).intValue());
							}
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Finds the table's row in sqlite_master and matches its CREATE statement with LIKE
	 * '%column%'. This is a substring match on the statement text, and it ignores ASCII case under
	 * SQLite's default LIKE. A query failure also returns false.
	 */
	private boolean hasColumn(SQLiteDatabase db, String table, String column)
	{
		boolean ret = false;
		String sql = "select * from sqlite_master where name = ? and sql like ?";
		Cursor cursor = null;
		try
		{
			cursor = db.rawQuery(sql, new String[] { table, "%" + column + "%" });
			if ((cursor != null) && (cursor.moveToFirst()))
			{
				// Returning from inside try still runs finally, which closes the cursor.
				return true;
			}
		}
		catch (Exception e)
		{}finally
		{
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * 移除
	 */
	public void removeBook(final String bookId) {
		// Asks the server to remove the book. On success, a new thread deletes the local rows,
		// lowers the counters and posts 2002. A rejected response posts -1002 and a network error
		// posts -1001.
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		netClient.request(ApiUrls.REMOVE_FROM_SHELF + bookId + "&" + CommonHelper.getCommonParams(context),
				BaseResponse.class, params, new HttpClient.HttpCallback<BaseResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(BaseResponse response) {
						// Recorded before the result is checked, so it becomes false even when
						// removal fails.
						cacheManager.setLastActionWasAdd(false);
						// The Message is created on the callback and sent later from the worker
						// thread.
						Message msg = new Message();
						if (response != null && response.isCodeOk()) {
							// 从本地书架中删除该书

							new Thread(new Runnable() {
								@Override
								public void run() {
									List<BookShelf_MyBooks_Entity> bookList = queryBookEntities(bookId);
									deleteBooks(bookList);

									// 更新当前书架情况
									BookShelf_MyBooks_TitleData_Entity result = cacheManager.getShelfTitleData();
									// Counters are adjusted locally by one rather than fetched
									// again. For example, bookNumber 5 becomes 4, and a chase
									// count of 10 becomes 9, which is written into the detail
									// row's ChaseMorePeople as "9".
									result.bookNumber--;
									cacheManager.saveShelfTitleData(result);
									
									// 更新当前追书人数
									int chasePeopleCount = cacheManager.getChaseCount() - 1;
									cacheManager.setChaseCount(chasePeopleCount);
									try {
										// With no stored detail row, book is null and the
										// resulting exception is swallowed, so 2002 is still
										// posted.
										BookShelf_BookDetail_Entity book = dbUtils.findFirst(Selector.from(BookShelf_BookDetail_Entity.class).where("BookId", "=", bookId));
										// 修改追书人数
										book.ChaseMorePeople = "" + chasePeopleCount;
										dbUtils.saveOrUpdate(book);
									} catch (Exception e) {
									}

									msg.what = 2002;
									handler.sendMessage(msg);
								}
							}).start();

						} else {
							sendErrorMessage(response.msg);
						}
					}

					@Override
					public void onError(NetState errorMsg) {
						sendNetError();
					}

				});
	}

	/**
	 * 添加
	 */
	public void addBook(final BookShelf_MyBooks_Entity bookId) {
		// The entity supplies the bookId for the request and is also the row saved locally. Its
		// unread count is changed in place before saving.
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		netClient.request(ApiUrls.ADD_TO_SHELF + bookId.bookId + "&" + CommonHelper.getCommonParams(context),
				BookShelf_InsertToShelf_Response.class, params,
				new HttpClient.HttpCallback<BookShelf_InsertToShelf_Response>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(final BookShelf_InsertToShelf_Response response) {
						cacheManager.setLastActionWasAdd(true);
						if (response != null && response.isCodeOk()) {
							// 保存书籍并更新书架情况
							new Thread(new Runnable() {
								@Override
								public void run() {
									// 计算未读数目
									if (response.getData() != null) {
										try {
											// unReadChapterNum becomes ChapterNumber minus the
											// response's notReadChapterNumber, with the latter
											// clamped at 0. For example, 100 and 40 give "60", and
											// 100 and -3 give "100". A parse failure stores "0",
											// and without response data the field keeps its
											// previous value.
											int totalChapterCount = Integer
													.valueOf(bookId.ChapterNumber);
											int readChapterCount = Integer
													.valueOf(response.getData().notReadChapterNumber);
											if (readChapterCount < 0) {
												readChapterCount = 0;
											}
											bookId.unReadChapterNum = String
													.valueOf(totalChapterCount
															- readChapterCount);
										} catch (Exception e) {
											bookId.unReadChapterNum = "0";
										}
									}

									// saveBookEntity deletes any row with this bookId first, so
									// adding a book again does not duplicate it.
									saveBookEntity(bookId);

									// 更新当前书架情况
									BookShelf_MyBooks_TitleData_Entity result = cacheManager.getShelfTitleData();
									// The title count and the chase count each rise by one. The
									// new chase count is written into the stored detail row when
									// one exists.
									result.bookNumber++;
									cacheManager.saveShelfTitleData(result);
									
									// 更新当前追书人数
									int chasePeopleCount = cacheManager.getChaseCount();
									chasePeopleCount++;
									cacheManager.setChaseCount(chasePeopleCount);
									try {
										BookShelf_BookDetail_Entity book = dbUtils.findFirst(Selector.from(BookShelf_BookDetail_Entity.class).where("BookId", "=", bookId.bookId));
										// 修改追书人数
										book.ChaseMorePeople = "" + chasePeopleCount;
										dbUtils.saveOrUpdate(book);
									} catch (Exception e) {
									}
									Message msg = new Message();
									msg.what = 2003;
									// obj is the server's chaseMorePeople, or "0" when the
									// response has no data, not the locally incremented count.
									msg.obj = response.getData() == null ? "0" : response.getData().chaseMorePeople;
									handler.sendMessage(msg);

								}
							}).start();

						} else {
							sendErrorMessage(response.msg);
						}
					}

					@Override
					public void onError(NetState errorMsg) {
						sendNetError();
					}

				});
	}

	/**
	 * Does nothing for a null or empty list. Database errors are only logged.
	 */
	private void deleteBooks(List<BookShelf_MyBooks_Entity> tempList) {
		try {
			if (tempList != null && tempList.size() > 0) {
				dbUtils.deleteAll(tempList);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces the whole shelf table with the server's list and then caches the response as title
	 * data. With an empty list, the table is cleared with one statement and the data is still
	 * cached, so the local shelf becomes empty.
	 */
	private void saveMyBooksList(BookShelf_MyBooks_TitleData_Entity data) {
		if (data.getBookshelfBooks() != null && data.getBookshelfBooks().size() > 0) {
			try {
				// 暂时全部清空（）

				try {
					dbUtils.getDatabase().beginTransaction();
					SQLiteStatement localRawSQlD = dbUtils.getDatabase().compileStatement("delete from BookShelf_MyBooks_Entity");
					localRawSQlD.execute();
					localRawSQlD.clearBindings();
				} catch (Exception e) {
					// 保存一条以建表，再重新清空
					dbUtils.save(data.getBookshelfBooks().get(0).BookInfo);
					SQLiteStatement localRawSQlD = dbUtils.getDatabase().compileStatement("delete from BookShelf_MyBooks_Entity");
					localRawSQlD.execute();
					localRawSQlD.clearBindings();
				} finally {
					dbUtils.getDatabase().setTransactionSuccessful();
					dbUtils.getDatabase().endTransaction();
				}
				dbUtils.getDatabase().beginTransaction();
				SQLiteStatement localRawSQl = dbUtils.getDatabase().compileStatement("Insert into BookShelf_MyBooks_Entity(bookId,bookName,bookCover,ChapterNumber,NewestChapterName,updateTime,unReadChapterNum,bookState,bookIsEunuch,lastReadTime) values(?,?,?,?,?,?,?,?,?,?)");
				for (int i = 0; i < data.getBookshelfBooks().size(); i++) {
					// The stored value is ChapterNumber minus the incoming unReadChapterNum, with
					// the latter clamped at 0. For example, "120" and "20" store 100; if either
					// does not parse, 0 is stored.
					int unReadChapterNum = 0;
					try {
						int totalChapterCount = Integer.valueOf(data.getBookshelfBooks().get(i).BookInfo.ChapterNumber);
						int readChapterCount = Integer.valueOf(data.getBookshelfBooks().get(i).BookInfo.unReadChapterNum);
						if (readChapterCount < 0) {
							readChapterCount = 0;
						}
						unReadChapterNum = totalChapterCount - readChapterCount;
					} catch (Exception e) {
					}
					localRawSQl.bindString(1, data.getBookshelfBooks().get(i).BookInfo.bookId);
					localRawSQl.bindString(2, data.getBookshelfBooks().get(i).BookInfo.bookName);
					localRawSQl.bindString(3, data.getBookshelfBooks().get(i).BookInfo.bookCover);
					localRawSQl.bindString(4, data.getBookshelfBooks().get(i).BookInfo.ChapterNumber);
					localRawSQl.bindString(5, data.getBookshelfBooks().get(i).BookInfo.NewestChapterName);
					localRawSQl.bindString(6, data.getBookshelfBooks().get(i).BookInfo.updateTime);
					localRawSQl.bindString(7, String.valueOf(unReadChapterNum));
					localRawSQl.bindString(8, data.getBookshelfBooks().get(i).BookInfo.bookState);
					localRawSQl.bindString(9, data.getBookshelfBooks().get(i).BookInfo.bookIsEunuch);
					// lastReadTime is bound as a long; the other nine columns are bound as
					// strings.
					localRawSQl.bindLong(10, data.getBookshelfBooks().get(i).BookInfo.lastReadTime);
					localRawSQl.execute();
					localRawSQl.clearBindings();
				}
				// Title data is cached only after the inserts commit. A DbException earlier skips
				// the caching.
				dbUtils.getDatabase().setTransactionSuccessful();
				dbUtils.getDatabase().endTransaction();
				// 保存我的书架情况
				cacheManager.saveShelfTitleData(data);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbUtils.execNonQuery("delete from BookShelf_MyBooks_Entity");
			} catch (Exception e) {
			}
			cacheManager.saveShelfTitleData(data);
		}
	}

	/**
	 * Fetches one book's details. On success, a new thread saves them with saveBookDetail and
	 * posts 2007 with the data object. A rejected response posts -1002, and a network error posts
	 * an empty -1003.
	 */
	public void fetchBookInfo(final String bookId) {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		netClient.request(ApiUrls.BOOK_DETAIL + bookId + "&" + CommonHelper.getCommonParams(context),
				BookShelf_BookInfo_Response.class, params,
				new HttpClient.HttpCallback<BookShelf_BookInfo_Response>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(final BookShelf_BookInfo_Response response) {
						if (response != null && response.isCodeOk() && response.getData() != null) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									saveBookDetail(response.getData().BookId, response.getData());

									Message msg = new Message();
									msg.what = 2007;
									msg.obj = response.getData();
									handler.sendMessage(msg);
								}
							}).start();
						} else {
							sendErrorMessage(response.msg);
						}
					}

					@Override
					public void onError(NetState errorMsg) {
						handler.sendEmptyMessage(-1003);
					}

				});
	}

	/**
	 * Deletes by bookId and then saves, which keeps one shelf row per bookId. Errors are only
	 * logged.
	 */
	private void saveBookEntity(BookShelf_MyBooks_Entity bookId) {
		if (bookId != null) {
			try {
				dbUtils.execNonQuery(new SqlInfo("delete from BookShelf_MyBooks_Entity where bookId=?", bookId.bookId));
				dbUtils.save(bookId);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts 2005 when the shelf table has a row for bookId and 2006 otherwise, including when the
	 * query fails and returns null.
	 */
	public void notifyBookExistence(final String bookId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<BookShelf_MyBooks_Entity> temp = queryBookEntities(bookId);

				boolean result = false;
				if (temp != null && temp.size() > 0) {
					result = true;
				} else {
					result = false;
				}

				Message msg = new Message();
				msg.what = result ? 2005 : 2006;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Applies reading changes to a book's stored chapter rows, recounts the rows whose status is
	 * "1" or "2", saves that count on the shelf entry and uploads the progress.
	 */
	public void updateChapterStatus(final String bookId,
			final List<BookChapter_Table> chapterFinished,
			final BookChapter_Table readChapter) {
		// When both arguments are null, nothing happens and no 2010 message is posted.
		if (chapterFinished != null || readChapter != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						List<BookChapter_Table> tempList = dbUtils.findAll(Selector.from(BookChapter_Table.class).where("BookId", "=", bookId));
						if (tempList != null && tempList.size() > 0) {

							String updateLastChapterId = "";

							String lastReadChapterId = "";
							int unReadChapterNum = 0;
							// Rows are matched on both VolumeId and ChapterId. Each change is
							// saved immediately with saveOrUpdate.
							for (int i = 0; i < tempList.size(); i++) {
								if (chapterFinished != null && chapterFinished.size() > 0) {
									for (int j = 0; j < chapterFinished.size(); j++) {
										if (chapterFinished.get(j).VolumeId.equals(tempList.get(i).VolumeId) && chapterFinished.get(j).ChapterId.equals(tempList.get(i).ChapterId)) {

											tempList.get(i).status = "1";
											dbUtils.saveOrUpdate(tempList.get(i));
										}
									}
								}
								// When a read chapter is given, any row already at "2" is set to
								// "1" before the matching row is set to "2". Afterwards at most
								// one row holds "2".
								if (readChapter != null) {
									if (tempList.get(i).status.equals("2")) {
										tempList.get(i).status = "1";
										dbUtils.saveOrUpdate(tempList.get(i));
									}
									if (readChapter.VolumeId.equals(tempList.get(i).VolumeId) && readChapter.ChapterId.equals(tempList.get(i).ChapterId)) {
										tempList.get(i).status = "2";
										dbUtils.saveOrUpdate(tempList.get(i));
									}
								}

								// Example: rows 11, 12, 13 with statuses "1", "2", "0" give a
								// count of 2, the list "11,12" and lastReadChapterId "12".
								if (tempList.get(i).status.equals("1") || tempList.get(i).status.equals("2")) {
									unReadChapterNum++;
									if (!TextUtils.isEmpty(updateLastChapterId)) {
										updateLastChapterId += ",";
									}
									updateLastChapterId += tempList.get(i).ChapterId;
									if (tempList.get(i).status.equals("2")) {
										lastReadChapterId = tempList.get(i).ChapterId;
									}
								}
							}

							// 更新书籍的未读数
							updateUnreadCount(bookId, unReadChapterNum);
							// If no row holds "2", lastReadChapterId stays "". That passes this
							// check, and uploadReadProgress then posts 2010 without sending a
							// request. An id of "0" is reported through MobclickAgent, and no
							// message is posted.
							if (!"0".equals(lastReadChapterId)) {
								uploadReadProgress(bookId, updateLastChapterId, lastReadChapterId);
							} else {
								MobclickAgent.reportError(context, new DataFormatException(":Book(" + bookId +")chapterId can't be 0"));
							}
						} else {
							// Books with no stored chapter rows still post 2010, and so does any
							// exception caught below.
							notifyProgressSaved();
						}
					} catch (Exception e) {
						notifyProgressSaved();
					}
				}
			}).start();
		}

	}

	/**
	 * Stores the new count on the first shelf row for this book and sets its lastReadTime to the
	 * current time, so the book moves to the front of the next load. Any failure is ignored.
	 */
	private void updateUnreadCount(String bookId, int unReadChapterNum) {
		try {
			// 读取书籍实体对象
			List<BookShelf_MyBooks_Entity> bookEntities = queryBookEntities(bookId);
			if (bookEntities != null && bookEntities.size() > 0) {
				BookShelf_MyBooks_Entity bookEntity = bookEntities.get(0);
				bookEntity.unReadChapterNum = "" + unReadChapterNum;
				// 刷新时间
				long currentTime = System.currentTimeMillis();
				// A 13-digit millisecond value is turned into seconds. For example,
				// 1,234,567,890,123 ms becomes 1,234,567,890, which matches the seconds-based
				// expireStamp.
				currentTime = (currentTime + "").length() == 13 ? currentTime / 1000 : currentTime;
				bookEntity.lastReadTime = currentTime;
				dbUtils.saveOrUpdate(bookEntity);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Posts code 2010, or nothing when the logic was built without a handler.
	 */
	private void notifyProgressSaved() {
		if (handler != null) {
			handler.sendEmptyMessage(2010);
		}

	}

	/**
	 * Without a logged-in user or a last-read id, it only posts 2010. Otherwise it sends the user
	 * id, book id, the comma-joined chapter ids and the last-read id as a POST body.
	 */
	private void uploadReadProgress(String bookId, String updateLastChapterId, String lastReadChapterId) {
		if (cacheManager.getUser() == null || TextUtils.isEmpty(lastReadChapterId)) {
			notifyProgressSaved();
			return;
		}
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("userId", cacheManager.getUser().UserId);
		params.addBodyParameter("bookId", bookId);
		params.addBodyParameter("readChapter", updateLastChapterId);
		params.addBodyParameter("lastReadChapterId", lastReadChapterId);
		netClient.request(ApiUrls.UPLOAD_READ_PROGRESS, BaseResponse.class, params,
				new HttpClient.HttpCallback<BaseResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(BaseResponse response) {
						if (response != null && response.isCodeOk()) {
							notifyProgressSaved();
						} else {
							notifyProgressSaved();
							// Every outcome ends in 2010. A rejected response also shows
							// response.msg in a toast.
							Toast.makeText(context, response.msg.toString(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(NetState errorMsg) {
						notifyProgressSaved();
					}

				});
	}

	/**
	 * A null bookId returns every shelf row; otherwise it returns the rows for that bookId. A
	 * DbException returns null, and callers check for that.
	 */
	private List<BookShelf_MyBooks_Entity> queryBookEntities(String bookId) {
		List<BookShelf_MyBooks_Entity> temp = null;
		try {
			if (bookId == null) {
				// Most recent lastReadTime comes first, and loadLocalBooks relies on this to treat
				// index 0 as the book being read.
				temp = dbUtils.findAll(Selector.from(BookShelf_MyBooks_Entity.class).orderBy("lastReadTime desc,unReadChapterNum", true));
			} else {
				temp = dbUtils.findAll(Selector.from(BookShelf_MyBooks_Entity.class).where("bookId", "=", bookId));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 按未读章节数目排序
	 */
	private class UnreadCountComparator implements Comparator {

		/**
		 * Orders by unReadChapterNum, largest first. For example, "12" against "5" gives 12 - 5 =
		 * 7 for the second argument, so "12" sorts ahead. If either value fails to parse, the pair
		 * compares as equal.
		 */
		@Override
		public int compare(Object lhs, Object rhs) {
			int diff = 0;
			BookShelf_MyBooks_Entity one = (BookShelf_MyBooks_Entity) lhs;
			BookShelf_MyBooks_Entity two = (BookShelf_MyBooks_Entity) rhs;
			try {
				int sum1 = Integer.valueOf(one.unReadChapterNum);
				int sum2 = Integer.valueOf(two.unReadChapterNum);
				diff = sum2 - sum1;
			} catch (Exception e) {
				;
			}
			return diff;
		}

	}
}
