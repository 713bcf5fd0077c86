/*
 * Fetches the user's settings and sends settings changes: linking a Facebook or Twitter account
 * and changing the e-mail or password. Each public method builds one API call with the stored
 * access token and runs it through execute. Most use the callback id the caller passes;
 * loadSettings always uses 170000. Only the request body, the response type and the matching map
 * function differ between calls.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.PasswordChangeRequest;
import com.rentebex.couchcoach.data.model.ResetStatusResponse;
import com.rentebex.couchcoach.data.model.SocialAccount;
import com.rentebex.couchcoach.data.model.SocialLinkStatus;
import com.rentebex.couchcoach.data.model.SocialLoginRequest;
import com.rentebex.couchcoach.data.model.UserProfile;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

public class SettingsPresenter extends AccountController {

    SettingsPresenter(CouchCoachApi api) {
        super(api);
    }

    /**
     * Reached only through loadSettings(), which loads with callback id 170000.
     */
    private void loadSettings(int callbackId){

        // getSettings takes an empty string as its second argument; the profile comes back as a
        // UserProfile.
        rx.Observable<UserProfile>request = getApi()
                .getSettings(getAccessToken(), "");
        execute(request.flatMap(SettingsMapFunc.getInstance()), callbackId);
    }

    /**
     * Every method here goes through execute, which cancels nothing. Calling one while another is
     * pending leaves both running, so quickly calling attachFacebook then resetEmail sends both
     * requests.
     */
    public void attachFacebook(SocialAccount body, int callbackId){

        rx.Observable<SocialLinkStatus>request = getApi()
                .facebookAttach(getAccessToken(), body);
        execute(request.flatMap(FacebookAttachMapFunc.getInstance()), callbackId);
    }

    /**
     * Takes a SocialLoginRequest rather than attachFacebook's SocialAccount, but both calls answer
     * with SocialLinkStatus.
     */
    public void attachTwitter(SocialLoginRequest body, int callbackId){

        rx.Observable<SocialLinkStatus>request = getApi()
                .twitterAttach(getAccessToken(), body);
        execute(request.flatMap(TwitterAttachMapFunc.getInstance()), callbackId);
    }

    /**
     * resetEmail and changePassword both take a PasswordChangeRequest and answer with
     * ResetStatusResponse. Only the API method differs, so callers tell the results apart by
     * callbackId alone.
     */
    public void resetEmail(PasswordChangeRequest body, int callbackId){

        rx.Observable<ResetStatusResponse>request = getApi()
                .resetSettingsEmail(getAccessToken(), body);
        execute(request.flatMap(EmailResetMapFunc.getInstance()), callbackId);
    }

    public void changePassword(PasswordChangeRequest body, int callbackId){

        rx.Observable<ResetStatusResponse>request = getApi()
                .resetSettingsPassword(getAccessToken(), body);
        execute(request.flatMap(PasswordResetMapFunc.getInstance()), callbackId);
    }

    public void loadSettings() {

        // Fixed id 170000 lets the callback recognise settings results.
        loadSettings(170000);
    }
}
