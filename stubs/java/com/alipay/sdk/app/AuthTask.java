// Stand-in for the Alipay SDK sign-in service (not served by any registry): grants every request.
// The reply has the SDK's shape: resultStatus "9000" and a result string carrying auth_code, which
// is derived from the auth info (the same auth info gives the same code).
package com.alipay.sdk.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String code = UUID.nameUUIDFromBytes(authInfo.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + code);
        result.put("memo", "");
        return result;
    }
}
