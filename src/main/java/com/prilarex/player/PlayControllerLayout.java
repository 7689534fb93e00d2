/*
 * Presents a compact playback bar for the shared MediaPlayerManager: story icon, title,
 * description, a play/pause button, a loading spinner and a next button. Child views are looked up
 * after inflation and filled from the current story, and button clicks go straight to the manager.
 * The PlaybackListener callbacks keep the bar in step: a track change rebinds the story and shows
 * the spinner in place of the play button until the track is prepared or stopped, and play/pause
 * changes flip the button's selected state.
 */
package com.prilarex.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilarex.entity.Story;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.MediaPlayerManager;
import unnamed.PlaybackListener;
import unnamed.ViewStateHolder;
import unnamed.ResourceIds;

public class PlayControllerLayout extends RelativeLayout implements View.OnClickListener, PlaybackListener {

    private MediaPlayerManager playbackManager;

    private ImageView iconView;
    private TextView titleView, descriptionView;
    private ViewStateHolder playButton;
    private ImageView loadingView, nextButton;
    /**
     * Loaded on the first showLoading and reused afterwards.
     */
    private Animation rotateAnimation = null;

    public PlayControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.playbackManager = MediaPlayerManager.getInstance();
    }

    /**
     * Needs the inflated children, so it runs from onFinishInflate; every looked-up id must exist
     * in the layout, since the views are then used without null checks.
     */
    private void initViews() {
        this.iconView = (ImageView) this.findViewById(ResourceIds.getId("img_story_icon"));
        this.titleView = (TextView) this.findViewById(ResourceIds.getId("story_name"));
        this.descriptionView = (TextView) this.findViewById(ResourceIds.getId("story_anc"));

        View tabPlay = this.findViewById(ResourceIds.getId("tab_play"));
        this.playButton = new ViewStateHolder(tabPlay);
        this.playButton.setResources(ResourceIds.getDrawableId("prilarex_btn_controll_play_normal_n"), ResourceIds.getDrawableId("prilarex_btn_controll_pause_normal_n"));
        this.playButton.setSelected(false);
        this.playButton.setOnClickListener(this);

        this.loadingView = (ImageView) this.findViewById(ResourceIds.getId("img_play_loading"));
        this.loadingView.setOnClickListener(this);

        this.nextButton = (ImageView) this.findViewById(ResourceIds.getId("tab_next"));
        this.nextButton.setOnClickListener(this);

        // Shows whatever story is current when the bar is created, before any callback arrives.
        this.bindStory(this.playbackManager.getCurrentStory());
    }

    private void bindStory(Story track) {
        // A null story resets the bar to empty text, the default icon and an unselected button.
        if(track != null) {
            this.playButton.setSelected(this.playbackManager.isPlaying());
            this.titleView.setText(track.storyName);
            this.descriptionView.setText(track.storyAnc);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(track.storyLogoUrl,this.iconView);
        } else {
            this.playButton.setSelected(false);
            this.titleView.setText("");
            this.descriptionView.setText("");
            this.iconView.setImageResource(ResourceIds.getDrawableId("prilarex_tab_icon_default"));
        }
    }

    private void showLoading() {
        if(this.rotateAnimation == null) {
            this.rotateAnimation = AnimationUtils.loadAnimation(this.getContext(), ResourceIds.getAnimId("prilarex_rotate_anim"));
        }
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingView.startAnimation(this.rotateAnimation);
        // The play button becomes INVISIBLE rather than GONE, so the bar keeps its layout while
        // the spinner shows.
        this.playButton.setVisibility(View.INVISIBLE);
    }

    private void hideLoading() {
        this.loadingView.setVisibility(GONE);
        this.loadingView.clearAnimation();
        this.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIds.getId("tab_play")) {
            this.playbackManager.togglePlayPause();
        } else if(id == ResourceIds.getId("img_play_loading")) {
            // clicks on the loading indicator are ignored
        } else if(id == ResourceIds.getId("tab_next")) {
            this.playbackManager.playNext();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
    }

    @Override
    public void onPlayStop() {
            // Either a stop or a finished preparation ends the loading phase that onTrackChanged
            // started.
            this.hideLoading();
    }

    @Override
    public void onPrepared(int duration) {
            this.hideLoading();
    }

    @Override
    public void onProgressChanged(int position,int duration) {
    }

    @Override
    public void onTrackChanged(Story track, Story nextTrack) {
        this.bindStory(track);
        this.showLoading();
    }

    @Override
    public void onPlayPauseChanged(boolean isPause) {
        // isPause true means paused, so the button is selected only while playing.
        this.playButton.setSelected(!isPause);
    }

    @Override
    public void onBuffering(int percentage) {

    }
}
