package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager, which the build cannot get from the package
 * registries: what the app hands to LoginManager.registerCallback and forwards its activity results
 * to. The stand-in login starts no screen and answers the callback itself, so onActivityResult
 * takes nothing and answers false.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
