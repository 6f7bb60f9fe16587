/*
 * Holds a member's state as Gson reads it: level name, card image, integral points, customer id
 * and nine per-service discounts on a 10-point scale. getMemberWelfareList turns those discounts
 * into display lines through string resources and Tools.getDiscount. getDiscount picks one of them
 * for a charge type and turns it into a price factor.
 */
package com.beldaren.app.beans;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.beldaren.app.R;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberResultInfo implements Serializable {

    /**
     * Level is a string here, not an int as in the tier bean.
     */
    @Expose
    private String Level;
    @Expose
    private String CardImageUrl;
    /**
     * Integral and CustomerId are ints, so a missing key leaves 0 rather than null.
     */
    @Expose
    private int Integral;
    @Expose
    private int CustomerId;
    /**
     * As in the tier bean, 10 on these discount fields means full price and smaller numbers mean a
     * cut; getDiscount divides by 10, so 8 gives a factor of 0.8.
     */
    @Expose
    private double ChatDiscount;
    @Expose
    private double VideoChatDiscount;
    @Expose
    private double HealthDiscount;
    @Expose
    private double TreatDiscount;
    @Expose
    private double LiveDiscount;
    @Expose
    private double PracticeDiscount;
    @Expose
    private double RewardDiscount;
    @Expose
    private double WalletDiscount;
    @Expose
    private double ScoreDiscount;

    public String getLevel() {
        return Level;
    }

    public String getCardImageUrl() {
        return CardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        CardImageUrl = cardImageUrl;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int integral) {
        Integral = integral;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public double getChatDiscount() {
        return ChatDiscount;
    }

    public void setChatDiscount(double ChatDiscount) {
        this.ChatDiscount = ChatDiscount;
    }

    public double getVideoChatDiscount() {
        return VideoChatDiscount;
    }

    public void setVideoChatDiscount(double VideoChatDiscount) {
        this.VideoChatDiscount = VideoChatDiscount;
    }

    public double getHealthDiscount() {
        return HealthDiscount;
    }

    public void setHealthDiscount(double HealthDiscount) {
        this.HealthDiscount = HealthDiscount;
    }

    public double getTreatDiscount() {
        return TreatDiscount;
    }

    public void setTreatDiscount(double TreatDiscount) {
        this.TreatDiscount = TreatDiscount;
    }

    public double getLiveDiscount() {
        return LiveDiscount;
    }

    public void setLiveDiscount(double LiveDiscount) {
        this.LiveDiscount = LiveDiscount;
    }

    public double getPracticeDiscount() {
        return PracticeDiscount;
    }

    public void setPracticeDiscount(double PracticeDiscount) {
        this.PracticeDiscount = PracticeDiscount;
    }

    public double getRewardDiscount() {
        return RewardDiscount;
    }

    public void setRewardDiscount(double RewardDiscount) {
        this.RewardDiscount = RewardDiscount;
    }

    public double getWalletDiscount() {
        return WalletDiscount;
    }

    public void setWalletDiscount(double WalletDiscount) {
        this.WalletDiscount = WalletDiscount;
    }

    public double getScoreDiscount() {
        return ScoreDiscount;
    }

    public void setScoreDiscount(double ScoreDiscount) {
        this.ScoreDiscount = ScoreDiscount;
    }

    /**
     * Produces lines from the same resources and in the same order as the tier bean's version:
     * chat, video chat, health, treat, live, practice, reward, wallet and score. It returns an
     * empty list when every discount equals 10 and throws on a null item or context.
     */
    public static List<String> getMemberWelfareList(Context mContext, MemberResultInfo item) {
        List<String> memberWelfaleList = new ArrayList<>();

        // Exact comparison against 10: a missing key leaves 0.0, which passes the test and adds a
        // line formatted from Tools.getDiscount(0.0).
        if (item.getChatDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_online);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getChatDiscount())));
        }
        if (item.getVideoChatDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_video);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getVideoChatDiscount())));
        }

        if (item.getHealthDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_guide);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getHealthDiscount())));
        }

        if (item.getTreatDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_treat);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getTreatDiscount())));
        }

        if (item.getLiveDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_live);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getLiveDiscount())));
        }

        if (item.getPracticeDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_practice);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getPracticeDiscount())));
        }

        if (item.getRewardDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_reward);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getRewardDiscount())));
        }
        if (item.getWalletDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_wallet);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getWalletDiscount())));
        }
        if (item.getScoreDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_score);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getScoreDiscount())));
        }
        return memberWelfaleList;
    }

    // Maps a change type id to the matching discount as a fraction (1 means no discount)
    public static double getDiscount(MemberResultInfo memberResultInfo, int changeTypeId) {
        // Starting at 1 means any id not matched below keeps full price, since the default case
        // leaves it untouched.
        double discount = 1;
        // The case labels must be distinct compile-time constants from AppConstants or the switch
        // will not compile; each matched case divides one discount field by 10, so
        // PracticeDiscount 8.5 with CHARGE_TYPE_WORK returns 0.85.
        switch (changeTypeId) {
            // Charge type names do not match field names one to one: WORK reads PracticeDiscount
            // and POINT reads ScoreDiscount.
            case AppConstants.CHARGE_TYPE_WORK:
                discount = memberResultInfo.getPracticeDiscount() / 10;
                break;
            case AppConstants.CHARGE_TYPE_POINT:
                discount = memberResultInfo.getScoreDiscount() / 10;
                break;
            // All five live charge types share LiveDiscount, so changing that one field moves the
            // factor for each of them together.
            case AppConstants.CHARGE_TYPE_LIVE_APPLY:
            case AppConstants.CHARGE_TYPE_LIVE_TICKET:
            case AppConstants.CHARGE_TYPE_LIVE_SPEAK:
            case AppConstants.CHARGE_TYPE_LIVE_APPOINT:
            case AppConstants.CHARGE_TYPE_LIVE_VIDEO:
                discount = memberResultInfo.getLiveDiscount() / 10;
                break;
            // ADVISORY reads ChatDiscount, while CONSULT_VIDEO further down reads
            // VideoChatDiscount.
            case AppConstants.CHARGE_TYPE_ADVISORY:
                discount = memberResultInfo.getChatDiscount() / 10;
                break;
            case AppConstants.CHARGE_TYPE_REWARD:
                discount = memberResultInfo.getRewardDiscount() / 10;
                break;
            case AppConstants.CHARGE_TYPE_WALLET:
                discount = memberResultInfo.getWalletDiscount() / 10;
                break;
            case AppConstants.CHARGE_TYPE_CONSULT_HEALTH:
                discount = memberResultInfo.getHealthDiscount() / 10;
                break;
            case AppConstants.CHARGE_TYPE_CONSULT_VIDEO:
                discount = memberResultInfo.getVideoChatDiscount() / 10;
                break;
            case AppConstants.CHARGE_TYPE_TREAT:
                discount = memberResultInfo.getTreatDiscount() / 10;
                break;

            default:
                break;
        }
        // A missing discount key leaves its field at 0, so the factor returned for that charge
        // type is 0, not 1.
        return discount;
    }
}
