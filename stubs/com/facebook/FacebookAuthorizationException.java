package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException (com.facebook, not served here):
 * the FacebookException of a failed authorization.
 */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
