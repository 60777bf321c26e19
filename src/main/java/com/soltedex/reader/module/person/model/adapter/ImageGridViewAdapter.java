/*
 * Supplies a grid with one cell per image file path plus a trailing cell that shows the firstImg
 * drawable. getView fills each path cell with a bitmap that zoomBitmap decodes and shrinks to fit
 * mWidth, and wires the cell's delete icon to delItem, which removes that path and refreshes the
 * grid. addAllItem replaces all paths at once, and getList returns the backing list itself.
 */
package com.soltedex.reader.module.person.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.base.util.DeviceUtil;
import com.soltedex.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖时选择图片的adapter
 * 
 * @ClassName: ImageGridViewAdapter
 * 
 */
public class ImageGridViewAdapter extends BaseAdapter {

    private List<String> mList;

    private Context mContext;

    private LayoutInflater inflater;

    private float mWidth;

    private int firstImg;  //FirstImgRes 首图

    public ImageGridViewAdapter(Context mContext, List<String> mList, int firstImg) {
        this.mList = mList;
        this.mContext = mContext;
        this.firstImg = firstImg;
        // The context must be an Activity, because it is cast here. Example of the thumbnail side:
        // a 1080 px wide screen at density 3 gives (1080 - 3 × 45) / 4.2 = 225 px.
        mWidth = (DeviceUtil.getDisplayMetrics((Activity) mContext).widthPixels - DeviceUtil.getDisplayMetrics(
                (Activity) mContext).density * 45) / (float) 4.2;
        inflater = LayoutInflater.from(mContext);
    }

    public void addAllItem(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void delItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The list given to the constructor must be an ArrayList, or this cast throws.
     */
    public ArrayList<String> getList() {
        return (ArrayList<String>) mList;
    }

    /**
     * The extra cell is the add cell, so 3 paths give 4 cells and position 3 is the add cell.
     */
    public int getCount() {
        return mList.size() + 1;
    }

    /**
     * Returns a boxed Integer for the add cell and a path String for every other position.
     */
    public Object getItem(int position) {
        if (position == getCount() - 1) {
            return firstImg;
        }
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.send_image_item, null);
            holder = new ViewHolder();
            convertView
                    .setTag(holder);
            holder.img_content = (ImageView) convertView.findViewById(R.id.img_content);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 最后一项是添加图片的按钮
        if (position == getCount() - 1) {
            holder.img_delete.setVisibility(View.GONE);
            holder.img_content.setImageResource(firstImg);
            holder.img_content.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            // Visibility, scale type and listener are set again on each bind, because a recycled
            // view may last have shown the add cell or another position.
            holder.img_delete.setVisibility(View.VISIBLE);
            holder.img_content.setImageBitmap(zoomBitmap(mList.get(position)));
            holder.img_content.setScaleType(ImageView.ScaleType.CENTER);
            holder.img_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    delItem(position);
                }
            });
        }

        return convertView;
    }

    /**
     * The smaller ratio wins, so the longer side becomes mWidth. Example: with mWidth 225, a 900 ×
     * 450 image gives ratios 0.25 and 0.5, so both sides scale by 0.25 to about 225 × 112. For an
     * unreadable path, decodeFile returns null and getWidth then throws.
     */
    public Bitmap zoomBitmap(String path) {
        Bitmap bm = BitmapFactory.decodeFile(path);

        int width = bm.getWidth();
        int height = bm.getHeight();

        // 按较小的比例等比缩放到 mWidth 以内
        Matrix matrix = new Matrix();
        float scaleWidth = mWidth / width;
        float scaleHeight = mWidth / height;
        if (scaleWidth > scaleHeight)
            scaleWidth = scaleHeight;
        else
            scaleHeight = scaleWidth;

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        bm.recycle();
        return newbm;
    }

    public class ViewHolder {
        public ImageView img_content;

        public ImageView img_delete;
    }
}
