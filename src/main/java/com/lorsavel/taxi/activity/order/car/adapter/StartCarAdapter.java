/*
 * Lists start addresses and, on a tap, opens EndCarActivity with the chosen address as startAddr.
 * The route list, line and sendGoods given to the constructor are passed through unchanged in
 * every Intent, so this adapter only adds the start address while the next screen receives the
 * rest. Each bind replaces the row's click listener, so a recycled row always sends its current
 * text.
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
import com.lorsavel.taxi.activity.order.car.EndCarActivity;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;

import java.util.ArrayList;
import java.util.List;

public class StartCarAdapter extends RecyclerView.Adapter<StartCarAdapter.ViewHolder> {

    private List<String> contentList;
    private Context context;
    /**
     * Not read in this class; it is handed whole to the next screen under the routerList key.
     */
    private ArrayList<RouterModel> routerList;
    private LineModel line;
    private int sendGoods;

    public StartCarAdapter(Context context, List<String> contentList, ArrayList<RouterModel>routerList, LineModel line, int sendGoods) {
        this.contentList = contentList;
        this.context = context;
        this.routerList = routerList;
        this.line = line;
        this.sendGoods = sendGoods;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.taxi_select_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Final so the anonymous listener can capture it; the position itself is not kept, so
        // later list changes do not alter what a bound row sends.
        final String text = contentList.get(position);
        viewHolder.idTitleText.setText(text);
        viewHolder.idListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent(context, EndCarActivity.class);
                intent.putExtra("routerList", routerList);
                intent.putExtra("startAddr", text);
                intent.putExtra("line", line);
                intent.putExtra("sendGoods", sendGoods);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty contentList gives zero rows and therefore no way to reach EndCarActivity from
        // this list.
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
