// The backend replacement's settings and account area: the daily time limit (/api/web/setting), kept
// on each user; signing out, which ends the session's token; binding and unbinding a WeChat account
// by the auth code the WeChat stand-in hands the app ("wx-<openId>", see Backend).
package backend;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Settings implements Backend.Area {
    private static final String REG = "/api/usercenter/web/v3/register/";
    /** The limits the app offers, in minutes; 0 is no limit. */
    private static final List<Integer> TIME_LIMITS = Arrays.asList(0, 20, 30, 60, 120);

    private final Backend backend;

    Settings(Backend backend) {
        this.backend = backend;
    }

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        switch (path) {
            case "/api/web/setting":
                return setTimeLimit(p.get("uid"), p.get("timeLimit"));
            case REG + "MYSELF/signOut":
                backend.usersByToken.remove(backend.requestToken);
                return Backend.ok(null);
            case REG + "bindWechat/MYSELF":
                return bindWechat(me, p.get("code"));
            case REG + "unbindWechat/MYSELF":
                return unbindWechat(me);
            default:
                return null;
        }
    }

    private Backend.Answer setTimeLimit(String uid, String timeLimit) {
        Backend.User user = null;
        for (Backend.User u : backend.usersByMobile.values()) {
            if (String.valueOf(u.userId).equals(uid)) user = u;
        }
        if (user == null) return Backend.fail("用户不存在");
        if (timeLimit == null || !TIME_LIMITS.contains(Integer.parseInt(timeLimit))) return Backend.fail("参数错误");
        user.timeLimit = Integer.parseInt(timeLimit);
        return Backend.ok(null);
    }

    private Backend.Answer bindWechat(Backend.User me, String code) {
        // In WeChat's OAuth flow the app's code is exchanged with WeChat's server for the openid.
        // This code skips that exchange and reads the openid straight from the code's text after
        // "wx-".
        if (code == null || !code.startsWith("wx-") || code.length() == 3) return Backend.fail("微信授权失败");
        String openId = code.substring(3);
        Backend.User owner = backend.usersByOpenId.get(openId);
        if (owner != null && owner != me) return Backend.fail("该微信已绑定其他账号");
        if (me.openId != null && !me.openId.equals(openId)) return Backend.fail("该账号已绑定其他微信");
        me.openId = openId;
        me.isBindWechat = 1;
        me.wechatNickName = "微信用户";
        backend.usersByOpenId.put(openId, me);
        return Backend.ok(Collections.singletonMap("wechatNickName", me.wechatNickName));
    }

    private Backend.Answer unbindWechat(Backend.User me) {
        if (me.openId == null) return Backend.fail("未绑定微信");
        backend.usersByOpenId.remove(me.openId);
        me.openId = null;
        me.isBindWechat = 0;
        me.wechatNickName = "";
        return Backend.ok(null);
    }
}
