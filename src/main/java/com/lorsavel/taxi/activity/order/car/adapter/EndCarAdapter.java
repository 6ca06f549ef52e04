/*
 * Shows a list of destination strings, each row built from the shared taxi_select_list_item
 * layout, and turns a tap into an order screen. The line, sendGoods, start address and route list
 * given to the constructor are held unchanged and copied into every Intent, so all rows share the
 * same start and line while only the tapped text varies. onBindViewHolder attaches a fresh click
 * listener on each bind, so a recycled row always sends its current text.
 */
package com.lorsavel.taxi.activity.order.car.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.OrderActivity;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.service.route.RouteService;

import java.util.ArrayList;
import java.util.List;

public class EndCarAdapter extends RecyclerView.Adapter<EndCarAdapter.ViewHolder> {
    private List<String> contentList;
    private Context context;
    private LineModel line;
    private int sendGoods;
    private String startAddr;
    /**
     * Never shown in the list; it is kept only to look up the router extra when a row is tapped.
     */
    private ArrayList<RouterModel> routerList;
    public EndCarAdapter(Context context, List<String> contentList, LineModel line, int sendGoods, String startAddr, ArrayList<RouterModel> routerList) {
        this.contentList = contentList;
        this.context = context;
        this.line = line;
        this.sendGoods = sendGoods;
        this.startAddr = startAddr;
        this.routerList = routerList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.taxi_select_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Captured as final so the listener below sends this row's text, not a value read again
        // from contentList at click time.
        final String text = contentList.get(position);
        viewHolder.idTitleText.setText(text);
        viewHolder.idListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent(context, OrderActivity.class);
                intent.putExtra("startAddr", startAddr);
                intent.putExtra("endAddr", text);
                intent.putExtra("line", line);
                intent.putExtra("sendGoods", sendGoods);

                // Runs on each tap rather than at bind time, and its result, null included, goes
                // into the router extra unchanged.
                RouterModel routerModel = RouteService.getRouterModel(routerList, startAddr, text);

                intent.putExtra("router", routerModel);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows contentList directly, so the caller must call a notify method
        // after changing that list, or positions and data drift apart.
        return contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView idTitleText;
        public final RelativeLayout idListItemLayout;

        public ViewHolder(View view) {
            super(view);
            this.idTitleText = (TextView) view.findViewById(R.id.idTitleText);
            this.idListItemLayout = (RelativeLayout) view.findViewById(R.id.idListItemLayout);
        }
    }
}
