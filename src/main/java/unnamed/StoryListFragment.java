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

    public static StoryListFragment newInstance(long l) {
        StoryListFragment fragmentcatgeorystory = new StoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("categoryId", l);
        fragmentcatgeorystory.setArguments(bundle);
        return fragmentcatgeorystory;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(ResourceIds.getLayoutId("fragment_category_story"));
        final long categoryId = getArguments().getLong("categoryId");
        listView = (ListView) findView(ResourceIds.getId("listview"));
        final StoryListAdapter storyadapter = new StoryListAdapter(getActivity(), StoryCache.createComm().getStories(categoryId));
        listView.setAdapter(storyadapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                ArrayList arraylist = StoryCache.createComm().getStories(categoryId);
                if (((Story) arraylist.get(i)).isAudio())
                    MediaPlayerManager.getInstance().play(arraylist, i);
                else
                    VideoActivity.launchVideo(getActivity(), arraylist, i);
            }
        });
        ButtonAd buttonad = AdCache.getInstance().getBtnAd();
        if (buttonad != null && buttonad.valid)
            storyadapter.setShowDownload(true);
    }
}
