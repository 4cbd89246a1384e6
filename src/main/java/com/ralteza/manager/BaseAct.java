/*
 * Base activity for the app's screens. It sets up crash reporting with the channel, records the
 * screen size into MyApplication and keeps the screen on. It also reports resume and pause to the
 * analytics agent, and tags launches of this package's own activities with a back-text extra.
 */
package com.ralteza.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import unnamed.CrashReportHelper;
import unnamed.ReportConfig;
import unnamed.ChannelInfo;

public class BaseAct extends Activity {

	private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Crash reporting is configured before super.onCreate, so it is in place before the
		// platform's activity creation runs.
		ReportConfig config = new ReportConfig(this.getApplicationContext());
		config.setChannel(ChannelInfo.channel);
		config.apply();
		CrashReportHelper.init(this.getApplicationContext(), "YOUR_APP_ID", config);

		super.onCreate(savedInstanceState);
		// The cast requires the manifest's application class to be MyApplication.
		application = (MyApplication) getApplicationContext();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		MyApplication.screenWidth = wm.getDefaultDisplay().getWidth();
		MyApplication.screenHeight = wm.getDefaultDisplay().getHeight();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void startActivity(Intent intent) {
		if (intent != null) {
			try {
				// Only explicit intents that target this package get the extra, and an existing
				// value is kept.
				if (intent.getStringExtra("com.ralteza.manager.extra.back_text") == null && intent.getComponent() != null && this.getPackageName().equals(intent.getComponent().getPackageName())) {
					intent.putExtra("com.ralteza.manager.extra.back_text", this.getBackText());
				}
				// A null intent is dropped, and any launch failure such as
				// ActivityNotFoundException is printed rather than thrown.
				super.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected String getBackText() {
		return null;
	}

}
