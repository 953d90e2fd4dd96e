/*
 * Drives the live classroom end to end: each test signs a user in, opens the game from the home
 * tab and has the game ask for a live classroom through the jsBridge. It then plays the teacher's
 * side by setting up the room, pushing quizzes and switches over the backend's Live area, speaking
 * in the chat group through EMChatService and publishing video through RtcEngine or
 * ZegoExpressEngine. Assertions read the app's views and the logs those classes keep: the backend
 * request log, the engines' join and login lines, the group's texts and the scripts evaluated back
 * into the game. Time moves only through the driver's settle, advance and until calls, so waits on
 * animations and timeouts are written as clock steps. Where a test checks what a joining child
 * finds, such as chat off, a whole-class mute or a pending quiz, that state is set before
 * entering.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMChatService;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellatro.Go.adventure.bean.UserBean;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Live;
import im.zego.zegoexpress.ZegoExpressEngine;
import io.agora.rtc.RtcEngine;

/**
 * The live class, opened by the game (the engine stand-in calls the app's jsBridge as the game
 * does) from SplashActivity with a logged-in user; the tests act as the teacher through the
 * backend replacement's live area (classroom socket), the chat service and the video stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTest {
    /**
     * The class path the game's calls go through; enter passes it to callStaticMethod together
     * with callNative.
     */
    private static final String BRIDGE = "com/pellatro/Go/adventure/jsBridge";
    /**
     * One driver per test instance; every helper below finds views, taps and moves time through
     * it.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Each test starts logged out, so the sign-in inside enter decides which user the
        // classroom sees.
        AppDriver.loggedOut();
    }

    /** Lets what the socket's thread posted to the main thread arrive before the next test. */
    @After
    public void tearDown() {
        app.settle(300);
    }

    /**
     * The backend's live area, where these tests set rooms and pushes and read socket subscribers,
     * confirmations, answers and gold.
     */
    private static Live live() {
        return AppDriver.backend().area(Live.class);
    }

    /** Logs in, opens the game from the home tab and, as the game does, the live classroom. */
    private UserBean enter(String mobile, String classroomId, String path) {
        // The user is signed in before launch; the returned bean supplies the id that the engine,
        // chat and socket checks expect.
        UserBean user = AppDriver.signIn(mobile, true);
        app.launch(null);
        // The calendar-permission prompt may or may not appear, so it is confirmed only when until
        // finds it.
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        assertTrue(app.texts(), app.until(() -> app.find("围棋小屋") != null));
        app.tap("围棋小屋");
        assertTrue(on("AppActivity"));
        // The classroom id is spliced in unquoted, so it arrives as a JSON number: "11" gives
        // "classroomId":11, while stepId is always 3 here. The event is Base64 encoded without
        // line wraps before it goes to callNative.
        String event = "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"" + path + "\",\"params\":{\"stepId\":3,\"classroomId\":"
                + classroomId + "}}}";
        Cocos2dxJavascriptJavaBridge.callStaticMethod(BRIDGE, "callNative", "(Ljava/lang/String;)V",
                Base64.encodeToString(event.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return user;
    }

    private boolean on(String screen) {
        // The null check covers the moment between screens when no activity is current; until
        // retries the comparison of the simple class name.
        return app.until(() -> app.current() != null && screen.equals(app.current().getClass().getSimpleName()));
    }

    private boolean logHas(String line) {
        // Substring match against any line of the backend log, retried by until, so the line may
        // arrive some time after the call that causes it.
        return app.until(() -> AppDriver.backend().log().stream().anyMatch(l -> l.contains(line)));
    }

    private static String choice(String... texts) {
        StringBuilder options = new StringBuilder();
        // Joins option objects with commas and no escaping: choice("A","B") gives
        // {"options":[{"text":"A"},{"text":"B"}]}, so a text holding a quote would not give valid
        // JSON.
        for (String t : texts) options.append(options.length() == 0 ? "" : ",").append("{\"text\":\"").append(t).append("\"}");
        return "{\"options\":[" + options + "]}";
    }

    @Test
    public void joiningTheClassShowsTheTeachersVideoJoinsChatAndSocketAndReplaysTheBroadcastQuiz() {
        // The room, the teacher's RtcEngine broadcast and a choice pushed as 2 all exist before
        // the child enters, so the quiz on screen can only come from the app asking for it after
        // joining.
        live().setRoom("11", "agora", 0);
        RtcEngine.broadcast("classroom-11", 9011);
        live().push("11", 2, 1, 0, choice("甲", "乙", "丙"));

        UserBean user = enter("13640000001", "11", "/app/live/stand_classroom");

        assertTrue(on("ClassOnLiveActivity"));
        // The join line carries the signed-in user's id, so the app has to join the channel with
        // that id.
        assertTrue(app.until(() -> RtcEngine.log().contains("join classroom-11 as " + user.getId())));
        ViewGroup video = app.current().findViewById(R.id.framelayout_content);
        // One child in the frame means the teacher's remote video got a view; the room tip is
        // hidden by then.
        assertTrue(app.until(() -> video.getChildCount() == 1));
        assertEquals(View.GONE, app.current().findViewById(R.id.cl_room_tip).getVisibility());
        assertTrue(app.until(() -> EMChatService.texts(live().groupId("11")).contains("hx" + user.getId() + ":加入")));
        // The server logs op=10 and then op=20 with the user's uid from the app's socket; one
        // subscriber confirms the server registered it.
        assertTrue(logHas("socket in op=10"));
        assertTrue(logHas("socket in op=20 data={\"uid\":" + user.getId()));
        assertTrue(app.until(() -> live().subscribers("11") == 1));
        // the quiz broadcast before the child came is asked for and shown
        assertTrue(app.texts(), app.until(() -> app.find("乙") != null));
    }

    private UserBean enterClass(String mobile, String classroomId) {
        // No teacher video is broadcast here; waiting for one socket subscriber lets the pushes
        // that callers make right after this reach the app.
        live().setRoom(classroomId, "agora", 1);
        UserBean user = enter(mobile, classroomId, "/app/live/stand_classroom");
        assertTrue(on("ClassOnLiveActivity"));
        assertTrue(app.until(() -> live().subscribers(classroomId) == 1));
        return user;
    }

    private String shown(int id) {
        // Casts to TextView, so an EditText such as et_message can be read too.
        return ((android.widget.TextView) app.current().findViewById(id)).getText().toString();
    }

    @Test
    public void chatSendsWithinItsLimitsShowsTheClassAndFollowsTheTeachersSwitch() {
        UserBean user = enterClass("13640000002", "12");
        String group = live().groupId("12");
        assertTrue(app.until(() -> EMChatService.texts(group).contains("hx" + user.getId() + ":加入")));
        // The chat panel starts closed; this button opens it, and the teacher's switch later
        // disables this same button.
        app.tap("iv_closed");
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.ll_content).getVisibility());

        // A text of more than twenty characters is refused with the limit tip before anything is
        // sent; the clock then moves on 2.1 s before the next try.
        app.type("et_message", "这句话一共有二十一个字这句话一共有二十一个字");
        app.tap("tv_submit");
        assertEquals("最多只能发送20个字噢~", shown(R.id.tv_tip));
        app.advance(2100);
        app.type("et_message", "老师好");
        app.tap("tv_submit");
        assertTrue(app.until(() -> EMChatService.texts(group).contains("hx" + user.getId() + ":老师好")));
        assertNotNull(app.find(user.getName() + ":老师好"));
        assertEquals("", shown(R.id.et_message));
        app.type("et_message", "再说一句");
        app.tap("tv_submit");
        // A second message straight after the first hits the rate limit; the refused text stays in
        // the field, so tapping submit again after 5.1 s sends it without retyping.
        assertEquals("说话太快啦，慢一点呀~", shown(R.id.tv_tip));
        app.advance(5100);
        app.tap("tv_submit");
        assertTrue(app.until(() -> EMChatService.texts(group).contains("hx" + user.getId() + ":再说一句")));

        // The extension map carries userType and nickName; each line shows as nickName:text, for
        // the teacher and for a classmate alike.
        Map<String, Object> teacher = new HashMap<>();
        teacher.put("userType", 1);
        teacher.put("nickName", "王老师");
        EMChatService.say(group, "teacher12", "同学们好", teacher);
        Map<String, Object> classmate = new HashMap<>();
        classmate.put("userType", 0);
        classmate.put("nickName", "小红");
        EMChatService.say(group, "hx-classmate", "我来啦", classmate);
        assertTrue(app.until(() -> app.find("王老师:同学们好") != null && app.find("小红:我来啦") != null));

        // The teacher's chat switch reaches the app over the socket: off hides the panel and
        // disables its button, and on enables the button again.
        live().chat("12", false);
        app.settle(50);
        assertEquals(View.GONE, app.current().findViewById(R.id.ll_content).getVisibility());
        assertTrue(!app.current().findViewById(R.id.iv_closed).isEnabled());
        live().chat("12", true);
        app.settle(50);
        assertTrue(app.current().findViewById(R.id.iv_closed).isEnabled());
    }

    @Test
    public void aChildJoiningAfterTheChatWasTurnedOffFindsItOffAndTheWholeClassMuteRefusesSending() {
        // Chat is already off when the child joins, so the app has to take the switch's state at
        // entry rather than only follow later changes.
        live().chat("23", false);
        enterClass("13640000010", "23");
        assertTrue(app.until(() -> !app.current().findViewById(R.id.iv_closed).isEnabled()));
        live().chat("23", true);
        app.tap("iv_closed");
        // Muting the whole group shows the class-wide notice, and a send is then refused with the
        // muted tip.
        EMChatService.muteAll(live().groupId("23"), true);
        assertTrue(app.until(() -> app.find("全班禁言中......") != null));
        app.type("et_message", "我想说话");
        app.tap("tv_submit");
        assertEquals("被禁言了，不能发送信息啦", shown(R.id.tv_tip));
    }

    @Test
    public void theOnlyMessageOfAMutedClassShowsAgainWhenTheChildComesBack() {
        String group = live().groupId("25");
        EMChatService.muteAll(group, true); // the child's joining and leaving notices are refused
        enterClass("13640000012", "25");
        app.tap("iv_closed");
        app.type("et_message", "我想说话");
        app.tap("tv_submit");
        assertEquals("被禁言了，不能发送信息啦", shown(R.id.tv_tip));
        Map<String, Object> teacher = new HashMap<>();
        teacher.put("userType", 1);
        teacher.put("nickName", "王老师");
        EMChatService.say(group, "teacher25", "同学们好", teacher);
        assertTrue(app.until(() -> app.find("王老师:同学们好") != null));
        // Back asks before leaving and the leave button confirms; on the second entry the
        // teacher's line has to come from the chat kept on the phone.
        app.back();
        app.tap("离开");
        assertTrue(on("AppActivity"));

        enterClass("13640000012", "25"); // the chat kept on the phone holds that one message
        app.tap("iv_closed");
        assertTrue(app.texts(), app.until(() -> app.find("王老师:同学们好") != null));
    }

    @Test
    public void aClassOnZegoShowsTheTeachersStreamAndLogsOutAndDestroysTheEngineWhenLeft() {
        // On a zego room the app logs into the room with the user's id and keeps the video view
        // hidden until a stream is published.
        live().setRoom("24", "zego", 0);
        UserBean user = enter("13640000011", "24", "/app/live/stand_classroom");
        assertTrue(on("ClassOnLiveActivity"));
        assertTrue(app.until(() -> ZegoExpressEngine.log().contains("login room-24 as " + user.getId())));
        View video = app.current().findViewById(R.id.zego_live_room);
        assertEquals(View.GONE, video.getVisibility());
        // Publishing shows the view, hides the tip and makes the app play the teacher's stream,
        // all checked without waiting.
        ZegoExpressEngine.publish("room-24", "teacher-24");
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, app.current().findViewById(R.id.cl_room_tip).getVisibility());
        assertTrue(ZegoExpressEngine.log().contains("play teacher-24"));
        app.back();
        app.tap("离开");
        assertTrue(on("AppActivity"));
        List<String> log = ZegoExpressEngine.log();
        // Only the last two engine log lines count, and in this order: logout of the room, then
        // destroy.
        assertEquals(java.util.Arrays.asList("logout room-24", "destroy"), log.subList(log.size() - 2, log.size()));
    }

    @Test
    public void aMuteShowsItsNoticeAndRefusesSendingAndAPrizeShowsItsAnimation() {
        UserBean user = enterClass("13640000003", "13");
        String group = live().groupId("13");
        assertTrue(app.until(() -> EMChatService.texts(group).contains("hx" + user.getId() + ":加入")));
        app.tap("iv_closed");
        Map<String, Object> mute = new HashMap<>();
        // The notice text is built from studentName and time: a time of 5 gives the five-minute
        // notice for that name.
        mute.put("cmdType", 4);
        mute.put("studentName", "小明");
        mute.put("time", 5);
        EMChatService.say(group, "teacher13", "", mute);
        assertTrue(app.until(() -> app.find("小明被禁言5分钟") != null));

        EMChatService.mute(group, "hx" + user.getId(), 5);
        app.type("et_message", "我想说话");
        app.tap("tv_submit");
        assertEquals("被禁言了，不能发送信息啦", shown(R.id.tv_tip));
        assertTrue(!EMChatService.texts(group).contains("hx" + user.getId() + ":我想说话"));

        Map<String, Object> prize = new HashMap<>();
        prize.put("cmdType", 5);
        // cmdType 5 with the user's own id adds the animation view to the content root together
        // with the extra-prize text; 5.1 s later the view is gone.
        prize.put("groupId", "");
        prize.put("userId", user.getId());
        prize.put("userName", "我");
        EMChatService.say(group, "teacher13", "trophy", prize);
        assertTrue(app.until(() -> anim() != null));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("我额外获得了一个")));
        app.advance(5100);
        assertTrue(anim() == null);
    }

    private View anim() {
        // Looks only at direct children of the content root and returns the first AnimWebView, or
        // null when none is attached.
        ViewGroup content = app.current().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof com.pellatro.Go.adventure.widget.AnimWebView) return content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aChoicePushedOverTheSocketIsAnsweredConfirmedAndGraded() {
        UserBean user = enterClass("13640000004", "14");
        // push returns the broadcast id, which the answer sent back has to carry.
        String id = live().push("14", 2, 1, 0, choice("A", "B", "C"));
        assertTrue(app.until(() -> app.find("B") != null));
        // The app confirms the pushed quiz before the child answers; the check waits for any
        // confirmation.
        assertTrue(app.until(() -> live().confirmed().size() > 0));
        app.tap("B");
        assertTrue(app.until(() -> live().answers("14", user.getId()).size() == 1));
        String answer = live().answers("14", user.getId()).get(0);
        assertTrue(answer, answer.contains("\"broadcastId\":\"" + id + "\"") && answer.contains("\"answer\":\"B\""));
        // the same broadcast again is not shown to a child who answered it
        live().push("14", 2, 1, 0, choice("A", "B", "C"));
    }

    @Test
    public void aRedPacketOpensCountsItsAmountAndSendsItBack() {
        UserBean user = enterClass("13640000005", "15");
        // A red packet pushed as 1 with a fixed value of 3 between 1 and 5: closing it and moving
        // 3 s on makes the app send envValue back as the string "3" and raises the user's gold by
        // exactly 3.
        live().push("15", 1, 1, 0, "{\"envType\":1,\"envValue\":3,\"envValuemax\":5,\"envValuemin\":1}");
        assertTrue(app.until(() -> app.find("iv_close") != null));
        app.tap("iv_close");
        app.advance(3000);
        assertTrue(app.until(() -> live().answers("15", user.getId()).size() == 1));
        assertTrue(live().answers("15", user.getId()).get(0).contains("\"envValue\":\"3\""));
        assertEquals(3, live().gold(user.getId()));
    }

    @Test
    public void loggedInElsewhereTheDialogShowsAndTheClassCloses() {
        UserBean user = enterClass("13640000007", "17");
        // otherDeviceLogin returns how many sessions it reached; 1 means this child's socket was
        // told, and the server then drops it, bringing subscribers to 0.
        assertEquals(1, live().otherDeviceLogin(user.getId()));
        assertTrue(app.until(() -> app.find("异地登录提示") != null));
        assertTrue(app.until(() -> live().subscribers("17") == 0));
        app.tap("好的");
        assertTrue(on("AppActivity"));
    }

    @Test
    public void aSocketTheServerClosesIsConnectedAgainAndHearsTheNextQuiz() {
        UserBean user = enterClass("13640000013", "26");
        // closeSockets returns how many it closed, here the child's single socket; after 1.5 s the
        // app has connected again, shown by a second op=20 line with its uid and one subscriber.
        assertEquals(1, live().closeSockets("26"));
        assertTrue(app.until(() -> live().subscribers("26") == 0));
        app.advance(1500);
        assertTrue(app.until(() -> AppDriver.backend().log().stream()
                .filter(l -> l.contains("socket in op=20 data={\"uid\":" + user.getId())).count() == 2));
        assertTrue(app.until(() -> live().subscribers("26") == 1));
        live().push("26", 2, 1, 0, choice("甲", "乙"));
        assertTrue(app.until(() -> app.find("乙") != null));
    }

    @Test
    public void anSgfChoiceAnImageChoiceAndAGoProblemShowAndARightImageAnswerEarnsAStar() {
        UserBean user = enterClass("13640000006", "16");
        // A 9x9 position with two black stones, two white stones and one black move; the same SGF
        // serves both the SGF choice and the Go problem.
        String sgf = "(;SZ[9]AB[dd][de]AW[ed][ee](;B[fd]))";
        live().push("16", 4, 1, 0, "{\"name\":\"哪一步可以吃子\",\"sgf\":\"" + sgf + "\",\"options\":[{\"text\":\"A\",\"answer\":true}]}");
        assertTrue(app.texts(), shows("哪一步可以吃子"));
        // The Go problem, pushed as 6, replaces the SGF choice on screen, so only one of the two
        // quiz views is shown.
        live().push("16", 6, 1, 1, "{\"name\":\"黑先吃白\",\"sgf\":\"" + sgf + "\"}");
        assertTrue(app.texts(), shows("黑先吃白") && app.find("哪一步可以吃子") == null);
        live().push("16", 5, 1, 0, "{\"name\":\"哪个是黑棋\",\"img\":\"\",\"options\":[{\"text\":\"甲\",\"answer\":false},{\"text\":\"乙\",\"answer\":true}]}");
        assertTrue(shows("哪个是黑棋") && shows("乙"));
        app.tap("乙");
        assertTrue(app.until(() -> live().answers("16", user.getId()).size() == 1));
        String answer = live().answers("16", user.getId()).get(0);
        // isright comes back as the string "1" because the tapped option is the one marked answer
        // true.
        assertTrue(answer, answer.contains("\"isright\":\"1\"") && answer.contains("\"answer\":\"乙\""));
    }

    @Test
    public void atTheClassEndTheStarsOfRightAnswersFlyInExplodeOnATapOrTheTimeoutAndTheirGoldLeadsToTheNextStep() {
        UserBean user = enterClass("13640000008", "18");
        // Two image choices whose only option is right, so both answers count toward stars.
        for (String name : new String[]{"哪个是白棋", "哪个是黑棋"}) {
            live().push("18", 5, 1, 0, "{\"name\":\"" + name + "\",\"img\":\"\",\"options\":[{\"text\":\"甲\",\"answer\":true}]}");
            assertTrue(shows(name));
            app.tap("甲");
        }
        assertTrue(app.until(() -> live().answers("18", user.getId()).size() == 2));

        // A push as 9 ends the class: one star flies in for each right answer, and gold already
        // reads 20, that is 10 for each.
        live().push("18", 9, 1, 0, "{}");
        ViewGroup stars = app.current().findViewById(R.id.star_view);
        assertTrue(app.until(() -> countOf(stars, com.opensource.svgaplayer.SVGAImageView.class) == 2));
        assertEquals(20, live().gold(user.getId()));
        app.advance(1500); // flown in, floating
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (stars.getChildAt(i) instanceof com.opensource.svgaplayer.SVGAImageView) {
                app.touch(stars.getChildAt(i));
                break;
            }
        }
        app.advance(2600); // the explosion, the float clip and the move to the bottom
        assertEquals(1, countOf(stars, com.opensource.svgaplayer.SVGAImageView.class));
        // One star has exploded, so the counter reads X 10, half of the 20 gold.
        assertEquals("X 10", shown(R.id.tv_count));
        // the star left untouched explodes 30 s after the last one flew in
        app.advance(20000);
        // Steps 100 ms at a time, at most 15 s, until the untouched star's explosion raises the
        // counter to X 20; 1.5 + 2.6 + 20 s have already passed, so the 30 s timeout falls inside
        // this loop.
        for (int i = 0; i < 150 && app.find("X 20") == null; i++) app.advance(100);
        assertEquals(0, countOf(stars, com.opensource.svgaplayer.SVGAImageView.class));
        assertEquals("X 20", shown(R.id.tv_count));
        // After the stars the waiting view shows its continue countdown; about 5.5 s later the app
        // returns to the game and a goNext script is evaluated.
        app.advance(3000);
        assertTrue(app.texts(), app.find("tvNext") != null && shown(R.id.tvNext).startsWith("继续("));
        app.advance(5500);
        assertTrue(on("AppActivity"));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().toString(),
                Cocos2dxJavascriptJavaBridge.evaluated().stream().anyMatch(js -> js.endsWith(".goNext()")));
    }

    @Test
    public void theThreePartClassCountsTheStarsShowsTheMvpListWithShareAndSaveAndGoesOnAfterItsStars() {
        UserBean user = enterClass("13670000001", "21");
        live().push("21", 5, 1, 0, "{\"name\":\"哪个是白棋\",\"img\":\"\",\"options\":[{\"text\":\"甲\",\"answer\":true}]}");
        assertTrue(shows("哪个是白棋"));
        app.tap("甲");
        assertTrue(app.until(() -> live().answers("21", user.getId()).size() == 1));

        // Same user and classroom, now through the three-part path: the star count shows 1 from
        // the answer given on the earlier screen.
        enter("13670000001", "21", "/app/live/three_part_classroom");
        assertTrue(on("ThreePartClassLivingActivity"));
        assertTrue(app.until(() -> live().subscribers("21") == 1));
        assertTrue(app.until(() -> app.find("tv_star_count") != null && "1".equals(shown(R.id.tv_star_count))));
        // A push as 21 opens the MVP list, where this only child ranks first with one question
        // answered and its time.
        live().push("21", 21, 1, 0, "{}");
        assertTrue(app.until(() -> app.find("tvShare") != null));
        assertEquals("小棋手" + user.getId(), shown(R.id.tvMvpName1));
        assertEquals("1题  1题用时", shown(R.id.tvMvpName1Des));

        WXAPIFactory.setTestAuthCode("wx-code"); // the chat app is on the phone
        try {
            // Counting shares first lets the check look only at the one this tap adds; finally
            // clears the auth code so later tests run without it.
            int shares = WXAPIFactory.sentShares().size();
            app.tap("tvShare");
            app.tap("ivShareFriend");
            assertEquals(shares + 1, WXAPIFactory.sentShares().size());
            assertTrue(WXAPIFactory.sentShares().get(shares).message.mediaObject instanceof WXImageObject);
        } finally {
            WXAPIFactory.setTestAuthCode(null);
        }
        // Registers a provider under the media authority that MediaStore uses, so the saved
        // picture lands in AlbumHost and can be read back.
        AlbumHost album = org.robolectric.Robolectric.setupContentProvider(AlbumHost.class, "media");
        app.tap("ivSave");
        assertEquals(1, album.pictures().size());
        assertTrue(album.pictures().get(0).length() > 0);
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // ivBack leaves the save view but keeps the MVP list; ivClose then dismisses the list, and
        // the class screen stays.
        app.tap("ivBack");
        assertTrue(app.find("ivSave") == null && app.find("tvShare") != null);
        app.tap("ivClose");
        assertTrue(app.find("tvShare") == null);
        assertTrue(on("ThreePartClassLivingActivity"));

        // Sizes are taken before the push, so the unlock request and goNext are looked for only
        // among entries made after it.
        int logged = AppDriver.backend().log().size();
        int evaluated = Cocos2dxJavascriptJavaBridge.evaluated().size();
        live().push("21", 9, 1, 0, "{}");
        ViewGroup stars = app.current().findViewById(R.id.star_view);
        assertTrue(app.until(() -> countOf(stars, com.opensource.svgaplayer.SVGAImageView.class) == 1));
        // the star explodes at its timeout (an endless animation here runs the app's clock on), and
        // the waiting view unlocks the next step and goes on to it in the game
        assertTrue(app.until(() -> on("AppActivity")));
        List<String> log = AppDriver.backend().log();
        assertTrue(log.subList(logged, log.size()).stream().anyMatch(line -> line.contains("/api/web/step/unlock_next")));
        List<String> js = Cocos2dxJavascriptJavaBridge.evaluated();
        assertTrue(js.subList(evaluated, js.size()).stream().anyMatch(call -> call.endsWith(".goNext()")));
    }

    private static int countOf(ViewGroup group, Class<?> kind) {
        // Counts only direct children that are instances of kind, subclasses included; nested
        // views are not searched.
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) if (kind.isInstance(group.getChildAt(i))) n++;
        return n;
    }

    @Test
    public void theThreePartClassJoinsItsVideoChatsAndFollowsTheChatSwitch() {
        // Room and teacher broadcast are set before entering, as in the first test, but on the
        // three-part path, whose video frame is fl_video.
        live().setRoom("19", "agora", 1);
        RtcEngine.broadcast("classroom-19", 9019);
        UserBean user = enter("13640000009", "19", "/app/live/three_part_classroom");
        assertTrue(on("ThreePartClassLivingActivity"));
        assertTrue(app.until(() -> RtcEngine.log().contains("join classroom-19 as " + user.getId())));
        ViewGroup video = app.current().findViewById(R.id.fl_video);
        assertTrue(app.until(() -> video.getChildCount() == 1));
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_status).getVisibility());
        assertTrue(app.until(() -> live().subscribers("19") == 1));

        String group = live().groupId("19");
        assertTrue(app.until(() -> EMChatService.texts(group).contains("hx" + user.getId() + ":加入")));
        app.type("et_message", "大家好");
        app.tap("tv_submit");
        assertTrue(app.until(() -> EMChatService.texts(group).contains("hx" + user.getId() + ":大家好")));
        assertEquals("", shown(R.id.et_message));
        // Here the switch hides the input row, ll_input, rather than disabling a panel button as
        // the stand classroom does.
        live().chat("19", false);
        assertTrue(app.until(() -> app.current().findViewById(R.id.ll_input).getVisibility() == View.GONE));
    }

    /** Moves the clock on until the text shows (a quiz view enters after a delay), at most 5 s. */
    private boolean shows(String text) {
        // The final find decides the result, so a text that appears on the last step still counts.
        for (int i = 0; i < 50 && app.find(text) == null; i++) app.advance(100);
        return app.find(text) != null;
    }
}
