package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException, which the build cannot get from the package
 * registries: the error a FacebookCallback receives. The stand-in login never fails, so nothing
 * makes one.
 */
public class FacebookException extends RuntimeException {
}
