/*
 * Shows the about screen: the version, rows that open agreement pages, the official website, and a
 * row that opens SplashActivity. initViews first sets plain listeners on two text rows, then lets
 * xUtils inject the annotated views and bind onClick to the listed ids. initData fills the title
 * and a version name with "V" in front of it, read from the package manager.
 */
package com.soltedex.reader.module.person;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.module.SplashActivity;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.rankinglist.AgreementActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于看啊
 */
public class Personal_about_activity extends BaseActivity {
    //返回按钮
    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mBcakBtn;
    //标题
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.about_version_txt)
    private TextView mVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Both rows open AgreementActivity; only the int extra "type" differs, 1 here and 2 below.
        findViewById(R.id.txt_line5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Personal_about_activity.this,AgreementActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        findViewById(R.id.txt_line6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Personal_about_activity.this,AgreementActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });



        // Injection fills mTitle, mBcakBtn and mVersion and binds onClick, so those fields are
        // null before this line. The findViewById calls above do not depend on it.
        ViewUtils.inject(this);
        //显示标题
        mTitle.setVisibility(View.VISIBLE);
        //显示返回
        mBcakBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mTitle.setText(getString(R.string.personal_about_title));
       //版本号
        String pkName = this.getPackageName();
        String versionName = "";
        try {
            // The manifest's versionName gets a "V" in front; if the package lookup fails, the
            // text is just "V".
            versionName = "V" + this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "V";
        }
        mVersion.setText(versionName);
    }

    //注册事件
    @OnClick({R.id.GoBack__ImageButton,R.id.person_about_huiyuan_txt,R.id.person_about_mianze_txt,R.id.personal_about_web_rl
            ,R.id.setting_splash_rl}
    )
    private void onClick(View v){
        // xUtils calls this for the five ids in the annotation; ids not listed do not reach it.
        switch (v.getId()){
            case R.id.GoBack__ImageButton:
                //关闭当前页
                finish();
                break;

            case  R.id.person_about_mianze_txt: //免责
                // JumpToXieyi gets 1 for the disclaimer row and 0 for the member agreement row
                // below.
                JumpLogic.JumpToXieyi(this,1);
                break;
            case  R.id.person_about_huiyuan_txt: //会员协议
                JumpLogic.JumpToXieyi(this,0);
                break;

            case R.id.personal_about_web_rl://官方网站
                //响应对应的事件
                try {
                    Uri uri = Uri.parse("http://"+getString(R.string.about_address));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    //说明系统中不存在这样的程序
                    ToastUtil.showToast(this,R.string.no_browser_available);
                }
                break;

            case  R.id.setting_splash_rl: //闪屏
                // 点击闪屏 跳转到闪屏页 传递参数
                Intent clickSplashRlIntent = new Intent();
                clickSplashRlIntent.setClass(this, SplashActivity.class);
                // The launch carries PERSONAL_VIEW_SPLASH = true as a boolean extra for
                // SplashActivity.
                clickSplashRlIntent.putExtra("PERSONAL_VIEW_SPLASH", true);
                startActivity(clickSplashRlIntent);
                break;

            default:
                break;

        }
    }

    @Override
    protected int getLayoutID() {
        // Layout that supplies every id used in this activity.
        return R.layout.personal_activity_about;
    }

}
