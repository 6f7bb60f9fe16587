/*
 * Supplies service addresses, each of which can be overridden through a JVM system property. The
 * two getters read their property on every call. QiniuHost is read once, when the class loads, and
 * can be reassigned afterward.
 */
package com.beldaren.app.constant;

public class Constants {

	/**
	 * true 接口测试环境地址
	 * false 接口生产环境地址
	 */
	private static final boolean DEBUGURL = false;

	/**
	 * 接口地址头
	 */
	public static String getUrlHead() {
		return System.getProperty("beldaren.api.base", "http://www.service.example/api");
	}

	/**
	 * 七牛媒体文件访问地址
	 */
	private static final String QiniuOfficialHost         = "http://qiniu.service.example/";

	private static final String QiniuTestHost = "http://qiniu.test.service.example/";
	public static String QiniuHost = System.getProperty("beldaren.qiniu.host", QiniuOfficialHost);

	/**
	 * 接口供应商根地址
	 */
	public static String getBaseUrl(){
		return System.getProperty("beldaren.web.base", "http://www.service.example/");
	}
}
