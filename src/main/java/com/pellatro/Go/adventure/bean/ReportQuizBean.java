/*
 * Holds one quiz item of a report as strings, one int and two booleans, all moved through plain
 * getters and setters that store values as given.
 */
package com.pellatro.Go.adventure.bean;

public class ReportQuizBean {

    /**
     * Public and starting at true, unlike the same field in ReportModuleBean, which starts at
     * false; callers change it directly, as it has no accessor.
     */
    public boolean isclose = true;
    private String knowledgePoint;
    private int quiz_type;
    private String name;
    private String options;
    private String user_answer;
    /**
     * Stored on its own; nothing here compares user_answer with right_answer to derive it, so the
     * two can disagree if they are set separately.
     */
    private boolean is_right;
    private String quiz_url;
    private String answer_url;
    private String right_answer;

    public String getAnswer_url() {
        return answer_url;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public String getName() {
        return name;
    }

    public String getOptions() {
        return options;
    }

    public int getQuiz_type() {
        return quiz_type;
    }

    public String getQuiz_url() {
        return quiz_url;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public boolean isIs_right() {
        return is_right;
    }

    public void setAnswer_url(String answer_url) {
        this.answer_url = answer_url;
    }

    public void setIs_right(boolean is_right) {
        this.is_right = is_right;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setQuiz_type(int quiz_type) {
        this.quiz_type = quiz_type;
    }

    public void setQuiz_url(String quiz_url) {
        this.quiz_url = quiz_url;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }
}
