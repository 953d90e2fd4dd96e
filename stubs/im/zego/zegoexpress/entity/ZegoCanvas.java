package im.zego.zegoexpress.entity;

/**
 * Stand-in for the Zego video SDK's canvas: the view a stream is drawn in.
 */
public class ZegoCanvas {
    public Object view;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
