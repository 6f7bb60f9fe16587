/*
 * Shows whether the logged-in user is certified and, when not, offers a button that opens the
 * first doctor-certification screen. The views are bound once in onCreateView. The status text and
 * button visibility are set in onResume, from the login info held by StorageManager.
 */
package com.beldaren.app.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.activity.CertificationToDoctor1Activity;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.db.StorageManager;

/**
 * 认证页：显示当前用户的认证状态，未认证时可去医生认证
 */
public class CertificationFragment extends Fragment implements View.OnClickListener {

    private TextView statusTV;
    private Button goBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_certification_layout, container, false);
        statusTV = (TextView) v.findViewById(R.id.certification_tv_status);
        goBtn = (Button) v.findViewById(R.id.certification_btn_go);
        goBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 认证可能在医生认证页完成，所以每次回到本页都重新读取
        LoginInfo loginInfo = StorageManager.getInstance(getActivity()).getUserLoginInfo();
        // A missing login record counts as not certified, so the button is shown.
        boolean certified = loginInfo != null && loginInfo.isIsAuthentication();
        statusTV.setText(certified ? R.string.certificate_Verified : R.string.certification_not_certified_text);
        // Hidden for certified users, so the screen leads to certification only while it is still
        // needed.
        goBtn.setVisibility(certified ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // goBtn is the only view registered with this listener, so every click opens the
        // certification flow.
        startActivity(new Intent(getActivity(), CertificationToDoctor1Activity.class));
    }
}
