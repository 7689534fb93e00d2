/*
 * Floating playback control bar for a KPVideoView, shown in its own panel window over an anchor
 * view. attachToWindow builds that window through reflection, and setAnchorView inflates the
 * layout once and wires the buttons; both must run before show can add the bar. show positions the
 * bar against the anchor, refreshes progress and button states, and schedules message 1 on the
 * handler after a timeout. Key, touch and trackball input re-show the bar. Progress is either
 * polled from the player or pushed in through setPlaybackProgress, and the loop mode is read from
 * and written to a RepeatModePreference under a fixed key.
 */
package com.prilarex.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Method;

import lombok.SneakyThrows;

import unnamed.ControllerTouchListener;
import unnamed.FastForwardClickListener;
import unnamed.LoopModeClickListener;
import unnamed.NoopClickListener;
import unnamed.NoopClickListenerAlt;
import unnamed.CloseClickListener;
import unnamed.ControllerHideHandler;
import unnamed.ControllerToggleClickListener;
import unnamed.ProgressSeekListener;
import unnamed.RewindClickListener;
import unnamed.ConditionCheck;
import unnamed.RepeatModePreference;
import unnamed.ResourceIds;
import unnamed.TimeFormatter;

public class KPMediaController extends FrameLayout{ 

	/**
	 * Only seekButtonsVisible starts true; showing, dragging, seekDisabled and prevNextSet default
	 * to false, so next and previous stay hidden until setPrevNextListeners runs.
	 */
	public KPMediaController(Activity activity){
        super(activity);
        mActivity = activity;
        seekButtonsVisible = true;
    }

    /**
     * Title, download state and download-button visibility are remembered here so initViews can
     * apply them when the layout is inflated after the setters have already been called.
     */
    private String mTitle = null;
    private boolean mDownloadState = false;
    private boolean mDownloadBtnVisible = false;

    /**
     * Mode 0 shows the list-cycle icon and any other value shows the single-cycle icon.
     */
    private RepeatModePreference repeatModeStore = new RepeatModePreference("key_video_repeat_mode");
    private Activity mActivity;
    private View mAnchor;
    private View mDecor;
    private Window mWindow;
    private View mRoot;
    private KPVideoView mPlayer;
    private WindowManager mWindowManager;
    private SeekBar mProgress;
    private TextView mTitleView;
    private TextView mTimeView;
    private ConditionCheck lockListener = null;

    private ImageButton mNextBtn;
    private ImageButton mPrevBtn;
    private ImageButton mPauseBtn;
    private ImageButton mFFwdBtn;
    private ImageButton mRewBtn;
    private ImageView mDownloadBtn;
    private ImageView mBackBtn;
    private ImageView mLoopModeBtn;

    /**
     * showing is true only between a successful addView in show and the next hide. dragging, set
     * through setDragging, stops both progress paths from overwriting the seek bar.
     */
    private boolean showing;
    private boolean dragging;
    private boolean seekDisabled;
    private boolean seekButtonsVisible;
    private boolean prevNextSet;

    private View.OnClickListener nextListener;
    private View.OnClickListener prevListener;
    private View.OnClickListener downloadListener;

    private OnTouchListener touchListener = new ControllerTouchListener(this);

    /**
     * Each timed show posts a delayed message 1 here; show replaces any pending one, and
     * hideImmediately removes it.
     */
    private Handler handler = new ControllerHideHandler(this);
    
    private OnClickListener pauseListener = new ControllerToggleClickListener(this);

    private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);

    private OnClickListener rewListener = new RewindClickListener(this);

    private OnClickListener ffwdListener = new FastForwardClickListener(this);
    
    /**
     * Looks up each control by resource name and wires its listener. Pause, seek, next/previous
     * and download buttons are null-checked, but the progress bar, loop-mode button, top and
     * bottom layouts and back button are used directly, so the layout must contain them. Pending
     * title, download and listener values are applied here because the setters may have run before
     * inflation.
     */
    private void initViews(View root) {
        mTitleView = (TextView) root.findViewById(ResourceIds.getId("storyname"));
        setTitle(mTitle);
        mPauseBtn = (ImageButton) root.findViewById(ResourceIds.getId("pause"));
        if (mPauseBtn != null) {
            mPauseBtn.requestFocus();
            mPauseBtn.setOnClickListener(pauseListener);
        }

        mFFwdBtn = (ImageButton) root.findViewById(ResourceIds.getId("ffwd"));
        if (mFFwdBtn != null) {
            mFFwdBtn.setOnClickListener(ffwdListener);
            if (!seekDisabled) {
                mFFwdBtn.setVisibility(seekButtonsVisible ? View.VISIBLE : View.GONE);
            }
        }

        mRewBtn = (ImageButton) root.findViewById(ResourceIds.getId("rew"));
        if (mRewBtn != null) {
            mRewBtn.setOnClickListener(rewListener);
            if (!seekDisabled) {
                mRewBtn.setVisibility(seekButtonsVisible ? View.VISIBLE : View.GONE);
            }
        }

        // Next and previous stay hidden until setPrevNextListeners is called; that method makes
        // them visible again if the root already exists.
        mNextBtn = (ImageButton) root.findViewById(ResourceIds.getId("next"));
        if (mNextBtn != null && !seekDisabled && !prevNextSet) {
            mNextBtn.setVisibility(View.GONE);
        }

        mPrevBtn = (ImageButton) root.findViewById(ResourceIds.getId("prev"));
        if (mPrevBtn != null && !seekDisabled && !prevNextSet) {
            mPrevBtn.setVisibility(View.GONE);
        }

        mProgress = (SeekBar) root.findViewById(ResourceIds.getId("mediacontroller_progress"));
        mProgress.setOnSeekBarChangeListener(seekBarListener);
        // Progress runs on a 0 to 1000 scale, not in milliseconds; playback position and buffer
        // percent are both converted to it.
        mProgress.setMax(1000);

        mTimeView = (TextView) root.findViewById(ResourceIds.getId("time"));
        
        mDownloadBtn = (ImageView) root.findViewById(ResourceIds.getId("btn_download"));
        if (mDownloadBtn != null) {
        	mDownloadBtn.setOnClickListener(downloadListener);
        	setDownloadState(mDownloadState);
        	setDownloadBtnVisiable(mDownloadBtnVisible);
        }
        
        mLoopModeBtn = (ImageView) root.findViewById(ResourceIds.getId("btn_repeatmode"));
        mLoopModeBtn.setOnClickListener(new LoopModeClickListener(this));
        
        View mTopLayout = root.findViewById(ResourceIds.getId("top_layout"));
        mTopLayout.setOnClickListener(new NoopClickListener(this));
        
        View mBottomLayout = root.findViewById(ResourceIds.getId("bottom_layout"));
        mBottomLayout.setOnClickListener(new NoopClickListenerAlt(this));
        
        mBackBtn = (ImageView) root.findViewById(ResourceIds.getId("btn_back"));
        mBackBtn.setOnClickListener(new CloseClickListener(this));
        
        // Reapplies the stored loop mode so the icon matches it; this also writes the same value
        // back to the store.
        setPlayerMode(getPlayerMode());
        updatePrevNextButtons();
    }
    
    /**
     * Returns 0 and touches nothing while no player is set or the user is dragging. The bar value
     * uses long arithmetic because 1000 * position overflows int past roughly 2,147,483 ms. For
     * example, position 30000 and duration 120000 give 250. A zero or negative duration leaves the
     * bar alone but still updates the time text.
     */
    private int updateProgress() {
        if (mPlayer == null || dragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        
        int duration = mPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
        }
        if (mTimeView != null) {
        	mTimeView.setText(TimeFormatter.formatTime(position)+"/"+TimeFormatter.formatTime(duration));
        }
        return position;
    }
    
    /**
     * Only ever disables the buttons the player reports it cannot handle. An
     * IncompatibleClassChangeError thrown by those player calls is caught and ignored.
     */
    private void updateButtonStates() {
        try {
			if (mPlayer != null) {
			    if ((mPauseBtn != null) && !mPlayer.canPause()) {
			        mPauseBtn.setEnabled(false);
			    }
			    if ((mRewBtn != null) && !mPlayer.canSeekBackward()) {
			        mRewBtn.setEnabled(false);
			    }
			    if ((mFFwdBtn != null) && !mPlayer.canSeekForward()) {
			        mFFwdBtn.setEnabled(false);
			    }
			}
		} catch (IncompatibleClassChangeError ex) {
		}
    }

    /**
     * Needs the inflated root. With no player set, the play icon is shown.
     */
    private void updatePlayPauseImage() {
        if (mRoot == null || mPauseBtn == null) {
            return;
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPauseBtn.setImageResource(ResourceIds.getDrawableId("prilarex_btn_video_pause"));
        } else {
        	mPauseBtn.setImageResource(ResourceIds.getDrawableId("prilarex_btn_video_play"));
        }
    }

    /**
     * Chooses pause or start from the player's current state, then refreshes the icon; does
     * nothing when no player is set.
     */
    private void doPlayPause() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePlayPauseImage();
    }
    
    /**
     * A button is enabled only when its listener is non-null, so passing null disables that
     * button.
     */
    private void updatePrevNextButtons() {
        if (mNextBtn != null) {
            mNextBtn.setOnClickListener(nextListener);
            mNextBtn.setEnabled(nextListener != null);
        }
        if (mPrevBtn != null) {
            mPrevBtn.setOnClickListener(prevListener);
            mPrevBtn.setEnabled(prevListener != null);
        }
    }
    
    public int getPlayerMode() {
    	return repeatModeStore.getRepeatMode();
    }
    
    /**
     * Inflates the layout at most once and caches it in mRoot; later calls, such as a repeated
     * setAnchorView, reuse the same views.
     */
    protected View getControllerView() {
        if (mRoot == null) {
            LayoutInflater inflate = mActivity.getLayoutInflater();
            mRoot = inflate.inflate(ResourceIds.getLayoutId("prilarex_media_controller"), null);
            initViews(mRoot);
        }
        return mRoot;
    }
    
    /**
     * These static accessors reach into a given controller's private state. getPosition also
     * refreshes the bar and time text through updateProgress, and setDragging returns the value it
     * stored.
     */
    public static int getPosition(KPMediaController c){
        return c.updateProgress();
    }

	public static Activity getActivity(KPMediaController c) {
		return c.mActivity;
	}

	public static SeekBar getProgressBar(KPMediaController c) {
		return c.mProgress;
	}

	public static void togglePlayPause(KPMediaController c) {
		c.doPlayPause();
	}

	public static boolean isControllerShowing(KPMediaController c) {
		return c.showing;
	}

	public static boolean setDragging(KPMediaController c, boolean dragging) {
		c.dragging = dragging;
		return dragging;
	}

	public static TextView getTimeText(KPMediaController c) {
		return c.mTimeView;
	}

	public static KPVideoView getMediaPlayer(KPMediaController c) {
		return c.mPlayer;
	}

    /**
     * Must run before show, because it sets mWindowManager and mDecor, which show adds to the
     * window manager. The window comes from PolicyManager's static makeNewWindow found by reflection,
     * or, where PolicyManager is gone (API 23 on), from the PhoneWindow that method built. A
     * failed lookup or invoke, or a null result, propagates as an exception through SneakyThrows
     * without a throws clause.
     */
    @SneakyThrows
    public void attachToWindow() {//创建控制器所在的窗口
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // 调用makeNewWindow方法初始化mWindow
        try {
            Method method = Class.forName("com.android.internal.policy.PolicyManager").getMethod("makeNewWindow", Context.class);
            mWindow = (Window) method.invoke(null, mActivity);
        } catch (ClassNotFoundException e) {
            mWindow = (Window) Class.forName("com.android.internal.policy.PhoneWindow").getConstructor(Context.class).newInstance(mActivity);
        }
        if (mWindow == null) {
            throw new Exception("mWindow is null");
        }
        mWindow.setWindowManager(mWindowManager, null, null);
        // 请求获取一个无标题栏的窗口
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mDecor = mWindow.getDecorView();
        mDecor.setOnTouchListener(touchListener);//监听触摸事件，通过传入进行判断实现
        mWindow.setContentView(this);//设置视图
        // 背景透明
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mWindow.setVolumeControlStream(AudioManager.STREAM_MUSIC);//设置音量改变针对的是多媒体声音
        // 焦点
        setFocusable(true);
        setFocusableInTouchMode(true);//有焦点接受点击事件
        // Child views such as the pause button take focus first; this view takes it only when none
        // of them does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * Runs initViews again only when the root has already been inflated.
     */
    public void onFinishInflate() {//用ID在自定义视图中寻找控制器的组件
        if (mRoot != null)
            initViews(mRoot);
        super.onFinishInflate();
    }
    // Show the controller on screen. It will go away
    // automatically after 3 seconds of inactivity.
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed after re-showing the bar.
        show(3000);
        return false;
    }

    // Show the controller on screen. It will go away
    // automatically after 3 seconds of inactivity.
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        return false;
    }

    /**
     * Returns at once when the lock check reports true. Otherwise the window is added only on the
     * first call while hidden and only if an anchor exists; later calls just refresh the icon and
     * restart the hide timer. A timeout of 0 schedules nothing and leaves any pending message 1 in
     * place. Any exception, including a failed addView or a missing window manager, is swallowed
     * and showing stays false.
     */
    public void show(int timeout) {//展示控制器,注意这里不会检测播放状态，在哪个状态都可以调用
    	if (lockListener != null) {
			if (lockListener.check()) {
				return;
			}
		}
        try {
            if (!showing && mAnchor != null) {
                updateProgress();//先更新进度条
                if (mPauseBtn != null) {//设置焦点
                    mPauseBtn.requestFocus();
                }
                updateButtonStates();//更新状态
                int[] location = new int[2];//anchor位置
                mAnchor.getLocationOnScreen(location);//anchor位置
                WindowManager.LayoutParams p = new WindowManager.LayoutParams();//传介的是布局参数，有决定窗口的位置
                p.gravity = Gravity.TOP;
                p.width = mAnchor.getWidth();//与anchor同宽
                p.height = LayoutParams.WRAP_CONTENT;//自适应高度
                p.x = 0;
                // The y offset comes from the anchor's screen top plus its height, so the bar
                // follows where the anchor sits on screen.
                p.y = location[1] + mAnchor.getHeight() - p.height;
                p.format = PixelFormat.TRANSLUCENT;
                p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                p.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                p.token = null;
                p.windowAnimations = 0;//动画不设置
                mWindowManager.addView(mDecor, p);//加入视图
                showing = true;//改变showing状态
            }
            updatePlayPauseImage();//更新暂停图片
            Message msg = handler.obtainMessage(1);//可供HandleMessage找到
            
            if (timeout != 0) {
                handler.removeMessages(1);
                handler.sendMessageDelayed(msg, timeout);
            }
        } catch (Exception e) {
        	
        }
    }
    
    /**
     * Push-based counterpart to updateProgress for callers that already know position and
     * duration. It is ignored while dragging or while the bar is hidden, and uses the same 0 to
     * 1000 conversion.
     */
    public void setPlaybackProgress(int position, int duration){
    	if (!dragging && showing) {
            if (mProgress != null) {
                if (duration > 0) {
	                long pos = 1000L * position / duration;
	                mProgress.setProgress((int) pos);
                }
            }

            if (mTimeView != null) {
            	mTimeView.setText(TimeFormatter.formatTime(position)+"/"+TimeFormatter.formatTime(duration));
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void showDefault(){
    	show(3000);
    }

    /**
     * Percent maps to the 0 to 1000 scale, so 45 becomes a secondary progress of 450.
     */
    public void setBufferProgress(int percent){
    	if(mProgress!=null)
    		mProgress.setSecondaryProgress(percent*10);
    }
    /**
     * Does nothing while hidden or before an anchor is set. An IllegalArgumentException from
     * removeView is ignored, and showing is still cleared.
     */
    public void hide() {//隐藏控制器
        if (mAnchor == null || !showing) {
            return;
        }
        try {
            mWindowManager.removeView(mDecor);
        } catch (IllegalArgumentException ex) {
        }
        showing = false;
    }
    
    /**
     * Unlike hide, this also drops the pending message 1, so no delayed callback follows.
     */
    public void hideImmediately(){
    	hide();
    	handler.removeMessages(1);
    }
    
    /**
     * Play/pause, headset hook and space act only on the first down event and ignore auto-repeats;
     * they then re-show the bar for 3 s and consume the key. Stop pauses only if playing. Volume
     * keys pass through without re-showing the bar. Back and menu hide the bar and are consumed on
     * both down and up. Every other key, including repeated play/pause presses, re-shows the bar
     * before default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK 
        		|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                 || keyCode == KeyEvent.KEYCODE_SPACE)) {
            doPlayPause();
            show(3000);
            if (mPauseBtn != null) {
                mPauseBtn.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mPlayer!=null && mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePlayPauseImage();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        }
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Stores the value so initViews can apply it if the button has not been inflated yet.
     */
    public void setDownloadBtnVisiable(boolean visible){
    	mDownloadBtnVisible = visible;
        if (mDownloadBtn != null) {
        	mDownloadBtn.setVisibility(mDownloadBtnVisible?View.VISIBLE:View.GONE);
        }
    }
    public void setDownloadListener(View.OnClickListener downloadListener){
    	this.downloadListener = downloadListener;
    	if (mDownloadBtn != null) {
        	mDownloadBtn.setOnClickListener(this.downloadListener);
        }
    }
    
    /**
     * Only records the value; the button's appearance does not change here.
     */
    public void setDownloadState(boolean download){
    	mDownloadState = download;
        if (mDownloadBtn == null) {
			return;
		}
    }

    /**
     * Next and previous stay disabled without listeners even when enabled is true.
     * updateButtonStates then disables any control the player cannot support, overriding enabled.
     */
    public void setEnabled(boolean enabled) {
        if (mPauseBtn != null) {
            mPauseBtn.setEnabled(enabled);
        }
        if (mFFwdBtn != null) {
            mFFwdBtn.setEnabled(enabled);
        }
        if (mRewBtn != null) {
            mRewBtn.setEnabled(enabled);
        }
        if (mNextBtn != null) {
            mNextBtn.setEnabled(enabled && nextListener != null);
        }
        if (mPrevBtn != null) {
            mPrevBtn.setEnabled(enabled && prevListener != null);
        }
        if (mProgress != null) {
            mProgress.setEnabled(enabled);
        }
        if (mDownloadBtn != null) {
        	mDownloadBtn.setEnabled(enabled);
        }
        updateButtonStates();
        super.setEnabled(enabled);
    }


    /**
     * Replaces any current children with the cached controller view, sized to fill this frame.
     * show leaves the window untouched until an anchor has been set here.
     */
    public void setAnchorView(View view) {//设置锚视图
        mAnchor = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT//后面参数是父布局的属性，这里是和父布局一样大
        );
        removeAllViews();
        View v = getControllerView();
        addView(v, frameParams);
    }

    /**
     * Only refreshes the play icon; the player's capabilities are checked later, in show.
     */
    public void setMediaPlayer(KPVideoView player) {
        mPlayer = player;
        updatePlayPauseImage();
    }
    
    /**
     * Requires mLoopModeBtn, so call it only after the layout has been inflated; the mode is
     * stored after the icon changes.
     */
    public void setPlayerMode(int playerMode){
    	if(playerMode == 0)
    		mLoopModeBtn.setImageResource(ResourceIds.getDrawableId("prilarex_btn_video_cycle_list"));
    	else
    		mLoopModeBtn.setImageResource(ResourceIds.getDrawableId("prilarex_btn_video_cycle_single"));
    	repeatModeStore.setRepeatMode(playerMode);
    }

    /* Set previous and next button listeners.*/
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        // Marks next and previous as configured so a later inflation keeps them visible. If the
        // views already exist, the buttons are rewired and shown unless seeking is disabled.
        nextListener = next;
        prevListener = prev;
        prevNextSet = true;
        
        if (mRoot != null) {
            updatePrevNextButtons();
            if (mNextBtn != null && !seekDisabled) {
            	mNextBtn.setVisibility(View.VISIBLE);
            }
            if (mPrevBtn != null && !seekDisabled) {
            	mPrevBtn.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * While the given check returns true, show returns before doing anything, so the bar cannot
     * appear and no hide is scheduled.
     */
    public void setShowLock(ConditionCheck lockListener){
    	this.lockListener = lockListener;
    }
    
    /**
     * Null and empty titles both clear the text. The value is kept so initViews can apply it when
     * the view has not been inflated yet.
     */
    public void setTitle(String title){
    	mTitle = title;
    	if (mTitleView != null) {
    		if (TextUtils.isEmpty(mTitle)) {
				mTitleView.setText("");
			}else {
				mTitleView.setText(mTitle);
			}
		}
    }
}
