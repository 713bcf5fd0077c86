package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphResponse, which the build cannot get from the package
 * registries: the answer of a stand-in Graph request, the JSON object or an error message, which
 * the app only logs.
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
        return error != null ? "Graph request failed: " + error : "Graph answer: " + graphObject;
    }
}
