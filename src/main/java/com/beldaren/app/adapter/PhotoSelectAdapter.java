/*
 * Drives a photo or video picker grid built from PhotoInfo entries of two kinds, chosen by
 * getType. Kind 1 shows a picked image from a URL or a local bitmap. Kind 2 is an add tile whose
 * hint text depends on the upload kind and the picture source. Callers change the grid through the
 * insert, update and remove methods, which edit the held list in place and send the matching
 * notify call. Taps on add tiles and picked images all go to one onItemClickListener with the
 * holder's current adapter position, and getUpLoadInfo collects the entries that carry a local
 * file to send.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.ReviewDemoActivity;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PhotoInfo> datas;
    private Context mContext;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Receives every tile tap; the bind code calls it without a null check, so it must be set
     * before the grid is tapped.
     */
    private onItemClickListener listener;

    public interface onItemClickListener {
        /**
         * position is the holder's adapter position at tap time, which follows single-row inserts
         * and removals.
         */
        void onItemClick(View view, int position);
    }

    public PhotoSelectAdapter(Context mContext, List<PhotoInfo> datas) {
        this.mContext = mContext;
        this.datas = datas;
        this.inflater = LayoutInflater.from(mContext);
        this.imageLoader = ImageLoader.getInstance();
        this.options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Shifts the entry at position and all later ones down by one; position must be from 0 to the
     * list size or List.add throws.
     */
    public void insertPhoto(PhotoInfo info, int position) {
        datas.add(position, info);
        notifyItemInserted(position);
    }

    /**
     * Swaps in another list reference and rebinds every row; later edits change that list.
     */
    public void setData(List<PhotoInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    //更新或新增加
    public void insertOrUpdatePhoto(PhotoInfo info, int position) {
        // Replaces the entry when position is inside the list and inserts otherwise. With three
        // entries, position 1 removes and re-adds at index 1, leaving three, while position 3 only
        // appends, making four; a position past the size throws from add.
        if (position < datas.size()) {
            datas.remove(position);
            notifyItemRemoved(position);
        }
        datas.add(position, info);
        notifyItemInserted(position);
    }

    /**
     * Does the same as insertPhoto: inserts at position and notifies only that row.
     */
    public void setAddPhoto(PhotoInfo info, int position) {
        datas.add(position, info);
        notifyItemInserted(position);
    }

    /**
     * Builds a new list, in grid order, of the entries with a file and a non-empty file name. For
     * the entries [file with name, URL only, file with empty name], only the first is returned.
     */
    public List<PhotoInfo> getUpLoadInfo() {
        List<PhotoInfo> uploadList = new ArrayList<PhotoInfo>();

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getFile() != null && !TextUtils.isEmpty(datas.get(i).getFileName())) {
                uploadList.add(datas.get(i));
            }
        }

        return uploadList;
    }

    /**
     * Returns a new list holding the same PhotoInfo objects, so adding or removing there leaves
     * the grid unchanged, while edits to the objects show through.
     */
    public List<PhotoInfo> getPhotoInfo() {
        List<PhotoInfo> uploadList = new ArrayList<PhotoInfo>();

        for (int i = 0; i < datas.size(); i++) {
            uploadList.add(datas.get(i));
        }

        return uploadList;
    }

    /**
     * Returns the held entry itself; position must be within the list.
     */
    public PhotoInfo getPhotoInfo(int position) {
        return datas.get(position);
    }

    /**
     * Only the removed row is notified; the click listeners read each row's current position.
     */
    public void removePhoto(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Rebinds every row.
     */
    public void removePhotoByPosition(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a list the caller still holds is emptied too.
     */
    public void cleanPhoto() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Read once and captured by the click listeners below, so a tap acts on the entry bound
        // here even if the list changed since.
        final PhotoInfo info = datas.get(position);

        // Type 2 is the add tile and type 1 a picked image; other types are left unbound.
        if (getItemViewType(position) == 2) {
            final PhotoAddViewHolder mAddViewHolder = (PhotoAddViewHolder) holder;

            if (info != null) {
                mAddViewHolder.photo_add_info.setVisibility(View.VISIBLE);
                mAddViewHolder.photo_review_info.setVisibility(View.GONE);
                // For upload kind 1, the hint is chosen by picture source: 0 to 4 each have their
                // own text, 9 hides it, and only 0 shows the example link. Kind 2 shows the video
                // limit.
                if (info.getUploadKind() == 1) {
                    if (info.getPictureFrom() == 0) {
                        mAddViewHolder.photo_add_info.setText(mContext.getString(R.string.certificate_identity_tips));
                        // Visibility changed here and for source 9 is reset above on every
                        // bind, so a recycled tile does not keep the state from its last bind.
                        mAddViewHolder.photo_review_info.setVisibility(View.VISIBLE);
                    } else if (info.getPictureFrom() == 1) {
                        mAddViewHolder.photo_add_info.setText(mContext.getString(R.string.certificate_qualification_tips));
                    } else if (info.getPictureFrom() == 2) {
                        mAddViewHolder.photo_add_info.setText(mContext.getString(R.string.certificate_titlecer_tips));
                    } else if (info.getPictureFrom() == 3) {
                        mAddViewHolder.photo_add_info.setText(mContext.getString(R.string.personalinfo_uploadpic_limit));
                    } else if (info.getPictureFrom() == 4) {
                        mAddViewHolder.photo_add_info.setText(mContext.getString(R.string.aftreatment_directional_uploadimg_limit));
                    } else if (info.getPictureFrom() == 9) {
                        mAddViewHolder.photo_add_info.setVisibility(View.GONE);
                    }
                } else if (info.getUploadKind() == 2) {
                    mAddViewHolder.photo_add_info.setText(mContext.getString(R.string.personalinfo_uploadvid_limit));
                }
            }

            //查看示例图片
            mAddViewHolder.photo_review_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the example screen with no extras; the link is visible only for source
                    // 0, as set above.
                    Intent intent11 = new Intent(mContext, ReviewDemoActivity.class);
                    mContext.startActivity(intent11);
                }
            });

            //添加照片
            mAddViewHolder.photo_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the add tile with its current position, and listener must be set
                    // before any tap.
                    listener.onItemClick(mAddViewHolder.photo_add, mAddViewHolder.getAdapterPosition());
                }
            });

        } else if (getItemViewType(position) == 1) {
            final PhotoViewHolder mPhotoViewHolder = (PhotoViewHolder) holder;
            if (info != null) {
                // A URL takes priority over a local bitmap. With neither, the view is cleared.
                if (!TextUtils.isEmpty(info.getUrlPath())) {
                    imageLoader.displayImage(info.getUrlPath(), mPhotoViewHolder.photo_select, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                } else {
                    // Cancels any URL load still pending on this recycled view, so it cannot
                    // overwrite the local bitmap or the cleared image set next.
                    imageLoader.cancelDisplayTask(mPhotoViewHolder.photo_select);
                    if (info.getBitmap() != null) {
                        mPhotoViewHolder.photo_select.setImageBitmap(info.getBitmap());
                    } else {
                        mPhotoViewHolder.photo_select.setImageDrawable(null);
                    }
                }
            }

            mPhotoViewHolder.photo_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For upload kind 1, sources 0 to 9 all report the tap the same way and any
                    // other source is ignored; kind 2 always reports it, and other kinds do
                    // nothing.
                    if (info.getUploadKind() == 1) {
                        if (info.getPictureFrom() == 3) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 0) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 1) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 2) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 4) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 5) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 7) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 6) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 8) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        } else if (info.getPictureFrom() == 9) {
                            listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                        }
                    } else if (info.getUploadKind() == 2) {
                        listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
                    }
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        // Type 2 inflates the add tile and type 1 the photo tile; any other type leaves the holder
        // null.
        if (viewType == 2) {
            view = inflater.inflate(R.layout.item_photo_add, null);
            holder = new PhotoAddViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_photo_select, null);
            holder = new PhotoViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind comes straight from PhotoInfo.getType, so entries must use 1 or 2.
        return datas.get(position).getType();
    }

    /**
     * Stores the listener and returns that same listener.
     */
    public onItemClickListener setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
        return this.listener;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo_select;

        public PhotoViewHolder(View view) {
            super(view);

            photo_select = (ImageView) view.findViewById(R.id.photo_select);
        }
    }

    /**
     * Holds the add button, its hint text and the example link, which is shown only for picture
     * source 0.
     */
    class PhotoAddViewHolder extends RecyclerView.ViewHolder {
        ImageView photo_add;
        TextView photo_add_info;
        TextView photo_review_info;

        public PhotoAddViewHolder(View view) {
            super(view);

            photo_add = (ImageView) view.findViewById(R.id.photo_add);
            photo_add_info = (TextView) view.findViewById(R.id.photo_add_info);
            photo_review_info = (TextView) view.findViewById(R.id.photo_review_info);
        }
    }
}
