/*
 * Lists replies as single text rows, each showing user_name and content joined by a colon. Row
 * views are reused through a ReplyHolder stored in the view tag.
 */
package com.ralvato.weipan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.base.ListDataAdapter;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Reply;

public class ReplyAdapter extends ListDataAdapter<Reply> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, null);
            holder = new ReplyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    /**
     * Static, since binding reads only the Reply and touches no adapter state.
     */
    static class ReplyHolder {
        TextView nameView;

        public ReplyHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.reply_name);
        }

        public void bind(Reply reply) {
            // String concatenation prints a null name or content as the text "null".
            nameView.setText(reply.user_name + ":" + reply.content);
        }
    }
}
