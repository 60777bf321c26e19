/*
 * Shows a bottom-anchored, full-screen-width dialog that holds a tabbed pager of ticket and reward
 * pages for one target. Comic books (book type 10) get a single pay-reward tab. Every other book
 * type gets three tabs: recommend, monthly ticket and reward. openReward sets the static handler
 * and ranking flag before showing the dialog. Child pages are created lazily and get that static
 * handler, and the dialog sends 1004 to it when destroyed. The ranking label opens either the
 * overall ranking list or this book's ranking, depending on the flag.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.base.util.DeviceUtil;
import com.base.util.L;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.BookRankingActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.reward.RewardFansFragment;
import com.soltedex.reader.module.reward.RewardListFragment;
import com.soltedex.reader.module.reward.RewardPayFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 打赏
 */
public class RewardLongDialogFragment extends DialogFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_POSITION = "childPosition";
    private static final String ARG_BOOK_TYPE = "ObjectType";
    /**
     * Of these, only BOOK_TYPE_COMIC changes behaviour here; any other value gets the three-tab
     * pager.
     */
    public static final int BOOK_TYPE_LONG = 1;
    private static final int BOOK_TYPE_SHORT = 11;
    public static final int BOOK_TYPE_COMIC = 10;
    private static final int DEFAULT_POSITION = 0;
    /**
     * Child pages the adapters create on first request and reuse afterwards.
     */
    private RewardListFragment rewardListFragment;
    private RewardPayFragment rewardPayFragment;
    private MonthDialogFragment monthDialogFragment;
    private RewardFansFragment rewardFansFragment;
    @ViewInject(R.id.tab_reward_psts)
    private PagerSlidingTabStrip tab_reward_psts;
    @ViewInject(R.id.tab_reward_vp)
    private ViewPager tab_reward_vp;
    @ViewInject(R.id.tv_fans_ranking)
    private TextView tv_fans_ranking;

    private RecommendDialogFragment recommendDialogFragment;

    private String mTargetId;
    private String mType;
    private int mPosition;
    private int bookType;
    /**
     * Both statics are shared by all instances. The five-argument openReward clears isRanking, so its
     * dialog links to the book's 豪粉榜, and keeps whatever handler was set last.
     */
    private static Handler mHandler;
    private static boolean isRanking;

    /**
     * Resets isRanking and shows the dialog on page DEFAULT_POSITION.
     */
    public static void openReward(String type, String targetId, int bookType, FragmentManager fragmentManager, String tag) {
        isRanking = false;
        RewardLongDialogFragment.newInstance(type, targetId, bookType).show(fragmentManager, tag);
    }

    /**
     * isRanking is true only when tag is exactly "reward_dialog_ranking". tag must be non-null
     * because equals is called on it.
     */
    public static void openReward(String type, String targetId, int bookType, int position, FragmentManager fragmentManager, String tag, Handler mHandler) {
        RewardLongDialogFragment.mHandler = mHandler;
        if (tag.equals("reward_dialog_ranking"))
            isRanking = true;
        else
            isRanking = false;

        RewardLongDialogFragment.newInstance(type, targetId, bookType, position).show(fragmentManager, tag);
    }

    /**
     * Sends 1004 to the static handler at destroy time, which may have been set by a later
     * openReward.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1004);
        }
    }

    public static RewardLongDialogFragment newInstance(String type, String targetId, int bookType) {
        return newInstance(type, targetId, bookType, DEFAULT_POSITION);
    }

    /**
     * The handler is not put in the Bundle; the adapters read the static mHandler when they create
     * each child.
     */
    public static RewardLongDialogFragment newInstance(String type, String targetId, int bookType, int position) {
        RewardLongDialogFragment fragment = new RewardLongDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TARGET_ID, targetId);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_BOOK_TYPE, bookType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A missing book type reads as 0, which takes the three-tab path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mTargetId = getArguments().getString(ARG_TARGET_ID);
            mPosition = getArguments().getInt(ARG_POSITION, DEFAULT_POSITION);
            bookType = getArguments().getInt(ARG_BOOK_TYPE);
            L.i(getArguments().toString());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A cancelable, untitled dialog that also closes on an outside touch; setLayoutAttr is
        // applied here and again in onResume.
        Dialog dialog = new Dialog(getActivity(), R.style.RewardDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        setLayoutAttr(dialog);

        return dialog;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment_reward, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view fields stay null until this injection, so it must come before any pager or
        // label setup.
        ViewUtils.inject(this, getView());
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The comic path always opens page 0 and ignores mPosition. The other path opens
        // mPosition, and its offscreen limit of 3 keeps all three pages alive.
        if (bookType == BOOK_TYPE_COMIC) {
            tab_reward_vp.setAdapter(new MyComicTabPagerAdapter(getChildFragmentManager()));
            tab_reward_vp.setOffscreenPageLimit(1);
            tab_reward_psts.setViewPager(tab_reward_vp);
            tab_reward_psts.setTextColor(Color.parseColor("#FFFFFF"));
            tab_reward_psts.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tab_reward_vp.setCurrentItem(0);
        } else {
            tab_reward_vp.setAdapter(new MyTabPagerAdapter(getChildFragmentManager()));
            tab_reward_vp.setOffscreenPageLimit(3);
            tab_reward_psts.setViewPager(tab_reward_vp);
            tab_reward_psts.setTextColor(Color.parseColor("#FFFFFF"));
            tab_reward_psts.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tab_reward_vp.setCurrentItem(mPosition);
        }

        // The label is chosen once here, but the click listener reads the static isRanking again
        // when clicked.
        if (isRanking) {
            tv_fans_ranking.setText("打赏总榜");
        } else {
            tv_fans_ranking.setText("豪粉榜");
        }
        tv_fans_ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRanking) {
                    Intent intent = new Intent(getActivity(), RankingListActivity.class);
                    intent.putExtra("isBookRanking", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BookRankingActivity.class);
                    intent.putExtra("bookId", mTargetId);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * titles and the getItem cases share one order, so tab i shows page i. getItem returns null
     * for any position outside 0 to 2.
     */
    private class MyTabPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"推荐", "月票", "打赏"};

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
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (recommendDialogFragment == null) {
                        // The static mHandler becomes this page's success handler.
                        recommendDialogFragment = RecommendDialogFragment.newInstance(mType, mTargetId, bookType, mHandler);
                    }
                    fragment = recommendDialogFragment;
                    break;
                case 1:
                    if (monthDialogFragment == null) {
                        monthDialogFragment = MonthDialogFragment.newInstance(mType, mTargetId, bookType, mHandler);
                    }
                    fragment = monthDialogFragment;
                    break;
                case 2:
                    if (rewardPayFragment == null) {
                        rewardPayFragment = RewardPayFragment.newInstance(mType, mTargetId, bookType, mHandler);
                    }
                    fragment = rewardPayFragment;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Single-tab pager for comics, reusing the same cached rewardPayFragment.
     */
    private class MyComicTabPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"打赏"};

        public MyComicTabPagerAdapter(FragmentManager fm) {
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
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (rewardPayFragment == null) {
                        rewardPayFragment = RewardPayFragment.newInstance(mType, mTargetId, bookType, mHandler);
                    }
                    fragment = rewardPayFragment;
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the width and gravity again each time the dialog resumes.
        setLayoutAttr(this.getDialog());
    }

    /**
     * Anchors the window to the bottom and sets its width to the screen width, e.g. 1080 on a
     * 1080-pixel-wide display. The height stays as the style sets it.
     */
    public void setLayoutAttr(Dialog dialog) {
        DisplayMetrics dm = DeviceUtil.getDisplayMetrics(getActivity());
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = dm.widthPixels;
        w.setAttributes(lp);
    }
}
