/*
 * Wraps every adapter it is given in a ViewPagerBaseAdapterWrapper; the ViewPager works on the
 * wrapper while getAdapter hands callers the real adapter. Its own listener is registered with the
 * superclass once, at construction. Listeners set by callers are only stored and receive callbacks
 * relayed by it: the standard listener gets positions passed through toRealPosition, and the
 * simple one gets raw positions.
 */
package com.base.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.base.adapter.ViewPagerBaseAdapterWrapper;

public class BaseViewPager extends ViewPager {
	private OnPageChangeListener mOnPageChangeListener;
	private ViewPagerBaseAdapterWrapper mViewPagerBaseAdapterWrapper;
	private OnSimplePageChangeListener mOnSimplePageChangeListener;
	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseViewPager(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		// onPageChangeListener is already assigned here, because field initializers run after the
		// super constructor and before init.
		super.setOnPageChangeListener(onPageChangeListener);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		mViewPagerBaseAdapterWrapper = new ViewPagerBaseAdapterWrapper(adapter);
		super.setAdapter(mViewPagerBaseAdapterWrapper);
		// Starts at page 0 without animation, but only when the real adapter has pages.
		if(adapter != null && adapter.getCount() >0){
			setCurrentItem(0, false);
		}
	}
	
	@Override
	public PagerAdapter getAdapter() {
		if(mViewPagerBaseAdapterWrapper != null){
			return mViewPagerBaseAdapterWrapper.getRealAdapter();
		}
		return mViewPagerBaseAdapterWrapper;
	}
	
	public void notifyDataSetChanged(){
		if(mViewPagerBaseAdapterWrapper != null){
			if(mViewPagerBaseAdapterWrapper.getRealAdapter() != null){
				// The real adapter is notified first, then the wrapper, which is the adapter the
				// ViewPager itself observes.
				mViewPagerBaseAdapterWrapper.getRealAdapter().notifyDataSetChanged();
			}
			mViewPagerBaseAdapterWrapper.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCurrentItem() {
		// Yields -1 before any adapter is set, or while the wrapper reports one page or fewer.
		return mViewPagerBaseAdapterWrapper != null && mViewPagerBaseAdapterWrapper.getCount() > 1 ? super.getCurrentItem():-1;
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if(mViewPagerBaseAdapterWrapper != null){
			// Calls made before setAdapter are ignored.
			super.setCurrentItem(item, smoothScroll);
		}
	}
	
	@Override
	public void setCurrentItem(int item) {
		// Skips scrolling when already on the item; otherwise it scrolls smoothly.
		if(getCurrentItem() != item){
			setCurrentItem(item, true);
		}
	}
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Not passed to super, so the internal relay listener stays registered.
		mOnPageChangeListener = listener;
	}
	
	public void setOnSimplePageChangeListener(OnSimplePageChangeListener nOnSimplePageChangeListener){
		mOnSimplePageChangeListener = nOnSimplePageChangeListener;
	}
	
	private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if(mOnPageChangeListener != null && mViewPagerBaseAdapterWrapper != null){
				mOnPageChangeListener.onPageSelected(mViewPagerBaseAdapterWrapper.toRealPosition(position));
			}
			
			if(mOnSimplePageChangeListener != null && mViewPagerBaseAdapterWrapper != null){
				mOnSimplePageChangeListener.onPageSelected(position);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(mOnPageChangeListener != null && mViewPagerBaseAdapterWrapper != null){
				mOnPageChangeListener.onPageScrolled(mViewPagerBaseAdapterWrapper.toRealPosition(position), positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if(mOnPageChangeListener != null){
				mOnPageChangeListener.onPageScrollStateChanged(state);
			}
		}
	};
	
	public interface OnSimplePageChangeListener{
		public void onPageSelected(int currItem);
	}
}
