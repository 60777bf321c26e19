/*
 * Displays the logged-in user's profile from the login entity stored in AppSP and lets the user
 * edit it one field at a time. Each text, gender or birthday edit goes through setData, which
 * posts a single field/value pair to the server, updates the matching label on success and then
 * sends message 2000 to myPersonHandler. That message leads to updateInfo, which reloads the whole
 * profile and saves it back to AppSP. A new avatar takes a separate path: checkPermissions, then
 * the ChooseImageHelper dialog, then the crop result in onActivityResult, which uploads the image
 * and reports back through the handler. The dialogs read their current values from mUserEntity,
 * which onCreate, updateInfo and the avatar success branch each replace.
 */
package com.soltedex.reader.module.rankinglist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.base.util.ToastUtil;
import com.base.view.RoundImageView;
import com.soltedex.reader.R;
import com.soltedex.reader.common.ConstantKeys;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.ChooseImageHelper;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.Matches;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Image_Response;
import com.soltedex.reader.module.person.model.response.Personal_Info_Response;
import com.soltedex.reader.module.rankinglist.bean.UpdateInfoBean;
import com.soltedex.reader.module.rankinglist.util.YearMonthPickerDialog;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends KanaBaseActivity {
    /**
     * Request code for the crop result handled in onActivityResult. The book list uses 1001 and
     * the recharge screen uses ConstantKeys.SYS_JUMP_TO_RECHARGE, so these codes must stay
     * distinct.
     */
    private static final int REQUEST_CROP = 1;
    private static final int REQUEST_PERMISSION = 100;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.riv_user_photo)
    RoundImageView rivUserPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_card_id)
    LinearLayout llCardId;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_user_photo)
    LinearLayout llUserPhoto;
    @BindView(R.id.ll_author)
    LinearLayout llAuthor;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_book)
    LinearLayout llBook;
    @BindView(R.id.ll_author_name)
    LinearLayout llAuthorName;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    /**
     * Profile shared by every dialog and callback. It is null when AppSP holds no login entity; in
     * that case onCreate skips filling the views.
     */
    private Personal_Info_Entity mUserEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("个人信息");
        // The gender dialog reuses this AlertDialog and these metrics on every open instead of
        // building new ones.
        dm = getResources().getDisplayMetrics();
        dlgSelect = new AlertDialog.Builder(this).create();
        mUserEntity = AppSP.getInstance(this).getLoginUserEntity();
        if (mUserEntity != null) {
            // The default author drawable serves as both the placeholder and the error image, so
            // an empty or broken avatar URL still shows a picture.
            Picasso.with(UserInfoActivity.this).load(mUserEntity.UserAvatar).error(R.drawable.img_user_default_author).placeholder(R.drawable.img_user_default_author).into(rivUserPhoto);
            tvNickname.setText(mUserEntity.UserNickname);
            // Only the value "1" shows the male label; null, empty or any other value shows the
            // female label. showGenderDialog and setData use the same rule.
            if (!TextUtils.isEmpty(mUserEntity.UserGender) && mUserEntity.UserGender.equals("1")) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }
            tvBirthday.setText(mUserEntity.UserBirthday);
            // An empty value leaves the layout's default text in the view rather than blanking it.
            if (!TextUtils.isEmpty(mUserEntity.UserSign)) {
                tvSign.setText(mUserEntity.UserSign);
            }
            if (!TextUtils.isEmpty(mUserEntity.RealName)) {
                tvName.setText(mUserEntity.RealName);
            }
            if (!TextUtils.isEmpty(mUserEntity.IDNo)) {
                tvCardId.setText(mUserEntity.IDNo);
            }
            if (!TextUtils.isEmpty(mUserEntity.Address)) {
                tvAddress.setText(mUserEntity.Address);
            }
            // IsAuthor decides whether the author block is visible. Its contact and book fields
            // are filled only when AuthorInfo is present.
            if (mUserEntity.IsAuthor) {
                llAuthor.setVisibility(View.VISIBLE);
                tvAuthorName.setText(mUserEntity.AuthorName);
                if (mUserEntity.AuthorInfo != null) {
                    if (!TextUtils.isEmpty(mUserEntity.AuthorInfo.getMobile())) {
                        tvPhone.setText(mUserEntity.AuthorInfo.getMobile());
                    }
                    if (!TextUtils.isEmpty(mUserEntity.AuthorInfo.getEmail())) {
                        tvEmail.setText(mUserEntity.AuthorInfo.getEmail());
                    }
                    if (!TextUtils.isEmpty(mUserEntity.AuthorInfo.getQQ())) {
                        tvQq.setText(mUserEntity.AuthorInfo.getQQ());
                    }
                    if (!TextUtils.isEmpty(mUserEntity.AuthorInfo.getRepresentedName())) {
                        tvBook.setText(mUserEntity.AuthorInfo.getRepresentedName());
                    }
                }
            } else {
                llAuthor.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Most rows call showDialog with a title, the server field key and the current value as
     * prefill. The key becomes the Field that setData sends, so it must match both the server's
     * field name and the branch names in setData.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.ll_gender, R.id.ll_birthday, R.id.ll_sign, R.id.ll_name, R.id.ll_card_id, R.id.ll_address, R.id.ll_user_photo, R.id.ll_phone, R.id.ll_qq, R.id.ll_email, R.id.ll_book, R.id.ll_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.ll_user_photo:
                checkPermissions();
                break;
            case R.id.ll_book:
                // Opens the represented-book list only when the author has at least one book. That
                // screen's result comes back with code 1001 and triggers updateInfo.
                if (mUserEntity.AuthorInfo != null && mUserEntity.AuthorInfo.getBooks() != null && mUserEntity.AuthorInfo.getBooks().size() > 0) {
                    startActivityForResult(new Intent(UserInfoActivity.this, RepresentedBookListActivity.class), 1001);
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, "没有作品");
                }
                break;
            case R.id.ll_nickname:
                showDialogNickname();
                break;
            case R.id.ll_gender:
                showGenderDialog();
                break;
            case R.id.ll_birthday:
                showDate();
                break;
            case R.id.ll_sign:
                showDialog("签名", "UserSign", mUserEntity.UserSign);
                break;
            case R.id.ll_name:
                showDialog("真实姓名", "RealName", mUserEntity.RealName);
                break;
            case R.id.ll_card_id:
                showDialog("身份证号", "IDNo", mUserEntity.IDNo);
                break;
            case R.id.ll_address:
                showDialog("收货地址", "Address", mUserEntity.Address);
                break;
            case R.id.ll_phone:
                showDialog("手机号", "Mobile", mUserEntity.AuthorInfo.getMobile());
                break;
            case R.id.ll_qq:
                showDialog("QQ", "QQ", mUserEntity.AuthorInfo.getQQ());
                break;
            case R.id.ll_email:
                showDialog("邮箱地址", "Email", mUserEntity.AuthorInfo.getEmail());
                break;
        }

    }

    /**
     * On API 23 and above the chooser opens only if storage and camera are both granted. If either
     * is missing, both are requested and onRequestPermissionsResult continues the flow.
     */
    private void checkPermissions() {
        //选择相机和相册权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                //展示照相控件
                ChooseImageHelper.getInstance().showImageChooseDialog(this);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            }
        } else {
            // 低版本在安装时已授予权限
            ChooseImageHelper.getInstance().showImageChooseDialog(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // grantResults follows the order of the request, so index 0 is WRITE_EXTERNAL_STORAGE
            // and index 1 is CAMERA.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //展示控件
                ChooseImageHelper.getInstance().showImageChooseDialog(this);
            } else {
                // If either permission is denied, or the result arrays are empty, the chooser
                // stays closed and the user has to tap the avatar row again.
                Toast.makeText(UserInfoActivity.this, "权限授予失败！", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * A single dialog whose content view is replaced each time showGenderDialog runs.
     */
    private AlertDialog dlgSelect;
    private DisplayMetrics dm;

    private void showGenderDialog() {
        // show() comes first because AlertDialog installs its own content when it is first shown.
        // Setting the layout and content view afterwards replaces that content. The width is 80%
        // of the screen, for example 864 px on a 1080 px display.
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(true);
        Window window = dlgSelect.getWindow();
        window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.dialog_update_gender, null);
        dlgSelect.getWindow().setContentView(view);
        RelativeLayout rlMan = (RelativeLayout) view.findViewById(R.id.rl_man);
        RelativeLayout rlWomen = (RelativeLayout) view.findViewById(R.id.rl_women);
        ImageView ivMan = (ImageView) view.findViewById(R.id.iv_man);
        ImageView ivWomen = (ImageView) view.findViewById(R.id.iv_women);
        // The checked icon marks the stored gender, following the same "1"-is-male rule.
        if (!TextUtils.isEmpty(mUserEntity.UserGender) && mUserEntity.UserGender.equals("1")) {
            ivMan.setImageResource(R.drawable.img_represented_book_checked);
            ivWomen.setImageResource(R.drawable.img_represented_book_check);
        } else {
            ivMan.setImageResource(R.drawable.img_represented_book_check);
            ivWomen.setImageResource(R.drawable.img_represented_book_checked);
        }

        rlMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is not changed here. setData updates it only after the server confirms
                // the edit.
                setData("UserGender", "1");
                dlgSelect.cancel();
            }
        });
        rlWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData("UserGender", "0");
                dlgSelect.cancel();
            }
        });
    }

    /**
     * The label is refreshed from the submitted Value, not from the server response, except for
     * the birthday, which is left to updateInfo. If the response carries a token, the token, coin
     * balance and nickname-change cost are copied into mUserEntity and saved. Message 2000 then
     * reloads the full profile. A non-OK code shows the server message instead. A network error
     * only reaches the base subscriber.
     */
    private void setData(final String Field, final String Value) {
        HttpClient.getInstanceNew()
                .edituserinfo(GlobalMethods.getUserId(UserInfoActivity.this), Field, Value)
                .compose(TransformUtils.<UpdateInfoBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<UpdateInfoBean>() {
            @Override
            public void onNext(UpdateInfoBean loginBean) {
                super.onNext(loginBean);
                if (loginBean.isCodeOk()) {
                    if (Field.equals("UserNickname")) {
                        tvNickname.setText(Value);
                    } else if (Field.equals("UserGender")) {
                        if (Value.equals("1")) {
                            tvGender.setText("男");
                        } else {
                            tvGender.setText("女");
                        }
                    } else if (Field.equals("UserSign")) {
                        tvSign.setText(Value);
                    } else if (Field.equals("UserBirthday")) {
                        // 生日在 updateInfo 中刷新
                    } else if (Field.equals("RealName")) {
                        tvName.setText(Value);
                    } else if (Field.equals("IDNo")) {
                        tvCardId.setText(Value);
                    } else if (Field.equals("Mobile")) {
                        tvPhone.setText(Value);
                    } else if (Field.equals("Email")) {
                        tvEmail.setText(Value);
                    } else if (Field.equals("QQ")) {
                        tvQq.setText(Value);
                    } else if (Field.equals("Address")) {
                        tvAddress.setText(Value);
                    }
                    // The coin balance and nickname cost copied here are what showDialogNickname
                    // checks the next time it opens.
                    if (loginBean.getData() != null && loginBean.getData().getUserToken() != null) {
                        mUserEntity.UserToken = loginBean.getData().getUserToken();
                        mUserEntity.UserCoin = loginBean.getData().getCoin();
                        mUserEntity.ChangeNickCoin = loginBean.getData().getChangeNickCoin();
                        AppSP.getInstance(UserInfoActivity.this).setLoginUserEntity(mUserEntity);
                    }
                    // Even when the label was already updated, the reload replaces mUserEntity
                    // with the server copy. Later dialogs therefore prefill from server data.
                    myPersonHandler.sendEmptyMessage(2000);
                } else {
                    ToastUtil.showToast(UserInfoActivity.this, loginBean.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * The cost notice depends on ChangeNickCoin. The confirm button then compares the cost with
     * the balance: a cost of 10 with a balance of 5 leads to the recharge screen, while a cost of
     * 0 with any balance of 0 or more opens the nickname input.
     */
    private void showDialogNickname() {
        StringBuilder sbNickname = new StringBuilder();
        if (mUserEntity.ChangeNickCoin > 0) {
            sbNickname.append("本次昵称修改收费").append(mUserEntity.ChangeNickCoin).append("世界币，是否确认修改？");
        } else {
            sbNickname.append("本次昵称修改免费，自下次起修改昵称开始收费，请珍惜本次修改权限，是否确认修改？");
        }
        // With autoDismiss(false), each button must dismiss the dialog itself, as both callbacks
        // do.
        new MaterialDialog.Builder(this)
                .autoDismiss(false)
                .title("提示")
                .content(sbNickname.toString())
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mUserEntity.ChangeNickCoin <= mUserEntity.UserCoin) {
                            showDialog("用户昵称", "UserNickname", mUserEntity.UserNickname);
                        } else {
                            ToastUtil.showToast(UserInfoActivity.this, "世界币余额不足，请先充值！");
                            startActivityForResult(new Intent(UserInfoActivity.this, Activity_Wallet_Recharge.class), ConstantKeys.SYS_JUMP_TO_RECHARGE);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * A generic one-line input dialog. autoDismiss(false) keeps it open when a check fails, so the
     * user can correct the text. The checks run in order and the first failure shows its toast.
     * Only input that passes every check reaches setData and closes the dialog.
     */
    private void showDialog(final String title, final String key, String text) {
        new MaterialDialog.Builder(this)
                .autoDismiss(false)
                .title(title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .input("请输入" + title, text, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Every key must first pass the non-empty check.
                        if (StringUtils.isEmpty(input.toString())) {
                            ToastUtil.showToast(UserInfoActivity.this, "请输入" + title);
                        } else if (key.equals("Email") && !Matches.isEmail(input.toString())) {
                            ToastUtil.showToast(UserInfoActivity.this, "邮箱格式不正确");
                        } else if (key.equals("Address") && input.toString().length() > 50) {
                            ToastUtil.showToast(UserInfoActivity.this, "地址不能多于50个字");
                        } else if (key.equals("UserSign") && input.toString().length() > 100) {
                            ToastUtil.showToast(UserInfoActivity.this, "签名不能多于100个字");
                        } else if (key.equals("Mobile") && !Matches.isMobileNO(input.toString())) {
                            ToastUtil.showToast(UserInfoActivity.this, "请输入正确的手机号");
                        } else if (key.equals("Email") && !Matches.isEmail(input.toString())) {
                            ToastUtil.showToast(UserInfoActivity.this, "请输入正确的邮箱地址");
                        } else if (key.equals("QQ") && !Matches.isQQCorrect(input.toString())) {
                            ToastUtil.showToast(UserInfoActivity.this, "请输入正确的QQ号码");
                        } else if (key.equals("RealName") && input.toString().length() > 4) {
                            ToastUtil.showToast(UserInfoActivity.this, "真实姓名不能多于4个字");
                        } else {
                            setData(key, input.toString());
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Message 2000 refreshes the profile, 3004 finishes an avatar change and -1002 reports a failed
     * one. Other what values fall through the switch without effect.
     */
    private Handler myPersonHandler = new Handler() {
        // The Handler has no Looper argument, so it binds to the thread that creates the activity.
        // Its view updates and toasts therefore run on the main thread, even when the message is
        // posted from a network callback.
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2000:
                    updateInfo();
                    break;
                case ConstantKeys.PERSONAL_EDIT_USERPIC_SUSSESSFUL:
                    GlobalMethods.closeProgress(UserInfoActivity.this);
                    ToastUtil.showToast(UserInfoActivity.this, "修改头像成功！");
                    // This reads the entity back from AppSP because the upload callback wrote the
                    // new avatar URL there, not into mUserEntity.
                    mUserEntity = AppSP.getInstance(UserInfoActivity.this).getLoginUserEntity();
                    if (mUserEntity != null) {
                        Picasso.with(UserInfoActivity.this).load(mUserEntity.UserAvatar).error(R.drawable.img_user_default_author).placeholder(R.drawable.img_user_default_author).into(rivUserPhoto);
                    }
                    break;
                case ConstantKeys.MSG_FAIL_MSG:
                    GlobalMethods.closeProgress(UserInfoActivity.this);
                    if (msg.obj != null) {
                        ToastUtil.showToast(UserInfoActivity.this, (String) msg.obj);
                    }
                    break;
            }

        }
    };
    /**
     * Birthday picker state. The defaults are 1990, month 0 and day 1, and Calendar months are
     * zero-based, so month 0 is January. A successful parse in showDate overwrites these values,
     * and they carry over to later opens.
     */
    private Calendar calendar = Calendar.getInstance();
    private int showYear = 1990;
    private int showMonth = 0;
    private int showDay = 1;
    YearMonthPickerDialog dialogDate;

    private void showDate() {
        // The stored birthday is parsed only when it is longer than 8 characters, with the pattern
        // yyyy年MM月dd日. For example, 1995年07月12日 gives year 1995, month 6 and day 12. When the
        // parse fails, the previous values are kept.
        if (!TextUtils.isEmpty(mUserEntity.UserBirthday) && mUserEntity.UserBirthday.length() > 8) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                calendar.setTime(df.parse(mUserEntity.UserBirthday));
                showYear = calendar.get(Calendar.YEAR);
                showMonth = calendar.get(Calendar.MONTH);
                showDay = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialogDate = new YearMonthPickerDialog(UserInfoActivity.this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String monthStr = "";
                String dayStr = "";
                // The picker's zero-based month is shifted to 1–12, and single digits get a
                // leading zero. Year 1995, month 6 and day 5 become 19950705. The label is later
                // refreshed from the server format through updateInfo.
                month = month + 1;
                if (month < 10) {
                    monthStr = "0";
                }
                if (day < 10) {
                    dayStr = "0";
                }
                setData("UserBirthday", year + monthStr + month + dayStr + day);
            }
        }, showYear, showMonth, showDay, 1);
        dialogDate.show();
    }

    /**
     * activity回调结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, except from the recharge screen, returns here. The
        // switch below and the ChooseImageHelper call at the end then do not run.
        if (resultCode != RESULT_OK && requestCode != ConstantKeys.SYS_JUMP_TO_RECHARGE)
            return;
        switch (requestCode) {
            case REQUEST_CROP:
                //裁剪图片的返回
                Uri uri = data != null ? (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
                if (uri == null) {
                    uri = ChooseImageHelper.mCutUri;
                }
                Log.d("LGG", "stringExtra=" + uri);
                HttpClient.getInstanceNew()
                        .editUserPhoto(GlobalMethods.getUserId(UserInfoActivity.this),
                                GlobalMethods.imgToBase64(uri.getPath()), "jpg")
                        .compose(TransformUtils.<Personal_Image_Response>defaultSchedulers())
                        .subscribe(new SimpleSubscriber<Personal_Image_Response>() {
                    @Override
                    public void onNext(Personal_Image_Response personal_info_response) {
                        super.onNext(personal_info_response);
                        Log.d("LG", "onNext====" + personal_info_response);
                        // On success, the stored entity gets the returned avatar URL and is saved
                        // before message 3004 is posted, which the handler relies on. A failure
                        // code posts -1002 with the server message. A null response posts nothing.
                        if (personal_info_response != null) {
                            if (personal_info_response.isCodeOk()) {
                                Personal_Info_Entity userEntity = AppSP.getInstance(UserInfoActivity.this).getLoginUserEntity();
                                userEntity.UserAvatar = personal_info_response.data;
                                AppSP.getInstance(UserInfoActivity.this).setLoginUserEntity(userEntity);
                                Message msg = Message.obtain();
                                msg.what = ConstantKeys.PERSONAL_EDIT_USERPIC_SUSSESSFUL;
                                myPersonHandler.sendMessage(msg);
                            } else {
                                Message msg = Message.obtain();
                                msg.what = ConstantKeys.MSG_FAIL_MSG;
                                msg.obj = personal_info_response.msg;
                                myPersonHandler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GlobalMethods.closeProgress(UserInfoActivity.this);
                    }
                });
                // The progress is shown right after the upload is subscribed. It is closed in the
                // handler's 3004 and -1002 branches, or in onError.
                GlobalMethods.showProgress(UserInfoActivity.this);
                break;
            // Returning from the represented-book list reloads the profile, so the book label
            // shows the newly chosen book.
            case 1001:
                updateInfo();
                break;
            case ConstantKeys.SYS_JUMP_TO_RECHARGE:
                //世界币充值
                if (resultCode == Activity.RESULT_OK) {
                    ToastUtil.showToast(this, "充值成功");
                } else {
                    ToastUtil.showToast(this, "您还未充值");
                }
                break;
        }
        // 调用处理图片类
        ChooseImageHelper.getInstance().handImageChooseResult(this, requestCode, resultCode, data);
    }

    /**
     * Fetches the profile by UserId and, when the code is OK, replaces mUserEntity, refreshes the
     * birthday and book labels, and saves the entity to AppSP. The book label is first set from
     * RepresentedName. If RepresentedId matches a BookId in the list, that book's name overrides
     * it, and the last match wins. For example, with books 7 and 9 and RepresentedId 9, the label
     * shows book 9's name. Other labels are left as setData set them. A non-OK code changes
     * nothing.
     */
    private void updateInfo() {
        HttpClient.getInstanceNew()
                .getUserInfo(mUserEntity.UserId)
                .compose(TransformUtils.<Personal_Info_Response>defaultSchedulers())
                .subscribe(new SimpleSubscriber<Personal_Info_Response>() {
            @Override
            public void onNext(Personal_Info_Response loginBean) {
                super.onNext(loginBean);
                if (loginBean.isCodeOk()) {
                    mUserEntity = loginBean.getData();
                    tvBirthday.setText(mUserEntity.UserBirthday);
                    if (mUserEntity.AuthorInfo != null && mUserEntity.AuthorInfo.getRepresentedName() != null) {
                        tvBook.setText(mUserEntity.AuthorInfo.getRepresentedName());
                    }
                    if (mUserEntity.AuthorInfo != null && !TextUtils.isEmpty(mUserEntity.AuthorInfo.getRepresentedId())
                            && mUserEntity.AuthorInfo.getBooks() != null && mUserEntity.AuthorInfo.getBooks().size() > 0) {
                        for (int i = 0; i < mUserEntity.AuthorInfo.getBooks().size(); i++) {
                            if (mUserEntity.AuthorInfo.getBooks().get(i).BookId.equals(mUserEntity.AuthorInfo.getRepresentedId())) {
                                tvBook.setText(mUserEntity.AuthorInfo.getBooks().get(i).BookName);
                            }
                        }
                    }
                    AppSP.getInstance(UserInfoActivity.this).setLoginUserEntity(mUserEntity);
                }
            }
        });
    }
}
