package com.prilarex.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.NetworkExecutor;

/**
 * 当前网络类型与可用性
 */
public class NetUtils {
	public enum NetType {
		NET_UNKNOW, NET_NONE, NET_WIFI, NET_MOBILE
	}

	public static NetType getNetType() {
		NetworkInfo info = NetworkExecutor.getInstance().getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetType.NET_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.NET_WIFI : NetType.NET_MOBILE;
	}

	public static boolean isNetworkAvailable() {
		return getNetType() != NetType.NET_NONE;
	}
}
