package com.lorsavel.taxi.service.common;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

public class CommonService {

    /**
     * A divider line between the rows of a vertical list.
     */
    public static RecyclerView.ItemDecoration getHorizontalDividerItemDecoration(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }
}
