/*
 * Hosts a three-page ViewPager with a sliding tab strip under a toolbar that shows the logged-in
 * user's avatar. The child pages are built once into mFragmentList, and the adapter looks them up
 * by tab position while the titles array sets the page count. onResume reads the stored login user
 * into mUserEntity, and the toolbar's more button uses that value to open either the login screen
 * or a web page. Moving to page 1 without a stored login user sends the pager back to page 0 and
 * opens login, and change2Show refreshes the history page when it is visible. Views bound in
 * onCreateView must exist before onActivityCreated wires them up.
 */
package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.WebActivity;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BookShelfMainFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.main_bookShelf_vp)
    ViewPager mainBookShelfVp;
    @BindView(R.id.main_bookShelf_tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_top_bg)
    View viewTopBg;
    @BindView(R.id.toolbar_left_iv)
    CircleImageView toolbarLeftIv;
    @BindView(R.id.toolbar_bookshelf_search_et)
    EditText toolbarBookshelfSearchEt;
    @BindView(R.id.toolbar_bookshelf_search_delete_iv)
    ImageView toolbarBookshelfSearchDeleteIv;
    @BindView(R.id.toolbar_bookshelf_search_rl)
    RelativeLayout toolbarBookshelfSearchRl;
    @BindView(R.id.common_toolbar_more_iv)
    ImageView commonToolbarMoreIv;
    @BindView(R.id.toolbar_view_unread_message)
    View toolbarViewUnreadMessage;

    private View layout;
    private final static String[] titles = {"书架", "阅读记录", "本地"};
    private List<Fragment> mFragmentList = new ArrayList<>();
    private BookReadHistoryFragment bookReadHistoryFragment;
    private Personal_Info_Entity mUserEntity = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept on the fragment, so a later onCreateView returns the same view
        // instead of inflating again; it is inflated without a parent.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_bookshelf_main, null);
        }
        // Binding runs on every call, even for a reused view, because onDestroyView unbinds and
        // clears the fields.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleLayoutPadding();
        mainBookShelfVp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The list lives as long as the fragment instance, so this guard stops a recreated view
        // from adding a second set of pages and keeps the list at three entries in title order.
        if (mFragmentList.isEmpty()) {
            setFragmentList();
        }
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mainBookShelfVp.setAdapter(new ViewPagerFragmentAdapter(getChildFragmentManager()));
        tabLayout.setViewPager(mainBookShelfVp);
        mainBookShelfVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The check reads the store directly, not mUserEntity. For example, swiping to
                // index 1 with no stored user sets the tab back to 0 and then opens the login
                // activity.
                if(position == 1){
                    if(AppSP.getInstance(getContext()).getLoginUserEntity() == null){
                        tabLayout.setCurrentTab(0);
                        JumpLogic.JumpToLoginActivity(getContext());
                    }
                }
            }
        });
        commonToolbarMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUserEntity holds the login state read at the last onResume, so a login made
                // elsewhere counts only once this fragment has resumed.
                if (mUserEntity == null) {
                    startActivity(UserLoginActivity.class);
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    // The URL passes the user id and the current token as query parameters, and
                    // the result returns under request code 1001.
                    intent.putExtra("url", MyApp.SignHOST + "user/usersign?UserId=" + GlobalMethods.getUserId(getActivity()) + "&UserToken=" + MyApp.UserToken);
                    startActivityForResult(intent, 1001);
                }
            }
        });
        toolbarLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivityNew) getActivity()).openDrawer();
            }
        });
    }


    /**
     * The order must match titles, because the adapter maps a tab position to the same list index.
     * Index 1 must stay the history page for the page check in onPageSelected.
     */
    private void setFragmentList() {
        mFragmentList.add(NewBookShelfFragment.newInstance());
        bookReadHistoryFragment = BookReadHistoryFragment.newInstance();
        mFragmentList.add(bookReadHistoryFragment);
        mFragmentList.add(LocalBookShelfFragment.newInstance());
    }

    public static BookShelfMainFragment newInstance() {
        Bundle bundle = new Bundle();
        BookShelfMainFragment fragment = new BookShelfMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void change2Show() {
        super.change2Show();
        // The field stays null until setFragmentList runs, and the refresh only happens while the
        // history page is the visible one.
        if (bookReadHistoryFragment != null) {
            if (bookReadHistoryFragment.getUserVisibleHint()) {
                bookReadHistoryFragment.onRefresh();
            }
        }
    }

    @OnClick(R.id.main_bookShelf_tabs)
    public void onViewClicked() {
    }

    /**
     * Both lookups index by tab position, so positions 0 to 2 must be valid in titles and in
     * mFragmentList.
     */
    class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, so mFragmentList must hold at least that many entries
            // or getItem fails.
            return titles.length;
        }
    }

    private void initTitleLayoutPadding() {
        // From KitKat on, the top spacer is sized to the status bar height; on older versions it
        // keeps its layout height. The cast requires the spacer's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTopBg.getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            viewTopBg.setLayoutParams(layoutParams);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // The system dimension is looked up by name. If it is not found, the id is 0 and the
        // height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setUnread_message(int visible) {
        // The argument is a View visibility constant. The null check covers calls made after
        // onDestroyView has cleared the bindings.
        if (toolbarViewUnreadMessage != null) {
            toolbarViewUnreadMessage.setVisibility(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserEntity = AppSP.getInstance(getActivity()).getLoginUserEntity();
        if (mUserEntity != null) {
            // An empty avatar falls back to a drawable chosen by gender. A non-empty one is loaded
            // by Picasso, with the default author image shown while loading and on failure.
            if (TextUtils.isEmpty(mUserEntity.UserAvatar)) {
                if (mUserEntity.isMale()) {
                    toolbarLeftIv.setImageResource(R.drawable.personal_head_male);
                } else {
                    toolbarLeftIv.setImageResource(R.drawable.personal_head_female);
                }
            } else {
                Picasso.with(getActivity()).load(mUserEntity.UserAvatar)
                        .error(R.drawable.img_user_default_author)
                        .placeholder(R.drawable.img_user_default_author)
                        .into(toolbarLeftIv);
            }
        } else {
            toolbarLeftIv.setImageResource(R.drawable.img_user_default_author);
        }
    }
}
