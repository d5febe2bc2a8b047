/*
 * Supplies one ViewPager page for each entry in an image list owned by the caller. Each page
 * inflates a layout with a GifView for GIFs and an ImageView, loaded through AQuery at a fixed
 * width, for everything else. The list is read on every call, so appending to it and calling
 * notifyDataSetChanged adds pages.
 */
package com.vn.melnetra.camera.kk.burst_camera.viewer;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidquery.AQuery;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.burst_camera.util.GifView;
import com.vn.melnetra.camera.kk.burst_camera.vo.ThumbVO;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private final ArrayList<ThumbVO> arrImages;
    private final AQuery aq;
    private final int width;
    /**
     * The last position that was instantiated. Because ViewPager builds neighbouring pages ahead
     * of time, this is not necessarily the visible page.
     */
    public int nowPosition;

    public ImagePagerAdapter(Activity act, ArrayList<ThumbVO> arrImages, int width) {
        this.arrImages = arrImages;
        this.width = width;
        aq = new AQuery(act);
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        nowPosition = position;
        LayoutInflater inflater = (LayoutInflater) collection.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_pager, null);
        ImageView iv = view.findViewById(R.id.myimage);
        // The exact MIME type "image/gif" decides the path: the GifView is shown and plays the
        // file; otherwise the GifView is hidden and AQuery loads the file scaled to width. The tag
        // records which path was taken, true for a GIF.
        if (arrImages.get(position).getType().equals("image/gif")) {
            GifView g = view.findViewById(R.id.viewedGif);
            g.setVisibility(View.VISIBLE);
            g.loadGif(arrImages.get(position).getPath());
            view.setTag(true);
        } else {
            ( view.findViewById(R.id.viewedGif)).setVisibility(View.GONE);
            aq.id(iv).image(new File(arrImages.get(position).getPath()), width);
            view.setTag(false);
        }
        ((ViewPager) collection).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);

    }

    @Override
    public int getCount() {
        return arrImages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on each
        // notifyDataSetChanged, so list changes always show.
        return POSITION_NONE;
    }

    public View mCurrentView;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page the pager currently treats as primary, which is the visible one after
        // scrolling settles.
        mCurrentView = (View) object;
    }

}
