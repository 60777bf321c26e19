/*
 * Builds the VIP monthly subscription panel: it inflates view_mywallet_vip, loads the purchasable
 * plans from the server into a grid, lets the user pick one and submits a purchase for it. Three
 * fields carry shared state: rechargeItems, selectPos and hasBuy. The grid adapter, the item click
 * handler and the submit handler all read them. getData runs once in the constructor and again
 * after a purchase that does not close the screen. The purchase success path casts the host
 * activity to ReadWalletActivity, so the panel must be hosted there. Callers place the result of
 * getView() into their own layout.
 */
package com.soltedex.reader.module.rankinglist.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.rankinglist.AgreementActivity;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.bean.RechargeItemsBean;
import com.soltedex.reader.module.rankinglist.bean.UserWalletBean;
import com.soltedex.reader.module.rankinglist.dialog.DialogOpenVipSuccess;
import com.soltedex.reader.module.widget.NewGridView;
import com.soltedex.reader.net.HttpClient;

import java.util.List;

/**
 * 特权包月  开通
 */

public class MyWalletVipView {
    /**
     * Root of the inflated panel, handed out by getView.
     */
    private View view;
    private Activity mActivity;
    private NewGridView gvContent;
    private MyAdapter adapter;
    /**
     * Plans from the latest getData response, replaced as a whole each time; selectPos and the
     * adapter positions index into this list.
     */
    private List<RechargeItemsBean.RechargeItems> rechargeItems;

    public MyWalletVipView(final Activity activity) {
        mActivity = activity;
        view = View.inflate(activity, R.layout.view_mywallet_vip, null);

        gvContent = (NewGridView) view.findViewById(R.id.gv_content);
        final TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        // An existing VIP (IsVip == 1) sees the button text for renewal instead of the default
        // text.
        if (AppSP.getInstance(activity).getLoginUserEntity().IsVip == 1) {
            tvSubmit.setText("立即续费");
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectPos stays -1 until a grid item is tapped, so a tap on submit before
                // choosing only shows a toast.
                if (selectPos == -1) {
                    ToastUtil.showToast(activity, "请选择VIP类型");
                    return;
                }
                // Buys the plan at selectPos by its id for the current user; the reply is handled
                // in the subscriber below.
                HttpClient.getInstanceNew().buyVip(GlobalMethods.getUserId(activity), rechargeItems.get(selectPos).getId())
                        .compose(TransformUtils.<UserWalletBean>defaultSchedulers())
                        .subscribe(new SimpleSubscriber<UserWalletBean>() {
                            @Override
                            public void onNext(UserWalletBean bean) {
                                super.onNext(bean);
                                if (bean.isCodeOk()) {
                                    // After any purchase the price switches from first_price to
                                    // next_price, both in the grid redraw and in the
                                    // insufficient-balance path.
                                    hasBuy = 1;
                                    adapter.notifyDataSetChanged();
                                    // Writes the new expiry and VIP flag into the cached login
                                    // user, so later reads of AppSP, including the button label
                                    // check, see the user as VIP.
                                    AppSP.getInstance(activity).getLoginUserEntity().VipExpired = bean.getData().getVipExpired();
                                    AppSP.getInstance(activity).getLoginUserEntity().IsVip = 1;
                                    ((ReadWalletActivity)activity).setText_tvVipDate(bean.getData().getVipExpired());
                                    ((ReadWalletActivity)activity).setText_tvWorldMoney(bean.getData().getUserCoin());
                                    tvSubmit.setText("立即续费");
                                    // fromType chooses how the screen ends: 1 shows a success
                                    // dialog whose confirm returns RESULT_OK and finishes, 2
                                    // returns RESULT_OK and finishes at once, and any other value
                                    // stays here, toasts and reloads the plans.
                                    if (((ReadWalletActivity) activity).fromType == 1) {
                                        new DialogOpenVipSuccess(activity).setOnSubmitListener(new DialogOpenVipSuccess.OnSubmitListener() {
                                            @Override
                                            public void onClick() {
                                                ((ReadWalletActivity)activity).setResult(Activity.RESULT_OK);
                                                ((ReadWalletActivity)activity).finish();
                                            }
                                        }).show();
                                    } else if (((ReadWalletActivity) activity).fromType == 2) {
                                        ((ReadWalletActivity)activity).setResult(Activity.RESULT_OK);
                                        ((ReadWalletActivity)activity).finish();
                                    } else {
                                        ToastUtil.showToast(activity, "恭喜您成为VIP用户~~");
                                        // Reloading replaces the adapter and takes hasBuy from the
                                        // server again.
                                        getData();
                                    }
                                } else {
                                    // A failure whose message contains the insufficient-balance
                                    // text opens the recharge screen, preset with the price the
                                    // user would pay for the chosen plan.
                                    if (bean.msg.contains("余额不足")) {
                                        Intent intent = new Intent(activity, Activity_Wallet_Recharge.class);
                                        // Same price rule as the adapter: hasBuy 0 uses
                                        // first_price, otherwise next_price; the price text is
                                        // parsed as a float for the "Amount" extra.
                                        if (hasBuy == 0) {
                                            intent.putExtra("Amount", Float.parseFloat(rechargeItems.get(selectPos).getFirst_price()));
                                            ToastUtil.showToast(activity, "余额不足，您需要充值" + rechargeItems.get(selectPos).getFirst_price() + "元");
                                        } else {
                                            intent.putExtra("Amount", Float.parseFloat(rechargeItems.get(selectPos).getNext_price()));
                                            ToastUtil.showToast(activity, "余额不足，您需要充值" + rechargeItems.get(selectPos).getNext_price() + "元");
                                        }
                                        // The plan id is passed as a string so the recharge screen
                                        // can refer back to the chosen plan.
                                        intent.putExtra("VipItemId", rechargeItems.get(selectPos).getId() + "");
                                        activity.startActivity(intent);
                                    } else {
                                        // Any other failure shows the server message as is.
                                        ToastUtil.showToast(activity, bean.msg);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network errors get only the default handling of
                                // SimpleSubscriber.
                                super.onError(e);
                            }
                        });
            }
        });

        // Opens the agreement screen; it needs no data from this panel.
        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, AgreementActivity.class));
            }
        });

        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Store the tapped position and redraw so the highlight background moves to it.
                selectPos = i;
                adapter.notifyDataSetChanged();
            }
        });

        // Start the first load; the grid stays empty until the response sets an adapter.
        getData();
    }

    /**
     * Position of the chosen plan in rechargeItems, or -1 for none; it is kept across reloads.
     */
    private int selectPos = -1;
    /**
     * 0 means the user has not bought before, so first prices apply; any other value means next
     * prices apply. It is set from the server and forced to 1 after a successful purchase.
     */
    private int hasBuy;

    /**
     * 获取特权书VIP充值项
     */
    private void getData() {
        // Loads the plans and the has-bought flag for the current user.
        HttpClient.getInstanceNew().getRechargeItems(GlobalMethods.getUserId(mActivity))
                .compose(TransformUtils.<RechargeItemsBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<RechargeItemsBean>() {
                    @Override
                    public void onNext(RechargeItemsBean bean) {
                        super.onNext(bean);
                        if (bean.isCodeOk()) {
                            // hasBuy is set before the adapter is created, so the first draw
                            // already shows the right price column.
                            hasBuy = bean.getData().getHasBuy();
                            rechargeItems = bean.getData().getRechargeItems();
                            // A new adapter on each successful response rebuilds the grid from the
                            // fresh list.
                            adapter = new MyAdapter();
                            gvContent.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public View getView() {
        return view;
    }

    /**
     * Renders one cell per plan with title, price, description and optional tag, and highlights
     * the cell at selectPos.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Holder shared by all calls; it is reassigned on each getView, either new or taken from
         * the recycled view's tag.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return rechargeItems.size();
        }

        @Override
        public Object getItem(int i) {
            return rechargeItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated and its child views are looked up once and kept in the tag;
            // recycled cells reuse those lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mActivity, R.layout.adapter_mywallet_vip, null);
                holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_title.setText(rechargeItems.get(i).getTitle());
            // Example: with hasBuy 0 a plan shows its first_price, and after a purchase sets
            // hasBuy to 1 the same cell shows its next_price.
            if (hasBuy == 0) {
                holder.tv_price.setText(rechargeItems.get(i).getFirst_price());
            } else {
                holder.tv_price.setText(rechargeItems.get(i).getNext_price());
            }
            holder.tv_desc.setText(rechargeItems.get(i).getDesc());
            // TextUtils.isEmpty is true for null as well as "", so a plan without a tag hides the
            // tag view instead of showing it blank.
            if (!TextUtils.isEmpty(rechargeItems.get(i).getTag())) {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText(rechargeItems.get(i).getTag());
            } else {
                holder.tv_tag.setVisibility(View.GONE);
            }

            // Every cell resets its background, because recycled cells may still carry the
            // highlight from another position.
            if (selectPos == i) {
                holder.ll_bg.setBackgroundResource(R.drawable.bg_mywallet_vip_item);
            } else {
                holder.ll_bg.setBackgroundResource(R.drawable.bg_mywallet_vip_item_normal);
            }

            return view;
        }
    }

    /**
     * Child views of one grid cell, cached in the cell's tag.
     */
    class ViewHolder {
        LinearLayout ll_bg;
        TextView tv_title, tv_price, tv_desc, tv_tag;
    }
}
