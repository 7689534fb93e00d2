/*
 * Plays the shared PlayQueue list in a video view, stepping forward and back through it and
 * skipping audio items. launchVideo fills the queue and starts the activity. onCreate reads the
 * list and the "Index" extra, sets up the media controller, and registers a broadcast receiver and
 * a call-state listener; onDestroy unregisters both. Playback starts from handler message 1, sent
 * once on the first resume. Before each play, the network type is checked: no network ends in a
 * dialog, and mobile data needs confirmation unless allowMobilePlay is set. Listener and callback
 * classes drive the activity through the static getters, setters and *For wrappers.
 */
package com.prilarex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilarex.app.BaseActivity;
import com.prilarex.entity.Story;
import com.prilarex.player.KPMediaController;
import com.prilarex.player.KPVideoView;
import com.prilarex.utils.NetUtils;
import com.prilarex.utils.NetUtils.NetType;

import java.util.ArrayList;

import unnamed.AdCache;
import unnamed.AdDialog;
import unnamed.AlertDialogBuilder;
import unnamed.BackClickListener;
import unnamed.ButtonAd;
import unnamed.FinishCallback;
import unnamed.PlayButtonClickListener;
import unnamed.InfoDialog;
import unnamed.AdDialogClickListener;
import unnamed.LockChecker;
import unnamed.MediaPlayerManager;
import unnamed.NetworkReceiver;
import unnamed.PlayClickListener;
import unnamed.PlaybackHandler;
import unnamed.VideoPlayListener;
import unnamed.PlayQueue;
import unnamed.NextClickListener;
import unnamed.ScreenLockListener;
import unnamed.PreviousClickListener;
import unnamed.ShowPlayButtonCallback;
import unnamed.StartPlayClickListener;
import unnamed.StoryListClickListener;
import unnamed.StoryLoadCallback;
import unnamed.TouchFinishListener;
import unnamed.CallStateListener;
import unnamed.ResourceIds;
import unnamed.ScreenMetrics;
import unnamed.SmartBarDetector;
import unnamed.StoryResourceLoader;

public class VideoActivity extends BaseActivity {		
	private AdDialog adDialog;
	private final String pageTitle = "视频播放";
	private KPVideoView videoView = null;
	private ArrayList storyList = null;
	/**
	 * Position in storyList; wrapIndex keeps it in range by jumping from one end of the list to
	 * the other.
	 */
	private int currentIndex = 0;
	private KPMediaController mediaController = null;
	private View loadingView = null;
	private Animatable loadingAnim = null;
	private ImageView playButton = null;
	private LinearLayout backgroundLayout = null;
	/**
	 * Taken at creation and exposed through getNetType and setNetType; playback decisions here
	 * query NetUtils afresh instead of reading this field.
	 */
	private NetType netType = NetType.NET_UNKNOW;
	/**
	 * True until the first onResume, so the delayed start message is sent only once per creation.
	 */
	private boolean resumePending = false;
	/**
	 * Static, so once it is set it applies to every launch in the process, not just this activity.
	 */
	public static boolean allowMobilePlay = false;
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
	private PhoneStateListener callStateListener = new CallStateListener(this);
	/**
	 * When set, onResume never sends the start message, so nothing plays.
	 */
	private boolean playerInitFailed = false;
	private Handler handler = new PlaybackHandler(this);
	private CheckBox lockCheckBox  = null;
	private ImageView lockImage = null;//锁图片
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResourceIds.getLayoutId("prilarex_activity_video"));
		
		// Toggling only when isPlaying is true pauses any audio that is playing and never starts
		// it.
		if(MediaPlayerManager.getInstance().isPlaying()){
			MediaPlayerManager.getInstance().togglePlayPause();
		}
		
		storyList = PlayQueue.getInstance().getItems();
		
		// An empty or missing queue finishes the activity before any view, receiver or listener is
		// set up; onDestroy's null checks cover this path.
		if(storyList==null||storyList.size()<=0){
			finish();
			return;
		}
		
		//锁定按钮
		lockCheckBox = (CheckBox) findViewById(ResourceIds.getId("c_ShowLock"));
		//锁图片初始化
		lockImage = (ImageView) findViewById(ResourceIds.getId("c_LockImage"));
		ViewGroup.LayoutParams layoutParams = lockImage.getLayoutParams();
        // Both sizes scale with screen width alone. For example, a width of 1280 gives (int)11.4 =
        // 11 for width and (int)16.9 = 16 for height.
        layoutParams.width = (int) (0.008906251F * ScreenMetrics.getInstance().getScreenWidth());
        layoutParams.height = (int) (0.013194445F * ScreenMetrics.getInstance().getScreenWidth());
        lockImage.setLayoutParams(layoutParams);
		
		resumePending = true;
		netType = NetUtils.getNetType();
				
		//获取Intent参数
		currentIndex = getIntent().getIntExtra("Index",0);
		loadingView = findViewById(ResourceIds.getId("llLoading"));
		loadingAnim = (Animatable)((ImageView)findViewById(ResourceIds.getId("ivAnim"))).getDrawable();		
		backgroundLayout = (LinearLayout)findViewById(ResourceIds.getId("llBg"));
		
		playButton = (ImageView)findViewById(ResourceIds.getId("ivPlay"));
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		// Hidden at first; ShowPlayButtonCallback is what the play-error dialog is given
		// afterwards.
		playButton.setVisibility(View.GONE);
		
		// The extra back button appears only on devices where SmartBarDetector reports a smart
		// bar.
		if(SmartBarDetector.getInstance().hasSmartBar()){
			View backBtn = findViewById(ResourceIds.getId("back_btn"));
			backBtn.setVisibility(View.VISIBLE);
			
			backBtn.setOnTouchListener(new TouchFinishListener(this));
		}
		
		videoView = (KPVideoView)findViewById(ResourceIds.getId("vvMain"));
		videoView.setPlayListener(new VideoPlayListener(this));
		
		playerInitFailed = false;
		mediaController = new KPMediaController(this);
		
		// If attaching fails, the error dialog is shown and onCreate returns early. The receiver
		// and call listener are never registered, which is why unregistering in onDestroy is
		// wrapped in a try.
		try {
			mediaController.attachToWindow();
		} catch (Exception e) {
			playerInitFailed = true;
			
			new InfoDialog(this).setMessage("无法播放视频，播放器初始化失败")
			.setCallback(new FinishCallback(this))
			.setCancelable(false)
			.show();
			
			return;
		}
		
		mediaController.setPrevNextListeners(new NextClickListener(this), new PreviousClickListener(this));
		
		// Brings an out-of-range intent index back into the list. With five items, 7 becomes 0 and
		// -1 becomes 4; this wraps to one end rather than taking a modulo.
		wrapIndex();				
		ButtonAd btnAd = AdCache.getInstance().getBtnAd();
		
		if(btnAd!=null&&btnAd.valid){
			// The download button shows only for a cached, valid button ad, but its listener is
			// attached in both cases.
			mediaController.setDownloadBtnVisiable(true);
		}else{
			mediaController.setDownloadBtnVisiable(false);
		}
		
		mediaController.setDownloadListener(new AdDialogClickListener(this));
		lockCheckBox.setOnCheckedChangeListener(new ScreenLockListener(this));	//锁定按钮状态改变事件
		mediaController.setShowLock(new LockChecker(this));
		videoView.setMediaController(mediaController);
		
		//注册网络检测广播
		IntentFilter filter = new IntentFilter();
		// Besides connectivity changes, the same receiver also gets close-system-dialogs
		// broadcasts.
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		registerReceiver(networkReceiver, filter);
		
		//Listen for call state changes
		TelephonyManager telManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		telManager.listen(
			callStateListener,
			PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onDestroy() {				
		// Both fields are null if onCreate returned on an empty queue, hence the checks.
		if(videoView!=null){
			videoView.release();
		}
		
		if(mediaController!=null){
			mediaController.hideImmediately();
		}
		
		try{
			if(networkReceiver!=null){
				unregisterReceiver(networkReceiver);
			}
		}catch(Exception ex){
		}catch(Error err){			
		}
		((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		
		super.onDestroy();
	}
	
	private void showPlayError(){
		hideLoading();
		//显示背景图片
		backgroundLayout.setVisibility(View.VISIBLE);
		
		// The dialog is skipped while the activity is finishing, so it is never attached to a
		// window that is going away.
		if(!isFinishing()){
			new InfoDialog(this).setMessage("很抱歉，无法播放此视频。")
			.setCallback(new ShowPlayButtonCallback(this))
			.setCancelable(false)
			.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(!playerInitFailed){
			// Only the first resume after creation schedules message 1, 500 ms later. Later
			// resumes, for example after a dialog or a phone call, send nothing.
			if(resumePending){//仅首次恢复时延迟发送消息
				resumePending = false;
				
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}		
	}
	
	/**
	 * 先检测网络，在决定是否播放指定视频
	 * @param storyList 播放列表
	 * @param idx 视频索引
	 */
	public static void playWithNetworkCheck(Activity fromActivity,ArrayList storyList,int idx){
		// Does nothing on a null activity, an empty list, or an index outside 0 to size-1.
		if(fromActivity==null||storyList==null||storyList.size()<=0||idx<0||idx>storyList.size()-1){
			return;
		}
		
		Story story = (Story)storyList.get(idx);
		
		NetType netType = NetUtils.getNetType();
		
		// Any type other than wifi or none, including unknown, counts as metered. With no network,
		// the video is launched anyway and playStory in the new activity shows the no-network
		// dialog.
		if(!allowMobilePlay&&(NetType.NET_WIFI!=netType)&&(NetType.NET_NONE!=netType)){				
			AlertDialogBuilder builder = new AlertDialogBuilder(fromActivity);
			
			builder.setMessage("在线播放视频将花费您的网络流量,建议在wifi网络或下载后播放,是否要继续播放?");	
			// The listener keeps the list and index so it can launch the same item once the user
			// confirms; the negative button only closes the dialog.
			builder.setPositiveButton("继续播放", new StoryListClickListener(fromActivity, storyList, idx));
			builder.setNegativeButton("取消播放", null);
			builder.show();
		}else{
			launchVideo(fromActivity, storyList, idx);
		}
	}
	
	/**
	 * 开始播放指定视频
	 * @param activity 指定上下文
	 * @param storyList 播放列表
	 * @param currentIndex 视频索引
	 */
	public static void launchVideo(Context activity,ArrayList storyList,int currentIndex){
		//打开VideoActivity
		Intent videoIntent = new Intent(activity, VideoActivity.class);
		
		// The queue must be filled before the activity starts, because onCreate reads the list
		// from PlayQueue, not from the intent.
		PlayQueue.getInstance().setItems(storyList);
		PlayQueue.getInstance().setIndex(currentIndex);
		
		videoIntent.putExtra("Index",currentIndex);
		activity.startActivity(videoIntent);
	}
	
	/**
	 * 播放当前视频
	 */
	private void playCurrent(){
		wrapIndex();
		// Bounds are checked again after wrapping, since the list may be empty. A null story is
		// silently skipped.
		if(this.storyList!=null&&this.storyList.size()>0&&currentIndex>=0&&currentIndex<this.storyList.size()){
			Story currentStory = (Story)this.storyList.get(currentIndex);
			if(currentStory!=null){
				playStory(currentStory);
				this.mediaController.setTitle(currentStory.storyName);
			}				
		}
	}
	
	/**
	 * 播放下一个视频(跳过音频)
	 */
	private void playNext(){
		// Steps forward and recurses past audio items. With [video A, audio B, video C] at index
		// 0, it lands on 1, skips it and plays C; from index 2 it wraps to 0.
		this.currentIndex++;
		wrapIndex();
		
		if(!isCurrentVideo()){
			playNext();
		}else{
			// The queue index is updated only once a video is found, so skipped audio positions
			// are never stored.
			PlayQueue.getInstance().setIndex(this.currentIndex);
			playCurrent();
		}
	}
	
	/**
	 * 播放上一个视频(跳过音频)
	 */
	private void playPrevious(){
		// Mirrors playNext: steps back, wraps from 0 to the last item, and skips audio items.
		this.currentIndex--;				
		wrapIndex();
		
		if(!isCurrentVideo()){
			playPrevious();
		}else{
			PlayQueue.getInstance().setIndex(this.currentIndex);
			playCurrent();
		}
	}
	
	/**
	 * 获取并播放视频(如果没有网络，则提示网络错误；如果当前网络为移动网络，则提示用户并作出是否继续播放的选择)
	 * @param story 视频
	 */
	private void playStory(Story story){
		if(story!=null){
			if(NetUtils.getNetType()==NetType.NET_NONE){
				showNoNetworkDialog();
			}else{
				// Unknown network types fall to the confirmation branch, just as mobile data does.
				if(allowMobilePlay||NetType.NET_WIFI==NetUtils.getNetType()){
					//如果播放器正在播放，则停止
					videoView.release();
					
					showLoading();
					fetchAndPlay(story);												
				}else{
					confirmMobilePlay(story);
				}	
			}
		}
	}
	
	/**
	 * 提示用户当前没有可用的网络
	 */
	private void showNoNetworkDialog(){
		videoView.pause();
		
		new InfoDialog(this).setMessage("当前没有可用的网络，请先连接网络再试！")
		.setOkText("知道了")
		.setCallback(new FinishCallback(this))
		.setCancelable(false)
		.show();
	}
	
	/**
	 * 提示用户当前为移动网络，是否继续播放
	 * @param story
	 */
	private void confirmMobilePlay(Story story){
		if(story!=null){				
			backgroundLayout.setVisibility(View.VISIBLE);
			videoView.pause();
									
			AlertDialogBuilder builder = new AlertDialogBuilder(this);			
			builder.setMessage("在线播放视频将花费您的网络流量,建议在wifi网络或下载后播放,是否要继续播放?");	
			// This listener carries the story itself, whereas confirmCurrentMobilePlay's
			// PlayClickListener carries none and relies on currentIndex.
			builder.setPositiveButton("继续播放", new StartPlayClickListener(this, story));
			builder.setNegativeButton("取消播放", new BackClickListener(this));
			builder.setCancelable(false);
			builder.show();
		}	
	}
	
	/**
	 * 提示用户当前为移动网络，是否继续播放当前视频
	 */
	private void confirmCurrentMobilePlay(){
		// No bounds check here: callers must make sure currentIndex is valid and storyList is
		// non-null.
		Story story = (Story)storyList.get(currentIndex);
		videoView.pause();
		
		AlertDialogBuilder builder = new AlertDialogBuilder(this);			
		
		builder.setMessage("在线播放视频将花费您的网络流量,建议在wifi网络或下载后播放,是否要继续播放?");	
		builder.setPositiveButton("继续播放", new PlayClickListener(this));
		builder.setNegativeButton("取消播放", new BackClickListener(this));
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Indexes are wrapped, not clamped, and only when the list is non-empty; with an empty or null
	 * list, currentIndex is left as it is.
	 */
	private void wrapIndex(){
		if(storyList!=null&&storyList.size()>0){
			if(currentIndex<0){
				currentIndex=storyList.size()-1;
			}
			
			if(currentIndex>storyList.size()-1){
				currentIndex=0;
			}
		}
	}
	
	private void fetchAndPlay(Story story){
		// Loading happens through StoryResourceLoader; StoryLoadCallback is given this activity
		// and the story to act on the result.
		StoryResourceLoader loader = new StoryResourceLoader(story);
		loader.setCallback(new StoryLoadCallback(this, story));
		loader.load();
	}
	
	private void showLoading(){
		// The background stays visible during loading; hideLoading hides it again, and
		// showPlayError shows it once more after that.
		backgroundLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		loadingAnim.start();
	}
	
	private void hideLoading(){
		loadingAnim.stop();
		loadingView.setVisibility(View.GONE);
		backgroundLayout.setVisibility(View.GONE);
	}
	
	private boolean isCurrentVideo(){
		if(storyList!=null&&storyList.size()>0&&currentIndex>=0&&currentIndex<storyList.size()){
			Story story = (Story)storyList.get(currentIndex);
			
			if(story!=null){
				return !story.isAudio();
			}
		}
		
		// Returns true for a null entry or an index out of range, so the skip loops in playNext
		// and playPrevious stop there; playCurrent then plays nothing.
		return true;
	}

	/**
	 * This and the following static methods give the listener, receiver and handler classes access
	 * to private state. Each one only reads or writes a field of the given instance, or forwards
	 * to its private method.
	 */
	public static KPMediaController getMediaController(VideoActivity a) {
		return a.mediaController;
	}

	public static KPVideoView getVideoView(VideoActivity a) {
		return a.videoView;
	}

	public static LinearLayout getBackgroundLayout(VideoActivity a) {
		return a.backgroundLayout;
	}

	public static ImageView getPlayButton(VideoActivity a) {
		return a.playButton;
	}

	public static ImageView getLockImage(VideoActivity a) {
		return a.lockImage;
	}

	public static CheckBox getLockCheckBox(VideoActivity a) {
		return a.lockCheckBox;
	}

	public static Handler getHandler(VideoActivity a) {
		return a.handler;
	}

	public static AdDialog getAdDialog(VideoActivity a) {
		return a.adDialog;
	}

	public static void setAdDialog(VideoActivity a, AdDialog dialog) {
		a.adDialog = dialog;
	}

	public static NetType getNetType(VideoActivity a) {
		return a.netType;
	}

	public static void setNetType(VideoActivity a, NetType netType) {
		a.netType = netType;
	}

	public static void playCurrentFor(VideoActivity a) {
		a.playCurrent();
	}

	public static void playNextFor(VideoActivity a) {
		a.playNext();
	}

	public static void playPreviousFor(VideoActivity a) {
		a.playPrevious();
	}

	public static void showLoadingFor(VideoActivity a) {
		a.showLoading();
	}

	public static void hideLoadingFor(VideoActivity a) {
		a.hideLoading();
	}

	public static void showPlayErrorFor(VideoActivity a) {
		a.showPlayError();
	}

	public static void fetchAndPlayFor(VideoActivity a, Story story) {
		a.fetchAndPlay(story);
	}

	public static void showNoNetworkDialogFor(VideoActivity a) {
		a.showNoNetworkDialog();
	}

	public static void confirmCurrentMobilePlayFor(VideoActivity a) {
		a.confirmCurrentMobilePlay();
	}
}
