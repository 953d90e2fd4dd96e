/*
 * Holds the answer to a previous-question lookup: a flag, the question text and the blackboard
 * content, each with a plain getter and setter.
 */
package com.pellatro.Go.adventure.bean;

public class LastQuestionData {

    /**
     * has_broadcasting_quiz : true
     * quiz : 222
     * blackboard_content : null
     */

    //	是否有上一题 true/false
    private boolean has_broadcasting_quiz;
    /**
     * Stored as a String, so the sample value 222 would be held as the text "222".
     */
    private String quiz;
    /**
     * Null in the sample above and null on a fresh instance, so readers must allow for it.
     */
    private String blackboard_content;

    //	是否有上一题 true/false
    public boolean isHas_broadcasting_quiz() {
        return has_broadcasting_quiz;
    }

    public String getQuiz() {
        return quiz;
    }

    public String getBlackboard_content() {
        return blackboard_content;
    }

    public void setHas_broadcasting_quiz(boolean has_broadcasting_quiz) {this.has_broadcasting_quiz = has_broadcasting_quiz;}

    public void setQuiz(String quiz) {this.quiz = quiz;}

    public void setBlackboard_content(String blackboard_content) {this.blackboard_content = blackboard_content;}
}
