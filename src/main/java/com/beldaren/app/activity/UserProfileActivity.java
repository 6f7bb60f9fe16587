/*
 * Shows the profile of one chat contact whose username arrives as the "username" intent extra.
 * initData drops the name's first character to get the server id, shows the loading dialog and
 * asks BeldaRenNetWorkUtils.getContactList for that id. Both Volley callbacks only post a message
 * to mHandler, which parses the reply, replaces the stored contact in EMStorageManager, fills the
 * name fields and avatar, and closes the dialog. onCreate must run initView before initData,
 * because the request path uses the dialog, toast and image loader created there.
 */
package com.beldaren.app.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.db.EMStorageManager;
import com.beldaren.app.request.GsonUtils;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.emutils.ContactListResultBean;
import com.beldaren.app.utils.emutils.EaseCommonUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情界面
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;
    private CircleImageView headAvatar;
    private TextView tvUsername;
    private TextView tvNickName;
    /**
     * Used only for the avatar request made in mHandler.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LoadingDialog loadingDialog;
    private MyToast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_user_profile);
        // Order matters: initData calls loadingDialog.show() and mToast, which initView creates,
        // so views and helpers must exist before the request starts.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        headAvatar = (CircleImageView) findViewById(R.id.user_head_avatar);
        tvUsername = (TextView) findViewById(R.id.user_username);
        tvNickName = (TextView) findViewById(R.id.user_nickname);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText("请稍后...");
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    @Override
    protected void initListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the extra the screen shows a not-found toast and closes at once; no request is
        // sent and the dialog is never shown.
        String username = getIntent().getStringExtra("username");
        if (username != null) {
            List<String> userIds = new ArrayList<String>();
            // substring(1) drops the leading character, so "u42" becomes the id "42"; the handler
            // later rebuilds the stored name as "u" plus the returned id. The extra must hold at
            // least one character, or substring throws.
            userIds.add(username.substring(1));
            loadingDialog.show();
            BeldaRenNetWorkUtils.getContactList(userIds, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A null body is treated like a network error, so the handler still gets a
                    // message and the dialog is still closed.
                    if (response != null) {
                        Message msg = new Message();
                        msg.what = 100000001;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(100000002);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mHandler.sendEmptyMessage(100000002);
                }
            });
        } else {
            mToast.setLongMsg(R.string.user_does_not_exist);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Created with the activity, so it handles messages on that thread's looper and views are
     * updated there rather than inside the Volley callbacks.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100000001:
                    String response = (String)msg.obj;
                    // Only the first entry of the result list is used; an empty or null list
                    // leaves the fields as laid out and only closes the dialog.
                    ContactListResultBean result = GsonUtils.json2Result(response, ContactListResultBean.class);
                    List<ContactListResultBean.EaseContactBean> users = result.getData();
                    if (users != null && users.size() > 0) {
                        EaseUser user = new EaseUser();
                        user.setUsername("u"+users.get(0).getId());
                        user.setRealName(users.get(0).getRealName());
                        user.setNickName(users.get(0).getNickname());
                        user.setAvatarUrl(users.get(0).getAvatarUrl());
                        EaseCommonUtils.setUserInitialLetter(user);
                        // Deleting by the rebuilt name first means the saved record is replaced
                        // with the fresh server fields.
                        EMStorageManager.getInstance().deleteContact(user.getUsername());
                        EMStorageManager.getInstance().saveContact(user);
                        tvUsername.setText(user.getRealName());
                        tvNickName.setText(user.getNickName());
                        if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                            // The default avatar shows while loading and stays if loading fails or
                            // is cancelled; only a completed load replaces it with the bitmap.
                            imageLoader.displayImage(user.getAvatarUrl(), headAvatar, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    headAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_default_avatar_user));
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    headAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_default_avatar_user));
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    headAvatar.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    headAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_default_avatar_user));
                                }
                            });
                        } else {
                            // No URL means no image request; the default avatar is set directly.
                            headAvatar.setImageDrawable(getResources().getDrawable(R.drawable.img_default_avatar_user));
                        }
                    }
                    break;
                case 100000002:
                    // Reached both for Volley errors and for null bodies from initData.
                    mToast.setLongMsg(R.string.label_network_error);
                    break;
            }
            // This runs for every message and closes the dialog.
            loadingDialog.dismiss();
        }
    };
}
