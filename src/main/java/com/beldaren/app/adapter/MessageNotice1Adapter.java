/*
 * Shows notification messages as swipeable rows. Each row's title comes from its numeric message
 * type, and a tap opens a screen chosen by that same type. The type and the related id are turned
 * into strings, and two string switches pick the title when binding and the destination activity
 * when tapped. All rows share one list of open SwipeLayouts: starting to open a row closes the
 * others, and taps close them before acting. Read and delete taps are reported to the
 * PostOptionsListener by position, and swipe scroll state goes to an optional
 * OnRefreshLayoutCanScroll.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.MessageNoticeDetailActivity;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.SwipeLayout;

import java.util.ArrayList;

public class MessageNotice1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference. Both clearData overloads remove entries from the caller's list itself.
     */
    private ArrayList<MessageBean> datas;
    private Context mContext;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private PostOptionsListener optionsListener;
    /**
     * Optional. When it is null, swipe scroll-state changes are not forwarded anywhere.
     */
    private OnRefreshLayoutCanScroll mCanScrollListener;

    public MessageNotice1Adapter(Context mContext, ArrayList<MessageBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions(); // 创建图片显示选项的配置
    }

    public void setData(ArrayList<MessageBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes every item from startPosition to the end of the list. startPosition must be between
     * 0 and the list size, or subList throws.
     */
    public void clearData(int startPosition) {
        // The count is taken before the clear, because the size shrinks afterwards. For example,
        // with 10 items and startPosition 4, count is 6 and indices 4 to 9 are removed.
        int count = datas.size() - startPosition;
        datas.subList(startPosition, datas.size()).clear();
        // If startPosition equals the size, count is 0, nothing is removed, and no change is sent.
        if (count > 0) {
            notifyItemRangeRemoved(startPosition, count);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast always holds, because onCreateViewHolder only ever creates MessageNoticeHolder.
        final MessageNoticeHolder messageHolder = (MessageNoticeHolder) holder;
        MessageBean messageInfo = datas.get(position);
        // A null entry leaves the holder as it was, with no text or listeners set for this
        // position.
        if (null != messageInfo) {
            // String concatenation turns the type into text, such as 503 into "503". Both switches
            // below compare it with String.equals.
            String messageType = messageInfo.getMessageType() + "";
            String messageText = messageInfo.getText();
            String referoId = messageInfo.getMessageAboutID() + "";
            // Several types share one title; for example, 528 to 533 all show the consult title.
            // Any type not listed, such as 506's neighbours 513 to 515 or 546, shows the same
            // system title as 501, 520 and 521.
            switch (messageType) {
                case "501":
                case "520":
                case "521":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.system_text));
                    break;
                case "502":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.treat_text));
                    break;
                case "503":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.comment_on_post_text));
                    break;
                case "504":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.comment_on_video_text));
                    break;
                case "505":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.comment_on_case_history_text));
                    break;
                case "506":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.chat_text));
                    break;
                case "507":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.withdraw_text));
                    break;
                case "508":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.points_text));
                    break;
                case "509":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.topic_post_text));
                    break;
                case "510":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.new_video_text));
                    break;
                case "511":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.new_case_text));
                    break;
                case "516":
                case "517":
                case "518":
                case "522":
                case "523":
                case "524":
                case "535":
                case "536":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.new_live_text));
                    break;
                case "519":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.new_secretlive_text));
                    break;
                case "525":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.studiostatus_space_comment_text));
                    break;
                case "526":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.live_comment_text));
                    break;
                case "527":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.customer_video_text));
                    break;
                case "528":
                case "529":
                case "530":
                case "531":
                case "532":
                case "533":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.new_consult_text));
                    break;
                case "534":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.studiostatus_article_comment_text));
                    break;
                case "540":
                case "542":
                case "544":
                case "545":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.message_type_title_appointment_treat));
                    break;
                case "541":
                case "543":
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.message_type_title_appointment_visit));
                    break;
                default:
                    messageHolder.nameTV.setText(mContext.getResources().getString(R.string.system_text));
                    break;
            }
            messageHolder.contentTV.setText(messageInfo.getText());
            messageHolder.timeTV.setText(messageInfo.getCreatedOnUtc());
            // An unread message shows the badge. INVISIBLE hides a read badge but keeps its space,
            // so the row layout does not shift.
            if (!messageInfo.isIsRead()) {
                messageHolder.tv_readstatus.setVisibility(View.VISIBLE);//未读
            } else {
                messageHolder.tv_readstatus.setVisibility(View.INVISIBLE);
            }
            // The main layer picks its destination from the message type at tap time. After any
            // navigation, it reports the tap as "read".
            messageHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any swiped-open rows are closed first, so no row stays open behind the new
                    // screen.
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    // One Intent is reused across the branches. Most branches set the target by
                    // class name string, so a renamed activity is only caught when the intent is
                    // started.
                    Intent mIntent = new Intent();
                    switch (messageType) {
                        case "501":
                        case "520":
                        case "521":
                            //系统消息----查看消息详情
                            mContext.startActivity(new Intent(mContext, MessageNoticeDetailActivity.class).putExtra("messageDetail", messageInfo));
                            break;
                        case "502":
                            // The checks run in this order. Text containing dealwith_new wins even
                            // when the user is the order creator, and the dealwith_daiweizhifu
                            // text is only checked for non-creators.
                            if (messageText.contains(mContext.getString(R.string.dealwith_new))) {
                                mIntent.setClassName(mContext, "com.beldaren.app.activity.DealwithDetailActivity");
                            }
                            else if (messageInfo.isIsOrderCreator()) {
                                mIntent.setClassName(mContext, "com.beldaren.app.activity.MyaftreatmentDetailActivity");
                            }
                            else if (messageText.contains(mContext.getString(R.string.dealwith_daiweizhifu))) {
                                mIntent.setClassName(mContext, "com.beldaren.app.activity.MySteadPaymentDetailActivity");
                            } else {
                                mIntent.setClassName(mContext, "com.beldaren.app.activity.MydwtreatmentDetailActivity");
                            }
                            // referoId must be numeric here, since it is parsed without an empty
                            // check and sent as an int under "id".
                            mIntent.putExtra("id", Integer.parseInt(referoId));
                            mContext.startActivity(mIntent);
                            break;
                        case "503":
                        case "509":
                            //帖子详情
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.PostDetail1Activity");
                            // The post id is sent as a string. Each destination has its own extra
                            // name and type, and changing one means changing what the target
                            // activity reads.
                            mIntent.putExtra("postId", referoId);
                            mContext.startActivity(mIntent);
                            break;
                        case "510":
                        case "504":
                        case "527":
                            //视频详情
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.VideoDetailNewActivity");
                            mIntent.putExtra("videoId", referoId);
                            mContext.startActivity(mIntent);
                            break;
                        case "511":
                        case "505":
                            //病例详情
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.MedicalRecordDetail1Activity");
                            mIntent.putExtra("caseId", referoId);
                            mContext.startActivity(mIntent);
                            break;
                        case "507":
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.DealHistoryActivity");
                            mContext.startActivity(mIntent);
                            break;
                        case "508":
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.MyPointsActivity");
                            mContext.startActivity(mIntent);
                            break;
                        case "516":
                        case "517":
                        case "518":
                        case "519":
                        case "522":
                        case "523":
                        case "524":
                        case "526":
                        case "535":
                        case "536":
                            //直播详情
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.LiveDetailsActivity");
                            // The live id is sent as an int, with 0 when referoId is empty.
                            mIntent.putExtra("liveId", !TextUtils.isEmpty(referoId) ? Integer.parseInt(referoId) : 0);
                            mContext.startActivity(mIntent);
                            break;
                        case "525":
                            //工作室状态评论
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.StudioStatusNewDetailActivity");
                            // The conditional mixes a String and an int. The extra therefore goes
                            // through putExtra with a Serializable value, holding either an empty
                            // String or a boxed Integer.
                            mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                            mContext.startActivity(mIntent);
                            break;
                        case "528":
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
                            // Types 528, 529 and 530 open the same list screen. Only the
                            // ConsultTypeId constant tells them apart.
                            mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_ONLINE);
                            mContext.startActivity(mIntent);
                            break;
                        case "529":
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
                            mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_HEALTH);
                            mContext.startActivity(mIntent);
                            break;
                        case "530":
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.OnlineConsultListActivity");
                            mIntent.putExtra("ConsultTypeId", AppConstants.CONSULTTYPE_VIDEO);
                            mContext.startActivity(mIntent);
                            break;
                        case "531":
                        case "532":
                        case "533":
                            //我的咨询
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.MyConsultActivity");
                            mContext.startActivity(mIntent);
                            break;
                        case "534":
                            //工作室状态文章评论
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.StudioStatusNewWebActivity");
                            mIntent.putExtra("studioStatusId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                            mContext.startActivity(mIntent);
                            break;
                        case "540":
                        case "542":
                        case "544":
                        case "545":
                            //我的诊疗预约
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.AppointmentDiagnosisDetailsActivity");
                            mIntent.putExtra("SubscribeId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                            mContext.startActivity(mIntent);
                            break;
                        case "541":
                        case "543":
                            //我的随访预约
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.AppointmentVisitDetailsActivity");
                            mIntent.putExtra("VisitId", TextUtils.isEmpty(referoId) ? "" : Integer.parseInt(referoId));
                            mContext.startActivity(mIntent);
                            break;
                        // Type 546 has no case in the title switch, so it shows the system title
                        // but opens member details.
                        case "546":
                            //会员详情
                            mIntent.setClassName(mContext, "com.beldaren.app.activity.MemberDetailsActivity");
                            mContext.startActivity(mIntent);
                            break;
                        // These types open nothing. The read report below still runs for them.
                        case "513":
                        case "514":
                        case "515":
                        case "537":
                        case "538":
                        case "539":
                        case "506":
                            //不跳转
                            break;
                        // Unknown types open the same detail screen as system messages, passing
                        // the whole bean.
                        default:
                            mContext.startActivity(new Intent(mContext, MessageNoticeDetailActivity.class).putExtra("messageDetail", messageInfo));
                            break;
                    }
                    // Runs after every branch, including the ones that open nothing, and after
                    // startActivity has been called. The listener must be set before any row is
                    // tapped.
                    optionsListener.PostOptions(position, "read");
                }
            });
            // A tap on the back layer only closes open rows.
            messageHolder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                }
            });
            // Deleting only closes open rows and reports "delete" with the position. Removing the
            // item from datas is left to the listener, for example through clearData or setData.
            messageHolder.deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenItems.size() > 0) {
                        closeAll();
                    }
                    optionsListener.PostOptions(position, "delete");
                }
            });
            // Passes the swipe layout's scroll flag on, so an outer refresh layout can stop
            // scrolling while a row is being swiped.
            messageHolder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {
                @Override
                public void setCanScroll(boolean canScoller) {
                    if (mCanScrollListener != null)
                        mCanScrollListener.setCanScrollMove(canScoller);
                }
            });
            // Always returns true for every row.
            messageHolder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
                @Override
                public boolean onStop(SwipeLayout layout) {
                    return true;
                }
            });
            messageHolder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {

                // Every other open row is closed before this one is recorded. This keeps the
                // shared list aimed at the row now being opened.
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    closeAll();
                    mOpenItems.add(layout);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {

                }

                @Override
                public void onDragging(SwipeLayout layout) {

                }

                // A row leaves the shared list only here, when its close finishes. closeAll itself
                // does not remove entries.
                @Override
                public void onClose(SwipeLayout layout) {
                    mOpenItems.remove(layout);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same swipe layout, whatever view type is passed in.
        View v = mInflater.inflate(R.layout.item_messagenotice_layout, null);
        RecyclerView.ViewHolder holer = new MessageNoticeHolder(v);
        return holer;
    }

    /**
     * Holds the swipe container, its front layer (ll_main) and back layer (ll_back), and the text
     * views bound above.
     */
    public class MessageNoticeHolder extends RecyclerView.ViewHolder {
        SwipeLayout sl_item;
        LinearLayout ll_main, ll_back;
        TextView nameTV, timeTV, contentTV, deleteTV, tv_readstatus;

        public MessageNoticeHolder(View view) {
            super(view);
            sl_item = (SwipeLayout) view.findViewById(R.id.messagenotice_item);
            ll_main = (LinearLayout) view.findViewById(R.id.messagenotice_main);
            ll_back = (LinearLayout) view.findViewById(R.id.messagenotice_back);
            nameTV = (TextView) view.findViewById(R.id.messagenotice_tv_name);
            timeTV = (TextView) view.findViewById(R.id.messagenotice_tv_time);
            contentTV = (TextView) view.findViewById(R.id.messagenotice_tv_content);
            deleteTV = (TextView) view.findViewById(R.id.messagenotice_item_delete);
            tv_readstatus = (TextView) view.findViewById(R.id.tv_readstatus);
        }

    }

    /**
     * Each position gets its own view type. RecyclerView only reuses a holder for the same type,
     * so a holder is never rebound to a different position; onCreateViewHolder ignores the value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Shared by all rows. It is filled in onStartOpen and emptied in onClose, and tap handlers
     * check it before calling closeAll.
     */
    private ArrayList<SwipeLayout> mOpenItems = new ArrayList<SwipeLayout>();//首先定义一个集合来存储没关闭的view

    /**
     * 关闭所有的items
     */
    public void closeAll() {
        // Asks each recorded row to close. The list only shrinks as each row's onClose callback
        // fires.
        for (SwipeLayout layout : mOpenItems) {
            layout.close(true);
        }
    }

    /**
     * May be left unset, since the forwarding code checks for null.
     */
    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll l) {
        this.mCanScrollListener = l;
    }

    /**
     * Needed before any main-layer or delete tap, because those handlers call it without a null
     * check.
     */
    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }


    /**
     * optionType is "read" after a main-layer tap and "delete" after a delete tap. position is the
     * adapter position captured at bind time.
     */
    public interface PostOptionsListener {
        public void PostOptions(int position, String optionType);
    }
}
