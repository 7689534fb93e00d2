/*
 * Holds one story's metadata as public mutable fields and picks its audio address from the low-
 * and high-resolution fields by storyType and a speed hint. getResUrlSync builds on getResUrl:
 * when the picked address is empty it runs a StoryResourceLoader on this object, then picks again.
 */
package com.prilarex.entity;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.StoryResourceLoader;

public class Story implements Serializable{

	public long storyId;

	public int storyType = 0;

	public String storyName = "";

	public int storySlen = 0;

	public String storyAnc = "";

	public String storyLogoUrl = "";
	
	public String storyPicUrl = "";
	
	public String storyLowRes = "";

	public long storyLowResVersion = 0;

	public long storyLowResSize = 0;

	public long storyResVersion = 10;

	public String storyHighRes = "";

	public long storyHighResVersion = 0;

	public long storyHighResSize = 0;

	public String storyAlbum = "";

	public long storyDownloadTime = 0;

	public long lrcver = 0;

	public String lrcurl = "";

	public int modeType;
	public long curSize;
	public long totalSize;

	public long albumId = 0;
	public int albumOrder = 0;

	public int localType = 0;
	
	public String categoryName = "";

	// 类型1和101只返回低清地址，其他类型按dlspeed选择；dlspeed为空时按高清处理
	public String getResUrl(String dlspeed){
		boolean isHigh = dlspeed == null || dlspeed.equals("H");
		String audioPath = (storyType == 1
								|| storyType == 101) ?
										storyLowRes : (isHigh ? storyHighRes: storyLowRes);
		// An empty pick falls back to high, then low: type 0 with dlspeed "L", storyLowRes "" and
		// storyHighRes "h" returns "h"; both empty returns "".
		if ("".equals(audioPath)) {
			audioPath = "".equals(storyHighRes) ? storyLowRes : storyHighRes;
		}
		return audioPath;
	}
	
	/**
	 * 获取故事播放地址，地址为空时同步加载后再取一次
	 */
	public String getResUrlSync(String dlspeed){
		String audioUrl = getResUrl(dlspeed);
		if (TextUtils.isEmpty(audioUrl)) {
			StoryResourceLoader loader = new StoryResourceLoader(this);
			loader.load();
		}
		audioUrl = getResUrl(dlspeed);
		
		return audioUrl;
	}
	
	public boolean isAudio() {
		return 0 == storyType || 100 == storyType ;
	}
	
}
