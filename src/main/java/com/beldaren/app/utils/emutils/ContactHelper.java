/*
 * Wires the contact list's click events to actions. A tap opens a one-to-one session, an avatar
 * tap opens MineActivity for a user id taken from the account, and a long-press shows a two-item
 * menu. The alias item opens an input dialog whose text is sent to FriendService as the friend's
 * ALIAS field; the delete item asks for confirmation and then calls onRemoveFriend. Each dialog
 * and SDK callback captures the context and account of that one long-press, and results reach the
 * user only as toasts. EaseManager.initUIKit calls init right after NimUIKit.init.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.beldaren.app.R;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.view.NoticeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the contact list callbacks with UIKit. The dialogs are built for each long-press with
 * the context of the screen that was pressed.
 */
public class ContactHelper {

    /**
     * Holds the trimmed alias from the most recent OK tap; each tap overwrites it and uses it only
     * for that tap's update request.
     */
    private static String inputText;
    public static void init() {
        setContactEventListener();
    }

    private static void setContactEventListener() {
        // Each call of init builds a new listener and hands it to UIKit.
        NimUIKitImpl.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                // open session window
                NimUIKit.startP2PSession(context, account);
            }

            @Override
            public void onItemLongClick(final Context context, final String account) {
                // pop dialog
                CustomAlertDialog alertDialog = new CustomAlertDialog(context);
                // First menu item sets an alias; the input dialog below is built only when this
                // item is chosen, not when the menu opens.
                alertDialog.addItem("备注好友", new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        // The dialog is built on each long-press with the context of the screen
                        // that was pressed, so it does not outlive that screen.
                        final InputDialog inputDialog = new InputDialog(context);
                        {
                            inputDialog.setTitle("备注好友名称");
                            inputDialog.setCancelText(R.string.label_input_dialog_cancel);
                            inputDialog.setOkText(R.string.label_input_dialog_ok);
                            // Closes the soft keyboard raised for the input field, then the
                            // dialog; the OK path below ends with the same two steps.
                            inputDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(inputDialog.getInputText().getWindowToken(), 0);
                                    inputDialog.dismiss();
                                }
                            });
                        }
                        inputDialog.getInputText().setHint("请输入备注名称");
                        inputDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed text is sent as it is, so an entry of only spaces
                                // becomes an empty alias rather than being rejected; "  Bob " is
                                // sent as "Bob".
                                inputText = inputDialog.getInputText().getText().toString().trim();
                                // The map can carry several friend fields in one update; only
                                // ALIAS is set here.
                                Map<FriendFieldEnum, Object> map = new HashMap<FriendFieldEnum, Object>();
                                map.put(FriendFieldEnum.ALIAS, inputText);
                                // A failed alias update is reported to the user with a toast.
                                NIMClient.getService(FriendService.class).updateFriendFields(account, map).setCallback(new RequestCallback<Void>() {
                                    // Success shows nothing, so the user sees the alias change
                                    // only in the list itself.
                                    @Override
                                    public void onSuccess(Void param) {
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        Toast.makeText(context, "备注失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        Toast.makeText(context, "备注失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The keyboard is hidden and the dialog dismissed right after the
                                // request is sent, without waiting for its result, so a failure
                                // toast appears after the dialog is gone.
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(inputDialog.getInputText().getWindowToken(), 0);
                                inputDialog.dismiss();
                            }
                        });
                        inputDialog.show();
                    }
                });
                // Second menu item deletes the friend, behind a confirmation dialog.
                alertDialog.addItem("删除好友", new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        // Created and labelled on each long-press with the context of the screen
                        // that was pressed.
                        final NoticeDialog noticeDialog = new NoticeDialog(context);
                        {
                            noticeDialog.getTitleText().setText("提示");
                            noticeDialog.getCancelText().setText("取消");
                            noticeDialog.getOkText().setText("确定");
                            noticeDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noticeDialog.dismiss();
                                }
                            });
                        }
                        noticeDialog.getMsgText().setText("确认删除这名好友吗?");
                        noticeDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation closes first, and only then does the delete
                                // start; its outcome arrives as a toast from onRemoveFriend.
                                noticeDialog.dismiss();
                                onRemoveFriend(context, account);
                            }
                        });
                        noticeDialog.show();
                    }
                });
                alertDialog.show();
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                // Expects the account to contain an underscore and takes the part after the first
                // one as the user id; for "u_42_x" the split gives ["u","42","x"], and userId is
                // "42".
                String[] strings = account.split("_");
                String userId = strings[1];
                // setClass targets MineActivity directly, and the id travels in the "userId"
                // extra.
                Intent in=new Intent();
                in.setClass(context, MineActivity.class);
                in.putExtra("userId", userId);
                context.startActivity(in);
            }
        });
    }


    /**
     * Success, timeout, other failure codes and exceptions each show a toast.
     */
    private static void onRemoveFriend(final Context context, String account) {
        // deleteFriend reports back through the callback, which uses the context captured from the
        // long-press.
        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(context, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                // Both failure paths also close any progress dialog shown through DialogMaker.
                DialogMaker.dismissProgressDialog();
                // A timeout is reported with the network-unavailable text; any other code gets a
                // generic delete-failure message.
                if (code == ResponseCode.RES_ETIMEOUT) {
                    Toast.makeText(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "删除好友失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(context, "删除好友失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
