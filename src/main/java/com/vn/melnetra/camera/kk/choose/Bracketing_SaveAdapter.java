/*
 * Supplies list rows, one for each entry of the paths array. Each row shows the frame from
 * AfterShotManager, newest first, and a caption with the saved path if that frame has one.
 * setPaths replaces the array that drives both the row count and the captions.
 */
package com.vn.melnetra.camera.kk.choose;

import android.content.Context;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.R;

public class Bracketing_SaveAdapter extends BaseAdapter {

    private Context _context = null;
    private String[] _paths = null;

    public Bracketing_SaveAdapter(@NonNull Context context, @NonNull Camera.Size size, @NonNull String[] paths) {
        _context = context;
        _paths = paths;
    }

    // Allows outside sources to update adapter about items has been saved.
    public void setPaths(@NonNull String[] paths) {
        _paths = paths;
    }

    @Override
    public int getCount() {
        // One row for each slot in the paths array.
        return _paths.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object; callers identify them by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertedView, ViewGroup parent) {
        ViewGroup container = null;
        ImageView imageView = null;
        TextView textView = null;

        // Check for possible reusable components
        if (convertedView != null && convertedView instanceof ViewGroup) {
            container = (ViewGroup) convertedView;
            imageView = container.findViewById(R.id.image);
            textView = container.findViewById(R.id.textView);
        } else {
            // If nothing available, inflate new...
            container = (ViewGroup) LayoutInflater.from(_context).inflate(R.layout.item_gallery, parent, false);
            imageView = container.findViewById(R.id.image);
            textView = container.findViewById(R.id.textView);
            // Set only on newly inflated rows, because recycled rows keep their scale type.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Reversed index: with 5 buffered frames, position 0 shows frame 4.
        imageView.setImageBitmap(AfterShotManager.getInstance().getFrame(
                AfterShotManager.getInstance().getBufferedFrames() - 1 - position
        ));

        // The caption is written only for rows whose frame has a saved path; a reused row loses
        // the caption of the frame it showed before.
        if (_paths != null && _paths[position] != null) {
            // The caption is the save-done string, a space, and then the stored path.
            textView.setText(_context.getString(R.string.save_done_saving) + " " + _paths[position]);
        } else {
            textView.setText("");
        }

        return container;
    }
}
