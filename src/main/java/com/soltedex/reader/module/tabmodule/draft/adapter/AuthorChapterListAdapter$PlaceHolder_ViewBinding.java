/*
 * Binds an AuthorChapterListAdapter.PlaceHolder to its row by finding the volume title text and
 * the action icon by id and storing them in the holder's fields. unbind nulls those fields and the
 * stored target, so it works once and a second call throws IllegalStateException.
 */
package com.soltedex.reader.module.tabmodule.draft.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;

public class AuthorChapterListAdapter$PlaceHolder_ViewBinding implements Unbinder {
   private AuthorChapterListAdapter.PlaceHolder target;

   @UiThread
   public AuthorChapterListAdapter$PlaceHolder_ViewBinding(AuthorChapterListAdapter.PlaceHolder target, View source) {
      this.target = target;
      // The source view must contain both ids with these types, or the constructor throws.
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.item_authorBook_volume_title_txt, "field 'tv_title'", TextView.class);
      target.actionIcon = Utils.findRequiredViewAsType(source, R.id.item_authorBook_volume_title_action_icon, "field 'actionIcon'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AuthorChapterListAdapter.PlaceHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tv_title = null;
         target.actionIcon = null;
      }
   }
}
