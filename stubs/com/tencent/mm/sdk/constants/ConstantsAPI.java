// Stand-in for the WeChat SDK, which no registry serves.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

	int COMMAND_PAY_BY_WX = 5;
}
