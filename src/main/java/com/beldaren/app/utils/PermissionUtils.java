/*
 * Works out which runtime permissions the app still lacks, and offers a dialog that sends the user
 * to the app's system settings page. Each request method only checks: it builds a fixed permission
 * set for one feature and hands it to getNeedPermissions. That method returns the permissions not
 * yet granted, or null when none are missing, so callers must handle null. showPermissionDialog
 * stands apart: it fills a NoticeDialog from string resources and, on OK, opens this package's app
 * details screen.
 */
package com.beldaren.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.View;

import com.beldaren.app.R;
import com.beldaren.app.view.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 提示用户打开设置页面，让用户手动将App要求的权限打开
     *
     * @param mContext
     */
    public static void showPermissionDialog(final Context mContext) {

        final NoticeDialog permissionDialog = new NoticeDialog(mContext);
        // Left-aligns the message text and centres it vertically in its view.
        permissionDialog.getMsgText().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        permissionDialog.getTitleText().setText(mContext.getString(R.string.tips_open_permission_setting_title));
        permissionDialog.getMsgText().setText(mContext.getString(R.string.tips_open_permission_setting_msg));
        permissionDialog.getOkText().setText(mContext.getString(R.string.tips_open_permission_setting_ok));
        permissionDialog.getCancelText().setText(mContext.getString(R.string.tips_open_permission_setting_cancel));
        permissionDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves permission state unchanged.
                permissionDialog.dismiss();
            }
        });
        permissionDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the settings screen starts, so it is gone when
                // the user comes back.
                permissionDialog.dismiss();

                Intent intent = new Intent();
                // This action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
                // The package: URI built from this app's package name picks which app's details
                // page opens.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });

        permissionDialog.show();
    }

    /**
     * 请求所有权限
     *
     * @param mContext
     */
    public static String[] requestAllNeedPermission(Context mContext) {

        // Ten permissions covering every one that the narrower request methods below use:
        // contacts, phone, camera, location, storage and microphone.
        String[] permissionList = new String[]{

                Manifest.permission.GET_ACCOUNTS, //通讯录联系人数据
                Manifest.permission.WRITE_CONTACTS, //通讯录联系人数据
                Manifest.permission.READ_PHONE_STATE,//读取手机状态
                Manifest.permission.CALL_PHONE,//打电话
                Manifest.permission.CAMERA,//相机
                Manifest.permission.ACCESS_FINE_LOCATION,//定位
                Manifest.permission.ACCESS_COARSE_LOCATION,//定位
                Manifest.permission.READ_EXTERNAL_STORAGE,//读写手机存储
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写手机存储
                Manifest.permission.RECORD_AUDIO//录音
        };

        // Null here means all ten are already granted.
        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 打电话 权限
     *
     * @param mContext
     */
    public static String[] requestCallPhonePermission(Context mContext) {

        // Phone state and call permissions. The result may hold one, both or be null.
        String[] permissionList = new String[]{
                Manifest.permission.READ_PHONE_STATE,//读取手机状态
                Manifest.permission.CALL_PHONE//打电话
        };

        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 读写手机存储 权限
     *
     * @param mContext
     */
    public static String[] requestStoragePermission(Context mContext) {

        // Read and write storage are checked separately, so either one alone may come back as
        // missing.
        String[] permissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,//读写手机存储
                Manifest.permission.WRITE_EXTERNAL_STORAGE//读写手机存储
        };

        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 读取通讯录联系人 权限
     *
     * @param mContext
     */
    public static String[] requestGetAccountsPermission(Context mContext) {

        // Contacts are covered here by GET_ACCOUNTS together with WRITE_CONTACTS.
        String[] permissionList = new String[]{
                Manifest.permission.GET_ACCOUNTS, //通讯录联系人数据
                Manifest.permission.WRITE_CONTACTS, //通讯录联系人数据
        };

        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 定位 权限
     *
     * @param mContext
     */
    public static String[] requestLocationPermission(Context mContext) {

        // Fine and coarse location are checked separately, so the result may list only one of
        // them.
        String[] permissionList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,//定位
                Manifest.permission.ACCESS_COARSE_LOCATION,//定位
        };

        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 录音 权限
     *
     * @param mContext
     */
    public static String[] requestRecordPermission(Context mContext) {

        // The result is either a one-element array holding RECORD_AUDIO or null.
        String[] permissionList = new String[]{

                Manifest.permission.RECORD_AUDIO//录音
        };

        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 相机 权限
     *
     * @param mContext
     */
    public static String[] requestCameraPermission(Context mContext) {

        // The result is either a one-element array holding CAMERA or null.
        String[] permissionList = new String[]{
                Manifest.permission.CAMERA,//相机
        };

        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 直播相关 权限
     *
     * @param mContext
     */
    public static String[] requestLivePermission(Context mContext) {

        // Live streaming checks both microphone and camera together.
        String[] permissionList = new String[]{
                Manifest.permission.RECORD_AUDIO,//麦克风，录音
                Manifest.permission.CAMERA//相机
        };
        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /**
     * 请求 聊天相关 权限
     *
     * @param mContext
     */
    public static String[] requestChatPermission(Context mContext) {

        // Chat combines the audio, camera, storage and location checks, six permissions in all.
        String[] permissionList = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,//相机
                Manifest.permission.READ_EXTERNAL_STORAGE,//读写手机存储
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//读写手机存储
                Manifest.permission.ACCESS_FINE_LOCATION,//定位 位置
                Manifest.permission.ACCESS_COARSE_LOCATION //定位 位置
        };
        String[] needPermissions = getNeedPermissions(mContext, permissionList);

        return needPermissions;
    }

    /***
     * 获取需要申请的权限
     *
     * @param mContext
     * @param permissionList
     * @return
     */
    public static String[] getNeedPermissions(Context mContext, String[] permissionList) {

        List<String> permissions = new ArrayList<>();

        for (String permission : permissionList) {
            int permissionState;
            // From API 23, permissions are granted at run time, so the ContextCompat check
            // reflects the user's current choice. Below 23, the support library's
            // PermissionChecker is used instead.
            if (Build.VERSION.SDK_INT >= 23) {
                permissionState = ContextCompat.checkSelfPermission(mContext, permission);//checks app permissions when run in Android 6.0 or higher
            } else {
                permissionState = PermissionChecker.checkSelfPermission(mContext, permission);
            }

            // Any result other than PERMISSION_GRANTED counts as missing. Entries keep their input
            // order.
            if (permissionState != PackageManager.PERMISSION_GRANTED) {//未授权
                permissions.add(permission);
            }
        }

        // Returns null, not an empty array, when nothing is missing. For example, if only CAMERA
        // is denied from the chat list, the result is a one-element array holding CAMERA.
        return permissions.isEmpty() ? null : permissions.toArray(new String[permissions.size()]);
    }
}
