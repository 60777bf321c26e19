/*
 * Connects the comic detail screen's activity to the views of its layout, and later releases them.
 * A constructor looks up each view by resource id inside a root view, checks its type and stores
 * it in a field of the activity; unbind later clears the same fields. The single target reference
 * is the only state shared between the two. It is set during construction and cleared on the first
 * unbind, so construction must come first and unbind can succeed only once. An id missing from the
 * layout, or bound to a view of another type, makes construction throw instead of leaving a field
 * null.
 */
package com.soltedex.reader.module.tabmodule.comic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object as an Unbinder and call
 * unbind without knowing the concrete binding class.
 */
public class ComicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and cleared by unbind. A null value here is how unbind
   * detects a second call.
   */
  private ComicDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * activity's whole view tree. The activity's content must already be set before this runs, or
   * the first required lookup fails.
   */
  @UiThread
  public ComicDetailActivity_ViewBinding(ComicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, which lets a caller bind against a view other than the decor view.
   * Every id below must exist somewhere under source. The target is stored before any lookup, but
   * if a lookup throws, this binding object is never returned to the caller.
   */
  @UiThread
  public ComicDetailActivity_ViewBinding(ComicDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the match to the given class. It
    // throws IllegalStateException when the view is absent or of the wrong type, and the quoted
    // field name goes into that message to show which binding failed.
    target.activityComicDetailBookName = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookName, "field 'activityComicDetailBookName'", MyLoaderTextView.class);
    target.activityComicDetailBookClass = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookClass, "field 'activityComicDetailBookClass'", MyLoaderTextView.class);
    target.activityComicDetailBookAuthor = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookAuthor, "field 'activityComicDetailBookAuthor'", MyLoaderTextView.class);
    target.activityComicDetailCountRead = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_count_read, "field 'activityComicDetailCountRead'", MyLoaderTextView.class);
    target.activityComicDetailCountCollect = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_count_collect, "field 'activityComicDetailCountCollect'", MyLoaderTextView.class);
    // Unlike the MyLoaderTextView fields above, this one is checked only as a plain TextView. Any
    // TextView subclass in the layout satisfies it.
    target.activityComicDetailCancelSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_cancel_Subscribe, "field 'activityComicDetailCancelSubscribe'", TextView.class);
    // Fields with an m prefix and fields without one are bound the same way; the prefix has no
    // effect on how the lookup or the later clearing works.
    target.mTopBookInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_top_bookInfo_layout, "field 'mTopBookInfoLayout'", LinearLayout.class);
    target.comicDetailReadTxt = Utils.findRequiredViewAsType(source, R.id.comicDetail_read_txt, "field 'comicDetailReadTxt'", TextView.class);
    target.comicDetailReadTxtLl = Utils.findRequiredViewAsType(source, R.id.comicDetail_read_txt_ll, "field 'comicDetailReadTxtLl'", LinearLayout.class);
    target.comicDetailAddTxt = Utils.findRequiredViewAsType(source, R.id.comicDetail_add_txt, "field 'comicDetailAddTxt'", TextView.class);
    target.comicDetailAddLl = Utils.findRequiredViewAsType(source, R.id.comicDetail_add_ll, "field 'comicDetailAddLl'", LinearLayout.class);
    target.activityComicDetailReadCollectionLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_read_collection_layout, "field 'activityComicDetailReadCollectionLayout'", LinearLayout.class);
    target.activityComicDetailBookDescTv = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_book_desc_tv, "field 'activityComicDetailBookDescTv'", TextView.class);
    target.activityComicDetailBookdesMoreIv = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookdes_more_iv, "field 'activityComicDetailBookdesMoreIv'", ImageView.class);
    target.activityComicDetailBookCover = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookCover, "field 'activityComicDetailBookCover'", ImageView.class);
    target.activityComicDetailCoverLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_cover_layout, "field 'activityComicDetailCoverLayout'", RelativeLayout.class);
    target.activityComicDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_top_layout, "field 'activityComicDetailTopLayout'", RelativeLayout.class);
    // These toolbar ids carry no activity-specific prefix. The lookup still finds them anywhere
    // below source. If the same id appears more than once in the tree, the first match of
    // findViewById's traversal wins.
    target.mLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'mLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_more_iv, "field 'commonToolbarMoreIv'", ImageView.class);
    // The layout view at this id must be a StatusBarToolbar or a subclass of it. A stock toolbar
    // at this id would fail the type check and throw.
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_collapsing_toolbar, "field 'mCollapsingToolbar'", StatusBarToolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.activityComicDetailCollapsingAppbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_collapsing_appbarLayout, "field 'activityComicDetailCollapsingAppbarLayout'", AppBarLayout.class);
    target.activityComicDetailComicsTitleLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comicsTitle_Layout, "field 'activityComicDetailComicsTitleLayout'", LinearLayout.class);
    target.activityComicDetailComicsList = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comicsList, "field 'activityComicDetailComicsList'", RecyclerView.class);
    target.activityComicDetailComicsLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_Comics_Layout, "field 'activityComicDetailComicsLayout'", LinearLayout.class);
    target.activityComicDetailBooListText = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_booList_text, "field 'activityComicDetailBooListText'", TextView.class);
    target.activityComicDetailBooListLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_booList_Layout, "field 'activityComicDetailBooListLayout'", LinearLayout.class);
    target.layoutBookDetailBookBannerIcon = Utils.findRequiredViewAsType(source, R.id.layout_bookDetail_bookBanner_icon, "field 'layoutBookDetailBookBannerIcon'", ImageView.class);
    target.layoutBookDetailBookBannerTitle = Utils.findRequiredViewAsType(source, R.id.layout_bookDetail_bookBanner_title, "field 'layoutBookDetailBookBannerTitle'", TextView.class);
    target.layoutBookDetailBookBannerMoreContent = Utils.findRequiredViewAsType(source, R.id.layout_bookDetail_bookBanner_more_content, "field 'layoutBookDetailBookBannerMoreContent'", LinearLayout.class);
    // Checked against AutoLinearLayout rather than LinearLayout. A plain LinearLayout at this id
    // would therefore fail, even though other containers in this screen are plain LinearLayouts.
    target.layoutBookDetailTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_bookDetail_title_layout, "field 'layoutBookDetailTitleLayout'", AutoLinearLayout.class);
    target.layoutBookDetailBookBannerContentRecycler = Utils.findRequiredViewAsType(source, R.id.layout_bookDetail_bookBanner_content_recycler, "field 'layoutBookDetailBookBannerContentRecycler'", RecyclerView.class);
    target.mCommentHasDataList = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_hasData_list, "field 'mCommentHasDataList'", RecyclerView.class);
    target.mCommentHasDataListAllBtn = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_hasData_list_allBtn, "field 'mCommentHasDataListAllBtn'", LinearLayout.class);
    target.mCommentHasDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_hasData_layout, "field 'mCommentHasDataLayout'", LinearLayout.class);
    target.mCommentNoDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_noData_content_layout, "field 'mCommentNoDataLayout'", LinearLayout.class);
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comicContentViewLayout, "field 'mBottomViewLayout'", LinearLayout.class);
    // The name in the quoted string must match the field name exactly as written, including its
    // capital first letter, so error messages point at the right field.
    target.NonetworkTextInfo = Utils.findRequiredViewAsType(source, R.id.NonetworkTextInfo, "field 'NonetworkTextInfo'", TextView.class);
    target.TryAgain = Utils.findRequiredViewAsType(source, R.id.TryAgain, "field 'TryAgain'", Button.class);
    target.comicDetailWaitView = Utils.findRequiredViewAsType(source, R.id.comicDetail_wait_view, "field 'comicDetailWaitView'", LinearLayout.class);
    target.activityComicDetailContentNestedScrollView = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_content_NestedScrollView, "field 'activityComicDetailContentNestedScrollView'", NestedScrollView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    // findRequiredView checks only that the view exists and returns it as a plain View with no
    // cast. The field it is assigned to therefore has to accept a View, and any kind of view may
    // sit at this id.
    target.mRewardLayout = Utils.findRequiredView(source, R.id.activity_comic_detail_reward_layout, "field 'mRewardLayout'");
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    // The CoordinatorLayout is looked up by id like every other view, so it need not be the root
    // passed in as source.
    target.activityComicDetailMainView = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_mainView, "field 'activityComicDetailMainView'", CoordinatorLayout.class);
    target.llOtherBook = Utils.findRequiredViewAsType(source, R.id.ll_other_book, "field 'llOtherBook'", AutoLinearLayout.class);
    // This is the last binding. If every lookup before it succeeded, all fields that unbind clears
    // hold non-null views at this point.
    target.llDescLoading = Utils.findRequiredViewAsType(source, R.id.ll_desc_loading, "field 'llDescLoading'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call through to this method because of CallSuper, or the
   * fields listed here stay referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied into a local before the field is cleared, so the nulling steps below
    // still have the activity to work on.
    ComicDetailActivity target = this.target;
    // A second call finds the field already null and fails loudly instead of doing nothing.
    // Callers must therefore unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity's fields are. A later unbind call is rejected even
    // if one of the assignments below were to throw.
    this.target = null;

    // Each field assigned in the constructor is reset here, in the same order. This drops the
    // activity's references to its views, so adding a binding above also needs a matching line
    // here.
    target.activityComicDetailBookName = null;
    target.activityComicDetailBookClass = null;
    target.activityComicDetailBookAuthor = null;
    target.activityComicDetailCountRead = null;
    target.activityComicDetailCountCollect = null;
    target.activityComicDetailCancelSubscribe = null;
    target.mTopBookInfoLayout = null;
    target.comicDetailReadTxt = null;
    target.comicDetailReadTxtLl = null;
    target.comicDetailAddTxt = null;
    target.comicDetailAddLl = null;
    target.activityComicDetailReadCollectionLayout = null;
    target.activityComicDetailBookDescTv = null;
    target.activityComicDetailBookdesMoreIv = null;
    target.activityComicDetailBookCover = null;
    target.activityComicDetailCoverLayout = null;
    target.activityComicDetailTopLayout = null;
    target.mLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarMoreIv = null;
    target.mCollapsingToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.activityComicDetailCollapsingAppbarLayout = null;
    target.activityComicDetailComicsTitleLayout = null;
    target.activityComicDetailComicsList = null;
    target.activityComicDetailComicsLayout = null;
    target.activityComicDetailBooListText = null;
    target.activityComicDetailBooListLayout = null;
    target.layoutBookDetailBookBannerIcon = null;
    target.layoutBookDetailBookBannerTitle = null;
    target.layoutBookDetailBookBannerMoreContent = null;
    target.layoutBookDetailTitleLayout = null;
    target.layoutBookDetailBookBannerContentRecycler = null;
    target.mCommentHasDataList = null;
    target.mCommentHasDataListAllBtn = null;
    target.mCommentHasDataLayout = null;
    target.mCommentNoDataLayout = null;
    target.mBottomViewLayout = null;
    target.NonetworkTextInfo = null;
    target.TryAgain = null;
    target.comicDetailWaitView = null;
    target.activityComicDetailContentNestedScrollView = null;
    target.rlComment = null;
    target.tvReward = null;
    target.mRewardLayout = null;
    target.tvRewardNum = null;
    target.activityComicDetailMainView = null;
    target.llOtherBook = null;
    // After this line, any activity code that reads these fields sees null, so view access after
    // unbind has to check for it.
    target.llDescLoading = null;
  }
}
