/*
 * Shows RecommendBookBannerEntity items in a RecyclerView, one small banner layout per item, using
 * the list and image helper from BaseRecyclerViewAdapter. Every position gets the same view type,
 * so onBindViewHolder casts each holder to BookViewHolder without checking.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.module.adapter.base.BaseRecyclerViewAdapter;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.RecommendBookBannerEntity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@Deprecated
public class BookGridBannerAdapter extends BaseRecyclerViewAdapter<RecommendBookBannerEntity> {

    public BookGridBannerAdapter(Context context) {
        super(context);
    }

    public BookGridBannerAdapter(Context context, List<RecommendBookBannerEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_bookchoice_banner_small, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        // Reads the entity at the adapter position from the base class list; the name and PV text
        // are copied straight to the views.
        RecommendBookBannerEntity bookEntity = mList.get(position);
        bookViewHolder.bookName.setText(bookEntity.getBookName());
        // Cover loading is delegated to the base adapter's setImageView using the entity's cover
        // value.
        setImageView(bookEntity.getBookCover(), bookViewHolder.bookCover);
        bookViewHolder.bookPV.setText(bookEntity.getBookPV());
    }

    class BookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_longBookBanner_img_s)
        ImageView bookCover;
        @BindView(R.id.item_longBookBanner_PV_tv_s)
        TextView bookPV;
        @BindView(R.id.item_longBookBanner_title_s)
        TextView bookName;

        /**
         * autoSize scales the item's layout dimensions for the screen, and bind fills the three
         * annotated fields.
         */
        BookViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
