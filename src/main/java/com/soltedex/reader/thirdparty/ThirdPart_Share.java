/*
 * Opens the social SDK's share board for five platforms and shares a web link, or a bitmap, to
 * whichever platform the user taps. Each Share overload and bbsShare stores the title,
 * description, image and URL in instance fields. It then builds mShareAction with a board-click
 * callback that creates a second ShareAction for the tapped platform, and opens the board. All
 * shares report to the one CustomShareListener created in the constructor, which shows toasts. On
 * API 21 and above, most variants reach into the board's popup by reflection to set a bottom
 * margin. The callbacks read the fields at tap time, so a later call on the same instance changes
 * what an already open board shares.
 */
package com.soltedex.reader.thirdparty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.base.util.L;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 这里第三方的分享跟登录都用友盟的分享
 */

public class ThirdPart_Share {
    /**
     * Values accepted by getUrl. Any other value, including the unused 4, falls back to the book
     * URL.
     */
    public static final int WEB_TYPE_BOOK = 0;
    public static final int WEB_TYPE_FANFICTION = 1;
    public static final int WEB_TYPE_COMMENT = 2;
    public static final int WEB_TYPE_BOOKLIST = 3;
    public static final int WEB_TYPE_COMIC = 5;

    /**
     * The booklist and comic bases use a fixed host. The other three are built from MyApp.SignHOST
     * when the class initializes.
     */
    private static final String mBookListUrl = "http://www.novelsite.example/www/booklist/detail/";
    private static final String mComicUrl = "http://www.novelsite.example/www/comicbook/bookinfo/";
    private static final String mBookUrl = MyApp.SignHOST + "book/";
    private static final String mTongRenUrl = MyApp.SignHOST + "book/details/";
    private static final String mShuPingUrl = MyApp.SignHOST + "book/commentinfo/";

    public Activity mContext;

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * Written by each Share method and read by its board callback when a platform is tapped.
     */
    private String mTitle, mContent, mImageUrl, mUrl, mWeiboContent;

    public ThirdPart_Share(Activity context) {
        mContext = context;
        configPlatforms();
    }

    /**
     * Example: WEB_TYPE_BOOKLIST with bookID "42" gives the booklist base followed by "42.html".
     * FANFICTION and COMMENT append the id with no extension. A null bookID is concatenated as the
     * text "null".
     */
    public static String getUrl(int dataType, String bookID) {
        switch (dataType) {
            case ThirdPart_Share.WEB_TYPE_BOOK:
                return mBookUrl + bookID + ".html";
            case ThirdPart_Share.WEB_TYPE_FANFICTION:
                return mTongRenUrl + bookID;
            case ThirdPart_Share.WEB_TYPE_COMMENT:
                return mShuPingUrl + bookID;
            case ThirdPart_Share.WEB_TYPE_BOOKLIST:
                return mBookListUrl + bookID + ".html";
            case ThirdPart_Share.WEB_TYPE_COMIC:
                return mComicUrl + bookID + ".html";
            default:
                return mBookUrl + bookID + ".html";
        }

    }


    /**
     * @param dataType         数据类型
     * @param shareTitle       分享标题
     * @param shareContent
     * @param bookId
     * @param shareImageUrl
     * @param weiboFormatTitle
     */
    public void Share(int dataType, String shareTitle, String shareContent, String bookId, String shareImageUrl, String weiboFormatTitle) {
        // Shares a link built by getUrl, with shareImageUrl as the thumbnail. Unlike the other
        // board variants, it applies no bottom margin.
        mTitle = shareTitle;
        mContent = shareContent;
        mImageUrl = shareImageUrl;
        mWeiboContent = weiboFormatTitle;

        mUrl = getUrl(dataType, bookId);

        // setDisplayList fixes the five platforms on the board. The tap callback builds a second
        // ShareAction that targets the tapped platform and carries the UMWeb.
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb(mUrl);
                        web.setTitle(mTitle);
                        web.setDescription(mContent);
                        web.setThumb(new UMImage(mContext, mImageUrl));
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();

                    }
                });
        // Opens the board; nothing is shared until a platform is tapped.
        mShareAction.open();
    }

    /**
     * @param dataType         数据类型
     * @param shareTitle       分享标题
     * @param shareContent
     * @param bookId
     * @param shareImageUrl
     * @param weiboFormatTitle
     */
    public void Share(int dataType, String shareTitle, String shareContent, String bookId, String shareImageUrl, String weiboFormatTitle, final int MarginsBottom) {
        // Like the first variant, but it checks the image URL before sharing, falls back to the
        // launcher icon, and then applies MarginsBottom.
        mTitle = shareTitle;
        mContent = shareContent;
        mImageUrl = shareImageUrl;
        mWeiboContent = weiboFormatTitle;

        mUrl = getUrl(dataType, bookId);

        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, final SHARE_MEDIA platform) {
                        final UMWeb web = new UMWeb(mUrl);
                        web.setTitle(mTitle);
                        web.setDescription(mContent);
                        // isEmpty() throws if the URL is null. checkUrlIsValid makes a network
                        // request on a background thread that can take several seconds before it
                        // times out; the share then starts on the UI thread.
                        final String imageUrl = mImageUrl;
                        final boolean empty = imageUrl.isEmpty();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty URL short-circuits, so no request is made. For example,
                                // "" gives valid = false and the launcher icon is used, and a 404
                                // response also gives false.
                                final boolean valid = !empty && checkUrlIsValid(imageUrl);
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!valid) {
                                            web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));
                                        } else {
                                            web.setThumb(new UMImage(mContext, imageUrl));
                                        }

                                        new ShareAction(mContext).withMedia(web)
                                                .setPlatform(platform)
                                                .setCallback(mShareListener)
                                                .share();
                                    }
                                });
                            }
                        }).start();
                    }
                });
        mShareAction.open();

        // The margin hook runs only on API 21 or higher; below that the board keeps its default
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setShareViewNavBar("mShareBoard", MarginsBottom);
        }
    }

    /**
     * Uses bookId directly as the full share URL, without getUrl, and always uses the launcher
     * icon as the thumbnail. mImageUrl keeps whatever an earlier call set.
     */
    public void Share(String shareTitle, String shareContent, String bookId, String weiboFormatTitle, final int MarginsBottom) {
        mTitle = shareTitle;
        mContent = shareContent;
        mWeiboContent = weiboFormatTitle;
        mUrl = bookId;

        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb(mUrl);
                        web.setTitle(mTitle);
                        web.setDescription(mContent);
                        web.setThumb(new UMImage(mContext, R.drawable.ic_launcher));
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();

                    }
                });
        mShareAction.open();

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setShareViewNavBar("mShareBoard", MarginsBottom);
        }
    }

    /**
     * Takes shareImageUrl as the thumbnail. The image URL comes before bookId in the argument
     * order, and bookId is again used as the full URL.
     */
    public void Share(String shareTitle, String shareContent, String shareImageUrl, String bookId, String weiboFormatTitle, final int MarginsBottom) {
        mTitle = shareTitle;
        mContent = shareContent;
        mImageUrl = shareImageUrl;
        mWeiboContent = weiboFormatTitle;
        mUrl = bookId;

        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        UMWeb web = new UMWeb(mUrl);
                        web.setTitle(mTitle);
                        web.setDescription(mContent);
                        web.setThumb(new UMImage(mContext, mImageUrl));
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();

                    }
                });
        mShareAction.open();

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setShareViewNavBar("mShareBoard", MarginsBottom);
        }
    }

    public void shareBitmap(final Bitmap bitmap, final int MarginsBottom) {
        // Built once and captured by the callback, so every tap on this board shares the same
        // bitmap with a fixed caption. The title, description and URL fields are not used.
        final UMImage image = new UMImage(mContext, bitmap);
        // Applies the SDK's SCALE compression style to the image before it is shared.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(mContext).withText("不可能的世界")
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .withMedia(image)
                                .share();
                    }
                });
        mShareAction.open();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setShareViewNavBar("mShareBoard", MarginsBottom);
        }
    }

    /**
     * 分享版块
     */
    public void bbsShare(String BbsTopicId, String shareTitle, String shareContent, String shareImageUrl, String weiboFormatTitle, final int MarginsBottom) {
        mTitle = shareTitle;
        mContent = shareContent;
        mImageUrl = shareImageUrl;
        mWeiboContent = weiboFormatTitle;
        // Links to a community topic page formed from the fixed topic base plus BbsTopicId and
        // ".html". For example, id "7" ends in "/7.html".
        mUrl = "https://m.novelsite.example/community/topic/" + BbsTopicId + ".html";
        mShareAction = new ShareAction(mContext)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb(mUrl);
                        web.setTitle(mTitle);
                        web.setDescription(mContent);
                        web.setThumb(new UMImage(mContext, mImageUrl));
                        new ShareAction(mContext).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });
        mShareAction.open();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setShareViewNavBar("mShareBoard", MarginsBottom);
        }
    }

    /**
     * Creates the single listener passed as the callback to every share started from this
     * instance.
     */
    private void configPlatforms() {
        mShareListener = new CustomShareListener();
    }

    /**
     * Static nested class, so it holds no reference to the outer instance or its Activity. It
     * reports only through ToastUtil and the log.
     */
    private static class CustomShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matched by the enum's name string, and it gets its own "saved to favorites" toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showShortToast(platform + " 收藏成功啦");
            } else {
                // Platforms in this list get no success toast. The five on the board (WEIXIN,
                // WEIXIN_CIRCLE, SINA, QQ, QZONE) are not in it, so they do get one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    ToastUtil.showShortToast(platform + " 分享成功啦");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion list as onResult. Excluded platforms get neither the toast nor the
            // log line.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastUtil.showShortToast(platform + " 分享失败啦");
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The cancel toast is shown for every platform, with no exclusions.
            ToastUtil.showShortToast(platform + " 分享取消了");
        }
    }

    /**
     * Reads the private field named fieldname from the ShareAction by reflection, so it must run
     * after open() has set up the board. The margin change is posted to the popup's content view,
     * so it runs later from the view's message queue rather than inside this call.
     */
    private void setShareViewNavBar(final String fieldname, final int MarginsBottom) {
        try {
            Field field = mShareAction.getClass().getDeclaredField(fieldname);
            field.setAccessible(true);
            Object object = field.get(mShareAction);
            // A missing field throws NoSuchFieldException, which is caught below. A null value or
            // a value that is not a PopupWindow changes nothing.
            if (object == null)
                return;
            if (object instanceof PopupWindow) {
                final PopupWindow view = (PopupWindow) object;
                L.e(view.getContentView().getWidth() + "," + view.getContentView().getHeight());
                view.getContentView().post(new Runnable() {
                    @Override
                    public void run() {
                        // The cast assumes the content view's parent is a FrameLayout. A
                        // ClassCastException here would be thrown inside the posted Runnable,
                        // outside the catch below.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getContentView().getLayoutParams();
                        // Replaces all four margins, so left, top and right become 0 whatever they
                        // were before.
                        layoutParams.setMargins(0, 0, 0, MarginsBottom);
                        view.getContentView().setLayoutParams(layoutParams);
                        L.e(view.getContentView().getWidth() + "," + view.getContentView().getHeight());
                    }
                });

            }

        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on the network, which is why the validating Share variant calls it from a worker
     * thread. Codes 100 to 399 give true, for example 200, or a 302 whose redirect is followed. A
     * 404 or 500, a malformed URL, a timeout or any other exception gives false. The connection is
     * disconnected in finally whenever it was opened.
     */
    private boolean checkUrlIsValid(String url) {
        HttpURLConnection conn = null;
        try {
            URL url2 = new URL(url);
            conn = (HttpURLConnection) url2.openConnection();
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            // Connect and read each have their own 2000 ms limit, so one check can block for about
            // four seconds.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            try {
                conn.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            int reponseCode = conn.getResponseCode();
            boolean flag;
            if (reponseCode >= 100 && reponseCode < 400) {
                flag = true;
            } else {
                flag = false;
            }

            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

}
