/*
 * Builds one category page per entry in MainActivity's data list, and each page is a story list
 * for that entry's category.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilarex.ui.MainActivity;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public CategoryPagerAdapter(MainActivity mainactivity, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = mainactivity;
    }

    /**
     * The size is read from the live list on each call, so the page count follows whatever the
     * list holds now.
     */
    public int getCount() {
        return MainActivity.getDataList(activity).size();
    }

    public Fragment getItem(int position) {
        // The cast expects every list entry to be a DisplayItem, and its categoryId becomes the
        // fragment's argument.
        return StoryListFragment.newInstance(((DisplayItem) MainActivity.getDataList(activity).get(position)).categoryId);
    }

    public CharSequence getPageTitle(int position) {
        return ((DisplayItem) MainActivity.getDataList(activity).get(position)).title;
    }
}
