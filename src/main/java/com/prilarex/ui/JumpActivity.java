/*
 * Finishes at once without ever showing a view. When the launching intent carries non-empty
 * "package" and "name" extras and a non-null "id", it first hands them to AppPromoteManager's
 * shortcut-click handler.
 */
package com.prilarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.AppPromoteManager;

public class JumpActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			Intent i = getIntent();
			
			String packageName = i.getStringExtra("package");
			String appName = i.getStringExtra("name");
			String adId = i.getStringExtra("id");
			
			// Unlike the other two extras, "id" may be an empty string; it only has to be present.
			if(!TextUtils.isEmpty(packageName)&&!TextUtils.isEmpty(appName)&&adId!=null){
				AppPromoteManager.getInstance().onShortcutClick(packageName, appName, adId);
			}
		}catch(Exception ex){
		}
				
		finish();
	}
}
