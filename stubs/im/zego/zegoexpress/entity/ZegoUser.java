package im.zego.zegoexpress.entity;

/**
 * Stand-in for the Zego video SDK's room user.
 */
public class ZegoUser {
    public String userID;

    public ZegoUser(String userID) {
        this.userID = userID;
    }
}
