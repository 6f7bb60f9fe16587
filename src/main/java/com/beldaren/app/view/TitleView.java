/*
 * A custom title bar with left, middle and right slots, each holding an optional image and text.
 * It also has a two-button toggle group in the middle, an unread-count text and a bottom divider.
 * Only the two-argument constructor, the one used when the view is inflated from XML, inflates the
 * layout and binds the views, and every other method works on those bound views. Most setters make
 * their view visible, set its content and attach the given click listener, while matching hide
 * methods set it to GONE. The toggle group keeps the selected side in SELECT_CURRENT.
 */
package com.beldaren.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;

/**
 * 自定义标题栏控件
 * 
 */
public class TitleView extends FrameLayout {
	private static final String TAG = "com.beldaren.app.view.TitleView";

	/**
	 * These are the values changeBtnSelectStatu accepts; because the constants are private,
	 * callers pass the raw numbers 1 and 2.
	 */
	private static final int SELECT_LEFT = 1;
	private static final int SELECT_RIGHT = 2;

	/**
	 * Stays 0 until changeBtnSelectStatu is first called with 1 or 2; any other value leaves it
	 * unchanged.
	 */
	private int SELECT_CURRENT = 0;

	private RelativeLayout rl_whole_layout;

	// 最左边图片和文字
	private LinearLayout ll_top_left;
	private ImageView img_top_left;
	private TextView tv_top_left;

	// 中间文字和图片
	private LinearLayout ll_top_middle;
	private ImageView img_top_middle;
	private TextView tv_top_middle;

	private LinearLayout ll_title_btn_group;
	private TextView btn_group_left;
	private TextView btn_group_right;

	// 最右侧图片和文字
	private LinearLayout ll_top_right;
	private ImageView img_top_right, img_top_right1;
	private TextView tv_top_right, tv_unread;
	private View bottomLineView;

	/**
	 * This constructor binds no views, so every method below throws NullPointerException on an
	 * instance made this way; the same holds for the three-argument constructor.
	 */
	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this makes the inflated layout a child of this FrameLayout, so the
		// findViewById calls below search it.
		inflater.inflate(R.layout.view_top_title, this, true);

		// The bar background set by setTitleBackgroung is applied to the view with id layout_left.
		this.rl_whole_layout = (RelativeLayout) findViewById(R.id.layout_left);

		// 最左侧控件
		this.ll_top_left = (LinearLayout) findViewById(R.id.ll_top_left);
		this.img_top_left = (ImageView) findViewById(R.id.img_top_left);
		this.tv_top_left = (TextView) findViewById(R.id.tv_top_left);

		// 中间控件
		this.ll_top_middle = (LinearLayout) findViewById(R.id.ll_top_middle);
		this.img_top_middle = (ImageView) findViewById(R.id.img_top_middle);
		this.tv_top_middle = (TextView) findViewById(R.id.tv_top_middle);

		this.ll_title_btn_group = (LinearLayout) findViewById(R.id.ll_title_btn_group);
		this.btn_group_left = (TextView) findViewById(R.id.btn_group_left);
		this.btn_group_right = (TextView) findViewById(R.id.btn_group_right);

		// 最右侧控件
		this.ll_top_right = (LinearLayout) findViewById(R.id.ll_top_right);
		this.img_top_right = (ImageView) findViewById(R.id.img_top_right);
		this.img_top_right1 = (ImageView) findViewById(R.id.img_top_right1);
		this.tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		this.tv_unread = (TextView) findViewById(R.id.tv_unread);

		// 最下方分割线
		this.bottomLineView = findViewById(R.id.view_bottom_line);

	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 标题栏背景设置
	 * @param res
	 */
    public void setTitleBackgroung(int res){
    	rl_whole_layout.setBackgroundResource(res);
    	
    }

	/**
	 * Title左侧图片 icon，点击事件
	 * 
	 * @param res
	 *            icon资源id
	 * @param clickListener
	 *            点击事件
	 */
	public void setLeftImage(int res, OnClickListener clickListener) {
		// Visibility is set on every call, so this undoes an earlier hideLeftImage.
		img_top_left.setVisibility(View.VISIBLE);
		img_top_left.setImageResource(res);
		img_top_left.setOnClickListener(clickListener);
	}

	/**
	 * 关闭Title左侧 icon
	 */
	public void hideLeftImage() {
		img_top_left.setVisibility(View.GONE);
	}

	/**
	 * 设置 Left 文字
	 * 
	 * @param str
	 *            文字
	 * @param clickListener
	 *            点击事件
	 */
	public void setLeftText(String str, OnClickListener clickListener) {
		tv_top_left.setVisibility(View.VISIBLE);
		tv_top_left.setText(str);
		tv_top_left.setOnClickListener(clickListener);
	}

	public void setLeftText(int id, OnClickListener clickListener) {
		tv_top_left.setVisibility(View.VISIBLE);
		// getString throws Resources.NotFoundException when id is not a string resource; the same
		// holds for the other int overloads.
		tv_top_left.setText(getResources().getString(id));
		tv_top_left.setOnClickListener(clickListener);
	}

	/** 关闭Title左侧 */
	public void hideLeftText() {
		tv_top_left.setVisibility(View.GONE);
	}

	/** 中间文字的颜色 */
	public void setMiddleTextColor(int color) {
		tv_top_middle.setTextColor(color);
	}

	/**
	 * 副title居中图片 icon，点击事件
	 * 
	 * @param res
	 *            icon资源id
	 * @param clickListener
	 *            点击事件
	 */
	public void setMiddleImage(int res, OnClickListener clickListener) {
		img_top_middle.setVisibility(View.VISIBLE);
		img_top_middle.setImageResource(res);
		img_top_middle.setOnClickListener(clickListener);
	}

	/**
	 * 隐藏居中图片
	 */
	public void hideMiddleImage() {
		img_top_middle.setVisibility(View.GONE);
	}

	/**
	 * 设置 Middle 居中文字
	 * 
	 * @param str
	 *            文字
	 * @param clickListener
	 *            点击事件
	 */
	public void setMiddleText(String str, OnClickListener clickListener) {
		// Only the text is made visible; after hideMiddleLayout its parent stays GONE, so the text
		// remains hidden.
		tv_top_middle.setVisibility(View.VISIBLE);
		tv_top_middle.setText(str);
		tv_top_middle.setOnClickListener(clickListener);
	}

	public void setMiddleText(int id, OnClickListener clickListener) {
		tv_top_middle.setVisibility(View.VISIBLE);
		tv_top_middle.setText(getResources().getString(id));
		tv_top_middle.setOnClickListener(clickListener);
	}

	/**
	 * 隐藏居中文字
	 */
	public void hideMiddleText() {
		tv_top_middle.setVisibility(View.GONE);
	}

	/**
	 * 隐藏中间布局
	 * */
	public void hideMiddleLayout() {
		ll_top_middle.setVisibility(View.GONE);
	}

	/**
	 * 中间按钮组
	 * 
	 * @param textLeft
	 * @param listenerLeft
	 * @param textRight
	 * @param listenerRight
	 * @param defaultItem
	 */
	public void showMiddleBtnGroup(String textLeft, OnClickListener listenerLeft, String textRight, OnClickListener listenerRight, int defaultItem) {
		// Example: showMiddleBtnGroup("A", l1, "B", l2, 2) shows the group with the right button
		// coloured as selected, and getCurrentSelect then returns 2.
		ll_title_btn_group.setVisibility(View.VISIBLE);
		btn_group_left.setText(textLeft);
		btn_group_left.setOnClickListener(listenerLeft);
		btn_group_right.setText(textRight);
		btn_group_right.setOnClickListener(listenerRight);
		
		changeBtnSelectStatu(defaultItem);

		ll_title_btn_group.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.title_middle_btn_group_corner));
	}

	// 更新选择状态
	public void changeBtnSelectStatu(int defaultItem) {
		// The selected side gets white text on bg_title_middle_btn and the other side the reverse,
		// so after a valid call exactly one button looks selected.
		if (defaultItem == TitleView.SELECT_LEFT) {
			btn_group_left.setTextColor(getResources().getColor(R.color.white));
			btn_group_left.setBackgroundColor(getResources().getColor(
					R.color.bg_title_middle_btn));

			btn_group_right.setTextColor(getResources().getColor(
					R.color.bg_title_middle_btn));
			btn_group_right.setBackgroundColor(getResources().getColor(
					R.color.white));

			SELECT_CURRENT = SELECT_LEFT;
		} else if (defaultItem == TitleView.SELECT_RIGHT) {
			btn_group_left.setTextColor(getResources().getColor(
					R.color.bg_title_middle_btn));
			btn_group_left.setBackgroundColor(getResources().getColor(
					R.color.white));

			btn_group_right.setTextColor(getResources().getColor(R.color.white));
			btn_group_right.setBackgroundColor(getResources().getColor(
					R.color.bg_title_middle_btn));

			SELECT_CURRENT = SELECT_RIGHT;
		}
	}

	/**
	 * Reports only the last valid selection made through changeBtnSelectStatu; taps on the buttons
	 * change nothing here unless their listeners call that method.
	 */
	public int getCurrentSelect() {
		return SELECT_CURRENT;
	}

	/**
	 * 右侧图片 icon，点击事件
	 * 
	 * @param res
	 *            icon资源id
	 * @param clickListener
	 *            点击事件
	 */
	public void setRightImage(int res, OnClickListener clickListener) {
		img_top_right.setVisibility(View.VISIBLE);
		img_top_right.setImageResource(res);
		img_top_right.setOnClickListener(clickListener);
	}

	/**
	 * Returns the bound view so callers can change it beyond what the setters offer.
	 */
	public ImageView getRightImage() {
		return img_top_right;
	}

	/** 隐藏右侧 icon */
	public void hideRightImage() {
		img_top_right.setVisibility(View.GONE);
	}

	/**
	 * 副Title右侧第二张图片 icon，点击事件
	 * 
	 * @param res
	 *            icon资源id
	 * @param clickListener
	 *            点击事件
	 */
	public void setRightImage1(int res, OnClickListener clickListener) {
		img_top_right1.setVisibility(View.VISIBLE);
		img_top_right1.setImageResource(res);
		img_top_right1.setOnClickListener(clickListener);
	}

	public ImageView getRightImage1() {
		return img_top_right1;
	}

	/**
	 * 隐藏Title标题栏中右侧第二张图片
	 */
	public void hideRightImage1() {
		img_top_right1.setVisibility(View.GONE);
	}

	/**
	 * 右侧文字，点击事件
	 * 
	 * @param str
	 *            文字
	 * @param clickListener
	 *            点击事件
	 */
	public void setRightText(String str, OnClickListener clickListener) {
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText(str);
		tv_top_right.setOnClickListener(clickListener);
	}

	public void setRightText(int id, OnClickListener clickListener) {
		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText(getResources().getString(id));
		tv_top_right.setOnClickListener(clickListener);
	}

	/**
	 * 设置右侧文字颜色
	 * 
	 * */
	public void setRightTextColor(int color) {
		tv_top_right.setTextColor(color);
	}

	public TextView getRightText() {
		return tv_top_right;
	}

	/**
	 * 关闭Title标题栏中右侧文字
	 */
	public void hideRightText() {
		tv_top_right.setVisibility(View.GONE);
	}

	/** 显示Title标题栏中右侧文字 */
	public void showRightText() {
		tv_top_right.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置中间文字最多2行
	 */
	public void setMiddleTextAttribute() {
		// Turning single-line mode off lets the middle text wrap, and the maximum caps it at two
		// lines.
		tv_top_middle.setSingleLine(false);
		tv_top_middle.setMaxLines(2);

	}

	/**
	 * This class never writes the unread text; callers set it and show it through the returned
	 * view.
	 */
	public TextView getMsgUnReadText() {
		return tv_unread;
	}
	
	/**
	 * 隐藏控件底部分割线
	 */
	public void setBottomLineGone(){
		// Once hidden, the divider stays hidden, because this class has no method that shows it
		// again.
		bottomLineView.setVisibility(View.GONE);
	}
}
