/*
 * Connects ChapterImageActivity's three annotated view fields to their layout views and clears
 * them again. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. unbind() nulls the fields and may run only once per
 * binding.
 */
package com.soltedex.reader.module.reader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedex.reader.R;
import com.soltedex.reader.module.widget.SquareImageView;

public class ChapterImageActivity_ViewBinding implements Unbinder {
  private ChapterImageActivity target;

  @UiThread
  public ChapterImageActivity_ViewBinding(ChapterImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterImageActivity_ViewBinding(ChapterImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type, so layout and field types must match.
    target.mChapterBackIv = Utils.findRequiredViewAsType(source, R.id.activity_show_chapter_back_iv, "field 'mChapterBackIv'", ImageView.class);
    target.mChapterImageIv = Utils.findRequiredViewAsType(source, R.id.activity_show_chapter_image_iv, "field 'mChapterImageIv'", SquareImageView.class);
    target.mChapterContextTv = Utils.findRequiredViewAsType(source, R.id.activity_show_chapter_context_tv, "field 'mChapterContextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterImageActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterBackIv = null;
    target.mChapterImageIv = null;
    target.mChapterContextTv = null;
  }
}
