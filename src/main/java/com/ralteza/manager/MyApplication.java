/*
 * Process-wide application object. onCreate publishes itself through getInstance, records the
 * screen size, creates the LocalAppManager, reads the channel into ChannelInfo with a non-null
 * safeChannel copy, and binds ManagerService. The static helpers clear the service intent and
 * store the bound IManagerService.
 */
package com.ralteza.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.WindowManager;

import com.ralteza.manager.utils.LocalAppManager;

import java.util.ArrayList;

import unnamed.ChannelInfo;
import unnamed.FileHolder;
import unnamed.ManagerServiceConnection;

/**
 * 
 * @describe: 全局APP
 *
 */
public class MyApplication extends Application {

	/**
	 * Set at the start of onCreate; getInstance returns null before that.
	 */
	private static MyApplication instance;
	public static int screenWidth;
	public static int screenHeight;
	public LocalAppManager appManager;
	public static int mode = 0;
	private Intent serviceIntent;
	public IManagerService managerService;
	public ArrayList<FileHolder> pendingItems;
	private ServiceConnection serviceConnection = new ManagerServiceConnection(this);

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		appManager = new LocalAppManager(this);
		ChannelInfo.channel = ChannelInfo.readChannel(instance);
		if(ChannelInfo.channel == null){
			ChannelInfo.safeChannel = "";
		}else{
			ChannelInfo.safeChannel = ChannelInfo.channel;
		}
		/** 绑定服务 **/
		try {
			serviceIntent = new Intent(instance, ManagerService.class);
			// BIND_AUTO_CREATE creates ManagerService if it is not running. managerService is not
			// assigned here and stays null until something sets it, such as setManagerService.
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static Intent clearServiceIntent(MyApplication myApplication) {
		myApplication.serviceIntent = null;
		return myApplication.serviceIntent;
	}

	

	/**
	 * Returns the value just stored.
	 */
	public static IManagerService setManagerService(MyApplication myApplication, IManagerService managerService) {
		myApplication.managerService = managerService;
		return myApplication.managerService;
	}

}
