/*
 * Binds the nine views of one book row in the reading-history list to the fields of a
 * ReadHistoryAdapter.BookViewHolder and later clears them. The constructor looks each view up by
 * id inside the inflated row and stores it on the holder. unbind nulls the same fields so the
 * holder no longer keeps the row's views.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class ReadHistoryAdapter$BookViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set in the constructor and set to null by unbind, which marks
   * the binding as cleared.
   */
  private ReadHistoryAdapter.BookViewHolder target;

  @UiThread
  public ReadHistoryAdapter$BookViewHolder_ViewBinding(ReadHistoryAdapter.BookViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, and the library call throws when the id is absent
    // or the view is not of the expected class. The quoted field name appears in that error, so
    // the row layout must contain every id listed here.
    target.mBookCover = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookCover, "field 'mBookCover'", ImageView.class);
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookName, "field 'mBookName'", TextView.class);
    target.mBookAuthor = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_bookAuthor, "field 'mBookAuthor'", TextView.class);
    target.mReadChapter = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_readChapter, "field 'mReadChapter'", TextView.class);
    target.mNewTag = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_newTag, "field 'mNewTag'", ImageView.class);
    target.mNewChapter = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_newChapter, "field 'mNewChapter'", TextView.class);
    target.mVIPTag = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_VIPTag, "field 'mVIPTag'", ImageView.class);
    target.mTopMark = Utils.findRequiredViewAsType(source, R.id.item_bookshelf_book_topMark, "field 'mTopMark'", ImageView.class);
    target.ivBookType = Utils.findRequiredViewAsType(source, R.id.iv_book_type, "field 'ivBookType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadHistoryAdapter.BookViewHolder target = this.target;
    // A second call to unbind is refused here rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a failure below cannot leave a
    // binding that looks still active.
    this.target = null;

    target.mBookCover = null;
    target.mBookName = null;
    target.mBookAuthor = null;
    target.mReadChapter = null;
    target.mNewTag = null;
    target.mNewChapter = null;
    target.mVIPTag = null;
    target.mTopMark = null;
    target.ivBookType = null;
  }
}
