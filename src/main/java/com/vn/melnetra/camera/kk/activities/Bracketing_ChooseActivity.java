/*
 * Shows a grid of buffered frames and lets the user choose which to keep. Selected frames are
 * written to storage as JPEGs and registered in the media store, and saved frames that are no
 * longer selected are removed from disk and from the media store. The _paths array has one slot
 * per buffered frame; a slot stays null until its frame is saved. That array is shared by the
 * adapter, the two worker threads and the result coming back from the detail screen.
 * startFrameSync runs a delete thread first, which starts the save thread only when it has
 * finished, and toasts are routed through a main-looper handler that also redraws the grid.
 */
package com.vn.melnetra.camera.kk.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.choose.Bracketing_ChooseAdapter;
import com.vn.melnetra.camera.kk.logging.Debug;
import com.vn.melnetra.camera.kk.tracking.MyTracker;
import com.vn.melnetra.camera.kk.tracking.TrackedActivity;
import com.vn.melnetra.camera.kk.tracking.TrackingConstants;
import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;
import com.vn.melnetra.camera.kk.utils.DialogUtils;
import com.vn.melnetra.camera.kk.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements ActionMode.Callback so the Save item in selection mode leads into startFrameSync.
 */
public class Bracketing_ChooseActivity extends TrackedActivity implements ActionMode.Callback {

	protected static final String TAG = Bracketing_ChooseActivity.class.getSimpleName();

	Toolbar toolbar;
	private Bracketing_ChooseAdapter _adapt = null;
	/**
	 * Read once in onCreate. Slot i of _paths corresponds to buffered frame (_bufferSize - 1 - i),
	 * so the order is reversed.
	 */
	private int _bufferSize = 0;
	/**
	 * A null entry means the frame is unsaved; a non-null entry is the path of the written JPEG.
	 */
	private String[] _paths = null;
	private ActionMode _actionMode = null;
	/**
	 * Fixed when the activity is constructed. Each saved frame is registered with this base plus
	 * its frame index, so with 5 frames slot 0 gets base+4 and slot 4 gets base+0, which keeps
	 * every value distinct.
	 */
	private final long _captureTime = System.currentTimeMillis();
	/**
	 * onActivityResult takes the returned path array only for this request code.
	 */
	public static final int REQUEST_CODE_GALLERY_ACTIVITY = 0x92;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_choose);
		EUGeneralHelper.is_show_open_ad = true;

		// Add a tool bar...
		toolbar = findViewById(R.id.constraintLayout);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Get a list of all the frames
		final RecyclerView rv = findViewById(R.id.rvImage);
		// The frame count decides the size of _paths, which starts with every entry null.
		_bufferSize = AfterShotManager.getInstance().getBufferedFrames();
		_paths = new String[_bufferSize];

		rv.setLayoutManager(new GridLayoutManager(this,3));
		// Thumbnail size is 100dp converted to pixels and rounded to an int.
		_adapt = new Bracketing_ChooseAdapter(this, _paths, Math.round(BitmapUtils.dipToPixels(this, 100.0F)));
		rv.setAdapter(_adapt);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Counts the non-null slots, meaning frames that still have a saved file, and reports that
		// number as the "count" event value.
		int savedFiles = 0;
		if (_paths != null) {
			for (String file : _paths) {
				if (file != null) {
					savedFiles++;
				}
			}
		}

		HashMap<String, String> tmpMap = new HashMap<String, String>();
		tmpMap.put("count", savedFiles + "");
		MyTracker.trackEvent(TrackingConstants.EVENT_IMAGES_SAVED, tmpMap);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_choose, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case android.R.id.home:
				onBackPressed();
				return true;

			// Turns on selection and toggles every slot that already holds a file, so frames saved
			// earlier start out marked. Action mode then supplies the Save button.
			case R.id.menu_select:
				if (_adapt != null) {
					_adapt.setSelectionEnabled(true);
					String[] framePaths = _adapt.getPaths();
					for (int i = 0; i < framePaths.length; i++) {
						if (framePaths[i] != null) {
							_adapt.toggleSelected(i);
						}
					}
					_actionMode = startActionMode(this);
				}
				return true;

			// With nothing selected, the sync deletes every saved frame and saves none.
			case R.id.menu_delete_all:
				_adapt.setAllDeselected();
				startFrameSync();
				return true;

			// With everything selected, the sync saves every unsaved frame and deletes none.
			case R.id.menu_save_all:
				_adapt.setAllSelected();
				startFrameSync();
				return true;
			}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		if (requestCode == REQUEST_CODE_GALLERY_ACTIVITY) {
			if (i != null) {
				// The returned array replaces _paths only when a result Intent is present; the
				// adapter is refreshed only when the array is non-null.
				_paths = i.getStringArrayExtra(Bracketing_PhotoDetailActivity.RESULT_PATHS_STRING_ARRAY);
				if (_paths != null && _adapt != null) {
					_adapt.setPaths(_paths);
					_adapt.notifyDataSetChanged();
				}
			}
		}
	}

	// ----- Action Mode Stuff -----------------------------------------------------------------------------------------

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_save:
				startFrameSync();
				// Ending action mode calls onDestroyActionMode, which turns selection off. The
				// threads already hold their own selections array.
				_actionMode.finish();
				return true;
		}
		return false;
	}

	private Thread _saveThread = null;
	private Thread _deleteThread = null;

	/**
	 * Start to delete and save images based on the selections of user
	 */
	private void startFrameSync() {

		// Get a list of all selections
		final int[] selections = _adapt.getSelections();
		// Ascending order makes frames save in slot order.
		Arrays.sort(selections);

		// Instantiate a new thread for deleting unselected frames. When everything is finished
		// start a thread for saving selected frames.
		_saveThread = new Thread(() -> {
				// The dialog can be cancelled. Cancelling interrupts the save thread and clears
				// its reference, which the interrupt checks below pick up.
				DialogUtils.createProgressDialog(Bracketing_ChooseActivity.this,
						getString(R.string.choose_progress_saving_images_title),
						getString(R.string.choose_progress_saving_images_message),
						true, true, selections.length,
						dialog -> {
							if (_saveThread != null) {
								_saveThread.interrupt();
								_saveThread = null;
							}
						});

				int counter = 0;
				boolean hasSaved = false;
				for (int selection : selections) {
					// Only unsaved slots are written. Slots that are already saved just advance
					// the progress count.
					if (_paths[selection] == null) {

						// Cancelled: report what was saved so far and stop
						if (Thread.interrupted()) {
							if (hasSaved) {
								Message.obtain(
										_toastHandler,
										0,
										getString(R.string.choose_toast_saving_done) + " " + AfterShotManager.getSaveDir(Bracketing_ChooseActivity.this)).sendToTarget();
							}
							return;
						}

						// Write the frame to the storage
						String path = null;
						AfterShotManager manager = AfterShotManager.getInstance();
						try {
							// The index is reversed: with _bufferSize 4, selection 1 writes frame
							// 2. A Throwable leaves path null, which leads to the failure toast.
							path = manager.writeFrameAsJpeg(Bracketing_ChooseActivity.this, ((_bufferSize - 1) - selection));
						} catch (Throwable ex) {
							ex.printStackTrace();
						}

						if (Thread.interrupted()) {
							if (hasSaved) {
								Message.obtain(
										_toastHandler,
										0,
										getString(R.string.choose_toast_saving_done) + " " + AfterShotManager.getSaveDir(Bracketing_ChooseActivity.this)).sendToTarget();
							}
							return;
						}

						if (path != null) {
							DatabaseUtilities.insertMediaInMediaStore(
								path,
									0,
									_captureTime + ((_bufferSize - 1) - selection),
									getContentResolver());
							// Recording the path lets later syncs skip this slot and lets the
							// delete pass find the file.
							_paths[selection] = path;
							hasSaved = true;

							Debug.i(TAG, "Frame" + selection + " in MediaStore inserted!");
						} else {
							Message.obtain(_toastHandler, 0, getString(R.string.choose_toast_saving_failed)).sendToTarget();
						}
					}
					if (!Thread.interrupted()) {
						DialogUtils.setDialogProgress(Bracketing_ChooseActivity.this, ++counter);
					} else {
						if (hasSaved) {
							Message.obtain(
									_toastHandler,
									0,
									getString(R.string.choose_toast_saving_done) + " " + AfterShotManager.getSaveDir(Bracketing_ChooseActivity.this)).sendToTarget();
						}
						return;
					}
				}

				// Inform the adapter
				_adapt.setPaths(_paths);
				DialogUtils.dismissProgressDialog(Bracketing_ChooseActivity.this);

				// Finishing the process with a Toast
				if (hasSaved) {
					Message.obtain(
							_toastHandler,
							0,
							getString(R.string.choose_toast_saving_done) + " " + AfterShotManager.getSaveDir(Bracketing_ChooseActivity.this)).sendToTarget();
				}
				_saveThread = null;
			});

		// The Threads
		final String[] paths = _adapt.getPaths();
		// Delete thread...
			_deleteThread = new Thread(() -> {

					// Collect all unselected items
					ArrayList<Integer> pathsToDelete = new ArrayList<Integer>();
					// A slot is queued for deletion when it has a file and its index is not in
					// selections. The check is a linear scan over the selections.
					for (int i = 0; i < paths.length; i++) {
						if (paths[i] != null) {
							boolean isSelected = false;
							for (int selection : selections) {
								if (selection == i) {
									isSelected = true;
									break;
								}
							}
							if (!isSelected) {
								pathsToDelete.add(i);
							}
						}
					}

					// Show a progress dialog
					DialogUtils.createProgressDialog(Bracketing_ChooseActivity.this,
							getString(R.string.choose_progress_deleting_images_title),
							getString(R.string.choose_progress_deleting_images_message),
							true, false, pathsToDelete.size(), null);

					// Delete all marked files
					int index = 0;
					boolean hasDeleted = false;
					// Each queued slot is read again from _paths, and slots that are already null
					// are skipped.
					for (int selection : pathsToDelete) {

						// Delete the file from the storage
						String path = _paths[selection];
						if (path != null) {
							File f = new File(path);
							// The return value of File.delete is not checked. The media-store row
							// is removed and the slot cleared either way.
							f.delete();
							DatabaseUtilities.deleteMediaOfMediaStore(path, getContentResolver());
							_paths[selection] = null;
							hasDeleted = true;
							Debug.i(TAG, "Frame" + selection + " of MediaStore removed!");
						}

						// Update the progress dialog
						DialogUtils.setDialogProgress(Bracketing_ChooseActivity.this, ++index);
					}

					// Inform the adapter
					_adapt.setPaths(_paths);
					DialogUtils.dismissProgressDialog(Bracketing_ChooseActivity.this);

					// Clean up and start save thread. It's done!
					if (hasDeleted) {
						Message.obtain(
								_toastHandler,
								0,
								getString(R.string.choose_toast_deleting_done)).sendToTarget();
					}
					_deleteThread = null;
					// The save thread is started only here, so deleting and saving never run at
					// the same time on _paths.
					_saveThread.start();
			});
		// ... and start deletion.
		_deleteThread.start();
	}

	/**
	 * Runs on the main looper. A String in obj becomes a short toast, and every message redraws
	 * the grid.
	 */
	private final Handler _toastHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null && msg.obj instanceof String) {
				Toast.makeText(Bracketing_ChooseActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
			if (_adapt != null) {
				_adapt.notifyDataSetChanged();
			}
		}
	};

	// Called when the action mode is created; startActionMode() was called
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Inflate a menu resource providing context menu items
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.activity_choose_actionmode, menu);
		mode.setTitle("Save Images");
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the reference so onActionItemClicked does not reuse a finished mode.
		_actionMode = null;
		_adapt.setSelectionEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner is requested again on every resume.
		AdMobConsent();
	}

	private void AdMobConsent(){

		LoadBannerAd();
	}

	private void LoadBannerAd(){
		RelativeLayout layout = findViewById(R.id.ad_layout);
		AdNetworkClass.ShowBannerAd(this, layout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the open-ad flag and finishes without a transition animation.
		BackScreen();
	}

	private void BackScreen(){
		EUGeneralHelper.is_show_open_ad = true;
		finish();
		overridePendingTransition(0, 0);
	}
}
