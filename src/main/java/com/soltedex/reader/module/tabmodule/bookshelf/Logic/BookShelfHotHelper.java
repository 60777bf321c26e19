/*
 * Loads the bookshelf's hot-book list for a caller's Handler. It prefers the copy stored in
 * mBookDao and falls back to a GET on Urls.BOOKSHELF_HOT. Each entry point does its work on a new
 * background thread, and results and failures are reported through the inherited onSucc, onFailMsg
 * and onNetOrJsonFail. A successful remote load is written back through the DAO, so a later call
 * within the freshness window can be answered locally.
 */
package com.soltedex.reader.module.tabmodule.bookshelf.Logic;

import android.content.Context;
import android.os.Handler;

import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.module.common.Logic.BaseLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelfHotTable;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookShelfHotResponse;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class BookShelfHotHelper extends BaseLogic {
	public BookShelfHotHelper(Context mContext, Handler mHandle) {
		super(mContext, mHandle);
	}

	public void getHotBooks() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 先从本地获取书籍，若未获取到或已超过12小时则从远程加载
					List<BookShelfHotTable> localHotBooks = mBookDao.findBookShelfHotBooks();
					// Freshness is judged only by the first row's downloadTime, against 12 * 60 *
					// 60 * 1000 = 43,200,000 ms. A list downloaded 5 hours ago is returned as it
					// is. One downloaded 13 hours ago, or a null or empty list, triggers a remote
					// fetch.
					if (localHotBooks != null && !localHotBooks.isEmpty() && System.currentTimeMillis() - localHotBooks.get(0).downloadTime < 12 * 60 * 60 * 1000) {
						onSucc(ConstantKeys.MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC, localHotBooks);
					} else { // 从远程获取
						getRemoteHotBooks();
					}
				} catch (Exception e) {
					e.printStackTrace();
					onNetOrJsonFail();
				}
			}
		}).start();
	}

	/**
	 * Returns whatever is stored locally, with no age check, so a null or empty list is handed to
	 * onSucc unchanged.
	 */
	public void getLocalHotBooks() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<BookShelfHotTable> localHotBooks = mBookDao.findBookShelfHotBooks();
					onSucc(ConstantKeys.MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC, localHotBooks);
				} catch (Exception e) {
					e.printStackTrace();
					onNetOrJsonFail();
				}
			}
		}).start();
	}

	private void getRemoteHotBooks() {
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);
		mSyncUtil.send(Urls.BOOKSHELF_HOT, BookShelfHotResponse.class,
				params, new SyncUtil.TaskCallBack<BookShelfHotResponse>() {
					@Override
					public void onSuccess(BookShelfHotResponse response) {
						if (response != null && response.isCodeOk()
								&& response.data != null && !response.data.isEmpty()) {
							saveHotBooks(response.data);
							onSucc(ConstantKeys.MSG_BOOKSHELF_GET_HOT_BOOKS_SUCC, response.data);
						} else {
							// A non-null reply with a bad code or empty data reports the server's
							// msg; only a null reply falls back to the generic network/JSON
							// failure.
							if (response == null) onNetOrJsonFail(); else onFailMsg(response.msg);
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(NetState netState) {
						onNetOrJsonFail();
					}
				});
	}

	/**
	 * Saving runs on its own thread, so the success message sent right after it can reach the
	 * handler before the rows are stored.
	 */
	public void saveHotBooks(final List<BookShelfHotTable> hotBooks) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mBookDao.updateBookShelfHotBooks(hotBooks);
			}
		}).start();
	}
}
