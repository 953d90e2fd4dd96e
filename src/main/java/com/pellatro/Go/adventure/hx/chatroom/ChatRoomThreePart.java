/*
 * Shows a live-class group chat: it logs into the Hyphenate IM client, loads the group's stored
 * history into a RecyclerView and appends new messages as they arrive. setGroupId starts
 * everything. It records the group, asks the server whether chat is open and logs in; after login
 * the message and group listeners are added, history is loaded and an enter command is sent.
 * Incoming messages pass through dealMessage, which turns command messages (marked by an ext
 * cmdType) into MSG_CHAT_ENABLE/MSG_CHAT_UNABLE messages, mute notices and prize animations, and
 * passes only plain messages to the list. Two lists are kept, all messages and a filtered subset,
 * and showOnlySelfUi switches the adapter between them.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMTextMessageBody;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.AnimWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.c;

/**
 * 三栏直播聊天界面
 */
public class ChatRoomThreePart extends RelativeLayout implements LifecycleObserver {

    /**
     * Set in init by casting the constructor's context, so the view must be created with an
     * AppCompatActivity; SendCallback uses it to get back onto the UI thread.
     */
    AppCompatActivity mContext;

    private TextView tvTip;
    private RecyclerView recyclerView;
    private ChatRoomThreePartAdapter chatRoomAdapter;
    private String groupId;
    /**
     * Subset of allMessage: entries whose item type is 0, plus type 1 entries whose ext userType
     * is 1; shown when showOnlySelfUi(true) is called.
     */
    private List<MessageBean> myMessage = new ArrayList<>();
    /**
     * Every message shown in the full view, history first and then live and system messages in
     * arrival order; loadLocalData replaces this list with a new one.
     */
    private List<MessageBean> allMessage = new ArrayList<>();

    // 消息监听
    EMMessageListener msgListener = new EMMessageListener() {

        // The SDK delivers messages off the UI thread, so filtering and appending are posted to
        // the UI thread because they touch the adapter and the RecyclerView.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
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
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * True while a tip is on screen; showTip drops new tips until the hide runnable clears it.
     */
    private boolean tipShowing = false;
    /**
     * Package-private so SendCallback and SendSuccessTask can report the result of a send; may
     * stay null, and both check it first.
     */
    OnSendMessageListener onSendMessageListener;
    /**
     * Cleared by SendSuccessTask after a successful send and set again by ResetSendFlagTask; while
     * false, sendMessage shows a tip and sends nothing.
     */
    boolean canSendMsg = true;

    public ChatRoomThreePart(Context context) {
        super(context);
        this.init(context);
    }

    public ChatRoomThreePart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void setMuteView(boolean muteAll) {
    }

    // 处理消息
    private List<EMMessage> dealMessage(List<EMMessage> messages) {
        List<EMMessage> messageList = new ArrayList<>();
        for (EMMessage emMessage : messages) {
            // Messages addressed to any other group are dropped before their ext is read.
            if (!emMessage.getTo().equals(groupId)) {
                continue;
            }
            //判断是否有课程命令标记
            l0.b("收到消息ext字段", f0.a(emMessage.ext()));
            Object oCmdType = emMessage.ext().get("cmdType");
            if (oCmdType != null) {
                // cmdType must be stored as an integer; 0 and 1 are the enter and leave commands
                // that this class sends itself and are not matched here, so they are dropped like
                // any other unmatched command.
                int cmdType = (int) oCmdType;
                switch (cmdType) {
                    case 2:
                    case 3:
                        // setChatContent turns 2 into MSG_CHAT_UNABLE and 3 into MSG_CHAT_ENABLE.
                        setChatContent(cmdType);
                        break;
                    case 4: // 禁言
                        String stuname = (String) emMessage.ext().get("studentName");
                        // Unboxed straight to int, so a mute command is expected to carry both
                        // studentName and time; e.g. time 5 gives "<name>被禁言5分钟".
                        int time = (Integer) emMessage.ext().get("time");
                        addSysMessage(stuname + "被禁言" + time + "分钟");
                        break;
                    case 5: // 奖励
                        // The ext key "groupId" names the group a whole-class prize is for; a
                        // personal prize instead carries the winner's userId.
                        String prizeRecordType = (String) emMessage.ext().get("groupId");
                        int uid = 0;
                        if (emMessage.ext().get("userId") != null) {
                            // uid stays 0 when no userId is present, so such a prize only matches
                            // through the group id.
                            uid = (int) emMessage.ext().get("userId");
                        }
                        String prizeName = (String) emMessage.ext().get("userName");

                        // The prize is shown only if it is for this group or for the signed-in
                        // user; other prizes are dropped without a trace.
                        if (groupId.equals(prizeRecordType) || uid == UserManager.getInstance().getId()) {
                            if (emMessage.getBody() instanceof EMTextMessageBody) {
                                String prizeType = ((EMTextMessageBody) emMessage.getBody()).getMessage();
                                showPrizeAnim(prizeType);
                                // When k1.a returns false for the group value, the displayed
                                // winner becomes 全班 instead of the userName from ext.
                                if (!k1.a(prizeRecordType)) {
                                    prizeName = "全班";
                                }
                                MessageBean messageBean = new MessageBean("");
                                messageBean.setPrize(prizeType);
                                messageBean.setName(prizeName);
                                addSysMessage(messageBean);
                            }

                        }


                        break;
                }
            } else {
                // 把没有课程命令标记的放到集合中
                messageList.add(emMessage);
            }
        }
        // Only messages without a cmdType reach the caller; command messages have already been
        // handled above.
        return messageList;
    }

    // 播放奖励动画
    private void showPrizeAnim(String prizeType) {
        // The prize type is appended unencoded to the query string of the animation page.
        AnimWebView.Companion.show(mContext, NetUtils.BaseUrl1 + "/web/gospirit_webview/classroom/anim/prize?type=" + prizeType);
    }

    private void init(Context context) {
        mContext = (AppCompatActivity) context;
        if (mContext != null) {
            // Registering as an observer makes onDestroy run on the activity's ON_DESTROY.
            mContext.getLifecycle().addObserver(this);
        }
        View view = inflate(context, R.layout.view_chatroom_three_part, null);
        // Both -1 values are MATCH_PARENT, so the inflated layout fills this view.
        this.addView(view, new LayoutParams(-1, -1));

        recyclerView = view.findViewById(R.id.recycleview);
        tvTip = view.findViewById(R.id.tv_tip);

        chatRoomAdapter = new ChatRoomThreePartAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(chatRoomAdapter);
    }

    private void initChat() {
        // When k1.a returns true for either stored credential, chat is marked unavailable (2) and
        // login waits until notifyUserInfo's callback has refreshed the user.
        if (k1.a(UserManager.getInstance().getUser().getHx_user_name()) || k1.a(UserManager.getInstance().getUser().getHx_user_password())) {
            setChatContent(2);
            UserManager.getInstance().notifyUserInfo(result -> LoginHX());
        } else {
            LoginHX();
        }
    }


    private void LoginHX() {
        l0.b("登录环信-" + UserManager.getInstance().getUser().getHx_user_name());
        EMClient.getInstance().login(UserManager.getInstance().getUser().getHx_user_name(), UserManager.getInstance().getUser().getHx_user_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loading groups and conversations into memory comes before the UI steps below,
                // because getLocalMessage looks up the group's conversation through
                // getConversation.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                mContext.runOnUiThread(() -> {
                    l0.b("登录环信成功");
                    TrackManager.track("登录环信成功");
                    //登录环信成功 添加消息回调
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
                    // A failed login marks chat as enabled (4 is not 2), so no disable notice is
                    // raised here.
                    setChatContent(4);
                });
                TrackManager.track("登录环信是失败", "code", i + s);

            }

            @Override
            public void onProgress(int i, String s) {
                l0.b("登录环信onProgress" + i);
            }
        });
    }

    private void loadLocalData() {
        // allMessage is replaced rather than appended to, while myMessage keeps any entries added
        // before login.
        allMessage = getLocalMessage();
        for (MessageBean messageBean : allMessage) {
            if (messageBean.getItemType() == 0) {
                myMessage.add(messageBean);
            }

            // The type 1 test relies on every such entry having an EMMessage whose ext carries an
            // integer userType.
            if (messageBean.getItemType() == 1 && 1 == (int) messageBean.getEmMessage().ext().get("userType")) {
                myMessage.add(messageBean);
            }
        }
        chatRoomAdapter.setNewInstance(allMessage);
        // Scrolls to the last item so the newest message is visible; with an empty list this asks
        // for position -1.
        recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
    }

    /**
     * Runs when the host activity's lifecycle reaches ON_DESTROY, because init registered this
     * view as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Listeners are always removed; the leave command and logout run only when credentials
        // exist. The leave command is sent before logout so it goes out while still logged in.
        mContext.getLifecycle().removeObserver(this);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        unRegisterGroupListener();
        if ((UserManager.getInstance().getUser() != null && !k1.a(UserManager.getInstance().getUser().getHx_user_name()) && !k1.a(UserManager.getInstance().getUser().getHx_user_password()))) {
            sendLeaveMsg();
            EMClient.getInstance().logout(true);
        }

    }

    // 群监听
    private EMGroupChangeListener emGroupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onInvitationReceived(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onRequestToJoinAccepted(String s, String s1, String s2) {

        }

        @Override
        public void onRequestToJoinDeclined(String s, String s1, String s2, String s3) {

        }

        @Override
        public void onInvitationAccepted(String s, String s1, String s2) {

        }

        @Override
        public void onInvitationDeclined(String s, String s1, String s2) {

        }

        @Override
        public void onUserRemoved(String s, String s1) {

        }

        @Override
        public void onGroupDestroyed(String s, String s1) {

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {

        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            // Mute-list changes for other groups are ignored; for this group nothing further
            // happens either.
            if (!groupId.equals(ChatRoomThreePart.this.groupId)) {
                return;
            }
        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            if (!groupId.equals(ChatRoomThreePart.this.groupId)) {
                return;
            }
        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {

        }

        @Override
        public void onMemberJoined(String s, String s1) {

        }

        @Override
        public void onMemberExited(String s, String s1) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }

        @Override
        public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String s, String s1) {

        }

        /**
         * 全员禁言
         * @param i 群组id
         * @param b 变化是否被禁言 true 禁言 false取消禁言
         */
        @Override
        public void onAllMemberMuteStateChanged(String i, boolean b) {
            // Only this group's mute-all changes are shown; the callback may arrive off the UI
            // thread, hence the post below.
            if (!i.equals(ChatRoomThreePart.this.groupId)) {
                return;
            }
            //群状态
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l0.b("禁言状态" + b);
                    addSysMessage(b ? "全班禁言中......" : "已关闭全班禁言");
                    setMuteView(b);
                }
            });
        }

        @Override
        public void onWhiteListAdded(String s, List<String> list) {

        }

        @Override
        public void onWhiteListRemoved(String s, List<String> list) {

        }
    };

    /**
     * Entry point: groupId must be set before login, because the listeners, history lookup and
     * enter command all use it. Chat is first marked enabled (3); the server status check may
     * later switch it to 2.
     */
    public void setGroupId(String groupId, String chatRoomId) {
        this.groupId = groupId;
        setChatContent(3);
        initChat();
        getChatStatus(chatRoomId);
    }

    // 注册群监听
    public void registerGroupListener() {
        EMClient.getInstance().groupManager().addGroupChangeListener(emGroupChangeListener);
    }

    // 反注册群监听
    public void unRegisterGroupListener() {
        EMClient.getInstance().groupManager().removeGroupChangeListener(emGroupChangeListener);
    }

    // 发送进入课程指令
    private void sendEnterMsg() {
        EMMessage message = EMMessage.createTxtSendMessage("加入", groupId);
        // The cmdType 0 marker makes receivers treat this as a command rather than chat text;
        // userType 0 tags it as sent by this client side.
        message.setAttribute("cmdType", 0);
        message.setAttribute("userType", 0);
        message.setAttribute("nickName", UserManager.getInstance().getUser().getName());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    // 发送离开课程指令
    private void sendLeaveMsg() {
        EMMessage message = EMMessage.createTxtSendMessage("离开", groupId);
        // Same shape as the enter command, but with cmdType 1.
        message.setAttribute("cmdType", 1);
        message.setAttribute("userType", 0);
        message.setAttribute("nickName", UserManager.getInstance().getUser().getName());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    // 发送消息
    private void sendMessage(String message) {
        // Throttle: after a successful send, further sends are refused for about 5 seconds, until
        // ResetSendFlagTask runs.
        if (!canSendMsg) {
            showTip("说话太快啦，慢一点呀~");
            return;
        }

        l0.b("发送消息" + message);
        EMMessage textSendMessage = EMMessage.createTxtSendMessage(message, groupId);
        textSendMessage.setAttribute("userType", 0);
        textSendMessage.setAttribute("nickName", UserManager.getInstance().getUser().getName());
        textSendMessage.setChatType(EMMessage.ChatType.GroupChat);
        // A new SendCallback per message carries both this view and the message, so a success can
        // add that exact message to the list.
        textSendMessage.setMessageStatusCallback(new SendCallback(this, textSendMessage));
        EMClient.getInstance().chatManager().sendMessage(textSendMessage);

    }

    // 通过事件总线通知聊天状态变化
    private void setChatContent(final int cmdType) {
        Message message = Message.obtain();
        // Only cmdType 2 disables chat; every other value, including 3 and 4, enables it.
        if (cmdType != 2) {
            message.what = MessageConstants.MSG_CHAT_ENABLE;
            c.f().c(message);
        } else {
            message.what = MessageConstants.MSG_CHAT_UNABLE;
            c.f().c(message);
        }

    }

    private void getChatStatus(String chatRooomId) {
        Map map = new HashMap<>();
        map.put("classroomId", chatRooomId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/classroom/chat/status", map, new MyNetCallBack<ChatStatus>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(ChatStatus bean) {
                super.onExcute(bean);
                // A chat_room_status of 0 means chat is closed (2); any other value opens it (3).
                if (bean.getChat_room_status() == 0) {
                    setChatContent(2);
                } else {
                    setChatContent(3);
                }

            }

            @Override
            public boolean onError(NetError bean) {
                // Errors are left to the base callback, so the chat state stays as setGroupId left
                // it.
                return super.onError(bean);
            }
        }, new TypeToken<ChatStatus>() {
        }.getType());
    }

    private void addSysMessage(String message) {
        MessageBean messageBean = new MessageBean(message);
        addSysMessage(messageBean);
    }

    // 添加系统消息
    private void addSysMessage(MessageBean messageBean) {
        List<MessageBean> messageBeans = new ArrayList<>();
        messageBeans.add(messageBean);
        addMessageToView(messageBeans);
    }

    void addEmMessage(EMMessage emMessage) {
        List<EMMessage> emMessages = new ArrayList<>();
        emMessages.add(emMessage);
        addEmMessage(emMessages);
    }

    private void addEmMessage(List<EMMessage> emMessages) {
        List<MessageBean> messageBeanList = new ArrayList<>();
        for (EMMessage emMessage : emMessages) {
            messageBeanList.add(new MessageBean(emMessage));
        }
        addMessageToView(messageBeanList);
    }

    private void addMessageToView(List<MessageBean> messageBeanList) {
        // Both lists are appended in place and the adapter is only told to redraw, not handed a
        // list again, so whichever list it is showing must be one of these two.
        allMessage.addAll(messageBeanList);
        for (MessageBean messageBean : messageBeanList) {
            if (messageBean.getItemType() == 0) {
                myMessage.add(messageBean);
            }
            // The same rule as in loadLocalData, so live messages and history are filtered alike.
            if (messageBean.getItemType() == 1 && 1 == (int) messageBean.getEmMessage().ext().get("userType")) {
                myMessage.add(messageBean);
            }
        }
        l0.b("添加的消息数量" + messageBeanList.size());
        chatRoomAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);
    }

    public void showOnlySelfUi(boolean isSelfUi) {
        if (isSelfUi) {
            // Switching views swaps the whole list and scrolls to its end; both lists keep growing
            // whichever one is shown.
            chatRoomAdapter.setNewInstance(myMessage);
        } else {
            chatRoomAdapter.setNewInstance(allMessage);
        }
        recyclerView.scrollToPosition(chatRoomAdapter.getItemCount() - 1);

    }

    // 从本地获取数据
    private List<MessageBean> getLocalMessage() {
        List<MessageBean> messageBeanList = new ArrayList<>();
        // 获取会话对象
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        // Returns an empty list when there is no conversation, its message list is null, or it is
        // empty.
        if (conversation == null) {
            l0.b("conversation == null");
            return messageBeanList;
        }

        if (conversation.getAllMessages() == null) {
            l0.b("conversation.getAllMessages() == null");
            return messageBeanList;
        }

        if (conversation.getAllMessages().size() == 0) {
            l0.b("conversation.getAllMessages().size() == 0");
            return messageBeanList;
        }

        List<EMMessage> messages = new ArrayList<>();
        // With a single message in memory, its id is used to load up to 50 older messages from the
        // database, and that message is appended after them.
        if (conversation.getAllMessages().size() == 1) {
            EMMessage latest = conversation.getAllMessages().get(0);
            messages = new ArrayList<>(conversation.loadMoreMsgFromDB(latest.getMsgId(), 50));
            messages.add(latest);
        } else {
            messages = conversation.getAllMessages();
        }

        for (EMMessage emMessage : messages) {

            Object oCmdType = emMessage.ext().get("cmdType");
            // Stored command messages are skipped, so history replays no mute notices, prizes or
            // chat on/off changes; unlike dealMessage, no group check is made here.
            if (oCmdType != null) {

            } else {
                // 把没有课程命令标记的放到集合中
                messageBeanList.add(new MessageBean(emMessage));
            }

        }

        l0.b("获取本地数据成功", messageBeanList.size());
        return messageBeanList;
    }

    public void send(String message) {

        if (k1.a(message)) {
            showTip("发送内容不能为空");
        } else {
            // Length counts UTF-16 chars: 20 characters pass, 21 are refused with a tip.
            if (message.length() > 20) {
                showTip("最多只能发送20个字噢~");
            } else {
                sendMessage(message);
            }
        }
    }

    void showTip(String tip) {
        // Tips do not queue: a second tip inside the 2000 ms window is dropped, not shown later.
        if (tipShowing) {
            l0.b("显示提示消息正在显示直接返回");
            return;
        }
        l0.b("显示提示消息-----", tip);
        tipShowing = true;
        tvTip.setText(tip);
        tvTip.setVisibility(View.VISIBLE);
        // The runnable given to v1.a together with 2000 hides the tip and clears tipShowing.
        v1.a(new Runnable() {
            @Override
            public void run() {
                tvTip.setVisibility(View.GONE);
                tipShowing = false;
            }
        }, 2000);
    }

    public void setOnSendMessageListener(OnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }


}
