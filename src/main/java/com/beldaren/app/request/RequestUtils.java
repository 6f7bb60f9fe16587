/*
 * Builds local payment order numbers and checks whether two fixed packages are installed by
 * looking their names up through PackageManager.
 */
package com.beldaren.app.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;

public class RequestUtils {

	/**
	 *  订单规则：OX + 订单号 +随机4位数  广告订单或课程订单
 		生成规则：SX + 用户ID + X + 时间戳，  充值订单
	 * 
	 * @param UserID  当前用户ID
	 * @param byType  1:广告或课程  2 充值
	 * @param type_id 广告或课程ID 
	 */
	public static String getPayOrderId(String UserID, int byType,  String type_id){
		
		//如果随机数小4位数 加上1000  即转换成 4位数
		int suiji = new Random().nextInt(9999);
		 // nextInt(9999) yields 0 to 9998; values under 1000 get 1000 added, so the suffix always
		 // has four digits, e.g. 37 becomes 1037.
		 if (suiji<1000) {
			 suiji = suiji + 1000;
		}
		 StringBuffer sb =new StringBuffer();
		 // byType 1 gives OX + type_id + suffix, 2 gives SX + UserID + X + current milliseconds;
		 // any other value returns an empty string.
		 if (byType == 1) {
			sb.append("OX");
			sb.append(type_id);
			sb.append(suiji);
			System.out.println("orderID===" + sb);
		} else	if (byType == 2) {
			 sb.append("SX");
			 sb.append(UserID);
			 sb.append("X");
			 sb.append(System.currentTimeMillis());
		}
		
		return sb.toString();
	}

	public static boolean isInstallAliPayApp(Context mContext) {
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which leaves
			// installed false.
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			if (packageInfo != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installed;
	}

	public static boolean isInstallWeiXinApp(Context mContext) {
		boolean installed = false;
		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (packageInfo != null) {
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return installed;
	}
}
