/*
 * Binds the local bookshelf fragment's book list and import button from its root view by resource
 * id; unbind nulls both fields and can run only once.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class LocalBookShelfFragment_ViewBinding implements Unbinder {
    private LocalBookShelfFragment target;

    /**
     * Each lookup throws, with a message naming the field, when the id is missing or the view has
     * a different type.
     */
    @UiThread
    public LocalBookShelfFragment_ViewBinding(LocalBookShelfFragment target, View source) {
        this.target = target;

        target.fragmentLocalBookList = Utils.findRequiredViewAsType(source, R.id.fragment_localBook_list, "field 'fragmentLocalBookList'", SwipeMenuRecyclerView.class);
        target.fragmentLocalBookImportBtn = Utils.findRequiredViewAsType(source, R.id.fragment_localBook_import_btn, "field 'fragmentLocalBookImportBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalBookShelfFragment target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentLocalBookList = null;
        target.fragmentLocalBookImportBtn = null;
    }
}
