package com.vn.melnetra.camera.kk.burst_camera.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * |=========================|
 * | ViewUnbindHelper.class  |
 * |=========================|
 *
 * Utility class to unbind views from memory, preventing memory leaks
 *
 */

public class ViewUnbindHelper
{


    /**
     * |=====================|
     * | unbindReferences()  |
     * |=====================|
     *
     * Unbind reference this view owns to prevent memory leaks
     * @param _targetView The view we'd like to unbind
     */

    public static void unbindReferences(View _targetView)
    {
        // A null view is ignored. Any exception thrown during unbinding is swallowed here, so a
        // partial unbind leaves the caller with no error.
        try
        {
            if (_targetView != null)
            {
                // Unbind view references
                unbindViewReferences(_targetView);

                // If the view is a ViewGroup instance (like LinearLayout, RelativeLayout)
                if (_targetView instanceof ViewGroup)
                {
                    unbindViewGroupReferences((ViewGroup) _targetView);
                }
            }

        } catch (Exception e) {
        }
    }

    public static void unbindReferences(Activity _activity, int _targetViewId)
    {
        try
        {
            // A null _activity, or an id that finds no view, ends in no action. The
            // NullPointerException from a null _activity is caught below.
            View rootView = _activity.findViewById(_targetViewId);
            if (rootView != null)
            {
                // Unbind view references
                unbindViewReferences(rootView);

                // If it's a ViewGroup instance
                if (rootView instanceof ViewGroup)
                {
                    unbindViewGroupReferences((ViewGroup) rootView);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * |==============================|
     * | unbindViewGroupReferences()  |
     * |==============================|
     *
     * Unbind view references of a ViewGroup (like LinearLayout, RelativeLayout)
     * @param _viewGroup The ViewGroup whose children we'd like to unbind
     */

    private static void unbindViewGroupReferences(ViewGroup _viewGroup)
    {
        // Children are unbound depth first. Each nested group is emptied before this group's
        // removeAllViews runs.
        int  numOfChildren = _viewGroup.getChildCount();

        for (int i = 0; i < numOfChildren; i++)
        {
            View childView = _viewGroup.getChildAt(i);
            unbindViewReferences(childView);

            // If it's a ViewGroup instance
            if (childView instanceof ViewGroup)
            {
                unbindViewGroupReferences((ViewGroup) childView);
            }
        }

        // Remove all views from the ViewGroup instance
        try
        {
            // This runs only after every child has been stripped, so views are detached once their
            // listeners and drawables are cleared.
            _viewGroup.removeAllViews();
        } catch (Exception e) {
        }
    }


    /**
     * |=======================|
     * | unbindViewReferences  |
     * |=======================|
     *
     * Unbind view references of a specific view
     * @param _view The view we'd like to unbind
     */

    private static void unbindViewReferences(View _view)
    {
        // Each reset has its own try, so one failing setter does not skip the rest.
        try
        {
            _view.setOnClickListener(null);
        } catch (Exception e) {
        }


        try
        {
            _view.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
        }


        try
        {
            _view.setOnFocusChangeListener(null);
        } catch (Exception e) {
        }


        try
        {
            _view.setOnKeyListener(null);
        } catch (Exception e) {
        }

        try
        {
            _view.setOnLongClickListener(null);
        } catch (Exception e) {
        }


        try
        {
            _view.setOnClickListener(null);
        } catch (Exception e) {
        }


        try
        {
            _view.setTouchDelegate(null);
        } catch (Exception e) {
        }


        // Clearing the drawable callback stops the background from holding a reference back to the
        // view.
        Drawable viewDrawable = _view.getBackground();
        if (null != viewDrawable)
        {
            try
            {
                viewDrawable.setCallback(null);
            } catch (Exception e) {
            }
        }

        // These ImageView steps are not wrapped in try. An exception here skips the remaining
        // resets and reaches the caller's catch.
        if (_view instanceof ImageView)
        {
            ImageView imageView = (ImageView) _view;
            Drawable d = imageView.getDrawable();
            if (d != null)
                d.setCallback(null);


            // After recycle() the bitmap can no longer be drawn, including by any other view that
            // shares it.
            if (d instanceof BitmapDrawable) {
                ((BitmapDrawable) d).getBitmap().recycle();
            }

            imageView.setImageDrawable(null);

        }
        else if (_view instanceof WebView)
        {
            // After destroy() this WebView cannot be used again.
            WebView webView = (WebView) _view;
            webView.destroyDrawingCache();
            webView.destroy();
        }

        try
        {
            _view.setBackgroundDrawable(null);
        } catch (Exception e)
        {

        }

        try
        {
            _view.setAnimation(null);
        } catch (Exception e)
        {

        }

        try
        {
            _view.setContentDescription(null);
        } catch (Exception e)
        {

        }

        try
        {
            _view.setTag(null);
        } catch (Exception e)
        {

        }
    }


}
