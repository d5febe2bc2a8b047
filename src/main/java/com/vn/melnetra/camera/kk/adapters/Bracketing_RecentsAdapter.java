/*
 * Fills a grid with MediaStore micro thumbnails for the media set by setMedias. Those come as
 * parallel arrays of ids and paths, matched by index. Thumbnails are fetched on the binding thread
 * and kept in an LruCache keyed by media id, so rebinding an id already seen skips the query. A
 * tap opens Bracketing_PhotoDetailActivity with all ids, all paths and the tapped position. A long
 * press turns on selection mode and toggles that position. Selections are adapter positions and
 * are cleared whenever selection mode changes.
 */
package com.vn.melnetra.camera.kk.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.activities.Bracketing_PhotoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class Bracketing_RecentsAdapter extends RecyclerView.Adapter<Bracketing_RecentsAdapter.ViewHolder>
{
    // Index i here and in _paths describes the same item; the count comes from this array, and
    // _paths may be null.
    private long[] _mediaIds = null;
    private String[] _paths = null;
    // Holds positions in the order they were toggled on, not media ids.
    private final ArrayList<Integer> _selections = new ArrayList<Integer>();
    private boolean _selectionEnabled = false;

    private final Context _context;
    // Counts entries, not bytes, so at most 150 thumbnails are kept.
    private final LruCache<Long, Bitmap> _thumbCache = new LruCache<Long, Bitmap>(150);//缓存

    // Maps an ImageView's hashCode to the media id that view last asked for.
    private final HashMap<Integer, Long> _viewRequestingLog = new HashMap<Integer, Long>();//请求缓存

    private final BlockingQueue<Runnable> _decodeWorkQueue = new LinkedBlockingQueue<Runnable>();
    // Core and maximum pool size are both 1, so queued work would run on one thread in order.
    private final ThreadPoolExecutor _threadPool = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS, _decodeWorkQueue);

    public Bracketing_RecentsAdapter(Context context)
    {
        this._context = context;
    }

    @NonNull
    @Override
    public Bracketing_RecentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(_context).inflate(R.layout.item_grid, parent, false);//item为每个项目的布局
        Bracketing_RecentsAdapter.ViewHolder viewHolder = new Bracketing_RecentsAdapter.ViewHolder(view);//只在创建视图时被调用
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        holder.savedLayer.setVisibility(View.GONE);

        // A null _paths array or a null entry hides the GIF badge.
        if ((_paths != null) && _paths[position] != null && _paths[position].endsWith(".gif"))
        {
            holder.gifLayer.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.gifLayer.setVisibility(View.GONE);
        }


        if (_selectionEnabled)
        {
            holder.checkedLayer.setVisibility(View.VISIBLE);
            // The check icon reflects whether this position is in _selections.
            holder.checkedLayer.setImageResource(_selections.contains(Integer.valueOf(position))
                    ? R.drawable.ic_check : R.drawable.ic_uncheck);
        }
        else
        {
            holder.checkedLayer.setVisibility(View.GONE);
        }

        // _mediaIds must be set here, since the cache is keyed by its entries.
        Bitmap bitmap = _thumbCache.get(_mediaIds[position]);
        if (bitmap != null)
        {
            holder.imageView.setImageBitmap(bitmap);
        }
        else
        {
            // Clears a recycled view first so it doesn't show the previous item's thumbnail.
            holder.imageView.setImageBitmap(null);

            final long mediaId = _mediaIds[position];
            _viewRequestingLog.put(holder.imageView.hashCode(), mediaId);
            // Runs a content query on the calling thread and can return null when no thumbnail
            // exists.
            Bitmap thumbBitmap = MediaStore.Images.Thumbnails.getThumbnail(_context.getContentResolver(), mediaId, MediaStore.Images.Thumbnails.MICRO_KIND, (new BitmapFactory.Options()));
            // LruCache rejects null values
            if (thumbBitmap != null)
            {
                _thumbCache.put(mediaId, thumbBitmap);
            }
            // Assigns the image only if this view's latest request is still this id; a null
            // thumbnail leaves the view empty.
            if (_viewRequestingLog.get(holder.imageView.hashCode()) == mediaId)
            {
                holder.imageView.setImageBitmap(thumbBitmap);
            }
        }

        // The captured position stays current because every selection change rebinds all rows.
        holder.itemView.setOnClickListener((View view) ->
        {
            if (isSelectionEnabled())
            {
                toggleSelected(position);
            }
            else
            {
                if ((_paths == null) || (_mediaIds == null))
                {
                    return;
                }

                // The receiver reads these extra keys; _context must be an Activity for the cast
                // below, and the result arrives with request code 635.
                Intent intent = new Intent(_context, Bracketing_PhotoDetailActivity.class);
                intent.putExtra("intent_start_pos", position);
                intent.putExtra("intent_paths", _paths);
                intent.putExtra("intent_ids", _mediaIds);

                ((Activity) _context).startActivityForResult(intent, 635);
            }
        });

        holder.itemView.setOnLongClickListener((View view) ->
        {
            // The first long press both enables selection mode and selects the item. A long press
            // made while the mode is already on just toggles that item.
            setSelectionEnabled(true);
            toggleSelected(position);
            return true;
        });
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        if (_mediaIds == null || _mediaIds.length == 0)
            return 0;
        return _mediaIds.length;
    }

    // Does not notify or clear selections, so the caller must refresh, and old positions may point
    // to new items.
    public void setMedias(long[] mediaIds, String[] paths)
    {
        _mediaIds = mediaIds;
        _paths = paths;
    }

    // Keeps toggle order: selecting 5 then 2 returns [5, 2].
    public int[] getSelections()
    {
        int[] rets = new int[_selections.size()];
        for (int i = 0; i < _selections.size(); i++)
            rets[i] = _selections.get(i).intValue();
        return rets;
    }

    // Does nothing while selection mode is off; otherwise it adds or removes the position and
    // rebinds every row.
    public void toggleSelected(final int position)
    {
        if (isSelectionEnabled())
        {
            if (!_selections.contains(Integer.valueOf(position)))
                _selections.add(Integer.valueOf(position));
            else
                _selections.remove(Integer.valueOf(position));
            notifyDataSetChanged();
        }
    }

    // Any real change of mode empties the selections; passing the current value changes nothing.
    public void setSelectionEnabled(boolean enabled)
    {
        if (enabled != _selectionEnabled)
        {
            _selectionEnabled = enabled;
            _selections.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isSelectionEnabled()
    {
        return _selectionEnabled;
    }

    // Only empties the thumbnail cache.
    public void destroy()
    {
        _thumbCache.evictAll();//清除缓存
    }

    static public class ViewHolder extends RecyclerView.ViewHolder//创建一个viewholder管理view
    {
        final ImageView imageView;
        View savedLayer;
        ImageView checkedLayer, gifLayer;

        public ViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            savedLayer = itemView.findViewById(R.id.savedLayer);
            checkedLayer = itemView.findViewById(R.id.checkedLayer);
            gifLayer = itemView.findViewById(R.id.gifLayer);
        }
    }
}
