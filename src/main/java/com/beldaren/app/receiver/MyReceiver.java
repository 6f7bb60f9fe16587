/*
 * Broadcast receiver for JPush intents that logs each one and acts on three kinds. A custom
 * message posts an EventBus event with code 2056 and is turned into a local notification whose tap
 * comes back to this receiver as NOTIFICATION_OPENED. An opened notification reads MessageTypeId,
 * RefertoId and IsCreator from the JSON extra, marks the referenced message read over the network
 * when an id is present, and opens an activity. If the app's package does not have the top task,
 * the main activity gets the values as extras; otherwise the type id picks the screen.
 */
package com.beldaren.app.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 接收推送消息
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Cached on the first onReceive and reused; showNotification fetches its own manager instead.
     */
    private NotificationManager manager = null;
    /**
     * Package passed to setClassName for every activity this receiver starts.
     */
    private String packageName = "com.beldaren.app";
    /**
     * Incremented before each use, so the first notification of this process gets id 1.
     */
    private static int notificationId = 0;
    /**
     * Cast from getApplicationContext on first receipt, so any other Application class would fail
     * here with ClassCastException.
     */
    private BeldaRenApplication application;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (application == null) {
            application = (BeldaRenApplication) context.getApplicationContext();
        }

        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // getExtras returns null when the intent carries none; printBundle and every branch use
        // bundle directly, so each intent handled here needs extras.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Registration only logs the id; nothing is stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {  //消息
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            // Event code 2056 is posted here and again after a notification tap; subscribers
            // recognise it by that number.
            EventBus.getDefault().post(new BaseEventMessage(2056, null));

            // Builds a local notification for the message; tapping it rebroadcasts the same extras
            // to this receiver.
            showNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {  //通知
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {  //打开通知
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // All three helpers parse the same EXTRA JSON and return an empty string when it is
            // missing, malformed or lacks the key.
            String typeId = getMessageTypeId(context, bundle);
            String referoId = getRefertoId(context, bundle);
            String isCreator = getIscreator(context, bundle);
            String messageText = bundle.getString("cn.jpush.android.ALERT", "");
            // Only a non-empty RefertoId triggers the read-mark; a non-numeric id makes parseInt
            // throw NumberFormatException here.
            if(!TextUtils.isEmpty(referoId)){
                //更新消息状态
                List<Integer> messageIds = new ArrayList<>();
                messageIds.add(Integer.parseInt(referoId));
                // Marks the single message as Read with no callback, then posts event 2056.
                BeldaRenNetWorkUtils.markMessageStatus("Read", messageIds, null);
                EventBus.getDefault().post(new BaseEventMessage(2056, null));
            }
            // Navigation happens whether or not the read-mark ran.
            intentActivity(context, typeId, referoId, isCreator, messageText);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 判断app当前是否在栈顶
     *
     * @param mContext
     * @return true在栈顶，false不在
     */
    public boolean isAppOnAtTopTask(Context mContext) {
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the most recent task, and on newer Android versions
        // it is limited to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskInfo = mActivityManager.getRunningTasks(1);
        // Hard-coded package, the same value as the packageName field.
        String mCurrentPackageName = "com.beldaren.app";
        // An empty task list counts as not on top.
        if (taskInfo.size() > 0) {
            String mTopPackageName = taskInfo.get(0).topActivity.getPackageName(); //栈顶应用的包名
            if (mCurrentPackageName.equals(mTopPackageName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取当前栈顶的activity
     *
     * @param context
     * @return
     */
    private String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        // Returns the top activity's component string and gives null for a null list; an empty
        // list would throw IndexOutOfBoundsException.
        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.toString();
        } else
            return null;

    }

    /**
     * Chooses the screen to open for a tapped push. When the app's package is not in the top task,
     * every type goes to MainFragmentActivity with all four values as string extras; otherwise
     * typeId picks the target directly. Both paths add NEW_TASK, which starting an activity from a
     * non-activity context requires, plus SINGLE_TOP.
     */
    private void intentActivity(Context context, String typeId, String referoId, String isCreator, String messageText) {
        boolean isCurrentApp = isAppOnAtTopTask(context);
        Intent mIntent = new Intent();
        if (!isCurrentApp) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.setClassName(packageName, "com.beldaren.app.activity.MainFragmentActivity");
            mIntent.putExtra("typeId", typeId);
            mIntent.putExtra("referoId", referoId);
            mIntent.putExtra("isCreator", isCreator);
            mIntent.putExtra("messageText", messageText);
            context.startActivity(mIntent);
        } else {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A switch on a null String would throw, but the extra helpers never return null, so
            // an unparsed extra arrives as an empty string and falls to default.
            switch (typeId) {
                case "501":
                case "520":
                case "521":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.MessageNoticActivity");
                    context.startActivity(mIntent);
                    break;
                case "502": //工单处理详情
                    // Checks run in order. A message text containing dealwith_new wins over
                    // IsCreator. Otherwise IsCreator "1" or "0" picks the creator or non-creator
                    // detail, and any other value falls back to the notice list.
                    if (messageText.contains(context.getString(R.string.dealwith_new))){
                        mIntent.setClassName(packageName, "com.beldaren.app.activity.DealwithDetailActivity");
                    }else if("1".equals(isCreator)){
                        mIntent.setClassName(packageName, "com.beldaren.app.activity.MyaftreatmentDetailActivity");
                    }else if("0".equals(isCreator)){
                        // For non-creators, a text containing dealwith_daiweizhifu opens the
                        // payment detail instead.
                        if (messageText.contains(context.getString(R.string.dealwith_daiweizhifu))){
                            mIntent.setClassName(packageName, "com.beldaren.app.activity.MySteadPaymentDetailActivity");
                        }else{
                            mIntent.setClassName(packageName, "com.beldaren.app.activity.MydwtreatmentDetailActivity");
                        }
                    }else{
                        mIntent.setClassName(packageName, "com.beldaren.app.activity.MessageNoticActivity");
                    }
                    // This case passes the id as an int under the key "id", 0 when it is empty.
                    mIntent.putExtra("id", TextUtils.isEmpty(referoId) ? 0 : Integer.parseInt(referoId));
                    context.startActivity(mIntent);
                    break;
                case "507":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.DealHistoryActivity");
                    context.startActivity(mIntent);
                    break;
                case "508":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.MyPointsActivity");
                    context.startActivity(mIntent);
                    break;
                case "503":
                case "509":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.PostDetail1Activity");
                    mIntent.putExtra("postId", referoId);
                    context.startActivity(mIntent);
                    break;
                case "504":
                case "510":
                case "527":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.VideoDetailNewActivity");
                    mIntent.putExtra("videoId", referoId);
                    context.startActivity(mIntent);
                    break;
                case "505":
                case "511":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.MedicalRecordDetail1Activity");
                    mIntent.putExtra("caseId", referoId);
                    context.startActivity(mIntent);
                    break;
                // These types are matched but start nothing, so while the app is on top a tap
                // opens no screen.
                case "506":
                case "513":
                case "514":
                case "515":
                case "537":
                case "538":
                case "539":
                    break;
                case "516":
                case "517":
                case "518":
                case "519":
                case "522":
                case "523":
                case "524":
                case "526":
                case "535":
                case "536":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.LiveDetailsActivity");
                    // liveId is an int extra: an empty id becomes 0, and a non-numeric one throws
                    // NumberFormatException.
                    mIntent.putExtra("liveId", TextUtils.isEmpty(referoId) ? 0 : Integer.parseInt(referoId));
                    context.startActivity(mIntent);
                    break;
                case "525":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.StudioStatusNewDetailActivity");
                    // The ternary mixes a String and an int, so the extra is stored as a
                    // Serializable. An empty id gives the String "" and any other id an Integer,
                    // and a reader of this extra gets either type.
                    mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                    context.startActivity(mIntent);
                    break;
                case "534":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.StudioStatusNewWebActivity");
                    mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                    context.startActivity(mIntent);
                    break;
                case "531":
                case "532":
                case "533":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.MyConsultActivity");
                    context.startActivity(mIntent);
                    break;
                case "528":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.OnlineConsultListActivity");
                    // The three consult types share one list screen and differ only in the
                    // ConsultTypeId constant passed.
                    mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
                    context.startActivity(mIntent);
                    break;
                case "529":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.OnlineConsultListActivity");
                    mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_HEALTH);
                    context.startActivity(mIntent);
                    break;
                case "530":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.OnlineConsultListActivity");
                    mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_VIDEO);
                    context.startActivity(mIntent);
                    break;
                case "540":
                case "542":
                case "544":
                case "545": //入诊预约
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.AppointmentDiagnosisDetailsActivity");
                    // Same String-or-Integer Serializable extra as the studio cases; VisitId below
                    // follows the same pattern.
                    mIntent.putExtra("SubscribeId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                    context.startActivity(mIntent);
                    break;
                case "541":
                case "543": //复诊预约
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.AppointmentVisitDetailsActivity");
                    mIntent.putExtra("VisitId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                    context.startActivity(mIntent);
                    break;
                case "546":
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.MemberDetailsActivity");
                    context.startActivity(mIntent);
                    break;
                // Unknown and empty type ids, including unparsable extras, land on the message
                // notice list.
                default:
                    mIntent.setClassName(packageName, "com.beldaren.app.activity.MessageNoticActivity");
                    context.startActivity(mIntent);
                    break;
            }
        }
    }

    /**
     * Builds and posts a local notification for a custom message. The shared counter is bumped
     * first and used both as the notification id and as the PendingIntent request code. Each
     * message therefore gets its own entry and its own tap intent instead of replacing the
     * previous one.
     */
    private void showNotification(Context context, Bundle bundle) {
        String title = context.getString(R.string.app_name);
        // The counter is static, so the count carries across receiver instances but not across
        // process restarts.
        notificationId++;

        Intent intent = new Intent();
        // Explicit intent back to this receiver with the original extras, so a tap arrives as
        // NOTIFICATION_OPENED and takes the same routing as a pushed notification.
        intent.setClass(context, MyReceiver.class);
        intent.putExtras(bundle);
        intent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title)  // 设置通知栏标题
                .setContentText(bundle.getString("cn.jpush.android.MESSAGE"))
                .setContentIntent(PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setTicker("通知") // 通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())    // 通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_DEFAULT)        // 设置该通知优先级
                .setOngoing(false)      // ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.img_app_logo);

        Notification notification = mBuilder.build();
        // Assigning flags overwrites any flags the builder set; FLAG_AUTO_CANCEL removes the
        // notification once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        mNotificationManager.notify(notificationId, notification);
    }

    private PendingIntent getDelIntent(Context ctx, int notiId) {
        // Broadcast for the action string MediaPlayerBroadcastReceiver; FLAG_UPDATE_CURRENT keeps
        // an existing PendingIntent with the same request code and updates its extras.
        Intent intent = new Intent("MediaPlayerBroadcastReceiver");
        return PendingIntent.getBroadcast(ctx, notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void parseExtra(String message) {
        Gson gson = new Gson();
    }

    /**
     * Parses EXTRA into ReceiverExtra with Gson. It returns null when EXTRA is absent or empty,
     * and nothing here catches the JsonSyntaxException that malformed JSON causes.
     */
    private ReceiverExtra getReceiverExtra(Bundle bundle) {
        String str = bundle.getString("cn.jpush.android.EXTRA");
        ReceiverExtra extra = null;
        if (!TextUtils.isEmpty(str)) {
            Log.i(TAG, str);
            Gson gson = new Gson();
            extra = gson.fromJson(str, ReceiverExtra.class);
        }
        return extra;
    }

    /**
     * The notification id is read with getInt because it is stored as an int; every other key uses
     * getString, which yields null for values that are not Strings.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * new JSONObject throws on a null or malformed extra, and the empty catch keeps the default
     * "". optString also yields "" for a missing key, so callers never get null.
     */
    private String getMessageTypeId(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String myValue = "";
        try {
            JSONObject extraJson = new JSONObject(extras);
            myValue = extraJson.optString("MessageTypeId");
        } catch (Exception e) {
        }
        return myValue;
    }

    /**
     * Same parsing as getMessageTypeId, for the RefertoId key.
     */
    private String getRefertoId(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String myValue = "";
        try {
            JSONObject extraJson = new JSONObject(extras);
            myValue = extraJson.optString("RefertoId");
        } catch (Exception e) {
        }
        return myValue;
    }

    /**
     * Same parsing as getMessageTypeId, for the IsCreator key.
     */
    private String getIscreator(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String myValue = "";
        try {
            JSONObject extraJson = new JSONObject(extras);
            myValue = extraJson.optString("IsCreator");
        } catch (Exception e) {
        }
        return myValue;
    }

    public class ReceiverExtra implements Serializable {

        private static final long serialVersionUID = 8301666954551727311L;
        @Expose
        private String id;
        @Expose
        private String content;
        @Expose
        private String status;

        /**
         * @return The id
         */
        public String getId() {
            return id;
        }

        /**
         * @param id The id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * @return The content
         */
        public String getContent() {
            return content;
        }

        /**
         * @param content The content
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * @return The status
         */
        public String getStatus() {
            return status;
        }

        /**
         * @param status The status
         */
        public void setStatus(String status) {
            this.status = status;
        }

    }
}
