package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response type.
 */
public abstract class BaseResp {
}
