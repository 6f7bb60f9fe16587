/*
 * Backs a RecyclerView of photo rows plus an add button for a status post. Each PhotoInfo's type
 * picks the row kind: type 2 inflates the add layout and type 1 the photo layout. The insert,
 * replace, remove and clear methods change the held list in place, and each then sends the
 * matching RecyclerView notification. A photo row shows its image in a large frame when the list
 * holds exactly one entry and in a small frame otherwise, so methods that move the size between
 * one and two also refresh the other row. Taps on either image go to the listener from
 * setOnItemClickListener, which must be set before a photo row is tapped.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 动态图片添加adapter
 */
public class StudioStatusPhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the caller's list reference rather than a copy, so edits made here show up
     * in the caller's list and the other way round.
     */
    private List<PhotoInfo> datas;
    private Context mContext;
    private LayoutInflater inflater;
    private int screenWidth;

    public StudioStatusPhotoListAdapter(Context context, List<PhotoInfo> list, int screenWidth) {
        this.mContext = context;
        this.datas = list;
        inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
    }

    /**
     * 根据指定位置 添加一条图片数据
     *
     * @param info
     * @param position
     */
    public void insertPhoto(PhotoInfo info, int position) {
        // Position may range from 0 to size; for example, inserting at 0 into [A] gives [new, A],
        // and the check below then refreshes index 1, which is A.
        datas.add(position, info);
        notifyItemInserted(position);
        // The photo that was alone leaves the single-photo large layout.
        if (datas.size() == 2) {
            notifyItemChanged(position == 0 ? 1 : 0);
        }
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<PhotoInfo> list) {
        // The new reference replaces the old one without copying, so later inserts and removes act
        // on the caller's new list.
        this.datas = list;
        notifyDataSetChanged();
    }

    /**
     * 替换指定位置的图片
     */
    public void insertOrUpdatePhoto(PhotoInfo info, int position) {
        // The photo is replaced by a remove and then an insert at the same index, so the row
        // animates out and back in; the size does not change, so no other row needs a refresh.
        datas.remove(position);
        notifyItemRemoved(position);
        datas.add(position, info);
        notifyItemInserted(position);
    }

    /**
     * 添加图片
     */
    public void setAddPhoto(PhotoInfo info, int position) {
        // Same steps and same size check as insertPhoto.
        datas.add(position, info);
        notifyItemInserted(position);
        if (datas.size() == 2) {
            notifyItemChanged(position == 0 ? 1 : 0);
        }
    }

    /**
     * 获取需要上传的列表
     *
     * @return
     */
    public List<PhotoInfo> getUpLoadInfo() {
        List<PhotoInfo> uploadList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Only entries that have both a local file and a non-empty file name are returned; any
            // entry missing either is left out.
            if (datas.get(i).getFile() != null && !TextUtils.isEmpty(datas.get(i).getFileName())) {
                uploadList.add(datas.get(i));
            }
        }
        return uploadList;
    }

    /**
     * 获取图片
     *
     * @return
     */
    public List<PhotoInfo> getPhotoInfo() {
        // Builds a new list holding the same PhotoInfo objects, so callers can reorder or trim it
        // without touching the adapter's list, though the items themselves are shared.
        List<PhotoInfo> uploadList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            uploadList.add(datas.get(i));
        }
        return uploadList;
    }

    public PhotoInfo getPhotoInfo(int position) {
        // Any position outside 0 to size-1 throws IndexOutOfBoundsException, following the List
        // contract.
        return datas.get(position);
    }

    /**
     * 根据指定位置 移除数据
     *
     * @param position
     */
    public void removePhoto(int position) {
        // For example, removing index 0 from [A, B] leaves [B], and the check below rebinds index
        // 0 so B switches to the large frame.
        datas.remove(position);
        notifyItemRemoved(position);
        // The photo left alone takes the single-photo large layout.
        if (datas.size() == 1) {
            notifyItemChanged(0);
        }
    }

    /**
     * Rebinds every row.
     */
    public void removePhotoByPosition(int position) {
        // Unlike removePhoto there is no removal animation, but the full refresh also covers the
        // switch to the single-photo layout.
        datas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void cleanPhoto() {
        // This clears the shared list in place, so the caller's list is emptied too.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set or the list is empty.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoInfo info = datas.get(position);
        // The total count picks the layout: one entry uses the large frame photo_select1, and any
        // other count uses the small photo_select.
        int dataSize = datas.size();
        if (getItemViewType(position) == 1) {
            final PhotoViewHolder mPhotoViewHolder = (PhotoViewHolder) holder;
            if (dataSize == 1) {
                mPhotoViewHolder.photo_select.setVisibility(View.GONE);
                mPhotoViewHolder.photo_select1_layout.setVisibility(View.VISIBLE);
                //显示gif图标 视频图标
                if (info.getUploadKind() == 0) {
                    mPhotoViewHolder.photo_gificon.setVisibility(View.GONE);
                    mPhotoViewHolder.photo_videoicon.setVisibility(View.GONE);
                } else {
                    if (info.getUploadKind() == 1) {
                        mPhotoViewHolder.photo_gificon.setVisibility(View.VISIBLE);
                        mPhotoViewHolder.photo_videoicon.setVisibility(View.GONE);
                    } else if (info.getUploadKind() == 2) {
                        mPhotoViewHolder.photo_gificon.setVisibility(View.GONE);
                        mPhotoViewHolder.photo_videoicon.setVisibility(View.VISIBLE);
                    }
                }
                if (info != null && !TextUtils.isEmpty(info.getUrlPath())) {
                    Glide.with(BeldaRenApplication.applicationContext).load(info.getUrlPath()).thumbnail(0.5f).into(mPhotoViewHolder.photo_select1);
                }
            } else {
                // Turns the small frame back on in case this holder was last bound as a lone large
                // photo.
                mPhotoViewHolder.photo_select_layout.setVisibility(View.VISIBLE);
                mPhotoViewHolder.photo_select.setVisibility(View.VISIBLE);
                mPhotoViewHolder.photo_select1_layout.setVisibility(View.GONE);
                // The small frame has only a gif badge; kind 2 changes nothing here.
                if (info.getUploadKind() == 0) {
                    mPhotoViewHolder.photo_gificons.setVisibility(View.GONE);
                } else if (info.getUploadKind() == 1) {
                    mPhotoViewHolder.photo_gificons.setVisibility(View.VISIBLE);
                }
                if (info != null && !TextUtils.isEmpty(info.getUrlPath())) {
                    Glide.with(BeldaRenApplication.applicationContext).load(info.getUrlPath()).thumbnail(0.5f).into(mPhotoViewHolder.photo_select);
                }
            }
            // Both images get a listener whatever the layout, and each reports the row's current
            // position.
            mPhotoViewHolder.photo_select1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the index stays right after
                    // inserts or removals made since binding, unlike the bind-time position
                    // parameter.
                    listener.onItemClick(mPhotoViewHolder.photo_select1, mPhotoViewHolder.getAdapterPosition());
                }
            });
            mPhotoViewHolder.photo_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Type 2 is the add button and type 1 a photo. Inflating with a null parent means the root
        // layout params from the item XML are not applied.
        if (viewType == 2) {
            view = inflater.inflate(R.layout.item_studiostatusphoto_add, null);
            holder = new PhotoAddViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_studiostatusphotolist_select, null);
            holder = new PhotoViewHolder(view);
        }
        return holder;
    }

    /**
     * @param position
     * @return 1表示显示选择的图片，2表示显示+号
     */
    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the data item itself, so each PhotoInfo must carry type 1 or 2.
        return datas.get(position).getType();
    }

    /**
     * Holds both frames of a photo row: photo_select inside photo_select_layout for several
     * photos, and photo_select1 inside photo_select1_layout for a lone photo with its gif and
     * video icons.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo_select, photo_select1;
        RelativeLayout photo_select_layout;
        RelativeLayout photo_select1_layout;
        TextView photo_gificons, photo_gificon;	//显示gif图片标志
        ImageView photo_videoicon;	//显示视频图标

        public PhotoViewHolder(View view) {
            super(view);
            photo_select = (ImageView) view.findViewById(R.id.photo_select);
            photo_select1 = (ImageView) view.findViewById(R.id.photo_select1);
            photo_select1_layout = (RelativeLayout) view.findViewById(R.id.photo_select1_layout);
            photo_videoicon = (ImageView) view.findViewById(R.id.photo_select1_videoicon);
            photo_gificon = (TextView) view.findViewById(R.id.photo_select1_gificon);
            photo_select_layout = (RelativeLayout) view.findViewById(R.id.photo_select_layout);
            photo_gificons = (TextView) view.findViewById(R.id.photo_select_gificon);
        }
    }

    /**
     * onBindViewHolder does nothing for this holder, so photo_add gets no listener here.
     */
    class PhotoAddViewHolder extends RecyclerView.ViewHolder {
        ImageView photo_add;

        public PhotoAddViewHolder(View view) {
            super(view);
            photo_add = (ImageView) view.findViewById(R.id.photo_add);
        }
    }

    //回调接口
    onItemClickListener listener;

    /**
     * Returns the same listener it was given.
     */
    public onItemClickListener setOnItemClickListener(onItemClickListener listener) {
        return this.listener = listener;
    }

    /**
     * 回调点击事件
     */
    public interface onItemClickListener {
        /**
         * view is whichever image was tapped; position can be RecyclerView.NO_POSITION if the row
         * is being removed at that moment.
         */
        void onItemClick(View view, int position);
    }
}
