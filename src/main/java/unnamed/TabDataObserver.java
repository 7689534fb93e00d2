package unnamed;

import android.database.DataSetObserver;

import com.prilarex.ui.view.KPViewPagerTab;

/**
 *
 * adapter数据变化时通知KPViewPagerTab
 *
 */
public class TabDataObserver extends DataSetObserver {
    final KPViewPagerTab tab;

    public TabDataObserver(KPViewPagerTab tab) {
        this.tab = tab;
    }

    @Override
    public void onChanged() {
        this.tab.populateTabs();
    }
}
