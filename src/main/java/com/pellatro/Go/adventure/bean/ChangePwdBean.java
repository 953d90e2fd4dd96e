package com.pellatro.Go.adventure.bean;

/**
 * 修改密码的结果
 */
public class ChangePwdBean {
}
