package com.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.view.callback.OnRecyclCallBack;

/**
 * The Class GcImageView.
 *
 * {@link ImageView}
 */
public class GcImageView extends ImageView implements OnRecyclCallBack {
	/** The m bitmap. */
	private Bitmap mBitmap;
	
	/** The m bitmap file path. */
	private String mBitmapFilePath;
	
	/**
	 * Instantiates a new gc image view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public GcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Instantiates a new gc image view.
	 *
	 * @param context the context
	 */
	public GcImageView(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Null or recycled bitmaps are ignored and the current image stays.
		if(bm == null || bm.isRecycled()){
			return;
		}
		mBitmap = bm;
	    super.setImageBitmap(mBitmap);
	}
	
	/**
	 * Sets the image bitmap.
	 *
	 * @param nBitmapFilePath the new image bitmap
	 */
	public void setImageBitmap(String nBitmapFilePath){
		// Skips decoding when the same path is already shown with a live bitmap.
		if(isUsedImageFilePath(nBitmapFilePath) && mBitmap != null && !mBitmap.isRecycled()){
			return;
		}
		setBitmap(nBitmapFilePath);
	}
	
	/**
	 * Sets the bitmap.
	 *
	 * @param nBitmapFilePath the new bitmap
	 */
	private void setBitmap(String nBitmapFilePath){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		// The first pass only reads the image bounds.
		opts.inJustDecodeBounds = true;
		int destWidth = getWidth(),destHeight = getHeight();
 		// Before layout the view size is 0, so layout params are used. If a side is still 0,
 		// nothing is decoded.
 		if(destWidth == 0 || destHeight == 0){
			ViewGroup.LayoutParams vl = getLayoutParams();
			if(vl != null){
				destWidth = vl.width;
				destHeight = vl.height;
			}
		}
 		if(destWidth == 0 || destHeight == 0){
 			return;
 		}
 		Bitmap nBitmap = null;
 		try {
 			// read the image size first so the sample size can be computed
 			BitmapFactory.decodeFile(nBitmapFilePath, opts);
 			// Uses the larger integer ratio: 2000x1000 into 500x400 gives 4 and 2, so 4. An image
 			// smaller than the target gives 0, which decodes at full size.
 			int scaleWidth =  opts.outWidth/destWidth, scaleHeight = opts.outHeight/destHeight;
 			opts.inSampleSize = scaleWidth > scaleHeight ? scaleWidth: scaleHeight;
 			opts.inJustDecodeBounds = false;
 			nBitmap = BitmapFactory.decodeFile(nBitmapFilePath, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is recorded only on a successful decode, so a failure keeps the previous path
		// and image.
		if(nBitmap != null){
			mBitmapFilePath = nBitmapFilePath;
			setImageBitmap(nBitmap);
		}
	}
	
	public Bitmap getBitmap(){
		return mBitmap;
	}
	
	/**
	 * Decodes again from the last path, for example after recycle.
	 */
	public void resetImageBitmap(){
		if(mBitmapFilePath!=null){
			setBitmap(mBitmapFilePath);
		}
	}
	
	public boolean isUsedImageFilePath(String nBitmapFilePath){
		if(mBitmapFilePath == null || nBitmapFilePath == null){
			return false;
		}
		return mBitmapFilePath.equals(nBitmapFilePath);
	}
	/**
	 * Gets the bitmap file path.
	 *
	 * @return the bitmap file path
	 */
	public String getBitmapFilePath() {
		return mBitmapFilePath;
	}

	/* (non-Javadoc)
	 * @see com.base.view.callback.OnRecyclCallBack#recycle()
	 */
	@Override
	public void recycle() {
		if(mBitmap != null && !mBitmap.isRecycled()){
			mBitmap.recycle();
			mBitmap = null;
		}
	}

}
