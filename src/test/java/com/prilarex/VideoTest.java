package com.prilarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prilarex.entity.Story;
import com.prilarex.player.KPMediaController;
import com.prilarex.player.KPVideoView;
import com.prilarex.start.AppHost;
import com.prilarex.ui.MainActivity;
import com.prilarex.ui.VideoActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AdDialog;
import unnamed.PrefsStore;
import unnamed.ResourceIds;
import unnamed.StoryCache;

public class VideoTest extends AppTestBase {
	private static final String MEDIA = "http://cdn.example/media/story";

	/** The active network: a ConnectivityManager.TYPE_*, or -1 for none. */
	private static void network(int type) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Taps row `row` of the first tab (睡前故事: audio, video, audio, video) and opens the video screen. */
	private static VideoActivity tap(int row) {
		MainActivity main = AppHost.launchMain();
		ListView list = shownList(main);
		list.performItemClick(list.getChildAt(row), row, row);
		return open(main);
	}

	/** Opens the video screen `from` started; its surface comes as on a device (Robolectric's holder has none). */
	private static VideoActivity open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
		VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		KPVideoView v = VideoActivity.getVideoView(a);
		SurfaceHolder fake = shadowOf(v).getFakeSurfaceHolder();
		Surface surface = new Surface();
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class[] {SurfaceHolder.class},
				(p, m, args) -> m.getName().equals("getSurface") ? surface : m.invoke(fake, args));
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
		return a;
	}

	/** Does `action`, then waits until a new player plays and checks it plays story `id`. */
	private static void plays(VideoActivity a, Runnable action, int id) {
		KPVideoView v = VideoActivity.getVideoView(a);
		MediaPlayer before = KPVideoView.getMediaPlayer(v);
		action.run();
		AppHost.waitFor(() -> KPVideoView.getMediaPlayer(v) != before && v.isPlaying());
		assertEquals(MEDIA + id + "-low.mp4", KPVideoView.getVideoUri(v).toString());
	}

	private static View bar(VideoActivity a, String id) {
		return VideoActivity.getMediaController(a).findViewById(ResourceIds.getId(id));
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** Clicks `button` of the latest dialog after checking its message. */
	private static void answer(String message, String button) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		TextView text = (TextView) d.findViewById(ResourceIds.getId("info"));
		if (text == null) text = (TextView) d.findViewById(ResourceIds.getId("message"));
		assertTrue(text.getText().toString().startsWith(message));
		d.findViewById(ResourceIds.getId(button)).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void tappedVideoPlaysWhatTheServiceGivesUnderItsName() {
		network(ConnectivityManager.TYPE_WIFI);
		VideoActivity a = tap(1);
		plays(a, () -> {}, 1002);
		assertEquals("三只小猪", ((TextView) bar(a, "storyname")).getText().toString());
		// other apps' music is asked to pause
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
				"com.android.music.musicservicecommand".equals(i.getAction()) && "pause".equals(i.getStringExtra("command"))));
		touch(VideoActivity.getVideoView(a));
		assertTrue(VideoActivity.getMediaController(a).isShowing());
		assertEquals(View.VISIBLE, bar(a, "btn_download").getVisibility());
		bar(a, "btn_download").performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
	}

	@Test
	public void nextAndPreviousSkipAudioStoriesAndWrap() {
		network(ConnectivityManager.TYPE_WIFI);
		MainActivity main = AppHost.launchMain();
		ArrayList<Story> list = new ArrayList<>(StoryCache.getInstance().getStories(1));
		list.addAll(StoryCache.getInstance().getStories(2));
		VideoActivity.launchVideo(main, list, 1);
		VideoActivity a = open(main);
		plays(a, () -> {}, 1002);
		plays(a, () -> bar(a, "prev").performClick(), 1008);
		assertEquals("皇帝的新装", ((TextView) bar(a, "storyname")).getText().toString());
		plays(a, () -> bar(a, "next").performClick(), 1002);
		plays(a, () -> bar(a, "next").performClick(), 1004);
	}

	@Test
	public void repeatModeIsKeptAndDecidesWhatFollowsTheEnd() {
		network(ConnectivityManager.TYPE_WIFI);
		VideoActivity a = tap(1);
		plays(a, () -> {}, 1002);
		bar(a, "btn_repeatmode").performClick();
		assertEquals(1, PrefsStore.getInt("key_video_repeat_mode", -1));
		plays(a, () -> {}, 1002);

		bar(a, "btn_repeatmode").performClick();
		assertEquals(0, PrefsStore.getInt("key_video_repeat_mode", -1));
		plays(a, () -> {}, 1004);
	}

	@Test
	public void lockHidesTheBarUntilUnlocked() {
		network(ConnectivityManager.TYPE_WIFI);
		VideoActivity a = tap(1);
		plays(a, () -> {}, 1002);
		KPMediaController bar = VideoActivity.getMediaController(a);
		touch(VideoActivity.getVideoView(a));
		assertTrue(bar.isShowing());
		CheckBox lock = (CheckBox) a.findViewById(ResourceIds.getId("c_ShowLock"));
		lock.performClick();
		assertFalse(bar.isShowing());
		touch(VideoActivity.getVideoView(a));
		assertFalse(bar.isShowing());
		lock.performClick();
		assertTrue(bar.isShowing());
	}

	@Test
	public void withoutNetworkTheScreenSaysSoAndCloses() {
		network(-1);
		VideoActivity a = tap(1);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		answer("当前没有可用的网络", "btnOk");
		assertTrue(a.isFinishing());
	}

	@Test
	public void onAMobileNetworkPlayGoesOnOnlyWhenConfirmed() {
		VideoActivity a = tap(1);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		plays(a, () -> answer("在线播放视频将花费您的网络流量", "btnPositive"), 1002);

		VideoActivity.allowMobilePlay = false;
		Dialog first = ShadowDialog.getLatestDialog();
		VideoActivity b = tap(3);
		AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != first);
		answer("在线播放视频将花费您的网络流量", "btnNegative");
		assertTrue(b.isFinishing());
	}

	@Test
	public void aChangeOfNetworkWhilePlayingAsksOrCloses() {
		network(ConnectivityManager.TYPE_WIFI);
		VideoActivity a = tap(1);
		plays(a, () -> {}, 1002);
		network(ConnectivityManager.TYPE_MOBILE);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.waitFor(() -> !VideoActivity.getVideoView(a).isPlaying());
		answer("在线播放视频将花费您的网络流量", "btnPositive");
		assertTrue(VideoActivity.getVideoView(a).isPlaying());

		network(-1);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.waitFor(() -> !VideoActivity.getVideoView(a).isPlaying());
		answer("当前没有可用的网络", "btnOk");
		assertTrue(a.isFinishing());
	}

	@Test
	public void aStoryTheServiceDoesNotKnowClosesTheScreen() {
		network(ConnectivityManager.TYPE_WIFI);
		MainActivity main = AppHost.launchMain();
		Story unknown = new Story();
		unknown.storyId = 999;
		unknown.storyType = 1;
		ArrayList<Story> list = new ArrayList<>();
		list.add(unknown);
		VideoActivity.launchVideo(main, list, 0);
		VideoActivity a = open(main);
		AppHost.waitFor(a::isFinishing);
	}

	@Test
	public void aPlayerErrorIsShownAndThePlayButtonPlaysAgain() {
		network(ConnectivityManager.TYPE_WIFI);
		VideoActivity a = tap(1);
		plays(a, () -> {}, 1002);
		shadowOf(KPVideoView.getMediaPlayer(VideoActivity.getVideoView(a))).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		answer("很抱歉，无法播放此视频。", "btnOk");
		View play = VideoActivity.getPlayButton(a);
		assertEquals(View.VISIBLE, play.getVisibility());
		plays(a, () -> play.performClick(), 1002);
	}

	@Test
	public void aRingingCallPausesAndThePlayButtonResumes() {
		network(ConnectivityManager.TYPE_WIFI);
		VideoActivity a = tap(1);
		plays(a, () -> {}, 1002);
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(VideoActivity.getVideoView(a).isPlaying());
		assertEquals(View.VISIBLE, VideoActivity.getPlayButton(a).getVisibility());
		plays(a, () -> VideoActivity.getPlayButton(a).performClick(), 1002);
	}
}
