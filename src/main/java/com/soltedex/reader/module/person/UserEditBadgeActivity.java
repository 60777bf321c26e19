/*
 * Lets the user choose which of their badges are worn and saves that choice to the server.
 * onCreate reads the badge list passed under the "data" extra, wires the back and save buttons,
 * and builds a six-column grid over that same list. Tapping a cell flips that entity's isShow flag
 * between "1" and "0" in place, so the list itself holds the pending selection. Saving sends every
 * entity flagged "1" and, on a success code, returns the whole edited list under "data" with
 * RESULT_OK.
 */
package com.soltedex.reader.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.MultiItemTypeAdapter;
import com.base.adapter.QuickRecyclerAdapter;
import com.base.adapter.RecyclerViewHolder;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.BadgeUtil;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.BadgeEntity;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑用户选择戴的徽章
 */

public class UserEditBadgeActivity extends KanaBaseActivity {
    /**
     * Badge list received from the caller; the grid's click handler changes its entities' isShow
     * flags and the save handler returns it as the result. It is used without a null check, so the
     * launching intent must carry a list under "data".
     */
    private List<BadgeEntity> userAllList;

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.user_add_badge_wear_list)
    RecyclerView userAddBadgeWearList;
    @BindView(R.id.common_material_progress_layout)
    LinearLayout commonMaterialProgressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add_badge);
        // Unchecked cast of the extra that UserShowBadgeActivity puts under "data" before starting
        // this screen.
        userAllList = (List<BadgeEntity>) getIntent().getSerializableExtra("data");
        // Must run after setContentView: binding searches the inflated window views, and before it
        // every @BindView field is null.
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setText("保存");
        commonToolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the entities currently flagged "1"; for flags "1","0","1" it keeps the
                // first and third. getIsShow is compared with equals, so it must not return null.
                List userShowList = new ArrayList<>();
                for (int i = 0; i < userAllList.size(); i++) {
                    if (userAllList.get(i).getIsShow().equals("1")) {
                        userShowList.add(userAllList.get(i));
                    }
                }
                // The progress overlay stays up while the request runs and is hidden again in both
                // onNext and onError.
                commonMaterialProgressLayout.setVisibility(View.VISIBLE);
                // TextUtils.join joins the entities' toString forms with "|", so what the server
                // receives depends on BadgeEntity.toString; three selected badges give one string
                // with two separators.
                HttpClient.getInstanceNew().setBadgesShowing(GlobalMethods.getUserId(getContext()), TextUtils.join("|", userShowList.toArray())).compose(TransformUtils.defaultSchedulers()).subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                        if (response.isCodeOk()) {
                            // Reuses the launching intent so the edited list travels back under
                            // the same "data" key the caller reads in onActivityResult.
                            Intent intent = getIntent();
                            intent.putExtra("data", (Serializable) userAllList);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On a failure code the screen stays open and the toggled flags are
                            // kept, so the user can retry.
                            ToastUtil.showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On an error only the overlay is hidden; the local flags stay as toggled.
                        commonMaterialProgressLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        setUserAddBadgeWearList();
    }

    /**
     * 设置 UserAddBadgeList
     */
    private void setUserAddBadgeWearList() {
        // Six badge cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        userAddBadgeWearList.setLayoutManager(layoutManager);
        // The adapter is backed directly by userAllList, so a flag changed by the click handler
        // shows once that cell is rebound.
        QuickRecyclerAdapter<BadgeEntity> quickRecyclerAdapter = new QuickRecyclerAdapter<BadgeEntity>(getContext(), R.layout.item_badge_image, userAllList) {
            @Override
            protected void convert(RecyclerViewHolder holder, BadgeEntity badgeEntity, int position) {
                holder.setImageResource(R.id.item_badge_image_badgeImage_iv, BadgeUtil.getBadgeImage(badgeEntity.getBadgeId()));
                // Both branches set the same overlay drawable; only its visibility marks a badge
                // as selected.
                if (badgeEntity.getIsShow().equals("1")) {
                    holder.setVisible(R.id.item_badge_image_lockImage_iv, true);
                    holder.setImageResource(R.id.item_badge_image_lockImage_iv, R.drawable.img_item_badge_select);
                } else {
                    holder.setVisible(R.id.item_badge_image_lockImage_iv, false);
                    holder.setImageResource(R.id.item_badge_image_lockImage_iv, R.drawable.img_item_badge_select);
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
                // Any value other than "1" becomes "1", so an unexpected flag counts as
                // unselected; notifyItemChanged then rebinds just this cell to update its overlay.
                if (userAllList.get(position).getIsShow().equals("1")) {
                    userAllList.get(position).setIsShow("0");
                } else {
                    userAllList.get(position).setIsShow("1");
                }
                quickRecyclerAdapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        userAddBadgeWearList.setAdapter(quickRecyclerAdapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
    }
}
