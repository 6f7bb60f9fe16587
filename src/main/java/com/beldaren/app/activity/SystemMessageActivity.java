package com.beldaren.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知：列出云信系统消息（好友申请、入群申请），打开后全部标为已读。
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private ListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.systemmessage_title_view);
        listView = findViewById(R.id.systemmessage_list);
        listView.setEmptyView(findViewById(R.id.systemmessage_tv_empty));
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.label_moments_contacts_notice, this);
    }

    @Override
    protected void initData() {
        SystemMessageService service = NIMClient.getService(SystemMessageService.class);
        List<String> items = new ArrayList<>();
        for (SystemMessage message : service.querySystemMessagesBlock()) {
            items.add(message.getFromAccount() + "：" + (message.getContent() == null ? "" : message.getContent()));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        service.resetSystemMessageUnreadCount();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_top_left) {
            finish();
        }
    }
}
