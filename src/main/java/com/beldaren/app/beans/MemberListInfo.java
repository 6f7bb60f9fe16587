/*
 * Describes one membership tier offered for purchase as Gson reads it: level, title, list and
 * discounted price, whether it can be bought, a card image URL and nine per-service discounts.
 * getMemberWelfareList turns those discounts into display lines by loading a string resource for
 * each and formatting it with Tools.getDiscount, so it needs an Android Context and the app's
 * resources.
 */
package com.beldaren.app.beans;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.beldaren.app.R;
import com.beldaren.app.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberListInfo implements Serializable {


    /**
     * MemberLevel is an int here, while the member result bean keeps its level as a string.
     */
    @Expose
    private int MemberLevel;
    @Expose
    private String MemberTitle;
    /**
     * MemberPrice and DiscountPrice are doubles kept side by side; nothing here computes one from
     * the other.
     */
    @Expose
    private double MemberPrice;
    @Expose
    private double DiscountPrice;
    @Expose
    private boolean IsCanBuy;
    @Expose
    private String CardImageUrl;
    /**
     * The discount fields use a scale where 10 means no discount, as the member result bean's
     * getDiscount divides by 10 to get a factor; for example 8.5 stands for 0.85 of the price.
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

    public int getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(int MemberLevel) {
        this.MemberLevel = MemberLevel;
    }

    public String getMemberTitle() {
        return MemberTitle;
    }

    public void setMemberTitle(String MemberTitle) {
        this.MemberTitle = MemberTitle;
    }

    public double getMemberPrice() {
        return MemberPrice;
    }

    public void setMemberPrice(double MemberPrice) {
        this.MemberPrice = MemberPrice;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
    }

    /**
     * The accessors are named isCanBuy and setCanBuy while the field is IsCanBuy; Gson reads the
     * field, so renaming these methods does not affect parsing.
     */
    public boolean isCanBuy() {
        return IsCanBuy;
    }

    public void setCanBuy(boolean isCanBuy) {
        IsCanBuy = isCanBuy;
    }

    public String getCardImageUrl() {
        return CardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        CardImageUrl = cardImageUrl;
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
     * Builds a new list on each call: one formatted line for each discount that differs from
     * exactly 10, in the fixed order chat, video chat, health, treat, live, practice, reward,
     * wallet and score, so a tier with every discount at 10 yields an empty list. A null item or
     * context throws NullPointerException.
     */
    public static List<String> getMemberWelfareList(Context mContext, MemberListInfo item) {
        List<String> memberWelfaleList = new ArrayList<>();
        // The test is an exact double comparison: 10.0 from JSON is skipped, but a missing key
        // leaves 0.0, which is not 10, so a line is added for it. With ChatDiscount 8.5, the
        // online string is formatted with Tools.getDiscount(8.5).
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
        // Score is checked last, so when present its line is the final one.
        if (item.getScoreDiscount() != 10) {
            String mingzhongStr = mContext.getString(R.string.member_details_welfare_score);
            memberWelfaleList.add(String.format(mingzhongStr, Tools.getDiscount(item.getScoreDiscount())));
        }
        // The caller gets its own ArrayList and may add to or sort it.
        return memberWelfaleList;
    }
}
