package com.rentebex.couchcoach.view.fragment;

import android.graphics.Bitmap;


import rx.functions.Action1;

/**
 * Pairs the bitmap from creation time with the result of the action as it arrives.
 */
final class FacebookOrTwitterSignUpBitmapCallback implements Action1 {
  private final FacebookOrTwitterSignUpTypeFragment$1 target;
  private final Bitmap bitmap;

  private FacebookOrTwitterSignUpBitmapCallback(FacebookOrTwitterSignUpTypeFragment$1 target, Bitmap bitmap) {
    this.target = target;
    this.bitmap = bitmap;
  }

  public static Action1 create(FacebookOrTwitterSignUpTypeFragment$1 target, Bitmap bitmap) {
    return new FacebookOrTwitterSignUpBitmapCallback(target, bitmap);
  }

  @Override
  public void call(Object result) {
    // The raw Action1 receives Object, so a result that is not a Boolean throws ClassCastException
    // here.
    this.target.saveProfileImage(this.bitmap, (Boolean) result);
  }
}
