/*
 * Deletes the file behind the grid's selected item through the activity's deleteRecursively. It
 * reports the outcome to the activity's handler as message 2 on success or 3 on failure.
 */
package unnamed;

import com.ralteza.manager.widget.filemanager.FileManagerListAct;

import java.io.File;

/**
* 删除当前选中的文件，并通过handler通知结果
* */
public final class SelectedFileDeleter implements Runnable {
	final FileManagerListAct activity;

	private SelectedFileDeleter(FileManagerListAct activity) {
		this.activity = activity;
	
	}//private

	SelectedFileDeleter(FileManagerListAct activity, byte b) {
		this(activity);
	}//package

	/**
	 * Assumes an item is selected; otherwise getSelectedItemPosition gives AdapterView's
	 * INVALID_POSITION, -1.
	 */
	@Override
	public final void run() {
		// 获取选中所在的子项位置
		int selectedPosition = FileManagerListAct.getGridView(activity).getSelectedItemPosition();
		// 获取FileItem对象
		FileItem item = FileManagerListAct.getFileItems(activity).get(selectedPosition);
		File file = new File(item.path);
		// 删除文件：成功发送消息2，失败发送消息3
		if (activity.deleteRecursively(file)) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
