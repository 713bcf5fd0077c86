package pl.aprilapps.easyphotopicker;

/**
 * Stand-in for EasyImage's DefaultCallback, which the build cannot get from the package registries:
 * the callbacks of EasyImage.handleActivityResult that the app extends (it handles all three).
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {
}
