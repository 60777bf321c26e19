/*
 * Lets the logged-in author pick one of their books as the representative work and save that
 * choice to the server. The book list comes from the user entity stored in AppSP. A tap records
 * the row position, which drives the check mark, and the book id, which goes into the request.
 * Saving sends the chosen id under the "RepresentedId" field. On a success code, the token
 * returned by the server replaces the one in the stored user entity before the screen closes with
 * RESULT_OK.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ToastUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.rankinglist.bean.UpdateInfoBean;
import com.soltedex.reader.net.HttpClient;

import java.util.List;

public class RepresentedBookListActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_book)
    ListView lvBook;

    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    /**
     * Taken directly from the stored user's author info. The adapter and the click listener index
     * into it with the same positions.
     */
    private List<Personal_Info_Entity.BooksData> list;


    /**
     * Kept so a successful save can write the new token into this same entity and store it again.
     */
    private Personal_Info_Entity mUserEntity = null;

    /**
     * Position of the checked row. 10000 matches no row in a shorter list, so nothing is checked
     * until a tap.
     */
    private int checkPos = 10000;
    /**
     * Empty means no book has been chosen yet, and the save button then shows a prompt instead of
     * sending a request.
     */
    private String RepresentedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_represented_book_list);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarRightTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("代表作");
        commonToolbarRightTv.setText("保存");

        mUserEntity = AppSP.getInstance(RepresentedBookListActivity.this).getLoginUserEntity();
        list = mUserEntity.AuthorInfo.getBooks();
        final MyAdapter adapter = new MyAdapter();
        lvBook.setAdapter(adapter);

        lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the latest tap counts: the id and position are overwritten and the adapter
                // is redrawn, so a single row shows the checked image.
                RepresentedId = list.get(position).BookId;
                checkPos = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both toolbar views route here and are told apart by view id.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_right_tv:
                // With no selection, no request is made and the user is asked to pick a book.
                if (RepresentedId.equals("")) {
                    ToastUtil.showToast(RepresentedBookListActivity.this, "请选择作品");
                } else {
                    HttpClient.getInstanceNew().edituserinfo(GlobalMethods.getUserId(this), "RepresentedId", RepresentedId)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new SimpleSubscriber<UpdateInfoBean>() {
                                @Override
                                public void onNext(UpdateInfoBean jsonObject) {
                                    super.onNext(jsonObject);
                                    // Only a success code updates the stored entity. Otherwise the
                                    // server's message is shown, and the screen stays open with
                                    // the selection unchanged.
                                    if (jsonObject.isCodeOk()) {
                                        // The new token is copied into the entity before the
                                        // entity is saved back through AppSP.
                                        mUserEntity.UserToken = jsonObject.getData().getUserToken();
                                        AppSP.getInstance(RepresentedBookListActivity.this).setLoginUserEntity(mUserEntity);
                                        ToastUtil.showToast(RepresentedBookListActivity.this, "设置成功");
                                        // RESULT_OK tells the caller (request code 1001) the
                                        // representative work changed.
                                        setResult(RESULT_OK);
                                        finish();

                                    } else {
                                        ToastUtil.showToast(RepresentedBookListActivity.this, jsonObject.msg);
                                    }
                                }

                                // A failed request only runs the base handling. The screen stays
                                // open and the selection remains, so saving can be tried again.
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            });
                }
        }
    }

    private class MyAdapter extends BaseAdapter {

        private ViewHolder holder;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(RepresentedBookListActivity.this, R.layout.adapter_represented_book, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(list.get(position).BookName);
            // Every bind sets the image in both cases, because recycled rows would otherwise keep
            // a stale check mark.
            if (checkPos == position) {
                holder.ivStatus.setImageResource(R.drawable.img_represented_book_checked);
            } else {
                holder.ivStatus.setImageResource(R.drawable.img_represented_book_check);
            }


            return convertView;
        }
    }

    /**
     * Holds one row's name text and check image, stored as the row's tag.
     */
    class ViewHolder {
        TextView tvName;
        ImageView ivStatus;
    }
}
