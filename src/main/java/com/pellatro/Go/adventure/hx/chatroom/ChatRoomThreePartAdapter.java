/*
 * Renders chat-room rows from MessageBean items. Each item type maps to its own layout, and
 * convert picks a binder from the holder's view type. Text messages become one colored "name:
 * body" line scaled by ScreenMatchManager, and system rows show the room message plus an optional
 * prize line.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.j0;

import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.u;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.o;
import com.hyphenate.chat.EMTextMessageBody;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.utils.ScreenMatchManager;

import n.b.a.d_2;

public class ChatRoomThreePartAdapter extends o<MessageBean, BaseViewHolder> {

    /**
     * The numbers 1, 0 and 2 must equal MessageBean.TYPE_RECEIVE, TYPE_SEND and TYPE_SYS_MESSAGE,
     * because getItemType picks the layout and convert picks the binder from the same value.
     */
    public ChatRoomThreePartAdapter() {
        super(null);
        addItemType(1,R.layout.item_chat_receiver);
        addItemType(0,R.layout.item_chat_send);
        addItemType(2,R.layout.item_chat_system);
    }

    @j0
    @Override
    protected BaseViewHolder createBaseViewHolder(@j0 View view) {
        ScreenMatchManager.resize(view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, MessageBean item) {
        // A view type outside 0 to 2 matches no case, so the row is left as inflated.
        switch (helper.getItemViewType()){
            case MessageBean.TYPE_RECEIVE:
                setReceiverView(helper,item);
                break;
            case MessageBean.TYPE_SEND:
                setSendView(helper,item);
                break;
            case MessageBean.TYPE_SYS_MESSAGE:
                setSysMessage(helper,item);
                break;
        }
    }

    private void setReceiverView(BaseViewHolder helper,MessageBean item){
        int nameColor = u.a(R.color.white);
        int nickNameColor = u.a(R.color.white);

        // Only text bodies are drawn; for any other body this method sets nothing on the row.
        if(item.getEmMessage().getBody() instanceof EMTextMessageBody){
            try {
                // If the userType entry cannot be read as an int, the exception lands in the catch
                // and the nickname keeps its white default; a value of 1 gives teacher_blue and
                // any other number gives white50.
                int  userType  = (int) item.getEmMessage().ext().get("userType");
                if(1==userType){
                    nickNameColor = u.a(R.color.teacher_blue);
                }else {
                    nickNameColor = u.a(R.color.white50);
                }
            }catch (Exception e){
                helper.setTextColor(R.id.message, u.a(R.color.white));
            }

            TextView tvChatMessage = helper.getView(R.id.message);
            float scale = ScreenMatchManager.getScale();
             // The base size 11 is multiplied by the screen scale, so a scale of 1.5 gives a size
             // of 16.5.
             tvChatMessage.setTextSize(11* scale);

            helper.itemView.setVisibility(View.VISIBLE);
            EMTextMessageBody emTextMessageBody = (EMTextMessageBody) item.getEmMessage().getBody();
            String nickName = (String) item.getEmMessage().ext().get("nickName");
            // The text is built as the nickname plus ":" in nickNameColor, followed by the message
            // body in nameColor.
            tvChatMessage.setText(j1.a(tvChatMessage).a(nickName + ":").g(nickNameColor).a(emTextMessageBody.getMessage()).g(nameColor).b());
        }
    }

    private void setSendView(BaseViewHolder helper,MessageBean item){

        int myMessageColor = u.a(R.color.white);
        int myNameColor = u.a(R.color.yellow);
        if(item.getEmMessage().getBody() instanceof EMTextMessageBody){
            EMTextMessageBody emTextMessageBody = (EMTextMessageBody) item.getEmMessage().getBody();

            TextView tvChatMessage = helper.getView(R.id.message);
            float scale = ScreenMatchManager.getScale();
            tvChatMessage.setTextSize(11* scale);

            helper.itemView.setVisibility(View.VISIBLE);
            // Sent rows use the fixed prefix "我：" in yellow instead of a nickname, followed by the
            // body in white.
            tvChatMessage.setText(j1.a(tvChatMessage).a("我：").g(myNameColor).a(emTextMessageBody.getMessage()).g(myMessageColor).b());
        }
    }

    private void setSysMessage(BaseViewHolder helper,MessageBean item){

        TextView tvPrize = helper.getView(R.id.tv_prize);
        helper.setText(R.id.message, item.getRoomMessage());
        // The prize line is built only when k1.a(item.getPrize()) is false; otherwise the else
        // branch hides tv_prize.
        if(!k1.a(item.getPrize())){
            String prizeId = item.getPrize();
            int draw_resource;
            // The icon is chosen from the prize id: "ship" gives icon_ship, and any id other than
            // medal, ship or trophy falls back to icon_flower.
            switch (prizeId) {
                case "medal":
                    draw_resource = R.mipmap.icon_medal;
                    break;
                case "ship":
                    draw_resource = R.mipmap.icon_ship;
                    break;
                case "trophy":
                    draw_resource = R.mipmap.icon_trophy;
                    break;
                default:
                    draw_resource = R.mipmap.icon_flower;
                    break;
            }

            j1.a(tvPrize).a(item.getName()).g(u.a(R.color.blue_3a)).a("额外获得了一个").g(u.a(R.color.black_99)).a(draw_resource).b();
            tvPrize.setVisibility(View.VISIBLE);
        }else {
            // Both branches set tv_prize's visibility, so what shows never depends on an earlier
            // bind of this holder.
            tvPrize.setVisibility(View.GONE);
        }

    }

}
