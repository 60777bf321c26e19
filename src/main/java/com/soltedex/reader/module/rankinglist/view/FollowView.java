package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.os.Handler;

/**
 * Lists the users the current user follows: FansView over taconcernlist type 1, with the follow
 * count (AttentionNum) in its header. A follow who follows back reads 相互关注, any other 已关注.
 */
public class FollowView extends FansView {

    public FollowView(Activity activity, String followNum, Handler mHandler) {
        super(activity, followNum, mHandler, 1, "我关注的共");
    }
}
