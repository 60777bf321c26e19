/*
 * Hosts a text input with an emotion panel and a more-types panel. onCreateView inflates the
 * layout, and initView stores the input field and places the fragment returned by FragmentFactory
 * for index 1 into comment_fl. The EmotionKeyboard is then built from the panels, their buttons,
 * the input and the content view. Because contentView is read during that build, bindToContentView
 * must be called before onCreateView. isInterceptBackPress depends on the keyboard, so it is
 * usable only after onCreateView.
 */
package com.soltedex.reader.module.rankinglist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.emotionkeyboardview.EmotionKeyboard;
import com.soltedex.reader.module.rankinglist.util.GlobalOnItemClickManagerUtils;

public class EmotionMainFragment extends BaseFragment {
    private EditText et_input_method_content;
    private EmotionKeyboard mEmotionKeyboard;
    private OnSendClickListener onSendClickListener;
    /**
     * Set by bindToContentView and handed to the keyboard builder; it stays null if that method is
     * not called first.
     */
    private  View contentView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_input_method, container, false);
        initView(view);
        /**
         * 绑定控件
         */
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(view.findViewById(R.id.ll_emotion_layout))//绑定表情面板
                .setMoreTypeView(view.findViewById(R.id.ll_more_type_layout))//绑定更多类型面板
                .bindToContent(this.contentView)//绑定内容view
                .bindToEditText((EditText) view.findViewById(R.id.et_input_method_content))//绑定输入框
                .bindToEmotionButton(view.findViewById(R.id.iv_input_method_select_emotion))//绑定表情按钮
                .bindToMoreTypeButton(view.findViewById(R.id.iv_input_method_more_type)).build();//绑定更多类型按钮

        // Runs after initView, which has already assigned et_input_method_content.
        GlobalOnItemClickManagerUtils.getInstance(getActivity()).attachToEditText(et_input_method_content);
        return view;
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }


    protected void initView(View view) {
        et_input_method_content = (EditText) view.findViewById(R.id.et_input_method_content);
        //构建图片填充
        EmotiomComplateFragment emotionfragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance()
                .getFragment(1);
        // The replacement goes through the activity's fragment manager, not this fragment's child
        // manager.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, emotionfragment).commit();
    }

    /**
     * Delegates to the keyboard, which decides whether the back press is consumed;
     * mEmotionKeyboard is null before onCreateView.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }


    /**
     * Returns this so the call can be chained onto fragment creation.
     */
    public EmotionMainFragment setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
        return this;
    }

    public interface OnSendClickListener {
        void onSendClick(String msg);
    }


}
