/*
 * Lets the user pick a channel on view_boy or view_girl, then opens MainActivityNew and closes
 * itself. Each choice writes 1 (view_boy) or 0 (view_girl) to the "select_gender" preference. The
 * same value is sent to the server when a user id exists. The optional "TabIcon" extra is passed
 * on to the main screen.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.base.util.SpHelper;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.TabIconBean;
import com.soltedex.reader.net.HttpClient;

public class SelectGenderActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);

        // May be null when the launching intent has no "TabIcon" extra; the extra is only passed
        // on when present.
        final TabIconBean.IconData iconData = (TabIconBean.IconData) getIntent().getSerializableExtra("TabIcon");

        findViewById(R.id.view_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the network call, so the local choice holds
                // whatever the request returns.
                SpHelper.getHelper(SelectGenderActivity.this).writeIntToPreference("select_gender", 1);
                changeGenderChannel(1);
                Intent intent=new Intent(SelectGenderActivity.this, MainActivityNew.class);
                if(iconData!=null){
                    intent.putExtra("TabIcon",iconData);
                }
                startActivity(intent);
                // Finishing takes this screen off the back stack, so pressing back from the main
                // screen does not return here.
                finish();
            }
        });

        findViewById(R.id.view_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the view_boy handler, but with 0 stored and sent.
                SpHelper.getHelper(SelectGenderActivity.this).writeIntToPreference("select_gender", 0);
                changeGenderChannel(0);
                Intent intent=new Intent(SelectGenderActivity.this, MainActivityNew.class);
                if(iconData!=null){
                    intent.putExtra("TabIcon",iconData);
                }
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 修改当前性别频道
     */
    private void changeGenderChannel(int type) {
        // TextUtils.isEmpty treats both null and "" as absent, so no request is sent without a
        // user id.
        if(!TextUtils.isEmpty(GlobalMethods.getUserId(getApplicationContext()))){
            HttpClient.getInstanceNew().changeGenderChannel(GlobalMethods.getUserId(getApplicationContext()),type)
                    .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse resp) {
                            super.onNext(resp);
                        }
                    });
        }
    }
}
