/*
 * Hosts a web page in a CustomWebView and bridges it to native screens, a rewarded video ad and
 * image actions. onCreate reads the target URL from the intent, may preload an ad, and then builds
 * the web view. The view's client keeps same-host http(s) links inside it and hands other hosts
 * and downloads to outside activities. Page script calls the AndroidtoJs methods under the name
 * "Android" to open book details, log in, show the ad or read user info, and a completed ad is
 * reported to the server before the page's watchVideoSuccess function is run. Long-pressing an
 * image starts a background QR decode and opens a save menu, which gains a scan entry if the
 * decode finds a code.
 */
package com.soltedex.reader.module;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.zxing.Result;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.NoDoubleClickListener;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.TransformUtils;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.common.model.BaseResponse;
import com.soltedex.reader.module.common.subscriber.SimpleSubscriber;
import com.soltedex.reader.module.rankinglist.ReadWalletActivity;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TTAdManagerHolder;
import com.soltedex.reader.module.rankinglist.toutiaoutil.TToast;
import com.soltedex.reader.module.rankinglist.util.AndroidBug5497Workaround;
import com.soltedex.reader.module.rankinglist.webview.util.QRUtil;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomDialog;
import com.soltedex.reader.module.rankinglist.webview.widget.CustomWebView;
import com.soltedex.reader.module.rankinglist.webview.zxing.DecodeImage;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.widget.StatusBarToolbar;
import com.soltedex.reader.net.HttpClient;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements both CustomWebView callbacks, and initWebView passes this activity into the view's
 * constructor, so image long-presses and clicks from the page arrive here.
 */
public class WebActivity extends KanaBaseActivity implements CustomWebView.LongClickCallBack, CustomWebView.ClickCallBack {

    /**
     * Set by playAdVideo from the page's arguments and sent with the savepower request once the ad
     * video completes, so they describe the most recent playAdVideo call.
     */
    String firstString;
    String bookIdString;
    @BindView(R.id.activity_webView_topView)
    LinearLayout mTopView;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.toolbar)
    StatusBarToolbar toolbar;
    private CustomWebView mCustomWebView;
    /**
     * Replaced in onCreate by the "url" extra; its host decides which links stay inside the web
     * view.
     */
    private String jumpURL = "www.novel.example";
    /**
     * Reloaded with the user's credentials after a successful login, and defaults to jumpURL when
     * no "urlTemp" extra is given.
     */
    private String urlTemp;
    /**
     * Created once in onCreate and reused for every enlarged picture; menu choices cancel it as
     * well.
     */
    private AlertDialog dlgSelect;
    private ArrayAdapter<String> adapter;
    /**
     * Result of the latest decodeImage call, written on a background thread and read by the
     * handler and by the menu's scan entry.
     */
    private boolean isQR;
    private Result qRResult;
    /**
     * URL of the last image clicked or long-pressed, used by the save entry and by the
     * enlarged-picture long-press.
     */
    private String mImgUrl;
    private CustomDialog mCustomDialog;

    private TTAdNative mTTAdNative;
    /**
     * Holds the ad delivered to loadAd's listener; playAdVideo clears it after showing it, so each
     * loaded ad plays once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * From the "isBookDetail" extra; when true an ad is preloaded at start and again after each
     * successful reward.
     */
    private boolean isBookDetail;
    /**
     * Limits the "downloading" toast to one per download run until onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isQR) {
                        adapter.add("识别图中二维码");
                    }
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);
        dlgSelect = new AlertDialog.Builder(this, R.style.ReaderPageTheme).create();
        // getIntent().getExtras() is used without a null check, so the activity must be started
        // with at least one extra.
        jumpURL = getIntent().getExtras().getString("url", "www.novel.example");
        urlTemp = getIntent().getExtras().getString("urlTemp", jumpURL);
        isBookDetail = getIntent().getBooleanExtra("isBookDetail", false);
        //如果是书籍详情页面
        if (isBookDetail) {
            loadAd("REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
        }

        // For the sign-in page, result 1001 is set for the caller and the title keeps its layout
        // visibility; any other page shows the centered title.
        if (jumpURL.contains(MyApp.SignHOST + "user/usersign"))
            setResult(1001);
        else
            toolbarTitleCenterTv.setVisibility(View.VISIBLE);


        initToolbar();
        initWebView();
    }

    /**
     * Installs the bound toolbar as the action bar and makes the back icon finish the activity
     * through NoDoubleClickListener's onNoDoubleClick.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WebActivity.this.finish();
            }
        });


    }


    @Override
    public void onBackPressed() {
        if (mCustomWebView != null && mCustomWebView.canGoBack()) {
            mCustomWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                // Builds, for example, urlTemp?userId=42&userToken=…&system=android&version=7 from
                // the stored user id, token and app version code, then clears history so Back does
                // not lead to earlier pages.
                mCustomWebView.loadUrl(urlTemp + "?userId=" + GlobalMethods.getUserId(this) + "&userToken=" + MyApp.UserToken + "&system=android&version=" + String.valueOf(TDevice.getVersionCode()));
                mCustomWebView.clearHistory();
            }
        }


    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mCustomWebView = new CustomWebView(this, this, this);
        mCustomWebView.setFocusable(true);
        mCustomWebView.setFocusableInTouchMode(true);
        // Prepares the base class's wait view in the same container; onPageStarted and
        // onPageFinished show and close it.
        InitWaitView(mTopView);
        WebSettings webSettings = mCustomWebView.getSettings();

        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置适应Html5的一些方法
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // Use the page's viewport width and start zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mCustomWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles over 15 characters are cut: a 20-character title shows its first 15
                // characters plus "…"; shorter, empty or null titles are set as they come.
                if (!TextUtils.isEmpty(title) && title.length() > 15) {
                    title = title.substring(0, 15) + "…";
                }

                toolbarTitleCenterTv.setText(title);


            }


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d("LGG", "consoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        mCustomWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                //http: 和https: 协议开头的执行正常的流程，外站链接交给浏览器，不带 Android 接口
                if (url.startsWith("http:") || url.startsWith("https:")) {

                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(jumpURL).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }

                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {


                CloseWaitUI();


                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Each page start shows the loading UI, and the matching finish closes it.
                ShowLoadingUI();
                super.onPageStarted(view, url, favicon);

            }
        });
        // Downloads are not handled in the app: the URL goes to a browsable ACTION_VIEW activity.
        mCustomWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //设置一个category
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                //交给浏览器下载
                Uri data = Uri.parse(url);
                intent.setData(data);
                startActivity(intent);
            }
        });
        // webview添加安卓接口
        mCustomWebView.addJavascriptInterface(new AndroidtoJs(), "Android");
        mCustomWebView.loadUrl(jumpURL);

        mTopView.addView(mCustomWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }


    /**
     * Requests one rewarded video for the given placement id and orientation and stores it in
     * mttRewardVideoAd when it arrives; playAdVideo shows it later. Load errors are ignored, so
     * the field stays null and playAdVideo starts another load.
     */
    private void loadAd(String codesId, int orientation) {
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mTTAdNative = mTTAdManager.createAdNative(getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codesId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("付费章节") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID(GlobalMethods.getUserId(this))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // The listener attached to the ad here handles the completion reward; the download
                // listener below handles apps the ad offers.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        //直接付费带看一章
                        HttpClient.getInstanceNew3().savepower(GlobalMethods.getUserId(WebActivity.this), MyApp.UserToken, bookIdString, "3", firstString)
                                .compose(TransformUtils.<BaseResponse>defaultSchedulers())
                                .subscribe(new SimpleSubscriber<BaseResponse>() {

                                               // On completion, the user id, token, bookIdString,
                                               // the constant "3" and firstString go to savepower;
                                               // only a success code shows the server message,
                                               // calls the page's watchVideoSuccess() and, on book
                                               // detail pages, loads the next ad, while any other
                                               // code returns without further action.
                                               @Override
                                               public void onNext(BaseResponse baseResponse) {
                                                   super.onNext(baseResponse);
                                                   if (baseResponse.isCodeOk()) {
                                                       ToastUtil.showShortToast(baseResponse.msg);
                                                   } else {
                                                       return;
                                                   }
                                                   mCustomWebView.loadUrl("javascript:watchVideoSuccess()");

                                                   //如果是书籍详情页面，重新加载激励广告
                                                   if (isBookDetail) {
                                                       loadAd("REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
                                                   }
                                               }

                                               // Failures go only to SimpleSubscriber's handling;
                                               // the page is not told.
                                               @Override
                                               public void onError(Throwable e) {
                                                   super.onError(e);

                                               }
                                           }
                                );

                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onVideoError() {

                    }


                    //跳过视频回调
                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // Reports an app download started from the ad with toasts; mHasShowDownloadActive
                // makes the active toast appear once per run.
                ad.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(getContext(), "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(getContext(), "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(getContext(), "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(getContext(), "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(getContext(), "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });

            }
        });
    }


    /**
     * Page script calls these methods on a WebView background thread rather than the main thread,
     * so anything touching views, such as showing the ad, is moved onto runOnUiThread.
     */
    public class AndroidtoJs {

        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface

        public void clickBookDetail(String ID) {

            // Empty or null ids from the page are ignored.
            if (TextUtils.isEmpty(ID)) {
                return;
            }

            JumpLogic.JumpToBookDetail(WebActivity.this, ID, false);
        }


        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface

        public void showToast(String toast, String toast2) {
            // Joins both arguments with a comma: ("Saved", "ok") shows "Saved,ok".
            ToastUtil.showShortToast(toast + "," + toast2);
        }

        @JavascriptInterface
        public void Login() {
            Intent mIntent = new Intent(WebActivity.this, UserLoginActivity.class);
            // Request code 1002 routes the login result to onActivityResult, which reloads urlTemp
            // with the new credentials.
            startActivityForResult(mIntent, 1002);
        }

        @JavascriptInterface
        public void openBuyVip() {
            //充值vip
            startActivity(ReadWalletActivity.class);
        }

        @JavascriptInterface
        public void playAdVideo(String bookId, String first) {
            bookIdString = bookId;
            firstString = first;
            Log.d("LGG", "bookId=" + bookId + "        first=" + first);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //在获取到广告后展示
                    if (mttRewardVideoAd != null) {
                        //展示广告，并传入广告展示的场景
                        mttRewardVideoAd.showRewardVideoAd(WebActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                        mttRewardVideoAd = null;
                    } else {
                        TToast.show(getContext(), "请先加载广告");
                        loadAd("REWARD_AD_CODE_ID", TTAdConstant.VERTICAL);
                    }

                }
            });


        }

        @JavascriptInterface
        public String getUserInfo() {
            if (AppSP.getInstance(WebActivity.this).getLoginUserEntity() != null) {
                Map<String, String> map = new HashMap<>();
                // 将数据放入集合中
                map.put("userId", GlobalMethods.getUserId(WebActivity.this) + "");
                map.put("avatar", AppSP.getInstance(WebActivity.this).getLoginUserEntity().UserAvatar);
                map.put("nickname", AppSP.getInstance(WebActivity.this).getLoginUserEntity().UserNickname);
                // 把集合中的数据转化成JSONObject对象
                JSONObject jsonObject = new JSONObject(map);
                // 把jsonObject对象转化成字符串
                String s = jsonObject.toString();
                Log.d("LGG", "s=" + s);
                return s;
            } else {
                return "0";
            }
        }

    }


    @Override
    public void onLongClickCallBack(final String imgUrl) {
        mImgUrl = imgUrl;
        new Thread() {

            @Override
            public void run() {

                decodeImage(imgUrl);
                handler.sendEmptyMessage(0);
            }

        }.start();

        showDialog();
    }

    @Override
    public void onClickCallBack(String imgUrl) {
        mImgUrl = imgUrl;


    }


    /**
     * 识别二维码
     *
     * @param imgUrl 图片地址
     * @return 识别结果
     */
    private boolean decodeImage(String imgUrl) {
        // Sets isQR from whether DecodeImage finds a code in the bitmap from QRUtil, keeping the
        // decoded Result in qRResult for the menu's scan entry.
        Bitmap mBitmap = QRUtil.getBitmap(imgUrl);
        qRResult = DecodeImage.handleQRCodeFormBitmap(mBitmap);
        if (qRResult == null) {
            isQR = false;
        } else {
            isQR = true;
        }
        return isQR;
    }


    /**
     * 显示弹出框
     */
    private void showDialog() {
        // A new adapter is made for each menu: the save entry is position 0, and the scan entry,
        // if the handler adds it, is position 1.
        adapter = new ArrayAdapter<String>(this, R.layout.webview_item_dialog);
        adapter.add("保存到手机");
        mCustomDialog = new CustomDialog(this, R.layout.webview_custom_dialog) {

            @Override
            public void initViews() {

                ListView listView = (ListView) findViewById(R.id.lv_dialog);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // Fetches the bitmap off the main thread, then saves it on the
                                // main thread through QRUtil.SavaImage.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        final Bitmap mBitmap = QRUtil.getBitmap(mImgUrl);
                                        WebActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                QRUtil.SavaImage(WebActivity.this, mBitmap);
                                            }
                                        });
                                    }
                                }.start();
                                // Closes the menu and also cancels the enlarged picture, in case
                                // the menu was opened from it.
                                closeDialog();
                                if (dlgSelect != null)
                                    dlgSelect.cancel();
                                break;
                            case 1:
                                closeDialog();
                                if (dlgSelect != null)
                                    dlgSelect.cancel();
                                Intent intent2 = new Intent();
                                intent2.setAction(Intent.ACTION_VIEW);
                                // Opens the decoded text as a URI; when no activity can view it,
                                // the text is shown in a toast instead.
                                Uri contentUrl = Uri.parse(qRResult.toString());
                                intent2.setData(contentUrl);
                                try {
                                    startActivity(intent2);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showShortToast(qRResult.toString());
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });

            }
        };
        mCustomDialog.show();
    }

    /**
     * Shows the image full screen in the reused dlgSelect, with Picasso loading it into a
     * PhotoView; a tap on the picture or around it closes it, and a long-press starts the same
     * decode and menu as onLongClickCallBack.
     */
    private void showBigPicDialog(String imgUrl) {
        // Showing first lets the content set on the window below replace the layout the dialog
        // installs when it is first shown.
        dlgSelect.show();
        dlgSelect.setCanceledOnTouchOutside(false);

        // -1 is MATCH_PARENT, so the window fills both width and height.
        dlgSelect.getWindow().setLayout(-1, -1);
        dlgSelect.getWindow().setWindowAnimations(R.style.channelConditionPopWinAnimation);
        View main = LayoutInflater.from(this).inflate(R.layout.dialog_big_pic, null);
        PhotoView pic_iv = (PhotoView) main.findViewById(R.id.iv_pic);
        Picasso.with(this).load(imgUrl).into(pic_iv);
        dlgSelect.getWindow().setContentView(main);
        pic_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlgSelect.cancel();
            }

        });

        pic_iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new Thread() {

                    @Override
                    public void run() {

                        decodeImage(mImgUrl);
                        handler.sendEmptyMessage(0);
                    }

                }.start();

                showDialog();
                // Returning false leaves the long-press unconsumed.
                return false;
            }
        });


        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlgSelect.cancel();
            }

        });
    }


}
