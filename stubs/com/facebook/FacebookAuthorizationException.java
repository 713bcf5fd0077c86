package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException, which the build cannot get from
 * the package registries: the failed authorization the app's login callback checks for. The
 * stand-in login never fails, so nothing makes one.
 */
public class FacebookAuthorizationException extends FacebookException {
}
