/*
 * Describes one image inside a chapter: paragraph id, resource id, source path and title. It also
 * keeps two rectangles, one for where the image appears and one for its touch region. It is
 * Parcelable so it can travel in an Intent; ChapterImageActivity reads it under the key "data".
 * writeToParcel and readFromParcelable must handle fields in the same order: both rectangles
 * first, then the four strings.
 */
package com.soltedex.reader.module.reader.bean.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: 加载章节图片的显示信息
 */

public class ChapterImageEntity implements Parcelable {
    /**
     *     Pid	String	段落 ID
     ResourceId	String	资源 ID
     Src	String	本地存储资源路径
     */
    private String Pid;
    private String ResourceId;
    private String Src;
    private String Title;

    /**
     * 内部使用的参数，标记图片出现的位置
     */
    private Rect mBitmapArea;

    /**
     * A separate rectangle from mBitmapArea for hit-testing; both stay null until set and still
     * pass through a parcel as null.
     */
    private Rect mBitmapTouchArea;

    public ChapterImageEntity(String Pid, String ResourceId, String Src, String Title){
        this.Pid = Pid;
        this.ResourceId = ResourceId;
        this.Src = Src;
        this.Title = Title;
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public ChapterImageEntity(Parcel in) {
        readFromParcelable(in);
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getResourceId() {
        return ResourceId;
    }

    public void setResourceId(String resourceId) {
        ResourceId = resourceId;
    }

    public String getSrc() {
        return Src;
    }

    public void setSrc(String src) {
        Src = src;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Rect getBitmapArea() {
        return mBitmapArea;
    }

    public void setBitmapArea(Rect mBitmapArea) {
        this.mBitmapArea = mBitmapArea;
    }

    public Rect getBitmapTouchArea() {
        return mBitmapTouchArea;
    }

    public void setBitmapTouchArea(Rect bitmapTouchArea) {
        mBitmapTouchArea = bitmapTouchArea;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here sets the parcel layout; adding or reordering a field means changing
        // readFromParcelable the same way, or values land in the wrong fields.
        dest.writeParcelable(mBitmapArea,flags);
        dest.writeParcelable(mBitmapTouchArea,flags);
        dest.writeString(Pid);
        dest.writeString(ResourceId);
        dest.writeString(Src);
        dest.writeString(Title);
    }

    private void readFromParcelable(Parcel in){
        // Rect's class loader is given so the framework Rect type can be recreated from the
        // parcel.
        mBitmapArea = in.readParcelable(Rect.class.getClassLoader());
        mBitmapTouchArea = in.readParcelable(Rect.class.getClassLoader());
        Pid = in.readString();
        ResourceId = in.readString();
        Src = in.readString();
        Title = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when the parcel is unpacked.
     */
    public static final Parcelable.Creator<ChapterImageEntity> CREATOR = new Parcelable.Creator<ChapterImageEntity>() {
        @Override
        public ChapterImageEntity createFromParcel(Parcel source) {
            return new ChapterImageEntity(source);
        }

        @Override
        public ChapterImageEntity[] newArray(int size) {
            return new ChapterImageEntity[size];
        }
    };

}
