// Stand-in for the WeChat SDK, which no registry serves.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
