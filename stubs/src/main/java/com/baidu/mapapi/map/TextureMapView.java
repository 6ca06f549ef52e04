// Stand-in for the Baidu map SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.Locale;

/**
 * A placeholder map: draws a plain background with a grid that follows the map centre, the word 地图
 * and a centre mark. A finger drag moves the centre of its {@link BaiduMap} by the drag distance
 * (start, change..., finish to the status-change listener).
 */
public class TextureMapView extends View {
    private static final float GRID_DP = 48f;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private boolean destroyed;

    // The drag in progress: where the finger went down and the status at that moment.
    private float downX;
    private float downY;
    private MapStatus downStatus;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, whereas the SDK's view shows or hides its zoom buttons; this view draws none.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, while the SDK's view resumes its map rendering; this view has nothing to resume.
     */
    public void onResume() {
    }

    /**
     * Also empty; the SDK's view pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only sets a flag that makes touches fall through; the SDK releases the map's resources here,
     * and this view still draws afterwards.
     */
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed || !isEnabled()) {
            return false;
        }
        // Only a one-finger drag moves the map here; pinch, double-tap and rotate gestures, which
        // the SDK's view handles, change nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downStatus = map.getMapStatus();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (downStatus == null) {
                    return false;
                }
                dragTo(event.getX(), event.getY());
                if (dragging) {
                    map.changeFinished();
                } else {
                    performClick();
                }
                downStatus = null;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.changeFinished();
                }
                downStatus = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void dragTo(float x, float y) {
        if (downStatus == null) {
            return;
        }
        float dx = x - downX;
        float dy = y - downY;
        if (!dragging) {
            if (Math.hypot(dx, dy) <= touchSlop) {
                return;
            }
            dragging = true;
            map.changeStarted();
        }
        map.changeTo(new MapStatus(
                BaiduMap.draggedCentre(downStatus.target, downStatus.zoom, dx / density, dy / density),
                downStatus.zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        MapStatus status = map.getMapStatus();
        canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xE0));

        // A grid fixed to the ground, so it moves with the map centre.
        double degPerDp = BaiduMap.degreesPerDp(status.zoom);
        double cos = Math.max(0.01, Math.cos(Math.toRadians(status.target.latitude)));
        double centreX = status.target.longitude * cos / degPerDp * density;
        double centreY = -status.target.latitude / degPerDp * density;
        float step = GRID_DP * density;
        paint.setColor(Color.rgb(0xD8, 0xD2, 0xC4));
        paint.setStrokeWidth(Math.max(1f, density));
        float firstX = (float) mod(w / 2.0 - centreX, step);
        for (float x = firstX; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        float firstY = (float) mod(h / 2.0 - centreY, step);
        for (float y = firstY; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }

        paint.setColor(Color.rgb(0x9A, 0x94, 0x86));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28 * density);
        canvas.drawText("地图", w / 2f, h / 2f - 24 * density, paint);

        // Centre mark.
        float arm = 8 * density;
        paint.setColor(Color.rgb(0x33, 0x77, 0xDD));
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(w / 2f - arm, h / 2f, w / 2f + arm, h / 2f, paint);
        canvas.drawLine(w / 2f, h / 2f - arm, w / 2f, h / 2f + arm, paint);

        paint.setColor(Color.rgb(0x77, 0x72, 0x66));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(11 * density);
        canvas.drawText(String.format(Locale.ROOT, "%.5f, %.5f  z%.0f",
                status.target.latitude, status.target.longitude, status.zoom), 6 * density, h - 6 * density, paint);
    }

    private static double mod(double a, double m) {
        return ((a % m) + m) % m;
    }
}
