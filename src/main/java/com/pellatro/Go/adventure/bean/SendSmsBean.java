/*
 * Holds one integer, the wait in seconds, read through a getter.
 */
package com.pellatro.Go.adventure.bean;

/**
 * 发送验证码的结果: cool_down 秒后才能再发.
 */
public class SendSmsBean {
    private int cool_down;

    public int getCool_down() {
        return cool_down;
    }
}
