/*
 * Fills each short-book list row with its name, description and like count through QuickAdapter's
 * convert callback.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.content.Context;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.base.MultiItemTypeSupport;
import com.base.adapter.QuickAdapter;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.shortbook.entity.ShortBookEntity;

import java.util.ArrayList;
import java.util.List;

public class ShortBookAdapter extends QuickAdapter<ShortBookEntity> {
    private Boolean IsFromCategory;

    public ShortBookAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public ShortBookAdapter(Context context, int layoutResId, List<ShortBookEntity> data, Boolean isFromCategory) {
        super(context, layoutResId, data);
        this.IsFromCategory = isFromCategory;
    }

    public ShortBookAdapter(Context context, ArrayList<ShortBookEntity> data, MultiItemTypeSupport<ShortBookEntity> multiItemTypeSupport) {
        super(context, data, multiItemTypeSupport);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, ShortBookEntity book) {
        // The three setters chain on the helper, and a fixed suffix label follows the like count.
        helper.setText(R.id.title_tv, book.bookname)
                .setText(R.id.des_tv, book.bookDes)
                .setText(R.id.like_num_tv, book.likeCount +" 喜欢");
    }
}
