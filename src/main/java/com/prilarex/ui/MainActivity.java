/*
 * Main screen of the app: a tabbed ViewPager of story categories, a shared play controller, and an
 * optional promotion image. onCreate builds the views at once when DataLoader already holds data.
 * Otherwise it starts the load and shows a splash fragment, and the views are built later through
 * initViewsFor by the SplashTimeoutListener it registered. Back presses pop fragments first; once
 * the stack is empty, two presses in a row exit. The static get* and *For helpers let the listener
 * classes reach private state.
 */
package com.prilarex.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilarex.app.BaseActivity;
import com.prilarex.player.PlayControllerLayout;
import com.prilarex.ui.view.KPViewPagerTab;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.AdCache;
import unnamed.AppPromoteManager;
import unnamed.BannerAd;
import unnamed.CategoryPagerAdapter;
import unnamed.DataLoader;
import unnamed.StoryCache;
import unnamed.LoadListener;
import unnamed.PromotionLoadListener;
import unnamed.AdClickListener;
import unnamed.ResetFlagRunnable;
import unnamed.SplashFragment;
import unnamed.SplashTimeoutListener;
import unnamed.MediaPlayerManager;
import unnamed.ResourceIds;

import plugin.core.startup.hook.StartupHook;

public class MainActivity extends BaseActivity{
	private KPViewPagerTab tabLayout;
	private ViewPager viewPager;
	/**
	 * Holds this activity so the loader can call back into it once data is ready.
	 */
	private LoadListener initListener = new SplashTimeoutListener(this);
	private ImageView promotionImage;
    private ArrayList dataList;
    private PlayControllerLayout playController;
    private long startTime;
	/**
	 * Public so code outside this class can clear it between back presses.
	 */
	public boolean backPressedOnce = false;
	private Toast exitToast = null;
	
	private void initViews(){				
		// Called before setContentView, so any fragment stack left from the splash path is reset
		// before the layout is inflated.
		resetFragmentStack(null);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(ResourceIds.getLayoutId("activity_main"));
		
		// Categories are read only after data has loaded, which is why this whole method runs only
		// once DataLoader is ready.
		dataList = StoryCache.getInstance().getCategories();
		tabLayout = (KPViewPagerTab)findViewById(ResourceIds.getId("tab_layout"));
		viewPager = (ViewPager)findViewById(ResourceIds.getId("viewpager"));
		viewPager.setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager()));
		tabLayout.setViewPager(viewPager);
		
		playController = (PlayControllerLayout)findViewById(ResourceIds.getId("play_controller"));
		// Pairs with removeListener in onDestroy, so the controller stops getting player events
		// once the activity is gone.
		MediaPlayerManager.getInstance().addListener(playController);
		
		loadPromotion();
	}
	
	private void loadPromotion(){
		// A promotion is shown only when a cached banner ad exists and is marked valid; otherwise
		// the image view is left untouched.
		BannerAd promotion = AdCache.getInstance().getBannerAd();
		
		if(promotion!=null&&promotion.valid){
			promotionImage = (ImageView)findViewById(ResourceIds.getId("app_promotion"));
			// The view starts hidden and this code never makes it visible again; the image loader
			// is given PromotionLoadListener, which receives the load result.
			promotionImage.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(promotion.picUrl, promotionImage, new PromotionLoadListener(this));
			promotionImage.setOnClickListener(new AdClickListener(this));
		}
	}
	
	private void exitApp(){
		//停止正在播放的音频
		MediaPlayerManager.getInstance().stop();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Fragments on the back stack are popped first, and popping one clears any pending first
		// press.
		if(!isBackStackEmpty()){
			super.onBackPressed();
			backPressedOnce = false;
		}else{
			// The second press, while the flag is still set, cancels the hint toast and exits.
			if(backPressedOnce){
				if(exitToast!=null){
					exitToast.cancel();
				}				
				exitApp();				
			}else{
				backPressedOnce = true;
				
				// The toast is created once and reused, so repeated first presses show the same
				// instance.
				if(exitToast==null){
					exitToast = Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT);
				}				
				exitToast.show();
				
				new Handler().postDelayed(new ResetFlagRunnable(this), 2000);	
			}			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		plugin.runtime.entry.ActivityHook.attach(this);
		StartupHook.run();
		
		// When data is already loaded, the views are built straight away and startTime stays 0; it
		// is only recorded on the splash path.
		if(DataLoader.getInstance().isLoaded()){
			initViews();
		}else{			
			DataLoader.getInstance().setListener(initListener);
			DataLoader.getInstance().load();			
						
			replaceFragment(android.R.id.content, new SplashFragment(), true);
			startTime = System.currentTimeMillis();
		}
		
		StartupHook.run();
	}
	
	/**
	 * Static accessors and wrappers that give the listener classes read access to private fields
	 * and let them run initViews.
	 */
	public static ArrayList getDataList(MainActivity a) {
		return a.dataList;
	}

	public static void initViewsFor(MainActivity a) {
		a.initViews();
	}

	public static long getStartTime(MainActivity a) {
		return a.startTime;
	}

	public static ImageView getPromotionImage(MainActivity a) {
		return a.promotionImage;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		
		MediaPlayerManager.getInstance().removeListener(playController);
		AppPromoteManager.getInstance().releaseResources();
	}
}
