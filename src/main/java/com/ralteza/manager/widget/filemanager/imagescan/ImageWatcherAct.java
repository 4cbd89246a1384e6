/*
 * Full-screen picture viewer that builds its picture list once in onCreate, shows the entry at
 * currentIndex and then schedules the first advance. The list, index, play flag and current bitmap
 * are shared state that the static methods read or change from outside, given the activity. The
 * list always holds at least one entry, which the modulo in showNextImage relies on. onDestroy
 * drops pending handler messages.
 */
package com.ralteza.manager.widget.filemanager.imagescan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BitmapUtils;
import unnamed.ControlPanel;
import unnamed.FileHolder;
import unnamed.FileTypes;
import unnamed.ImageWatcherClickListener;
import unnamed.ImageWatcherHandler;

/**
 * Shows one picture full screen and, while auto-playing, moves on to the next picture of its list
 * every 6.5 seconds (ImageWatcherHandler's message 2). The list is MyApplication.pendingItems when
 * scan_file_way is 1, else the pictures in the folder of the opened file. MENU slides the control
 * panel in: its first button stops the slideshow, its second plays it again. A picture that cannot
 * be decoded stops the slideshow with a toast (message 1).
 */
public class ImageWatcherAct extends BaseAct {
	private ImageView imageView;
	private ControlPanel controlPanel;
	private ImageWatcherHandler handler;
	private ArrayList<FileHolder> imageList;
	private int currentIndex;
	/**
	 * Starts true, so a freshly opened viewer is already in slideshow mode.
	 */
	private boolean autoPlaying = true;
	/**
	 * Kept so the previous bitmap can be recycled once the view holds the next one.
	 */
	private Bitmap currentBitmap;

	public static void stopSlideshow(ImageWatcherAct act) {
		act.autoPlaying = false;
	}

	public static void playSlideshow(ImageWatcherAct act) {
		act.autoPlaying = true;
	}

	public static ControlPanel getControlPanel(ImageWatcherAct act) {
		return act.controlPanel;
	}

	public static Context getAppContext(ImageWatcherAct act) {
		return act.getApplicationContext();
	}

	public static ArrayList<FileHolder> getImageList(ImageWatcherAct act) {
		return act.imageList;
	}

	public static boolean isAutoPlaying(ImageWatcherAct act) {
		return act.autoPlaying;
	}

	public static ImageView getImageView(ImageWatcherAct act) {
		return act.imageView;
	}

	public static void showNextImage(ImageWatcherAct act) {
		// Wraps to the first picture: with 3 pictures, index 2 becomes 0.
		act.currentIndex = (act.currentIndex + 1) % act.imageList.size();
		act.showImage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_watcher_act);
		imageView = (ImageView) findViewById(R.id.image_watcher_image);
		handler = new ImageWatcherHandler(this);
		controlPanel = new ControlPanel(findViewById(R.id.image_watcher_panel), this, new ImageWatcherClickListener(this));

		Intent intent = getIntent();
		FileHolder file = (FileHolder) intent.getParcelableExtra("my_file");
		ArrayList<FileHolder> pending = MyApplication.getInstance().pendingItems;
		if (intent.getIntExtra("scan_file_way", 0) == 1 && pending != null) {
			// Copied, so later changes to the shared pending list leave this one as it is.
			imageList = new ArrayList<FileHolder>(pending);
		} else {
			imageList = listImagesBeside(file.file);
		}
		currentIndex = 0;
		// Starts on the opened file. If no path matches, the show starts at index 0.
		for (int i = 0; i < imageList.size(); i++) {
			if (imageList.get(i).getPath().equals(file.getPath())) {
				currentIndex = i;
				break;
			}
		}
		// Runs after the search so index 0 points at the opened file itself.
		if (imageList.isEmpty()) {
			imageList.add(file);
		}
		showImage();
		handler.sendEmptyMessageDelayed(2, 6500L);
	}

	/**
	 * The visible pictures of the file's folder, by name.
	 */
	private static ArrayList<FileHolder> listImagesBeside(File file) {
		ArrayList<FileHolder> images = new ArrayList<FileHolder>();
		// A file without a parent gives no listing and so an empty list.
		File[] files = file.getParentFile() != null ? file.getParentFile().listFiles() : null;
		if (files != null) {
			// File order is by path, so within one folder by name.
			Arrays.sort(files);
			for (File f : files) {
				if (f.isFile() && !f.isHidden() && FileTypes.isImageFile(f.getName())) {
					images.add(new FileHolder(f));
				}
			}
		}
		return images;
	}

	private void showImage() {
		File file = imageList.get(currentIndex).file;
		// Bounded by the shorter screen side: 1280 by 720 gives 720.
		Bitmap bitmap = BitmapUtils.decodeSampledFile(file, Math.min(MyApplication.screenWidth, MyApplication.screenHeight));
		imageView.setImageBitmap(bitmap);
		// Recycled only after the view holds the new bitmap, so the view never draws a recycled
		// one.
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
		currentBitmap = bitmap;
		if (bitmap == null) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (controlPanel.isVisible()) {
				controlPanel.hide();
			} else {
				controlPanel.show();
			}
			return true;
		}
		// BACK first closes an open panel; only a second BACK reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && controlPanel.isVisible()) {
			controlPanel.hide();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Clears queued advance and error messages so none runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
