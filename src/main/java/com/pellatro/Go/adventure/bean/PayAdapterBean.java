package com.pellatro.Go.adventure.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the pay sheet: a pay channel (5 WeChat, 8 Alipay, 13/14 e-CNY) and its discount texts.
 */
public class PayAdapterBean {
    private int channel;
    private List<String> disCount = new ArrayList<>();

    public PayAdapterBean(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public List<String> getDisCount() {
        return disCount;
    }

    public void setDisCount(List<String> disCount) {
        this.disCount = disCount;
    }
}
