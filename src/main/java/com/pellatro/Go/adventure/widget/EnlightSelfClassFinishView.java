package com.pellatro.Go.adventure.widget;

import android.content.Context;

/**
 * The end of the self-adaptive class in children's mode: the same view as SelfClassFinishView.
 */
public class EnlightSelfClassFinishView extends SelfClassFinishView {

    public EnlightSelfClassFinishView(Context context) {
        super(context);
    }

    public static EnlightSelfClassFinishView show(Context context) {
        EnlightSelfClassFinishView view = new EnlightSelfClassFinishView(context);
        view.show();
        return view;
    }
}
