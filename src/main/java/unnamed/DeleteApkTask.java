/*
 * Deletes the APK files behind the rows of the activity's list on a background thread and mirrors
 * each step in the list and a progress dialog. The background part copies the adapter's rows into
 * fileList, walks them from the last index to the first, and publishes a pair of integers per
 * event: a list position and a step type. onProgressUpdate handles those pairs on the UI thread,
 * showing, titling, advancing and dismissing the dialog and dropping deleted rows. onPostExecute,
 * also reached on cancel, sweeps out rows whose file is gone and clears the loading flag.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.ralteza.manager.R;
import com.ralteza.manager.diskinstall.ManagerApkFileManagerAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DeleteApkTask extends AsyncTask {
	/**
	 * Snapshot of the adapter's non-null rows taken at the start of each run; positions in
	 * progress pairs index into it.
	 */
	private ArrayList<ApkInfo> fileList=new ArrayList<ApkInfo>();
    final ManagerApkFileManagerAct activity;
    /**
     * Rows handled so far, deleted or not; with totalCount it gives the percentage, e.g. 3 of 7
     * gives (int)(3/7*100) = 42.
     */
    private int doneCount;
    private int totalCount;
	
    @Override
    protected final Object doInBackground(Object[] params) {
        return deleteFiles();
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            ApkFileAdapter apkFileAdapter = ManagerApkFileManagerAct.getAdapter(activity);
            try {
            	// Set to 1 once any row is dropped, so the adapter is notified only when the list
            	// changed.
            	int removed = 0;
            	for(int i=0;i<apkFileAdapter.items.size();i++) {
            		if(!ApkFileAdapter.fileExists(apkFileAdapter.items.get(i).path)) {
            			apkFileAdapter.items.remove(i);
            			// Stepping back after a removal re-checks the row that slid into index i;
            			// without it that row would be skipped.
            			i--;
            			removed = 1;
            		}
            	}
            	if(removed==1) {
            		apkFileAdapter.notifyDataSetChanged();
            	}
            }
            catch (Exception exception) {
            	exception.printStackTrace();
            }
            List<ApkInfo> list = ManagerApkFileManagerAct.getAdapter(this.activity).items;
            if (list != null && list.size() == 0) {
                ManagerApkFileManagerAct.getStatusText(this.activity).setVisibility(View.VISIBLE);
                ManagerApkFileManagerAct.getClearButton(this.activity).setVisibility(View.VISIBLE);
                ManagerApkFileManagerAct.getStatusText(this.activity).setText(this.activity.getString(R.string.apk_deleted_all));
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs even when the steps above threw, so the clear button works again after every run, a
        // cancelled one included.
        ManagerApkFileManagerAct.setLoading(this.activity,false);
    }

    /**
     * A cancel (BACK during the deletion, see DeleteBackReceiver) settles the rows and the loading
     * flag as the normal end does.
     */
    @Override
    protected final void onCancelled(Object result) {
        onPostExecute(result);
    }

    @Override
    protected final void onProgressUpdate(Object[] progress) {
        // values[0]: 列表位置, values[1]: 进度类型
        Integer[] values = (Integer[])progress;
        try {
            // Step types as sent by deleteFiles: 3 shows the dialog, 5 titles it with the row's
            // label, 2 means the file was deleted, 1 that it was not, 4 dismisses it. Updates stop
            // once the activity is finishing.
            if (values[0] == null || values[1] == null || this.activity.isFinishing()) return;
            if (values[1] == 2) {
                if (ManagerApkFileManagerAct.getAdapter(this.activity) != null) {
                    Logger.debug("focus", "delete position = " + values[0]);
                    ApkFileAdapter apkFileAdapter = ManagerApkFileManagerAct.getAdapter(this.activity);
                    int position = values[0];
                    try {
                        if (apkFileAdapter.items != null) {
                            // The row is removed by position; since deleteFiles goes from the
                            // highest index down, rows still to be handled lie below it and keep
                            // their positions.
                            apkFileAdapter.items.remove(position);
                            apkFileAdapter.notifyDataSetChanged();
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    this.doneCount = 1 + this.doneCount;
                    if (ManagerApkFileManagerAct.getProgressDialog(this.activity) != null && this.totalCount != 0) {
                        ManagerApkFileManagerAct.getProgressDialog(this.activity).updateProgress((int)((float) this.doneCount / this.totalCount * 100.0f), this.doneCount, this.totalCount);
                    }
                }
            } else if (values[1] == 1) {
                this.doneCount = 1 + this.doneCount;
                if (ManagerApkFileManagerAct.getProgressDialog(this.activity) != null && this.totalCount != 0) {
                    ManagerApkFileManagerAct.getProgressDialog(this.activity).updateProgress((int)((float) this.doneCount / this.totalCount * 100.0f), this.doneCount, this.totalCount);
                }
            } else if (values[1] == 5) {
                if (ManagerApkFileManagerAct.getProgressDialog(this.activity) != null) {
                    if (this.fileList.get(values[0]) != null) {
                        ManagerApkFileManagerAct.getProgressDialog(this.activity).setTitleText(this.activity.getString(R.string.deleting_apk) + this.fileList.get(values[0]).appLabel);
                    } else {
                        ManagerApkFileManagerAct.getProgressDialog(this.activity).setTitleText(this.activity.getString(R.string.deleting_apk));
                    }
                }
            } else if (values[1] == 3) {
                if (ManagerApkFileManagerAct.getProgressDialog(this.activity) != null) {
                    ManagerApkFileManagerAct.getProgressDialog(this.activity).show();
                    // The check keeps a zero total out of the percentage; the dialog is still
                    // shown.
                    if (this.totalCount != 0) {
                        ManagerApkFileManagerAct.getProgressDialog(this.activity).updateProgress((int)((float) this.doneCount / this.totalCount * 100.0f), this.doneCount, this.totalCount);
                    }
                }
            } else if (values[1] == 4 && ManagerApkFileManagerAct.getProgressDialog(this.activity) != null) {
                ManagerApkFileManagerAct.getProgressDialog(this.activity).dismiss();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public DeleteApkTask(ManagerApkFileManagerAct managerApkFileManagerAct) {
        this.activity = managerApkFileManagerAct;
    }

    private Boolean deleteFiles() {
        // Set here on the background thread and cleared only in onPostExecute.
        ManagerApkFileManagerAct.setLoading(this.activity, true);
        try {
        	fileList.clear();
            List items = ManagerApkFileManagerAct.getAdapter(this.activity).items;
            if(items!=null && items.size()>0) {
            	for(int i=0;i<items.size();i++) {
            		if(items.get(i) != null) {
            			fileList.add((ApkInfo)items.get(i));
            		}
            	}
            }
            if(this.fileList!=null) {
				// For 4 rows the dialog then shows 25, 50, 75 and 100 as each row is handled.
				this.totalCount = this.fileList.size();
				this.doneCount = 0;
			}
            this.publishProgress(new Integer[]{0, 3});
            int index;
            if (this.fileList.size() > 0) {
                index=this.fileList.size()-1;
                // Walking from the last index down keeps positions stable for the row removals
                // done on the UI thread; a cancel stops the loop before the next row.
                while (index>= 0 && !isCancelled()) {
                	ApkInfo apkInfo = this.fileList.get(index);
                	if(apkInfo == null){
                		
                	}
                	else {
                    	try {
                    		this.publishProgress(new Integer[]{index, 5});
                        	File file = new File(apkInfo.path);
                            // A path that is missing or not a plain file counts as not deleted
                            // (type 1), as do a failed delete and an exception.
                            if(file.isFile() && file.exists()) {
                            	if(file.delete()) {
                            		Logger.debug("update", "删除单个文件 " + apkInfo.appLabel + " 成功！");
                            		this.publishProgress(new Integer[]{index, 2});
                            	}else
                            		this.publishProgress(new Integer[]{index, 1});
                            }else
                            	this.publishProgress(new Integer[]{index, 1});
                    	}
                    	catch (Exception exception) {
                    		this.publishProgress(new Integer[]{index, 1});
                    		exception.printStackTrace();
                    	}
                	}
                	index--;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // The dismiss step is also sent when an exception ended the loop early.
        this.publishProgress(new Integer[]{0, 4});
        return ManagerApkFileManagerAct.isLoading(this.activity);
    }
}
