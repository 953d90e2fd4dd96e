/*
 * Keeps a single process-wide stack of activities with the latest added on top. Callers add and
 * remove activities as they come and go, finish one activity or all of them, and query the top
 * activity or whether an activity of a given class is present.
 */
package com.pellatro.Go.adventure.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's open screens, the newest on top.
 */
public class ActivityManager {
    private final Stack<Activity> activities = new Stack<>();

    private static class InstanceHolder {
        public static ActivityManager instance = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addActivity(Activity activity) {
        // Removing before pushing keeps each activity in the stack at most once, and re-adding it
        // moves it to the top.
        activities.remove(activity);
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // finishActivity pops the peeked activity each time, so the loop ends even for activities
        // that are already finishing.
        while (!activities.isEmpty()) {
            finishActivity(activities.peek());
        }
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public boolean checkActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class only, so an instance of a subclass does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}
