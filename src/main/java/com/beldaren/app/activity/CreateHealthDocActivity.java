/*
 * Adds one medical-record entry under a health record. The user fills in a title and a
 * description; submit checks both and sends them through the network helper, which replies with a
 * message to mHandler. The handler first closes the loading dialog and then shows a toast for the
 * outcome. It finishes the screen only on success, so a failed save keeps the typed text for
 * another try.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.beans.CustomerMedicalRecordInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 添加病史：为 "Id" 所指的健康档案新建一条电子病历（标题、描述），成功后返回，病史列表在 onResume 中刷新。
 */
public class CreateHealthDocActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;
    private EditText titleET, descriptionET;
    private Button submitBtn;
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    /**
     * The health record id from the "Id" extra, 0 when the extra is absent. It is sent as
     * CustomerHealthyRecordId.
     */
    private int Id;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before the switch, so every reply, including an unlisted
            // code, ends the loading state.
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    mMyToast.setLongMsg(R.string.no_signals);
                    break;
                case MessageCode.MESSAGE_CREATECUSTOMERMEDICALRECORD_SUCCESS://创建成功
                    mMyToast.setLongMsg(R.string.healthdoc_personalinfo_save_success_text);
                    finish();
                    break;
                case MessageCode.MESSAGE_CREATECUSTOMERMEDICALRECORD_FAILURE:
                    // The server's text is shown when msg.obj is non-null and non-empty; otherwise
                    // the generic failure text is used. For example, a null obj shows the
                    // save-failure string rather than the word null.
                    mMyToast.setLongMsg(msg.obj != null && !TextUtils.isEmpty(msg.obj + "")
                            ? msg.obj + "" : getString(R.string.healthdoc_personalinfo_save_failure_text));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_health_doc);
        Id = getIntent().getIntExtra("Id", 0);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarView(findViewById(R.id.title_white_bar)).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.createhealthdoc_title_view);
        titleET = findViewById(R.id.createhealthdoc_edt_title);
        descriptionET = findViewById(R.id.createhealthdoc_edt_description);
        submitBtn = findViewById(R.id.createhealthdoc_btn_submit);
        mLoadingDialog = new LoadingDialog(this);
        mMyToast = new MyToast(this);
    }

    @Override
    protected void initListener() {
        titleView.setLeftImage(R.drawable.btn_back, this);
        titleView.setMiddleText(R.string.create_health_doc_title, this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        String title = titleET.getText().toString().trim();
        String description = descriptionET.getText().toString().trim();
        // Both fields are trimmed first, so a field holding only spaces counts as empty. The first
        // empty field shows its prompt and nothing is sent.
        if (TextUtils.isEmpty(title)) {
            mMyToast.setLongMsg(R.string.aftreatment_directional_inputtitle);
            return;
        }
        if (TextUtils.isEmpty(description)) {
            mMyToast.setLongMsg(R.string.make_appointment_input_ms);
            return;
        }
        // 病历信息类只有读取方法，按服务器字段名组装
        JsonObject json = new JsonObject();
        json.addProperty("Title", title);
        json.addProperty("Description", description);
        json.addProperty("CustomerHealthyRecordId", Id);
        // An empty picture array is sent because this screen adds no images.
        json.add("Pictures", new JsonArray());
        // The dialog is shown only once validation has passed, so each dismiss in the handler
        // follows a show.
        mLoadingDialog.show();
        // Gson maps the JSON properties onto the bean by its serialized field names. A property
        // name that matches no field is dropped silently, so the names here must match the bean.
        BeldaRenNetWorkUtils.createCustomerMedicalRecord(new Gson().fromJson(json, CustomerMedicalRecordInfo.class), mHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
                finish();
                break;
            case R.id.createhealthdoc_btn_submit:
                submit();
                break;
        }
    }
}
