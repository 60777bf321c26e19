package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.BillAuthorBean;
import com.soltedex.reader.module.rankinglist.bean.BillReadBean;
import com.soltedex.reader.module.rankinglist.util.YearMonthPickerDialog;
import com.soltedex.reader.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 版权账单的作者Tab
 *
 */
public class BillAuthorDetailView {

	private final Activity mActivity;
	private View view;	
	private PullToRefreshListView lvContent;
	/**
	 * 1-based page of the next request. It resets to 1 on refresh or a month change and steps back
	 * when a later page fails or comes back empty.
	 */
	private int page = 1;
	/**
	 * Rows for mode 1, replaced by each non-empty first page and extended by later pages.
	 */
	private List<BillAuthorBean.Info> list;
	/**
	 * Rows for every other mode, handled the same way as list.
	 */
	private List<BillReadBean.Data> list2;
	/**
	 * Recreated on each non-empty first page; later pages only notify it.
	 */
	private MyAdapter adapter;
	/**
	 * Mode selector that is also sent with every request: 1 uses getData and list, and any other
	 * value uses getData2 and list2.
	 */
	private int mPosition;
	private TextView tvMoneyCount;
	private RelativeLayout rlMoneyCount;
	private TextView tvDate;
	private LinearLayout llNotData;
	private ImageView ivCalendar;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Starts at the current year; "yyyy" parses straight to the full year number.
	 */
	private int mYear = Integer.parseInt(YearMonthPickerDialog.clanderTodatetime(calendar,"yyyy"));
	/**
	 * The "MM" pattern gives a 1-based month, so mMonth runs from 1 to 12, unlike Calendar.MONTH.
	 */
	private int mMonth = Integer.parseInt(YearMonthPickerDialog.clanderTodatetime(calendar,"MM"));
	
	
	public BillAuthorDetailView(Activity activity, int position) {
		mActivity = activity;
		mPosition = position;
		view = View.inflate(mActivity, R.layout.view_bill_author_detail, null);
		lvContent = (PullToRefreshListView) view.findViewById(R.id.lv_content);
		tvMoneyCount = (TextView) view.findViewById(R.id.tv_money_count);
		rlMoneyCount = (RelativeLayout) view.findViewById(R.id.rl_money_count);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		llNotData = (LinearLayout) view.findViewById(R.id.ll_not_data);
		ivCalendar = (ImageView) view.findViewById(R.id.iv_calendar);
		lvContent.setMode(PullToRefreshBase.Mode.BOTH);
		// This label puts the zero-padded month before the year, while the picker callback later
		// writes the month unpadded.
		tvDate.setText(YearMonthPickerDialog.clanderTodatetime(calendar,"MM") + "月/" + YearMonthPickerDialog.clanderTodatetime(calendar,"yyyy"));
		if (mPosition == 1) {// 作者
			rlMoneyCount.setVisibility(View.VISIBLE);
		} else {//收益来源
			rlMoneyCount.setVisibility(View.GONE);
		}
		
		// 设置刷新及加载更多的监听事件
		lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh restarts at the first page so the response replaces the list instead
				// of appending.
				page = 1;
				if (mPosition == 1) {// 作者
					getData();
				} else {//收益来源
					getData2();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page advances before the request; an error, a non-ok code or an empty
				// result rolls it back.
				page++;
				if (mPosition == 1) {// 作者
					getData();
				} else {//收益来源
					getData2();
				}
			}

		});
		//创建日期的对话框
		final YearMonthPickerDialog dialog = new YearMonthPickerDialog(mActivity,3,new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view ,int year , int monthOfYear, int dayOfMonth) {  
				// The day is set to 1 first, so a day such as the 31st cannot roll the calendar
				// into the next month when a shorter month is set.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.YEAR, year);  
				Log.d("LG", "monthOfYear=" + monthOfYear);
				mYear = Integer.parseInt(YearMonthPickerDialog.clanderTodatetime(calendar,"yyyy"));
				calendar.set( Calendar.MONTH, monthOfYear);   
				// monthOfYear from the picker is 0-based, and formatting with "MM" makes it
				// 1-based, so 2 becomes 3.
				mMonth = Integer.parseInt(YearMonthPickerDialog.clanderTodatetime(calendar,"MM"));
				tvDate.setText(mMonth + "月/" + mYear);   
				Log.d("LG", "mMonth=" + mMonth);
				// Picking a month starts over at the first page so the new month replaces the old
				// rows.
				page = 1;
				if (mPosition == 1) {// 作者
					getData();
				} else {//收益来源
					getData2();
				}
			}
		}
		,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		ivCalendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
				
			}
		});
		
		if (mPosition == 1) {// 作者
			getData();
		} else {//收益来源
			getData2();
		}
	}
	
	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone.
	 */
	public static String stampToDate(long s) {
		String res;
		// 设置时间格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(s);
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 版权账单收益来源数据请求
	 */
	private void getData2() {
		// The request runs on the schedulers from defaultSchedulers, and both onCompleted and
		// onError end the pull-to-refresh animation.
		HttpClient.getInstanceNew().getBillAuthorDetail2(GlobalMethods.getUserId(mActivity), mYear,mMonth,mPosition,page)
		.compose(TransformUtils.<BillReadBean>defaultSchedulers())
		.subscribe(new SimpleSubscriber<BillReadBean>() {
			
			@Override
			public void onCompleted() {
				super.onCompleted();
				lvContent.onRefreshComplete();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				lvContent.onRefreshComplete();
				// On the first page, a failure swaps in the empty view; on later pages it only
				// undoes the page++ from the pull-up.
				if (page == 1) {
					lvContent.setVisibility(View.GONE);
					llNotData.setVisibility(View.VISIBLE);
				} else {
					page--;
				}
			}

			@Override
			public void onNext(BillReadBean bean) {
				super.onNext(bean);
				if (bean.isCodeOk()) {
					// A non-empty first page replaces list2 and installs a fresh adapter; an empty
					// one shows the empty view.
					if (page == 1) {
						if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
							lvContent.setVisibility(View.GONE);
							llNotData.setVisibility(View.VISIBLE);
						} else {
							lvContent.setVisibility(View.VISIBLE);
							llNotData.setVisibility(View.GONE);
							list2 = bean.getData();
							adapter = new MyAdapter();
							lvContent.setAdapter(adapter);
						}
					}else{
						//上拉加载更多
						if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
							// 没有更多数据
							page--;
						} else {
							// Appends to the same list the adapter reads, so a notify is enough to
							// show the new rows.
							list2.addAll(bean.getData());
							adapter.notifyDataSetChanged();
						}
					}
					
				} else {
					// A non-ok code is handled like an error: the empty view on page 1, otherwise
					// a step back.
					if (page == 1) {
						lvContent.setVisibility(View.GONE);
						llNotData.setVisibility(View.VISIBLE);
					} else {
						page--;
					}
				}
			}

		});
	}

	/**
	 * 版权账单的数据请求
	 */
	private void getData() {
		// The flow mirrors getData2, but rows come from getData().getList() and page 1 also fills
		// the total.
		HttpClient.getInstanceNew().getBillAuthorDetail(GlobalMethods.getUserId(mActivity), mYear,mMonth,mPosition,page)
				.compose(TransformUtils.<BillAuthorBean>defaultSchedulers())
				.subscribe(new SimpleSubscriber<BillAuthorBean>() {
					
					@Override
					public void onCompleted() {
						super.onCompleted();
						lvContent.onRefreshComplete();
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						lvContent.onRefreshComplete();
						if (page == 1) {
							lvContent.setVisibility(View.GONE);
							llNotData.setVisibility(View.VISIBLE);
						} else {
							page--;
						}
					}

					@Override
					public void onNext(BillAuthorBean bean) {
						super.onNext(bean);
						if (bean.isCodeOk()) {
							if (page == 1) {
								if (bean == null || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() <= 0) {
									lvContent.setVisibility(View.GONE);
									llNotData.setVisibility(View.VISIBLE);
								} else {
									lvContent.setVisibility(View.VISIBLE);
									llNotData.setVisibility(View.GONE);
									list = bean.getData().getList();
									adapter = new MyAdapter();
									lvContent.setAdapter(adapter);
									// The total is only set from a first page that has rows, so an
									// empty month leaves the previous total text in place.
									if (mPosition == 1) {// 作者
										rlMoneyCount.setVisibility(View.VISIBLE);
										tvMoneyCount.setText(bean.getData().getTotalCash());
									}
									
								}
							}else{
								//上拉加载更多
								if (bean == null || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() <= 0) {
									// 没有更多数据
									page--;
								} else {
									// Appends into list in place and refreshes the existing
									// adapter.
									list.addAll(bean.getData().getList());
									adapter.notifyDataSetChanged();
								}
							}
							
						} else {
							if (page == 1) {
								lvContent.setVisibility(View.GONE);
								llNotData.setVisibility(View.VISIBLE);
							} else {
								page--;
							}
						}
					}

				});
	}

	/**
	 * Returns the inflated root for the host to attach; the first request has already started in
	 * the constructor.
	 */
	public View getView() {
		return view;
	}

	/**
	 * Holds a row's three text views so a recycled row skips repeated findViewById calls.
	 */
	class ViewHolder {
		TextView tvDate;
		TextView tvDetail;
		TextView tvMoney;
	}

	private class MyAdapter extends BaseAdapter{
		/**
		 * The holder of the row currently being bound; it is only meaningful inside getView.
		 */
		ViewHolder holder;
		
		@Override
		public int getCount() {
			// The count comes from list or list2 by mode; each list is set before the adapter that
			// reads it is created.
			if (mPosition == 1) {// 作者
				return list.size();
			} else { //收益来源
				return list2.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (mPosition == 1) {// 作者
				return list.get(position);
			} else {//收益来源
				return list2.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.adapter_bill_read_detail, null);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
				holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
				//给view设置标记
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			/*== 设置数据*/
			if (mPosition == 1) {// 作者
				holder.tvDetail.setText(list.get(position).getInfo());
				holder.tvMoney.setText(list.get(position).getCash());
				// createTime holds seconds, and appending "000" before parsing turns it into
				// milliseconds, so "12" becomes 12000.
				holder.tvDate.setText(stampToDate(Long.parseLong(list.get(position).getCreateTime() + "000")));
				// Status 2 and status 100 each get their own detail colour; any other status gets
				// the default grey.
				if (list.get(position).getStatus() == 2) {
					holder.tvDetail.setTextColor(Color.parseColor("#64cd43"));
				} else if(list.get(position).getStatus() == 100){
					holder.tvDetail.setTextColor(Color.parseColor("#e83a34"));
				} else {
					holder.tvDetail.setTextColor(Color.parseColor("#999999"));
				}
			} else {//收益来源
				holder.tvDetail.setText(list2.get(position).getInfo());
				holder.tvMoney.setText(list2.get(position).getCash());
				// The same seconds-to-milliseconds conversion as in mode 1, applied to the list2
				// rows.
				holder.tvDate.setText(stampToDate(Long.parseLong(list2.get(position).getCreateTime() + "000")));
				if (list2.get(position).getStatus() == 2) {
					holder.tvDetail.setTextColor(Color.parseColor("#64cd43"));
				} else if(list2.get(position).getStatus() == 100){
					holder.tvDetail.setTextColor(Color.parseColor("#e83a34"));
				} else {
					holder.tvDetail.setTextColor(Color.parseColor("#999999"));
				}
			}
			
			return convertView;
		}
	}
}
