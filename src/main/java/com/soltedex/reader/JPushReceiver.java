/*
 * Handles JPush broadcasts in three ways. A delivered notification may be cleared at once
 * depending on its type and the user's state. An opened notification starts the matching screen. A
 * custom message becomes the app's own notification when notifications are enabled. Each path
 * reads a one-digit type from the JSON extras through parseNotificationType, which also stores
 * targetUserId. The context and alertContent fields are set in onReceive and read later by
 * showNotification, so onReceive must run first. Chat types fetch the contact list over HTTP and
 * finish in contactHandler, which either posts a notification or opens the chat.
 */
package com.soltedex.reader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.soltedex.reader.common.ApiUrls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.ToastUtil;
import com.soltedex.reader.common.util.UserManager;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.person.Personal_chat_activity;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.soltedex.reader.module.person.model.response.Personal_Contacts_Response;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.HttpClient;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver
{
    /**
     * Set on each onReceive; read by showNotification, openNotificationTarget and contactHandler.
     */
    private Context context;
    private String alertContent;
    private UserManager userManager;
    /**
     * Written by parseNotificationType; an absent key gives an empty string.
     */
    private String targetUserId;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        this.context = context;
        // Holds the JSON extras string that parseNotificationType reads for type and targetUserId.
        String type = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            alertContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            userManager = UserManager.getInstance(context);
            int notifyType = 0;

            String notification = parseNotificationType(type);
            // matches() applies to the whole string, so only a single digit passes: "3" gives 3,
            // while "12", "" or "a" leave notifyType at 0.
            Pattern typeValidator = Pattern.compile("^[0-9]");
            if (notification != null && typeValidator.matcher(notification).matches())
            {
                notifyType = Integer.parseInt(notification);
            }

            if (userManager.getUserEntity() == null && notifyType == 1)
            {// 未登录时清除类型为1的通知
                int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                JPushInterface.clearNotificationById(this.context, notifyId);
                return;
            }
            if (notifyType == 3)
            {// 如果最后一次阅读距今不足5天，清除该通知
                // Five days is 1000*60*60*24*5 = 432,000,000 ms, within int range; a last read two
                // days ago is below it, so the notification is cleared.
                if (System.currentTimeMillis() - userManager.getLastReadTime() < 1000 * 60 * 60 * 24 * 5)
                {
                    int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    JPushInterface.clearNotificationById(this.context, notifyId);
                    return;
                }
            }
        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            openNotificationTarget(parseNotificationType(type));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            alertContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            userManager = UserManager.getInstance(context);
            // Custom messages produce no system notification, so one is built here, only when the
            // user allows notifications.
            if (userManager.isNotifyEnabled()) {
                dispatchNotification(context, parseNotificationType(type));
            }
        }
    }

    public void dispatchNotification(Context context, String type)
    {
        int notifyType = 0;

        Pattern typeValidator = Pattern.compile("^[0-9]");
        if (type != null && typeValidator.matcher(type).matches())
        {
            notifyType = Integer.parseInt(type);
        }
        // Types 1 to 3 pass their own number as tab and notification id. Type 4 needs a logged-in
        // user and otherwise opens the login screen. Any other value, including unparsed ones,
        // uses id 0.
        switch (notifyType)
        {
            case 1:
                showNotification(MainActivity.class,1,null);
                break;
            case 2:
                showNotification(MainActivity.class,2,null);
                break;
            case 3:
                showNotification(MainActivity.class,3,null);
                break;
            case 4: // 聊天
                if (UserManager.getInstance(
                        this.context).getUserEntity() != null)
                {
                    fetchContactAndOpenChat(context, 1);
                }
                else
                {
                    JumpLogic.JumpToLoginActivity(this.context);
                }
                break;
            default:
                showNotification(MainActivity.class,0,null);
                break;
        }
    }

    /**
     * 解析推送附加字段中的type，并记录targetUserId。
     */
    public String parseNotificationType(String message)
    {
        // Returns null for a null message or malformed JSON, and an empty string when the type key
        // is missing, which the digit check turns into 0.
        String type = null;

        if (message != null)
        {
            try
            {

                JSONObject json = new JSONObject(message);
                type = json.optString("type");
                // Overwritten on every successful parse, so fetchContactAndOpenChat uses the
                // latest broadcast's value.
                targetUserId = json.optString("targetUserId");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return type;
    }

    public void showNotification( Class activityTarget ,int tabPossition,  Personal_ContactList_Entity chatEntity)
    {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        intent.setClass(context, activityTarget);
        if (chatEntity != null)
        {
            intent.putExtra("PERSONAL_CHAT_ENTITY", chatEntity);
        }
        else
        {
            // Without a chat entity the tab follows the type: 1 opens the book shelf, 2 the book
            // list, and any other value the long-book tab.
            switch (tabPossition) {
                case 1:
                    intent.putExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, MainActivity.TAB_INDEX_BOOK_SHELF);
                    break;
                case 2:
                    intent.putExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, MainActivity.TAB_INDEX_BOOK_LIST);
                    break;

                default:
                    intent.putExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, MainActivity.TAB_INDEX_LONG_BOOK);
                    break;
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // tabPossition is both the request code and, below, the notification id. A newer
        // notification of the same type therefore replaces the older one, and FLAG_UPDATE_CURRENT
        // refreshes its extras.
        PendingIntent pi = PendingIntent.getActivity(context, tabPossition, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Android O and later need a channel; creating the same "push" id on every call is
            // allowed.
            manager.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, "push")
                .setSmallIcon(R.drawable.ic_launcher)// 通知的图标
                .setTicker(alertContent)// 通知的内容
                .setWhen(System.currentTimeMillis())// 通知产生的时间
                .setContentTitle("书香阅读").setContentText(alertContent).setContentIntent(pi)
                .setNumber(1)
                .setAutoCancel(true) // 通知被点击后自动删除
                .build();
        manager.notify(tabPossition, notification);
    }

    public void fetchContactAndOpenChat(final Context context, final int messageType)
    {
        RequestParams params = new RequestParams(HttpRequest.HttpMethod.GET);

        // Requires a logged-in user, since UserId is read directly; both callers check
        // getUserEntity first.
        params.addQueryStringParameter("userId", UserManager.getInstance(context)
                .getUserEntity().UserId);

        params.addQueryStringParameter("page", "1");
        String targetId = targetUserId == null ? "" : targetUserId;
        // A null targetUserId is sent as an empty value.
        params.addQueryStringParameter("targetUserId", targetId);

        HttpClient.getInstance().request(ApiUrls.PERSONAL_CONTACTS,
                Personal_Contacts_Response.class, params, new HttpClient.HttpCallback<Personal_Contacts_Response>() {
                    @Override
                    public void onStart()
                    {
                    }

                    @Override
                    public void onFailure(NetState netState)
                    {
                        ToastUtil.showShortToast("网络连接异常或超时，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(Personal_Contacts_Response response)
                    {
                        if(response == null){
                            ToastUtil.showShortToast("网络连接异常或超时，请稍后再试！");
                            return;
                        }

                        if(response.isCodeOk()){
                            if(response.data == null || response.data.size()<=0){
                                ToastUtil.showShortToast("没有更多了~");
                                return;
                            }
                            Message msg = new Message();
                            msg.what = messageType;
                            // Only the first contact on page 1 is used; messageType tells
                            // contactHandler whether to notify or open the chat.
                            msg.obj = response.data.get(0);
                            contactHandler.sendMessage(msg);

                        }else{
                            ToastUtil.showShortToast(response.msg);
                        }
                    }
                });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the receiver.
     */
    private Handler contactHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                Personal_ContactList_Entity user = (Personal_ContactList_Entity) msg.obj;
                // Chat alerts use id and request code 4, so a newer one replaces the previous one.
                showNotification(Personal_chat_activity.class,4,user);

            }
            else if (msg.what == 2)
            {
                Personal_ContactList_Entity user = (Personal_ContactList_Entity) msg.obj;
                Intent
                intent = new Intent(context, Personal_chat_activity.class);
                intent.putExtra("PERSONAL_CHAT_ENTITY", user);
                // FLAG_ACTIVITY_NEW_TASK is required because context here is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        }
    };

    public void openNotificationTarget(String type)
    {
        // A null type does nothing; type 3 or any unparsed type falls to the long-book tab below.
        if (type == null)
        {
            return;
        }
        int notifyType = 0;
        Pattern typeValidator = Pattern.compile("^[0-9]");
        if (type != null && typeValidator.matcher(type).matches())
        {
            notifyType = Integer.parseInt(type);
        }

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (notifyType)
        {
            case 1:
                intent.setClass(context, MainActivity.class);
                intent.putExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, MainActivity.TAB_INDEX_BOOK_SHELF);
                break;
            case 2:
                intent.setClass(context, MainActivity.class);
                intent.putExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, MainActivity.TAB_INDEX_BOOK_LIST);
                break;
            case 4: // 聊天
                if (UserManager.getInstance(
                        context).getUserEntity() != null)
                {
                    fetchContactAndOpenChat(context, 2);
                }
                else
                {
                    JumpLogic.JumpToLoginActivity(context);
                }
                // Returns instead of breaking because the chat screen opens later through
                // contactHandler, and this intent has no target class set.
                return;

            default:
                intent.setClass(context, MainActivity.class);
                intent.putExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, MainActivity.TAB_INDEX_LONG_BOOK);
                break;
        }

        context.startActivity(intent);
    }
}
