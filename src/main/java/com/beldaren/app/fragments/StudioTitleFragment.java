/*
 * Shows the header of a studio: its avatar, a blurred copy of that avatar as a background, title,
 * host, description, a star icon picked from the grade, a team grid and a live-stream panel. A
 * caller starts the load with getMyStudioDetails; the network helper reports back through the
 * handler, which stores the result and passes it to bindData to fill the views. Clicks then read
 * that stored result: to show the avatar full size, open the studio status list or a login prompt,
 * join the running live stream, or open the full team list. onCreateView must run initView before
 * initListener and initData, since both use the views it finds.
 */
package com.beldaren.app.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.ShowBigImageActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.activity.StudioStatusListActivity;
import com.beldaren.app.activity.StudioTeamInfoActivity;
import com.beldaren.app.adapter.LiveCustomsAdapter;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.WorkRoomCustomersBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.NoticeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudioTitleFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public static final String TAG = StudioTitleFragment.class.getSimpleName();

    private View view;
    private RelativeLayout mAvatar_rl;
    private CircleImageView mStudio_avatar;
    private ImageView mStudio_start;
    private ImageView mStudio_avatarbg;
    private TextView mStudio_title;
    private TextView mStudio_host;
    private TextView mStudio_describe;
    private RecyclerView mRecyclerview;
    private LinearLayout titleHeight;
    private LinearLayout studioLayout;
    private LinearLayout ll_team;
    private LinearLayout ll_team_content;
    private LinearLayout layoutLiving;
    private TextView viewCount;
    private TextView liveTitle;
    private ImageView livingPic;
    private TextView livingTag;
    private LiveCustomsAdapter liveListAdapter;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Backs the grid adapter and holds at most the first 8 team members; bindData refills this
     * same instance in place, because the adapter keeps a reference to it.
     */
    private ArrayList<WorkRoomCustomersBean> studioCustoms;
    /**
     * Holds every team member returned for the studio, not just the 8 shown, and is passed whole
     * to the team info screen.
     */
    private ArrayList<WorkRoomCustomersBean> studioCustomsAll;
    /**
     * Last studio received on success; stays null until then, so each click handler checks it
     * before use.
     */
    private YPLiveStudioInfo liveresult;
    private MyToast mMyToast;
    /**
     * Stays empty until bindData sees a picture URL; while empty, tapping the avatar does nothing.
     */
    private String studioAvatarUrl = "";
    private NoticeDialog noticeDialog;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * fragment; the network helper delivers its results here as messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageCode.MESSAGE_GET_MYWORKROOM_SUCCESS:
                    // A success message carries the parsed studio in obj.
                    liveresult = (YPLiveStudioInfo) msg.obj;
                    bindData(liveresult);
                    break;
                case MessageCode.MESSAGE_GET_MYWORKROOM_FAILURE:
                    // A failure to fetch the studio deletes the stored login info.
                    StorageManager.getInstance(mContext).deleteUserLoginInfo();
                    break;
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:
                    // A connection error only shows a long toast; the views keep whatever they
                    // showed before.
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.no_signals));
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_live_studio_title, container, false);

        // Order matters: initListener and initData set listeners and the adapter on fields that
        // initView fills, and would hit null views if run first.
        initView();
        initListener();
        initData();

        return view;
    }


    @Override
    protected void initView() {
        mAvatar_rl = (RelativeLayout) view.findViewById(R.id.avatar_rl);
        mStudio_avatar = (CircleImageView) view.findViewById(R.id.studio_avatar);
        mStudio_start = (ImageView) view.findViewById(R.id.studio_start);
        mStudio_avatarbg = (ImageView) view.findViewById(R.id.avatarbg);
        mStudio_title = (TextView) view.findViewById(R.id.studio_title);
        mStudio_host = (TextView) view.findViewById(R.id.studio_host);
        mStudio_describe = (TextView) view.findViewById(R.id.studio_describe);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        titleHeight = (LinearLayout) view.findViewById(R.id.titleHeight);
        studioLayout = (LinearLayout) view.findViewById(R.id.studio_layout);
        ll_team = (LinearLayout) view.findViewById(R.id.ll_team);
        ll_team_content = (LinearLayout) view.findViewById(R.id.ll_team_content);
        layoutLiving = (LinearLayout) view.findViewById(R.id.layoutLiving);
        viewCount = (TextView) view.findViewById(R.id.viewCount);
        liveTitle = (TextView) view.findViewById(R.id.liveTitle);
        livingPic = (ImageView) view.findViewById(R.id.livingPic);
        livingTag = (TextView) view.findViewById(R.id.livingTag);

        mMyToast = new MyToast(mContext);
        // The toast text is set to white once here, for every later message.
        mMyToast.getMsgText().setTextColor(Color.WHITE);

    }

    protected void initListener() {
        layoutLiving.setOnClickListener(this);
        mAvatar_rl.setOnClickListener(this);
    }

    protected void initData() {
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        // Eight columns, matching the cap of 8 members that bindData copies into the grid, so the
        // team fits on one row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 8);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The lists and the adapter are only created when null, so if the view is created again,
        // the existing adapter and list instances are reused.
        if (studioCustoms == null) {
            studioCustoms = new ArrayList<>();
        }
        if (studioCustomsAll == null) {
            studioCustomsAll = new ArrayList<>();
        }

        mRecyclerview.setLayoutManager(mLayoutManager);

        if (liveListAdapter == null) {
            liveListAdapter = new LiveCustomsAdapter(mContext, R.layout.item_teamavater, studioCustoms);
        }

        // Every item takes exactly 1 of the 8 spans.
        liveListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        // Turned off so the grid moves with the outer scrolling layout rather than scrolling on
        // its own.
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setAdapter(liveListAdapter);
        liveListAdapter.setOnItemClickListener(this);
        liveListAdapter.setOnItemChildClickListener(this);

        // The studio block's click listener is set here rather than in initListener; it routes to
        // the studio_layout case of onClick.
        studioLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_rl:
                // The single avatar URL is wrapped in a one-element list, the form the big image
                // screen reads from the "PhotoDatas" extra; the cast works because ArrayList is
                // Serializable.
                if (!TextUtils.isEmpty(studioAvatarUrl)) {
                    List<PhotoInfo> photoDatas = new ArrayList<PhotoInfo>();
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setUrlPath(studioAvatarUrl);
                    photoDatas.add(photoInfo);
                    Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                    intent.putExtra("PhotoDatas", (Serializable) photoDatas);
                    startActivity(intent);
                }
                break;
            case R.id.studio_layout:
                // loginInfo comes from the base fragment; with no login, a prompt is shown instead
                // of the status list.
                if (loginInfo == null) {
                    showNoticeDialog();
                } else if (liveresult != null) {
                    Intent intent = new Intent(mContext, StudioStatusListActivity.class);
                    // Concatenating with an empty string passes the creator id as a String extra,
                    // whatever its numeric type.
                    intent.putExtra("createCustomerId", "" + liveresult.getCreateCustomerId());
                    intent.putExtra("name", liveresult.getName());
                    intent.putExtra("createCustomerName", liveresult.getCreateCustomerName());
                    // The avatar extra is null when the studio has no picture object.
                    intent.putExtra("avatarUrl", liveresult.getPicture() != null ? liveresult.getPicture().getUrl() : null);
                    intent.putExtra("grade", liveresult.getGrade());
                    intent.putExtra("workRoomId", liveresult.getId());
                    startActivity(intent);
                }
                break;
            case R.id.layoutLiving:
                // Only opens the live screen when the studio's stream state equals the live status
                // constant; otherwise the tap is ignored.
                if (liveresult != null && liveresult.getLivingStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
                    Intent mIntent = new Intent(mContext, StartLiveActivity.class);
                    mIntent.putExtra("liveId", liveresult.getLiveStreamId());
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid holds at most 8 items, so only the last cell, index 7, passes this check. For
        // example, with 12 members the grid shows 8, and tapping the eighth sends all 12 from
        // studioCustomsAll.
        if (position >= 7) {
            Intent mIntent = new Intent(mContext, StudioTeamInfoActivity.class);
            mIntent.putExtra("teamInfo", studioCustomsAll);
            startActivity(mIntent);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false means child clicks are not consumed here.
        return false;
    }

    /**
     * Returns at once; the result arrives later through the handler, which then calls bindData.
     */
    public void getMyStudioDetails(String userid) {
        BeldaRenNetWorkUtils.getMyWorkRoom(userid, handler);
    }

    /**
     * Needs the view to exist first, since titleHeight is only set in initView; only the top
     * padding changes.
     */
    public void setTopPadding(int topPadding) {
        titleHeight.setPadding(0, topPadding, 0, 0);
    }

    private void showNoticeDialog() {
        // The dialog is built and wired once, then reused; later calls only show it again.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(mContext);
            noticeDialog.getTitleText().setText(mContext.getResources().getString(R.string.tip_text));
            noticeDialog.getCancelText().setText(mContext.getResources().getString(R.string.cancel_text));
            noticeDialog.getOkText().setText(mContext.getResources().getString(R.string.confirm_text));
            noticeDialog.getMsgText().setText(mContext.getResources().getString(R.string.more_operations_can_be_done_after_logging_in_text));
            noticeDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                }
            });
            noticeDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the login screen starts, so it isn't left
                    // open behind it.
                    noticeDialog.dismiss();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        noticeDialog.show();
    }

    private void bindData(final YPLiveStudioInfo studioData) {
        //灵台头像
        PictureBean logoPic = studioData.getPicture();
        // studioAvatarUrl only changes when a non-empty URL is present, so a studio with no
        // picture leaves the previous URL in place.
        if (logoPic != null && !TextUtils.isEmpty(logoPic.getUrl())) {
            studioAvatarUrl = logoPic.getUrl();
            imageLoader.displayImage(logoPic.getUrl(), mStudio_avatar, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Runs only when the load succeeds: a blurred copy of the loaded bitmap,
                    // radius 20, fills the background image.
                    mStudio_avatarbg.setImageBitmap(ImageVideoUtils.getBlurBitmap(bitmap, 20));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        //标题
        if (!TextUtils.isEmpty(studioData.getName())) {
            // Empty fields are skipped, so the title, host and description keep their previous
            // text rather than being cleared.
            mStudio_title.setText(studioData.getName());
        }
        //灵台主信息
        if (!TextUtils.isEmpty(studioData.getCreateCustomerName())) {
            // The host line is the default owner label followed directly by the creator's name,
            // with no separator.
            mStudio_host.setText(String.format("%s%s", getString(R.string.beldaren_live_default_studio_ower_name), studioData.getCreateCustomerName()));
        }
        //灵台描述
        if (!TextUtils.isEmpty(studioData.getDescription())) {
            mStudio_describe.setText(studioData.getDescription());
        }

        //灵台星级
        if (studioData.getGrade() <= 0) {
            // Each grade step up to 10 picks the next star image, for example a grade of 3 falls
            // through to the third check and shows img_live_star1h. A grade of 0 or below hides
            // the icon, and one above 10 matches no branch, so the icon keeps its earlier state.
            mStudio_start.setVisibility(View.INVISIBLE);
        } else if (studioData.getGrade() <= 1) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_starh);
        } else if (studioData.getGrade() <= 2) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star1);
        } else if (studioData.getGrade() <= 3) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star1h);
        } else if (studioData.getGrade() <= 4) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star2);
        } else if (studioData.getGrade() <= 5) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star2h);
        } else if (studioData.getGrade() <= 6) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star3);
        } else if (studioData.getGrade() <= 7) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star3h);
        } else if (studioData.getGrade() <= 8) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star4);
        } else if (studioData.getGrade() <= 9) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star4h);
        } else if (studioData.getGrade() <= 10) {
            mStudio_start.setVisibility(View.VISIBLE);
            mStudio_start.setImageResource(R.drawable.img_live_star5);
        }

        //灵台团队信息
        studioCustoms.clear();
        // Both lists are cleared first, so repeated calls replace the team rather than adding to
        // it.
        studioCustomsAll.clear();
        if (studioData.getWorkRoomCustomers() != null && !studioData.getWorkRoomCustomers().isEmpty()) {
            studioCustomsAll.addAll(studioData.getWorkRoomCustomers());
            // Copies members until index 8 is reached. For example, 12 members give 8 grid items
            // while studioCustomsAll keeps all 12.
            for (int i = 0; i < studioData.getWorkRoomCustomers().size(); i++) {
                if (i == 8) {
                    break;
                }
                studioCustoms.add(studioData.getWorkRoomCustomers().get(i));
            }
        }

        // With one member, that member is removed and the grid shows nothing; the team content is
        // made visible only for two or more. An empty list leaves both the grid and the visibility
        // unchanged.
        if (studioCustoms == null || studioCustoms.isEmpty() || studioCustoms.size() == 1) {
            if (studioCustoms != null && studioCustoms.size() != 0) {
                studioCustoms.remove(0);
            }
        } else {
            ll_team_content.setVisibility(View.VISIBLE);
        }
        // Needed because the list changed in place, so the adapter can't detect the change without
        // being told.
        liveListAdapter.notifyDataSetChanged();

        //直播中
        if (studioData.getLivingStreamStateId() == LiveConstant.STATUS_LIVE_ING) {
            // The live panel is shown only while the stream state equals the live status constant
            // and is hidden otherwise.
            layoutLiving.setVisibility(View.VISIBLE);
            //标题
            if (!TextUtils.isEmpty(studioData.getLiveStreamTitle())) {
                liveTitle.setText(studioData.getLiveStreamTitle());
            } else {
                // Set to an empty string explicitly so a title from an earlier studio isn't left
                // on screen.
                liveTitle.setText("");
            }
            //大图
            int picHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, ScreenUtil.px2dip(750), ScreenUtil.px2dip(530));
            ViewGroup.LayoutParams topParams = livingPic.getLayoutParams();
            topParams.height = picHeight;
            livingPic.setLayoutParams(topParams);

            if (studioData.getLivingStreamPicture() != null && !TextUtils.isEmpty(studioData.getLivingStreamPicture().getUrl())) {
                // Loaded only when a URL is present; otherwise livingPic keeps whatever image it
                // had.
                imageLoader.displayImage(studioData.getLivingStreamPicture().getUrl(), livingPic, options);
            }
        } else {
            layoutLiving.setVisibility(View.GONE);
        }
    }

    private void getNetEaseRoomInfo(int roomId) {
        // Looks up the chat room by its id as a string, and the callback updates the viewer count
        // when the result arrives.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo("" + roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                if (chatRoomInfo != null) {
                    // Counts above 10000 are shown in whole ten-thousands with a unit string,
                    // using integer division: 25300 shows as 2 followed by the unit. A count of
                    // exactly 10000 is printed in full.
                    if (chatRoomInfo.getOnlineUserCount() > 10000) {
                        viewCount.setText(chatRoomInfo.getOnlineUserCount() / 10000 + mContext.getResources().getString(R.string.ten_thousand_text));
                    } else {
                        viewCount.setText("" + chatRoomInfo.getOnlineUserCount());
                    }
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

}
