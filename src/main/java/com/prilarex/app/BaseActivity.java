package com.prilarex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import unnamed.BackStackListener;
import unnamed.BaseFragment;

/**
 * Activity基类：管理Fragment回退栈
 */
public class BaseActivity extends FragmentActivity {
	private boolean backStackEmpty = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
	}

	//清空回退栈，再显示指定Fragment(为null时只清空)
	public void resetFragmentStack(BaseFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		while (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
		}
		if (fragment != null) {
			replaceFragment(android.R.id.content, fragment, false);
		}
	}

	public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, fragment);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();
	}

	public boolean isBackStackEmpty() {
		return backStackEmpty;
	}

	public void onBackStackToggled(boolean empty) {
		backStackEmpty = empty;
	}
}
