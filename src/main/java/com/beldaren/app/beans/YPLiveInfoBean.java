/*
 * Holds one live stream's details as a plain data bean: title, planned and actual times, audience,
 * application and appointment counts, fees, push and pull addresses, state and mode codes, and
 * nested WorkRoomBean and PictureBean objects. Every field carries @Expose, so Gson fills or
 * writes it when told to honour that annotation, and the class is Serializable, so an instance can
 * also go through Java serialization. Each accessor only reads or assigns its field, with no
 * validation or derived value, so fields may be set and read in any order.
 */
package com.beldaren.app.beans;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 直播信息页面
 */
public class YPLiveInfoBean implements Serializable {


    public int getLiveStreamVideoId() {
        return LiveStreamVideoId;
    }

    public void setLiveStreamVideoId(int liveStreamVideoId) {
        LiveStreamVideoId = liveStreamVideoId;
    }

    public int getAppointCount() {
        return AppointCount;
    }

    public void setAppointCount(int appointCount) {
        AppointCount = appointCount;
    }
    /**
     * IsAppoint and IsAppointed are separate flags with their own accessors, and AppointCount is a
     * third field, so setting either flag changes neither the other flag nor the count.
     */
    public boolean isAppoint() {
        return IsAppoint;
    }

    public boolean isAppointed() {
        return IsAppointed;
    }

    public void setAppointed(boolean appointed) {
        IsAppointed = appointed;
    }

    public void setAppoint(boolean appoint) {
        IsAppoint = appoint;
    }

    public String getPushUrl() {
        return PushUrl;
    }

    public void setPushUrl(String pushUrl) {
        PushUrl = pushUrl;
    }

    /**
     * The HTTP, HLS and RTMP pull addresses sit side by side and this bean never picks one, so the
     * caller chooses which protocol to play, and any of the three is null when it is missing from
     * the data.
     */
    public String getHttpPullUrl() {
        return HttpPullUrl;
    }

    public void setHttpPullUrl(String httpPullUrl) {
        HttpPullUrl = httpPullUrl;
    }

    public String getHlsPullUrl() {
        return HlsPullUrl;
    }

    public void setHlsPullUrl(String hlsPullUrl) {
        HlsPullUrl = hlsPullUrl;
    }

    public String getRtmpPullUrl() {
        return RtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        RtmpPullUrl = rtmpPullUrl;
    }

    /**
     * Title
     * 视频主题
     */
    @Expose
    private String Title;

    /**
     * The mode is stored as a raw int, so an unlisted value passes through unchanged, including 0,
     * which is what the field holds when the key is absent; a switch on it therefore needs a
     * default branch.
     */
    public int getExpenseModeId() {
        return ExpenseModeId;
    }

    public void setExpenseModeId(int expenseModeId) {
        ExpenseModeId = expenseModeId;
    }

    /**
     * This pair and isApply/setApply read and write the same IsApply field, so a value set through
     * either pair is returned by both.
     */
    public boolean isIsApply() {
        return IsApply;
    }

    public void setIsApply(boolean isApply) {
        IsApply = isApply;
    }

    public boolean isApplyed() {
        return IsApplyed;
    }

    public void setApplyed(boolean applyed) {
        IsApplyed = applyed;
    }

    /**
     * An int field defaults to 0 when the key is absent, and 0 is also one of the listed state
     * codes, so a missing state can't be told apart from that state.
     */
    public int getLiveStreamStateId() {
        return LiveStreamStateId;
    }

    public void setLiveStreamStateId(int liveStreamStateId) {
        LiveStreamStateId = liveStreamStateId;
    }

    /**
     * This pair and isShowApp/setShowApp share IsShowApp. The field starts as true, and Gson
     * builds this class through its implicit no-arg constructor, so a response without the key
     * leaves it true rather than false.
     */
    public boolean getIsShowApp() {
        return IsShowApp;
    }

    public void setIsShowApp(boolean isShowApp) {
        IsShowApp = isShowApp;
    }

    public WorkRoomBean getWorkRoom() {
        return WorkRoom;
    }

    /**
     * Only the reference is stored, so the caller and this bean share one WorkRoomBean; Java
     * serialization writes it along with this bean and fails with NotSerializableException if that
     * object isn't Serializable.
     */
    public void setWorkRoom(WorkRoomBean workRoom) {
        WorkRoom = workRoom;
    }

    public PictureBean getPicture() {
        return Picture;
    }

    public void setPicture(PictureBean picture) {
        Picture = picture;
    }

    /**
     * Description
     * 内容描述
     */
    @Expose
    private String Description;

    /**
     * Planned and actual times and Duration are raw strings with no parsing or comparison here, so
     * their format is whatever the source sent and callers must parse them before doing any
     * arithmetic.
     */
    public String getRealStartDateTime() {
        return RealStartDateTime;
    }

    public void setRealStartDateTime(String realStartDateTime) {
        RealStartDateTime = realStartDateTime;
    }

    public String getRealEndDateTime() {
        return RealEndDateTime;
    }

    public void setRealEndDateTime(String RealendDateTime) {
        this.RealEndDateTime = RealendDateTime;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    /**
     * This pair and isPraise/setPraise share the IsPraise field; either one sees a change made
     * through the other.
     */
    public boolean getIsPraise() {
        return IsPraise;
    }

    public void setIsPraise(boolean praise) {
        this.IsPraise = praise;
    }

    public boolean isCollection() {
        return IsCollection;
    }

    public void setCollection(boolean IsCollection) {
        this.IsCollection = IsCollection;
    }

    public String getNetEaseUrl() {
        return NetEaseUrl;
    }

    public void setNetEaseUrl(String NetEaseUrl) {
        this.NetEaseUrl = NetEaseUrl;
    }

    public String getQinNiuUrl() {
        return QinNiuUrl;
    }

    public void setQinNiuUrl(String qinNiuURL) {
        this.QinNiuUrl = qinNiuURL;
    }

    /**
     * Boxed Integer, so it returns null when the key is absent, and assigning that to an int
     * throws NullPointerException.
     */
    public Integer getLiveStreamPlatformId() {
        return LiveStreamPlatformId;
    }

    public void setLiveStreamPlatformId(Integer LiveStreamPlatformId) {
        this.LiveStreamPlatformId = LiveStreamPlatformId;
    }

    /**
     * Duration
     * 时长
     */
    @Expose
    private String Duration;


    /**
     * RealEndDateTime
     * 实际结束时间
     */
    @Expose
    private String RealEndDateTime;


    /**
     * RealStartDateTime
     * 实际开始时间
     */
    @Expose
    private String RealStartDateTime;

    /**
     * MaxAudienceCount
     * 最大观看人数
     */
    @Expose
    private int MaxAudienceCount;

    public int getMaxAudienceCount() {
        return MaxAudienceCount;
    }

    public void setMaxAudienceCount(int MaxAudienceCount) {
        this.MaxAudienceCount = MaxAudienceCount;
    }

    public int getCurrentAudienceCount() {
        return CurrentAudienceCount;
    }

    public void setCurrentAudienceCount(int currentAudienceCount) {
        this.CurrentAudienceCount = currentAudienceCount;
    }

    /**
     * CurrentAudienceCount
     * 当前观看人数
     */
    @Expose
    private int CurrentAudienceCount;

    public int getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(int applyCount) {
        this.ApplyCount = applyCount;
    }

    /**
     * ApplyCount
     * 申请用户数
     */
    @Expose
    private int ApplyCount;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getAnchor() {
        return Anchor;
    }

    public void setAnchor(String Anchor) {
        this.Anchor = Anchor;
    }

    public int getLiveStreamModeId() {
        return LiveStreamModeId;
    }

    public void setLiveStreamModeId(int LiveStreamModeId) {
        this.LiveStreamModeId = LiveStreamModeId;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String StartDateTime) {
        this.StartDateTime = StartDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String EndDateTime) {
        this.EndDateTime = EndDateTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    /**
     * Anchor
     * 主播
     */
    @Expose
    private String Anchor;


    /**
     * LiveStreamModeId
     * 直播模式
     */
    @Expose
    private int LiveStreamModeId;


    /**
     * StartDateTime
     * 开始时间
     */
    @Expose
    private String StartDateTime;


    /**
     * EndDateTime
     * 结束时间
     */
    @Expose
    private String EndDateTime;


    /**
     * LiveStreamStateId
     * 直播状态,-1=预览,0=未开始,1=推流中,2=已断开,3=禁用(不能推流),4=已过期(不能推流),5=审核中,6=审核拒绝,7=已结束
     */
    @Expose
    private int LiveStreamStateId;

    /**
     * Id
     */
    @Expose
    private int Id;

    /**
     * 门票收费
     */
    @Expose
    private Double TicketExpense;

    /**
     * 发言收费
     */
    @Expose
    private Double SpeakExpense;
    /**
     * 申请收费
     */
    @Expose
    private Double ApplyExpense;


    /**
     * The three fees are boxed Doubles, so null means the value was absent and differs from 0.0;
     * for example, TicketExpense + SpeakExpense throws NullPointerException when either field is
     * null.
     */
    public Double getTicketExpense() {
        return TicketExpense;
    }

    public void setTicketExpense(Double ticketExpense) {
        TicketExpense = ticketExpense;
    }

    public Double getSpeakExpense() {
        return SpeakExpense;
    }

    public void setSpeakExpense(Double speakExpense) {
        SpeakExpense = speakExpense;
    }

    public Double getApplyExpense() {
        return ApplyExpense;
    }

    public void setApplyExpense(Double applyExpense) {
        ApplyExpense = applyExpense;
    }

    /**
     * 是否已申请
     */
    @Expose
    private boolean IsApply;
    /**
     * IsApplyed is its own flag, read and written only through isApplyed/setApplyed, and is never
     * derived from IsApply.
     */
    @Expose
    private boolean IsApplyed;

    public boolean isApply() {
        return IsApply;
    }

    public void setApply(boolean apply) {
        IsApply = apply;
    }

    public boolean isShowApp() {
        return IsShowApp;
    }

    public void setShowApp(boolean showApp) {
        IsShowApp = showApp;
    }
    /**
     * 是否显示申请
     */
    @Expose
    private boolean IsShowApp = true;

    public boolean isPraise() {
        return IsPraise;
    }

    public void setPraise(boolean praise) {
        IsPraise = praise;
    }

    /**
     * 是否点赞
     */
    @Expose
    private boolean IsPraise;

    public Double getLiveStreamVideoExpense() {
        return LiveStreamVideoExpense;
    }

    public void setLiveStreamVideoExpense(Double liveStreamVideoExpense) {
        LiveStreamVideoExpense = liveStreamVideoExpense;
    }

    /**
     * The base count is kept apart from CurrentAudienceCount and MaxAudienceCount and no sum is
     * formed here: with a base of 100 and a current count of 5, the getters return 100 and 5, and
     * any total is left to the caller.
     */
    public int getAudienceBaseCount() {
        return AudienceBaseCount;
    }

    public void setAudienceBaseCount(int audienceBaseCount) {
        AudienceBaseCount = audienceBaseCount;
    }

    /**
     * 观看人数的基数
     */
    @Expose
    private int AudienceBaseCount;
    /**
     * 费用
     */
    @Expose
    private Double LiveStreamVideoExpense;
    @Expose
    private int LiveStreamVideoId;
    @Expose
    private boolean IsCollection;
    @Expose
    private String NetEaseUrl;
    @Expose
    private String QinNiuUrl;
    /**
     * Boxed Integer rather than int, so an absent value stays null instead of becoming 0.
     */
    @Expose
    private Integer LiveStreamPlatformId;

    /**
     * 预约人数
     */
    @Expose
    private int AppointCount;
    @Expose
    private boolean IsAppoint;
    /**
     * 是否已经预约
     */
    @Expose
    private boolean IsAppointed;
    /**
     * 推流地址
     */
    @Expose
    private String PushUrl;
    @Expose
    private String HttpPullUrl;
    @Expose
    private String HlsPullUrl;
    @Expose
    private String RtmpPullUrl;
    /**
     * ExpenseModeId
     * 1=收费直播
     * 2=预约收费直播
     * 3=共享
     * 4=免费
     */
    @Expose
    private int ExpenseModeId;
    /**
     * 我的工作室
     */
    @Expose
    private WorkRoomBean WorkRoom;
    /**
     * 图片
     */
    @Expose
    private PictureBean Picture;


}
