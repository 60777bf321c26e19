/*
 * Shows the list of new books awaiting review and routes every server reply through mHandler on
 * the main thread. The list is fetched as page 1 on start, from the refresh icon, from the retry
 * button of the no-network view, and whenever a broadcast whose action is this class's full name
 * arrives. Tapping a row's review button stores that row in newBook_entity and asks for the user's
 * review rights; a success reply with both flags set opens Activity_PreViewNewBook_Checking with
 * the row and the rights. initData relies on mActivity and mLogic, which initViews sets.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.base.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.savant_city.Entity.Savant_NewBook_Entity;
import com.soltedex.reader.module.tabmodule.savant_city.Logic.Savant__Logic;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheckState_Response;
import com.soltedex.reader.module.tabmodule.savant_city.Response.Savant_BookCheck_Response;
import com.soltedex.reader.module.tabmodule.savant_city.widget.VerticalImageSpan;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class Activity_SavantCity_NewBookCheck extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @ViewInject(R.id.sys_its_house_img)
    private ImageView mUpdata;

    @ViewInject(R.id.SavantCity_NewBookCheckPullToRefreshListView)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.savantcity_checkbook_num)
    private TextView checkbook_num;

    @ViewInject(R.id.savantcity_checkbook_rule)
    private ImageView checkbook_rule;

    @ViewInject(R.id.savant_index_no_network)
    private View mNoNetWorkView;

    private Activity mActivity;

    private QuickAdapter<Savant_NewBook_Entity> mAdapter;

    private Savant__Logic mLogic;

    private View emptyView;

    /**
     * Row whose review button was tapped last, read when the rights reply arrives; a second tap
     * before that reply replaces the row that gets opened.
     */
    private Savant_NewBook_Entity newBook_entity;

    /**
     * Spin played on the refresh icon during a manual refresh; loaded in initData and stopped by
     * mHandler on any reply.
     */
    private Animation updataAnimation;

    /**
     * Starts false and is set true by the first list result. While false, a network failure shows
     * mNoNetWorkView and MSG_FAIL_MSG is dropped; afterwards both are reported by toast.
     */
    private boolean isFrist;

    /**
     * Each message first closes the progress dialog and stops the refresh spin, so both indicators
     * end whatever kind of reply comes back.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalMethods.closeProgress(mActivity);
            mUpdata.clearAnimation();
            switch (msg.what) {
            // 新书审核列表
                case 10007:
                    // 10007 carries the list result. The count label is always updated. A null or
                    // empty list clears the rows already shown.
                    Savant_BookCheck_Response.Savant_BookCheck_data mData = (Savant_BookCheck_Response.Savant_BookCheck_data) msg.obj;
                    checkbook_num.setText(mData.BookCheckNum + "");
                    if (mData.Comments != null && mData.Comments.size() > 0) {
                        addData(mData.Comments);
                    } else if (mAdapter != null) {
                        mAdapter.clear();
                    }
                    // The refresh toast appears only on loads after the first, because isFrist is
                    // still false during the first one.
                    if (isFrist) {
                        ToastUtil.showToast(mActivity, "刷新完成！");
                    }
                    isFrist = true;
                    break;

                // 获取新书审核权限
                case ConstantKeys.SAVANT_GETNEWBOOKCHECKSTATE_SUSSESSFUL:
                    // A null payload does nothing beyond closing the progress. The stored row's
                    // BookId is copied into the rights object before it is passed on, so the next
                    // screen gets the id from both extras.
                    Savant_BookCheckState_Response.Savant_BookCheckState_data data = (Savant_BookCheckState_Response.Savant_BookCheckState_data) msg.obj;
                    if (data != null) {
                        if (data.IsAddXianZhe && data.IsAllowCheck) {
                            Intent intent = new Intent(mActivity, Activity_PreViewNewBook_Checking.class);
                            data.BookId = newBook_entity.BookId;
                            intent.putExtra("BookCheckState", data);
                            intent.putExtra("NewBook", newBook_entity);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(mActivity, "您的权限不够！");
                        }
                    }
                    break;

                case ConstantKeys.MSG_NETWORKORJSON_FAIL:
                    // Before any list has loaded, the no-network view takes over; its TryAgain
                    // button hides it and refetches page 1.
                    if (isFrist) {
                        ToastUtil.showToast(mActivity, "网络连接异常或超时，请稍后再试！");
                    } else {
                        mNoNetWorkView.setVisibility(View.VISIBLE);
                    }
                    break;

                case ConstantKeys.MSG_FAIL_MSG:
                    if (isFrist) {
                        ToastUtil.showToast(mActivity, msg.obj.toString());
                    }
                    break;
            }

        }

    };

    /**
     * Lets other screens force a reload of page 1 by sending a broadcast with this exact action;
     * it is registered in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck"
                    .equals(intent.getAction())) {
                // 刷新
                GlobalMethods.showProgress(mActivity);
                mLogic.GetSavantNewBookCheck(1);
            }
        }
    };

    @Override
    protected void initViews() {
        mActivity = this;
        ViewUtils.inject(this);
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mUpdata.setVisibility(View.VISIBLE);
        mTitle.setText("新书审核");
        mUpdata.setImageResource(R.drawable.savantcity_checkupdata);
        mLogic = new Savant__Logic(mActivity, mHandler);

        // Inflated with no parent and handed to the ListView as its empty view, so it stands for
        // the list when the adapter has no rows.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_savantlist_empty, null);
        ImageView empty_img = (ImageView) emptyView.findViewById(R.id.savantlist_empty_img);
        empty_img.setImageResource(R.drawable.savantcity_empty);
        TextView empty_txt = (TextView) emptyView.findViewById(R.id.my_shuping_desc1_txt);
        empty_txt.setText("还没有待审核的新书哟~");
        mPullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
        mNoNetWorkView.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoNetWorkView.setVisibility(View.GONE);
                GlobalMethods.showProgress(mActivity);
                mLogic.GetSavantNewBookCheck(1);
            }
        });
    }

    @Override
    protected void initData() {
        updataAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_updata_show);
        // A linear interpolator keeps the refresh spin at constant speed instead of easing in and
        // out.
        LinearInterpolator lin = new LinearInterpolator();
        updataAnimation.setInterpolator(lin);
        GlobalMethods.showProgress(mActivity);
        mLogic.GetSavantNewBookCheck(1);
        IntentFilter filter = new IntentFilter(
                "com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_NewBookCheck");
        // Registered after the first fetch starts; every registration here is paired with the
        // unregister in onDestroy.
        registerReceiver(mBroadcastReceiver, filter);
    }

    @OnClick({R.id.GoBack__ImageButton, R.id.savantcity_checkbook_rule, R.id.sys_its_house_img})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
                finish();
                break;

            // 审核指南
            case R.id.savantcity_checkbook_rule:
                startActivity(Activity_SavantCity_BookCheck_Rule.class);
                break;

            // Manual refresh: shows the progress, spins the icon and refetches page 1; mHandler
            // stops both on the reply.
            case R.id.sys_its_house_img:
                GlobalMethods.showProgress(mActivity);
                mUpdata.startAnimation(updataAnimation);
                mLogic.GetSavantNewBookCheck(1);
                break;

            default:
                break;
        }

    }

    /**
     * The first call builds the adapter around the given list and attaches it to the
     * pull-to-refresh list. Later calls keep that adapter and replace its rows through clear and
     * addAll.
     */
    public void addData(ArrayList<Savant_NewBook_Entity> list) {
        if (mAdapter == null) {
            mAdapter = new QuickAdapter<Savant_NewBook_Entity>(mActivity, R.layout.savant_newbook_adapter_item, list) {

                @Override
                protected void convert(BaseAdapterHelper helper,
                        final Savant_NewBook_Entity item) {
                    helper.setImageUrl(R.id.savant_bookcheck_auto_image, item.BookAuthorAvator)
                            .setText(R.id.savant_bookcheck_authorname_txt, item.BookAuthorName)
                            .setText(R.id.savant_bookcheck_time_txt, item.CreateTime)
                            .setText(R.id.savant_bookcheck_bookname, item.BookName)
                            .setText(R.id.savant_bookcheck_bookdesc, item.NoteForMobile);

                    TextView leftTv = (TextView) helper.getView(R.id.savant_bookcheck_bookname);
                    // The class badge drawable is picked from NewBookClassId through ReflectLogic.
                    // setBounds is required because setCompoundDrawables uses the bounds the
                    // drawable already has, unlike the WithIntrinsicBounds variant.
                    Drawable dra = getResources().getDrawable(
                            ReflectLogic.newGetNewBookClassResId(item.NewBookClassId));
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    leftTv.setCompoundDrawables(null, null, dra, null);

                    TextView leftTv1 = (TextView) helper.getView(R.id.savant_bookcheck_bookDescription);
                    // The description is trimmed, stripped of tabs, newlines, carriage returns and
                    // spaces, then prefixed with two spaces. For " A b\nc " the result is "  Abc".
                    // The image span over index 0 to 1 replaces the first space with the icon, and
                    // the second space remains as a gap.
                    SpannableString span = new SpannableString("  "
                            + item.BookDesc.trim().replaceAll("[\\t\\n\\r]", "").replace(" ", ""));
                    Drawable drawable = getResources().getDrawable(R.drawable.savantcity_checkbooklist_desc);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 必须设置图片大小，否则不显示
                    VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    span.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    leftTv1.setText(span);

                    // 立即审核
                    helper.setOnClickListener(R.id.savant_bookcheck_checking_btn, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The row is stored before the request so the rights reply can tell
                            // which book was chosen.
                            newBook_entity = item;
                            GlobalMethods.showProgress(mActivity);
                            mLogic.GetSavantNewBookCheckState(item.BookId, "checkbook");
                        }
                    });
                }
            };
            mPullToRefreshListView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
            mAdapter.addAll(list);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_savantcity_newbookcheck;
    }

}
