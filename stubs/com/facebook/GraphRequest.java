package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.StandInAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook, not served here). Only the "me"
 * request: executeAsync answers on the main looper, for the token of the stand-in account that
 * LoginManager signed in (see LoginManager.setAccountForTesting), that account's fields named by
 * the "fields" parameter (id, name, email; id and name when none are asked). Any other token gets
 * a null object and an error. Nothing leaves the machine.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final StandInAccount account = StandInAccount.current;
        final String fields = parameters.getString("fields", "id,name");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null || accessToken == null || !account.token.equals(accessToken.getToken())) {
                callback.onCompleted(null, new GraphResponse(null, "Invalid OAuth access token."));
                return;
            }
            JSONObject object = new JSONObject();
            try {
                for (String field : fields.split(",")) {
                    switch (field.trim()) {
                        case "id":
                            object.put("id", account.id);
                            break;
                        case "name":
                            object.put("name", account.name);
                            break;
                        case "email":
                            object.put("email", account.email);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse(null, e.getMessage()));
                return;
            }
            callback.onCompleted(object, new GraphResponse(object, null));
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
