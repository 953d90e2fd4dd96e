/*
 * Builds a classroom group chat panel on the Hyphenate SDK (EMClient). Everything starts at
 * setGroupId, which stores the group id, shows the collapsed panel, logs in with the user's Hx
 * name and password (waiting for notifyUserInfo first if either is empty) and asks the server
 * whether chatting is open. After a login succeeds, the code registers the message and group
 * listeners, loads stored history and sends a join command; onDestroy removes the listeners, sends
 * a leave command and logs out. Incoming messages that carry a cmdType extension are handled as
 * commands that change the panel or add system lines, and the rest are displayed. Two lists back
 * the adapter: allMessage holds every item and myMessage holds the subset shown when the switch is
 * on.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMTextMessageBody;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.AnimWebView;

import h.g.d.b0.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class ChatRoom extends RelativeLayout implements LifecycleObserver {
    private RecyclerView recyclerView;
    private TextView tvSubmit;
    private TextView tvTip;
    private ImageView ivSwitch;
    /**
     * When true, the adapter is given myMessage instead of allMessage; the switch icon flips it.
     */
    private boolean showOnlySelf = false;
    /**
     * Holds the subset of allMessage made of items with type 0, plus items with type 1 whose
     * message has a userType extension of 1. loadLocalData and addMessageToView both apply this
     * rule, so any new path that adds messages must update both lists the same way.
     */
    private List<MessageBean> myMessage = new ArrayList<>();
    private List<MessageBean> allMessage = new ArrayList<>();
    EditText etMessage;
    private ChatRoomAdapter chatRoomAdapter;
    private String groupId;
    AppCompatActivity mContext;
    /**
     * Of these callbacks, only onMessageReceived does anything; reads, deliveries, recalls,
     * changes and cmd messages are ignored.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Filtering and adding are posted to the UI thread because they change views and the
            // lists the adapter shows.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l0.b("收到消息", messages.size());
                    addEmMessage(dealMessage(messages));
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };
    private ImageView ivClosed;
    private ImageView ivOpened;
    private LinearLayout llContent;
    private TextView tvMute;

    public ChatRoom(Context context) {
        super(context);
        init(context);
    }

    public ChatRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the view to be created with an AppCompatActivity context, or it throws
        // ClassCastException. Registering as a lifecycle observer is what makes onDestroy run when
        // the activity is destroyed.
        mContext = (AppCompatActivity) context;
        if (mContext != null) {
            mContext.getLifecycle().addObserver(this);
        }

        View view = View.inflate(context, R.layout.view_chatroom, null);
        addView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = d1.a() - v.a(50.0F);
        view.setLayoutParams(params);
        recyclerView = view.findViewById(R.id.recycleview);
        tvSubmit = view.findViewById(R.id.tv_submit);
        etMessage = view.findViewById(R.id.et_message);
        // The keyboard's send action and the submit button both go through send(), so the same
        // checks apply to each.
        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });
        tvSubmit.setOnClickListener(v -> send());
        tvTip = view.findViewById(R.id.tv_tip);
        ivSwitch = view.findViewById(R.id.iv_switch);
        ivSwitch.setOnClickListener(v -> showOnlySelfUi());
        chatRoomAdapter = new ChatRoomAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(chatRoomAdapter);
        ivClosed = view.findViewById(R.id.iv_closed);
        ivOpened = view.findViewById(R.id.iv_opend);
        llContent = view.findViewById(R.id.ll_content);
        tvMute = view.findViewById(R.id.tv_mute);
        // Tapping the open icon selects state 3 (content hidden, closed icon shown) and tapping
        // the closed icon selects state 1 (content shown, open icon shown), so the two icons swap
        // on each tap.
        view.findViewById(R.id.iv_opend).setOnClickListener(v -> setChatContent(3));
        view.findViewById(R.id.iv_closed).setOnClickListener(v -> setChatContent(1));
    }

    /**
     * Checks run in order: text rejected by k1.a, then text over 20 characters, then the cooldown
     * check in sendMessage. Each rejection shows a tip and sends nothing.
     */
    private void send() {
        String message = etMessage.getText().toString();
        if (k1.a((CharSequence) message)) {
            showTip("发送内容不能为空");
            return;
        }
        // length() counts UTF-16 code units, so a character outside the Basic Multilingual Plane,
        // such as many emoji, counts as 2. Example: 19 letters plus one such emoji is 21 and is
        // refused.
        if (message.length() > 20) {
            showTip("最多只能发送20个字噢~");
            return;
        }
        sendMessage(etMessage.getText().toString());
    }

    /**
     * If either Hx credential is rejected by k1.a, the panel is set to state 2 (closed icon
     * disabled), and login waits until notifyUserInfo calls back. Otherwise, login starts at once.
     */
    private void initChat() {
        if (k1.a((CharSequence) UserManager.getInstance().getUser().getHx_user_name()) || k1.a((CharSequence) UserManager.getInstance().getUser().getHx_user_password())) {
            setChatContent(2);
            UserManager.getInstance().notifyUserInfo(userBean -> LoginHX());
        } else {
            LoginHX();
        }
    }

    /**
     * Replaces allMessage with stored history and appends matching items to myMessage. It then
     * scrolls to the last item, which is the newest because history is kept oldest first.
     */
    private void loadLocalData() {
        allMessage = getLocalMessage();
        for (MessageBean message : allMessage) {
            if (message.getItemType() == 0) {
                myMessage.add(message);
            }
            if (message.getItemType() == 1 &&
                    1 == ((int) message.getEmMessage().ext().get("userType"))) {
                myMessage.add(message);
            }
        }
        chatRoomAdapter.setNewInstance(allMessage);
        recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
    }

    /**
     * Returns an empty list if the conversation is missing, its message list is null, or the list
     * is empty. When only one message is in memory, up to 50 earlier ones are loaded from the
     * database starting from its id and the in-memory one is appended after them. Otherwise, only
     * the in-memory messages are used.
     */
    private List<MessageBean> getLocalMessage() {
        List<MessageBean> list = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (null == conversation) {
            l0.b("conversation == null");
            return list;
        }
        if (null == conversation.getAllMessages()) {
            l0.b("conversation.getAllMessages() == null");
            return list;
        }
        if (conversation.getAllMessages().size() == 0) {
            l0.b("conversation.getAllMessages().size() == 0");
            return list;
        }
        List<EMMessage> MessageDbList = new ArrayList<>();
        if (conversation.getAllMessages().size() == 1) {//只有一条消息时，从数据库多加载一些
            EMMessage firstMessage = conversation.getAllMessages().get(0);
            MessageDbList = new ArrayList<>(conversation.loadMoreMsgFromDB(firstMessage.getMsgId(), 50));
            MessageDbList.add(firstMessage);
        } else {
            MessageDbList = conversation.getAllMessages();
        }
        for (EMMessage message : MessageDbList) {
            // Command messages, including this panel's own join (cmdType 0) and leave (cmdType 1),
            // are kept out of the history.
            if (message.ext().get("cmdType") != null) {
                continue;
            }
            list.add(new MessageBean(message));
        }
        l0.b("获取本地数据成功", list.size());
        return list;
    }


    /**
     * Sends "加入" as a group text with cmdType 0 and no status callback. A receiver's dealMessage
     * has no case 0, so the text is neither shown nor acted on.
     */
    private void sendEnterMsg() {
        EMMessage message = EMMessage.createTxtSendMessage("加入", groupId);
        message.setAttribute("cmdType", 0);
        message.setAttribute("userType", 0);
        message.setAttribute("nickName", UserManager.getInstance().getUser().getName());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Same as sendEnterMsg but with cmdType 1. onDestroy calls it just before logout(true).
     */
    private void sendLeaveMsg() {
        EMMessage message = EMMessage.createTxtSendMessage("离开", groupId);
        message.setAttribute("cmdType", 1);
        message.setAttribute("userType", 0);
        message.setAttribute("nickName", UserManager.getInstance().getUser().getName());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * Flips the filter, swaps the switch icon, hands the adapter the matching list and scrolls to
     * its last item.
     */
    private void showOnlySelfUi() {
        showOnlySelf = !showOnlySelf;
        ivSwitch.setImageResource(showOnlySelf ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
        chatRoomAdapter.setNewInstance(showOnlySelf ? myMessage : allMessage);
        recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
    }

    /**
     * Refuses while canSendMsg is false. The flag is cleared only by AddSentMessageTask after the
     * SDK reports success, and it is set back only by EnableSendTask. So a failed send leaves
     * sending open and keeps the typed text.
     */
    private void sendMessage(String message) {
        if (!canSendMsg) {
            showTip("说话太快啦，慢一点呀~");
            return;
        }
        l0.b("发送消息" + message);
        EMMessage emMessage = EMMessage.createTxtSendMessage(message, groupId);
        // userType 0 keeps this panel's own messages out of myMessage when they come back through
        // addMessageToView.
        emMessage.setAttribute("userType", 0);
        emMessage.setAttribute("nickName", UserManager.getInstance().getUser().getName());
        emMessage.setChatType(EMMessage.ChatType.GroupChat);
        // The callback holds this ChatRoom and the message so that, after the SDK reports, its
        // tasks can show the message, clear the input and manage the cooldown.
        emMessage.setMessageStatusCallback(new MessageSendCallback(this, emMessage));
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }


    /**
     * Uri.encode escapes the type before it is appended as a query parameter, so spaces or "&"
     * cannot split the URL. Example: type "a b" becomes "?type=a%20b".
     */
    private void showPrizeAnim(String type) {
        AnimWebView.Companion.show(mContext, NetUtils.BaseUrl1 + "/web/gospirit_webview/classroom/anim/prize" + "?type=" + Uri.encode(type));
    }


    /**
     * Stops observing, removes the message and group listeners, and sends the leave command and
     * logs out only when Hx credentials are present.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mContext.getLifecycle().removeObserver(this);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        unRegisterGroupListener();
        // getUser() is checked for null first so that the credential checks never dereference a
        // null user. Without credentials this branch does nothing.
        if (UserManager.getInstance().getUser() == null || k1.a((CharSequence) UserManager.getInstance().getUser().getHx_user_name())
                || k1.a((CharSequence) UserManager.getInstance().getUser().getHx_user_password())) {

        } else {
            sendLeaveMsg();
            EMClient.getInstance().logout(true);
        }
    }

    /**
     * Keeps only messages addressed to groupId, acts on those with cmdType, and returns the rest
     * for display. Commands 3 and 2 set the panel state, 5 shows a prize, and 4 adds a mute
     * notice. Any other cmdType is dropped without effect.
     */
    private List<EMMessage> dealMessage(List<EMMessage> messages) {
        List<EMMessage> needShowMessage = new ArrayList<>();
        for (EMMessage next : messages) {
            if (!next.getTo().equals(groupId)) {
                continue;
            }
            l0.b("收到消息ext字段", f0.a(next.ext()));
            Object cmdType = next.ext().get("cmdType");
            // 带 cmdType 的是指令消息，不直接显示
            if (null != cmdType) {
                // Unboxing requires cmdType to be an Integer; any other type throws
                // ClassCastException.
                switch ((int) cmdType) {
                    case 3:
                        setChatContent(3);
                        break;
                    case 2:
                        setChatContent(2);
                        break;
                    case 5:
                        String classroomId = (String) next.ext().get("groupId");
                        int userId = 0;
                        if (null != next.ext().get("userId")) {
                            userId = (int) next.ext().get("userId");
                        }
                        String name = (String) next.ext().get("userName");
                        // Applies when the extension's groupId equals this group's id or its
                        // userId equals the current user's id. Example: a matching groupId shows
                        // the animation and a line named 全班. With no groupId and a matching
                        // userId, the line uses userName.
                        if (groupId.equals(classroomId) || userId == UserManager.getInstance().getId()) {
                            if (next.getBody() instanceof EMTextMessageBody) {
                                // The text body holds the prize type, which is used both for the
                                // animation URL and for the system line.
                                String type = ((EMTextMessageBody) next.getBody()).getMessage();
                                showPrizeAnim(type);
                                if (!k1.a((CharSequence) classroomId)) {
                                    name = "全班";
                                }
                                MessageBean sysMessage = new MessageBean("");
                                sysMessage.setPrize(type);
                                sysMessage.setName(name);
                                addSysMessage(sysMessage);
                            }
                        }
                        break;
                    case 4:
                        // Example: studentName "A" and time 5 give "A被禁言5分钟". time must be an
                        // Integer, or the cast throws.
                        String message = (String) next.ext().get("studentName") + "被禁言" + (int) next.ext().get("time") + "分钟";
                        addSysMessage(message);
                        break;
                }
            } else {
                needShowMessage.add(next);
            }
        }
        return needShowMessage;
    }

    /**
     * Package-private so that AddSentMessageTask can show a message the moment its send succeeds.
     */
    void addEmMessage(EMMessage message) {
        List<EMMessage> messages = new ArrayList<>();
        messages.add(message);
        addEmMessage(messages);
    }

    private void addEmMessage(List<EMMessage> message) {
        List<MessageBean> list = new ArrayList<>();
        for (EMMessage next : message) {
            list.add(new MessageBean(next));
        }
        addMessageToView(list);
    }

    private void addSysMessage(String content) {
        addSysMessage(new MessageBean(content));
    }


    private void addSysMessage(MessageBean messageBean) {
        List<MessageBean> list = new ArrayList<>();
        list.add(messageBean);
        addMessageToView(list);
    }

    /**
     * Every chat or system line passes through here: it is appended to allMessage and, by the same
     * rule as loadLocalData, to myMessage. Then the whole adapter is refreshed and scrolled to the
     * last item.
     */
    private void addMessageToView(List<MessageBean> messages) {
        allMessage.addAll(messages);
        for (MessageBean next : messages) {
            if (next.getItemType() == 0) {
                myMessage.add(next);
            }
            if (next.getItemType() == 1) {
                Object userType = next.getEmMessage().ext().get("userType");
                // A type-1 item without a userType extension throws NullPointerException when the
                // value is unboxed.
                if (1 == (int) userType) {
                    myMessage.add(next);
                }
            }
        }
        l0.b("添加的消息数量" + messages.size());
        chatRoomAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
    }

    /**
     * On success, groups and conversations are loaded first. Then, on the UI thread, the message
     * listener is added, the group listener is registered, history is loaded and the join command
     * is sent. On failure, the panel goes to state 4, which hides both icons and the content.
     */
    private void LoginHX() {
        EMClient.getInstance().login(UserManager.getInstance().getUser().getHx_user_name(), UserManager.getInstance().getUser().getHx_user_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                // loadLocalData reads this group's conversation right after, so conversations must
                // be loaded before it runs.
                EMClient.getInstance().chatManager().loadAllConversations();
                mContext.runOnUiThread(() -> {
                    l0.b("登录环信成功");
                    TrackManager.track("登录环信成功");
                    EMClient.getInstance().chatManager().addMessageListener(msgListener);
                    registerGroupListener();
                    loadLocalData();
                    sendEnterMsg();
                });

            }

            @Override
            public void onError(int i, String s) {
                l0.b("登录环信是失败" + i + "-----" + s);
                mContext.runOnUiThread(() -> {
                    setChatContent(4);
                });
                TrackManager.track("登录环信是失败", "code", i + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Must be called before chatting starts, because login, history, sending and filtering all
     * depend on groupId. State 3 is set first, and initChat or the status response may then switch
     * the panel to state 2.
     */
    public void setGroupId(String groupId, String classroomId) {
        this.groupId = groupId;
        setChatContent(3);
        initChat();
        getChatStatus(classroomId);
    }

    /**
     * Requests the chat status for classroomId. A chat_room_status of 0 sets state 2 (closed icon
     * disabled), and any other value sets state 3. On error, the panel state is left unchanged.
     */
    private void getChatStatus(String classroomId) {
        Map<String, Object> bodyHead = new HashMap<>();
        bodyHead.put("classroomId", classroomId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/classroom/chat/status",
                bodyHead, new MyNetCallBack<ChatStatus>() {
                    @Override
                    public void onPreLoad() {
                    }

                    @Override
                    public void onExcute(ChatStatus o) {
                        super.onExcute(o);
                        int chat_room_status = o.getChat_room_status();
                        if (chat_room_status == 0) {
                            setChatContent(2);
                        } else {
                            setChatContent(3);
                        }
                    }

                    @Override
                    public boolean onError(NetError netError) {
                        return super.onError(netError);
                    }
                }, new a<ChatStatus>() {
                }.getType());
    }

    /**
     * States: 1 shows the content and open icon and hides the closed icon. 2 shows only the closed
     * icon, disabled, with the icon_chat_close_unable image. 3 shows only the closed icon,
     * enabled. 4 hides all three. Any other value changes nothing, and state 1 keeps whatever
     * enabled flag and image the closed icon already had.
     */
    private void setChatContent(int status) {
        switch (status) {
            case 1:
                ivClosed.setVisibility(GONE);
                ivOpened.setVisibility(VISIBLE);
                llContent.setVisibility(VISIBLE);
                break;
            case 2:
                ivClosed.setEnabled(false);
                ivClosed.setImageResource(R.mipmap.icon_chat_close_unable);
                ivClosed.setVisibility(VISIBLE);
                ivOpened.setVisibility(GONE);
                llContent.setVisibility(GONE);
                break;
            case 3:
                ivClosed.setImageResource(R.mipmap.icon_chat_close);
                ivClosed.setEnabled(true);
                ivClosed.setVisibility(VISIBLE);
                ivOpened.setVisibility(GONE);
                llContent.setVisibility(GONE);
                break;
            case 4:
                ivClosed.setVisibility(GONE);
                ivOpened.setVisibility(GONE);
                llContent.setVisibility(GONE);
                break;
        }

    }


    private void setMuteView(boolean muteALl) {
    }

    /**
     * Shared with AddSentMessageTask, which clears it, and EnableSendTask, which sets it back.
     */
    boolean canSendMsg = true;
    /**
     * Ensures only one tip is visible at a time: a tip requested while another is showing is
     * dropped, not queued.
     */
    private boolean tipShowing = false;

    final void showTip(String tip) {
        if (tipShowing) {
            l0.b("显示提示消息正在显示直接返回");
            return;
        }
        l0.b("显示提示消息-----", tip);
        tipShowing = true;
        tvTip.setText(tip);
        tvTip.setVisibility(VISIBLE);
        // The task passed with 2000L hides the tip and clears tipShowing, after which showTip
        // accepts a new tip again.
        v1.a(new Runnable() {
            @Override
            public void run() {
                tvTip.setVisibility(GONE);
                tipShowing = false;
            }
        }, 2000L);
    }


    /**
     * Only onAllMemberMuteStateChanged changes anything visible. For this group, it adds a system
     * line on the UI thread.
     */
    private EMGroupChangeListener emGroupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {

        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {

        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            if (!groupId.equals(ChatRoom.this.groupId)) {
                return;
            }
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            if (!groupId.equals(ChatRoom.this.groupId)) {
                return;
            }
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {

        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {

        }

        @Override
        public void onMemberExited(String groupId, String member) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }

        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {
            // The listener is registered with the group manager and hears events for any group, so
            // events for other group ids are ignored.
            if (!groupId.equals(ChatRoom.this.groupId)) {
                return;
            }
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l0.b("禁言状态" + isMuted);
                    addSysMessage(isMuted ? "全班禁言中......" : "已关闭全班禁言");
                    setMuteView(isMuted);
                }
            });
        }
    };

    /**
     * Called from LoginHX on success. onDestroy calls unRegisterGroupListener even if login never
     * succeeded.
     */
    public void registerGroupListener() {
        EMClient.getInstance().groupManager().addGroupChangeListener(emGroupChangeListener);
    }

    public void unRegisterGroupListener() {
        EMClient.getInstance().groupManager().removeGroupChangeListener(emGroupChangeListener);
    }
}
