/*
 * Shows the picks for one weekday: an editor-recommended list and a good-books list with a class
 * title. getNetData requests both for SelectedFragment.myGender and weekday, observing on the main
 * thread. onNext fills the lists, the adapters, classId and the header. The refresh image passes
 * classId to every SelectedFragment in the fragment manager, and setGoodBooksData swaps in a new
 * good-books list and title. The inflated layout is kept across view recreation. isInit and
 * onDestroyView together decide whether a recreated view fetches again.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.widge.ListViewForScrollView;
import com.soltedex.reader.module.base.BaseFragment;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.bean.WeekdayBean;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 精选的子fragment
 */
@SuppressLint("ValidFragment")
public class SelectedChildFragment extends BaseFragment {
    /**
     * Set only through the constructor and sent as the weekday argument of the request. The
     * ValidFragment lint check is suppressed because the value arrives as a constructor argument
     * rather than a Bundle.
     */
    private int weekday;//星期几

    Unbinder unbinder;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.lv_editor_books)
    ListViewForScrollView lvEditorBooks;
    @BindView(R.id.lv_good_books)
    ListViewForScrollView lvGoodBooks;

    private MyAdapterEditor adapterEditor;
    private MyAdapterGoods myAdapterGoods;
    private List<WeekdayBean.WeekdayDetailBean> listEditor;
    private List<WeekdayBean.WeekdayDetailBean> listGoods;
    /**
     * Inflated once per instance and returned again from later onCreateView calls, so adapters and
     * texts set earlier stay on the views.
     */
    private View layout;
    @BindView(R.id.iv_refresh_goodbooks)
    ImageView ivRefreshGoodbooks;
    /**
     * Taken from the response's next class id and sent by the refresh click. setGoodBooksData
     * overwrites it.
     */
    private int classId;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    public boolean isInit;
    /**
     * Kept so that onDestroyView can cancel a request that has not finished.
     */
    private Subscription subscription;


    @SuppressLint("ValidFragment")
    public SelectedChildFragment(int weekday) {
        this.weekday = weekday;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // here.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_selected_child, null);
        }
        // Binding is repeated on every view creation, because onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() fetches only once per instance unless an unfinished request was cancelled in
        // onDestroyView. Otherwise later calls here only reattach the listeners.
        init();
        //编辑推荐的点击
        lvEditorBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to listEditor, which is the list behind adapterEditor.
                JumpLogic.JumpToBookDetail(getActivity(), listEditor.get(position).getBookId(), false);
            }
        });
        lvGoodBooks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpLogic.JumpToBookDetail(getActivity(), listGoods.get(position).getBookId(), false);
            }
        });
        //换一批
        ivRefreshGoodbooks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every SelectedFragment found among this fragment manager's fragments receives
                // refreshGoodBooks with the current classId, not just one of them.
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    if (fragment != null && fragment instanceof SelectedFragment) {
                        ((SelectedFragment) fragment).refreshGoodBooks(classId);
                    }
                }

            }
        });

    }

    public void init() {
        // isInit is set before the request goes out, so a second call while it is pending does not
        // fetch twice.
        if (!isInit) {
            isInit = true;
            getNetData();
        }

    }

    private void getNetData() {
        // With no connection the method returns before creating a subscription. isInit stays true,
        // so a later init on the same instance will not fetch.
        if (!TDevice.hasInternet()) {
            ToastUtil.showShortToast("网络连接失败，请检查您的网络设置");
            CloseWaitUI();
            return;
        }

        // The request runs on the io scheduler and is delivered on the Android main thread, so the
        // callbacks below can touch views.
        subscription = HttpClient.getInstanceNew().getBookWeekday(SelectedFragment.myGender, weekday)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<WeekdayBean>() {
                    @Override
                    public void onNext(WeekdayBean weekdayBean) {
                        super.onNext(weekdayBean);
                        // An empty or missing editor list hides that list and returns early. In
                        // that case the good-books adapter, classId and title are left as they
                        // were.
                        if (weekdayBean == null || weekdayBean.getData() == null ||
                                weekdayBean.getData().getEditor_books() == null || weekdayBean.getData().getEditor_books().size() == 0) {
                            lvEditorBooks.setVisibility(View.GONE);
                            return;
                        }
                        listEditor = weekdayBean.getData().getEditor_books();
                        // listGoods may be null here, and MyAdapterGoods.getCount treats null as
                        // zero rows.
                        listGoods = weekdayBean.getData().getGood_books();

                        lvEditorBooks.setVisibility(View.VISIBLE);
                        adapterEditor = new MyAdapterEditor();
                        lvEditorBooks.setAdapter(adapterEditor);
                        myAdapterGoods = new MyAdapterGoods();
                        lvGoodBooks.setAdapter(myAdapterGoods);
                        //换一批图片
                        classId = weekdayBean.getData().getNextClass0Id();
                        tvClassname.setText(weekdayBean.getData().getCurClass0Name() + "精选好书");
                        // Gender 0 gets the girl refresh image, and any other value gets the boy
                        // image.
                        if (SelectedFragment.myGender == 0) {
                            ivRefreshGoodbooks.setImageResource(R.drawable.img_refreshgoodbooks_girl);
                        } else {
                            ivRefreshGoodbooks.setImageResource(R.drawable.img_refreshgoodbooks_boy);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The loading layout is hidden both here and in onError, so it clears
                        // whether the request succeeds or fails.
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading layout is shown when the subscription starts, before any
                        // data arrives.
                        llLoading.setVisibility(View.VISIBLE);
                    }
                });
    }

    public void setGoodBooksData(List<WeekdayBean.WeekdayDetailBean> listGoods, int classId, String className) {
        this.listGoods = listGoods;
        // myAdapterGoods exists only after onNext has handled a non-empty editor list, so this
        // method must not be called before that.
        myAdapterGoods.notifyDataSetChanged();
        this.classId = classId;
        tvClassname.setText(className + "精选好书");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a request still in flight is cancelled and resets isInit. A finished one leaves
        // isInit true, so the reused layout keeps its data with no refetch.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            isInit = false;
        }
        // The unsubscribe above runs before the views are nulled, so a pending callback cannot
        // reach a cleared view.
        unbinder.unbind();
    }


    @Override
    protected void OnRetryCalling() {

    }

    /**小编推荐适配器*/
    private class MyAdapterEditor extends BaseAdapter {
        ViewHolderEditor holder;

        @Override
        public int getCount() {
            // listEditor is non-null whenever this adapter exists, because onNext creates the
            // adapter only after setting a non-empty list.
            return listEditor.size();
        }

        @Override
        public Object getItem(int position) {
            return listEditor.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row builds a holder once and stores it as the tag. A recycled row gets its
            // holder back from that tag instead of searching for the views again.
            if (convertView == null) {
                holder = new ViewHolderEditor();
                convertView = View.inflate(getActivity(), R.layout.adapter_editor_books, null);
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tvEditorword = (TextView) convertView.findViewById(R.id.tv_editorword);
                holder.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderEditor) convertView.getTag();
            }
            //标题
            if (listEditor.get(position).getBookName().length() > 8) {
                holder.tvName.setText(listEditor.get(position).getBookName().substring(0, 7) + "..");
            } else {
                holder.tvName.setText(listEditor.get(position).getBookName());
            }
            //状态
            holder.tvStatus.setText(listEditor.get(position).getSeriesStatusName());
            holder.tvClass.setText(listEditor.get(position).getClassName());
            //类型
            holder.tvType.setText(listEditor.get(position).getClass0Name());
            //作者
            holder.tvAuthor.setText("作者：" + listEditor.get(position).getAuthorName());
            //作品简介
            holder.tvNote.setText("作品简介：" + listEditor.get(position).getNote());
            //小编寄语
            holder.tvEditorword.setText("小编有话说：" + listEditor.get(position).getEditorWord());
            //图片
            Picasso.with(getActivity()).load(listEditor.get(position).getBookCoverBack()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(holder.ivPic);
            return convertView;
        }


    }

    /**
     * Holds one editor-list row's views, found once when the row is inflated.
     */
    class ViewHolderEditor {

        ImageView ivPic;
        TextView tvName;
        TextView tvStatus;
        TextView tvAuthor;
        TextView tvType;
        TextView tvClass;
        TextView tvEditorword;
        TextView tvNote;

    }

    /**精品好书适配器*/
    private class MyAdapterGoods extends BaseAdapter {
        ViewHolderGoods holder;

        @Override
        public int getCount() {
            // A null listGoods gives an empty list instead of throwing.
            return listGoods == null ? 0 : listGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return listGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                holder = new ViewHolderGoods();
                convertView = View.inflate(getActivity(), R.layout.adapter_good_books, null);
                holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
                holder.tvBookName = (TextView) convertView.findViewById(R.id.tv_book_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                holder.civPhoto = (CircleImageView) convertView.findViewById(R.id.civ_photo);
                holder.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                holder.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
                //字数
                holder.tvTotalwords = (TextView) convertView.findViewById(R.id.tv_totalwords);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGoods) convertView.getTag();

            }

            holder.tvBookName.setText(listGoods.get(position).getBookName());

            //状态
            String seriesStatusName = listGoods.get(position).getSeriesStatusName();
            // A status containing 连载 gets the boy title background, and any other status gets the
            // girl one. This method needs a non-null status name.
            if (seriesStatusName.contains("连载")) {
                holder.tvStatus.setBackgroundResource(R.drawable.bg_img_home_title_center_boy);
            } else {
                holder.tvStatus.setBackgroundResource(R.drawable.bg_img_home_title_center_gril);
            }
            holder.tvStatus.setText(seriesStatusName);
            holder.tvClass.setText(listGoods.get(position).getClassName());
            //作者
            holder.tvAuthor.setText(listGoods.get(position).getAuthorName());
            holder.tvDes.setText(listGoods.get(position).getNote());
            //字数
            holder.tvTotalwords.setText(listGoods.get(position).getTotalWords() + "字");
            Picasso.with(getActivity()).load(listGoods.get(position).getBookCover()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(holder.ivCover);
            // The author avatar uses the same default book image as its placeholder and error
            // image.
            Picasso.with(getActivity()).load(listGoods.get(position).getAuthorAvatar()).error(R.drawable.img_book_default).placeholder(R.drawable.img_book_default).into(holder.civPhoto);
            return convertView;
        }


    }

    /**
     * Holds one good-books row's views, found once when the row is inflated.
     */
    class ViewHolderGoods {

        ImageView ivCover;
        TextView tvBookName;
        TextView tvStatus;
        TextView tvDes;
        CircleImageView civPhoto;
        TextView tvAuthor;
        TextView tvClass;
        TextView tvTotalwords;
    }

}
