/*
 * Shows one page per file path. GIF paths are loaded into a WebView from their file URI, and other
 * paths are decoded into a bitmap in an ImageView. Each page hides whichever of the two views it
 * does not use. Touches on a GIF WebView are passed to the parent view given to the constructor.
 * Every WebView that loads a GIF is recorded, and clearBusyWebViews blanks and forgets them all;
 * getView calls it for every position except 0. setPaths must supply the list before any page is
 * built.
 */
package com.vn.melnetra.camera.kk.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.melnetra.camera.kk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Bracketing_PhotoDetailAdapter extends BaseAdapter
{
    /**
     * Parallel to adapter positions; while null, getCount reports 0, so getView is not reached.
     */
    private ArrayList<String> _paths = null;
    /**
     * WebViews given a GIF since the last clear; clearBusyWebViews points each at about:blank and
     * empties the list.
     */
    private final List<WebView> _busyWebViews = new ArrayList<WebView>();

    private Context _context = null;

    /**
     * Receives every touch event from GIF WebViews, so gestures over a GIF still reach this view.
     */
    private View _parent = null;

    public Bracketing_PhotoDetailAdapter(Context context, View parent)
    {
        _context = context;
        _parent = parent;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen by the
     * next getView.
     */
    public void setPaths(ArrayList<String> paths)
    {
        _paths = paths;
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewGroup view = null;
        ImageView imageView = null;
        WebView webView = null;
        // A non-ViewGroup convertView is not reused and a fresh item_gallery layout is inflated;
        // both branches look up the same children.
        if (convertView == null || !(convertView instanceof ViewGroup))//如果为空，则重新进行初始化
        {
            view = (ViewGroup) LayoutInflater.from(_context).inflate(R.layout.item_gallery, parent, false);
            imageView = view.findViewById(R.id.image);
            webView = view.findViewById(R.id.gifMovieView);
            TextView textView = view.findViewById(R.id.textView);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else//如果不为空则赋值
        {
            view = (ViewGroup) convertView;
            imageView = view.findViewById(R.id.image);
            webView = view.findViewById(R.id.gifMovieView);
            TextView textView = view.findViewById(R.id.textView);
        }
        // 停止网页中的视频的播放
        if (position != 0)
        {
            clearBusyWebViews();
        }

        // The extension test is case-sensitive, so "a.GIF" takes the bitmap branch.
        if (_paths.get(position).endsWith(".gif"))
        {
            webView.setVisibility(View.VISIBLE);
            // Returning true after forwarding means the WebView itself never scrolls or zooms from
            // touch.
            webView.setOnTouchListener((v, event) ->
            {
                _parent.onTouchEvent(event);
                return true;
            });
            // Scale 1 together with overview mode and a wide viewport zooms the page out so the
            // whole image fits the view.
            webView.setInitialScale(1);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            String url = Uri.fromFile(new File(_paths.get(position))).toString();
            webView.loadUrl(url);

            _busyWebViews.add(webView);
            imageView.setVisibility(View.GONE);
        }
        else
        {
            imageView.setVisibility(View.VISIBLE);
            // Decodes at full size first; decodeBitmap lowers quality itself if memory runs out,
            // and a null result leaves the ImageView empty.
            imageView.setImageBitmap(decodeBitmap(_paths.get(position), 1, Bitmap.Config.ARGB_8888));
            webView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getCount()
    {
        if (_paths == null || _paths.size() == 0) return 0;
        return _paths.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    public void clearBusyWebViews()
    {
        for (WebView wv : _busyWebViews)
        {
            wv.loadUrl("about:blank");//停止当前加载
        }
        _busyWebViews.clear();
    }

    /**
     * On OutOfMemoryError it retries in a fixed order: the same scale in RGB_565, then double the
     * scale in ARGB_8888. Starting from scale 1, the tries are 1/ARGB, 1/565, 2/ARGB, 2/565,
     * 4/ARGB and so on. Each doubling halves both width and height. Scale 1 leaves inSampleSize at
     * its default.
     */
    public static Bitmap decodeBitmap(String path, int scale, Bitmap.Config config)
    {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (scale > 1)
                options.inSampleSize = scale;
            options.inPreferredConfig = config;
            return BitmapFactory.decodeFile(path, options);
        }
        catch (OutOfMemoryError error)
        {
            if (!config.equals(Bitmap.Config.RGB_565))
                return decodeBitmap(path, scale, Bitmap.Config.RGB_565);
            return decodeBitmap(path, scale * 2, Bitmap.Config.ARGB_8888);
        }
    }
}
