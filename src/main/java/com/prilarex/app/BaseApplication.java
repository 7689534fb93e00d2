package com.prilarex.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.NetworkExecutor;
import unnamed.PrefsStore;
import unnamed.ScreenMetrics;

/**
 * 应用入口：保存全局实例，并初始化其余代码依赖的各个单例
 */
public class BaseApplication extends Application {
	public static BaseApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		PrefsStore.init(this);
		ScreenMetrics.getInstance().init(this);
		NetworkExecutor.getInstance().setContext(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
