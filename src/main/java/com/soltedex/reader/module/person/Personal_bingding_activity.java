/*
 * Lists Sina Weibo, QQ and WeChat with whether UMShareAPI reports each as authorized, and lets the
 * user start authorization from a row's button. initViews injects the views, turns off pulling,
 * builds the adapter and creates ThirdPart_Login with mHandle. initData rebuilds the three rows. A
 * button tap calls mLogic.login for that platform. When mHandle receives
 * THIRD_GETLOGIN_SUCCESSFUL, it shows a toast and runs initData again, so the states refresh.
 */
package com.soltedex.reader.module.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.enums.BindingState;
import com.soltedex.reader.common.enums.LoginType;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.person.model.entity.Personal_bingding_Entity;
import com.soltedex.reader.thirdparty.ThirdPart_Login;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定第三方
 */
public class Personal_bingding_activity extends BaseActivity {
    //返回按钮
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;

    //标题
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    /**
     * Used as a plain list; pulling is turned off in initViews.
     */
    @ViewInject(R.id.pull_refresh_listview_bingding)
    private PullToRefreshListView mRefreshListView;

    //绑定帐号信息
    private QuickAdapter<Personal_bingding_Entity> mQuickAdapter;

    /**
     * Set to this activity in initViews. initData passes it to UMShareAPI.get, and the handler
     * casts it to Activity for the toast.
     */
    private Context mContext;
    /**
     * Created in initViews with mHandle as its handler; the row buttons call its login.
     */
    private ThirdPart_Login mLogic;

    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ConstantKeys.THIRD_GETLOGIN_SUCCESSFUL) {
                //授权完成后
                ToastUtil.showToast((Activity) mContext, "授权完成...");
                // Re-reads each platform's authorization, so a new binding shows without reopening
                // the screen.
                initData();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * 绑定帐号adapter
     */
    private void InitAdapter(){
        //初始化列表
        if (mQuickAdapter == null) {
            // Built once; initData clears and refills it on each call.
            mQuickAdapter = new QuickAdapter<Personal_bingding_Entity>(this, R.layout.personal_adapter_bingding) {
                @Override
                protected void convert(BaseAdapterHelper helper, Personal_bingding_Entity item) {
                    /**
                     * 图标处理
                     */
                    Drawable drawable;
                    // setCompoundDrawables draws only a drawable whose bounds are set, so the
                    // bounds are set to its minimum size first.
                    drawable= getResources().getDrawable(item.getIconId());
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    //加载名称
                    TextView viewLoginName = helper.getView(R.id.personal_loginName_txt);
                    viewLoginName.setText(getString(item.getLoginNameId()));
                    viewLoginName.setCompoundDrawables(drawable, null, null, null);
                    //状态
                    TextView tvState = helper.getView(R.id.personal_bingdingState_txt);
                    // getStateNameId goes to setText(int), so it is a string resource id; the
                    // color id is loaded as a ColorStateList.
                    tvState.setText(item.getStateNameId());
                    tvState.setTextColor(getBaseContext().getResources().getColorStateList(item.getStateTextColorId()));

                    // 图片资源ID为-1不显示，不为-1的时候就显示
                    if(item.getStateIconId()!=-1){
                        helper.setImageResource(R.id.personal_bingding_bind_img,item.getStateIconId());
                    }else{
                        helper.setVisible(R.id.personal_bingding_bind_img,false);

                        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        lp.setMargins(0,0,40,0);
                        tvState.setLayoutParams(lp);
                    }

                    //设置绑定按钮
                    helper.setOnClickListener(R.id.personal_bingding_bind_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //绑定
                            if (item.loginType == LoginType.WeChat) {
                                mLogic.login(SHARE_MEDIA.WEIXIN);
                            } else if (item.loginType == LoginType.QQ) {
                                mLogic.login(SHARE_MEDIA.QQ);
                            } else {//新浪
                                // Any type other than WeChat and QQ goes to SINA, which covers the
                                // SinaWeibo row.
                                mLogic.login(SHARE_MEDIA.SINA);
                            }
                        }
                    });
                }
            };
        }

    }


    @Override
    protected void initViews() {
        // Must run before the field accesses below, which would otherwise hit null views.
        ViewUtils.inject(this);

        //显示标题
        mTitle.setVisibility(View.VISIBLE);

        //显示返回
        mBcakBtn.setVisibility(View.VISIBLE);

        //不显示刷新
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // InitAdapter runs before mContext and mLogic are set; it only builds the adapter, and its
        // listeners read mLogic later, on a tap.
        InitAdapter();
        mContext = this;
        mLogic = new ThirdPart_Login(this, mHandle);
    }

    @Override
    protected void initData() {
      //标题
        mTitle.setText(getString(R.string.setting_bangding));

       //根据当前的帐号填充绑定状态
        List<Personal_bingding_Entity> rawData = new ArrayList<Personal_bingding_Entity>();
        // Rows are added in the order Sina Weibo, QQ, WeChat. Each is Binded when UMShareAPI
        // reports that platform authorized, and UnBind otherwise.
        rawData.add(new Personal_bingding_Entity(LoginType.SinaWeibo, UMShareAPI.get(mContext).isAuthorize(this, SHARE_MEDIA.SINA) ? BindingState.Binded : BindingState.UnBind));
        rawData.add(new Personal_bingding_Entity(LoginType.QQ, UMShareAPI.get(mContext).isAuthorize(this, SHARE_MEDIA.QQ) ? BindingState.Binded : BindingState.UnBind));
        rawData.add(new Personal_bingding_Entity(LoginType.WeChat, UMShareAPI.get(mContext).isAuthorize(this, SHARE_MEDIA.WEIXIN) ? BindingState.Binded : BindingState.UnBind));
        //加载数据
        mQuickAdapter.clear();
        mQuickAdapter.addAll(rawData);
        // The adapter is set again on each call, including reruns from the handler.
        mRefreshListView.setAdapter(mQuickAdapter);
    }

    //注册事件
    @OnClick({R.id.GoBack__ImageButton}
    )
    private void onClick(View v){
        switch (v.getId()){
            case R.id.GoBack__ImageButton:
                //关闭当前页
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI, so the authorization flows it started from this
        // activity can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.personal_activity_bingding;
    }

}
