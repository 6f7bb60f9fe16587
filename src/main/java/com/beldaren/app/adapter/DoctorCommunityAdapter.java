/*
 * Adapts a list of DoctorCommunityBean items into a RecyclerView feed of four row kinds, chosen
 * per item by the bean's own view type: 0 an auto-turning ad carousel, 1 a hot-topic line, 2 a
 * topic card with an image, and 3 a swipeable post card with praise, comment, digest and delete
 * actions. Every click handler checks isIsAuthentication first. When it is true, topic and post
 * rows open detail activities directly and the action buttons report their option to
 * PostOptionsListener. When it is false, every handler hands the clicked view, its position and
 * the option string "isIsAuthentication" to PostOptionsListener instead. The adapter keeps the
 * caller's list by reference, tracks which swipe layouts are open so any action can close them,
 * and remembers the last bound carousel so startTurning and stopTurning can drive it from outside.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.activity.BannerWebViewActivity;
import com.beldaren.app.activity.PostDetail1Activity;
import com.beldaren.app.activity.TopicDetailActivity;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.DoctorCommunityBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.CircleImageView;
import com.beldaren.app.view.SwipeLayout;
import com.beldaren.app.viewholder.ConvenientBannerHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DoctorCommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
	private Context mContext;
	/**
	 * Held by reference: setData stores the caller's list, getDatas hands the same object back,
	 * and the add, replace and clear methods change it in place before notifying the RecyclerView.
	 */
	private LinkedList<DoctorCommunityBean> datas;
	private  LayoutInflater mInflater;
	
	/**
	 * Swipe layouts that reported onStartOpen and have not yet reported onClose; closeAll asks
	 * each of them to close.
	 */
	private  ArrayList<SwipeLayout> mOpenItems = new ArrayList<SwipeLayout>();
	
	private  ImageLoader imageLoader;
	private  DisplayImageOptions options; 
	
	private  OnRefreshLayoutCanScroll mCanScrollListener;

	/**
	 * Five placeholder drawables, picked with mRandom.nextInt(5), which yields 0 to 4 and so
	 * always stays inside this array.
	 */
	private int[] topic_default_icon = new int[] {R.drawable.img_topic_default1,
			    R.drawable.img_topic_default2,R.drawable.img_topic_default3,R.drawable.img_topic_default4,R.drawable.img_topic_default5};
	private Random mRandom;
	
	private PostOptionsListener optionsListener;
	private int screenWidth;
	/**
	 * Position boundary used to pick dividers: the hot-topic row at position topTopicSize and the
	 * topic row at topTopicSize + 1 get a different divider from their neighbours.
	 */
	private int topTopicSize = 0;
	/**
	 * When false, every topic row uses the same divider and the topTopicSize boundary is ignored
	 * for them.
	 */
	private boolean isTopicList = true;
	/**
	 * Gate for all row clicks: true lets clicks act, false routes them to optionsListener with the
	 * option "isIsAuthentication".
	 */
	private boolean isIsAuthentication ;
	
	/**
	 * The Random is seeded with a fixed 5, so every adapter instance draws placeholder icons in
	 * the same sequence; the image loader is the library's shared singleton.
	 */
	public DoctorCommunityAdapter(Context mContext, LinkedList<DoctorCommunityBean> datas,int screenWidth,boolean isIsAuthentication) {
		this.mContext = mContext;
		this.datas = datas;
		mInflater = LayoutInflater.from(mContext);
		mRandom = new Random(5);
		this.imageLoader = ImageLoader.getInstance();
		this.options = ImageOptionUtils.getBaseImageOptions();
		this.screenWidth = screenWidth;
		this.isIsAuthentication=isIsAuthentication;
	}
	
	/**
	 * Replaces the list reference and rebinds everything, so later edits the caller makes to the
	 * passed list show up here after the next notify.
	 */
	public void setData(LinkedList<DoctorCommunityBean> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps only the element at index 0 (the first row) and appends the new items after it; on an
	 * empty list subList(1, 0) throws IndexOutOfBoundsException.
	 */
	public void setData(int startPosition,LinkedList<DoctorCommunityBean> datas){
		this.datas.subList(1,this.datas.size()).clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts rather than replaces, so every later element shifts down by one.
	 */
	public void addData(int position,DoctorCommunityBean datas){
		this.datas.add(position, datas);
		notifyItemInserted(position);
		{
			// Rows after the insertion point are rebound because click listeners capture the
			// position at bind time; inserting at the last index has no later rows, so that call
			// is skipped.
			if(position != this.datas.size()-1){
				notifyItemRangeChanged(position,this.datas.size()-1);
			}
		}
	}
	
	/**
	 * Despite the name, this replaces the element at position through set, so the list size stays
	 * the same and a position outside the list throws.
	 */
	public void insertData(int position,DoctorCommunityBean datas){
		this.datas.set(position, datas);
		notifyItemChanged(position);
		{
			if(position != this.datas.size()-1){
				notifyItemRangeChanged(position,this.datas.size()-1);
			}
		}
	}
	
	public LinkedList<DoctorCommunityBean> getDatas(){
		return datas;
	}
	
	public void clearData(){
		datas.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Removes every element from startPosition to the end, e.g. size 8 and startPosition 3 gives
	 * count 5 and removes indexes 3 to 7.
	 */
	public void clearData(int startPosition){
		// The count is taken before clearing because the list size drops to startPosition
		// afterwards.
		int count = datas.size() - startPosition;
		datas.subList(startPosition,datas.size()).clear();
		{
			//没有移除数据，则不需要调用该方法
			if(count > 0){
				notifyItemRangeRemoved(startPosition,count);
			}
		}
	}
	
	public void setTopTopicSize(int size){
		topTopicSize = size;
	}
	
	public void setIsTopicList(boolean isList){
		isTopicList = isList;
	}
	@Override
	public int getItemCount() {
		return datas.size();
	}
	
	/**
	 * Carousel of the most recently bound banner row that had ads; it is the only banner
	 * startTurning and stopTurning reach.
	 */
	private ConvenientBanner banner;
    /**
     * Ads last set as carousel pages, shared with the click listener below.
     */
    private List<AdBean> listAd;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		// Bean and position are final because the click listeners created below capture them; a
		// listener therefore acts on the position from its last bind.
		final DoctorCommunityBean bean = datas.get(position);
		 switch (getItemViewType(position)) {
		   case 0:
			final ImageCycleHolder mImageCycleHolder = (ImageCycleHolder)holder;
			// Height comes from ImageVideoUtils using the screen width and the two fixed
			// arguments, and the width is forced to the full screen width before pages are set.
			int bannerHeight = ImageVideoUtils.reSizeBannerHeight(screenWidth, 750, 280);
			ViewGroup.LayoutParams lp = mImageCycleHolder.convenientBanner.getLayoutParams();
			lp.height = bannerHeight;
			lp.width = screenWidth;
			mImageCycleHolder.convenientBanner.setLayoutParams(lp);
			List<AdBean> ads = bean.getmImageCycleInfos();
			// Pages and listener are rebuilt only when the bean has ads and the carousel is not
			// already turning, so rebinding a turning banner leaves its current pages alone.
			if (ads != null && ads.size() > 0 && (mImageCycleHolder.convenientBanner == null || !mImageCycleHolder.convenientBanner.isTurning())) {
				listAd = ads;
				mImageCycleHolder.convenientBanner.setPageIndicator(new int[]{R.drawable.img_page_indicator, R.drawable.img_page_indicator_focused});
				mImageCycleHolder.convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
				mImageCycleHolder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                           @Override
                           public void onItemClick(int position) {
                          	 // This reads the listAd field when the click happens, not when the
                          	 // row was bound, so it indexes the list last set as pages.
                          	 AdBean adInfo =  listAd.get(position);
                          	 // The ad type picks the target: 1 opens the source as a web page URL,
                          	 // 2 opens a topic, 3 opens a post, and any other type does nothing.
                          	 if(adInfo.getAdType() == 1){
                          		 Intent mIntent =  new Intent(mContext, BannerWebViewActivity.class);
                          		 mIntent.putExtra("url", adInfo.getSource());
                          		 mIntent.putExtra("title", adInfo.getTitle());
                          		 mContext.startActivity(mIntent);
                          	 }else if(adInfo.getAdType() == 2){//专题
                          		 Intent mIntent = new Intent(mContext, TopicDetailActivity.class);
                          		 // The source string is parsed as the integer topic id, so a
                          		 // non-numeric source throws NumberFormatException on click.
                          		 mIntent.putExtra("topicId", Integer.parseInt(adInfo.getSource()));
     					         mIntent.putExtra("topicSubject", adInfo.getTitle());
     							 mContext.startActivity(mIntent);
                          	 }else if(adInfo.getAdType() == 3){//帖子
                          		Intent mIntent = new Intent(mContext, PostDetail1Activity.class);
                                mIntent.putExtra("postId", adInfo.getSource());
                        		mContext.startActivity(mIntent );
                          	 }
                           }
                       });
				// Every page gets its own holder.
				mImageCycleHolder.convenientBanner.setPages(new CBViewHolderCreator<ConvenientBannerHolder>() {
				            @Override
				            public ConvenientBannerHolder createHolder() {
				                return new ConvenientBannerHolder();
				            }
				        }, listAd);
				// Stored so the adapter-level turning methods control this carousel; startTurning
				// stops any current turning before restarting with the configured interval.
				banner = mImageCycleHolder.convenientBanner;
				startTurning(ApplicationConfig.bannerTurnTime);
			}
			break;
		  case 1:
			final TopTopicHolder mTopTopicHolder = (TopTopicHolder)holder;
			  // Only the hot-topic row at the topTopicSize boundary shows the alternate line; the
			  // others show the standard one.
			  if(position == topTopicSize){
				  mTopTopicHolder.hot_post_line.setVisibility(View.GONE);
				  mTopTopicHolder.hot_post_line1.setVisibility(View.VISIBLE);
			  }else{
				  mTopTopicHolder.hot_post_line.setVisibility(View.VISIBLE);
				  mTopTopicHolder.hot_post_line1.setVisibility(View.GONE);
			  }
			if(bean != null){
				mTopTopicHolder.tv_hot_post.setText(bean.getHotTopicInfo().getSubject());
				mTopTopicHolder.ll_item_toptopic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Unauthenticated clicks need setPostOptionsListener to have been called
						// beforehand, as optionsListener is used here without a check.
						if (isIsAuthentication) {
							Intent mIntent = new Intent(mContext, TopicDetailActivity.class);
       					            mIntent.putExtra("topicId", bean.getHotTopicInfo().getId());
       					            mIntent.putExtra("topicSubject", bean.getHotTopicInfo().getSubject());
       					            mContext.startActivity(mIntent);
       						} else {
       							optionsListener.PostOptions(mTopTopicHolder.ll_item_toptopic,position,
       									"isIsAuthentication");
       						}
					}
				});
			}
			break;
		  case 2:
			final TopicHolder mTopicHolder = (TopicHolder)holder;
			// In list mode the first topic after the boundary, position topTopicSize + 1, shows
			// topic_line and all others show topic_line1.
			if(isTopicList){
				if(position == topTopicSize + 1){
				  mTopicHolder.topic_line.setVisibility(View.VISIBLE);
				  mTopicHolder.topic_line1.setVisibility(View.GONE);
				}else{
				  mTopicHolder.topic_line.setVisibility(View.GONE);
				  mTopicHolder.topic_line1.setVisibility(View.VISIBLE);
				}
			}else{
				mTopicHolder.topic_line.setVisibility(View.GONE);
				mTopicHolder.topic_line1.setVisibility(View.VISIBLE);
			}
			  if(bean != null){
				  mTopicHolder.tv_topic.setText(bean.getTopicInfos().getSubject());
				  mTopicHolder.tv_topic_content.setText(bean.getTopicInfos().getContent());
				  // A joined topic shows the partake label; INVISIBLE rather than GONE keeps its
				  // space so the layout does not shift between rows.
				  if(bean.getTopicInfos().isIsJoin()){
					 mTopicHolder.tv_partake.setVisibility(View.VISIBLE);
				  }else{
					 mTopicHolder.tv_partake.setVisibility(View.INVISIBLE);
				  }
				  // While loading, on failure and on cancel the image shows a random placeholder,
				  // so the same row can show a different default icon each time it binds.
				  if(!TextUtils.isEmpty(bean.getTopicInfos().getPictureUrl())){
					  imageLoader.displayImage(bean.getTopicInfos().getPictureUrl(), mTopicHolder.img_topic, options, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							mTopicHolder.img_topic.setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {
							mTopicHolder.img_topic.setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
						}
						
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap arg2) {
							mTopicHolder.img_topic.setImageBitmap(arg2);
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							mTopicHolder.img_topic.setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
						}
					});
				  }else{
					  // Without a URL no load is started and a random placeholder is set directly.
					  mTopicHolder.img_topic.setImageDrawable(mContext.getResources().getDrawable(topic_default_icon[mRandom.nextInt(5)]));
				  }
				  mTopicHolder.ll_item_topic.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (isIsAuthentication) {
								Intent mIntent = new Intent(mContext, TopicDetailActivity.class);
   					            mIntent.putExtra("topicId", bean.getTopicInfos().getId());
   					            mIntent.putExtra("topicSubject", bean.getTopicInfos().getSubject());
   					            mContext.startActivity(mIntent);
   							} else {
   								optionsListener.PostOptions(mTopicHolder.ll_item_topic,position,
   										"isIsAuthentication");
   							}
						}
					});
			  }
			break;
		 case 3:
			final PostHolder mPostHolder = (PostHolder)holder;
			if(bean != null){
			mPostHolder.tv_post_title.setText(bean.getHotPostInfo().getTitle());
			mPostHolder.tv_post_content.setText(bean.getHotPostInfo().getIntro());
			// The info line is the creator name, two spaces, then the text Utils.showTime builds
			// from the current time and the post's creation time converted to milliseconds.
			mPostHolder.tv_newest_info.setText((bean.getHotPostInfo().getCreatorName() + "  " + Utils.showTime(System.currentTimeMillis(), Utils.getTimeMillis1FromDate(bean.getHotPostInfo().getCreatedOnUtc()))));
			// Counts are capped for display: 150 shows "99+", while 99 and below show the number
			// itself, e.g. 42 shows "42".
			if(bean.getHotPostInfo().getPraiseCount() > 99){
			    mPostHolder.tv_support.setText("99+");
		    }else{
			  mPostHolder.tv_support.setText(""+ bean.getHotPostInfo().getPraiseCount());
			}
			if(bean.getHotPostInfo().getCommentCount() > 99){
			    mPostHolder.tv_comment.setText("99+");
		    }else{
			   mPostHolder.tv_comment.setText("" + bean.getHotPostInfo().getCommentCount());
			}
			// Highlighted posts show the quality badge, and the digest button offers to undo; the
			// click handler below chooses undoDigest or addDigest from the same flag.
			if(bean.getHotPostInfo().isHighlight()){
				mPostHolder.img_quality.setVisibility(View.VISIBLE);
			    mPostHolder.tv_item_add_digest.setText(mContext.getString(R.string.label_topicdetail_undo_digest));
			}else{
				mPostHolder.img_quality.setVisibility(View.GONE);
				mPostHolder.tv_item_add_digest.setText(mContext.getString(R.string.label_topicdetail_add_digest));
			}
			if(!TextUtils.isEmpty(bean.getHotPostInfo().getPostImageUrl())){
			    imageLoader.displayImage(bean.getHotPostInfo().getPostImageUrl(),mPostHolder.iv_post, options);
			}else{
			    // Cancelling first stops a load started for an earlier post in this recycled row
			    // from filling the image after it has been cleared.
			    imageLoader.cancelDisplayTask(mPostHolder.iv_post);
			    mPostHolder.iv_post.setImageDrawable(null);
			}
			// The praise icon shows the praised state; supportLayout's click sends undoPraise or
			// praise from the same flag.
			if(bean.getHotPostInfo().isIsPraise()){
				mPostHolder.iv_support.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
			}else{
				mPostHolder.iv_support.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
			}
			// Each post action first closes any open swipe rows, then either acts or reports an
			// option string to optionsListener.
			mPostHolder.ll_main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mOpenItems.size() > 0) {
						closeAll();
					}
					if (isIsAuthentication) {
						Intent mIntent = new Intent(mContext, PostDetail1Activity.class);
						// The post id goes out as a String built from getPostID, while banner ads
						// pass their source string under the same key.
						mIntent.putExtra("postId", "" + bean.getHotPostInfo().getPostID());
						mIntent.putExtra("postName", bean.getHotPostInfo().getTitle());
						mIntent.putExtra("shareTitle", bean.getHotPostInfo().getTitle());
						mIntent.putExtra("shareContent", bean.getHotPostInfo().getIntro());
						mIntent.putExtra("shareImageUrl", bean.getHotPostInfo().getPostImageUrl());
						mContext.startActivity(mIntent);
					} else {
						optionsListener.PostOptions(mPostHolder.ll_main,position,
								"isIsAuthentication");
					}
				}
			});
			// Tapping the layer behind the swiped content only closes open rows and never reports
			// to optionsListener.
			mPostHolder.ll_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOpenItems.size() > 0){
						closeAll();
					}
				}
			});
			// Authenticated users send undoDigest or addDigest, picked from the post's highlight
			// flag at click time.
			mPostHolder.tv_item_add_digest.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOpenItems.size() > 0){
						closeAll();
					}
					if(isIsAuthentication){
						if(bean.getHotPostInfo().isHighlight()){
							optionsListener.PostOptions(mPostHolder.tv_item_add_digest,position,"undoDigest");
						}else{
							optionsListener.PostOptions(mPostHolder.tv_item_add_digest,position,"addDigest");
						}
					}else{
						optionsListener.PostOptions(mPostHolder.tv_item_add_digest,position,"isIsAuthentication");
					}
				}
			});
			// Delete is never performed here; authenticated users send "delete" to
			// optionsListener, the others send "isIsAuthentication".
			mPostHolder.tv_item_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOpenItems.size() > 0){
						closeAll();
					}
					if(isIsAuthentication){
						optionsListener.PostOptions(mPostHolder.tv_item_delete,position, "delete");
					}else{
						optionsListener.PostOptions(mPostHolder.tv_item_delete,position, "isIsAuthentication");
					}
				}
			});
			// Praise toggles through optionsListener with undoPraise or praise depending on the
			// post's current praise flag.
			mPostHolder.supportLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOpenItems.size() > 0){
						closeAll();
					}
					if(isIsAuthentication){
						if(bean.getHotPostInfo().isIsPraise()){
							optionsListener.PostOptions(mPostHolder.supportLayout, position,"undoPraise");
						}else{
							optionsListener.PostOptions(mPostHolder.supportLayout, position,"praise");
						}
					}else{
						optionsListener.PostOptions(mPostHolder.supportLayout, position,"isIsAuthentication");
					}
				}
			});
			mPostHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mOpenItems.size() > 0){
						closeAll();
					}
					if(isIsAuthentication){
						optionsListener.PostOptions(mPostHolder.commentLayout, position,"comment");
					}else{
						optionsListener.PostOptions(mPostHolder.commentLayout, position,"isIsAuthentication");
					}
				}
			});
			
			// The swipe layout reports whether the surrounding refresh layout may scroll; it is
			// forwarded only when setOnRefreshLayoutCanScroll has supplied a listener.
			mPostHolder.sl_item.setStopPulltorefreshScrollerListener(new SwipeLayout.StopPulltorefreshScrollerListener() {
                       @Override
                       public void setCanScroll(boolean canScoller) {
                           if (mCanScrollListener != null) {
                               mCanScrollListener.setCanScrollMove(canScoller);
                           }
                       }
             });
			
			// The stop callback answers true for every swipe layout.
			mPostHolder.sl_item.setmOnStopListener(new SwipeLayout.OnStopListener() {
              //侧滑选项时触发
				@Override
				public boolean onStop(SwipeLayout layout) {
					return true;
				}
            });
			// closeAll runs before this layout is added, so rows already open are asked to close
			// when a new one starts opening.
			mPostHolder.sl_item.setmOnDragStateChangeListener(new SwipeLayout.OnDragStateChangeListener() {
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
                  
                  @Override
                  public void onClose(SwipeLayout layout) {
                        // The closed layout is dropped from the tracked list, which is what
                        // empties it after closeAll.
                        mOpenItems.remove(layout);
                  }
            });
			}
			break;
		 }
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// A view type other than 0 to 3 returns a null holder.
		RecyclerView.ViewHolder holer = null;
		View v = null;
		switch (viewType) {
		case 0:
			// Inflated with no parent, so the row root's XML layout parameters are not resolved
			// against the RecyclerView.
			v = mInflater.inflate(R.layout.item_doctorcommunity_i, null);
			holer = new ImageCycleHolder(v);
			break;
		case 1:
			v = mInflater.inflate(R.layout.item_doctorcommunity_h, null);
			holer = new TopTopicHolder(v);
			break;
		case 2:
			v = mInflater.inflate(R.layout.item_doctorcommunity_t, null);
			holer = new TopicHolder(v);
			break;
		case 3:
			v = mInflater.inflate(R.layout.item_topicdetail_post, null);
			holer = new PostHolder(v);
			break;

		default:
			break;
		}
		return holer;
	}
	
	@Override
	public int getItemViewType(int position) {
		DoctorCommunityBean info = datas.get(position);
		return info.getViewType();
	}
	
	/**
	 * Stopping first avoids restarting a carousel that is already turning; with no banner bound
	 * yet nothing happens.
	 */
	public void startTurning(long time) {
        stopTurning();
        if (banner != null) {
        	banner.startTurning(time);
        }
    }

    public void stopTurning() {
        if (banner != null && banner.isTurning()) {
        	banner.stopTurning();
        }
    }
	
	/**
	 * Each tracked layout is asked to close; removal from mOpenItems happens in their onClose
	 * callback, not in this loop.
	 */
	public void closeAll() {
		for (SwipeLayout layout : mOpenItems) {
			layout.close(true);
		}
	}
	
	/**
	 * Receives the scroll permission that post rows report while being swiped.
	 */
	public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll l) {// 是否可以下拉标志设置
        this.mCanScrollListener = l;
    }
	
	public void setPostOptionsListener(PostOptionsListener optionsListener) {
		this.optionsListener = optionsListener;
	}
	
	/**
	 * Receives the option strings "isIsAuthentication", "addDigest", "undoDigest", "delete",
	 * "praise", "undoPraise" and "comment" with the clicked view and its row position.
	 */
	public interface PostOptionsListener{
		public void PostOptions(View view,int position,String option);
	}

	/**
	 * Looks up each post-row child view once at creation so binding only sets values and
	 * listeners.
	 */
	public class PostHolder extends RecyclerView.ViewHolder{
		View septal_line;
		View septal_line1;
		SwipeLayout sl_item;
		TextView tv_item_add_digest;
		TextView tv_item_delete;
		TextView tv_support;
		TextView tv_comment;
		TextView tv_newest_info;
		ImageView iv_post;
		ImageView img_quality;
		TextView tv_post_title;
		TextView tv_post_content;
		LinearLayout ll_main;
		LinearLayout ll_back;
		ImageView iv_support;
		ImageView iv_comment;
		LinearLayout supportLayout;
		LinearLayout commentLayout;
		public PostHolder(View view) {
		    super(view);
		    septal_line = view.findViewById(R.id.septal_line);
		    septal_line1 = view.findViewById(R.id.septal_line1);
			sl_item = (SwipeLayout) view.findViewById(R.id.sl_item);
			tv_item_add_digest = (TextView) view.findViewById(R.id.tv_item_add_digest);
			tv_item_delete = (TextView) view.findViewById(R.id.tv_item_delete);
			tv_support = (TextView) view.findViewById(R.id.tv_support);
			tv_comment = (TextView) view.findViewById(R.id.tv_comment);
			tv_newest_info = (TextView) view.findViewById(R.id.tv_newest_info);
			iv_post = (ImageView) view.findViewById(R.id.iv_post);
			img_quality = (ImageView) view.findViewById(R.id.img_quality);
			tv_post_title = (TextView) view.findViewById(R.id.tv_post_title);
			tv_post_content = (TextView) view.findViewById(R.id.tv_post_content);
			ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
			ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
			iv_support = (ImageView) view.findViewById(R.id.iv_support);
			iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
			// The praise and comment click targets are the whole layouts, not just their icons.
			supportLayout = (LinearLayout) view.findViewById(R.id.layout_support);
			commentLayout = (LinearLayout) view.findViewById(R.id.layout_comment);
		}
	}

	
    /**
     * Holds the ad carousel whose pages and turning onBindViewHolder controls.
     */
    public class ImageCycleHolder extends RecyclerView.ViewHolder{
    	View image_bottom_line;
    	ConvenientBanner convenientBanner;
		public ImageCycleHolder(View view) {
		    super(view);
		    convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		    image_bottom_line = view.findViewById(R.id.image_bottom_line);
		}
	}

    /**
     * Holds the hot-topic title, its click area and the two divider views switched by the
     * topTopicSize boundary.
     */
    public class TopTopicHolder extends RecyclerView.ViewHolder{
         TextView tv_hot;
         TextView tv_hot_post;
         View hot_post_line;
         View hot_post_line1;
         LinearLayout ll_item_toptopic;
		public TopTopicHolder(View view) {
		    super(view);
		    tv_hot = (TextView) view.findViewById(R.id.tv_hot);
		    tv_hot_post = (TextView) view.findViewById(R.id.tv_hot_post);
		    hot_post_line = view.findViewById(R.id.hot_post_line);
		    hot_post_line1 = view.findViewById(R.id.hot_post_line1);
		    ll_item_toptopic = (LinearLayout) view.findViewById(R.id.ll_item_toptopic);
		}
	}
    
    /**
     * Holds the topic card views; topic_line is looked up as a LinearLayout while topic_line1 is a
     * plain View.
     */
    public class TopicHolder extends RecyclerView.ViewHolder{
        LinearLayout topic_line;
    	View  topic_line1;
        LinearLayout ll_item_topic;
    	CircleImageView img_topic;
        TextView tv_topic;
        TextView tv_topic_content;
        TextView tv_partake;
   		public TopicHolder(View view) {
   		    super(view);
   		    topic_line = (LinearLayout) view.findViewById(R.id.topic_line);
   		    topic_line1 = view.findViewById(R.id.topic_line1);
   		    ll_item_topic = (LinearLayout) view.findViewById(R.id.ll_item_topic);
   		    img_topic = (CircleImageView) view.findViewById(R.id.img_topic);
   		    tv_topic = (TextView) view.findViewById(R.id.tv_topic);
   		    tv_topic_content = (TextView) view.findViewById(R.id.tv_topic_content);
   		    tv_partake = (TextView) view.findViewById(R.id.tv_partake);
   		}
   	}
    
}
