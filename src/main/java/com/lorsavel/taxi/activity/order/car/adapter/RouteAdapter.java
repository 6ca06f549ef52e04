/*
 * Lists lines by title and starts the next ordering step when one is tapped. The click handler
 * chooses the target screen from the line's special flag: a value of 1 opens
 * DistanceOrderActivity, and any other value opens StartCarActivity. Both Intents carry the line
 * itself and, as sendGoods, the index of the tab currently selected in the SegmentTabLayout given
 * to the constructor. The tab is read at click time, so a tab change after binding still reaches
 * the next screen.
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
import com.lorsavel.taxi.activity.order.car.StartCarActivity;
import com.lorsavel.taxi.activity.order.distance.DistanceOrderActivity;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.util.string.LogUtil;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LineModel> contentList;
    private Context context;
    /**
     * Held so the selected tab is read when a row is tapped, not when it is bound; switching tabs
     * therefore needs no rebind of the list.
     */
    private SegmentTabLayout idSegmentTabLayout;
    public RouteAdapter(Context context, List<LineModel> contentList, SegmentTabLayout idSegmentTabLayout) {
        this.contentList = contentList;
        this.context = context;
        this.idSegmentTabLayout = idSegmentTabLayout;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.taxi_select_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LineModel line = contentList.get(position);
        // The cast holds because onCreateViewHolder builds this class's ViewHolder for every
        // viewType.
        final ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.idTitleText.setText(line.getTitle());
        viewHolder.idListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Only exactly 1 takes the distance path; 0, 2 or any other value falls through to
                // StartCarActivity.
                if (line.getSpecial() == 1) {
                    // 特殊线路按距离下单
                    Intent intent = new Intent(context, DistanceOrderActivity.class);
                    intent.putExtra("line", line);
                    // sendGoods is the zero-based tab index, so with the second segment selected
                    // the next screen receives 1.
                    intent.putExtra("sendGoods", idSegmentTabLayout.getCurrentTab());
                    context.startActivity(intent);
                } else {
                    // 按照路线下单
                    LogUtil.info("RouteAdapter", "toStartCarActivity");
                    Intent intent = new Intent(context, StartCarActivity.class);
                    intent.putExtra("line", line);
                    intent.putExtra("sendGoods", idSegmentTabLayout.getCurrentTab());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty contentList gives zero rows, so no click can open either screen.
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
