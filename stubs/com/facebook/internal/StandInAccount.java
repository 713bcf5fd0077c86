package com.facebook.internal;

/**
 * Part of the Facebook SDK stand-in (not a class of the real SDK): the one account the stand-in
 * signs in, as set by LoginManager.setAccountForTesting. With no account set, every login is
 * cancelled.
 */
public final class StandInAccount {
    public static volatile StandInAccount current;

    public final String id;
    public final String email;
    public final String token;

    public StandInAccount(String id, String email, String token) {
        this.id = id;
        this.email = email;
        this.token = token;
    }
}
