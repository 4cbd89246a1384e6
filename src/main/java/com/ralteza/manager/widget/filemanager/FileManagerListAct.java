/*
 * Browses files under a mount point in a five-column grid, either as one directory at a time or as
 * a flat list of a single file type gathered from the whole tree. onCreate reads the category and
 * mount point from the intent, sets the locale and layout, and starts a scan. FileScanner reports
 * back through onScanComplete, which swaps in a new FileListAdapter and, for forward or back
 * moves, saves or restores the grid position. The Back key walks up toward the mount point and
 * rescans, and the Menu key opens a detail dialog with a delete action. The static accessors let
 * the listener, handler and receiver classes read and change this activity's private state.
 */
package com.ralteza.manager.widget.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralteza.manager.BaseAct;
import com.ralteza.manager.IManagerService;
import com.ralteza.manager.ManagerService;
import com.ralteza.manager.MyApplication;
import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.widget.BackButton;
import com.ralteza.manager.widget.RotateView;
import com.ralteza.manager.widget.SFGridView;
import com.ralteza.manager.widget.SFScrollbar;
import com.ralteza.manager.widget.filemanager.imagescan.ImageWatcherAct;
import com.ralteza.manager.widget.filemanager.receiver.SDReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

import unnamed.CompositeFileItemFactory;
import unnamed.ApkIconLoader;
import unnamed.ConfirmDialog;
import unnamed.FileDetailDialog;
import unnamed.FileHolder;
import unnamed.FileItem;
import unnamed.FileItemClickListener;
import unnamed.FileItemLongClickListener;
import unnamed.FileListAdapter;
import unnamed.FileManagerHandler;
import unnamed.FileScanner;
import unnamed.FileSizeUtil;
import unnamed.FileType;
import unnamed.FileUtils;
import unnamed.FileGridFocusListener;
import unnamed.InstallStatusReceiver;
import unnamed.GridPosition;
import unnamed.ManagerConfig;
import unnamed.FileManagerServiceConnection;
import unnamed.ParentDirClickListener;
import unnamed.MessageDialog;
import unnamed.RestoreScrollListener;
import unnamed.FileScanListener;
import unnamed.ScheduleDeleteListener;
import unnamed.ScreenScaler;
import unnamed.StorageListener;
import unnamed.TaskExecutor;

/**
 * Acts as the FileScanListener handed to every FileScanner call, and as the StorageListener of its
 * own SDReceiver.
 */
public class FileManagerListAct extends BaseAct implements FileScanListener, StorageListener {
	/**
	 * Stays null until the first scan completes and is then replaced whole by each result, so its
	 * indexes match grid positions; onKeyDown relies on this when it looks up the selected item.
	 */
	private ArrayList<FileItem> fileItems;
	private CompositeFileItemFactory itemFactory;
	/**
	 * Public and also assigned through setManagerService; nothing in this class reads it.
	 */
	public IManagerService managerService;
	private final ServiceConnection serviceConnection = new FileManagerServiceConnection(this);
	private BackButton backButton;
	private SFGridView gridView;
	private FileListAdapter adapter;
	/**
	 * onScanComplete pushes one GridPosition (selected index and scroll offset) for each forward
	 * move that saves scroll position.
	 */
	private Stack<GridPosition> pathStack;
	private TextView countView;
	private TextView titleView;
	private TextView emptyView;
	private SFScrollbar scrollbar;
	private RotateView loadingView;
	/**
	 * Top of the browse: Back pressed while currentPath equals this, or while either one is null,
	 * closes the activity instead of moving up.
	 */
	private String mountPoint;
	/**
	 * Comes from the intent; picks the scan mode in onCreate, the count label in onScanComplete
	 * and the viewer mode in openImage. It can be null, and then no scan starts.
	 */
	private FileType category;
	/**
	 * No branch sets this for FileType.All, so in that mode the count text is never written.
	 */
	private String typeLabel;
	private FileScanner loader;
	public Handler handler;
	private MessageDialog deleteFailedDialog;
	private String currentPath;
	private String previousPath;
	private String backText;
	private IntentFilter intentFilter;
	private BroadcastReceiver installReceiver;
	private String language;
	private SDReceiver sdReceiver;
	private ApkIconLoader apkIconProvider;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private Intent serviceIntent;
	private ViewTreeObserver treeObserver;
	private ConfirmDialog confirmDialog;

	/**
	 * The handler and both item listeners are built here, before onCreate, so they are ready once
	 * the first adapter is attached.
	 */
	public FileManagerListAct() {
		this.fileItems = null;
		this.mountPoint = null;
		this.typeLabel = null;
		this.language = null;
		this.handler = new FileManagerHandler(this);
		this.itemClickListener = new FileItemClickListener(this);
		this.itemLongClickListener = new FileItemLongClickListener(this);
	}

	/**
	 * Like the other static setters below, this returns the value it stores so a caller can use
	 * the assignment inside an expression.
	 */
	public static IManagerService setManagerService(FileManagerListAct act, IManagerService service) {
		act.managerService = service;
		return service;
	}

	public static String setCurrentPath(FileManagerListAct act, String path) {
		act.currentPath = path;
		return path;
	}

	public static ArrayList<FileItem> getFileItems(FileManagerListAct act) {
		return act.fileItems;
	}

	public static MessageDialog setDeleteFailedDialog(FileManagerListAct act, MessageDialog dialog) {
		act.deleteFailedDialog = dialog;
		return dialog;
	}

	public static void splitByDot(String text) {
		try {
			if (!TextUtils.isEmpty(text)) {
				text.split("\\.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String setPreviousPath(FileManagerListAct act, String path) {
		act.previousPath = path;
		return path;
	}

	public static FileListAdapter getAdapter(FileManagerListAct act) {
		return act.adapter;
	}

	public static String getCurrentPath(FileManagerListAct act) {
		return act.currentPath;
	}

	public static void playVideo(FileManagerListAct act, String path) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + path), "video/*");
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static String getMountPoint(FileManagerListAct act) {
		return act.mountPoint;
	}

	/**
	 * In the Image category the viewer gets scan mode 1 and the whole current list, so it can page
	 * through every image; other categories get mode 0 with only the tapped file.
	 */
	public static void openImage(FileManagerListAct act, String path) {
		try {
			Intent intent = new Intent(act, ImageWatcherAct.class);
			intent.putExtra("my_file", new FileHolder(path));
			intent.putExtra("mount_path", act.mountPoint);
			switch (act.category) {
			case Image: {
				// browse all images of the current list in the viewer
				intent.putExtra("scan_file_way", 1);
				ArrayList<FileHolder> holders = new ArrayList<FileHolder>();
				for (int i = 0; i < act.fileItems.size(); i++) {
					holders.add(new FileHolder(act.fileItems.get(i).path));
				}
				// The list goes to the viewer through the application object rather than the
				// intent, and onDestroy clears it again.
				MyApplication.getInstance().pendingItems = holders;
				break;
			}
			default:
				intent.putExtra("scan_file_way", 0);
				break;
			}
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static TextView getEmptyView(FileManagerListAct act) {
		return act.emptyView;
	}

	public static void playAudio(FileManagerListAct act, String path) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static CompositeFileItemFactory getItemFactory(FileManagerListAct act) {
		return act.itemFactory;
	}

	public static void openFile(FileManagerListAct act, String path) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + path), "*/*");
			act.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static FileScanner getLoader(FileManagerListAct act) {
		return act.loader;
	}

	public static BackButton getBackButton(FileManagerListAct act) {
		return act.backButton;
	}

	public static ConfirmDialog getConfirmDialog(FileManagerListAct act) {
		return act.confirmDialog;
	}

	public static SFGridView getGridView(FileManagerListAct act) {
		return act.gridView;
	}

	public static FileType getCategory(FileManagerListAct act) {
		return act.category;
	}

	public static String getTypeLabel(FileManagerListAct act) {
		return act.typeLabel;
	}

	public static TextView getCountView(FileManagerListAct act) {
		return act.countView;
	}

	public static MessageDialog getDeleteFailedDialog(FileManagerListAct act) {
		return act.deleteFailedDialog;
	}

	public static Stack<GridPosition> getPathStack(FileManagerListAct act) {
		return act.pathStack;
	}

	public static String getPreviousPath(FileManagerListAct act) {
		return act.previousPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(R.drawable.file_manager_bg);
		setContentView(R.layout.file_manager_act);

		// This receiver and installReceiver are both unregistered in onDestroy.
		sdReceiver = SDReceiver.create(this);
		sdReceiver.storageListener = this;
		pathStack = new Stack<GridPosition>();
		apkIconProvider = new ApkIconLoader(this);
		Intent intent = getIntent();
		// With no file_category extra this is null: the switch below is skipped, and the loading
		// view shown later stays visible because onScanComplete is never reached.
		category = (FileType) intent.getSerializableExtra("file_category");
		mountPoint = intent.getStringExtra("mount_point");
		backText = intent.getStringExtra("com.ralteza.manager.extra.back_text");
		language = intent.getStringExtra("language");
		// Only zhcn, zhtw and en change the locale; any other value keeps the current one. A
		// missing extra leaves language null, so toString throws NullPointerException, which the
		// catch absorbs without touching the configuration.
		try {
			String language = this.language;
			Configuration conf = this.getResources().getConfiguration();
			DisplayMetrics dm = this.getResources().getDisplayMetrics();

			if ("zhcn".equals(language.toString())) {
				conf.locale = new Locale("zh", "CN");
			} else if ("zhtw".equals(language.toString())) {
				conf.locale = new Locale("zh", "TW");
			} else if ("en".equals(language.toString())) {
				conf.locale = new Locale("en");
			}
			// Done before the getString calls below, so the title and empty-folder text come from
			// the chosen locale's resources.
			this.getResources().updateConfiguration(conf, dm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		backButton = (BackButton) findViewById(R.id.file_back);
		gridView = (SFGridView) findViewById(R.id.file_grid);
		titleView = (TextView) findViewById(R.id.file_title_txt);
		countView = (TextView) findViewById(R.id.file_info_txt);
		emptyView = (TextView) findViewById(R.id.file_empty_txt);
		scrollbar = (SFScrollbar) findViewById(R.id.file_recycler_scroller);
		loadingView = (RotateView) findViewById(R.id.file_loading);

		emptyView.setText(getString(R.string.folder_empty));

		scrollbar.setOrientation(1);

		ScreenScaler.scaleView(findViewById(R.id.file_container));
		ScreenScaler.scaleView(findViewById(R.id.file_back));
		ScreenScaler.scaleView(findViewById(R.id.file_title_bg));
		ScreenScaler.scaleView(findViewById(R.id.file_title_txt));
		ScreenScaler.scaleView(findViewById(R.id.file_info_txt));
		ScreenScaler.scaleView(findViewById(R.id.file_line));
		ScreenScaler.scaleView(findViewById(R.id.file_grid));
		ScreenScaler.scaleView(findViewById(R.id.file_recycler_scroller));
		ScreenScaler.scaleView(findViewById(R.id.file_empty_txt));

		// RoundRectShape takes eight values, an x and y radius for each of the four corners, so
		// both drawables get the same scaled radius of 8 on every corner.
		float scaleX = ScreenScaler.scaleX(8);
		float[] roundRect = new float[] { scaleX, scaleX, scaleX, scaleX, scaleX, scaleX, scaleX, scaleX };
		ShapeDrawable trackDrawable = new ShapeDrawable(new RoundRectShape(roundRect, null, null));
		trackDrawable.getPaint().setColor(getResources().getColor(R.color.scroll_track));
		ShapeDrawable thumbDrawable = new ShapeDrawable(new RoundRectShape(roundRect, null, null));
		thumbDrawable.getPaint().setColor(getResources().getColor(R.color.scroll_thumb));

		scrollbar.setTrack(trackDrawable);
		scrollbar.setThumb(thumbDrawable);
		gridView.setScrollbar(scrollbar);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Spacing, offsets and cell size go through ScreenScaler like the views above; only the
		// column count of 5 is fixed.
		gridView.setHorizontalSpacing(ScreenScaler.scaleX(26));
		gridView.setVerticalSpacing(ScreenScaler.scaleX(26));
		gridView.setOffset(0, ScreenScaler.scaleY(18), ScreenScaler.scaleY(13));
		gridView.setColumnWidth(ScreenScaler.scaleX(305));
		gridView.setRowHeight(ScreenScaler.scaleY(305));

		gridView.setNumColumns(5);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		loadingView.setVisibility(View.VISIBLE);
		itemFactory = new CompositeFileItemFactory(this);
		loader = new FileScanner(this);

		backButton.setOnClickListener(new ParentDirClickListener(this));

		// Apk, Image, Music and Video scan the whole mount point recursively with one type's
		// factory and give a flat list. All lists only the mount point directory through the
		// composite factory, with the two flags in the opposite order from the Back-key scan in
		// onKeyDown.
		if (category != null) {
			switch (category) {
			case Apk:
				titleView.setText(getResources().getString(R.string.file_title_apk));
				FileScanner.scanRecursively(mountPoint, itemFactory.apkFactory, this);
				break;
			case Image:
				titleView.setText(getString(R.string.file_title_image));
				FileScanner.scanRecursively(mountPoint, itemFactory.imageFactory, this);
				break;
			case Music:
				titleView.setText(getString(R.string.file_title_music));
				FileScanner.scanRecursively(mountPoint, itemFactory.musicFactory, this);
				break;
			case All:
				titleView.setText(getString(R.string.file_title_all));
				// onScanComplete can only make the empty text visible, never hide it, so every
				// directory scan must hide it first; onKeyDown does the same.
				if (emptyView.getVisibility() == View.VISIBLE)
					emptyView.setVisibility(View.GONE);
				FileScanner.scanDirectory(mountPoint, itemFactory, true, false, this);
				break;
			case Video:
				titleView.setText(getString(R.string.file_title_video));
				FileScanner.scanRecursively(mountPoint, itemFactory.videoFactory, this);
				break;
			default:
				break;
			}
		}
		gridView.setOnFocusChangeListener(new FileGridFocusListener(this));

		// Unbound in onDestroy with the same connection object.
		serviceIntent = new Intent(FileManagerListAct.this, ManagerService.class);
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		intentFilter = new IntentFilter();
		// InstallStatusReceiver is notified only for the install-success action.
		intentFilter.addAction(ManagerConfig.installSuccessAction);

		installReceiver = new InstallStatusReceiver(this);
		registerReceiver(installReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		// Clears every item's checked flag on return to the activity, and refreshes the grid only
		// if at least one flag actually changed.
		super.onResume();
		if (fileItems != null && fileItems.size() > 0) {
			boolean needNotify = false;
			for (FileItem item : fileItems) {
				if (item.checked) {
					item.checked = false;
					needNotify = true;
				}
			}
			if (needNotify && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Example with mount point /mnt/usb: from /mnt/usb/a/b one press rescans /mnt/usb/a,
			// the next rescans /mnt/usb, and the third finishes the activity because currentPath
			// then equals mountPoint.
			if (KeyEvent.KEYCODE_BACK == keyCode || keyCode == KeyEvent.KEYCODE_ESCAPE) {
				if (mountPoint == null || mountPoint.equals(currentPath) || currentPath == null) {
					FileManagerListAct.this.finish();
				} else {
					currentPath = new File(currentPath).getParent();
					if (emptyView.getVisibility() == View.VISIBLE)
						emptyView.setVisibility(View.GONE);
					FileScanner.scanDirectory(currentPath, itemFactory, false, true, this);
				}
				return true;
			} else if (KeyEvent.KEYCODE_MENU == keyCode) {
				// -1 means no grid cell is selected, so no dialog opens, but the key is still
				// consumed.
				int position = gridView.getSelectedItemPosition();
				if (position != -1) {
					showFileDialog(fileItems.get(position));
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for other keys or after a caught exception; super.onKeyDown is not called.
		return false;
	}

	@Override
	public final void onScanComplete(ArrayList<FileItem> files, boolean requestFocus, boolean isBack, boolean saveScrollPosition) {
		loadingView.setVisibility(View.GONE);

		if (files.size() == 0)
			emptyView.setVisibility(View.VISIBLE);
		fileItems = files;
		if (category == FileType.Apk) {
			typeLabel = getResources().getString(R.string.file_type_apk);
		} else if (category == FileType.Image) {
			typeLabel = getResources().getString(R.string.file_type_image);
		} else if (category == FileType.Video) {
			typeLabel = getResources().getString(R.string.file_type_video);
		} else if (category == FileType.Music) {
			typeLabel = getResources().getString(R.string.file_type_music);
		}
		if (typeLabel != null) {
			countView.setText(fileItems.size() + typeLabel);
		}
		// The adapter currently shown, which is about to be replaced.
		ListAdapter listAdapter = this.gridView.adapter;

		// release the executor of the adapter that is being replaced
		if (listAdapter != null && (listAdapter instanceof FileListAdapter)) {
			FileListAdapter fileListAdapter = (FileListAdapter) listAdapter;
			if (fileListAdapter.executor != null) {
				TaskExecutor executor = fileListAdapter.executor;
				if (executor.executor != null) {
					// shutdownNow interrupts load tasks still running for the old list. Both the
					// adapter's reference and the static TaskExecutor.instance are cleared, and
					// the new adapter below then takes its executor from TaskExecutor.getInstance.
					executor.executor.shutdownNow();
					executor.executor = null;
				}
				if (TaskExecutor.instance != null) {
					TaskExecutor.instance = null;
				}
				if (executor.cache != null) {
					executor.cache = null;
				}
				fileListAdapter.executor = null;
			}
		}
		adapter = new FileListAdapter(this, fileItems, category);
		// The check leaves in place any executor the FileListAdapter constructor may already have
		// set.
		if (adapter.executor == null) {
			adapter.executor = TaskExecutor.getInstance();
		}

		// This push must stay before setAdapter, while the selected position and scroll offset
		// still belong to the directory being left.
		if (saveScrollPosition && !isBack) {
			GridPosition position = new GridPosition();
			position.selection = gridView.getSelectedItemPosition();
			position.scrollY = gridView.getScrollY();
			this.pathStack.push(position);
		}

		gridView.setAdapter(adapter);
		// A pre-draw listener runs after the new items are laid out and before they are drawn, so
		// the restore acts on the new list's geometry.
		if (saveScrollPosition && isBack) {
			treeObserver = gridView.getViewTreeObserver();
			treeObserver.addOnPreDrawListener(new RestoreScrollListener(this));
			// At the mount point the button shows the text passed in by the caller, or the plain
			// back label (as BackButton starts) when none came; deeper down it shows the current
			// directory name.
			if (mountPoint == null || mountPoint.equals(currentPath)) {
				backButton.setText(!TextUtils.isEmpty(backText) ? getResources().getString(R.string.back_to, backText) : getString(R.string.back_default));
			} else {
				backButton.setText(new File(currentPath).getName());
			}
		} else if (requestFocus && adapter.getCount() > 0) {
			gridView.requestFocus();
		}

		// The same listener objects are set again after every adapter swap.
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
	}

	@Override
	public final void onStorageChanged() {
		try {
			if (mountPoint == null || mountPoint.contains(FileUtils.storageRoot)) {

			} else {
				FileManagerListAct.this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (MyApplication.getInstance() != null) {
			MyApplication.getInstance().pendingItems = null;
		}
		unregisterReceiver(sdReceiver);
		unregisterReceiver(installReceiver);
		unbindService(serviceConnection);
		super.onDestroy();
	}

	/**
	 * The detail dialog branches on item.type; judging by the icons, 0 is other, 1 image with a
	 * preview, 2 video, 3 APK, 4 music and 5 folder. Folders get no size line, and any other type
	 * value shows no dialog at all.
	 */
	public final void showFileDialog(FileItem item) {
		String msg = "\"" + item.name + "\"?";
		// Kept in a field so other classes can reach it through getConfirmDialog; its text is the
		// quoted name followed by a question mark.
		confirmDialog = new ConfirmDialog(this).setName(msg);

		FileDetailDialog fileDetailDialog = new FileDetailDialog(FileManagerListAct.this, confirmDialog);
		fileDetailDialog.getWindow().setBackgroundDrawableResource(R.color.detail_dialog_bg);
		try {
			fileDetailDialog.deleteListener = new ScheduleDeleteListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		File file = new File(item.path);

		// The name is cut from the middle to fit 450 pixels (unscaled), so its start and extension
		// stay visible.
		msg = TextUtils.ellipsize(file.getName(), fileDetailDialog.nameView.getPaint(), 450.0f, TextUtils.TruncateAt.MIDDLE).toString();
		fileDetailDialog.nameView.setText(msg);
		msg = file.getPath();
		fileDetailDialog.pathView.setText(msg);
		switch (item.type) {
		case 0:
			fileDetailDialog.setSize(FileSizeUtil.formatSize(file.length()));
			fileDetailDialog.setIcon(getResources().getDrawable(R.drawable.file_icon_other));
			fileDetailDialog.show();
			break;
		case 1:
			fileDetailDialog.setSize(FileSizeUtil.formatSize(file.length()));
			Bitmap bitmap = null;
			msg = item.path;
			// Scaled preview target, also used below as the preview container size.
			int width = ScreenScaler.scaleX(182);
			int height = ScreenScaler.scaleY(114);
			// read the image bounds first to pick a sample size for the preview
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(msg, options);
			options.inJustDecodeBounds = false;
			int scale = 1;
			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;
			int widthRatio = imageWidth / width;
			int heightRatio = imageHeight / height;
			// Taking the smaller ratio keeps both sides at least as large as the target. Example:
			// 1920x1080 gives 1920/182 = 10 and 1080/114 = 9, so scale is 9, which BitmapFactory
			// rounds down to the power of two 8. An image smaller than the target gives a ratio of
			// 0, which BitmapFactory treats as 1.
			if (widthRatio < heightRatio) {
				scale = widthRatio;
			} else {
				scale = heightRatio;
			}
			if (scale < 0) {
				scale = 1;
			}
			options.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(msg, options);
			// Stored on the dialog even when null, in which case the default preview image is
			// shown instead.
			fileDetailDialog.previewBitmap = bitmap;
			if (bitmap != null) {
				fileDetailDialog.previewImage.setImageBitmap(bitmap);
				ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) fileDetailDialog.previewContainer.getLayoutParams();
				childParams.height = ScreenScaler.scaleY(114);
				childParams.width = ScreenScaler.scaleX(182);
				fileDetailDialog.previewContainer.setLayoutParams(childParams);
				fileDetailDialog.previewContainer.setBackgroundResource(R.drawable.preview_frame);
			} else {
				fileDetailDialog.previewImage.setImageResource(R.drawable.preview_default);
			}
			fileDetailDialog.show();
			break;
		case 2:
			fileDetailDialog.setSize(FileSizeUtil.formatSize(file.length()));
			fileDetailDialog.setIcon(getResources().getDrawable(R.drawable.file_icon_video));
			fileDetailDialog.show();
			break;
		case 3:
			fileDetailDialog.setSize(FileSizeUtil.formatSize(file.length()));
			// APK icons come from ApkIconLoader instead of a fixed drawable.
			fileDetailDialog.setIcon(apkIconProvider.loadApkIcon(item.path));
			fileDetailDialog.show();
			break;
		case 4:
			fileDetailDialog.setSize(FileSizeUtil.formatSize(file.length()));
			fileDetailDialog.setIcon(getResources().getDrawable(R.drawable.file_icon_music));
			fileDetailDialog.show();
			break;
		case 5:
			fileDetailDialog.setIcon(getResources().getDrawable(R.drawable.file_icon_folder));
			fileDetailDialog.show();
			break;
		default:
			break;
		}

	}

	/**
	 * Files inside are deleted before the directory itself, with subdirectories handled by
	 * recursion. Only the final delete decides the result: a null or missing file returns false,
	 * and a child that fails to delete leaves the directory non-empty, so File.delete on it
	 * returns false too.
	 */
	public final boolean deleteRecursively(File file) {
		boolean isDeleted = false;
		if (file != null) {
			try {
				if (file.exists()) {
					if (file.isFile()) {
						isDeleted = file.delete();
					} else {
						File[] files = file.listFiles();
						int i = 0;
						// listFiles returns null on an I/O error, which is treated as an empty
						// directory, so only the directory delete is attempted.
						int length = files != null ? files.length : 0;
						while (i < length) {
							if (files[i].isFile()) {
								files[i].delete();
							} else {
								deleteRecursively(files[i]);
							}
							i += 1;
						}
						isDeleted = file.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isDeleted;
	}
}
