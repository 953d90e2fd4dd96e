package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the chat app SDK's payment answer.
 */
public class PayResp extends BaseResp {
    public String prepayId;
}
