package pl.aprilapps.easyphotopicker;

/**
 * Stand-in for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker, not served here): the
 * callbacks of EasyImage.handleActivityResult, with empty error and cancel handlers.
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {
    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
