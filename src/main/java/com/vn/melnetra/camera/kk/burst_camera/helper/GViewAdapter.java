/*
 * Binds the ImageVO frames to gallery rows. Each row shows its frame's bitmap, and its check box
 * writes back to that frame's checked flag. Every row this adapter inflates is also kept in rows,
 * so recycle can unbind all of them when the viewer closes.
 */
package com.vn.melnetra.camera.kk.burst_camera.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vn.melnetra.camera.kk.burst_camera.util.ViewUnbindHelper;
import com.vn.melnetra.camera.kk.burst_camera.vo.ImageVO;
import com.vn.melnetra.camera.kk.databinding.ItemGalleryRowBinding;

import java.util.ArrayList;

/**
 * The burst viewer's strip of frames; each row's check box picks its frame for saving.
 */
public class GViewAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ImageVO> frames;
    /**
     * A row is added only when it is first inflated, not when it comes back as convertView, so
     * each row appears here once.
     */
    private final ArrayList<View> rows = new ArrayList<>();

    public GViewAdapter(Context context, ArrayList<ImageVO> frames) {
        this.context = context;
        this.frames = frames;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemGalleryRowBinding row;
        if (convertView == null) {
            row = ItemGalleryRowBinding.inflate(LayoutInflater.from(context), parent, false);
            rows.add(row.getRoot());
        } else {
            row = ItemGalleryRowBinding.bind(convertView);
        }
        final ImageVO frame = frames.get(position);
        row.imageView1.setImageBitmap(frame.getBitmap());
        // The old listener is removed before setChecked. Otherwise, rebinding a reused row would
        // write the new frame's state into the previous frame's ImageVO through the stale
        // listener.
        row.cbImage.setOnCheckedChangeListener(null);
        row.cbImage.setChecked(frame.isChecked());
        row.cbImage.setOnCheckedChangeListener((button, checked) -> frame.setChecked(checked));
        return row.getRoot();
    }

    /** Lets go of the rows' bitmaps and listeners when the viewer closes. */
    public void recycle() {
        for (View row : rows) {
            ViewUnbindHelper.unbindReferences(row);
        }
        // Emptied so that a later recycle call does not unbind the same rows again.
        rows.clear();
    }
}
