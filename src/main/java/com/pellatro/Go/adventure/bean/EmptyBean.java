package com.pellatro.Go.adventure.bean;

/** 空Bean，纯粹为了适配部分接口返回的 data 的类型 不固定 */
public class EmptyBean {}
