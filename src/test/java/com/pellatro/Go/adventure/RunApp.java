package com.pellatro.Go.adventure;

import com.google.android.gms.vision.CameraSource;
import com.pellatro.Go.adventure.webview.dsBridge.DWebView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The run command (README): starts the app from its launcher under Robolectric and acts out an
 * optional steps file (-Dsteps=FILE: tap, type, back, wait, face, game, page, push, one a line; "type ID {sms:MOBILE}" types
 * the last SMS code the backend replacement sent to MOBILE; "face PX" puts a face that wide before
 * the camera; "back" is the phone's back key; "game METHOD [TEXT...]" is the game calling the app's bridge
 * method with those texts, each base64-encoded when written {base64:TEXT}; "page METHOD JSON" is the shown
 * page calling its bridge with that data; "push JSON" delivers a notification with that extra and taps it). Each screen's texts are
 * printed, with the last toast shown, and drawn to target/run/NN.png. Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private int shot;
    private String lastToast;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "");
        List<String> lines = steps.isEmpty() ? Collections.emptyList()
                : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
        String link = System.getProperty("link", "");
        AppDriver app = new AppDriver().launch(link.isEmpty() ? null : link);
        app.settle(1500);
        show(app, "start");
        for (String line : lines) {
            String[] words = line.trim().split(" ", 3);
            switch (words[0]) {
                case "tap":
                    app.tap(line.trim().substring(4));
                    break;
                case "touch": // a finger on the first shown view of that class (a star has no id or click)
                    app.touch(app.shown(view -> view.getClass().getSimpleName().equals(words[1])));
                    break;
                case "type":
                    String text = words.length > 2 ? words[2] : "";
                    if (text.startsWith("{sms:")) {
                        text = AppDriver.backend().lastSmsCode(text.substring(5, text.length() - 1));
                    }
                    app.type(words[1], text);
                    break;
                case "back": // the phone's back key
                    app.backKey();
                    break;
                case "scroll": // scroll <id> <px>: the view with that id scrolls down by px
                    app.find(words[1]).scrollBy(0, Integer.parseInt(words[2]));
                    break;
                case "wait":
                    app.advance(Long.parseLong(words[1]));
                    break;
                case "face":
                    CameraSource.setTestFaceWidth(Integer.parseInt(words[1]));
                    break;
                case "game": // the game calls the app's bridge: game METHOD [TEXT...] ({base64:TEXT} encodes one)
                    String[] args = words.length > 2 ? words[2].split(" ") : new String[0];
                    for (int i = 0; i < args.length; i++) {
                        if (args[i].startsWith("{base64:")) {
                            args[i] = android.util.Base64.encodeToString(args[i].substring(8, args[i].length() - 1)
                                    .getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
                        }
                    }
                    Object answer = org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.callStaticMethod("com/pellatro/Go/adventure/jsBridge",
                            words[1], "(" + "Ljava/lang/String;".repeat(args.length) + ")V", (Object[]) args);
                    if (answer != null) System.out.println("(game got) " + answer);
                    break;
                case "page": // the shown page calls its bridge: page METHOD JSON; the app's answer, and its callback's
                    android.webkit.WebView page = (android.webkit.WebView) app.shown(view -> view instanceof DWebView);
                    System.out.println("(page got) " + app.pageCalls(words[1], words.length > 2 ? new org.json.JSONTokener(words[2]).nextValue() : null));
                    String script = org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript();
                    if (script != null && script.contains("window.dscb" + app.pageCallbacks + "(")) System.out.println("(page got) " + script);
                    break;
                case "push": // a notification with that extra JSON arrives and the user taps it
                    JPushInterface.deliverTestNotification(AppDriver.app(), "push", "", line.trim().substring(5));
                    JPushInterface.tapTestNotification(AppDriver.app(), "push");
                    break;
                case "teacher": // the teacher's side of a live class: teacher zego|video|chat|mute|push|say|elsewhere CLASSROOM [on|off|TYPE JSON|TEXT]
                    teacher(words[1], words.length > 2 ? words[2] : "");
                    break;
                default:
                    continue;
            }
            app.settle(500);
            if (app.current() == null) {
                System.out.println("== after '" + line.trim() + "': the app has closed");
                break;
            }
            show(app, line.trim());
        }
        System.out.println("== backend log ==");
        AppDriver.backend().log().forEach(System.out::println);
    }

    private static void teacher(String what, String rest) {
        String[] args = rest.split(" ", 3);
        backend.Live live = AppDriver.backend().area(backend.Live.class);
        switch (what) {
            case "zego": // the classroom is run on zego
                live.setRoom(args[0], "zego", 0);
                break;
            case "video":
                if ("zego".equals(live.provider(args[0]))) im.zego.zegoexpress.ZegoExpressEngine.publish("room-" + args[0], "teacher-" + args[0]);
                else io.agora.rtc.RtcEngine.broadcast("classroom-" + args[0], 9000 + Integer.parseInt(args[0]));
                break;
            case "chat":
                live.chat(args[0], "on".equals(args[1]));
                break;
            case "mute": // the whole class muted or freed
                com.hyphenate.chat.EMChatService.muteAll(live.groupId(args[0]), "on".equals(args[1]));
                break;
            case "push":
                live.push(args[0], Integer.parseInt(args[1]), 1, 0, args[2]);
                break;
            case "say":
                java.util.Map<String, Object> ext = new java.util.HashMap<>();
                ext.put("userType", 1);
                ext.put("nickName", "老师");
                com.hyphenate.chat.EMChatService.say(live.groupId(args[0]), "teacher", rest.substring(args[0].length() + 1), ext);
                break;
            case "elsewhere":
                live.otherDeviceLogin(com.pellatro.Go.adventure.utils.UserManager.getInstance().getId());
                break;
            default:
                break;
        }
    }

    private void show(AppDriver app, String step) throws Exception {
        File png = new File("target/run", String.format("%02d.png", shot++));
        app.snapshot(png);
        System.out.println("== after '" + step + "': " + app.startedScreens() + " -> " + png);
        System.out.print(app.texts());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("(toast) " + toast);
        }
        lastToast = toast;
    }
}
