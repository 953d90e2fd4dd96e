/*
 * Renders chat-room messages in a list, using three layouts registered under view types 0 (sent),
 * 1 (received) and 2 (system). convert picks a binder from the holder's view type. Sent and
 * received rows show "nickName:text", built from the message's ext map and its text body, and
 * received rows also take a text colour from the ext "userType" value. System rows show the room
 * message and, when a prize is set, a gift line with an icon chosen by the prize name.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.u;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.o;
import com.hyphenate.chat.EMTextMessageBody;
import com.pellatro.Go.adventure.R;

import n.b.a.d_2;

public class ChatRoomAdapter extends o<MessageBean, BaseViewHolder> {

    /**
     * super(null) passes no initial items. The type numbers registered here must match the cases
     * in convert, or those rows bind nothing.
     */
    public ChatRoomAdapter() {
        super(null);
        addItemType(1, R.layout.item_chat_receiver);
        addItemType(0, R.layout.item_chat_send);
        addItemType(2, R.layout.item_chat_system);
    }

    private void setReceiverView(BaseViewHolder helper, MessageBean item) {
        try {
            // A missing "userType" or a non-Integer value throws on this cast, and the catch falls
            // back to white, so only userType 1 gets yellow.
            int type = (int) item.getEmMessage().ext().get("userType");
            if (type == 1) {
                helper.setTextColor(R.id.message, u.a(R.color.chat_text_yellow));
            } else {
                helper.setTextColor(R.id.message, u.a(R.color.white));
            }
        } catch (Exception e) {
            helper.setTextColor(R.id.message, u.a(R.color.white));
        }
        helper.itemView.setVisibility(View.VISIBLE);
        // Expects a text body. The row reads the "nickName" ext entry, a colon, then the text,
        // e.g. "nick:hi".
        EMTextMessageBody txtBody = (EMTextMessageBody) item.getEmMessage().getBody();
        helper.setText(R.id.message, item.getEmMessage().ext().get("nickName") + ":" + txtBody.getMessage());

    }

    private void setSendView(BaseViewHolder helper, MessageBean item) {
        EMTextMessageBody txtBody = (EMTextMessageBody) item.getEmMessage().getBody();
        helper.setText(R.id.message, item.getEmMessage().ext().get("nickName") + ":" + txtBody.getMessage());
    }

    private void setSysMessage(BaseViewHolder helper, MessageBean item) {
        TextView tvGift = helper.getView(R.id.tv_gift_content);
        helper.setText(R.id.message, item.getRoomMessage());
        if (k1.a(item.getPrize())) {
            // On this branch the gift line is hidden and the method returns before any icon is
            // picked.
            tvGift.setVisibility(View.GONE);
            return;
        }
        // The flower icon is also the fallback for any prize name outside the switch, e.g. "crown"
        // shows the flower.
        int iconRes = R.mipmap.icon_flower;
        switch (item.getPrize()) {
            case "flower":
                iconRes = R.mipmap.icon_flower;
                break;
            case "medal":
                iconRes = R.mipmap.icon_medal;
                break;
            case "ship":
                iconRes = R.mipmap.icon_ship;
                break;
            case "trophy":
                iconRes = R.mipmap.icon_trophy;
                break;
        }
        // The gift line is made of the item's name, then the fixed text, then the chosen icon.
        j1.a(tvGift).a((CharSequence) item.getName()).g(u.a(R.color.blue_3a))
                .a((CharSequence) "额外获得了一个").g(u.a(R.color.black_99))
                .a(iconRes).b();
        tvGift.setVisibility(View.VISIBLE);

    }


    @Override
    protected void convert(@d_2 BaseViewHolder helper, MessageBean item) {
        // A view type outside 0–2 matches no case and leaves the holder as it was.
        switch (helper.getItemViewType()) {
            case 0:
                //消息发送者
                setSendView(helper, item);
                break;
            case 1:
                //消息接收者
                setReceiverView(helper, item);
                break;
            case 2:
                setSysMessage(helper, item);
                break;
        }
    }
}
