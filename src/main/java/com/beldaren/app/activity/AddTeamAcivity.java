/*
 * Lets the user apply to join a group, given its name and id as intent extras, with a reason typed
 * in an edit box. Tapping save calls applyJoinTeam on the NIM TeamService and shows a loading
 * dialog, which each callback closes. On success a toast names the joined team; on failure the
 * error code picks the toast text.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

public class AddTeamAcivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddContactActivity";
    private static final int REQUEST_CODE_ADVANCED = 2;
    private View titleBarView; //标题栏区域
    private TextView tv_save; //保存;
    private ImageView btn_back;// 退出
    private TextView groupName;//群名称
    private EditText introductionEditText;//验证消息编辑框

    private LoadingDialog loadingDialog;// 加载中
    private MyToast mToast;//提示信息

    private String teamName;//群名称
    private String teamId;//群ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_team_acivity);
        Intent intent = getIntent();
        // Extras are read before initView because initView puts teamName into the group name view;
        // a missing extra leaves its field null.
        if (intent.hasExtra("TeamName")){
            teamName=intent.getStringExtra("TeamName");
        }
        if (intent.hasExtra("TeamId")){
            teamId=intent.getStringExtra("TeamId");
        }
        initView();
        initListener();
        initData();
    }

    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        groupName = (TextView) findViewById(R.id.edit_group_name);
        groupName.setText(teamName);
        introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        // Click listeners are set here, so the empty initListener adds nothing.
        btn_back.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);

        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: // 退出页面
                finish();

                break;
            case R.id.tv_save: // 保存;
                save();
                break;
        }
    }

    /**
     * 申请加入群组
     */
    public void save() {
        // The dialog is shown before the asynchronous request and closed in every callback, so it
        // stays up until the service answers.
        loadingDialog.show();
        // The reason is sent as typed, without trimming, and may be empty.
        String reason=introductionEditText.getText().toString();
        // 申请加入群
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, reason)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        loadingDialog.dismiss();
                        // The success text is formatted with the name from the returned Team, not
                        // the name passed in the intent.
                        String toast = getString(R.string.team_join_success, team.getName());
                        Toast.makeText(AddTeamAcivity.this, toast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Each failure first closes the dialog; any code not matched below falls
                        // back to the generic team error toast.
                        loadingDialog.dismiss();
                        if (code == 808) {// 申请已发出
                            Toast.makeText(AddTeamAcivity.this, R.string.team_apply_to_join_send_success, Toast.LENGTH_SHORT).show();
                        } else if (code == 809) {// 用户已在群
                            Toast.makeText(AddTeamAcivity.this, R.string.has_exist_in_team, Toast.LENGTH_SHORT).show();
                        } else if (code == 803) {// 群已经解散
                            Toast.makeText(AddTeamAcivity.this, R.string.already_disbanded, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddTeamAcivity.this, R.string.team_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception only closes the dialog and shows no message.
                        loadingDialog.dismiss();
                    }
                });
    }
}
