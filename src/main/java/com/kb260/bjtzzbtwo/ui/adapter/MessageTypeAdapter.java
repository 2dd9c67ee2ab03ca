/*
 * Fills a list with one row per message type, showing the type's label, an icon and its unread
 * count. getView reuses a recycled row through a ViewHolder kept in the row's tag, then picks the
 * text and icon from the item's type string and count.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.MessageType;

import java.util.List;

/**
 * 消息类型列表适配器
 */
public class MessageTypeAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount treats null as empty, but getItem and getView read from it
     * directly.
     */
    private List<MessageType> messageTypes;
    private Context context;

    public MessageTypeAdapter(List<MessageType> list, Context context) {
        this.messageTypes = list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return messageTypes == null ? 0 : messageTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return messageTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder vh=null;
        // A new row is inflated and its child views are looked up once, then stored as the tag;
        // recycled rows skip the lookups by reading the tag back.
        if(view==null){
            view=View.inflate(context, R.layout.item_message_type,null);
            vh=new ViewHolder();
            vh.iv= (ImageView) view.findViewById(R.id.item_message_type_iv);
            vh.tvType= (TextView) view.findViewById(R.id.item_message_type_tvType);
            vh.tvCount= (TextView) view.findViewById(R.id.item_message_type_tvCount);
            view.setTag(vh);
        }else{
            vh= (ViewHolder) view.getTag();
        }

        MessageType messageType = messageTypes.get(i);
        // Two types are handled, "系统消息" (system) and "警报消息" (alarm); each shows one icon when
        // nothing is unread and another with the count, e.g. a count of 3 shows "3" while 0 shows
        // "无新消息".
        switch (messageType.getType()){
            case "系统消息":
                vh.tvType.setText("系统消息");
                if(messageType.getCount()==0){
                    vh.iv.setImageResource(R.mipmap.message2);
                    vh.tvCount.setText("无新消息");
                }else {
                    vh.iv.setImageResource(R.mipmap.message1);
                    vh.tvCount.setText(String.valueOf(messageType.getCount()));
                }
                break;
            case "警报消息":
                vh.tvType.setText("警报消息");
                if(messageType.getCount()==0){
                    vh.iv.setImageResource(R.mipmap.message4);
                    vh.tvCount.setText("无新消息");
                }else {
                    vh.iv.setImageResource(R.mipmap.message3);
                    vh.tvCount.setText(String.valueOf(messageType.getCount()));
                }
                break;
        }
        return view;
    }

    private class ViewHolder{
        ImageView iv;
        TextView tvType,tvCount;
    }
}
