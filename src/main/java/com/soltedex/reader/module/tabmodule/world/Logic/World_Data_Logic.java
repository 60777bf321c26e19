/*
 * Loads the world home recommendation data and reports the result to a Handler as messages: 6001
 * with the response on success, -1002 with the server message on a server error, and -1001 on a
 * network or parse failure. DownLoadWorldData requests the data, posts a good response and then
 * caches it in the local database. Banners go in their own table, and carousel and rank entries
 * share a table split by a Type field of 1 or 2. On a first load any failure instead rebuilds a
 * response from that cache on a background thread.
 */
package com.soltedex.reader.module.tabmodule.world.Logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.soltedex.reader.module.tabmodule.world.model.LandingImg;
import com.soltedex.reader.module.tabmodule.world.model.WorldSystemRecommend;
import com.soltedex.reader.module.tabmodule.world.model.World_Common_Entity;
import com.soltedex.reader.module.tabmodule.world.model.World_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界页面数据逻辑层
 */
public class World_Data_Logic {
	// --------------------------请求类-----------------------
	private SyncUtil mSyncUtil = SyncUtil.getInstance();

	// --------------------------消息处理-----------------------
	private Handler mHandle;
	/**
	 * 全局上下文
	 */
	private Context mContext;
	// --------------------------数据库操作-----------------------------------
	private DbUtils mDbUtils;

	/**
	 * 构造函数
	 */
	public World_Data_Logic(Context m_Context, Handler m_Handle) {
		this.mContext = m_Context;
		this.mHandle = m_Handle;
		this.mDbUtils = DbUtils.create(mContext);
	}

	// --------------------------本地数据--------------------
	private void InitWordlData() {
		// Reads the database on its own thread. The cached rank list decides the outcome, so an
		// empty or missing rank cache reports -1001 even when banners or carousel entries are
		// cached.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<World_Common_Entity> t_RankList = GetWorldCommonData(2);
					if (t_RankList != null && t_RankList.size() > 0) {
						WorldSystemRecommend t_Res = new WorldSystemRecommend();
						World_Response t_Entity = new World_Response();
						t_Entity.ranklist = (ArrayList<World_Common_Entity>) t_RankList;
						List<LandingImg> t_List = GetBannerData();
						t_Entity.landingImg = t_List;
						t_Entity.carousel = (ArrayList<World_Common_Entity>) GetWorldCommonData(1);
						// rwa is never cached, so a rebuilt response always carries null there.
						t_Entity.rwa = null;
						t_Res.setData(t_Entity);
						ReturnSuccessful(t_Res);
					} else {
						NewWorkOrJsonFail();
					}

				} catch (Exception e2) {
					NewWorkOrJsonFail();
				}
			}
		}).start();
	}

	// ------------------------网络不好或者数据解析错误-----------------------------
	private void NewWorkOrJsonFail() {
		Message msg = new Message();
		msg.what = -1001;
		mHandle.sendMessage(msg);
	}

	// ------------------------服务器返回错误信息-----------------------------
	private void ReturnFail(String m_ErrorMsg) {
		Message msg = new Message();
		msg.what = -1002;
		msg.obj = m_ErrorMsg;
		mHandle.sendMessage(msg);
	}

	// ------------------------请求成功----------------------------------
	private void ReturnSuccessful(WorldSystemRecommend t_WordlResponse) {
		Message msg = new Message();
		msg.what = 6001;
		msg.obj = t_WordlResponse;
		mHandle.sendMessage(msg);
	}

	// --------------------------------网络请求-----------------------------------------------
	/**
	 * 网络请求世界首页推荐数据，失败时首次加载读取本地缓存
	 */
	public void DownLoadWorldData(final boolean m_IsFirstTime) {
		/**
		 * 加载参数
		 */

		final RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);

		mSyncUtil.send(
				"http://api.bookapp.example/androidindex/getRecommendBookList",
				WorldSystemRecommend.class, requestParams,
				new SyncUtil.TaskCallBack<WorldSystemRecommend>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(final WorldSystemRecommend t) {
						// Only code 1 counts as success. The response is posted first and is then
						// cached on a separate thread, away from the callback.
						if (t != null && t.code == 1) {
							new Thread(new Runnable() {

								@Override
								public void run() {

									try {
										ReturnSuccessful(t);
										if (t.getData() != null) {
											SaveBannerData(t.getData().landingImg);
											SaveWorldCommonData(
													t.getData().carousel, 1);
											SaveWorldCommonData(
													t.getData().ranklist, 2);
										}
									} catch (Exception e) {
										if (m_IsFirstTime) {
											InitWordlData();
										} else {
											NewWorkOrJsonFail();
										}
									}
								}
							}).start();
						} else {
							// A non-success response falls back to the cache on a first load and
							// otherwise sends its message as -1002. A null response is handled
							// like a network failure.
							if (t != null) {
								if (m_IsFirstTime) {
									InitWordlData();
								} else {
									ReturnFail(t.msg);
								}
							} else {
								if (m_IsFirstTime) {
									InitWordlData();
								} else {
									NewWorkOrJsonFail();
								}
							}
						}
					}

					@Override
					public void onFailure(NetState netState) {
						// A request failure reads the cache on a first load and otherwise reports
						// -1001.
						if (m_IsFirstTime) {
							InitWordlData();
						} else {
							NewWorkOrJsonFail();
						}
					}
				});
	}

	/**
	 * 将头部大图数据缓存到本地
	 * 
	 * @param m_List
	 */
	@SuppressWarnings("unchecked")
	private void SaveBannerData(List<LandingImg> m_List) {
		try {
			List<LandingImg> t_DbList = GetBannerData();
			if (t_DbList != null && t_DbList.size() > 0) {
				// Old banner rows are deleted whatever the new list holds, so a null or empty list
				// leaves the banner cache empty.
				mDbUtils.deleteAll(t_DbList);
			}
			if (m_List != null && m_List.size() > 0) {
				mDbUtils.saveAll(m_List);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the query fails, and callers treat that the same as an empty cache.
	 */
	private List<LandingImg> GetBannerData() {
		List<LandingImg> t_List = null;
		try {
			t_List = (List<LandingImg>) mDbUtils.findAll(LandingImg.class);
		} catch (DbException e) {

		}
		return t_List;
	}

	private void SaveWorldCommonData(ArrayList<World_Common_Entity> ranklist,
			int m_Type) {
		try {
			List<World_Common_Entity> t_DbList = GetWorldCommonData(m_Type);
			if (t_DbList != null && t_DbList.size() > 0) {
				mDbUtils.deleteAll(t_DbList);
			}
			if (ranklist != null && ranklist.size() > 0) {
				for (int i = 0; i < ranklist.size(); i++) {
					// GetWorldCommonData filters on this Type stamp, so carousel entries saved
					// with 1 are the ones a later query for 1 returns. Old rows of the same type
					// are deleted first even when the new list is empty.
					ranklist.get(i).Type = m_Type;
				}
				mDbUtils.saveAll(ranklist);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private List<World_Common_Entity> GetWorldCommonData(int m_Type) {
		List<World_Common_Entity> t_List = null;
		try {
			// Selects only rows whose Type column equals m_Type, which keeps carousel and rank
			// entries apart in the shared table.
			t_List = (List<World_Common_Entity>) mDbUtils
					.findAll(Selector.from(World_Common_Entity.class).where(
							"Type", "=", m_Type));
		} catch (DbException e) {

		}
		return t_List;
	}
}
