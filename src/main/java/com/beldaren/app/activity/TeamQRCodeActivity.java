/*
 * Reads a team's name, id and join-verification flag from the launching intent and draws them as a
 * QR code in an image view. If the name or id is missing, the screen closes without drawing
 * anything. onCreate calls initView before initData, because initData writes the bitmap into the
 * image view that initView looks up. initListener then sets the title text and makes the back
 * image finish the screen.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.utils.QRCodeUtil;
import com.beldaren.app.view.TitleView;

public class TeamQRCodeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = TeamQRCodeActivity.class.getSimpleName();
    private View titleBarView;
    private TitleView teamTitleView;
    private ImageView teamQRCode;
    private String teamName;
    private String teamId;
    private String needOauth;// 申请加入团队是否需要群主验证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_qrcode);

        initView();
        // This needs teamQRCode to be assigned already, so it must stay after initView.
        initData();
        initListener();
    }


    @Override
    protected void initView() {
        //状态栏
        titleBarView = findViewById(R.id.title_white_bar);
        //状态栏透明和间距处理
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        teamTitleView = (TitleView) findViewById(R.id.teamTitleView);
        teamQRCode = (ImageView) findViewById(R.id.teamQRCode);
    }

    @Override
    protected void initListener() {
        teamTitleView.setMiddleText(mContext.getResources().getString(R.string.group_qrcode_text), this);
        teamTitleView.setLeftImage(R.drawable.btn_back, this);
    }


    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent.hasExtra("TeamName")) {
            teamName = intent.getStringExtra("TeamName");
        }

        if (intent.hasExtra("TeamId")) {
            teamId = intent.getStringExtra("TeamId");
        }

        if (intent.hasExtra("needOauth")) {
            needOauth = intent.getStringExtra("needOauth");
        }

        // A missing extra and an empty string are treated alike: either one for name or id ends
        // the screen before any bitmap is built.
        if (TextUtils.isEmpty(teamName) || TextUtils.isEmpty(teamId)) {
            finish();
        } else {
            // Only the team name is URI-encoded, so spaces or & in it cannot split the query
            // string; id and flag go in as given. For example, id 12 and name "A B" give
            // teamId=12&teamName=A%20B.
            StringBuffer sb = new StringBuffer("YP://applyteam?teamId=" + teamId + "&teamName=" + Uri.encode(teamName) + "&oauth=" + needOauth);
            // The bitmap is square, with each side half the screen width; a 1080 px wide screen
            // gives a 540 by 540 image.
            Bitmap teamQRImage = QRCodeUtil.createQRImage(sb.toString(), (screenWidth / 2), (screenWidth / 2));
            teamQRCode.setImageBitmap(teamQRImage);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image has a case here, so a click on the middle title text does nothing.
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
        }
    }
}
