// Stand-in for the android-tooltip-view library's TooltipView: a TextView drawn as a rounded bubble.
package com.venmo.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TooltipView extends TextView {

    public TooltipView(Context context) {
        this(context, null);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        // Draws a plain bubble with no arrow, and ignores the library's tooltip attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(0xE6333333);
        bubble.setCornerRadius(8 * density);
        setBackground(bubble);
        setTextColor(0xFFFFFFFF);
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
    }
}
