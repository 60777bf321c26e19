/*
 * Binds the draft fragment's views from a given root view into its fields by id, and releases them
 * on unbind. Only the two-argument constructor exists, so the caller must supply the inflated view
 * to search; there is no lookup through a window. unbind clears the target first and then sets
 * each of the 22 bound fields back to null, so the fragment must not touch these views afterwards.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainDraftFragment_ViewBinding implements Unbinder {
  private MainDraftFragment target;

  /**
   * Every lookup is required: a missing id or a mismatched type throws during binding, and the
   * message names the field.
   */
  @UiThread
  public MainDraftFragment_ViewBinding(MainDraftFragment target, View source) {
    this.target = target;

    target.mNoAuthorText = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_noAuthor_text, "field 'mNoAuthorText'", TextView.class);
    target.mNoAuthorBtn = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_noAuthor_btn, "field 'mNoAuthorBtn'", TextView.class);
    target.mNoAuthorLayout = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_noAuthor_layout, "field 'mNoAuthorLayout'", AutoLinearLayout.class);
    // The cast fails if the layout puts anything other than a ViewPager under this id; the same
    // holds for the RecyclerView bound for the chapter list.
    target.mBookListContent = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_bookList_content, "field 'mBookListContent'", ViewPager.class);
    target.mAllChapterChapterSize = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_allChapter_chapterSize, "field 'mAllChapterChapterSize'", TextView.class);
    // findRequiredView returns a plain View with no type check, so it is used for fields declared
    // as View.
    target.mAllChapterLayout = Utils.findRequiredView(source, R.id.fragment_draft_main_allChapter_layout, "field 'mAllChapterLayout'");
    target.mChapterListContent = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_chapter_list, "field 'mChapterListContent'", RecyclerView.class);
    target.mBookListLayout = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_bookList_layout, "field 'mBookListLayout'", AutoLinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_bookList_blur_View, "field 'mBlurView'", RelativeLayout.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_bookList_bookName, "field 'mBookName'", TextView.class);
    target.mTotalCash = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_total_cash, "field 'mTotalCash'", TextView.class);
    target.mLastDayCash = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_lastDay_cash, "field 'mLastDayCash'", TextView.class);
    target.mTotalChapter = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_total_chapter, "field 'mTotalChapter'", TextView.class);
    target.mMaterialProgressLayout = Utils.findRequiredView(source, R.id.common_material_progress_layout, "field 'mMaterialProgressLayout'");
    target.mCreateNewChapter = Utils.findRequiredView(source, R.id.fragment_draft_main_allChapter_createNewChapter, "field 'mCreateNewChapter'");
    target.mCheckApproveLayout = Utils.findRequiredViewAsType(source, R.id.fragment_draft_main_checkApprove_layout, "field 'mCheckApproveLayout'", AutoLinearLayout.class);
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.toolbarLeftIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", CircleImageView.class);
    // common_toolbar_right_tv is also bound by EditChapterImageActivity, so renaming that id
    // affects both screens.
    target.commonToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.common_toolbar_right_tv, "field 'commonToolbarRightTv'", TextView.class);
    target.toolbarViewUnreadMessage = Utils.findRequiredView(source, R.id.toolbar_view_unread_message, "field 'toolbarViewUnreadMessage'");
    target.ivLeaveletter = Utils.findRequiredViewAsType(source, R.id.iv_leaveletter, "field 'ivLeaveletter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDraftFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment instance outlive its view without keeping the old views
    // reachable.
    target.mNoAuthorText = null;
    target.mNoAuthorBtn = null;
    target.mNoAuthorLayout = null;
    target.mBookListContent = null;
    target.mAllChapterChapterSize = null;
    target.mAllChapterLayout = null;
    target.mChapterListContent = null;
    target.mBookListLayout = null;
    target.mMainLayout = null;
    target.mBlurView = null;
    target.mBookName = null;
    target.mTotalCash = null;
    target.mLastDayCash = null;
    target.mTotalChapter = null;
    target.mMaterialProgressLayout = null;
    target.mCreateNewChapter = null;
    target.mCheckApproveLayout = null;
    target.viewTopBg = null;
    target.toolbarLeftIv = null;
    target.commonToolbarRightTv = null;
    target.toolbarViewUnreadMessage = null;
    target.ivLeaveletter = null;
  }
}
