package com.pellatro.Go.adventure;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * A screen that hosts a quiz view of a class, as the recorded and live class screens do: an empty
 * screen the view is shown over. Test code: the class screens that show these views are the
 * recorded and live classes' parts (LessonTest, LiveTest).
 */
public class BoardHost extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
