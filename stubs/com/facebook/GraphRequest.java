package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.StandInAccount;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's GraphRequest, which the build cannot get from the package
 * registries. Only the "me" request: executeAsync answers on the main looper, for the token of the
 * stand-in account that LoginManager signed in (see LoginManager.setAccountForTesting), that
 * account's id and e-mail as far as the "fields" parameter names them. Any other token gets a null
 * object and an error. Nothing leaves the machine.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private String fields = "";

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        fields = parameters.getString("fields", "");
    }

    public void executeAsync() {
        final StandInAccount account = StandInAccount.current;
        final String asked = fields;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null || accessToken == null || !account.token.equals(accessToken.getToken())) {
                callback.onCompleted(null, new GraphResponse(null, "the token is not the signed-in account's"));
                return;
            }
            Map<String, String> answer = new HashMap<>();
            for (String field : asked.split(",")) {
                if (field.trim().equals("id")) {
                    answer.put("id", account.id);
                } else if (field.trim().equals("email")) {
                    answer.put("email", account.email);
                }
            }
            JSONObject object = new JSONObject(answer);
            callback.onCompleted(object, new GraphResponse(object, null));
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
