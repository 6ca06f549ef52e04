// Stand-in for the ToggleButton library's ToggleButton: a switch; a tap flips it (green fill when on,
// grey when off, with a white knob) and reports the new state.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_COLOR = 0xFFD8D8D8;

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable track = new GradientDrawable();
    private boolean on;
    private OnToggleChanged onToggleChanged;

    public ToggleButton(Context context) {
        this(context, null);
    }

    /**
     * The colours are fixed here, while the library takes them from XML attributes.
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(0xFFFFFFFF);
        track.setCornerRadius(1000);
        setBackground(track);
        setClickable(true);
        updateTrack();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The knob jumps straight across, unlike the library's animated slide.
        on = !on;
        updateTrack();
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(on);
        }
        return true;
    }

    private void updateTrack() {
        track.setColor(on ? ON_COLOR : OFF_COLOR);
        setSelected(on);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float inset = radius * 0.15f;
        float cx = on ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, knobPaint);
    }
}
