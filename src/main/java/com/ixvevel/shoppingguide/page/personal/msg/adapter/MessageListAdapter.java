/*
 * Adapter that shows messages with a title, content and formatted time. setNewData replaces the
 * list and redraws it, and each bind converts the message's seconds into a date string. A single
 * SimpleDateFormat instance is reused for every row.
 */
package com.ixvevel.shoppingguide.page.personal.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.personal.msg.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表（标题、内容、时间）
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageVH> {

    private final List<MessageBean> data = new ArrayList<>();
    /**
     * Created once with the default locale and reused on every bind, formatting as year-month-day
     * hour:minute.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public void setNewData(List<MessageBean> list) {
        // A null list empties the adapter instead of failing.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public MessageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageVH holder, int position) {
        MessageBean message = data.get(position);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getContent());
        // time is in seconds, so it is multiplied by 1000 to give the milliseconds that Date
        // expects; for example, 60 becomes 60000.
        holder.time.setText(format.format(new Date(message.getTime() * 1000)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MessageVH extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        MessageVH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_message_title);
            content = (TextView) itemView.findViewById(R.id.tv_message_content);
            time = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }
}
