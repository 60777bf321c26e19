/*
 * Hosts the four-step book authorization flow in one activity, swapping step fragments into a
 * single content frame. onCreate reads the book id and a status extra to pick the first screen.
 * Each step then calls back into the public toStep or back methods to move on. Contact details
 * travel between steps in mContractData, which the activity rebuilds and hands to step 1 or step 2
 * before showing them. The same four fragment instances live for the whole activity, so values set
 * on them persist across switches.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookDetailEntity;
import com.soltedex.reader.module.widget.StatusBarToolbar;

/**
 * Function:作品授权活动页面
 */
public class BookApplyAuthorizeActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_right_tv)
    TextView commonToolbarRightTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    @BindView(R.id.activity_book_apply_authorize_content)
    FrameLayout mContent;

    /**
     * Each transition replaces the content frame without addToBackStack, so the system Back key
     * leaves the activity instead of returning to an earlier step.
     */
    FragmentManager fragmentManager;
    CompleteAuthorInfoStep1Fragment step1Fragment;
    ConfirmAuthorInfoStep2Fragment step2Fragment;
    BookApplySendEmailStep3Fragment step3Fragment;
    BookApplyResultStep4Fragment step4Fragment;

    protected String bookId;
    /**
     * Overwritten in onCreate by the "status" extra, which may be null; only "1" and "2" get
     * special handling.
     */
    protected String status = "0";

    protected AuthorBookDetailEntity.BookAuthData bookAuthData;
    /**
     * Latest contact details, set from the server record on status "1" and replaced on each
     * toStep2 call, then reused by back2Step1 to refill step 1.
     */
    protected UserContractData mContractData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_apply_authorize);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        bookId = extras.getString("bookId");
        fragmentManager = getSupportFragmentManager();
        step1Fragment = CompleteAuthorInfoStep1Fragment.newInstance();
        step2Fragment = ConfirmAuthorInfoStep2Fragment.newInstance();
        step3Fragment = BookApplySendEmailStep3Fragment.newInstance();
        step4Fragment = BookApplyResultStep4Fragment.newInstance();
        // "1" prefills step 1 from the serialized record under "data", and "2" opens straight on
        // step 4. Anything else, including a missing extra, starts a blank step 1.
        status = extras.getString("status");
        if (status != null && status.equals("1")) {
            bookAuthData = (AuthorBookDetailEntity.BookAuthData) extras.getSerializable("data");
            if (bookAuthData != null) {
                // The record supplies no pen name, so an empty string fills that slot.
                mContractData = new UserContractData("", bookAuthData.getEmail(), bookAuthData.getQQ(), bookAuthData.getMobile(), bookAuthData.getAddress(), bookAuthData.getSpareName(), bookAuthData.getSpareMobile());
            }
            step1Fragment.setUserContractData(mContractData);
            fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step1Fragment).commit();
        } else if (status != null && status.equals("2")) {
            fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step4Fragment).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step1Fragment).commit();
        }

    }

    //跳转到第二步从第一步
    public void toStep2(String penName, String email, String qq, String mobileNumber, String address, String contacts,
                        String contactsMobile) {
        // A new object on every call, so the values from step 1 replace the whole previous set
        // rather than merging with it.
        mContractData = new UserContractData(penName, email, qq, mobileNumber, address, contacts, contactsMobile);
        step2Fragment.setUserContractData(mContractData);
        fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step2Fragment).commit();
    }

    //返回到步骤1
    public void back2Step1() {
        // Hands back the data last built in toStep2, or the prefill, so the form is redisplayed
        // with it.
        step1Fragment.setUserContractData(mContractData);
        fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step1Fragment).commit();
    }

    // 跳到步骤3
    public void toStep3(String pdfUrl, String emailAddress) {
        // Has to run before the commit, because the step 3 view reads these values when it is
        // created.
        step3Fragment.setUrlInfo(pdfUrl, emailAddress);
        fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step3Fragment).commit();

    }

    // 跳到步骤4
    public void toStep4() {
        fragmentManager.beginTransaction().replace(R.id.activity_book_apply_authorize_content, step4Fragment).commit();
    }

    /**
     * Holds the seven contact values in the order the constructor takes them; the constructor is
     * private, so only code inside this activity class creates instances.
     */
    protected class UserContractData {
        String mPenName;
        String mEmail;
        String mQQ;
        String mMobileNumber;
        String mAddress;
        String mContacts;
        String mContactsMobile;

        private UserContractData(String penName, String email, String QQ, String mobileNumber, String address,
                                 String contacts, String contactsMobile) {
            mPenName = penName;
            mEmail = email;
            mQQ = QQ;
            mMobileNumber = mobileNumber;
            mAddress = address;
            mContacts = contacts;
            mContactsMobile = contactsMobile;
        }
    }
}
