// The backend replacement's "me" page: the ad spaces (advertisingSpace/detail/MYSELF), the page's
// activity pop-up (activity/getActivityStatusV2), the class advisers of the user's courses
// (parent/teacher) and the logistics dot (order/logistics_msg, from the user's orders in Shop),
// answered from state in memory.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Person implements Backend.Area {
    private final Backend backend;
    /** The ads: adLocation, kind ("img" for the grid, "holiday" for the banner), title, clickEvent. */
    private final List<String[]> ads = new ArrayList<>();

    Person(Backend backend) {
        this.backend = backend;
        ads.add(new String[]{"1", "img", "棋力测评",
                "{\"type\":\"web\",\"webEvent\":{\"url\":\"/web/evaluation/index\",\"showTitle\":true}}"});
        ads.add(new String[]{"1", "img", "领取优惠券",
                "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/coupon\"}}"});
        ads.add(new String[]{"1", "holiday", "寒假围棋营",
                "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/class/center\"}}"});
    }

    /** The user of that mobile is rated at that grade (1 to 9), as a rating game would rate them. */
    public void rate(String mobile, int grade, String gradeName) {
        synchronized (backend) {
            Backend.User user = backend.usersByMobile.get(mobile);
            user.grade = grade;
            user.gradeName = gradeName;
        }
    }

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        switch (path) {
            case "/api/activity/web/v3/advertisingSpace/detail/MYSELF":
                return Backend.ok(ads(me, p.get("adLocation")));
            case "/api/activity/web/v3/activity/getActivityStatusV2":
                // No activity is running, so there is no pop-up, reward or prompt to show.
                return Backend.ok(new LinkedHashMap<>());
            case "/api/web/parent/teacher":
                return me == null ? new Backend.Answer(1014, "请先登录", null) : Backend.ok(teachers(me));
            case "/api/web/order/logistics_msg":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                return Backend.ok(Collections.singletonMap("has_logistic_message", backend.area(Shop.class).shipped(me.userId)));
            default:
                return null;
        }
    }

    /** userType 1 for a user yet to complete sign-up, 2 after it. */
    private Map<String, Object> ads(Backend.User me, String location) {
        List<Map<String, Object>> imgs = new ArrayList<>(), holidays = new ArrayList<>();
        for (String[] ad : ads) {
            if (!ad[0].equals(location)) continue;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("img", "");
            a.put("title", ad[2]);
            a.put("clickEvent", ad[3]);
            (ad[1].equals("img") ? imgs : holidays).add(a);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userType", me.isCompleteInfo == 1 ? 2 : 1);
        r.put("imgList", imgs);
        r.put("holidayListVoList", holidays);
        return r;
    }

    /** The trial course the user chose at sign-up, with its class adviser's QR code (none uploaded). */
    private static List<Map<String, Object>> teachers(Backend.User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (me.teacher >= 0) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("product_name", me.studyStatus == 1 ? "围棋进阶体验课" : "围棋启蒙体验课");
            t.put("teacher_qr", "");
            list.add(t);
        }
        return list;
    }
}
