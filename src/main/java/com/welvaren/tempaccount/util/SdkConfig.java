/*
 * Static request settings shared by all instances; clientId starts out null.
 */
package com.welvaren.tempaccount.util;

public class SdkConfig {
	public static String gameKey = "";
	public static String clientId;
	public static String clientKey;
	/** 临时账号服务器地址，由游戏设置 */
	public static String serverUrl = "";
}
