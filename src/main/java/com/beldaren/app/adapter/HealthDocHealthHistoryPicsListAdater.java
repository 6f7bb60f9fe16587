/*
 * Holds the horizontal picture strip inside each HealthDocHealthHistoryAdapter row. That adapter
 * fills it through insertOrUpdatePhoto and opens the preview from its click callback. Images are
 * loaded by URL with Glide, and taps report the holder's current adapter position. Mutation
 * methods work directly on the list passed in and notify the RecyclerView of each change. Only
 * items whose type is 1 get a layout and binding.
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

import com.bumptech.glide.Glide;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class HealthDocHealthHistoryPicsListAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PhotoInfo> datas;
    private LayoutInflater inflater;
    private onItemClickListener listener;
    private int screenWidth;


    /**
     * The list is kept as given, not copied; HealthDocHealthHistoryAdapter depends on this by
     * adding to its own list before calling insertOrUpdatePhoto.
     */
    public HealthDocHealthHistoryPicsListAdater(Context mContext, List<PhotoInfo> datas, int screenWidth) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
        this.screenWidth = screenWidth;
    }

    public void insertPhoto(PhotoInfo info, int position) {
        datas.add(position, info);
        notifyItemInserted(position);
    }

    //传递list数据
    public void setData( List<PhotoInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /*更新图片*/
    public void insertOrUpdatePhoto(PhotoInfo info, int position) {

        // The entry at position must already exist, or remove throws IndexOutOfBoundsException.
        // Example: [A] with (A,0) becomes [] and then [A] again, with a removal and an insertion
        // notified.
        datas.remove(position);
        notifyItemRemoved(position);
        datas.add(position, info);
        notifyItemInserted(position);
    }

    public void setAddPhoto(PhotoInfo info, int position) {
        datas.add(position,info);
        notifyItemInserted(position);

    }


    //获取空间有本地图片
    public List<PhotoInfo> getUpLoadInfo() {
        // Only entries that have both a File and a non-empty file name are kept; entries with just
        // a URL are left out.
        List<PhotoInfo> uploadList=new ArrayList<>();

        for(int i=0;i<datas.size();i++){
            if(datas.get(i).getFile()!=null&&!TextUtils.isEmpty(datas.get(i).getFileName())){
                uploadList.add(datas.get(i));
            }
        }
        return uploadList;
    }

    //获取所有的图片
    public List<PhotoInfo> getPhotoInfo() {
        // A shallow copy: the returned list is new, but its PhotoInfo objects are shared with the
        // adapter.
        List<PhotoInfo> uploadList=new ArrayList<>();

        for(int i=0;i<datas.size();i++){

            uploadList.add(datas.get(i));

        }
        return uploadList;
    }


    //获取PhotoInfo
    public PhotoInfo getPhotoInfo(int position) {

        return datas.get(position);
    }

    //移除某一项
    public void removePhoto(int position) {

        // Later rows are not rebound; their click listener reads the current position when
        // tapped. removePhotoByPosition redraws every row instead.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    //移除某一项
    public void removePhotoByPosition(int position) {

        datas.remove(position);
        notifyDataSetChanged();;
    }

    //清空
    public void cleanPhoto() {

        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return (null != datas && datas.size() > 0) ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PhotoInfo info = datas.get(position);
        int dataSize = datas.size();

        // Rows of any type other than 1 get no binding here.
        if (getItemViewType(position) == 1) {

            final PhotoViewHolder mPhotoViewHolder = (PhotoViewHolder)holder;
            mPhotoViewHolder.photo_select_layout.setVisibility(View.VISIBLE);
            mPhotoViewHolder.photo_select.setVisibility(View.VISIBLE);

            // With an empty URL the image is cleared, so a recycled holder does not show its last
            // picture.
            if (info != null && !TextUtils.isEmpty(info.getUrlPath())) {
                // thumbnail(0.5f) first shows a half-size version while the full image loads.
                Glide.with(BeldaRenApplication.applicationContext).load(info.getUrlPath()).thumbnail(0.5f).into(mPhotoViewHolder.photo_select);
            } else {
                Glide.with(BeldaRenApplication.applicationContext).load((String) null).into(mPhotoViewHolder.photo_select);
            }

            // Each bind replaces the previous listener. The position is read when the tap happens,
            // so the index stays right after removals that did not rebind the row. Taps while the
            // position is unknown (NO_POSITION) are dropped.
            mPhotoViewHolder.photo_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = mPhotoViewHolder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(mPhotoViewHolder.photo_select, currentPosition);
                    }
                }
            });




        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            // Inflated without a parent, so the RecyclerView supplies default layout params
            // instead of the layout root's own.
            View view = inflater.inflate(R.layout.item_healthdochealthhistory_layout, null);
            holder = new PhotoViewHolder(view);
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {

        // onCreateViewHolder and onBindViewHolder both branch on this value; type 1 is the picture
        // row.
        return datas.get(position).getType();
    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView  photo_select;
        RelativeLayout photo_select_layout;
        public PhotoViewHolder(View view) {
            super(view);
            photo_select = (ImageView) view.findViewById(R.id.photo_select);
            photo_select_layout =(RelativeLayout)view.findViewById(R.id.photo_select_layout);
        }
    }

    class PhotoAddViewHolder extends RecyclerView.ViewHolder {
        ImageView  photo_add ;

        public PhotoAddViewHolder(View view) {
            super(view);
            photo_add = (ImageView) view.findViewById(R.id.photo_add);
        }
    }


    public interface onItemClickListener {
        void onItemClick(View view, int position);

    }

    /**
     * The listener is stored for every bound row to call, and the same instance is returned.
     */
    public onItemClickListener setOnItemClickListener(onItemClickListener listener) {

        this.listener = listener;
        return listener;
    }

}
