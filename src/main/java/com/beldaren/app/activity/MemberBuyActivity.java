/*
 * Lets the user page through membership tiers, see the selected tier's price and welfare items,
 * and buy it. initData sets up three lists whose adapters share field lists, then requests the
 * tiers; each shown network call passes mHandler, which closes the loading dialog and dispatches
 * on msg.what. Scrolling the pager makes the first visible item current and refreshes the
 * indicator dots, price labels and welfare items from it. Buying creates an order, startPay opens
 * PayActivity for a result, and onActivityResult asks for the payment status; a paid result
 * reloads the tiers and posts event 2058 on the EventBus.
 */
package com.beldaren.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.MemberBuyAdapter;
import com.beldaren.app.adapter.MemberIndicatorAdapter;
import com.beldaren.app.adapter.MemberWelfareAdapter;
import com.beldaren.app.beans.BuyMemberResultInfo;
import com.beldaren.app.beans.MemberListInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:会员购买页
 */

public class MemberBuyActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarView;
    private ImageView back;
    private TextView titleName;
    private RecyclerViewPager memberList;
    private RecyclerView indicatorList;
    private RecyclerView welfareList;
    private RelativeLayout buyMember;
    private TextView memberTitle;
    private TextView discountPrice;
    private TextView memberPrice;
    private View foregroundColor;
    private MyToast mToast;
    private LoadingDialog mLoadingDialog;

    /**
     * The same list instance given to MemberBuyAdapter; setMemberInfo refills it in place and then
     * calls notifyDataSetChanged.
     */
    private MemberBuyAdapter memberBuyAdapter;
    private List<MemberListInfo> memberListInfos;
    /**
     * The tier shown at the current pager position; it stays null until the first list arrives,
     * which onClick checks before buying.
     */
    private MemberListInfo currentMemberInfo;

    private MemberIndicatorAdapter indicatorAdapter;
    /**
     * One flag per tier, with true only at the current position; rebuilt by setMemberInfo and
     * updated by updateIndicatorInfo.
     */
    private List<Boolean> indicatorDatas;

    private MemberWelfareAdapter adapter;
    /**
     * Welfare lines of the current tier, shared with MemberWelfareAdapter and refilled by
     * updateMemberInfo.
     */
    private List<String> datas;

    /**
     * Matched in onActivityResult to recognize the result coming back from PayActivity.
     */
    private static final int REQUEST_CODE_PAY = 1287639;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Each reply dismisses the loading dialog first; every shown request shows it before
        // sending, so the two stay paired.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    mToast.setLongMsg(R.string.no_signals);
                    break;
                case MessageCode.MESSAGE_BUY_MEMBER_SUCCESS:
                    // Order-creation reply; a null payload is handled like
                    // MESSAGE_BUY_MEMBER_FAILURE, and a non-null one goes straight to payment.
                    BuyMemberResultInfo buyMemberResultInfo = (BuyMemberResultInfo) msg.obj;
                    if (buyMemberResultInfo != null) {
                        startPay(buyMemberResultInfo);
                    } else {
                        mToast.setLongMsg(R.string.member_buy_tips_create_order_failure);
                    }
                    break;
                case MessageCode.MESSAGE_BUY_MEMBER_FAILURE:
                    mToast.setLongMsg(R.string.member_buy_tips_create_order_failure);
                    break;
                case 624:
                    // Code 624 carries a Boolean; only a non-null true counts as paid. Then the
                    // tier list is reloaded so prices and buyability refresh, and event 2058 is
                    // posted, which MemberDetailsActivity handles by reloading member info.
                    Boolean paymentStatus = (Boolean) msg.obj;
                    if (paymentStatus != null && paymentStatus) {
                        mToast.setLongMsg(R.string.member_buy_tips_buy_success);
                        getMemberList();
                        EventBus.getDefault().post(new BaseEventMessage(2058, null));
                    } else {
                        mToast.setLongMsg(R.string.member_buy_tips_buy_failure);
                    }
                    break;
                case 625:
                    mToast.setLongMsg(R.string.member_buy_tips_buy_failure);
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_LIST_SUCCESS:
                    // This local shadows the field of the same name; a null or empty list leaves
                    // nothing to show, so the screen closes.
                    List<MemberListInfo> memberListInfos = (List<MemberListInfo>) msg.obj;
                    if (memberListInfos != null && memberListInfos.size() > 0) {
                        setMemberInfo(memberListInfos);
                    } else {
                        mToast.setLongMsg(R.string.member_buy_tips_list_failure);
                        finish();
                    }
                    break;
                case MessageCode.MESSAGE_GET_MEMBER_LIST_FAILURE:
                    mToast.setLongMsg(R.string.member_buy_tips_list_failure);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData because the adapters need the lists and getMemberList needs mLoadingDialog.
        setContentView(R.layout.activity_member_buy);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_blue_bar);
        mImmersionBar.statusBarView(titleBarView).init();
        back = (ImageView) findViewById(R.id.back);
        titleName = (TextView) findViewById(R.id.titleName);
        memberList = (RecyclerViewPager) findViewById(R.id.memberList);
        indicatorList = (RecyclerView) findViewById(R.id.indicatorList);
        welfareList = (RecyclerView) findViewById(R.id.welfareList);
        buyMember = (RelativeLayout) findViewById(R.id.buyMember);
        memberTitle = (TextView) findViewById(R.id.memberTitle);
        discountPrice = (TextView) findViewById(R.id.discountPrice);
        memberPrice = (TextView) findViewById(R.id.memberPrice);
        foregroundColor = findViewById(R.id.foregroundColor);
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
        mLoadingDialog = new LoadingDialog(mContext);
        titleName.setText(R.string.member_buy_title);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        buyMember.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initMemberBuyAdapter();
        initIndicatorAdapter();
        initWelfareAdapter();
        getMemberList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buyMember:
                // Clicks are ignored until a tier is loaded and while the current tier cannot be
                // bought; updateMemberInfo also makes the button unclickable in that case.
                if (currentMemberInfo != null && currentMemberInfo.isCanBuy()) {
                    bugMember();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the pay screen triggers the status query; a cancelled payment
        // shows nothing. A missing PaymentId extra defaults to 0 and is sent as a string.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_PAY){
                int paymentId = data.getIntExtra("PaymentId",0);
                mLoadingDialog.show();
                // 获取支付结果
                BeldaRenNetWorkUtils.getCustomerPaymentStatus(""+ paymentId,mHandler);
            }
        }
    }

    private void initMemberBuyAdapter() {
        memberListInfos = new ArrayList<>();
        // screenWidth is passed so the adapter can size each card against the screen.
        memberBuyAdapter = new MemberBuyAdapter(mContext, screenWidth, memberListInfos);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.setLayoutManager(mLayoutManager);
        memberList.setItemAnimator(null);
        memberList.setNestedScrollingEnabled(false);
        memberList.setAdapter(memberBuyAdapter);
        memberList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstVisibleItemPosition returns the leftmost item with any part on screen,
                // so the current tier changes only once the previous card has fully left the view.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentPosition = manager.findFirstVisibleItemPosition();
                updateIndicatorInfo(currentPosition);
                updateMemberInfo(currentPosition);
                int childCount = memberList.getChildCount();
                // Padding is the gap on each side of a centered card, taken from the first child's
                // width; for a 1080-pixel pager and 900-pixel cards it is 90.
                int width = memberList.getChildAt(0).getWidth();
                int padding = (memberList.getWidth() - width) / 2;

                for (int j = 0; j < childCount; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;
                    // A card whose left edge is at or before the center slot is moving out
                    // leftward: rate is the fraction of its width past the slot, capped at 1, and
                    // the scale falls from 1.0 to 0.9. With padding 90 and width 900, left -360
                    // gives rate 0.5 and scale 0.95.
                    if (v.getLeft() <= padding) {
                        if (v.getLeft() >= padding - v.getWidth()) {
                            rate = (padding - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        // A card to the right of the slot grows as it moves in: left 540 in a 1080
                        // pager gives (1080-90-540)/900 = 0.5 and scale 0.95, while a card
                        // starting past width minus padding keeps rate 0 and scale 0.9.
                        if (v.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
            }
        });
        memberList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // After a layout pass, side cards are set to 0.9. With fewer than three children
                // the pager is at an end, so the shrunk card is child 1 at position 0 and child 0
                // otherwise. With three children, 0 and 2 flank the centered child 1.
                if (memberList.getChildCount() < 3) {
                    if (memberList.getChildAt(1) != null) {
                        if (memberList.getCurrentPosition() == 0) {
                            View v1 = memberList.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = memberList.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    if (memberList.getChildAt(0) != null) {
                        View v0 = memberList.getChildAt(0);
                        v0.setScaleY(0.9f);
                        v0.setScaleX(0.9f);
                    }

                    if (memberList.getChildAt(2) != null) {
                        View v2 = memberList.getChildAt(2);
                        v2.setScaleY(0.9f);
                        v2.setScaleX(0.9f);
                    }

                }
            }
        });
    }

    private void initIndicatorAdapter() {
        indicatorDatas = new ArrayList<>();
        indicatorAdapter = new MemberIndicatorAdapter(indicatorDatas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorList.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_5dp_gray));
        indicatorList.addItemDecoration(divider);
        indicatorList.setItemAnimator(null);
        indicatorList.setNestedScrollingEnabled(false);
        indicatorList.setAdapter(indicatorAdapter);
    }

    private void initWelfareAdapter() {
        datas = new ArrayList<>();
        adapter = new MemberWelfareAdapter(datas);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        welfareList.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_divider_10px_white));
        welfareList.addItemDecoration(divider);
        welfareList.setItemAnimator(null);
        welfareList.setNestedScrollingEnabled(false);
        welfareList.setAdapter(adapter);
    }

    /**
     * Also called after a successful payment, so the tiers and their buyability are fetched again.
     */
    private void getMemberList() {
        mLoadingDialog.show();
        BeldaRenNetWorkUtils.getMemberList(mHandler);
    }

    private void bugMember() {
        mLoadingDialog.show();
        // onClick has already checked that currentMemberInfo is non-null and buyable; only its
        // level is sent.
        BeldaRenNetWorkUtils.buyMember(currentMemberInfo.getMemberLevel(), mHandler);
    }

    private void setMemberInfo(List<MemberListInfo> listInfos) {
        // Both lists are cleared and refilled so each indicator flag matches one tier, then
        // position 0 is selected for the dots, prices and welfare list.
        memberListInfos.clear();
        indicatorDatas.clear();
        memberListInfos.addAll(listInfos);
        memberBuyAdapter.notifyDataSetChanged();

        for (int i = 0; i < memberListInfos.size(); i++) {
            indicatorDatas.add(false);
        }

        updateIndicatorInfo(0);
        updateMemberInfo(0);
    }

    private void updateIndicatorInfo(int position) {
        // Exactly one flag is true when position is within range; a position past the end leaves
        // all flags false.
        for (int i = 0; i < indicatorDatas.size(); i++) {
            if (position == i) {
                indicatorDatas.set(i, true);
            } else {
                indicatorDatas.set(i, false);
            }
        }
        indicatorAdapter.notifyDataSetChanged();
    }

    private void updateMemberInfo(int position) {
        currentMemberInfo = memberListInfos.get(position);
        datas.clear();
        if (currentMemberInfo != null) {
            // A null or empty welfare list from MemberListInfo leaves datas empty, so the list
            // shows no rows.
            List<String> welfareList = MemberListInfo.getMemberWelfareList(mContext, currentMemberInfo);
            if (welfareList != null && welfareList.size() > 0) {
                datas.addAll(welfareList);
            }
            memberTitle.setText(String.format(getString(R.string.member_buy_open), currentMemberInfo.getMemberTitle()));
            // A buyable tier gets the active button background, hides the overlay and shows the
            // price.
            if (currentMemberInfo.isCanBuy()) {
                buyMember.setBackgroundResource(R.drawable.bg_commit_btn_default);
                buyMember.setClickable(true);
                foregroundColor.setVisibility(View.GONE);
                discountPrice.setVisibility(View.VISIBLE);
                // The struck-through original price appears only when 0 < discount < price. For
                // price 100 and discount 80, discountPrice shows 80 and memberPrice shows 100
                // struck through; otherwise discountPrice shows the full price and memberPrice is
                // hidden.
                if (currentMemberInfo.getDiscountPrice() > 0 && currentMemberInfo.getDiscountPrice() < currentMemberInfo.getMemberPrice()) {
                    memberPrice.setVisibility(View.VISIBLE);
                    discountPrice.setText(String.format(getString(R.string.member_buy_price),
                            Tools.getPrice(currentMemberInfo.getDiscountPrice())));
                    memberPrice.setText(String.format(getString(R.string.member_buy_price), Tools.getPrice(currentMemberInfo.getMemberPrice())));
                    // setFlags replaces every paint flag, so strike-through is cleared first and
                    // set again with anti-aliasing; the else branch clears it so a reused label is
                    // not left struck.
                    memberPrice.getPaint().setFlags(0);
                    memberPrice.getPaint().setAntiAlias(true);
                    memberPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    memberPrice.setVisibility(View.GONE);
                    memberPrice.getPaint().setFlags(0);
                    discountPrice.setText(String.format(getString(R.string.member_buy_price), Tools.getPrice(currentMemberInfo.getMemberPrice())));
                }
            } else {
                // An unbuyable tier shows the overlay, hides both prices and replaces the title
                // set above.
                buyMember.setClickable(false);
                foregroundColor.setVisibility(View.VISIBLE);
                discountPrice.setVisibility(View.GONE);
                memberPrice.setVisibility(View.GONE);
                memberTitle.setText(R.string.member_buy_open_false);
            }
        }
        // The adapter is notified even when currentMemberInfo is null, so the cleared list is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    private void startPay(BuyMemberResultInfo buyMemberResultInfo){
        Intent intent = new Intent(mContext, PayActivity.class);
        // The order id, the user id, the order's discount price as amount, and the charge and
        // reward type constants go to PayActivity; REQUEST_CODE_PAY sends its outcome back to
        // onActivityResult.
        intent.putExtra("reforToId", buyMemberResultInfo.getOrderId());
        intent.putExtra("userId", loginInfo.getUserId());
        intent.putExtra("amount", buyMemberResultInfo.getDiscountPrice());
        intent.putExtra("changeTypeId", AppConstants.CHARGE_TYPE_MEMBER);
        intent.putExtra("reforToTypeId", AppConstants.REWARD_TYPE_NONE);
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }
}
