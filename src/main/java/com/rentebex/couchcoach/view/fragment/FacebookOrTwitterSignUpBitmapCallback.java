/*
 * Adapts an RxJava Action1 callback into a saveProfileImage call on the listener, pairing the
 * Bitmap fixed at create time with the value the callback later receives.
 */
package com.rentebex.couchcoach.view.fragment;

import android.graphics.Bitmap;


import rx.functions.Action1;

final class FacebookOrTwitterSignUpBitmapCallback implements Action1 {
  private final FacebookOrTwitterSignUpAvatarLoadingListener target;
  private final Bitmap bitmap;

  private FacebookOrTwitterSignUpBitmapCallback(FacebookOrTwitterSignUpAvatarLoadingListener target, Bitmap bitmap) {
    this.target = target;
    this.bitmap = bitmap;
  }

  public static Action1 create(FacebookOrTwitterSignUpAvatarLoadingListener target, Bitmap bitmap) {
    return new FacebookOrTwitterSignUpBitmapCallback(target, bitmap);
  }

  @Override
  public void call(Object result) {
    // The raw Action1 passes an Object, which is cast to Boolean here; any other type throws
    // ClassCastException, while null goes through as a null Boolean.
    this.target.saveProfileImage(this.bitmap, (Boolean) result);
  }
}
