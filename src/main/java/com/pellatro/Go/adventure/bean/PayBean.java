package com.pellatro.Go.adventure.bean;

import java.io.Serializable;

/**
 * The answer of order/pay: what the chosen channel needs to start paying (Alipay's order string,
 * WeChat's pay request, the e-CNY card's page or form).
 */
public class PayBean implements Serializable {
    private String aliPaySign;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String wxSign;
    private String psbcPayForm;
    private String psbcPrepaidCardUrl;

    public String getAliPaySign() {
        return aliPaySign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getWxSign() {
        return wxSign;
    }

    public String getPsbcPayForm() {
        return psbcPayForm;
    }

    public String getPsbcPrepaidCardUrl() {
        return psbcPrepaidCardUrl;
    }
}
