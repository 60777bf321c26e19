/*
 * Shows a bottom-anchored, full-width dialog with three tabs of reward screens for one target.
 * openReward and newInstance put the type, target id, starting tab and a book-type code into the
 * arguments. onCreate reads them into fields, and the pager adapter passes those fields to each
 * child page the first time it builds it. onCreateDialog builds the window and sizes it.
 * onActivityCreated injects the views and joins the pager to the tab strip, and onResume applies
 * the width and gravity again.
 */
package com.soltedex.reader.module.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.util.DeviceUtil;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RewardDialogFragment extends DialogFragment{
	/**
	 * Tab index used when the caller gives no position, so the dialog opens on the first page.
	 */
	private static final int DEFAULT_POSITION = 0;
    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_POSITION  = "childPosition";
    private static final String ARG_BOOK_TYPE= "ObjectType";// 1:长篇 11：短篇
    private static final int BOOK_TYPE_LONG=1;
    private static final int BOOK_TYPE_SHORT=11;
    
    private String mType;
    private String mTargetId;
    private int bookType;
    /**
     * The child pages are cached in fields so the adapter hands back the same instance whenever it
     * asks for a position again; they live as long as this dialog instance.
     */
    private RewardPayFragment rewardPayFragment;
    private RewardFansFragment rewardFansFragment;
    /**
     * Tab selected once the pager is wired; read from the arguments and 0 when the key is missing.
     */
    private int mPosition;
    private RewardListFragment rewardListFragment;

    @ViewInject(R.id.tab_reward_psts)
   	private PagerSlidingTabStrip  tab_reward_psts;
   	@ViewInject(R.id.tab_reward_vp)
   	private  ViewPager nf_viewpager;
    
    /**
     * Builds the dialog on the first tab and shows it in the given manager under the given tag.
     */
    public static void openReward(String type, String targetId,boolean isShort,FragmentManager fragmentManager,String TAG){
    	RewardDialogFragment dialogFragment = RewardDialogFragment.newInstance(type, targetId,isShort);
    	dialogFragment.show(fragmentManager, TAG);
    }
    /**
     * Same as the shorter overload, but opens on the given tab index.
     */
    public static void openReward(String type, String targetId,boolean isShort,int position,FragmentManager fragmentManager,String TAG){
    	RewardDialogFragment dialogFragment = RewardDialogFragment.newInstance(type, targetId,isShort,position);
    	dialogFragment.show(fragmentManager, TAG);
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment RewardDialogFragment.
     */
    public static RewardDialogFragment newInstance(String type,String targetId,boolean isShort,int position) {
    	// isShort is stored as BOOK_TYPE_SHORT (11) or BOOK_TYPE_LONG (1); this code is later
    	// passed only to the pay page.
    	RewardDialogFragment fragment = new RewardDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID, targetId);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_BOOK_TYPE, isShort?BOOK_TYPE_SHORT:BOOK_TYPE_LONG);
        fragment.setArguments(args);
        return fragment;
    }
    public static RewardDialogFragment newInstance(String type,String targetId,boolean isShort) {
    	return newInstance(type, targetId, isShort, DEFAULT_POSITION);
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor and then
     * restores the arguments Bundle, so all setup must come from the arguments.
     */
    public RewardDialogFragment() {
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null strings, book type 0 and the
        // first tab.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mTargetId		  = getArguments().getString(ARG_TARGET_ID);
            mPosition		  = getArguments().getInt(ARG_POSITION, 0);
            bookType		  = getArguments().getInt(ARG_BOOK_TYPE);
            L.i(getArguments().toString());
        }
    }

    @SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// attachToRoot is false because the dialog fragment installs the returned view itself.
    	View verifyDialogView = inflater.inflate(R.layout.tab_fragment_reward,container, false);
        return verifyDialogView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Injection must run before the fields below are used; getView() holds the layout returned
    	// by onCreateView.
    	ViewUtils.inject(this, getView());
    	// 设置动画
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// The child fragment manager ties the pages to this dialog's lifecycle rather than to the
		// activity's.
		nf_viewpager.setAdapter(new MyTabPagerAdapter(getChildFragmentManager()));
		// With three pages and a limit of 3 on each side, the pager creates all three pages and
		// keeps them attached, so each page's first request starts without waiting for a swipe.
		nf_viewpager.setOffscreenPageLimit(3);
		tab_reward_psts.setViewPager(nf_viewpager);
	    tab_reward_psts.setTextColor(Color.parseColor("#FFFFFF"));
	    tab_reward_psts.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
	    // Selecting the tab last, after the adapter and strip are attached, lets the strip show
	    // the chosen tab; ViewPager clamps an index outside 0..2 into range.
	    nf_viewpager.setCurrentItem(mPosition);
    }
    
    
    /**
     * Maps pager positions 0, 1 and 2 to the pay, list and fans pages; the length of the title
     * array sets the page count.
     */
    private class MyTabPagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = { "打赏", "大家都在送", "本书豪粉" };
		public MyTabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
		@Override
		public int getCount() {
			return titles.length;
		}
		@Override
		public  Fragment getItem(int position) {
			switch (position) {
			case 0:
				if (rewardPayFragment==null) {
					rewardPayFragment = RewardPayFragment.newInstance(mType, mTargetId,bookType);
				}
				return rewardPayFragment;
			case 1:
				if (rewardListFragment == null) {
					rewardListFragment = RewardListFragment.newInstance(mType, mTargetId);
				}
				return rewardListFragment;
			case 2:
				if (rewardFansFragment == null) {
					rewardFansFragment = RewardFansFragment.newInstance(mType, mTargetId);
				}
				return rewardFansFragment;
			// Cannot be reached while getCount returns 3.
			default:
				return null;
			}
		}
	}

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.RewardDialogStyle);
        // The no-title feature must be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A touch outside the window dismisses the dialog, and so does the back key.
        dialog.setCanceledOnTouchOutside(true);
        setLayoutAttr(dialog);
        return dialog;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Applied again on each resume so the width follows the current display; after a rotation,
    	// for example, the new widthPixels is used.
    	setLayoutAttr(getDialog());
    }
    
    /**
     * Anchors the window to the bottom edge and sets its width to the display width in pixels, so
     * a 1080-pixel-wide screen gives lp.width 1080; the height is left as the style sets it. The
     * fragment must be attached, since the metrics come from getActivity().
     */
    public void setLayoutAttr(Dialog dialog){
    	Activity context = getActivity();
        DisplayMetrics dm = DeviceUtil.getDisplayMetrics(context);
    	Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = dm.widthPixels;
        // The changed attributes must be written back before the window applies them.
        dialogWindow.setAttributes(lp);
    }
    
}
