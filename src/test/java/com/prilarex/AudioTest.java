package com.prilarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.app.NotificationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.prilarex.entity.Story;
import com.prilarex.player.MediaPlayerService;
import com.prilarex.start.AppHost;
import com.prilarex.ui.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.MainThreadCallback;
import unnamed.ResourceIds;
import unnamed.StoryResourceLoader;

public class AudioTest extends AppTestBase {
	private final List<MediaPlayer> devices = new ArrayList<>();
	private MainActivity activity;

	@Before
	public void recordPlayers() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> devices.add(player));
	}

	private static DataSource media(String file) {
		return DataSource.toDataSource("http://cdn.example/media/" + file);
	}

	private ShadowMediaPlayer device() {
		return shadowOf(devices.get(devices.size() - 1));
	}

	private View view(String id) {
		return activity.findViewById(ResourceIds.getId(id));
	}

	private ListView storyList() {
		activity = AppHost.launchMain();
		ListView list = shownList(activity);
		AppHost.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** taps the first story of the first tab (1001, audio) and waits until it plays */
	private void tapFirstStory() {
		ListView list = storyList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHost.waitFor(() -> !devices.isEmpty() && device().getState() == ShadowMediaPlayer.State.STARTED);
	}

	private void waitPlaying(String file) {
		AppHost.waitFor(() -> device().getState() == ShadowMediaPlayer.State.STARTED && media(file).equals(device().getDataSource()));
	}

	@Test
	public void tapAudioStoryPlaysTheServersUrlAndShowsItsName() {
		tapFirstStory();
		assertEquals(media("story1001-high.mp4"), device().getDataSource());
		assertEquals("小兔子乖乖", ((TextView) view("story_name")).getText().toString());
	}

	@Test
	public void barPausesResumesAndSkips() {
		tapFirstStory();
		view("tab_play").performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, device().getState());
		view("tab_play").performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, device().getState());
		view("tab_next").performClick();
		waitPlaying("story1003-high.mp4");
		assertEquals("龟兔赛跑", ((TextView) view("story_name")).getText().toString());
	}

	@Test
	public void completionPlaysTheNextAudioStory() {
		tapFirstStory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		waitPlaying("story1003-high.mp4");
	}

	@Test
	public void completionWithIsLoopingStaysOnTheStory() {
		RuntimeEnvironment.getApplication().getSharedPreferences("babyting_shared", 0).edit().putBoolean("is_looping", true).commit();
		tapFirstStory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertEquals(ShadowMediaPlayer.State.STARTED, device().getState());
		assertEquals(media("story1001-high.mp4"), device().getDataSource());
		assertEquals("小兔子乖乖", ((TextView) view("story_name")).getText().toString());
	}

	private static Notification posted() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	private View notification() {
		Context context = RuntimeEnvironment.getApplication();
		return posted().contentView.apply(context, new FrameLayout(context));
	}

	/** The actions that the posted notification's views hold; a logo or the default icon is one either way. */
	private static int postedActions() throws Exception {
		Field actions = RemoteViews.class.getDeclaredField("mActions");
		actions.setAccessible(true);
		return ((List<?>) actions.get(posted().contentView)).size();
	}

	@Test
	public void notificationButtonsActOnThePlayer() throws Exception {
		tapFirstStory();
		Robolectric.buildService(MediaPlayerService.class).create();
		assertEquals("小兔子乖乖", ((TextView) notification().findViewById(ResourceIds.getId("notifi_title"))).getText().toString());

		notification().findViewById(ResourceIds.getId("notifi_play_pause_btn")).performClick();
		AppHost.waitFor(() -> device().getState() == ShadowMediaPlayer.State.PAUSED);
		ImageView button = (ImageView) notification().findViewById(ResourceIds.getId("notifi_play_pause_btn"));
		assertEquals(ResourceIds.getDrawableId("prilarex_btn_smartbar_play"), shadowOf(button.getDrawable()).getCreatedFromResId());
		// playing and pausing again posts views with as many actions, not the old ones with more on top
		int actions = postedActions();
		for (int i = 0; i < 2; i++) {
			notification().findViewById(ResourceIds.getId("notifi_play_pause_btn")).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(ShadowMediaPlayer.State.PAUSED, device().getState());
		assertEquals(actions, postedActions());

		notification().findViewById(ResourceIds.getId("notifi_next_btn")).performClick();
		waitPlaying("story1003-high.mp4");
		assertEquals("龟兔赛跑", ((TextView) notification().findViewById(ResourceIds.getId("notifi_title"))).getText().toString());
	}

	@Test
	public void aStoryThatFailsToLoadEndsTheLoading() {
		// the first story's source can't be set; the next one's player reports an error while preparing
		ShadowMediaPlayer.addException(media("story1001-high.mp4"), new IOException("unreachable"));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, media("story1003-high.mp4").equals(source) ? -1 : 0));
		ListView list = storyList();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, view("img_play_loading").getVisibility());
		AppHost.waitFor(() -> view("img_play_loading").getVisibility() == View.GONE);

		view("tab_next").performClick();
		AppHost.waitFor(() -> media("story1003-high.mp4").equals(device().getDataSource()));
		assertEquals(View.VISIBLE, view("img_play_loading").getVisibility());
		device().invokeErrorListener(MediaPlayer.MEDIA_ERROR_IO, 0);
		assertEquals(View.GONE, view("img_play_loading").getVisibility());
	}

	@Test
	public void tapWithoutNetworkOnlyWarns() {
		ListView list = storyList();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("当前无网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(device().getDataSource());
	}

	@Test
	public void unknownStoryIdReachesTheErrorPath() {
		Story story = new Story();
		story.storyId = 999;
		int[] code = {0};
		StoryResourceLoader loader = new StoryResourceLoader(story);
		loader.setCallback(new MainThreadCallback() {
			public void onSuccess(Object... args) {
				code[0] = -1;
			}

			public void onResult(int result, String msg, Object obj) {
				code[0] = result;
			}
		});
		loader.load();
		AppHost.waitFor(() -> code[0] != 0);
		assertEquals(4, code[0]);
		assertEquals("", story.getResUrl("H"));
	}

	@Test
	public void anEmptyAddressFallsBackToTheOther() {
		Story story = new Story();
		story.storyHighRes = "";
		story.storyLowRes = "http://cdn.example/media/story1001-low.mp4";
		assertEquals(story.storyLowRes, story.getResUrl(null));
		story.storyHighRes = "http://cdn.example/media/story1001-high.mp4";
		story.storyLowRes = "";
		assertEquals(story.storyHighRes, story.getResUrl("L"));
	}
}
