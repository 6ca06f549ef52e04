/*
 * Shows a list of addresses, one row per BaiduAddressModel. It does not act on a tap itself.
 * Instead it posts the tapped address to the handler it was given, so the screen that owns the
 * handler decides what a choice means.
 */
package com.lorsavel.taxi.activity.order.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.api.order.BaiduAddressModel;

import java.util.List;

/**
 * One row per address, name above address; a tap sends message 1 with the address to the handler.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Public so the owning screen can swap in a new result list. After a swap, the owner must call
     * a notify method for the rows to change.
     */
    public List<BaiduAddressModel> contentList;
    private Context context;
    private Handler handler;

    public SearchAdapter(Context context, List<BaiduAddressModel> contentList, Handler handler) {
        this.context = context;
        this.contentList = contentList;
        this.handler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_search_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final BaiduAddressModel address = contentList.get(position);
        viewHolder.idTitleText.setText(address.getName());
        viewHolder.idAddrText.setText(address.getAddress());
        viewHolder.idListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message what 1 carries the address as obj. It is delivered on the handler's own
                // thread, not inside this click.
                handler.obtainMessage(1, address).sendToTarget();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so the owner must pass at least an empty list.
        return contentList.size();
    }

    /**
     * Looks up the three row views once per created row, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView idTitleText;
        public final TextView idAddrText;
        public final RelativeLayout idListItemLayout;

        public ViewHolder(View view) {
            super(view);
            idTitleText = (TextView) view.findViewById(R.id.idTitleText);
            idAddrText = (TextView) view.findViewById(R.id.idAddrText);
            idListItemLayout = (RelativeLayout) view.findViewById(R.id.idListItemLayout);
        }
    }
}
