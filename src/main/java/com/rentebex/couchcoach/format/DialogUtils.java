/*
 * Builds and shows the app's dialogs. createDialog puts a layout into an untitled dialog with a
 * transparent background, sizes it to the shorter screen side minus a margin, shows it, and
 * returns null when the window cannot be attached. createTwoButtonDialog adds a message and two
 * button labels on top of that dialog and makes it non-cancelable. showPhotoDialog reuses or
 * creates a dimmed full-screen picture picker and slides its options in.
 */
package com.rentebex.couchcoach.format;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

/**
 * DialogUtils.java
 *
 * @description: nice-looking dialog creator
 *               for CouchCoach Client.
 */
public final class DialogUtils {

    /**
     * Build a dialog by given view layout
     *
     * @param layout  The layout to use
     * @param context Current Context
     * @return the Dialog, or null if it could not be shown
     */
    public static Dialog createDialog(int layout, Context context) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, because Android throws if a
        // feature is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes the default window background, so only what the layout draws is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        // show throws BadTokenException when the context's window token is no longer valid, and
        // the caller then receives null instead of the exception.
        try {
            dialog.getWindow().setAttributes(buildMarginLayoutParams(context, dialog));
            dialog.show();
            return dialog;
        } catch (WindowManager.BadTokenException e) {
            return null;
        }
    }

    private static WindowManager.LayoutParams buildLayoutParams(Context context, Dialog dialog, int widthMargin) {
        // The context must be an Activity, or the cast throws. The shorter display side is used as
        // the width, so a 1080x1920 screen gives 1080 in both portrait and landscape.
        int screenWidth = AppUtils.getDisplayMetrics((Activity) context).widthPixels <= AppUtils.getDisplayMetrics((Activity) context).heightPixels
                ? AppUtils.getDisplayMetrics((Activity) context).widthPixels
                : AppUtils.getDisplayMetrics((Activity) context).heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes first, so only the width and height change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The margin is subtracted once in total: with a 1080 side and a 64 px margin the dialog
        // is 1016 px wide.
        layoutParams.width = screenWidth - widthMargin;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    private static WindowManager.LayoutParams buildMarginLayoutParams(Context context, Dialog dialog) {
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // screen density.
        int widthMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        return buildLayoutParams(context, dialog, widthMargin);
    }

    public static Dialog showPhotoDialog(Activity context, Dialog photoDialog, boolean showDelete) {
        // A dialog from an earlier call is reused, and the title feature is requested only on a
        // new one, since its content has already been set.
        if (photoDialog == null) {
            photoDialog = new Dialog(context);
            photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // A translucent black backdrop dims the screen behind the full-screen picker.
        photoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        photoDialog.setContentView(R.layout.choose_photo_dialog);
        photoDialog.getWindow().setAttributes(buildFullScreenLayoutParams(photoDialog));
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
        CouchCoachTextView takePictureTextView = ButterKnife.findById(photoDialog, R.id.takePictureTextView);
        CouchCoachTextView selectPictureTextView = ButterKnife.findById(photoDialog, R.id.selectPictureTextView);
        CouchCoachTextView deletePictureTextView = ButterKnife.findById(photoDialog, R.id.deletePictureTextView);
        if (showDelete) {
            deletePictureTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the delete row's space, unlike GONE, so the other options keep their
            // positions.
            deletePictureTextView.setVisibility(View.INVISIBLE);
        }
        // Each option slides in from below over 800 ms with an overshoot, and the delete row is
        // animated even while it is invisible.
        YoYo.with(Techniques.SlideInUp).duration(800).interpolate(new AnticipateOvershootInterpolator()).playOn(takePictureTextView);
        YoYo.with(Techniques.SlideInUp).duration(800).interpolate(new AnticipateOvershootInterpolator()).playOn(selectPictureTextView);
        YoYo.with(Techniques.SlideInUp).duration(800).interpolate(new AnticipateOvershootInterpolator()).playOn(deletePictureTextView);
        return photoDialog;
    }

    public static WindowManager.LayoutParams buildFullScreenLayoutParams(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }

    public static Dialog createTwoButtonDialog(final Context context, String message, String negativeButtonText,
                                               String positiveButtonText) {
        Dialog dialog = createDialog(R.layout.dialog_layout_with_two_buttons, context);
        if (dialog == null) {
            return null;
        }
        // Overrides createDialog's cancel-on-outside-touch and also blocks the back key, so the
        // dialog closes only through code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // No click listeners are attached here, and the returned dialog is already showing.
        CouchCoachButton leftButton = ButterKnife.findById(dialog, R.id.leftButton);
        CouchCoachButton rightButton = ButterKnife.findById(dialog, R.id.rightButton);
        leftButton.setText(negativeButtonText);
        rightButton.setText(positiveButtonText);
        CouchCoachTextView textView = ButterKnife.findById(dialog, R.id.message);
        textView.setText(message);
        return dialog;
    }
}
