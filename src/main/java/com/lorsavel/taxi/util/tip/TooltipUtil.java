/*
 * Sets a tooltip's text and makes it visible; nothing here hides it again.
 */
package com.lorsavel.taxi.util.tip;

import android.view.View;

import com.venmo.view.TooltipView;

public class TooltipUtil {

    public static void show(TooltipView tooltipView, String text) {
        tooltipView.setText(text);
        tooltipView.setVisibility(View.VISIBLE);
    }
}
