/*
 * Renders a flat list of EaseUser rows in a RecyclerView. Each row's own view type picks its
 * layout: types 0 and 1 are fixed entries with a built-in icon and label, and type 2 is a
 * swipeable contact row with an avatar, a name and an optional letter header. Swipe rows that
 * start opening are tracked in mOpenItems, so opening, tapping or deleting one row first closes
 * the others. For SectionIndexer, getSections builds two lookup maps from the type-2 rows only,
 * and the two position/section getters read from those maps.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.beans.EaseUser;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class MomentsContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

    private LayoutInflater inflater;
    private Context mContext;
    private List<EaseUser> userList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Swipe rows that have started opening and have not yet reported being fully closed; filled in
     * onStartOpen and emptied in onClose.
     */
    private ArrayList<SwipeLayout> mOpenItems;
    /**
     * Stays null until setOnRefreshLayoutCanScroll is called; the swipe callback checks for null
     * before forwarding.
     */
    private OnRefreshLayoutCanScroll mCanScrollListener;
    /**
     * Both maps and list are created only by getSections, so the two getters below need
     * getSections to have run first.
     */
    private SparseIntArray positionOfSection;
    private SparseIntArray sectionOfPosition;
    List<String> list;

    public MomentsContactAdapter(Context context, List<EaseUser> datas) {
        mContext = context;
        userList = datas;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
        mOpenItems = new ArrayList<>();
    }

    public void setData(List<EaseUser> datas) {
        userList = datas;
        notifyDataSetChanged();
    }

    /**
     * After removal, the rows that follow are rebound so that each delete listener captures its
     * new position. Example: with 5 rows, removing position 1 leaves size 4, so positions 1 to 3
     * (count 3) are refreshed.
     */
    public void removeConstact(int position) {
        userList.remove(position);
        notifyItemRemoved(position);
        // When the last row was removed, position now equals size and no rows follow, so the range
        // refresh is skipped.
        if (position != userList.size()) {
            notifyItemRangeChanged(position, userList.size() - position);
        }
    }

    /**
     * Builds a new list on each call, keeping only rows of view type 2, in adapter order.
     */
    public List<EaseUser> getAllContacts() {
        List<EaseUser> datas = new ArrayList<>();
        for (EaseUser user : userList) {
            if (user.getViewType() == 2) {
                datas.add(user);
            }
        }
        return datas;
    }

    public int getContactCount() {
        List<EaseUser> datas = getAllContacts();
        return datas.size();
    }

    /**
     * The index counts contacts only, not adapter positions. Because getAllContacts runs on each
     * call, each lookup rebuilds the filtered list.
     */
    public EaseUser getContactItem(int position) {
        List<EaseUser> datas = getAllContacts();
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EaseUser user = userList.get(position);
        final String username = user.getUsername();
        // The three branches match the types produced by getItemViewType. Any other type binds
        // nothing.
        if (getItemViewType(position) == 0) {
            final GroupViewHolder mHolder = (GroupViewHolder) holder;
            mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_newfriend));
            mHolder.name.setText(mContext.getString(R.string.contacts_newfriend));
        } else if (getItemViewType(position) == 1) {
            final GroupViewHolder mHolder = (GroupViewHolder) holder;
            mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_group));
            mHolder.name.setText(mContext.getString(R.string.contacts_group));
        } else if (getItemViewType(position) == 2) {
            final MomentsContactViewHolder mHolder = (MomentsContactViewHolder) holder;
            String header = user.getInitialLetter();
            // A header shows only where a new letter starts. Example: for letters A, A, B, the
            // header shows at row 0, hides at row 1 and shows "B" at row 2. The previous row can
            // be a type 0 or 1 entry, and its letter is compared too. A null letter hides the
            // header except at position 0, where an empty letter also hides it.
            if (position != 0 && (header == null || header.equals(userList.get(position - 1).getInitialLetter()))) {
                mHolder.header.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(header)) {
                    mHolder.header.setVisibility(View.GONE);
                } else {
                    mHolder.header.setVisibility(View.VISIBLE);
                    mHolder.header.setText(header);
                }
            }
            // When the real name is empty, the text view is cleared.
            if (!TextUtils.isEmpty(user.getRealName())) {
                mHolder.name.setText(user.getRealName());
            } else {
                mHolder.name.setText("");
            }
            // The default user avatar is set when loading starts, fails or is cancelled, so a
            // recycled view never keeps the previous row's image. Without a URL, the default is
            // set directly.
            if (!TextUtils.isEmpty(user.getAvatarUrl())) {
                imageLoader.displayImage(user.getAvatarUrl(), mHolder.avatar, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mHolder.avatar.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                    }
                });
            } else {
                mHolder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
            }
            // Listeners are set again on every bind, so they capture this bind's position.
            updateItem(mHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        // Types 0 and 1 share the group layout. Any other view type returns a null holder.
        if (viewType == 0 || viewType == 1) {
            // Inflating without a parent means the root's layout_ attributes from the XML are not
            // applied.
            v = inflater.inflate(R.layout.item_momentsgroup, null);
            holder = new GroupViewHolder(v);
        } else if (viewType == 2) {
            v = inflater.inflate(R.layout.item_momentscontacts, null);
            holder = new MomentsContactViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data object, so the list order decides which
        // layout each position gets.
        return userList.get(position).getViewType();
    }

    class MomentsContactViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout sl_item;
        LinearLayout ll_main;
        LinearLayout ll_back;
        TextView header;
        TextView delete;
        CircleImageView avatar;
        TextView name;

        public MomentsContactViewHolder(View view) {
            super(view);
            sl_item = (SwipeLayout) view.findViewById(R.id.sl_item);
            ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
            header = (TextView) view.findViewById(R.id.header);
            delete = (TextView) view.findViewById(R.id.delete);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView name;

        public GroupViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    /**
     * Animates every tracked row closed. Each row leaves mOpenItems through its onClose callback,
     * not here.
     */
    public void closeAll() {
        for (SwipeLayout layout : mOpenItems) {
            layout.close(true);
        }
    }

    /**
     * 设置listview 是否可响应滑动操作
     */
    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll plr) {
        mCanScrollListener = plr;
    }

    /**
     * 响应Item操作
     */
    private void updateItem(final MomentsContactViewHolder mHolder, final int position) {

        // Tapping the front or back panel only closes open rows; it does nothing else.
        mHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
            }
        });

        mHolder.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
            }
        });

        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpenItems.size() > 0) {
                    closeAll();
                }
                // Removes by the position captured at the last bind. removeConstact rebinds the
                // following rows to keep those captured positions current.
                removeConstact(position);
            }
        });

        // Passes the swipe layout's scroll-allowed flag on to the registered listener, if any, so
        // an outer refresh layout can stop scrolling while a row is dragged.
        mHolder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {
            @Override
            public void setCanScroll(boolean canScoller) {
                if (mCanScrollListener != null) {
                    mCanScrollListener.setCanScrollMove(canScoller);
                }
            }
        });

        // 1.检验stop
        mHolder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
            @Override
            public boolean onStop(SwipeLayout mSwipeLayout) {
                // Returns true unconditionally, whatever the swipe layout's state.
                return true;
            }
        });
        // 2.监听滚动状态
        mHolder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {

            // 开始打开
            @Override
            public void onStartOpen(SwipeLayout mSwipeLayout) {
                // Closes the rows already tracked before adding this one, so starting to open a
                // row closes the others.
                closeAll();
                mOpenItems.add(mSwipeLayout);
            }

            // 开始关闭
            @Override
            public void onStartClose(SwipeLayout mSwipeLayout) {
            }

            // 完全关闭
            @Override
            public void onClose(SwipeLayout mSwipeLayout) {
                // A row that fully closes stops being tracked, which keeps closeAll from acting on
                // it again.
                mOpenItems.remove(mSwipeLayout);
            }

            // 完全打开
            @Override
            public void onOpen(SwipeLayout mSwipeLayout) {
            }

            // 正在拖动
            @Override
            public void onDragging(SwipeLayout mSwipeLayout) {
            }
        });
    }

    /**
     * 获取所有的部分名称（即首字母）
     */
    @Override
    public Object[] getSections() {
        // Section 0 is a fixed label mapped to contact index 0, and contact 0's own letter is
        // never added as a section. Positions here are contact indexes, not adapter positions.
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int size = getContactCount();
        list = new ArrayList<>();
        list.add(mContext.getString(R.string.search_new));
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);
        // Example: contacts lettered A, A, B give sections [label, A, B]. A starts at index 1 and
        // B at index 2, and index 0 belongs to section 0.
        for (int i = 1; i < size; i++) {
            String currentLetter = getContactItem(i).getInitialLetter();
            int sectionNum = list.size() - 1;
            String previousLetter = list.get(sectionNum);
            // A new section starts when the letter differs from the last section name. A null
            // letter differs from any name, so it is added. After that the last name is null, no
            // later letter opens a section, and every remaining contact maps to the null section.
            if (list.get(sectionNum) != null && !previousLetter.equals(currentLetter)) {
                list.add(currentLetter);
                sectionNum++;
                positionOfSection.put(sectionNum, i);
            }
            sectionOfPosition.put(i, sectionNum);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray.get returns 0 for a key that is not present, so an unknown section or
        // position maps to 0.
        return positionOfSection.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }
}
