/*
 * Request body for a score payment. It carries the kind of charge, taken from the TYPE_ constants,
 * the score amount, and an optional id of a related record.
 */
package com.beldaren.app.request.params;

public class LiveScorePayParam {

    public static final int TYPE_FACE = 819;

    public static final int TYPE_REVIEW = 820;

    public static final int TYPE_LIVE_APPLY = 821;

    public static final int TYPE_LIVE_TICKET = 822;

    public static final int TYPE_LIVE_ASK = 823;

    public static final int TYPE_OPERATION = 826;

    /**
     * 资金变动类型：
     *     819    面对面问答消费
     *     820    申请复核消费
     *     821    申请开播消费
     *     822    直播口令购买
     *     823    直播提问购买
     */
    private int ChangeTypeId;

    /**
     * Boxed Double, so it stays null until setScoreAmount is called.
     */
    private Double ScoreAmount;

    /**
     * Starts at -1, so a payment built without setRefertoId still sends -1 rather than 0.
     */
    private int RefertoId = -1;

    public int getChangeTypeId() {
        return ChangeTypeId;
    }

    public void setChangeTypeId(int changeTypeId) {
        ChangeTypeId = changeTypeId;
    }

    public Double getScoreAmount() {
        return ScoreAmount;
    }

    public void setScoreAmount(Double scoreAmount) {
        ScoreAmount = scoreAmount;
    }

    public int getRefertoId() {
        return RefertoId;
    }

    public void setRefertoId(int refertoId) {
        RefertoId = refertoId;
    }
}
