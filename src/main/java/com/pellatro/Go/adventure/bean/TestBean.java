package com.pellatro.Go.adventure.bean;

/**
 * 作业里的一次测试
 */
public class TestBean {
}
