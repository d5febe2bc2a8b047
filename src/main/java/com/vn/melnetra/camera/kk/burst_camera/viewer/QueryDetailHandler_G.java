/*
 * Receives the image query started by the pager activity and, on completion, turns each row into a
 * ThumbVO appended to the list shared with the adapter. It then shows or hides the activity's
 * static empty-state text and notifies the adapter so the pager adds the new pages. Rows are only
 * appended, never cleared, so a second query into the same list would duplicate entries.
 */
package com.vn.melnetra.camera.kk.burst_camera.viewer;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.vn.melnetra.camera.kk.burst_camera.vo.ThumbVO;

import java.util.ArrayList;

class QueryDetailHandler_G extends AsyncQueryHandler {
    private final ArrayList<ThumbVO> arrImage;
    private final ImagePagerAdapter adapter;

    public QueryDetailHandler_G(Context context, ContentResolver cr, ArrayList<ThumbVO> arrImage,ImagePagerAdapter adapter) {
        super(cr);
        this.arrImage = arrImage;
        this.adapter = adapter;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        // A null cursor loads no rows. A row that fails to read is skipped.
        while (cursor != null && cursor.moveToNext()) {
            try {
                ThumbVO vo = new ThumbVO();
                // Columns are looked up by name, so they must be present in the projection passed
                // to startQuery; a missing one makes the index -1 and the read throws, which skips
                // that row.
                vo.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                vo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                vo.setType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                arrImage.add(vo);
            } catch (Exception e) {
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The null check covers the case where no viewer activity has set the static text view.
        if (null != Burst_ImagePagerActivity.txt_no_images) {
            if (arrImage.size() > 0) {
                Burst_ImagePagerActivity.txt_no_images.setVisibility(View.GONE);
            } else {
                Burst_ImagePagerActivity.txt_no_images.setVisibility(View.VISIBLE);
            }
        }

        // Called after the list is filled, even when it stays empty; with POSITION_NONE this
        // rebuilds all pages.
        adapter.notifyDataSetChanged();


    }
}
