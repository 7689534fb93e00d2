/*
 * Checked exception carrying a numeric status code returned by the story service. The constructor
 * turns that code into a fixed user-facing message, and both values stay unchanged afterwards
 * because no setters exist.
 */
package com.prilarex.net.http.jce.story;

public class KidStoryRetException extends Exception {
	private static final long serialVersionUID = 9107841717986569900L;
	private int mErrorCode = -1;
	private String mErrorMessage = null;

	/**
	 * Codes 1 to 7 and 10 to 23 each map to a fixed text. Codes 8 and 9, and any other value such
	 * as -5, fall to the default branch, which appends the raw code to a generic failure text.
	 */
	public KidStoryRetException(int errorCode) {
		this.mErrorCode = errorCode;
		switch (mErrorCode) {
		case 1:
			mErrorMessage = "返回错误";
			break;
		case 2:
			mErrorMessage = "服务器异常";
			break;
		case 3:
			mErrorMessage = "LastId错误";
			break;
		case 4:
			mErrorMessage = "ID未找到";
			break;
		case 5:
			mErrorMessage = "Url错误";
			break;
		case 6:
			mErrorMessage = "授权失败";
			break;
		case 7:
			mErrorMessage = "无效的LC";
			break;
		case 10:
			mErrorMessage = "宝贝豆不足";
			break;
		case 11:
			mErrorMessage = "没有商品";
			break;
		case 12:
			mErrorMessage = "无效商品，可能已下架";
			break;
		case 13:
			mErrorMessage = "已经拥有";
			break;
		case 14:
			mErrorMessage = "支付服务器忙";
			break;
		case 15:
			mErrorMessage = "无效的礼包";
			break;
		case 16:
			mErrorMessage = "已领取该礼包";
			break;
		case 17:
			mErrorMessage = "无效的用户";
			break;
		case 18:
			mErrorMessage = "支付服务器异常";
			break;
		case 19:
			mErrorMessage = "你来晚了，商品已经被抢光了";
			break;
		case 20:
			mErrorMessage = "无效的激活码";
			break;
		case 21:
			mErrorMessage = "无效的抵用券";
			break;
		case 22:
			mErrorMessage = "无效的类型";
			break;
		case 23:
			mErrorMessage = "已经使用过";
			break;
		default:
			mErrorMessage = "请求失败   error code:" + errorCode;
			break;
		}
	}
	
	public int getErrorCode(){
		return mErrorCode;
	}
	
	public String getErrorMessage(){
		return mErrorMessage;
	}

}
