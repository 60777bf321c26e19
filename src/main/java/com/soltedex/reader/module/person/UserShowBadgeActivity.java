/*
 * Badge center screen: loads the user's badges from the server and shows them in three six-column
 * grids, namely the worn badges followed by an add cell, every badge the user owns, and the full
 * catalog from BadgeUtil with a lock on badges not owned. userAllList, userWearList and
 * userUnlockList are filled from one success response and rebuilt when UserEditBadgeActivity
 * returns its edited list. Tapping a worn-grid cell opens that editor for a result, and tapping a
 * catalog cell shows that badge's text in a dialog. onPause copies the worn ids into the stored
 * login user entity.
 */
package com.soltedex.reader.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.BadgeEntity;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.GetUserBadgeResponse;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 徽章列表展示
 */

public class UserShowBadgeActivity extends KanaBaseActivity {
    /**
     * Request code for the editor; onActivityResult only handles results carrying this code.
     */
    private final int REQUEST_SELECT_BADGE = 1;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.user_show_badge_wear_list)
    RecyclerView userShowBadgeWearList;
    @BindView(R.id.user_show_badge_user_all_list)
    RecyclerView userShowBadgeUserAllList;
    @BindView(R.id.user_show_badge_kana_all_list)
    RecyclerView userShowBadgeKanaAllList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    /**
     * Null until the first success response; the worn-grid click checks it before starting the
     * editor.
     */
    private List<BadgeEntity> userAllList;
    private List<BadgeEntity> kanaAllList;
    /**
     * Worn badges in list order; after each rebuild it ends with an entity whose id is "-1", which
     * is drawn as the add button.
     */
    private List<BadgeEntity> userWearList = new ArrayList<>();
    /**
     * Keyed by numeric badge id and set true for every badge found in the user's list.
     * SparseBooleanArray.get returns false for absent keys, which is what marks a catalog badge as
     * locked. Entries are only added, never removed.
     */
    private SparseBooleanArray userUnlockList = new SparseBooleanArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_show_badge);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("印记中心");
        commonMaterialProgressLayout.setVisibility(View.VISIBLE);
        HttpClient.getInstanceNew().getMyAllBadge(GlobalMethods.getUserId(getContext())).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<GetUserBadgeResponse>() {
            @Override
            public void onNext(GetUserBadgeResponse response) {
                super.onNext(response);
                commonMaterialProgressLayout.setVisibility(View.GONE);
                if (response.isCodeOk()) {
                    userAllList = response.getData().getBadges();
                    // A null badge list is treated as empty, so the loops and adapters still work
                    // and the worn row holds only the add cell.
                    if (userAllList == null) {
                        userAllList = new ArrayList<>();
                    }
                    userWearList.clear();
                    for (int i = 0; i < userAllList.size(); i++) {
                        BadgeEntity badgeEntity = userAllList.get(i);
                        if (badgeEntity.getIsShow().equals("1")) {
                            userWearList.add(badgeEntity);
                        }
                        // Integer.valueOf requires a decimal id string, e.g. "12" becomes key 12;
                        // any other text throws NumberFormatException.
                        userUnlockList.put(Integer.valueOf(badgeEntity.getBadgeId()), true);
                    }
                    // Appended last, so the add cell is the final grid item; two worn badges give
                    // three cells.
                    userWearList.add(new BadgeEntity("-1", "1"));

                    // The grids are built only after a success response; on a failure code or
                    // error they get no adapter.
                    setUserWearRecycler();
                    setUserAllBadgeList();
                    setKanaAllBadgeList();
                } else {
                    ToastUtil.showShortToast(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                commonMaterialProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置 Recycler
     * 展示用户选择的徽章，可点击进入徽章选择
     */
    private void setUserWearRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        userShowBadgeWearList.setLayoutManager(layoutManager);
        // Backed by userWearList; onActivityResult refills that list and builds this grid again.
        QuickRecyclerAdapter quickRecyclerAdapter = new QuickRecyclerAdapter<BadgeEntity>(getContext(), R.layout.item_badge_image, userWearList) {
            @Override
            protected void convert(RecyclerViewHolder holder, BadgeEntity badgeEntity, int position) {
                // The "-1" entity shows the plus image instead of a badge picture.
                if (badgeEntity.getBadgeId().equals("-1")) {
                    holder.setImageResource(R.id.item_badge_image_badgeImage_iv, R.drawable.img_add_badge_plus);
                } else {
                    holder.setImageResource(R.id.item_badge_image_badgeImage_iv, BadgeUtil.getBadgeImage(badgeEntity.getBadgeId()));
                }
            }

            @Override
            public int getItemCount() {
                return super.getItemCount();
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every cell, not only the add cell, opens the editor. With no owned badges a
                // toast is shown instead, since the editor needs a list to toggle.
                try {
                    if (userAllList != null && userAllList.size() > 0) {
                        Intent intent = new Intent(UserShowBadgeActivity.this, UserEditBadgeActivity.class);
                        intent.putExtra("data", (Serializable) userAllList);
                        startActivityForResult(intent, REQUEST_SELECT_BADGE);
                    } else {
                        ToastUtil.showShortToast("您还没有任何徽章！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        userShowBadgeWearList.setAdapter(quickRecyclerAdapter);
    }

    /**
     * 设置 UserAllBadgeList
     */
    private void setUserAllBadgeList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        userShowBadgeUserAllList.setLayoutManager(layoutManager);
        QuickRecyclerAdapter quickRecyclerAdapter = new QuickRecyclerAdapter<BadgeEntity>(getContext(), R.layout.item_badge_image, userAllList) {
            @Override
            protected void convert(RecyclerViewHolder holder, BadgeEntity badgeEntity, int position) {
                holder.setImageResource(R.id.item_badge_image_badgeImage_iv, BadgeUtil.getBadgeImage(badgeEntity.getBadgeId()));

            }

            @Override
            public int getItemCount() {
                return super.getItemCount();
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        userShowBadgeUserAllList.setAdapter(quickRecyclerAdapter);
    }

    /**
     * 设置 KanaAllBadgeList
     */
    private void setKanaAllBadgeList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        userShowBadgeKanaAllList.setLayoutManager(layoutManager);
        // Catalog ids come from BadgeUtil as strings; each is parsed to an integer for the unlock
        // lookup.
        QuickRecyclerAdapter quickRecyclerAdapter = new QuickRecyclerAdapter<String>(getContext(), R.layout.item_badge_image, BadgeUtil.getKanaAllBadgeList()) {
            @Override
            protected void convert(RecyclerViewHolder holder, String id, int position) {
                holder.setImageResource(R.id.item_badge_image_badgeImage_iv, BadgeUtil.getBadgeImage(id));
                // An id missing from userUnlockList reads false and gets the lock overlay; if the
                // user owns "3" and the catalog holds "3" and "4", only "4" is locked.
                if (!userUnlockList.get(Integer.valueOf(id))) {
                    holder.setImageResource(R.id.item_badge_image_lockImage_iv, R.drawable.img_badge_lock);
                    holder.setVisible(R.id.item_badge_image_lockImage_iv, true);
                } else {
                    holder.setVisible(R.id.item_badge_image_lockImage_iv, false);
                }
            }

            @Override
            public int getItemCount() {
                return super.getItemCount();
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks the catalog up again by the tapped position to get the id whose text is
                // shown.
                new MaterialDialog.Builder(getContext()).content(BadgeUtil.getBadgeText(BadgeUtil.getKanaAllBadgeList().get(position))).positiveText("确定").show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        userShowBadgeKanaAllList.setAdapter(quickRecyclerAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the editor rebuilds state; the steps repeat the first load: reset
        // the worn list, mark unlocked ids, append the add cell, then rebuild only the worn grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_BADGE:
                    // The result intent must carry the edited list under "data", or the loop below
                    // fails on null.
                    userAllList = (List<BadgeEntity>) data.getSerializableExtra("data");
                    userWearList.clear();
                    for (int i = 0; i < userAllList.size(); i++) {
                        BadgeEntity badgeEntity = userAllList.get(i);
                        if (badgeEntity.getIsShow().equals("1")) {
                            userWearList.add(badgeEntity);
                        }
                        userUnlockList.put(Integer.valueOf(badgeEntity.getBadgeId()), true);
                    }
                    userWearList.add(new BadgeEntity("-1", "1"));
                    setUserWearRecycler();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception while reading or saving the stored entity is printed and ignored, so
        // pausing still goes on.
        try {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < userWearList.size(); i++) {
                // Skips the "-1" add cell. Before the first successful load the worn list is
                // empty, so an empty id list is stored.
                if (!userWearList.get(i).getBadgeId().equals("-1")) {
                    ids.add(userWearList.get(i).getBadgeId());
                }
            }
            Personal_Info_Entity loginUserEntity = AppSP.getInstance(getContext()).getLoginUserEntity();
            // Replaces the stored entity's badge ids with the worn ids in grid order, then writes
            // the entity back through AppSP.
            loginUserEntity.Badges = ids;
            AppSP.getInstance(getContext()).setLoginUserEntity(loginUserEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
