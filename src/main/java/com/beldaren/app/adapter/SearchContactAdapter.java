/*
 * Fills a ListView with doctor contacts from a search, each row showing a nickname, a round avatar
 * and an add button. Row views are reused through a ViewHolder kept in the view tag. Avatars load
 * through Universal Image Loader with shared base options, and a default avatar stands in while
 * loading, on failure, on cancel and when there is no URL. A tap on add reports the row position
 * to the addContactListener, which must be set through setAddContactListener before any tap,
 * because the click handler calls it directly.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class SearchContactAdapter extends BaseAdapter{
    private Context mContext;
    private List<DoctorInfo> datas;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Null until setAddContactListener is called.
     */
    private addContactListener listener;

    public SearchContactAdapter(Context context ,List<DoctorInfo> datas) {
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options  = ImageOptionUtils.getBaseImageOptions();
    }

    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_searchcontact,null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.add = (TextView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorInfo info = datas.get(position);
        // A null entry sets no name and falls through to the default avatar below.
        if (info != null) {
            holder.name.setText(info.getNickName());
        }

        // Only a non-empty URL is sent to the loader; otherwise the default avatar is set at once.
        if (info != null && !TextUtils.isEmpty(info.getAvatarUrl())) {
            imageLoader.displayImage(info.getAvatarUrl(),holder.avatar,options,new ImageLoadingListener() {
                // Showing the default avatar at start keeps a recycled view from showing the
                // previous row's picture while the new one loads.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    ((ImageView)view).setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ((ImageView)view).setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((ImageView)view).setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    ((ImageView)view).setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
                }
            });
        }else{
            holder.avatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_default_avatar_user));
        }

        // A new listener is set on every bind, replacing the one left on a recycled view, so the
        // position it reports is the one now shown in that row.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addContact(position);
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView add;
        CircleImageView avatar;
        TextView name;
    }

    public void setAddContactListener(addContactListener listener){
        this.listener = listener;
    }

    /**
     * Receives the index into the list, which the caller can pass to getItem to get the
     * DoctorInfo.
     */
    public interface addContactListener{
        void addContact(int position);
    }
}
