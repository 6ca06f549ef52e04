/*
 * Shows a list of reason strings in a RecyclerView, where each row displays one string and tapping
 * a row copies that string into the caller's EditText, replacing any typed text.
 * onCreateViewHolder inflates the row and the ViewHolder finds its views once, so onBindViewHolder
 * only sets text and a click listener. The list is held by reference, so the row count follows its
 * current size.
 */
package com.lorsavel.taxi.activity.order.cancel.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavel.taxi.R;

import java.util.List;

// 取消理由选择列表的 Adapter，点击选项后把内容填入输入框
public class CancelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 存储传入的 选项的列表
    private List<String> contentList;
    // 上下文
    private Context context;
    // 选中内容填入的输入框
    private EditText idMessageText;
    // handler
    private Handler handler;

    // 构造函数，传入上下文、选项列表、输入框和 handler
    public CancelAdapter(Context context,List<String> contentList,EditText idMessageText,Handler handler) {
        this.contentList = contentList;
        this.context = context;
        this.idMessageText = idMessageText;
        this.handler = handler;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_select_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener captures this position's string; a recycled holder gets a
        // new listener on each bind, replacing the old one.
        final String line = contentList.get(position);
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.idTitleText.setText(line);
        viewHolder.idListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idMessageText.setText(line);
            }
        });
    }

    @Override
    public int getItemCount() {
        return    contentList.size();
    }


    // 列表项的 ViewHolder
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
