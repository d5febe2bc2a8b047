/*
 * SurfaceView that registers itself as its own holder callback and reports landscape sizes to one
 * listener. The listener hears either from surfaceChanged when a wider-than-tall size arrives, or
 * at once from initialize if a landscape surface is already recorded. surfaceDestroyed clears the
 * flag, so a later initialize call waits for the next surfaceChanged.
 */
package com.vn.melnetra.camera.kk.bracketing_camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class PreviewSurface extends SurfaceView implements SurfaceHolder.Callback {
	@SuppressWarnings("unused")
	private static final String TAG = PreviewSurface.class.getSimpleName();
	private boolean _isInitialized = false;
	private int _surfaceWidth = 0;
	private int _surfaceHeight = 0;
	private OnSurfaceInitializedListener _listener = null;

	public PreviewSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PreviewSurface(Context context) {
		super(context);
		init();
	}

	public void initialize(OnSurfaceInitializedListener listener) {
		_listener = listener;
		// Replays the stored size to a listener attached after the surface was already set up.
		if (_isInitialized && getWidth() > getHeight()) {
			if (_listener != null) {
				_listener.onSurfaceInitialized(_surfaceWidth, _surfaceHeight);
			}
		}
	}

	private void init() {
		getHolder().addCallback(this);
		// Push buffers are needed for camera preview on pre-Honeycomb devices; newer versions
		// ignore this setting.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// only landscape dimensions are accepted
		if (width > height) {
			if (_listener != null) {
				_listener.onSurfaceInitialized(getWidth(), getHeight());
			}
			// Portrait changes skip this, so the previous landscape size and flag are kept.
			_surfaceWidth = width;
			_surfaceHeight = height;
			_isInitialized = true;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stored dimensions stay as they were; only the flag marks them stale.
		_isInitialized = false;
	}

	public boolean isInitialized() {
		return _isInitialized;
	}

	public interface OnSurfaceInitializedListener {
		public void onSurfaceInitialized(int width, int height);
	}

}
