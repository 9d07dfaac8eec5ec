// Stand-in for Cashfree's CFUtil: builds failure responses.
package com.cashfree.pg.core.api.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CFUtil {
    private CFUtil() {
    }

    /** A failed response as JSON, carrying {@code message}. */
    public static JSONObject getFailedResponse(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "FAILED");
            json.put("message", message);
            json.put("code", "request_failed");
            json.put("type", "request_failed");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static CFErrorResponse getResponseFromError(JSONObject error) {
        return new CFErrorResponse(error.optString("status"), error.optString("message"),
                error.optString("code"), error.optString("type"));
    }
}
