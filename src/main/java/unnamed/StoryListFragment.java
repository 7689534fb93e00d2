/*
 * Shows the stories of one category in a list. The category id goes in through the fragment
 * arguments that newInstance sets, and onCreate reads it back, so it survives the fragment being
 * recreated. Tapping a story sends audio to MediaPlayerManager, which plays from that position,
 * and opens anything else in VideoActivity. If a valid button ad is cached, the list rows show a
 * download option.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilarex.entity.Story;
import com.prilarex.ui.VideoActivity;

import java.util.ArrayList;

public class StoryListFragment extends BaseFragment {
    private ListView listView;

    public static StoryListFragment newInstance(long categoryId) {
        StoryListFragment fragment = new StoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(ResourceIds.getLayoutId("fragment_category_story"));
        // getArguments() is set only by newInstance, so a fragment made any other way has no
        // arguments here.
        final long categoryId = getArguments().getLong("categoryId");
        listView = (ListView) findView(ResourceIds.getId("listview"));
        final StoryListAdapter storyadapter = new StoryListAdapter(getActivity(), StoryCache.getInstance().getStories(categoryId));
        listView.setAdapter(storyadapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapterview, View view, int position, long id) {
                // The list is fetched again from the cache at tap time, so the position has to
                // match the list the adapter shows.
                ArrayList stories = StoryCache.getInstance().getStories(categoryId);
                if (((Story) stories.get(position)).isAudio())
                    MediaPlayerManager.getInstance().play(stories, position);
                else
                    VideoActivity.launchVideo(getActivity(), stories, position);
            }
        });
        ButtonAd buttonad = AdCache.getInstance().getBtnAd();
        // The download option is shown only when the button ad exists and is marked valid.
        if (buttonad != null && buttonad.valid)
            storyadapter.setShowDownload(true);
    }
}
