/*
 * Callback interface with one method for showing and one for hiding.
 */
package com.pellatro.Go.adventure.widget.polv;

public interface PlayControllerShowListener {
    void show();
    void hidden();
}
