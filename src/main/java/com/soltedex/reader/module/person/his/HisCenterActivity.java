/*
 * Shows another user's profile page. It reads the target user id from the intent and asks
 * PersonalInfoLogic for the profile and the follow counts. Each result arrives as a Message on
 * myPersonHandler. When the profile arrives, the header views are filled and a four-tab ViewPager
 * is built, with one argument Bundle per tab. The follow button sends a follow or unfollow
 * request, and on success the handler updates mEntity.ConcernFlag itself rather than reloading the
 * profile. mEntity stays null until the profile arrives, which is why the click paths check it.
 */
package com.soltedex.reader.module.person.his;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.base.util.L;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.Logic.PersonalInfoLogic;
import com.soltedex.reader.module.person.model.entity.FollowNumEntity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 他人个人中心Activity
 */
public class HisCenterActivity extends BaseActivity {
    
    /**
     * Key under which the first two tab fragments receive the target user id. The activity itself
     * reads the id from the intent under "key_personal_userid", not under this key.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    
   
    //viewpager
    @ViewInject(R.id.vp_vp)private ViewPager vp_vp;
    @ViewInject(R.id.indicator_psts)private PagerSlidingTabStrip indicator_psts;

    //返回关闭界面
    @ViewInject(R.id.back_iv)private ImageView back_iv;
    
    @ViewInject(R.id.user_name_tv)private TextView user_name_tv;
    @ViewInject(R.id.his_follow_num_tv)private TextView his_follow_num_tv;
    @ViewInject(R.id.follow_his_num_tv)private TextView follow_his_num_tv;

    @ViewInject(R.id.his_follow_ll)private LinearLayout his_follow_ll;
    @ViewInject(R.id.follow_his_ll)private LinearLayout follow_his_ll;
    
    @ViewInject(R.id.his_center_follow_tv)private TextView follow_tv;
    @ViewInject(R.id.send_msg_iv)private ImageView send_msg_iv;
    
    @ViewInject(R.id.personal_its_img_round_head)private RoundImageView mHead;
    @ViewInject(R.id.personal_its_info_level)private ImageView mLevel;
    @ViewInject(R.id.personal_its_sex_img)private ImageView mSex;
    @ViewInject(R.id.personal_its_start_text)private TextView mStart;
    @ViewInject(R.id.personal_its_info_desc)private TextView mDesc;
    
    
    //关注状态
    private final int  FOLLOW_STATE_UNFOLLOW =0;//未关注
    /**
     * These ConcernFlag values also serve as indexes into R.array.follow_state, so the order of
     * the array entries must match these numbers.
     */
    private final int  FOLLOW_STATE_EACH_OTHER_FOLLOW =1;//互相关注
    private final int  FOLLOW_STATE_FANS =2;//粉丝
    private final int  FOLLOW_STATE_FOLLOWED=3;//已关注 
    
    /**
     * Sends every result back as a message to myPersonHandler, identified by msg.what.
     */
    private PersonalInfoLogic mLogic;
    private Context mContext;
    
    private String userId;
    private boolean mIsFromChat;
    
    /**
     * Null until GET_INFO_SUCC is handled. After that it is replaced on each profile success and
     * edited in place after a follow or unfollow succeeds.
     */
    private Personal_Info_Entity mEntity;
    /**
     * Dispatches clicks for the five views bound by the annotation. Both the follow and the
     * message paths require a logged-in user and send guests to the login screen.
     */
    @OnClick({R.id.back_iv,R.id.his_center_follow_tv,R.id.send_msg_iv,R.id.his_follow_ll,R.id.follow_his_ll})private void 
            onClick(View v){
        switch(v.getId()){
        case R.id.back_iv:
            finish();
            break;
        case R.id.his_center_follow_tv:
            // Clicks before the profile has loaded are ignored, because the current follow state
            // is not yet known.
            if(mEntity==null){
                return;
            }
            if(AppSP.getInstance(mContext).getLoginUserEntity()==null){
                JumpLogic.JumpToLoginActivity(mContext);
                return;
            }
                // Flags 0 (not followed) and 2 (fan) mean the viewer does not follow this user
                // yet, so the request is a follow. Flags 1 and 3 send an unfollow. For example, a
                // flag of 2 calls doFollowUser.
                if(mEntity.ConcernFlag == FOLLOW_STATE_UNFOLLOW|| mEntity.ConcernFlag==FOLLOW_STATE_FANS){
                    mLogic.doFollowUser(userId, AppSP.getInstance(this).getLoginUserEntity().UserId);
                }else{
                    mLogic.doUnFollowUser(userId, AppSP.getInstance(this).getLoginUserEntity().UserId);
                }
            break;
        case R.id.send_msg_iv:
            // When this page was opened from a chat, finishing it returns to that chat instead of
            // starting another chat screen.
            if(mIsFromChat){
                //如果从聊天界面点击进入,点击将关闭界面
                finish();
                return;
            }
            if(AppSP.getInstance(mContext).getLoginUserEntity() == null){
                JumpLogic.JumpToLoginActivity(mContext);
                return;
            }
            // Compares the logged-in id with the profile's id, so a user cannot open a chat with
            // themselves.
            if(mEntity!=null && AppSP.getInstance(mContext).getLoginUserEntity().UserId.equals(mEntity.UserId)){
                ToastUtil.showToast((Activity)mContext, "您不能给自己发消息哦~");
                
            }else{
                if(mEntity!=null){
                    JumpLogic.JumpToChatActivity(mContext, mEntity.UserId,mEntity.UserNickname, true);

                }
            }
            break;
        }
    }
    
    @Override
    protected int getLayoutID() {
        return R.layout.activity_his_center;
    }

    @Override
    protected void initViews() {
        ViewUtils.inject(this);
        mContext = this;
        // The target id comes from the caller's intent. The fetch calls, the tab bundles and the
        // follow requests all use it.
        userId = getIntent().getStringExtra("key_personal_userid");
        mIsFromChat = getIntent().getBooleanExtra("PERSONAL_IS_FROM_CHAT", false);
        // myPersonHandler is set by its field initializer, so it already exists when the logic
        // object is built here.
        mLogic = new PersonalInfoLogic(mContext,myPersonHandler);
    }

    @Override
    protected void initData() {
        // The progress dialog is closed by the handler on profile success or on either failure
        // message. A follow-count result does not close it.
        GlobalMethods.showProgress(mContext);
        
        // A logged-in viewer's own id is sent with the profile request. A guest gets the plain
        // request, called with false.
        boolean  isLogined = AppSP.getInstance(this).getLoginUserEntity()==null?false:true;
        if(isLogined){
            mLogic.GetTaPersonInfoWithLogin(userId, AppSP.getInstance(this).getLoginUserEntity().UserId);
        }else{
            mLogic.GetPersonInfo(userId,isLogined);
        }
        // Requested separately from the profile, so the counts may arrive before or after it.
        mLogic.getUserFollowNum(userId);
    }
    
    /**
     * 更新关注数和粉丝数
     */
    private void updateUserFollowNum(FollowNumEntity num){
        // A count of zero is shown as "--". For example, FansNum 0 shows "--" and FansNum 12 shows
        // "12".
        his_follow_num_tv.setText((num.AttentionNum==0?"--":""+num.AttentionNum));
        follow_his_num_tv.setText((num.FansNum==0?"--":""+num.FansNum));
    }
    
    
    private void updateTopUI(){
        GlobalMethods.setImageView(mEntity.UserAvatar,mHead);
        mSex.setImageResource((mEntity.isMale())?R.drawable.personal_sex_male:R.drawable.personal_sex_female);
        user_name_tv.setText(mEntity.UserNickname);
        mLevel.setImageResource(mEntity.getLeverId());
        mStart.setText(mEntity.UserConstellation);
        mDesc.setText((TextUtils.isEmpty(mEntity.UserSign))?"这个用户很懒，还没有添加个性签名~":mEntity.UserSign);
        // If ConcernFlag falls outside the array, the indexing throws. The catch then shows entry
        // 0, the not-followed text.
        try{
            follow_tv.setText(getResources().getStringArray(R.array.follow_state)[mEntity.ConcernFlag]); 
        }catch(Exception e){
            follow_tv.setText(getResources().getStringArray(R.array.follow_state)[0]); 
            e.printStackTrace();
        }

    }
    
    private void updateBottomUI(){
        // Counts are appended directly after each label, so BookNum 7 gives "TA的书架7". Position i
        // in this array, in fmClassNames and in the bundle list all describe the same tab.
        String[] tabNames = new String[]{"TA的书单", "TA的书架"+mEntity.BookNum, "TA的书评"+mEntity.UserBookCommentNum, "TA的同人"+mEntity.UserYsWorksNum};
        String[] fmClassNames = new String[]{TabHisBookListFragment.class.getName(), HistBookShelfFragment.class.getName(), HisReviewFragment.class.getName(), HisTongRenFragment.class.getName()};
        List<Bundle> bundleArgs = getTabArgs();
        
        // With four tabs, a limit of 4 keeps every other page alive, so switching tabs does not
        // destroy and recreate fragments.
        vp_vp.setOffscreenPageLimit(4);
        // Runs on each profile success and installs a fresh adapter with the current counts in the
        // titles.
        vp_vp.setAdapter(new MyTabPagerAdapter(this, getSupportFragmentManager(), tabNames,fmClassNames,bundleArgs));
        indicator_psts.setViewPager(vp_vp);
    }
    
    
    /**
     * Builds one Bundle per tab, in the same order as the tabs. Tabs 0 and 1 get the target id.
     * Tabs 2 and 3 get the whole entity plus whether it is the logged-in user. mEntity must be
     * non-null when this runs.
     */
    private List<Bundle> getTabArgs(){
        List<Bundle> bundles = new ArrayList<Bundle>();
        Bundle args;
        for(int i=0;i<4;i++){
            args = new Bundle();
            switch(i){
            case 0:
            case 1:
                args.putString(EXTRA_USER_ID, userId);
                break;

            case 2:
            case 3:
                // True only when the profile being viewed belongs to the logged-in user.
                args.putBoolean("key_personal_myself", (mEntity.UserId.equals(JumpLogic.GetLoginUserId(mContext))));
                args.putSerializable("SYS_LOGIN_USER_ENTITY", mEntity);
                break;
            }
            bundles.add(args);
        }
        return bundles;
    }
    
    
    /**
     * A Handler built without a Looper uses the creating thread's looper. Here that is the thread
     * constructing the activity, so handleMessage can update views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler myPersonHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case PersonalInfoLogic.GET_INFO_SUCC:
                GlobalMethods.closeProgress(mContext);
                //设置UI
                mEntity = (Personal_Info_Entity)msg.obj;
                updateTopUI();
                updateBottomUI();
                break;
                
            case PersonalInfoLogic.GET_USER_FOLLOW_NUM_SUCC:
                FollowNumEntity num = (FollowNumEntity)msg.obj;
                L.d(num.toString());
                updateUserFollowNum(num);
                break;
            case ConstantKeys.MSG_FAIL_MSG:
                GlobalMethods.closeProgress(mContext);
                // For this failure code the message text comes in msg.obj and is shown as given.
                ToastUtil.showToast((Activity)mContext, msg.obj.toString());
                break;
            case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                GlobalMethods.closeProgress(mContext);
                ToastUtil.showToast((Activity)mContext, "网络连接异常或超时，请稍后再试！");
                break;
                
                
               
            case PersonalInfoLogic.DO_FOLLOW_USER_SUCC:
                ToastUtil.showToast((Activity)mContext, "关注成功");
                // A follow succeeded, so the flag changes as follows: fan (2) becomes mutual (1),
                // and any other state becomes followed (3).
                if(mEntity.ConcernFlag == FOLLOW_STATE_FANS){
                    mEntity.ConcernFlag = FOLLOW_STATE_EACH_OTHER_FOLLOW;
                }else{
                    mEntity.ConcernFlag = FOLLOW_STATE_FOLLOWED;
                }
                follow_tv.setText(getResources().getStringArray(R.array.follow_state)[mEntity.ConcernFlag]);
                break;
            case PersonalInfoLogic.DO_UNFOLLOW_USER_SUCC:
                ToastUtil.showToast((Activity)mContext, "取消关注成功");
                // An unfollow succeeded, so the flag changes as follows: mutual (1) falls back to
                // fan (2), and any other state becomes not followed (0).
                if(mEntity.ConcernFlag == FOLLOW_STATE_EACH_OTHER_FOLLOW){
                    mEntity.ConcernFlag = FOLLOW_STATE_FANS;
                }else {
                    mEntity.ConcernFlag = FOLLOW_STATE_UNFOLLOW;  
                }
                
                follow_tv.setText(getResources().getStringArray(R.array.follow_state)[mEntity.ConcernFlag]);
                break;
            }
        }
    
    };
   
    ///////////////////////////////////////////////////////////////////////////
    // Tab Viewpager Adapter
    ///////////////////////////////////////////////////////////////////////////
    
    private class MyTabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider{
        
        private Context context;
        private String[] titles;
        private String[] fmClassNames;
        private List<Bundle> bundles;
        /**
         * Caches the fragment created for each position, so getItem hands back the same instance
         * when asked again for that position.
         */
        private HashMap<Integer, Fragment> fragments;
        
        public MyTabPagerAdapter(Context context, FragmentManager fm, String[] titles, String[] fmClassNames, List<Bundle> bundles) {
            super(fm);
            fragments = new HashMap<Integer, Fragment>();
            this.context = context;
            this.titles = titles;
            this.fmClassNames = fmClassNames;
            this.bundles = bundles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        /**
         * On the first request for a position, creates the fragment by class name with that
         * position's Bundle as its arguments, then caches it. Later requests return the cached
         * one.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if(fragment == null) {
                fragment = Fragment.instantiate(context, fmClassNames[position], bundles.get(position));
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // Inflates the same tab layout for every position without filling it with anything.
            // The position argument is not used.
            View tab = LayoutInflater.from(mContext).inflate(R.layout.item_his_center_tab, parent, false);
            return tab;
        }

        @Override
        public void tabSelected(View tab) {
        }

        @Override
        public void tabUnselected(View tab) {
        }
    };
    
    

    
}
