package com.beldaren.app.utils;

import android.content.Context;

/**
 * The format string must consume at most two arguments; a third specifier throws.
 */
public class TextViewTools {
	
	/**
	 * @param mContext 上下文
	 * @param str 格式字符串的id
	 * @param price 第一个格式参数
	 * @param count 第二个格式参数
	 * @return 格式化后的字符串
	 */
	public String getStringInfo(Context mContext, int str,String price,String count){
		String format = mContext.getResources().getString(str);
		String string = String.format(format, price,count);
		return string;
	}
	
	/**
	 * @param context 上下文
	 * @param srtId 格式字符串的id
	 * @param priceId 第一个格式参数的id
	 * @param countId 第二个格式参数的id
	 * @return 格式化后的字符串
	 */
	public String getStringInfo(Context context, int srtId,int priceId,int countId){
		// Both arguments are resolved from resources before formatting. For example, "%s x %s"
		// with "9.9" and "2" gives "9.9 x 2".
		String priceStr = context.getResources().getString(priceId);
		String countStr = context.getResources().getString(countId);
		String format = context.getResources().getString(srtId);
		String string = String.format(format, priceStr,countStr);
		return string;
	}
	
	
}
