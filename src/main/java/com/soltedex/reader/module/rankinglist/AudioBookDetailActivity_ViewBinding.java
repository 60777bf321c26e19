/*
 * Connects AudioBookDetailActivity's view fields to views found in a source view, then clears them
 * again in unbind. The constructor looks up each id with findRequiredViewAsType, casting to the
 * field's declared type, such as MyLoaderTextView, RecyclerView, AppBarLayout, StatusBarToolbar or
 * AutoLinearLayout. unbind sets each of those fields back to null. No listeners are attached here,
 * so unbinding only drops references. The target reference is cleared first, so unbind may run
 * only once per binding.
 */
package com.soltedex.reader.module.rankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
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

public class AudioBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which uses it both to reach the fields and as the
   * marker that binding is still live.
   */
  private AudioBookDetailActivity target;

  /**
   * The activity's window decor view serves as the root in which every id below is searched, so
   * the content view must already be set.
   */
  @UiThread
  public AudioBookDetailActivity_ViewBinding(AudioBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the id is missing from the source or the view cannot be cast to
   * the requested class, so the layout and the field types must agree.
   */
  @UiThread
  public AudioBookDetailActivity_ViewBinding(AudioBookDetailActivity target, View source) {
    this.target = target;

    // The four fields starting here are typed as MyLoaderTextView, so the matching views in the
    // layout must be that class or a subclass.
    target.activityComicDetailBookName = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookName, "field 'activityComicDetailBookName'", MyLoaderTextView.class);
    target.activityComicDetailBookAuthorClass = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookAuthor_bookClass, "field 'activityComicDetailBookAuthorClass'", MyLoaderTextView.class);
    target.activityComicDetailCountRead = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_count_read, "field 'activityComicDetailCountRead'", MyLoaderTextView.class);
    target.activityComicDetailCountCollect = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_count_collect, "field 'activityComicDetailCountCollect'", MyLoaderTextView.class);
    target.activityComicDetailCancelSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_cancel_Subscribe, "field 'activityComicDetailCancelSubscribe'", TextView.class);
    // The next lookups mix TextView, LinearLayout, ImageView and RelativeLayout fields; each class
    // argument must match the field type in AudioBookDetailActivity.
    target.mTopBookInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_top_bookInfo_layout, "field 'mTopBookInfoLayout'", LinearLayout.class);
    target.comicDetailReadTxt = Utils.findRequiredViewAsType(source, R.id.comicDetail_read_txt, "field 'comicDetailReadTxt'", TextView.class);
    target.comicDetailReadTxtLl = Utils.findRequiredViewAsType(source, R.id.comicDetail_read_txt_ll, "field 'comicDetailReadTxtLl'", LinearLayout.class);
    target.comicDetailAddTxt = Utils.findRequiredViewAsType(source, R.id.comicDetail_add_txt, "field 'comicDetailAddTxt'", TextView.class);
    target.comicDetailAddLl = Utils.findRequiredViewAsType(source, R.id.comicDetail_add_ll, "field 'comicDetailAddLl'", LinearLayout.class);
    target.activityComicDetailBookDescTv = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_book_desc_tv, "field 'activityComicDetailBookDescTv'", TextView.class);
    target.activityComicDetailBookdesMoreIv = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookdes_more_iv, "field 'activityComicDetailBookdesMoreIv'", ImageView.class);
    target.activityComicDetailBookCover = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_bookCover, "field 'activityComicDetailBookCover'", ImageView.class);
    target.activityComicDetailTopLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_top_layout, "field 'activityComicDetailTopLayout'", RelativeLayout.class);
    // The toolbar back icon is bound as a plain field with no click listener attached, so any tap
    // handling for it has to come from the activity itself.
    target.mLeftBackIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_back_iv, "field 'mLeftBackIv'", ImageView.class);
    target.toolbarTitleCenterTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center_tv, "field 'toolbarTitleCenterTv'", TextView.class);
    target.commonToolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_more_iv, "field 'commonToolbarMoreIv'", ImageView.class);
    // The id here must resolve to a StatusBarToolbar, and the next one to an AppBarLayout, so
    // swapping either widget in the layout means changing both the field and this class argument.
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_collapsing_toolbar, "field 'mCollapsingToolbar'", StatusBarToolbar.class);
    target.activityComicDetailCollapsingAppbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_collapsing_appbarLayout, "field 'activityComicDetailCollapsingAppbarLayout'", AppBarLayout.class);
    // Two RecyclerView fields are bound, this one and mCommentHasDataList below; only the views
    // are attached here, and adapters must be set elsewhere.
    target.activityComicDetailComicsList = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comicsList, "field 'activityComicDetailComicsList'", RecyclerView.class);
    target.activityComicDetailComicsLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_Comics_Layout, "field 'activityComicDetailComicsLayout'", LinearLayout.class);
    target.activityComicDetailBooListText = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_booList_text, "field 'activityComicDetailBooListText'", TextView.class);
    target.activityComicDetailBooListLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_booList_Layout, "field 'activityComicDetailBooListLayout'", LinearLayout.class);
    target.mCommentHasDataList = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_hasData_list, "field 'mCommentHasDataList'", RecyclerView.class);
    target.mCommentHasDataListAllBtn = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_hasData_list_allBtn, "field 'mCommentHasDataListAllBtn'", LinearLayout.class);
    target.mCommentHasDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_hasData_layout, "field 'mCommentHasDataLayout'", LinearLayout.class);
    target.mCommentNoDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comment_noData_content_layout, "field 'mCommentNoDataLayout'", LinearLayout.class);
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.activity_comicDetail_comicContentViewLayout, "field 'mBottomViewLayout'", LinearLayout.class);
    // The field name TryAgain is used exactly as declared in the activity; renaming it there
    // requires the same change in this assignment and in unbind.
    target.TryAgain = Utils.findRequiredViewAsType(source, R.id.TryAgain, "field 'TryAgain'", Button.class);
    target.comicDetailWaitView = Utils.findRequiredViewAsType(source, R.id.comicDetail_wait_view, "field 'comicDetailWaitView'", LinearLayout.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    // findRequiredView returns an uncast View, so mRewardLayout must be declared as View or a type
    // this call can assign.
    target.mRewardLayout = Utils.findRequiredView(source, R.id.activity_comic_detail_reward_layout, "field 'mRewardLayout'");
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    // llOtherBook must be an AutoLinearLayout in the layout; a plain LinearLayout with this id
    // would fail the cast.
    target.llOtherBook = Utils.findRequiredViewAsType(source, R.id.ll_other_book, "field 'llOtherBook'", AutoLinearLayout.class);
    target.llDescLoading = Utils.findRequiredViewAsType(source, R.id.ll_desc_loading, "field 'llDescLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioBookDetailActivity target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; adding a binding above needs a matching
    // line in this list or the activity keeps holding that view.
    target.activityComicDetailBookName = null;
    target.activityComicDetailBookAuthorClass = null;
    target.activityComicDetailCountRead = null;
    target.activityComicDetailCountCollect = null;
    target.activityComicDetailCancelSubscribe = null;
    target.mTopBookInfoLayout = null;
    target.comicDetailReadTxt = null;
    target.comicDetailReadTxtLl = null;
    target.comicDetailAddTxt = null;
    target.comicDetailAddLl = null;
    target.activityComicDetailBookDescTv = null;
    target.activityComicDetailBookdesMoreIv = null;
    target.activityComicDetailBookCover = null;
    target.activityComicDetailTopLayout = null;
    target.mLeftBackIv = null;
    target.toolbarTitleCenterTv = null;
    target.commonToolbarMoreIv = null;
    target.mCollapsingToolbar = null;
    target.activityComicDetailCollapsingAppbarLayout = null;
    target.activityComicDetailComicsList = null;
    target.activityComicDetailComicsLayout = null;
    target.activityComicDetailBooListText = null;
    target.activityComicDetailBooListLayout = null;
    target.mCommentHasDataList = null;
    target.mCommentHasDataListAllBtn = null;
    target.mCommentHasDataLayout = null;
    target.mCommentNoDataLayout = null;
    target.mBottomViewLayout = null;
    target.TryAgain = null;
    target.comicDetailWaitView = null;
    target.rlComment = null;
    target.mRewardLayout = null;
    target.tvRewardNum = null;
    target.tvCommentCount = null;
    target.llOtherBook = null;
    target.llDescLoading = null;
  }
}
