/*
 * Binds a book row holder's name and progress text views from a row view by resource id, and
 * unbind later nulls both references on that same holder.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class LocalBookShelfFragment$LocalBookShelfAdapter$BookViewHolder_ViewBinding implements Unbinder {
    private LocalBookShelfFragment.LocalBookShelfAdapter.BookViewHolder target;

    /**
     * Each lookup throws, with a message naming the field, when the id is missing from source or
     * the view found is not a TextView.
     */
    @UiThread
    public LocalBookShelfFragment$LocalBookShelfAdapter$BookViewHolder_ViewBinding(LocalBookShelfFragment.LocalBookShelfAdapter.BookViewHolder target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.item_local_book_bookProgress, "field 'mProgress'", TextView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.item_local_book_bookName, "field 'mText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalBookShelfFragment.LocalBookShelfAdapter.BookViewHolder target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
        target.mText = null;
    }
}
