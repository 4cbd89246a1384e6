/*
 * Launch screen that shows a logo, opens ManagerMainAct and closes itself; when started with the
 * quit marker it instead finishes and kills its own process.
 */
package com.ralteza.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ImageView;

import unnamed.DialogRegistry;

/**
 * 
 * @describe: 启动页,跳转到主界面,收到退出标记时结束进程
 *
 */
public class ManagerHomeAct extends BaseAct {

	private ImageView logoImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// ManagerMainAct sends this marker on a second Back press to end the app.
		if (intent != null && intent.getStringExtra("quit_client_key") != null && "quit_client_value".equals(intent.getStringExtra("quit_client_key"))) {
			finish();
			Process.killProcess(Process.myPid());
		} else {
			setContentView(R.layout.manager_home_act);
			DialogRegistry.init(this);
			logoImage = (ImageView) this.findViewById(R.id.manager_app_version);
			logoImage.setImageResource(R.drawable.yiydh);

			this.startActivity(new Intent(this, ManagerMainAct.class));
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, Back included, is consumed while this screen is up.
		return true;
	}
}
