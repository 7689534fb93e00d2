package unnamed;

import android.support.v4.app.FragmentManager;

import com.prilarex.app.BaseActivity;

/**
 *  回退栈变化时，通知Activity回退栈是否为空
 */
public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	final BaseActivity activity;

	public BackStackListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onBackStackChanged() {
		FragmentManager fr = this.activity.getSupportFragmentManager();
		this.activity.onBackStackToggled(fr.getBackStackEntryCount() == 0);
	}
}
