/*
 * Adapts two parallel lists to a grid view. paths decides the count and the item, and names gives
 * the caption at the same position. getView reuses a recycled cell by rebinding it. It starts an
 * asynchronous Glide load of the file at that path into the thumbnail, then sets the caption. Both
 * lists are kept by reference, so names must be at least as long as paths.
 */
package com.vn.melnetra.camera.kk.intervalometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.vn.melnetra.camera.kk.databinding.ItemGridviewCustomLayoutBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the intervalometer photos: a thumbnail and the file name.
 */
public class Inter_ImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> paths;
    private final ArrayList<String> names;

    public Inter_ImageAdapter(Context context, ArrayList<String> paths, ArrayList<String> names) {
        this.context = context;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The count comes from paths alone, so a shorter names list throws
        // IndexOutOfBoundsException in getView.
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bind on convertView expects a cell this adapter inflated earlier, which holds the same
        // child ids.
        ItemGridviewCustomLayoutBinding binding = convertView == null
                ? ItemGridviewCustomLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemGridviewCustomLayoutBinding.bind(convertView);
        // Loading into an ImageView that already has a request replaces that request, so a
        // recycled cell does not show the previous position's image.
        Glide.with(context).load(new File(paths.get(position))).into(binding.imageView);
        binding.tvName.setText(names.get(position));
        return binding.getRoot();
    }
}
