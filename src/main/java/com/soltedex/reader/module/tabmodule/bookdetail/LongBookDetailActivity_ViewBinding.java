/*
 * Connects the views of the book-detail layout to fields of LongBookDetailActivity and later
 * detaches them. A constructor receives the root view to search. Each field is filled by looking
 * up a resource id under that root and, for most fields, checking the found view against the
 * field's declared class. unbind reverses this by dropping the reference to the activity and
 * setting each field it assigned back to null. The object is bound after construction and cleared
 * after the first unbind, and a second unbind is rejected.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.view.MyLoaderTextView;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implementing Unbinder lets the activity hold this object as a plain Unbinder and release its
 * views through a single unbind call.
 */
public class LongBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were assigned. It is non-null while bound and set to null by unbind,
   * which checks it to detect a repeated call.
   */
  private LongBookDetailActivity target;

  @UiThread
  public LongBookDetailActivity_ViewBinding(LongBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id in turn under source and writes the result straight into the activity's
   * fields, so those fields must be accessible from this package. If any lookup fails, the
   * exception leaves the constructor; fields assigned before it stay set and the rest keep their
   * previous values.
   */
  @UiThread
  public LongBookDetailActivity_ViewBinding(LongBookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not an instance of the given class. The quoted field description only names the
    // field in that error message.
    target.mLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'mLeftBackIv'", ImageView.class);
    target.mTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'mTitleCenterTv'", TextView.class);
    target.mToolbarShareBtn = Utils.findRequiredViewAsType(source, R.id.common_toolbar_more_iv, "field 'mToolbarShareBtn'", ImageView.class);
    // The toolbar is requested as StatusBarToolbar, so a layout that puts a plain toolbar under
    // this id fails the type check and aborts the whole binding.
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_collapsing_toolbar, "field 'mCollapsingToolbar'", StatusBarToolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mBookDescTv = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_book_desc_tv, "field 'mBookDescTv'", TextView.class);
    target.mCancelSubscribeBtn = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_cancel_Subscribe, "field 'mCancelSubscribeBtn'", TextView.class);
    target.mBookdesMoreIv = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookdes_more_iv, "field 'mBookdesMoreIv'", ImageView.class);
    target.bookdetailAddTxt = Utils.findRequiredViewAsType(source, R.id.bookdetail_add_txt, "field 'bookdetailAddTxt'", TextView.class);
    target.tvSendBookcomment = Utils.findRequiredViewAsType(source, R.id.tv_send_bookcomment, "field 'tvSendBookcomment'", TextView.class);
    target.bookdetailAddLl = Utils.findRequiredViewAsType(source, R.id.bookdetail_add_ll, "field 'bookdetailAddLl'", LinearLayout.class);
    target.llDescLoading = Utils.findRequiredViewAsType(source, R.id.ll_desc_loading, "field 'llDescLoading'", LinearLayout.class);
    target.bookdetailReadTxt = Utils.findRequiredViewAsType(source, R.id.bookdetail_read_txt, "field 'bookdetailReadTxt'", TextView.class);
    target.bookDetailReadTextLl = Utils.findRequiredViewAsType(source, R.id.bookdetail_read_txt_ll, "field 'bookDetailReadTextLl'", LinearLayout.class);
    target.bookdetailReadLl = Utils.findRequiredViewAsType(source, R.id.bookdetail_read_ll, "field 'bookdetailReadLl'", LinearLayout.class);
    // findRequiredView, with no class, only checks that the id exists and returns a plain View, so
    // this field gets no type check; the same holds for bottomViewLayout, viewCopyright and
    // viewAdClose.
    target.TopLayout = Utils.findRequiredView(source, R.id.activity_bookDetail_top_layout, "field 'TopLayout'");
    target.mBookCover = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_bookCover, "field 'mBookCover'", ImageView.class);
    // Several text fields are requested as MyLoaderTextView rather than TextView, so the layout
    // must declare that class or a subclass for these ids.
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_bookName, "field 'mBookName'", MyLoaderTextView.class);
    target.mBookClass = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_bookClass, "field 'mBookClass'", MyLoaderTextView.class);
    target.mBookAuthor = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_bookAuthor, "field 'mBookAuthor'", MyLoaderTextView.class);
    target.mTopBookInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_top_bookInfo_layout, "field 'mTopBookInfoLayout'", LinearLayout.class);
    target.mBooListText = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_booList_text, "field 'mBooListText'", TextView.class);
    // The four RecyclerView fields (fans, comments, book comments, comics) are only located here;
    // no adapter or layout manager is attached by this binding, so that must happen elsewhere
    // before they show items.
    target.mFansList = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_fans_list, "field 'mFansList'", RecyclerView.class);
    target.mFansLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_fans_Layout, "field 'mFansLayout'", LinearLayout.class);
    target.mCommentHasDataList = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_comment_hasData_list, "field 'mCommentHasDataList'", RecyclerView.class);
    target.mCommentHasDataListAllBtn = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_comment_hasData_list_allBtn, "field 'mCommentHasDataListAllBtn'", LinearLayout.class);
    target.mCommentHasDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_comment_hasData_layout, "field 'mCommentHasDataLayout'", LinearLayout.class);
    target.mCommentNoDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_comment_noData_layout, "field 'mCommentNoDataLayout'", LinearLayout.class);
    target.llTagLoading = Utils.findRequiredViewAsType(source, R.id.ll_tag_loading, "field 'llTagLoading'", LinearLayout.class);
    target.mBookCommentHasDataList = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookComment_hasData_list, "field 'mBookCommentHasDataList'", RecyclerView.class);
    target.mBookCommentHasDataListAllBtn = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookComment_hasData_list_allBtn, "field 'mBookCommentHasDataListAllBtn'", LinearLayout.class);
    target.mBookCommentHasDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookComment_hasData_layout, "field 'mBookCommentHasDataLayout'", LinearLayout.class);
    target.mBookCommentNoDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookComment_noData_layout, "field 'mBookCommentNoDataLayout'", LinearLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_collapsing_appbarLayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mCountRead = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_count_read, "field 'mCountRead'", MyLoaderTextView.class);
    target.mCountCollect = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_count_collect, "field 'mCountCollect'", MyLoaderTextView.class);
    target.mContentNestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_content_NestedScrollView, "field 'mContentNestedScrollView'", NestedScrollView.class);
    target.bottomViewLayout = Utils.findRequiredView(source, R.id.activity_bookdetail_book_bottomViewLayout, "field 'bottomViewLayout'");
    target.NonetworkTextInfo = Utils.findRequiredViewAsType(source, R.id.NonetworkTextInfo, "field 'NonetworkTextInfo'", TextView.class);
    target.TryAgain = Utils.findRequiredViewAsType(source, R.id.TryAgain, "field 'TryAgain'", Button.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'tvRecommendNum'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    target.mBookTagTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookTagTitle_Layout, "field 'mBookTagTitleLayout'", LinearLayout.class);
    target.mBookTagListNoDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookTag_list_noDataLayout, "field 'mBookTagListNoDataLayout'", LinearLayout.class);
    // Requested as the imported TagFlowLayout, so this id must resolve to that class or a subclass
    // of it.
    target.mBookTagList2 = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_bookTag_list2, "field 'mBookTagList2'", TagFlowLayout.class);
    target.activityBookdetailComicsList = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_comicsList, "field 'activityBookdetailComicsList'", RecyclerView.class);
    target.activityBookdetailComicsLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_Comics_Layout, "field 'activityBookdetailComicsLayout'", LinearLayout.class);
    target.activityBookDetailType = Utils.findRequiredViewAsType(source, R.id.activity_bookDetail_type, "field 'activityBookDetailType'", MyLoaderTextView.class);
    target.activityBookdetailCopyrightLayout = Utils.findRequiredViewAsType(source, R.id.activity_bookdetail_copyright_Layout, "field 'activityBookdetailCopyrightLayout'", LinearLayout.class);
    target.viewCopyright = Utils.findRequiredView(source, R.id.view_copyright, "field 'viewCopyright'");
    target.tvBookcommenAll = Utils.findRequiredViewAsType(source, R.id.tv_bookcommen_all, "field 'tvBookcommenAll'", TextView.class);
    target.containerVG = Utils.findRequiredViewAsType(source, R.id.tanmu_container, "field 'containerVG'", RelativeLayout.class);
    target.tvFansMore = Utils.findRequiredViewAsType(source, R.id.tv_fans_more, "field 'tvFansMore'", TextView.class);
    target.viewAdClose = Utils.findRequiredView(source, R.id.view_ad_close, "field 'viewAdClose'");
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.ivAdPic = Utils.findRequiredViewAsType(source, R.id.iv_ad_pic, "field 'ivAdPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so it can be cleared right away while the local is still
    // used to reset the activity's fields.
    LongBookDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, so
    // double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on this object keeps no reference to the activity, and any later unbind call fails
    // the check above.
    this.target = null;

    // Each field set in the constructor is reset here in the same order. A field added to the
    // constructor without a matching line here would keep its view after unbind.
    target.mLeftBackIv = null;
    target.mTitleCenterTv = null;
    target.mToolbarShareBtn = null;
    target.mCollapsingToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mBookDescTv = null;
    target.mCancelSubscribeBtn = null;
    target.mBookdesMoreIv = null;
    target.bookdetailAddTxt = null;
    target.tvSendBookcomment = null;
    target.bookdetailAddLl = null;
    target.llDescLoading = null;
    target.bookdetailReadTxt = null;
    target.bookDetailReadTextLl = null;
    target.bookdetailReadLl = null;
    target.TopLayout = null;
    target.mBookCover = null;
    target.mBookName = null;
    target.mBookClass = null;
    target.mBookAuthor = null;
    target.mTopBookInfoLayout = null;
    target.mBooListText = null;
    target.mFansList = null;
    target.mFansLayout = null;
    target.mCommentHasDataList = null;
    target.mCommentHasDataListAllBtn = null;
    target.mCommentHasDataLayout = null;
    target.mCommentNoDataLayout = null;
    target.llTagLoading = null;
    target.mBookCommentHasDataList = null;
    target.mBookCommentHasDataListAllBtn = null;
    target.mBookCommentHasDataLayout = null;
    target.mBookCommentNoDataLayout = null;
    target.mAppbarLayout = null;
    target.mCountRead = null;
    target.mCountCollect = null;
    target.mContentNestedScrollView = null;
    target.bottomViewLayout = null;
    target.NonetworkTextInfo = null;
    target.TryAgain = null;
    target.rlComment = null;
    target.tvRecommend = null;
    target.tvRecommendNum = null;
    target.tvMonth = null;
    target.tvMonthNum = null;
    target.tvReward = null;
    target.tvRewardNum = null;
    target.mBookTagTitleLayout = null;
    target.mBookTagListNoDataLayout = null;
    target.mBookTagList2 = null;
    target.activityBookdetailComicsList = null;
    target.activityBookdetailComicsLayout = null;
    target.activityBookDetailType = null;
    target.activityBookdetailCopyrightLayout = null;
    target.viewCopyright = null;
    target.tvBookcommenAll = null;
    target.containerVG = null;
    target.tvFansMore = null;
    target.viewAdClose = null;
    target.rlAd = null;
    // After the last reset every bound field of the activity is null, so code that reads these
    // fields after unbinding must expect null.
    target.ivAdPic = null;
  }
}
