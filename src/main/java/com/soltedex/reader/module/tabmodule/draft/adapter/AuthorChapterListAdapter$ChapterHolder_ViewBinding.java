/*
 * Wires an AuthorChapterListAdapter.ChapterHolder to its row. The constructor finds each view by
 * id in the source view, checks its type and stores it in the matching holder field; unbind clears
 * those fields again. A missing or wrongly typed view fails in the constructor, with the field
 * named in the message.
 */
package com.soltedex.reader.module.tabmodule.draft.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class AuthorChapterListAdapter$ChapterHolder_ViewBinding implements Unbinder {
   private AuthorChapterListAdapter.ChapterHolder target;

   @UiThread
   public AuthorChapterListAdapter$ChapterHolder_ViewBinding(AuthorChapterListAdapter.ChapterHolder target, View source) {
      this.target = target;
      target.chapterName = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_title, "field 'chapterName'", TextView.class);
      target.textCount = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_chapter_text_size, "field 'textCount'", TextView.class);
      target.draftTag = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_draft_tag, "field 'draftTag'", ImageView.class);
      target.editMode = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_draft_action_icon, "field 'editMode'", ImageView.class);
      target.chapterTime = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_time_release_time_tv, "field 'chapterTime'", TextView.class);
      // releaseLayout is checked as AutoLinearLayout, so the layout must use that class for this
      // id.
      target.releaseLayout = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_time_release_layout, "field 'releaseLayout'", AutoLinearLayout.class);
      target.editSuccessTag = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_simple_editSuccess_icon, "field 'editSuccessTag'", ImageView.class);
      target.item_author_book_chapter_layout = Utils.findRequiredViewAsType(source, R.id.item_author_book_chapter_layout, "field 'item_author_book_chapter_layout'", RelativeLayout.class);
      // Chapter views and volume views are bound into one holder, so the single row layout must
      // contain both sets of ids.
      target.item_authorBook_volume_layout = Utils.findRequiredViewAsType(source, R.id.item_authorBook_volume_layout, "field 'item_authorBook_volume_layout'", AutoRelativeLayout.class);
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.item_authorBook_volume_title_txt, "field 'tv_title'", TextView.class);
      target.actionIcon = Utils.findRequiredViewAsType(source, R.id.item_authorBook_volume_title_action_icon, "field 'actionIcon'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AuthorChapterListAdapter.ChapterHolder target = this.target;
      // unbind can succeed only once; a second call finds target already null and throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared first, so any later unbind fails at once. Nulling the fields means
         // the holder no longer refers to the row's views.
         this.target = null;
         target.chapterName = null;
         target.textCount = null;
         target.draftTag = null;
         target.editMode = null;
         target.chapterTime = null;
         target.releaseLayout = null;
         target.editSuccessTag = null;
         target.item_author_book_chapter_layout = null;
         target.item_authorBook_volume_layout = null;
         target.tv_title = null;
         target.actionIcon = null;
      }
   }
}
