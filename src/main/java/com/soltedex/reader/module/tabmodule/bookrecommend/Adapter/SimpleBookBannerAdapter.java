/*
 * Shows a list of RecommendBookBannerEntity items as banner rows in a RecyclerView.
 * onCreateViewHolder inflates one row layout, and BookViewHolder scales it and binds its four
 * views. onBindViewHolder then copies the entity at the given position from the inherited mList
 * into those views. The savant name line is shown or hidden for each row.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
public class SimpleBookBannerAdapter extends BaseRecyclerViewAdapter<RecommendBookBannerEntity> {

    public SimpleBookBannerAdapter(Context context) {
        super(context);
    }

    public SimpleBookBannerAdapter(Context context, List<RecommendBookBannerEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it; RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookchoice_banner, parent, false);
        return new BookViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder returns a BookViewHolder for every
        // view type.
        BookViewHolder holder1 = (BookViewHolder) holder;
        RecommendBookBannerEntity bookInfo = mList.get(position);

        // getBookPV never returns null: it falls back from BookViewNums to TotalPV and then to
        // "0".
        holder1.bookName.setText(bookInfo.getBookName());
        setImageView(bookInfo.getBookCover(), holder1.bookCover);
        holder1.bookPV.setText(bookInfo.getBookPV());

        // A null or empty user name hides the line. Both branches set visibility because recycled
        // holders keep whatever the previous row left.
        if (!TextUtils.isEmpty(bookInfo.getUserName())) {
            holder1.savantName.setVisibility(View.VISIBLE);
            holder1.savantName.setText(bookInfo.getUserName());

        } else {
            holder1.savantName.setVisibility(View.GONE);

        }
    }


    /**
     * An inner, non-static class, so each holder is tied to the adapter that made it.
     */
    class BookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_longBookBanner_img)
        ImageView bookCover;
        @BindView(R.id.item_longBookBanner_PV_tv)
        TextView bookPV;
        @BindView(R.id.item_longBookBanner_title)
        TextView bookName;
        @BindView(R.id.item_longBookBanner_savantName)
        TextView savantName;

        BookViewHolder(View itemView) {
            super(itemView);
            // Scaling runs before binding, so the bound views already have their scaled sizes.
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
