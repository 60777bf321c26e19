/*
 * Shows one book's chapter catalog as a list in which each volume's chapters are preceded by a
 * header row that cannot be tapped. On each onResume it fetches the chapter list and stores it in
 * Chapters. updateUI then builds an ascending list with the headers and a reversed copy, and
 * showAsc or showDesc swaps which of the two the single adapter holds. The sort button's view tag
 * records which order is on screen, so a reload can restore it. Tapping a chapter closes the
 * catalog and opens the reader; chapters with IsVip 1 or 2 need a login first, after which
 * onActivityResult finishes the jump using the saved chapter id.
 */
package com.soltedex.reader.module.tabmodule.bookdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.adapter.BaseAdapterHelper;
import com.base.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.tabmodule.bookdetail.response.NewChapterListResponse;
import com.soltedex.reader.module.tabmodule.bookshelf.Entity.BookShelf_Chapter_Entity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 阅读器目录
 */
public class CatalogActivity extends BaseActivity {
    @ViewInject(R.id.GoBack__ImageButton)/*使用GoBack__ImageButton作为返回按钮*/
    private ImageView mBcakBtn;
    @ViewInject(R.id.pull_refresh_listView_valume)
    private PullToRefreshListView mRefreshListView;
    @ViewInject(R.id.sys_order_img)
    private ImageView mOrder;
    @ViewInject(R.id.sys_order_txt)
    private TextView mOrderTxt;
    @ViewInject(R.id.include)
    private View mRl;
    @ViewInject(R.id.title_line)
    private View mViewLine;
    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;
    /**
     * Created once, in initAdapter. The response handler treats a null adapter as the first load,
     * which is the only case that scrolls to the current chapter.
     */
    private QuickAdapter<ShowVolume> mQuickAdapter;
    private List<ShowVolume> mAscList;//正序
    /**
     * Holds the same ShowVolume objects as mAscList in reverse, headers included. So [H1, c1, c2,
     * H2, c3] becomes [c3, H2, c2, c1, H1], and each volume header ends up below its own chapters.
     */
    private List<ShowVolume> mDescList;//逆序
    private Context mContext;
    private String mBookId;
    /**
     * A chapter number, not a chapter id. Row binding compares it with ChapterNo to highlight the
     * current chapter, and updateUI uses it to find trueIndex.
     */
    private int readChapterNoIndex;
    
    /*白天模式and夜间模式*/
    private boolean mIsNight = false;
    
    /**
     * 是否已登录、是否VIP用户
     */
    boolean isLogin, userIsVip;

    /**
     * Set only when a locked chapter is tapped while logged out, and read back in onActivityResult
     * for request 1001, because the login result itself carries no chapter.
     */
    private String ChapterIdTemp;

    /**
     * Null until the first successful response; each later successful response replaces it before
     * updateUI reads it.
     */
    private List<NewChapterListResponse.BookChapter> Chapters;

    /*当前真实位置*/
    private int trueIndex = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_catalog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initViews() {
        // Must run before any view access: it fills the @ViewInject fields and binds the @OnClick
        // handler, and every field used below would be null without it.
        ViewUtils.inject(this);
        mContext = this;
        // The launching intent must carry extras; getExtras returns null when none were put, and
        // this line would then fail.
        mBookId = getIntent().getExtras().getString("key_book");
        // getInt returns 0 when the key is absent, so in that case only a chapter numbered 0 would
        // be highlighted or scrolled to.
        readChapterNoIndex = getIntent().getExtras().getInt("KEY_INTENT_CHAPTER_NO");
        /* 设置标题栏返回按钮可见 */
        mTitle.setVisibility(View.VISIBLE);
        mBcakBtn.setVisibility(View.VISIBLE);
        /* 正序逆序可见，逆序文字不可见 */
        mOrder.setVisibility(View.VISIBLE);
        // Only the image toggle is shown; the text toggle in onClick keeps its own tag and is not
        // checked when a reload restores the order.
        mOrderTxt.setVisibility(View.GONE);

        // Read once here, so list rows and toggle icons keep this theme for the whole life of this
        // activity instance.
        mIsNight = SettingManager.getInstance(this).isNightMode();
        if (mIsNight) {
            mTitle.setTextColor(Color.parseColor("#999999"));
            // The descending icon is set without a tag, and onClick reads a missing tag as 0,
            // meaning ascending order is on screen.
            mOrder.setImageResource(R.drawable.volume_desc_night_effect);
            mRl.setBackgroundColor(Color.parseColor("#212121"));
            mViewLine.setVisibility(View.GONE);
            mBcakBtn.setImageResource(R.drawable.txz_login_back_effect);
        } else {
            mTitle.setTextColor(Color.parseColor("#000000"));
            mOrder.setImageResource(R.drawable.volume_desc_day_effect);
            mRl.setBackgroundColor(Color.parseColor("#f5fafc"));
            mViewLine.setVisibility(View.VISIBLE);
            mBcakBtn.setImageResource(R.drawable.sys_btn_back);
        }
        mTitle.setText(getString(R.string.bookshelf_volume_title));
        // Pulling to refresh is off, so the list reloads only through getChapterListData on
        // resume.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Captured once for choosing icons in rows. The click listener checks the login entity
        // again at tap time, so a login made elsewhere affects what a tap does before it affects
        // icons.
        if (AppSP.getInstance(this).getLoginUserEntity() != null) {
            isLogin = true;
            userIsVip = AppSP.getInstance(this).getLoginUserEntity().IsVip == 1;
        } else {
            isLogin = false;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Guarded so the adapter is built and attached once; reloads reuse it and only swap its
        // contents.
        if (mQuickAdapter == null) {
            mQuickAdapter = new QuickAdapter<ShowVolume>(this, R.layout.bookshelf_volume_adapter) {
                @Override
                protected void convert(BaseAdapterHelper helper, final ShowVolume item) {
                    // Rows are reused between header and chapter items, so each branch sets the
                    // visibility of the shared sub-views itself rather than relying on the row's
                    // previous state.
                    RelativeLayout view = helper.getView(R.id.bookshelf_withcontent_rl);
                    if (mIsNight) {
                        view.setBackgroundColor(Color.parseColor("#0c0c0c"));
                    } else {
                        view.setBackgroundResource(R.drawable.bookshelf_item_bg_effect);
                    }
                    // Header rows come from updateUI with IsTitle true and mChapter null, so this
                    // branch must not touch mChapter.
                    if (item.IsTitle) {
                        /* 卷标题 */
                        helper.setVisible(R.id.ll_line1, false)
                              .setVisible(R.id.bookshelf_volume_title_txt, true)
                              .setText(R.id.bookshelf_volume_title_txt, item.Title)
                              .setVisible(R.id.bookshelf_volume_view, true)
                              .setVisible(R.id.shejiao_right_img, false)
                              .setVisible(R.id.bookshelf_volume_chapter_editSuccess_icon, false)
                              .setVisible(R.id.bookshelf_volume_chapter_img, false);
                        /* 卷标题不可选中 */
                        view.setEnabled(false);
                        view.setClickable(false);
                        ImageView volumeView = helper.getView(R.id.bookshelf_volume_view);
                        if (mIsNight) {
                            helper.setTextColor(R.id.bookshelf_volume_chapter_num_name, Color.parseColor("#7c7c7c"));
                            volumeView.setBackgroundColor(Color.parseColor("#3c3c3c"));
                        } else {
                            helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, R.color.bookshelf_volume_unfinished_color);
                            volumeView.setBackgroundColor(Color.parseColor("#e2e2e2"));
                        }

                    } else {
                        /* 章节名 */
                        if (mIsNight)
                            helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, item.mChapter.getTextColorIdNight())
                                  .setImageResource(R.id.bookshelf_volumen_state_img, item.mChapter.getStateIdNight());
                        else
                            helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, item.mChapter.getTextColorId())
                                  .setImageResource(R.id.bookshelf_volumen_state_img, item.mChapter.getStateId());

                        // Runs after the theme colour is set so the highlight overrides it;
                        // swapping the order would lose the highlight.
                        if (item.mChapter.ChapterNo == readChapterNoIndex)
                            helper.setTextColorRes(R.id.bookshelf_volume_chapter_num_name, R.color.feedback_submit_normal);

                        view.setEnabled(true);
                        view.setClickable(true);
                        // 赠、购、图标显示判断逻辑
                        if (isLogin) {
                            if (item.mChapter.StatusIcon == 1) {// 广告图标
                                helper.setVisible(R.id.iv_tag_type, true);
                                helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_adv_icon);
                            } else if (item.mChapter.StatusIcon == 2) {// 购买图标
                                helper.setVisible(R.id.iv_tag_type, true);
                                helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_buy_icon);
                            } else if (item.mChapter.StatusIcon == 3) {// 已阅图标
                                helper.setVisible(R.id.iv_tag_type, true);
                                helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_read_icon);
                            } else {// VIP章节图标
                                if (item.mChapter.IsVip == 1) {
                                    if (item.mChapter.VipType == 1) {
                                        helper.setVisible(R.id.iv_tag_type, true);
                                        helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_vip_icon);
                                    } else if (item.mChapter.VipType == 2) {
                                        helper.setVisible(R.id.iv_tag_type, true);
                                        helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_pay_icon);
                                    } else {
                                        helper.setVisible(R.id.iv_tag_type, false);
                                    }
                                } else {
                                    helper.setVisible(R.id.iv_tag_type, false);
                                }
                            }
                        } else {
                            // Same VIP rule as the logged-in fallback: VipType 1 gives the VIP
                            // icon, 2 the pay icon, and any other value hides the tag.
                            if (item.mChapter.IsVip == 1) {
                                if (item.mChapter.VipType == 1) {
                                    helper.setVisible(R.id.iv_tag_type, true);
                                    helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_vip_icon);
                                } else if (item.mChapter.VipType == 2) {
                                    helper.setVisible(R.id.iv_tag_type, true);
                                    helper.setImageResource(R.id.iv_tag_type, R.drawable.img_catalog_pay_icon);
                                } else {
                                    helper.setVisible(R.id.iv_tag_type, false);
                                }
                            } else {
                                helper.setVisible(R.id.iv_tag_type, false);
                            }
                        }
                        helper.setVisible(R.id.ll_line1, true)
                              .setVisible(R.id.bookshelf_volume_title_txt, false)
                              .setVisible(R.id.bookshelf_volume_view, false)
                              .setVisible(R.id.shejiao_right_img, true)
                              .setVisible(R.id.bookshelf_volume_chapter_img, true)
                              .setVisible(R.id.bookshelf_volume_chapter_editSuccess_icon, item.mChapter.IsEditPass == 2 ? true : false)
                              .setText(R.id.bookshelf_volume_chapter_num_name, item.mChapter.ChapterName)
                              .setVisible(R.id.bookshelf_volumen_isnew_img, item.mChapter.isNewupdate);

                        /* 点击事件 */
                        helper.setOnClickListener(R.id.bookshelf_withcontent_rl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // IsVip为1或2的章节需先登录
                                if (item.mChapter.IsVip == 1 || item.mChapter.IsVip == 2) {
                                    if (AppSP.getInstance(CatalogActivity.this).getLoginUserEntity() == null) {
                                        // Keeps the chapter id so onActivityResult can open it
                                        // once login returns RESULT_OK for request 1001.
                                        ChapterIdTemp = (item.mChapter.ChapterId);
                                        startActivityForResult(new Intent(CatalogActivity.this, UserLoginActivity.class), 1001);
                                    } else {
                                        // Finishes the catalog, then opens the reader at this
                                        // chapter with the same arguments used after a login.
                                        CatalogActivity.this.finish();
                                        JumpLogic.JumpToReadActivity(mContext, mBookId, item.mChapter.ChapterId, true, false);
                                    }
                                } else {
                                    CatalogActivity.this.finish();
                                    JumpLogic.JumpToReadActivity(mContext, mBookId, item.mChapter.ChapterId, true, false);
                                }
                            }
                        });
                    }
                }
            };
            mRefreshListView.setAdapter(mQuickAdapter);
        }
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Fresh lists on every call, so a reload never appends to old rows. On empty or null data
        // it returns before showAsc, so the adapter keeps whatever rows it already shows.
        mAscList = new ArrayList<ShowVolume>();
        mDescList = new ArrayList<ShowVolume>();
        List<NewChapterListResponse.BookChapter> data = Chapters;
        if (data == null || data.size() <= 0) {
            return;
        }
        int len = data.size();
        for (int i = 0; i < len; i++) {
            // Assumes the chapters arrive grouped by volume. Volume ids A, A, B, A give headers
            // before the first, third and fourth chapters, so volume A gets two headers.
            if (i == 0 || !data.get(i).VolumeId.equals(data.get(i - 1).VolumeId)) {/*如果是第一个元素，或者进入了新的卷，那么加入卷头*/
                ShowVolume title = new ShowVolume();
                title.IsTitle = true;
                title.VolumnId = data.get(i).VolumeId;
                title.VolumnName = data.get(i).VolumeTitle;
                title.Title = data.get(i).VolumeTitle;
                mAscList.add(title);
            }
            // Records the position the chapter row is about to take, counting headers. For [H1,
            // c1, c2, H2, c3] with readChapterNoIndex 3 this is 4. If no chapter matches, the
            // previous value stays, starting at 0.
            if (data.get(i).ChapterNo == readChapterNoIndex) {
                trueIndex = mAscList.size();
            }
            
            /*加入章节*/
            ShowVolume sv = new ShowVolume();
            sv.VolumnId = data.get(i).VolumeId;
            sv.VolumnName = data.get(i).VolumeTitle;
            sv.IsTitle = false;
            BookShelf_Chapter_Entity chapter = new BookShelf_Chapter_Entity();
            chapter.ChapterId = data.get(i).ChapterId;
            chapter.ChapterNo = data.get(i).ChapterNo;
            chapter.ChapterName = data.get(i).Title;
            // Fixed values: rows built here never carry a status or the new-update badge.
            chapter.status = 0;
            chapter.isNewupdate = false;
            chapter.StatusIcon = data.get(i).StatusIcon;
            chapter.VipType = data.get(i).VipType;
            // IsVip arrives as a string and must parse as an integer; a null or non-numeric value
            // throws here, inside onNext.
            chapter.IsVip = Integer.parseInt(data.get(i).IsVip);
            chapter.IsEditPass = data.get(i).IsEditPass == null ? 0 : data.get(i).IsEditPass.intValue();// 是否被编辑通过，为2时显示图标
            sv.mChapter = chapter;
            mAscList.add(sv);
        }

        // Walks mAscList backwards so the descending list shares the same row objects.
        for (int i = mAscList.size() - 1; i >= 0; i--) {
            mDescList.add(mAscList.get(i));
        }
        // Always leaves ascending order on screen; the caller in the response handler re-applies
        // descending order when the toggle says so.
        showAsc();
    }

    /**
     * 显示顺序章节
     */
    private void showAsc() {
        // Clear, refill and notify run together so the list never holds a mix of the two orders.
        mQuickAdapter.clear();
        mQuickAdapter.addAll(mAscList);
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * 显示逆序章节
     */
    private void showDesc() {
        mQuickAdapter.clear();
        mQuickAdapter.addAll(mDescList);
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * The back button and both sort toggles share this handler, bound by ViewUtils.inject.
     */
    @OnClick({R.id.sys_order_img, R.id.sys_order_txt, R.id.GoBack__ImageButton})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.GoBack__ImageButton:
                //关闭Catalog
                finish();
                break;
            case R.id.sys_order_img:
                // The tag holds the resource id of the icon now shown. An ascending icon, in
                // either theme, means the descending list is on screen, and a tap flips both the
                // icon and the list.
                Integer tag = (Integer) mOrder.getTag();
                // A missing tag becomes 0, which matches no drawable, so the first tap always
                // switches to descending.
                tag = tag != null ? tag : 0;
                if (mIsNight) {
                    if (tag != R.drawable.volume_asc_night_effect) {
                        mOrder.setImageResource(R.drawable.volume_asc_night_effect);
                        mOrder.setTag(R.drawable.volume_asc_night_effect);
                        showDesc();
                    } else {
                        mOrder.setImageResource(R.drawable.volume_desc_night_effect);
                        mOrder.setTag(R.drawable.volume_desc_night_effect);
                        showAsc();
                    }
                } else {
                    if (tag != R.drawable.volume_asc_day_effect) {
                        mOrder.setImageResource(R.drawable.volume_asc_day_effect);
                        mOrder.setTag(R.drawable.volume_asc_day_effect);
                        showDesc();
                    } else {
                        mOrder.setImageResource(R.drawable.volume_desc_day_effect);
                        mOrder.setTag(R.drawable.volume_desc_day_effect);
                        showAsc();
                    }
                }
                break;
            case R.id.sys_order_txt:
                // Works like the image toggle but keeps a separate tag, so the two toggles do not
                // follow each other's state.
                Integer tag2 = (Integer) mOrderTxt.getTag();
                tag2 = tag2 != null ? tag2 : 0;
                if (tag2 != R.drawable.bookshelf_volume_asc) {
                    mOrderTxt.setText(R.string.bookshelf_asc_name);
                    mOrderTxt.setTag(R.drawable.bookshelf_volume_asc);
                    showDesc();
                } else {
                    mOrderTxt.setText(R.string.bookshelf_desc_name);
                    mOrderTxt.setTag(R.drawable.bookshelf_volume_desc);
                    showAsc();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started for a locked chapter continues; a
        // cancelled login leaves the catalog open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            CatalogActivity.this.finish();
            JumpLogic.JumpToReadActivity(mContext, mBookId, ChapterIdTemp, true, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the login screen, so status icons can
        // reflect changes made elsewhere.
        getChapterListData();
    }

    /**
     * 调用接口获取目录数据
     */
    private void getChapterListData() {
        // Passes 0L and the last chapter number stored locally for this book, together with the
        // current user id, to the chapter-list request.
        HttpClient.getInstanceNew()
                  .getBookChapterList(mBookId, 0L, ChapterListTableManager.getBookLastChapterNo(mBookId), GlobalMethods.getUserId(this))
                  .compose(TransformUtils.<NewChapterListResponse> ioSchedulers())
                  .map(new Func1<NewChapterListResponse, NewChapterListResponse>() {
                      @Override
                      public NewChapterListResponse call(NewChapterListResponse response) {
                          return response;
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<NewChapterListResponse>() {
                      @Override
                      public void onNext(NewChapterListResponse response) {
                          super.onNext(response);
                          // Responses whose code is not ok are ignored, and the list keeps its
                          // current contents.
                          if (response.isCodeOk()) {
                              Chapters = response.getData().ChapterList;
                              // Only the first successful response scrolls. Later responses, such
                              // as one on each onResume, replace Chapters and rebuild mAscList and
                              // mDescList, keeping the order currently shown.
                              if (mQuickAdapter != null) {
                                  updateUI();
                                  // updateUI has just shown ascending order; an ascending icon in
                                  // either theme means descending order was on screen, so it is
                                  // put back.
                                  Integer orderTag = (Integer) mOrder.getTag();
                                  if (orderTag != null && (orderTag == R.drawable.volume_asc_night_effect || orderTag == R.drawable.volume_asc_day_effect)) {
                                      showDesc();
                                  }
                              } else {
                                  // The adapter must exist before updateUI, because showAsc uses
                                  // it directly.
                                  initAdapter();
                                  /* 更新界面 */
                                  updateUI();
                                  // Scrolls so a few rows show above the current chapter:
                                  // trueIndex 10 selects row 6, while trueIndex 5 or less selects
                                  // that row itself.
                                  mRefreshListView.getRefreshableView().setSelection(trueIndex > 5 ? trueIndex - 4 : trueIndex);// 滚动到当前阅读章节附近
                              }
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          // Errors go only to SimpleSubscriber's handling; the list and Chapters
                          // stay unchanged.
                          super.onError(e);
                      }
                  });
    }

    /**
     * One list row. Header rows have IsTitle true and Title set, with mChapter null; chapter rows
     * have IsTitle false and mChapter set. VolumnId and VolumnName are filled in both kinds.
     */
    private class ShowVolume {
        public String VolumnId;
        public String VolumnName;
        public boolean IsTitle;

        public BookShelf_Chapter_Entity mChapter;
        public String Title;
    }
}
