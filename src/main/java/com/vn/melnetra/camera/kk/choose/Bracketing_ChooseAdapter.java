/*
 * Shows the captured frames from the AfterShotManager singleton in a grid, newest first, marking
 * each cell as saved or selected. A null entry in the shared _paths array means that frame is
 * unsaved, and _selections holds the chosen positions. A tap starts Bracketing_SaveActivity for a
 * result, or toggles the cell when selection mode is on. A long press turns on selection mode and
 * selects the pressed cell plus every saved one. Each selection change calls notifyDataSetChanged,
 * which rebinds every cell.
 */
package com.vn.melnetra.camera.kk.choose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.activities.Bracketing_ChooseActivity;
import com.vn.melnetra.camera.kk.activities.Bracketing_SaveActivity;
import com.vn.melnetra.camera.kk.logging.Debug;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Bracketing_ChooseAdapter extends RecyclerView.Adapter<Bracketing_ChooseAdapter.ViewHolder> {
    /**
     * Width in pixels used to size each frame request in onBindViewHolder.
     */
    private final int _columnWidth;
    private final Context _context;
    /**
     * Indexed by adapter position; may be null, in which case the grid is empty.
     */
    private String[] _paths;
    /**
     * Boxed positions in the order they were chosen; contains and remove compare by value.
     */
    private final ArrayList<Integer> _selections = new ArrayList<>();
    private boolean _selectionEnabled = false;

    /**
     * Keyed by the ImageView's hashCode; stores the position last requested for that view, set
     * even when the frame load is skipped.
     */
    private final SparseArray<Integer> _imageRequestMap = new SparseArray<>();
    /**
     * Keyed the same way; stores the position whose frame the view shows, so rebinding the same
     * position does not fetch the frame again.
     */
    private final SparseArray<Integer> _imageSetMap = new SparseArray<>();

    private final ArrayBlockingQueue<Runnable> _blockingQueue = new ArrayBlockingQueue<>(1000);
    /**
     * Core and maximum size are both 1, so tasks run one at a time; by default the keep-alive does
     * not apply to the core thread.
     */
    private final ThreadPoolExecutor _executor = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS, _blockingQueue);

    public Bracketing_ChooseAdapter(Context context, String[] paths, int columnWidth) {
        _context = context;
        _paths = paths;
        _columnWidth = columnWidth;
    }

    @Override
    public int getItemCount() {
        // The item count follows the paths array, not the number of buffered frames.
        return _paths != null ? _paths.length : 0 ;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(_context).inflate(R.layout.item_grid, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Load the frame only if this view doesn't already show this position
        if(_imageSetMap.get(holder.imageView.hashCode()) == null || _imageSetMap.get(holder.imageView.hashCode()) != position) {

            // Clear and hide the image until the new frame is set
            holder.imageView.setImageBitmap(null);
            holder.imageView.setVisibility(View.GONE);

            Debug.i("ChooseAdapter", "getView() - request bitmap for position: " + position);

            _imageRequestMap.put(holder.imageView.hashCode(), position);

            // Returning here leaves the view hidden and _imageSetMap unchanged, so a later bind
            // retries; the overlays and listeners below are not set.
            if (!AfterShotManager.getInstance().isInitialized()) {
                Debug.i("ChooseAdapter", "getView() - AfterShotManager not yet initialized!");
                return;
            }

            final float imageRatio = AfterShotManager.getInstance().getOrientatedRatio();
            // Upright frames get a narrower request. With columnWidth 300 and ratio 0.75 the
            // request is 200x267; with ratio 1.5 it is 300x200.
            final int requestWidth = (imageRatio >= 1.0f) ? _columnWidth : Math.round(_columnWidth / 1.5f);
            final int requestHeight = Math.round(requestWidth / imageRatio);
            // Frames are listed newest first
            final int index = AfterShotManager.getInstance().getBufferedFrames() - 1 - position;
            // The frame is fetched synchronously while the cell is bound.
            Bitmap bitmap = AfterShotManager.getInstance().getFrame(requestWidth, requestHeight, index);
            // Recorded only after a frame was requested, so the skip test at the top depends on
            // this line.
            _imageSetMap.put(holder.imageView.hashCode(), position);

            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setAnimation(AnimationUtils.loadAnimation(_context, android.R.anim.fade_in));
            holder.imageView.setVisibility(View.VISIBLE);
        }

        if (position < _paths.length && _paths[position] != null) {
            // Item has been stored...
            holder.savedLayer.setVisibility(View.VISIBLE);
        }else{
            holder.savedLayer.setVisibility(View.GONE);
        }

        if (_selectionEnabled) {
            holder.checkedLayer.setVisibility(View.VISIBLE);
            // Autoboxing makes contains compare the position by value.
            holder.checkedLayer.setImageResource(_selections.contains(position) ? R.drawable.ic_check : R.drawable.ic_uncheck);
        }else{
            holder.checkedLayer.setVisibility(View.GONE);
        }

        // Add listeners
        holder.itemView.setOnClickListener((v)->{
            // If selection is ON, toggle selection. Else launch activity.
            if(!isSelectionEnabled()){
                final Intent intent = new Intent(_context, Bracketing_SaveActivity.class);
                intent.putExtra("intent_start_pos", position);
                intent.putExtra("intent_capture_time", System.currentTimeMillis());
                if (_paths != null) {
                    intent.putExtra("intent_paths", _paths);
                }
                ((Activity)_context).startActivityForResult(intent, Bracketing_ChooseActivity.REQUEST_CODE_GALLERY_ACTIVITY);
            }else{
                toggleSelected(position);
            }
        });

        holder.itemView.setOnLongClickListener((v)->{
            // Enable selection mode and toggle this item and all saved items.
            setSelectionEnabled(true);
            final String[] storagePaths = getPaths();
            for(int i = 0; i < storagePaths.length; i++){
                // Skips the pressed item and items already chosen, so each toggle here only adds.
                if(storagePaths[i] != null && i != position && !_selections.contains(i)){
                    toggleSelected(i);
                }
            }
            if (!_selections.contains(position)) {
                toggleSelected(position);
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
    }

    // Allows outside sources to update adapter about items has been saved.
    public void setPaths(String[] paths) {
        _paths = paths;
    }

    public String[] getPaths() {
        return _paths;
    }

    /**
     * Positions come back in the order they were selected, not sorted.
     */
    public int[] getSelections() {
        int[] array = new int[_selections.size()];
        for (int i = 0; i < _selections.size(); i++) {
            array[i] = _selections.get(i);
        }
        return array;
    }

    /**
     * Works even when selection mode is off, unlike toggleSelected.
     */
    public void setAllSelected() {
        _selections.clear();
        for (int i = 0; i < getItemCount(); i++) {
            _selections.add(i);
        }
        notifyDataSetChanged();
    }

    public void setAllDeselected() {
        _selections.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing when selection mode is off.
     */
    public void toggleSelected(int position) {
        if (isSelectionEnabled()) {
            if (!_selections.contains(position)) {
                _selections.add(position);
            } else {
                // The cast selects remove(Object): for [5, 3], toggling 3 removes the value 3, not
                // the element at index 3.
                _selections.remove((Integer) position);
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectionEnabled(boolean enable) {
        // Only a real change clears selections, whether turning the mode on or off.
        if (enable != _selectionEnabled) {
            _selectionEnabled = enable;
            // Deselect all items.
            _selections.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isSelectionEnabled() {
        return _selectionEnabled;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    /**
     * Looks up the image, saved overlay and check overlay views once per inflated cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        View savedLayer;
        ImageView checkedLayer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            savedLayer = itemView.findViewById(R.id.savedLayer);
            checkedLayer = itemView.findViewById(R.id.checkedLayer);
        }
    }
}
