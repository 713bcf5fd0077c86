package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException (com.facebook, not served here): the error a
 * FacebookCallback receives.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
