/*
 * Shows a list of strings in a RecyclerView and lets a tapped row append its text to an EditText
 * supplied by the caller. Every row shares the list and the EditText. onBindViewHolder fills a row
 * and attaches a click handler that reads the field's current text and writes it back extended.
 */
package com.lorsavel.taxi.activity.order.select.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;

import java.util.List;

public class MessageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> contentList;
    private Context context;
    /**
     * Target of every row tap; the shown code only appends to its text and never clears it.
     */
    private EditText idMessageText;

    /**
     * 构造函数
     */
    public MessageSelectAdapter(Context context, List<String> items, EditText editText) {
        this.contentList = items;
        this.context = context;
        this.idMessageText = editText;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_select_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String line = contentList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.idTitleText.setText(line);

        // A new listener is set on each bind, so a recycled row appends the line it currently
        // shows, not the one it was first bound to.
        viewHolder.idListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = idMessageText.getText().toString();
                // Drops the item's first character and adds a comma, so each item needs at least
                // one character: with text "ab," and item "xcd" the field becomes "ab,cd,".
                idMessageText.setText(message + line.substring(1) + ",");
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView idTitleText;
        public final RelativeLayout idListItemLayout;

        public ViewHolder(View view) {
            super(view);
            idTitleText = (TextView)view.findViewById(R.id.idTitleText);
            idListItemLayout = (RelativeLayout)view.findViewById(R.id.idListItemLayout);
        }
    }
}
