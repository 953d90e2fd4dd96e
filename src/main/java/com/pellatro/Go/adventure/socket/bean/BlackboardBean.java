/*
 * Carries a single blackboard string through one getter and setter; it stays null until set.
 */
package com.pellatro.Go.adventure.socket.bean;

public class BlackboardBean {
    private String blackboard;

    public String getBlackboard() {
        return this.blackboard;
    }

    public void setBlackboard(String blackboard) {
        this.blackboard = blackboard;
    }
}
