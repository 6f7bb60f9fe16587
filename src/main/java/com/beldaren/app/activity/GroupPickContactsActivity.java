/*
 * Lets the user type member names for a chat group and returns them with RESULT_OK under
 * "newmembers". The back image finishes with no result. The group is looked up from the "groupId"
 * extra only on confirm, and its member list is used to drop names that are already in the group.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.TitleView;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加群成员：输入要加入 "groupId" 群的用户名（逗号或空白分隔），已在群里的不重复添加，
 * 以 RESULT_OK 在 "newmembers" 中返回。
 */
public class GroupPickContactsActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText membersET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pick_contacts);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.grouppick_title_view);
        membersET = findViewById(R.id.grouppick_edt_members);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.group_pick_title, this);
        titleView.setRightText(R.string.confirm_text, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.tv_top_right:
                EMGroup group = EMGroupManager.getInstance().getGroup(getIntent().getStringExtra("groupId"));
                List<String> members = new ArrayList<>();
                // The text splits on runs of ASCII commas, full-width commas and whitespace. For
                // example, "a1, b2，a1  c3" yields a1, b2, a1, c3, and the loop keeps a1, b2 and
                // c3. A leading separator yields an empty first token, which the isEmpty check
                // drops.
                for (String name : membersET.getText().toString().split("[,，\\s]+")) {
                    // When the group is not found, only repeats within the typed text are removed.
                    if (!name.isEmpty() && !members.contains(name) && (group == null || !group.getMembers().contains(name))) {
                        members.add(name);
                    }
                }
                // Input made only of separators returns an empty array, still with RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[0])));
                finish();
                break;
        }
    }
}
