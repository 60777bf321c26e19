/*
 * Shows one book's detail page. It takes the book id from the launching intent and asks
 * BookDetailCommunityLogic for the detail. When messageHandler receives the response, bindBookInfo
 * fills in the cover, info line, stats, description, discussions, reviews, fan-work grid and
 * recommendation grids. Two shelf buttons, one inline and one in a top bar revealed by scrolling,
 * switch between the add and added states; adding stores chapters and details locally through
 * BookShelf_MyBooks_Logic and then sends the book to the server. Detail, shelf and
 * review-permission results all return as messages to messageHandler, and the loading flag stays
 * true until the first detail response is bound.
 */
package com.soltedex.reader.module.tabmodule.bookshelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.AdapterViewHolder;
import com.base.adapter.BaseListAdapter;
import com.base.util.DisplayUtil;
import com.base.util.LogUtil;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.common.entity.Book_Attribute_Entity;
import com.soltedex.reader.module.common.entity.Disscusion_Attribute_Entity;
import com.soltedex.reader.module.common.entity.TongRen_Attribute_Entity;
import com.soltedex.reader.module.person.model.entity.Personal_Reward_Entity;
import com.soltedex.reader.module.read2.bean.entity.NovelAttributeEntry;
import com.soltedex.reader.module.reward.RewardDialogFragment;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookChapter_Table;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_BookDetail_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.Book_BookReview_SendState;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookAttributeFactory;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookDetailCommunityLogic;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_MyBooks_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.Response.BookDetail_GetBookInfo_Response;
import com.soltedex.reader.module.tabmodule.bookshelf.adapter.BookReviewAdapter;
import com.soltedex.reader.module.tabmodule.bookshelf.adapter.DiscussionAdapter;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_Index;
import com.soltedex.reader.module.widget.NewListView;
import com.soltedex.reader.module.widget.ScrollView_Listener;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll view calls back into a(l, t) through the PullToRefreshScrollView.a_2 interface, and
 * that callback drives the fading title bar and the floating bars.
 */
public class Activity_BookDetail extends BaseActivity implements PullToRefreshScrollView.a_2
{
	@Override
	protected void initData()
	{
		ViewUtils.inject(this);

		context = this;
		// All sizes are dp values scaled by density. For example, with density 3 the spacing is 30
		// px and the corner radius is 15 px.
		gridSpacing = 10 * DisplayUtil.getMetrics(this).density;
		cornerRadius = 5 * DisplayUtil.getMetrics(this).density;
		// Subtracts five 10 dp gaps from the screen width and divides by 4.2, so about four items
		// fit with part of a fifth showing. For example, 1080 px wide at density 3 gives (1080 -
		// 150) / 4.2 ≈ 221.4 px per item.
		likeItemWidth =
				(DisplayUtil.getMetrics(this).widthPixels - 10 * 5 * DisplayUtil.getMetrics(this).density) / 4.2f;
		peerItemWidth =
				(DisplayUtil.getMetrics(this).widthPixels - 10 * 5 * DisplayUtil.getMetrics(this).density) / 4.2f;

		detailLogic = new BookDetailCommunityLogic(context, messageHandler);
		shelfLogic = new BookShelf_MyBooks_Logic(context, messageHandler);
		shareHelper = new ThirdPart_Share(this);
		loginManager = UserManager.getInstance(context);

		// Both extras are read without a null check, so the activity must be started with an
		// extras bundle that holds BOOKSHELF_DETAIL_BOOKID.
		bookId = getIntent().getExtras().getString("BOOKSHELF_DETAIL_BOOKID");
		jumpToRead = getIntent().getExtras().getBoolean("BOOKSHELF_DETAIL_ISJUMPTOREADPAGE");
		// Strips a ".html" suffix and surrounding spaces, so an id given as a page name such as
		// "1234.html" becomes "1234" before any request uses it.
		bookId = bookId.replace(".html", "").trim();

		// 设置标题栏透明度
		topLayout.getBackground().setAlpha(0);

		// 调整waitview大小
		ViewGroup.LayoutParams lp = waitView.getLayoutParams();
		// The "0 *" term subtracts nothing, so the wait view covers the full screen height while
		// the first request runs.
		lp.height = (int) (DisplayUtil.getMetrics(this).heightPixels - 0 * DisplayUtil.getMetrics(this).density);
		waitView.setLayoutParams(lp);

		// 注册点击刷新事件
		waitView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Retry swaps the no-network panel back to the spinner and sends the same detail
				// request again. The next failure message shows the panel again, because loading
				// is still true.
				waitView.findViewById(R.id.sys_no_network).setVisibility(View.GONE);
				waitView.findViewById(R.id.sys_waiting).setVisibility(View.VISIBLE);
				detailLogic.requestBookDetail(bookId);
			}
		});

		// 请求书籍详情
		detailLogic.requestBookDetail(bookId);

		// 贤者弹出框
		initVipPopup();

		// 错误提示框
		initTipPopup();
	}

	/**
	 * Listens for the discussion-chat broadcast so that a newly posted discussion can be put into
	 * the list on this page; onDestroy unregisters the receiver.
	 */
	@Override
	protected void registerChatReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat");
		registerReceiver(chatReceiver, intentFilter);
	}

	/**
	 * Fills the whole page from bookDetail, which messageHandler sets before calling this.
	 * Sections with no data are hidden or swapped for their no-data views, so one response fully
	 * decides the layout.
	 */
	private void bindBookInfo()
	{
		// The response can arrive after the user has left the page; binding views of a finishing
		// activity is skipped.
		if(isFinishing())
		{
			LogUtil.logMessage("activity is finish");
			return;
		} else
		{
			mainRootLayout.setBackgroundResource(R.color.sys_white_color);
		}

		// The scroll listener is attached only once data is shown, so scrolling does nothing to
		// the bars while the wait view is up.
		scrollView.setScrollViewListener(this);

		if(bookDetail.BookInfo != null)
		{
			bookNameText.setText(bookDetail.BookInfo.BookName);
			detailTitleText.setText(bookDetail.BookInfo.BookName);

			// 显示封面
			ImageLoader.getInstance().displayImage(
					bookDetail.BookInfo.BookCover,
					coverImage,
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(),
					new ImageLoadingListener()
					{
						@Override
						public void onLoadingStarted(String imageUri, View view)
						{

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason)
						{

						}

						// Reads the bitmap back from the ImageView and replaces it with a rounded
						// copy. If the drawable is not a BitmapDrawable, or anything else throws,
						// the plain cover is loaded again through CommonHelper.
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							try
							{
								// 转圆角
								Bitmap originImg = ((BitmapDrawable) coverImage.getDrawable()).getBitmap();
								Bitmap newImg = roundCorners(originImg, (int) cornerRadius);
								coverImage.setImageBitmap(newImg);
							} catch (Exception e)
							{
								CommonHelper.loadImage(bookDetail.BookInfo.BookCover, coverImage);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view)
						{

						}
					});

			// 显示书籍信息
			String strInfo = bookDetail.BookInfo.BookAuthorNickName + "/" + bookDetail.BookInfo.NewBookClassName + "/";
			if(bookDetail.BookInfo.BookExcellentState != null && !TextUtils.isEmpty(bookDetail.BookInfo.BookExcellentState))
			{
				strInfo += bookDetail.BookInfo.BookExcellentState + "/";
			}
			if(bookDetail.BookInfo.BookSigningState != null && !TextUtils.isEmpty(bookDetail.BookInfo.BookSigningState))
			{
				strInfo += bookDetail.BookInfo.BookSigningState;
			}
			bookInfoText.setText(strInfo);

			// 显示收藏量/人气/评分
			collectionCount = bookDetail.BookInfo.BookCollectionNums;
			updateStatsText();

			// 作者名着色
			SpannableStringBuilder builder = new SpannableStringBuilder(bookInfoText.getText().toString());
			int index = bookInfoText.getText().toString().indexOf("/");
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0ab0f5")), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			bookInfoText.setText(builder);

			// 显示简介
			descText.setText(bookDetail.BookInfo.getBookDesc(context));
			// getLineCount is only valid after layout, so the check is posted to run once the text
			// has been measured. Texts of two lines or fewer hide the arrow and are marked as
			// fully shown; longer ones are clipped to two lines and start collapsed.
			descText.post(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						descLineCount = descText.getLineCount();
						if(descLineCount <= 2)
						{
							expandArrow.setVisibility(View.GONE);
							descFullyShown = true;
							descCollapsed = false;
						} else
						{
							descText.setMaxLines(2);
							expandArrow.setVisibility(View.VISIBLE);
							descFullyShown = false;
							descCollapsed = true;
						}
					} catch (Exception e)
					{
					}
				}
			});

			// 是否已加入书架
			if(((Book_Attribute_Entity) bookDetail.BookInfo).IsInMyBookShelf)
			{
				showAddedState();
			} else
			{
				showAddState();
			}

			// 共多少章
			volumeText.setText("共 " + bookDetail.BookInfo.BookChapterNums + " 章");
		}

		// 打赏列表
		if(bookDetail.RewardList != null && !bookDetail.RewardList.isEmpty())
		{
			showFansList(bookDetail.RewardList);
		}

		// 讨论
		if(bookDetail.BookDiscussionList != null && bookDetail.BookDiscussionList.size() > 0)
		{
			discussionAdapter = new DiscussionAdapter(context,
					R.layout.bookdetail_circle_adapter,
					bookDetail.BookDiscussionList,
					1,
					bookDetail.BookInfo.BookId,
					bookDetail.BookInfo.BookId,
					bookDetail.BookInfo.BookName);
			discussionListView.setAdapter(discussionAdapter);
			discussionListView.setFooterDividersEnabled(true);
			discussionCountText.setText(Html.fromHtml("查看全部(<b>" + bookDetail.BookInfo.BookReplyNums + "条</b>)"));

			// 括号内数量着色
			SpannableStringBuilder builder2 = new SpannableStringBuilder(discussionCountText.getText().toString());
			// Colours the text between the brackets. For example, in "查看全部(12条)" the span runs
			// from just after "(" to just before ")", which covers "12条".
			builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#0ab0f5")), discussionCountText.getText().toString()
					.indexOf("(")
					+ 1,
					discussionCountText.getText().toString().indexOf(")"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discussionCountText.setText(builder2);

			// 不超过3条时,不显示查看全部
			if(bookDetail.BookInfo.BookReplyNums <= 3)
			{
				discussionCountText.setVisibility(View.GONE);
			}
		} else
		{
			discussionLayout.setVisibility(View.GONE);
			discussionNoDataImage.setVisibility(View.VISIBLE);
			discussionNoDataText.setVisibility(View.VISIBLE);
		}

		// 书评
		if(bookDetail.BookReviewList != null && bookDetail.BookReviewList.size() > 0)
		{
			reviewAdapter = new BookReviewAdapter(context, R.layout.bookdetail_shuping_adapter, bookDetail.BookReviewList);
			reviewListView.setAdapter(reviewAdapter);
			reviewCountText.setText(Html.fromHtml("查看全部书评(<b>" + bookDetail.BookInfo.BookReviewNums + "篇</b>)"));

			// 括号内数量着色
			SpannableStringBuilder builder3 = new SpannableStringBuilder(reviewCountText.getText().toString());
			builder3.setSpan(new ForegroundColorSpan(Color.parseColor("#0ab0f5")), reviewCountText.getText().toString()
					.indexOf("(")
					+ 1,
					reviewCountText.getText().toString().indexOf(")"),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			reviewCountText.setText(builder3);

			// 不超过3条时,不显示查看全部
			if(bookDetail.BookInfo.BookReviewNums <= 3)
			{
				reviewCountText.setVisibility(View.GONE);
			}
		} else
		{
			reviewLayout.setVisibility(View.GONE);
			reviewNoDataImage.setVisibility(View.VISIBLE);
			reviewNoDataText.setVisibility(View.VISIBLE);
		}

		// 书迷互动
		if(bookDetail.BookTrData != null)
		{
			// Joins the non-empty lists TrVedio, TrMusic, TrIllu, TrSet, TrCos and TrManual, in
			// that order, into one grid list. number counts how many of the six had items.
			List<TongRen_Attribute_Entity> dataList = new ArrayList<TongRen_Attribute_Entity>();
			int number = 0;
			if(bookDetail.BookTrData.TrVedio != null && bookDetail.BookTrData.TrVedio.size() > 0)
			{
				dataList.addAll(bookDetail.BookTrData.TrVedio);
				number += 1;
			}
			if(bookDetail.BookTrData.TrMusic != null && bookDetail.BookTrData.TrMusic.size() > 0)
			{
				dataList.addAll(bookDetail.BookTrData.TrMusic);
				number += 1;
			}
			if(bookDetail.BookTrData.TrIllu != null && bookDetail.BookTrData.TrIllu.size() > 0)
			{
				dataList.addAll(bookDetail.BookTrData.TrIllu);
				number += 1;
			}
			if(bookDetail.BookTrData.TrSet != null && bookDetail.BookTrData.TrSet.size() > 0)
			{
				dataList.addAll(bookDetail.BookTrData.TrSet);
				number += 1;
			}
			if(bookDetail.BookTrData.TrCos != null && bookDetail.BookTrData.TrCos.size() > 0)
			{
				dataList.addAll(bookDetail.BookTrData.TrCos);
				number += 1;
			}
			if(bookDetail.BookTrData.TrManual != null && bookDetail.BookTrData.TrManual.size() > 0)
			{
				dataList.addAll(bookDetail.BookTrData.TrManual);
				number += 1;
			}

			// All six lists were null or empty, so only the no-data layout is shown.
			if(dataList.size() == 0)
			{
				// 没有数据
				peerNoDataLayout.setVisibility(View.VISIBLE);
				peerHaveDataLayout.setVisibility(View.GONE);
			} else
			{
				// 六类都有数据时隐藏
				if(number == 6)
				{
					// These three views are hidden only when all six categories returned items.
					// With five or fewer they stay visible.
					peerLayout.findViewById(R.id.world_adapter_view).setVisibility(View.GONE);
					forText.setVisibility(View.GONE);
					viewWebText.setVisibility(View.GONE);
				}

				// 不显示标题
				peerLayout.findViewById(R.id.world_adapter_top).setVisibility(View.GONE);

				// 加载
				setupGrid((GridView) peerLayout.findViewById(R.id.world_adapter_gridview),
						null,
						dataList,
						context,
						peerItemWidth,
						gridSpacing);
			}
		} else
		{
			// 没有数据
			peerNoDataLayout.setVisibility(View.VISIBLE);
			peerHaveDataLayout.setVisibility(View.GONE);
		}

		// 看过这本书的人还喜欢
		if(bookDetail.BookLikeThis != null && bookDetail.BookLikeThis.size() > 0)
		{
			// The like-this section and the class-recommend section below it use the same section
			// layout. Each gets its own icon and title, the "more" link is hidden, and its book
			// grid is filled by BookAttributeFactory with likeItemWidth.
			TextView likeTitle = (TextView) likeThisLayout.findViewById(R.id.world_adapter_title);
			TextView likeMore = (TextView) likeThisLayout.findViewById(R.id.world_adapter_more);

			likeThisLayout.findViewById(R.id.world_adapter_view).setVisibility(View.GONE);

			setSectionTitle(likeTitle, R.drawable.world_main_tonghao, "看过这本书的人还喜欢", likeMore);
			BookAttributeFactory.setupBookGrid((GridView) likeThisLayout.findViewById(R.id.world_adapter_gridview),
					null,
					bookDetail.BookLikeThis,
					false,
					context,
					likeItemWidth,
					gridSpacing);
		} else
		{
			// 不存在时. 直接隐藏
			likeThisLayout.setVisibility(View.GONE);
			likeThisDivider.setVisibility(View.GONE);
		}

		// 同分类好书推荐
		if(bookDetail.BookClassRecommend != null && bookDetail.BookClassRecommend.size() > 0)
		{
			TextView classTitle = (TextView) classRecommendLayout.findViewById(R.id.world_adapter_title);
			TextView classMore = (TextView) classRecommendLayout.findViewById(R.id.world_adapter_more);
			classRecommendLayout.findViewById(R.id.world_adapter_view).setVisibility(View.GONE);
			setSectionTitle(classTitle, R.drawable.world_main_xianzhe, "同分类好书推荐", classMore);
			BookAttributeFactory.setupBookGrid((GridView) classRecommendLayout.findViewById(R.id.world_adapter_gridview),
					null,
					bookDetail.BookClassRecommend,
					false,
					context,
					likeItemWidth,
					gridSpacing);
		} else
		{
			classRecommendLayout.setVisibility(View.GONE);
			classRecommendDivider.setVisibility(View.GONE);
		}
	}

	/** 加入书架 */
	private void addBookToShelf()
	{
		// 添加该书
		if(!jumpToRead && !shelfSaved)
		{
			// 将章节存入数据库
			shelfLogic.saveVolumes(bookDetail.BookInfo.BookId, bookDetail.BookVolumeList);

			// 将详情存入数据库
			BookShelf_BookDetail_Entity detailEntity = BookAttributeFactory.toBookDetailEntity(bookDetail.BookInfo);
			shelfLogic.saveBookDetail(bookDetail.BookInfo.BookId, detailEntity);

			// 打标记
			shelfSaved = true;
		}
	}

	/**
	 * Builds "收藏N/人气M/评分S" from collectionCount and BookInfo. A score of exactly "--" is shown as
	 * " - -"; BookScore must not be null or equals throws.
	 */
	private void updateStatsText()
	{
		String strInfo2 =
				"收藏" + collectionCount + "/人气" + bookDetail.BookInfo.BookSentimentNums + "/评分"
						+ (bookDetail.BookInfo.BookScore.equals("--") ? " - -" : bookDetail.BookInfo.BookScore);
		bookInfo2Text.setText(strInfo2);
	}

	/** 显示加入书架状态 */
	private void showAddState()
	{
		// 显示收藏量/人气/评分
		updateStatsText();

		inShelf = false;

		addLayout.setBackgroundResource(R.drawable.bookdetail_add_effect);
		addText.setText(R.string.bookdetail_add);

		Drawable addDrawable = getResources().getDrawable(R.drawable.bookdetail_add_img);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
		// to its minimum size first. The same drawable is reused for the top-bar button.
		addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
		addText.setCompoundDrawables(addDrawable, null, null, null);

		readText.setText(R.string.bookdetail_beginread);

		addLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null user state means the user is not logged in, so the login page opens and
				// nothing is saved.
				if(loginManager.getUserState() == null)
				{
					// 转到登陆页
					BookNavigator.openLoginPage(context);
				} else
				{
					// 显示加载中
					CommonHelper.showLoading(context);

					// 保存到数据库
					try
					{
						// Runs the local save, reads back the chapter rows stored under this
						// BookId, builds the shelf entity and sends it with addBook. The loading
						// indicator stays up until messageHandler gets the result. A thrown
						// exception hides the indicator and shows a failure toast instead.
						addBookToShelf();

						List<BookChapter_Table> cList =
								DbUtils.create(context).findAll(
										Selector.from(BookChapter_Table.class).where("BookId",
												"=",
												bookDetail.BookInfo.BookId));
						BookShelf_MyBooks_Entity myBooks =
								BookAttributeFactory.toMyBooksEntity(bookDetail.BookInfo, cList);

						// 回服务器
						shelfLogic.addBook(myBooks);
					} catch (Exception e)
					{
						CommonHelper.hideLoading(context);
						ToastUtil.showToast((Activity) context, "加入书架失败，请稍后再试！");
					}
				}
			}
		});

		topAddLayoutButton.setBackgroundResource(R.drawable.bookdetail_add_effect);
		topAddText.setText(R.string.bookdetail_add);
		topAddText.setCompoundDrawables(addDrawable, null, null, null);
		topReadText.setText(R.string.bookdetail_beginread);
		// Same add flow as the inline button, attached to the copy of the button in the top bar
		// that appears after scrolling.
		topAddLayoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(loginManager.getUserState() == null)
				{
					// 转到登陆页
					BookNavigator.openLoginPage(context);
				} else
				{
					// 显示加载中
					CommonHelper.showLoading(context);

					// 保存到数据库
					try
					{
						addBookToShelf();

						List<BookChapter_Table> cList =
								DbUtils.create(context).findAll(
										Selector.from(BookChapter_Table.class).where("BookId",
												"=",
												bookDetail.BookInfo.BookId));
						BookShelf_MyBooks_Entity myBooks =
								BookAttributeFactory.toMyBooksEntity(bookDetail.BookInfo, cList);

						// 回服务器
						shelfLogic.addBook(myBooks);
					} catch (Exception e)
					{
						CommonHelper.hideLoading(context);
						ToastUtil.showToast((Activity) context, "加入书架失败，请稍后再试！");
					}
				}
			}
		});
	}

	/** 显示已在书架状态 */
	private void showAddedState()
	{
		// 显示收藏量/人气/评分
		updateStatsText();

		inShelf = true;

		addLayout.setBackgroundResource(R.drawable.bookdetail_added_effect);
		addText.setText(R.string.bookdetail_noadd);
		addText.setCompoundDrawables(null, null, null, null);
		readText.setText(R.string.bookdetail_goonread);

		addLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				confirmRemoveFromShelf();
			}
		});

		topAddLayoutButton.setBackgroundResource(R.drawable.bookdetail_added_effect);
		topAddText.setText(R.string.bookdetail_noadd);
		topAddText.setCompoundDrawables(null, null, null, null);
		topReadText.setText(R.string.bookdetail_goonread);
		topAddLayoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				confirmRemoveFromShelf();
			}
		});
	}

	/**
	 * Removing needs a logged-in user. Confirming shows the loading indicator and calls
	 * removeBook; the result returns through messageHandler, where 2002 and 2006 switch the
	 * buttons back to "add". Cancelling does nothing.
	 */
	private void confirmRemoveFromShelf()
	{
		// 当前未登录
		if(loginManager.getUserState() == null)
		{
			// 加载登陆页
			BookNavigator.openLoginPage(context);
		} else
		{
			// 确认取消收藏
			showConfirmDialog("询问",
					"您确定要取消收藏吗？",
					"确定",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// 显示加载中
							CommonHelper.showLoading(context);
							shelfLogic.removeBook(bookDetail.BookInfo.BookId);
						}
					},
					"取消",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// ignore
						}
					});
		}
	}

	/**
	 * Sets a section title with a leading icon sized to its minimum bounds, and hides that
	 * section's "more" link.
	 */
	private void setSectionTitle(TextView title, int drawableResId, String content, TextView more)
	{
		Drawable drawable = getResources().getDrawable(drawableResId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title.setText(content);
		title.setCompoundDrawables(drawable, null, null, null);
		more.setVisibility(View.GONE);
	}

	/**
	 * Lays the fan-work items out as a single horizontal row. When no adapter is given, one is
	 * created and set on the grid; when one is given, its data is replaced. The grid is then sized
	 * so every item gets its own column.
	 */
	private void setupGrid(GridView gridView, BaseListAdapter<TongRen_Attribute_Entity> adapter, List<TongRen_Attribute_Entity> chefList,
			final Context context, final float itemWidth, final float itemSpace)
	{
		if(adapter == null)
		{
			adapter = new BaseListAdapter<TongRen_Attribute_Entity>(context, R.layout.bookdetail_adapter_tongren_item, chefList)
			{
				@Override
				protected void convert(AdapterViewHolder viewHolder, final TongRen_Attribute_Entity item)
				{
					// 调整封面高度
					FrameLayout coverLayout = (FrameLayout) viewHolder.getView(R.id.bookdetail_tongren_fl);
					ViewGroup.LayoutParams lp = coverLayout.getLayoutParams();
					// The cover frame is made square, itemWidth by itemWidth, and the title under
					// it gets the same width.
					int coverHeight = (int) itemWidth;
					lp.width = (int) itemWidth;
					lp.height = coverHeight;
					coverLayout.setLayoutParams(lp);

					// 书名和封面
					TextView bTitle = (TextView) viewHolder.getView(R.id.bookdetail_tongren_txt);
					ImageView coverImg = (ImageView) viewHolder.getView(R.id.bookdetail_tongren_cover_img);
					bTitle.setText(item.TrTitle);

					// 调整宽度
					ViewGroup.LayoutParams lp2 = bTitle.getLayoutParams();
					lp2.width = (int) itemWidth;
					bTitle.setLayoutParams(lp2);

					// 显示内容类型: 视频 = 6, 音频 = 4
					if(item.TrType == 6)
					{
						// 显示视频
						viewHolder.setVisible(R.id.bookdetail_tongren_video_img, true);
						viewHolder.setVisible(R.id.bookdetail_tongren_music_img, false);
					} else
					{
						// Any type other than 6 or 4 hides both overlay icons, so recycled views
						// never keep an icon from an earlier item.
						if(item.TrType == 4)
						{
							// 显示音频
							viewHolder.setVisible(R.id.bookdetail_tongren_video_img, false);
							viewHolder.setVisible(R.id.bookdetail_tongren_music_img, true);
						} else
						{
							viewHolder.setVisible(R.id.bookdetail_tongren_video_img, false);
							viewHolder.setVisible(R.id.bookdetail_tongren_music_img, false);
						}
					}

					// 加载封面
					CommonHelper.loadImage(item.TrCover, coverImg);
					// Tapping a cover opens the detail page for that item's TrId.
					coverImg.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// 同人世界详情
							BookNavigator.openWorldDetail(context, item.TrId);
						}
					});
				}
			};

			gridView.setAdapter(adapter);
		} else
		{
			adapter.clear();
			adapter.setData(chefList);
		}

		// 设置行间的空隙
		int gridCount = adapter.getCount();
		// Width = count × (item + gap) + one extra gap, with each item-plus-gap sum cut to an int
		// first. For example, four items of 221.4 px with 30 px gaps give 4 × 251 + 30 = 1034 px.
		int totalWidth = gridCount * (int) (itemWidth + itemSpace) + (int) itemSpace;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(lp);
		gridView.setColumnWidth((int) itemWidth);
		gridView.setHorizontalSpacing((int) itemSpace);
		gridView.setStretchMode(GridView.NO_STRETCH);
		// The column count equals the item count, so the grid never wraps and stays a single row
		// as wide as computed above.
		gridView.setNumColumns(adapter.getCount());
	}

	/**
	 * Receives every result from the two logic objects on the main thread. Each message hides the
	 * loading indicator first, so every request that shows it relies on a message eventually
	 * arriving here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// 加载完毕
			CommonHelper.hideLoading(context);

			switch(msg.what)
			{
				// While loading is true the first detail load has not succeeded yet, so the
				// full-screen no-network panel with its retry button is shown. After that,
				// failures only raise a toast; -1002 shows the text carried in msg.obj, and -1001
				// shows a fixed network-error text.
				case -1002:
					// 第一次加载
					if(loading)
					{
						waitView.findViewById(R.id.sys_no_network).setVisibility(View.VISIBLE);
						waitView.findViewById(R.id.sys_waiting).setVisibility(View.GONE);
					} else
					{
						ToastUtil.showToast((Activity) context, (String) msg.obj);
					}
					break;

				case -1001:
					// 第一次加载
					if(loading)
					{
						waitView.findViewById(R.id.sys_no_network).setVisibility(View.VISIBLE);
						waitView.findViewById(R.id.sys_waiting).setVisibility(View.GONE);
					} else
					{
						ToastUtil.showToast((Activity) context, "网络连接异常或超时，请稍后再试！");
					}
					break;

				// Back to the "add" state. shelfSaved is cleared so the next add writes the
				// chapters and detail to the database again.
				case 2002:
				case 2006:
					showAddState();
					shelfSaved = false;
					break;

				case 2003:
				case 2005:
					showAddedState();
					break;

				// The first successful response swaps the wait view for the content and clears
				// loading, which unlocks reading, reward, share and the onResume refresh. Later
				// reloads, such as the one from onActivityResult, arrive here too and bind again.
				case 2007:
					// 书籍详情获取成功
					bookDetail = (BookDetail_GetBookInfo_Response.BookDetail_GetBookInfo_Response_MX) msg.obj;
					bindBookInfo();
					waitView.setVisibility(View.GONE);
					mainContentLayout.setVisibility(View.VISIBLE);
					loading = false;
					break;

				// The server's review permission is checked in order. A user who is not a member
				// gets the membership popup; too little reading or the monthly limit each get a
				// tip popup; only when all three checks pass does the review editor open.
				case 9001:
					// 查询书评条件
					sendState = (Book_BookReview_SendState) msg.obj;
					if(!sendState.IsAddXianZhe)
					{
						showVipPopup("", "", sendState.IsAddXianZhe);
					} else
					{
						if(!sendState.IsReadEnough)
						{
							showTipPopup("阅读超过一万字才能为作品发表书评哦~");
						} else
						{
							if(!sendState.IsAllowWrite)
							{
								showTipPopup("一个月只能为一部作品发表两部书评");
							} else
							{
								BookNavigator.openReviewEditor(context, sendState);
							}
						}
					}

				default:
					break;
			}
		}
	};

	@ViewInject(R.id.bookdetail_taolun_listview)
	private NewListView discussionListView;
	@ViewInject(R.id.bookdetail_shuping_listview)
	private NewListView reviewListView;
	private BookReviewAdapter reviewAdapter;
	private DiscussionAdapter discussionAdapter;
	private BookDetailCommunityLogic detailLogic;
	private BookShelf_MyBooks_Logic shelfLogic;
	private ThirdPart_Share shareHelper;
	private Context context;
	private UserManager loginManager;
	@ViewInject(R.id.bookdetail_scroollView)
	ScrollView_Listener scrollView;
	private float gridSpacing = 0;
	private float likeItemWidth;
	private float peerItemWidth;
	private float cornerRadius;
	/**
	 * True when the description fits in two lines; taps on the text or arrow are then ignored.
	 */
	private boolean descFullyShown;
	/**
	 * True while a long description is clipped to two lines; expandDesc and collapseDesc flip it.
	 */
	private boolean descCollapsed;
	private int descLineCount = 0;
	/**
	 * The last detail response bound to the page; null until the first 2007 message arrives.
	 */
	private BookDetail_GetBookInfo_Response.BookDetail_GetBookInfo_Response_MX bookDetail;
	private String bookId;
	private boolean jumpToRead;
	/**
	 * True until the first detail response is bound. It chooses between the no-network panel and a
	 * toast on errors, and blocks reading, reward, share and the onResume refresh.
	 */
	private boolean loading = true;
	/**
	 * Set once addBookToShelf has written this book locally, so repeat taps don't write it again.
	 */
	private boolean shelfSaved = false;
	/**
	 * The current shelf state, kept so onResume can rebuild the matching buttons.
	 */
	private boolean inShelf;
	/**
	 * Starts as BookCollectionNums from the response and is shown by updateStatsText.
	 */
	private int collectionCount;
	private PopupWindow vipPopup;
	private PopupWindow tipPopup;
	private View vipPopupView;
	private View tipPopupView;
	private Book_BookReview_SendState sendState;

	@ViewInject(R.id.book_detail_top_layout)
	private RelativeLayout topLayout;

	@ViewInject(R.id.bookdetail_top_add_ll)
	private LinearLayout topAddLayout;

	@ViewInject(R.id.bookdetail_top_main_ll)
	private LinearLayout topMainLayout;

	@ViewInject(R.id.fans_list_fl)
	FrameLayout fansListLayout;

	@ViewInject(R.id.bookdetail_bottom_ll)
	LinearLayout bottomLayout;

	@ViewInject(R.id.bookdetail_bottom_reward_tv)
	TextView rewardText;

	@ViewInject(R.id.bookdetail_bottom_write_review_tv)
	TextView writeReviewText;

	@ViewInject(R.id.bookdetail_bottom_share_tv)
	TextView shareText;

	@ViewInject(R.id.bookdetail_bookname_txt)
	private TextView bookNameText;

	@ViewInject(R.id.book_detail_text)
	private TextView detailTitleText;

	@ViewInject(R.id.bookdetail_bookinfo_txt)
	private TextView bookInfoText;

	@ViewInject(R.id.bookdetail_bookinfo2_txt)
	private TextView bookInfo2Text;

	@ViewInject(R.id.bookdetail_bookdesc_txt)
	private TextView descText;

	@ViewInject(R.id.bookdetail_down_img)
	private ImageView expandArrow;

	@ViewInject(R.id.bookdetail_volumn_txt)
	private TextView volumeText;

	@ViewInject(R.id.bookdetail_convert_img)
	private ImageView coverImage;

	@ViewInject(R.id.bookdetail_add_txt)
	private TextView addText;

	@ViewInject(R.id.bookdetail_add_ll)
	private LinearLayout addLayout;

	@ViewInject(R.id.bookdetail_read_txt)
	private TextView readText;

	@ViewInject(R.id.bookdetail_add_txt_top)
	private TextView topAddText;

	@ViewInject(R.id.bookdetail_add_ll_top)
	private LinearLayout topAddLayoutButton;

	@ViewInject(R.id.bookdetail_read_txt_top)
	private TextView topReadText;

	@ViewInject(R.id.bookdetail_taolun_ll)
	private LinearLayout discussionLayout;

	@ViewInject(R.id.bookdetail_taolun_nodata_img)
	private ImageView discussionNoDataImage;

	@ViewInject(R.id.bookdetail_taolun_nodata_txt)
	private TextView discussionNoDataText;

	@ViewInject(R.id.bookdetail_taolun_num_txt)
	private TextView discussionCountText;

	@ViewInject(R.id.bookdetail_shuping_ll)
	private LinearLayout reviewLayout;

	@ViewInject(R.id.bookdetail_shuping_nodata_img)
	private ImageView reviewNoDataImage;

	@ViewInject(R.id.bookdetail_shuping_nodata_txt)
	private TextView reviewNoDataText;

	@ViewInject(R.id.bookdetail_shuping_num_txt)
	private TextView reviewCountText;

	@ViewInject(R.id.bookdetail_bookreview_send)
	private TextView reviewSendText;

	@ViewInject(R.id.bookdetail_kanguo_ll)
	private View likeThisLayout;

	@ViewInject(R.id.bookdetail_line7)
	private View likeThisDivider;

	@ViewInject(R.id.bookdetail_haoshu_ll)
	private View classRecommendLayout;

	@ViewInject(R.id.bookdetail_line6)
	private View classRecommendDivider;

	@ViewInject(R.id.bookdetail_tongren_nodata_ll)
	private LinearLayout peerNoDataLayout;

	@ViewInject(R.id.bookdetail_tongren_havedata_ll)
	private LinearLayout peerHaveDataLayout;

	@ViewInject(R.id.book_detail_for_txt)
	private TextView forText;

	@ViewInject(R.id.book_detail_viewweb_txt)
	private TextView viewWebText;

	@ViewInject(R.id.bookdetail_tongren_ll)
	private View peerLayout;

	@ViewInject(R.id.bookdetail_wait_view)
	private View waitView;

	@ViewInject(R.id.boookdetail_main_content_ll)
	private View mainContentLayout;

	@ViewInject(R.id.bookdetail_main_rl)
	private RelativeLayout mainRootLayout;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.bookdetail_activity_main;
	}

	/**
	 * One handler serves every listed view id, and the switch below picks the action from
	 * view.getId().
	 */
	@OnClick({
			R.id.bookdetail_back_img,
			R.id.book_detail_back_img,
			R.id.bookdetail_convert_img,
			R.id.bookdetail_read_txt,
			R.id.bookdetail_read_txt_top,
			R.id.bookdetail_bookinfo_txt,
			R.id.bookdetail_bookdesc_txt,
			R.id.bookdetail_down_img,
			R.id.bookdetail_volumn_fl,
			R.id.bookdetail_share_img,
			R.id.book_detail_share_img,
			R.id.bookdetail_sang_img,
			R.id.bookdetail_send_txt,
			R.id.bookdetail_taolun_ll,
			R.id.bookdetail_shuping_ll,
			R.id.bookdetail_bookreview_send,
			R.id.bookdetail_bottom_reward_tv,
			R.id.bookdetail_bottom_write_review_tv,
			R.id.bookdetail_bottom_share_tv
	})
	private void onViewClick(View view)
	{
		switch(view.getId())
		{
			case R.id.bookdetail_back_img:
			case R.id.book_detail_back_img:
				finish();
				break;
			case R.id.bookdetail_read_txt:
			case R.id.bookdetail_read_txt_top:
			case R.id.bookdetail_convert_img:
				// Opening the reader first makes sure the chapters are stored locally, then reads
				// them back to build both the reading entity and the shelf entity. Before the
				// first load this does nothing, and exceptions are only printed.
				try
				{
					// 转到阅读页面
					if(!loading)
					{
						addBookToShelf();

						List<BookChapter_Table> cList =
								DbUtils.create(context).findAll(
										Selector.from(BookChapter_Table.class).where("BookId",
												"=",
												bookDetail.BookInfo.BookId));

						NovelAttributeEntry novelEntity =
								BookAttributeFactory.toNovelAttribute(context,
										BookAttributeFactory.toBookDetailEntity(bookDetail.BookInfo),
										(List<BookChapter_Table>) cList,
										false);
						BookShelf_MyBooks_Entity myBooks =
								BookAttributeFactory.toMyBooksEntity(context, BookAttributeFactory.toBookDetailEntity(bookDetail.BookInfo), (List<BookChapter_Table>) cList);

						// 跳至阅读页面
						BookNavigator.openReader(context, novelEntity, myBooks, true, false);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				break;

			case R.id.bookdetail_bottom_reward_tv:
			case R.id.bookdetail_sang_img:
				// 打赏
				if(!loading)
				{
					// Opens the reward dialog for this book; it is skipped until the detail has
					// loaded.
					RewardDialogFragment.showRewardDialog("1",
							bookId,
							getSupportFragmentManager(),
							"reward_dialog");
				}
				break;

			case R.id.bookdetail_bottom_write_review_tv:
			case R.id.bookdetail_bookreview_send:
				// 可以写书评
				if(loginManager.getUserState() == null)
				{
					// 跳转至登陆页面
					BookNavigator.openLoginPage(Activity_BookDetail.this);
				} else
				{
					// 是否可以发表
					if(!loginManager.getUserState().IsAddXianZhe)
					{
						// 还未加入贤者之城
						showVipPopup("", "", loginManager.getUserState().IsAddXianZhe);
					} else
					{

						// 加入了贤者，但有其他情况
						CommonHelper.showLoading(context);
						detailLogic.requestSendState(bookDetail.BookInfo.BookId);
					}

				}
				break;
			case R.id.bookdetail_bottom_share_tv:
			case R.id.bookdetail_share_img:
			case R.id.book_detail_share_img:
				try
				{
					// The share texts are built from BookInfo, and the fallback text also includes
					// the share URL from buildShareUrl(0, BookId). Any failure is ignored.
					if(!loading)
					{
						// 转到分享页面
						String title = "星河书城超棒的小说推荐给你！《" + bookDetail.BookInfo.BookName + "》";
						String content = bookDetail.BookInfo.BookDesc;
						String headImgUrl = bookDetail.BookInfo.BookCover;
						String defaultContent =
								"超级精彩的小说，墙裂推荐！《" + bookDetail.BookInfo.BookName + "》"
										+ ThirdPart_Share.buildShareUrl(0, bookDetail.BookInfo.BookId)
										+ " 一定不会失望！也可以下载APP来读http://app.novelhub.example ,大爱这个网站。@星河书城官微";
						shareHelper.share(0, title, content, bookDetail.BookInfo.BookId, headImgUrl, defaultContent);
					}
				} catch (Exception e)
				{
				}
				break;

			case R.id.bookdetail_bookinfo_txt:
				// 转到作者页面
				BookNavigator.openAuthorPage(context,
						bookDetail.BookInfo.BookAuthorId,
						bookDetail.BookInfo.BookAuthorNickName,
						bookDetail.BookInfo.BookAuthorAvatar);
				break;

			// Tapping either the text or the arrow toggles between two lines and the full text.
			case R.id.bookdetail_bookdesc_txt:
			case R.id.bookdetail_down_img:
				// 展开介绍
				if(!descFullyShown)
				{
					if(descCollapsed)
					{
						expandDesc();
					} else
					{
						collapseDesc();
					}
				}
				break;

			case R.id.bookdetail_volumn_fl:
				// 转到目录
				addBookToShelf();
				BookNavigator.openVolumeList(Activity_BookDetail.this, bookDetail.BookInfo);
				break;

			case R.id.bookdetail_send_txt:
				// 发表讨论
				if(loginManager.getUserState() == null)
				{
					// 跳转至登陆页面
					BookNavigator.openLoginPage(Activity_BookDetail.this);
				} else
				{
					BookNavigator.openPostEditor(context, 1, bookDetail.BookInfo.BookId);
				}
				break;

			case R.id.bookdetail_taolun_ll:
				// 转到讨论列表
				BookNavigator.openDiscussionList(context,
						bookDetail.BookInfo.BookId,
						bookDetail.BookInfo.BookCover,
						bookDetail.BookInfo.BookName,
						bookDetail.BookInfo.BookDiscussionNums,
						bookDetail.BookInfo.BookReplyNums,
						true);

				break;

			case R.id.bookdetail_shuping_ll:
				// 转到书评列表
				BookNavigator.openReviewList(context,
						bookDetail.BookInfo.BookId,
						bookDetail.BookInfo.BookCover,
						bookDetail.BookInfo.BookName,
						true);
				break;

			default:
				break;
		}
	}

	/**
	 * Draws an opaque rounded rectangle into a transparent ARGB_8888 bitmap of the same size. The
	 * source is then drawn over it with SRC_IN, which keeps source pixels only where the rectangle
	 * is, so the corners come out transparent. It returns null if anything throws.
	 */
	public Bitmap roundCorners(Bitmap bitmap, int cornerRadius)
	{
		Bitmap output = null;
		try
		{
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		} catch (Exception e)
		{
			output = null;
		}
		return output;
	}

	private void expandDesc()
	{
		// Integer.MAX_VALUE removes the line limit set by collapseDesc or by the post after
		// binding.
		descText.setMaxLines(Integer.MAX_VALUE);
		expandArrow.setImageResource(R.drawable.bookdetail_up_effect);
		descCollapsed = false;
	}

	private void collapseDesc()
	{
		descText.setMaxLines(2);
		expandArrow.setImageResource(R.drawable.bookdetail_down_effect);
		descCollapsed = true;
	}

	/**
	 * A RESULT_OK reply to request 11005 reloads the detail under the loading indicator. Every
	 * result is then passed to the share helper's SSO handler for that request code; errors there
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 刷新数据
		if(resultCode == RESULT_OK && requestCode == 11005)
		{
			CommonHelper.showLoading(context);
			detailLogic.requestBookDetail(bookId);
		}

		try
		{
			UMSsoHandler ssoHandler = shareHelper.getController().getConfig().getSsoHandler(requestCode);
			if(ssoHandler != null)
			{
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * After returning from another page, such as login, the shelf buttons and stats are rebuilt
	 * from inShelf. This waits until the first load, because both state methods read bookDetail.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		try
		{
			// 刷新
			if(!loading)
			{
				if(inShelf)
				{
					showAddedState();
				} else
				{
					showAddState();
				}
			}
		} catch (Exception e)
		{

		}
	}

	/**
	 * The top and bottom bars show from 150 dp of scroll, the title bar fades in between 150 and
	 * 200 dp, and the top add bar shows from 300 dp. For example, at density 2 a scroll of 350 px
	 * gives (350 − 300) / (400 − 300) × 255 = 127.5, so the alpha is 127.
	 */
	private void updateScrollState(int scrolledY)
	{
		float scrollThreshold = 150 * DisplayUtil.getMetrics(this).density;
		float scrollSection = 200 * DisplayUtil.getMetrics(this).density;
		float showAddTopPop = 300 * DisplayUtil.getMetrics(this).density;
		if(scrolledY >= scrollThreshold)
		{
			topMainLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		} else
		{
			topMainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}

		// 标题栏在两个阈值之间渐显
		if(scrolledY >= scrollThreshold && scrolledY <= scrollSection)
		{
			topLayout.getBackground().setAlpha((int) ((scrolledY - scrollThreshold) / (scrollSection - scrollThreshold) * 255));
			topLayout.invalidate();
		} else if(scrolledY > scrollSection)
		{
			topLayout.getBackground().setAlpha(255);
			topLayout.invalidate();
		}

		if(scrolledY >= showAddTopPop)
		{
			topAddLayout.setVisibility(View.VISIBLE);
		} else
		{
			topAddLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * t is the vertical scroll offset from the scroll view; the horizontal offset l is not used.
	 */
	@Override
	public void a(int l, int t)
	{
		updateScrollState(t);
	}

	/**
	 * 
	 * 功能描述：初始化弹出框
	 * 
	 */
	public void initVipPopup()
	{
		vipPopupView = getLayoutInflater().inflate(R.layout.bookreview_isxianzhe_pop, null);

		Button determine = (Button) vipPopupView.findViewById(R.id.ok_btn);
		RelativeLayout otherview = (RelativeLayout) vipPopupView.findViewById(R.id.content_layout);
		TextView webstation = (TextView) vipPopupView.findViewById(R.id.webstation);

		vipPopup = new PopupWindow(vipPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vipPopup.setFocusable(true);
		vipPopup.setOutsideTouchable(true);
		vipPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));

		// The content area gets a listener that does nothing for its id. It takes taps inside the
		// dialog, so the root's dismiss listener only fires for taps around the dialog.
		determine.setOnClickListener(new PopupClickListener());
		otherview.setOnClickListener(new PopupClickListener());
		webstation.setOnClickListener(new PopupClickListener());

		vipPopupView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vipPopup.dismiss();
			}
		});
	}

	/**
	 * 
	 * 功能描述：初始化弹出框
	 * 
	 */
	public void initTipPopup()
	{
		tipPopupView = getLayoutInflater().inflate(R.layout.bookreview_showpop, null);

		Button determine = (Button) tipPopupView.findViewById(R.id.ok_btn);
		RelativeLayout otherview = (RelativeLayout) tipPopupView.findViewById(R.id.content_layout);

		tipPopup = new PopupWindow(tipPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tipPopup.setFocusable(true);
		tipPopup.setOutsideTouchable(true);
		tipPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00f9f9f9")));

		determine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipPopup.dismiss();
			}
		});

		otherview.setOnClickListener(new PopupClickListener());
		tipPopupView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipPopup.dismiss();
			}
		});
	}

	/**
	 * 
	 * 功能描述：展示弹出框
	 * 
	 */
	public void showVipPopup(String title, String content, boolean isSavant)
	{
		TextView title1 = (TextView) vipPopupView.findViewById(R.id.text1);
		TextView title2 = (TextView) vipPopupView.findViewById(R.id.text2);
		TextView webstation = (TextView) vipPopupView.findViewById(R.id.webstation);
		TextView webstation2 = (TextView) vipPopupView.findViewById(R.id.text3);

		if(!isSavant)
		{
			// 不是贤者
			webstation.setVisibility(View.VISIBLE);
			webstation2.setVisibility(View.VISIBLE);
			title1.setText("加入贤者之城才能发表书评哦！");
			title2.setText("快进入");
			webstation.setText("贤者之城");
			webstation2.setText("加入成为贤者吧~");
		} else
		{
			title1.setText(title);
			title2.setText(content);
			webstation.setVisibility(View.GONE);
			webstation2.setVisibility(View.GONE);
		}

		vipPopup.showAtLocation(topLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * 
	 * 功能描述：展示弹出框
	 * 
	 */
	public void showTipPopup(String content)
	{
		TextView title1 = (TextView) tipPopupView.findViewById(R.id.text1);

		title1.setText(content);
		tipPopup.showAtLocation(topLayout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Handles the membership popup: OK dismisses it, the link opens Activity_SavantCity_Index and
	 * then dismisses it, and any other id is ignored.
	 */
	public class PopupClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.ok_btn:
					vipPopup.dismiss();
					break;

				case R.id.webstation:
					Intent myintent = new Intent();
					myintent.setClass(context, Activity_SavantCity_Index.class);
					startActivity(myintent);
					vipPopup.dismiss();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Puts a FansListFragment for this book's reward list into the fans container. This runs from
	 * a handler message that may arrive after the state is saved, so commitAllowingStateLoss is
	 * used rather than commit.
	 */
	private void showFansList(ArrayList<Personal_Reward_Entity> rewardList)
	{
		fansListLayout.setVisibility(View.VISIBLE);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fans_list_fl,
						FansListFragment.newInstance("1", bookId, rewardList),
						FANS_LIST_TAG)
				.commitAllowingStateLoss();
	}

	public static final String FANS_LIST_TAG = "fans_list";

	/**
	 * On a type 1 chat broadcast that carries an entity, the new discussion is put at the top of
	 * the list and the list is redrawn. This only happens when the discussion list exists, which
	 * needs the detail to have had discussions.
	 */
	private BroadcastReceiver chatReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if("com.soltedex.reader.module.tabmodule.bookshelf.Fragment_Discussion_Chat".equals(intent.getAction()))
			{
				int type = intent.getIntExtra("type", -1);
				if(1 == type)
				{
					// 当有新的回复就刷新当前帖子的回复列表
					Disscusion_Attribute_Entity entity =
							(Disscusion_Attribute_Entity) intent.getSerializableExtra("Disscusion_Attribute_Entity");
					if(entity != null && discussionAdapter != null)
					{
						discussionAdapter.addItem(entity, 0);
						discussionAdapter.setHighlight(discussionAdapter.getCount() - 1);
						discussionAdapter.notifyDataSetChanged();
					}

				}
			}
		}
	};

	/**
	 * Unregisters the chat receiver registered in registerChatReceiver, so it no longer gets
	 * broadcasts for a destroyed activity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(chatReceiver);
	}
}
