package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.activity.SystemMessageActivity;
import com.beldaren.app.activity.TeamListActivity;
import com.beldaren.app.utils.emutils.reminder.ReminderItem;
import com.beldaren.app.utils.emutils.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sidebar entries. VERIFY and TEAM are singletons, and handle and refresh tell them apart by
 * reference, so no other instances should be created.
 */
public class FuncItem extends AbsContactItem {
    static final FuncItem VERIFY = new FuncItem();   // 验证提醒
    static final FuncItem TEAM = new FuncItem();  // 群聊

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String belongsGroup() {
        return null;
    }

    /**
     * Returns a new list each call, with VERIFY always before TEAM.
     */
    public static List<AbsContactItem> provide() {
        List<AbsContactItem> items = new ArrayList<>();

        items.add(VERIFY);
        items.add(TEAM);
        return items;
    }

    /**
     * Any other item is ignored.
     */
    public static void handle(Context context, AbsContactItem item) {
        if (item == VERIFY) {
            SystemMessageActivity.start(context);
        } else if (item == TEAM) {
            TeamListActivity.start(context, 131074);
        }
    }

    public static final class FuncViewHolder extends AbsContactViewHolder<FuncItem> {
        private ImageView image;
        private TextView funcName;
        private TextView unreadNum; //未读

        @Override
        public View inflate(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.func_contacts_item, null);

            image = (ImageView) view.findViewById(R.id.img_head);
            funcName = (TextView) view.findViewById(R.id.tv_func_name);
            unreadNum = (TextView) view.findViewById(R.id.tab_new_msg_label); //未读


            return view;
        }

        @Override
        public void refresh(ContactDataAdapter contactDataAdapter, int position, FuncItem item) {
            if (item == VERIFY) {
                funcName.setText(R.string.label_moments_contacts_notice);
                image.setImageResource(R.drawable.img_default_avatar_newfriend);
                image.setScaleType(ImageView.ScaleType.FIT_XY);

                int sysMsgUnreadCount = SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount(); //获取系统通知未读的数量，
                updateUnreadNum(sysMsgUnreadCount); //更新系统通知的未读数量

                // Only reminder id 1 updates the badge; other ids are ignored.
                ReminderManager.getInstance().registerUnreadNumChangedCallback(new ReminderManager.UnreadNumChangedCallback() { //未读消息监听，
                    @Override
                    public void onUnreadNumChanged(ReminderItem item) {

                        if (item.getId() == 1) {    //只处理申请与通知的未读消息
                            updateUnreadNum(item.getUnread());
                        }

                    }
                });

            } else if (item == TEAM) {
                funcName.setText(R.string.label_moments_contacts_group);
                image.setImageResource(R.drawable.img_default_avatar_group);
            }


            // Only VERIFY can show a badge; every other item has it hidden here.
            if (item != VERIFY) {  //隐藏未读消息
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                unreadNum.setVisibility(View.GONE);
            }

        }

        /**
         * 设置未读的数量
         */
        private void updateUnreadNum(int unreadNum) {
            String funcNameString =  funcName.getText().toString();

            if(unreadNum>0 && funcNameString.equals("\u7533\u8bf7\u4e0e\u901a\u77e5")){
                this.unreadNum.setVisibility(View.VISIBLE);
                this.unreadNum.setText(unreadNum+"");
            }else{
                this.unreadNum.setVisibility(View.GONE);
            }
        }
    }

}
