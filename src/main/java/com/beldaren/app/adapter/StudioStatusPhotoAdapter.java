/*
 * Keeps an editable list of PhotoInfo entries for a picture-picking grid: type 1 entries show a
 * chosen local file, and type 2 entries show an add tile. getItemViewType reads that type straight
 * from each entry. Callers change the list through the insert, replace, remove and clear methods,
 * each of which notifies the RecyclerView. They read it back through getPhotoInfo, which returns
 * every entry, or getUpLoadInfo, which returns only entries with a file. Taps on either kind of
 * tile go to one onItemClickListener with the holder's current adapter position.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;
import com.beldaren.app.beans.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室视频列表图片
 */
public class StudioStatusPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context mContext;
	private int screenWidth;
	private LayoutInflater inflater;
	private List<PhotoInfo> datas;
	private onItemClickListener listener;
	
	public StudioStatusPhotoAdapter(Context mContext,List<PhotoInfo> datas,int screenWidth) {
		super();
 
		this.mContext = mContext;
		// The caller's list is kept, not copied, so every change made through this adapter also
		// changes that list.
		this.datas = datas;
		this.inflater = LayoutInflater.from(mContext);
		this.screenWidth = screenWidth;
	}
	
	public void insertPhoto(PhotoInfo info,int position){
		datas.add(position, info);
		notifyDataSetChanged();
	}
	public void setData(List<PhotoInfo> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the entry at position with info, so position must already exist. For example,
	 * replacing index 2 of a 3-item list keeps the size at 3.
	 */
	public void insertOrUpdatePhoto(PhotoInfo info, int position){

		this.datas.remove(position);
		notifyItemRemoved(position);
		datas.add(position, info);
		notifyDataSetChanged();
	}
	
	public void setAddPhoto(PhotoInfo info, int position){
		this.datas.add(position, info);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns only the entries that hold a file; for example, [photo with file, add tile without
	 * file] gives [photo].
	 */
	public List<PhotoInfo> getUpLoadInfo(){
		List<PhotoInfo> uploadList = new ArrayList<PhotoInfo>();
		for(int i = 0; i < datas.size(); i++){
			if(datas.get(i).getFile() != null){
				uploadList.add(datas.get(i));
			}
		}
		return uploadList;
	}
	
	/**
	 * A new list holding the same PhotoInfo objects: changing the returned list leaves the adapter
	 * alone, but changing an entry in it does not.
	 */
	public List<PhotoInfo> getPhotoInfo(){
		List<PhotoInfo> uploadList = new ArrayList<PhotoInfo>();
		for(int i = 0; i < datas.size(); i++){
			uploadList.add(datas.get(i));
		}
		return uploadList;
	}

	public PhotoInfo getPhotoInfo(int position){
		return datas.get(position);
	}
	
	public void removePhoto(int position){
		datas.remove(position);
		notifyItemRemoved(position);
	}
	
	/**
	 * Removes the entry at position and then puts back an add tile with type 2, upload kind 1 and
	 * picture source 3. If the removed entry had upload kind 2, the tile goes at index 0.
	 * Otherwise, entries without a file are removed while walking the list by index, and the tile
	 * is appended at the end.
	 */
	public void removePhotoByPosition(int position){
		int uploadType = datas.get(position).getUploadKind();
		datas.remove(position);
		notifyDataSetChanged();
		if(uploadType == 2){
			PhotoInfo photoAddInfo = new PhotoInfo();
			photoAddInfo.setType(2);
			photoAddInfo.setUploadKind(1);
			photoAddInfo.setPictureFrom(3);
			insertPhoto(photoAddInfo, 0);
		}else{
			if(datas != null && datas.size() > 0){
				for(int i = 0; i < datas.size(); i++){
					if(datas.get(i).getFile() == null){
						datas.remove(i);
					}
				}
				notifyDataSetChanged();
			}
			PhotoInfo photoAddInfo = new PhotoInfo();
			photoAddInfo.setType(2);
			photoAddInfo.setUploadKind(1);
			photoAddInfo.setPictureFrom(3);
			insertPhoto(photoAddInfo, datas.size());
		}
		
	}
	
	public void cleanPhoto(){
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final PhotoInfo info = datas.get(position);
		if(getItemViewType(position) == 2){
			final PhotoAddViewHolder mAddViewHolder = (PhotoAddViewHolder) holder;
			//设置图片View宽高为屏幕宽度的4分之一
			LinearLayout.LayoutParams lp_headl = new LinearLayout.LayoutParams(screenWidth/4, screenWidth/4);
			// Tiles are square at a quarter of the screen width; for example, a width of 1080
			// gives 270 by 270.
			mAddViewHolder.photo_add.setLayoutParams(lp_headl);
			mAddViewHolder.photo_add.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			//点击增加
			mAddViewHolder.photo_add.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The holder's current position, which follows later inserts and removals.
					listener.onItemClick(mAddViewHolder.photo_add, mAddViewHolder.getAdapterPosition());				
				}			
			});				
		
		} else if(getItemViewType(position) == 1){
			final PhotoViewHolder mPhotoViewHolder = (PhotoViewHolder) holder;
			if(info != null){
				// Type 1 entries are expected to hold a local file, whose absolute path is loaded
				// through the application context rather than the adapter's context.
				Glide.with(BeldaRenApplication.applicationContext)
				.load(info.getFile().getAbsolutePath())
				.thumbnail(0.5f)
				.into(mPhotoViewHolder.photo_select);
			}
			//设置图片View宽高为屏幕宽度的4分之一
			LinearLayout.LayoutParams lp_headl = new LinearLayout.LayoutParams(screenWidth/4, screenWidth/4);
			mPhotoViewHolder.photo_select.setLayoutParams(lp_headl);
			mPhotoViewHolder.photo_select.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mPhotoViewHolder.photo_select.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					listener.onItemClick(mPhotoViewHolder.photo_select, mPhotoViewHolder.getAdapterPosition());
				}
				
			});
		}
	}	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View type 2 inflates the add tile and view type 1 the photo tile.
		RecyclerView.ViewHolder holder = null;
		View view = null;
		if(viewType == 2){//添加图片
			view = inflater.inflate(R.layout.item_studiostatusphoto_add, null);
			holder = new PhotoAddViewHolder(view);		
		} else if(viewType == 1){
			view = inflater.inflate(R.layout.item_studiostatusphoto_select, null);
			holder = new PhotoViewHolder(view);
		}
		return holder;
	}
	
	
	class PhotoViewHolder extends RecyclerView.ViewHolder{
		ImageView photo_select;
		public PhotoViewHolder(View view) {
			super(view);
			photo_select = view.findViewById(R.id.photo_select);
		}
	}
	class PhotoAddViewHolder extends RecyclerView.ViewHolder{
		ImageView photo_add;
		public PhotoAddViewHolder(View view) {
			super(view);	
			photo_add = view.findViewById(R.id.photo_add);		
		}		
	}	
	
	/**
	 * Each entry's type field is used directly as the view type, so only the values 1 and 2 have a
	 * layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return datas.get(position).getType();
	}
	
	
	public interface onItemClickListener{
	    void onItemClick(View view, int position);//单击
	}
	
	/**
	 * Stores the listener and returns the same object.
	 */
	public onItemClickListener setOnItemClickListener(onItemClickListener listener){
		return this.listener = listener;
	}
	

 
}
