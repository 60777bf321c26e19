/*
 * Binds the twelve child views of a bookshelf book row to the fields of a BookViewHolder, and
 * clears them again later. The constructor looks up each view by id inside the given source view
 * and casts it to the field's type. unbind sets the same fields and the stored target to null, so
 * each binding can be cleared only once.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eralp.circleprogressview.CircleProgressView;
import com.soltedex.reader.R;

public class BookShelfAdapter$BookViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that null is the mark that
   * the bindings are already cleared.
   */
  private BookShelfAdapter.BookViewHolder target;

  @UiThread
  public BookShelfAdapter$BookViewHolder_ViewBinding(BookShelfAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id inside source, of the stated type. If either is
    // wrong, ButterKnife throws, and the quoted text names the field in the message.
    target.mBookCover = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookCover, "field 'mBookCover'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookName, "field 'mBookName'", TextView.class);
    target.mBookAuthor = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookAuthor, "field 'mBookAuthor'", TextView.class);
    target.mReadChapter = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_readChapter, "field 'mReadChapter'", TextView.class);
    target.mNewTag = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_newTag, "field 'mNewTag'", ImageView.class);
    target.mNewChapter = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_newChapter, "field 'mNewChapter'", TextView.class);
    target.mVIPTag = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_VIPTag, "field 'mVIPTag'", ImageView.class);
    target.mTopMark = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_topMark, "field 'mTopMark'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookCover_progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookCover_progress_view, "field 'progressView'", CircleProgressView.class);
    target.cacheBookState = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookDownloadState, "field 'cacheBookState'", TextView.class);
    target.ivBookType = Utils.findRequiredViewAsType(source, R.id.iv_book_type, "field 'ivBookType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.BookViewHolder target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the holder's references to the row's views.
    target.mBookCover = null;
    target.mBookName = null;
    target.mBookAuthor = null;
    target.mReadChapter = null;
    target.mNewTag = null;
    target.mNewChapter = null;
    target.mVIPTag = null;
    target.mTopMark = null;
    target.progressLayout = null;
    target.progressView = null;
    target.cacheBookState = null;
    target.ivBookType = null;
  }
}
