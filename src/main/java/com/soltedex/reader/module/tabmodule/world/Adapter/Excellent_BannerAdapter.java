/*
 * Shows banners in a pager as an endless carousel. getItemCount reports Integer.MAX_VALUE pages,
 * and getView folds each page position back into the banner list with a modulo, so the same
 * entities repeat. createBannerView builds each page as a GcImageView, and bindBanner rebinds it
 * on reuse. bindBanner loads the entity's cover and attaches a click handler that opens the entity
 * through BookNavigator.
 */
package com.soltedex.reader.module.tabmodule.world.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.adapter.base.ViewPagerBaseAdapter;
import com.base.view.GcImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.navigation.BookNavigator;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.module.tabmodule.world.Entity.Excellent_Recommend_Entity;

import java.util.List;

public class Excellent_BannerAdapter extends ViewPagerBaseAdapter {

    private List<Excellent_Recommend_Entity> banners;
    private Context context;

    public Excellent_BannerAdapter(Context context,
                                   List<Excellent_Recommend_Entity> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    protected View getView(View convertView, final int position) {
        // 实现图片循环滚动
        int newPosition = position % banners.size();
        // A view handed back for reuse is rebound to the banner for this position.
        if (convertView == null) {
            convertView = createBannerView(newPosition);
        } else {
            // The cast relies on every reused view having been made by createBannerView.
            bindBanner((GcImageView) convertView, newPosition);
        }
        return convertView;
    }

    private GcImageView createBannerView(final int position) {
        GcImageView banner = new GcImageView(context);
        // FIT_XY stretches the cover to fill the whole page, ignoring its aspect ratio.
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        banner.setBackgroundResource(R.color.world_banner_img_bg_color);
        banner.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindBanner(banner, position);
        return banner;
    }

    private void bindBanner(GcImageView banner, final int position) {
        CommonHelper.loadImage(banners.get(position).RecommendCover, banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, using the wrapped index captured when the view was bound.
                Excellent_Recommend_Entity bannerEntity = banners.get(position);
                BookNavigator.openRecommend(context, bannerEntity);
            }
        });
    }

    @Override
    protected int getItemCount() {
        // This page count is effectively unlimited, and getView maps it back: with 3 banners, page
        // 7 shows banner 7 % 3 = 1. The list must be non-empty, since position % 0 throws
        // ArithmeticException.
        return Integer.MAX_VALUE;
    }

    /**
     * This is the actual number of banners, and 0 for a null list, unlike the page count above.
     */
    public int getRealCount() {
        return banners != null ? banners.size() : 0;
    }
}
