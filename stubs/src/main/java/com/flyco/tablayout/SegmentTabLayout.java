// Stand-in for the FlycoTabLayout library's SegmentTabLayout: a row of tabs, one of them selected.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentTabLayout extends LinearLayout {

    /**
     * These colours are fixed. The library reads its colours from tl_ XML attributes, but here
     * attrs only reach LinearLayout.
     */
    private static final int ACCENT = 0xFF03A9F4;
    private static final int LIGHT = 0xFFFFFFFF;

    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects the tab; an index outside the tabs is ignored. */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        currentTab = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(selected ? ACCENT : LIGHT);
            fill.setStroke(2, ACCENT);
            tab.setBackground(fill);
            tab.setTextColor(selected ? LIGHT : ACCENT);
            tab.setSelected(selected);
        }
    }
}
