/*
 * Shows a paged, pull-to-refresh list of entries fetched for the current user and for the position
 * given at construction. Each row shows an info text, a coin value and a date. The constructor
 * inflates the layout and wires its listeners: pull-down reloads page 1 and pull-up asks for the
 * next page. `init` starts the first load only once. `getData` shares the `page` counter with
 * those listeners. A failed or empty later page rolls the counter back, while a failed or empty
 * first page hides the list and shows the no-data layout.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BillReadBean;
import com.soltedex.reader.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillReadDetailView {
	private View view;

	private LinearLayout llNotData;
	private PullToRefreshListView lvContent;

	private MyAdapter adapter;

	private Activity mActivity;
	private List<BillReadBean.Data> list;
	/**
	 * The page to request next. Pull-down resets it to 1 and pull-up increments it before the
	 * request is sent.
	 */
	private int page = 1;
	private int mPosition;
	/**
	 * Guards `init`, so repeated calls send only one initial request.
	 */
	private boolean isInit = false;

	public BillReadDetailView(Activity activity, int position) {
		mActivity = activity;
		mPosition = position;
		view = View.inflate(mActivity, R.layout.view_bill_read_detail, null);
		lvContent = view.findViewById(R.id.lv_content);
		llNotData = view.findViewById(R.id.ll_not_data);
		lvContent.setMode(PullToRefreshBase.Mode.BOTH);
		lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				getData();
			}
		});
	}

	public void init() {
		if (!isInit) {
			isInit = true;
			getData();
		}
	}

	/**
	 * Formats milliseconds since the epoch as yyyy-MM-dd in the default time zone. A new formatter
	 * is built on each call.
	 */
	public static String stampToDate(long s) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(s);
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		HttpClient.getInstanceNew()
				.getBillReadDetail(GlobalMethods.getUserId(mActivity), mPosition, page)
				.compose(TransformUtils.defaultSchedulers())
				.subscribe(new SimpleSubscriber<BillReadBean>() {
					@Override
					public void onNext(BillReadBean data) {
						super.onNext(data);
						if (data.isCodeOk()) {
							// Page 1 replaces `list` and installs a new adapter. Later pages
							// append to that same list and notify the existing adapter.
							if (page == 1) {
								if (data != null && data.getData() != null && data.getData().size() > 0) {
									list = data.getData();
									adapter = new MyAdapter();
									lvContent.setAdapter(adapter);
								}else {
									lvContent.setVisibility(View.GONE);
									llNotData.setVisibility(View.VISIBLE);
								}
							} else {
								// An empty later page leaves the list unchanged and rolls the page
								// counter back.
								if (data != null && data.getData()!=null &&data.getData().size() > 0) {
									list.addAll(data.getData());
									adapter.notifyDataSetChanged();
								} else {
									page--;
								}
							}
						} else {
							if (page == 1){
								lvContent.setVisibility(View.GONE);
								llNotData.setVisibility(View.VISIBLE);
							} else {
								page--;
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// RxJava delivers no `onCompleted` after `onError`, so the refresh
						// indicator must be stopped here as well.
						lvContent.onRefreshComplete();
						if(page == 1){
							lvContent.setVisibility(View.GONE);
							llNotData.setVisibility(View.VISIBLE);
						} else {
							page--;
						}
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						lvContent.onRefreshComplete();
					}
				});
	}

	public View getView() {
		return view;
	}


	private class MyAdapter extends BaseAdapter {
		/**
		 * One holder field is shared across rows and is reassigned on every bind.
		 */
		ViewHolder holder;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.adapter_bill_read_detail, null);
				holder.tvDate = convertView.findViewById(R.id.tv_date);
				holder.tvMoney = convertView.findViewById(R.id.tv_money);
				holder.tvDetail = convertView.findViewById(R.id.tv_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvDetail.setText(list.get(position).getInfo());
			holder.tvMoney.setText(list.get(position).getCoin());
			// Appending three zeros to the creation time turns seconds into milliseconds for
			// `stampToDate`. For example, 1500000000 becomes 1500000000000.
			holder.tvDate.setText(stampToDate(Long.parseLong(list.get(position).getCreateTime() + "000")));
			return convertView;
		}
	}

	class ViewHolder {
		TextView tvDate, tvMoney, tvDetail;
	}
}
