/*
 * A popup of a size the caller chooses, showing an icon, a title and a tip text, and closed by a
 * touch anywhere on its content. The caller fills it through setTilte and setTipContent before
 * showing it.
 */
package com.beldaren.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;

public class StudioFucntionPopupWindow extends PopupWindow implements
		View.OnClickListener {

	Context context;

	private ImageView iconIV;
	private TextView titleTV, tipTV;

	private RelativeLayout mMenuView;
	private int screenWidth;
	private int screenHeight;

	@SuppressWarnings({ "deprecation", "unused" })
	public StudioFucntionPopupWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		this.screenHeight = height;
		this.screenWidth = width;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = (RelativeLayout) inflater.inflate(
				R.layout.studiofucntion_popwindow_layout, null);

		iconIV = (ImageView) mMenuView.findViewById(R.id.studiofucntion_iv_icon);
		titleTV = (TextView) mMenuView.findViewById(R.id.studiofucntion_tv_title);
		tipTV = (TextView) mMenuView.findViewById(R.id.studiofucntion_tv_tip);

		setContentView(mMenuView);
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);			

		// 点击任意位置关闭弹窗
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
		
	}
	
	/**
	 * imgRes must be a drawable resource id; the icon and title are always set together.
	 */
	public void setTilte(int imgRes, String titleStr)
	{
		iconIV.setImageResource(imgRes);
		titleTV.setText(titleStr);
	}
	
	public void setTipContent(String tipStr)
	{
		tipTV.setText(tipStr);
	}

	@Override
	public void onClick(View v) {
	}
}
