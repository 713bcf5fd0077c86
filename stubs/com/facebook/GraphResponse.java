package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphResponse (com.facebook, not served here): the answer of a
 * stand-in Graph request, the JSON object or an error message.
 */
public class GraphResponse {
    private final JSONObject graphObject;
    private final String error;

    GraphResponse(JSONObject graphObject, String error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response:  graphObject: " + graphObject + ", error: " + error + "}";
    }
}
