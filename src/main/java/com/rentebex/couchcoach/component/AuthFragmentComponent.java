/*
 * Declares the injection contract for six authentication-flow fragment types, one overloaded
 * inject per type, plus access to a RegistrationPresenter; Java picks the overload from the
 * argument's compile-time type.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.view.fragment.AuthenticationTypeFragment;
import com.rentebex.couchcoach.view.fragment.FacebookOrTwitterSignUpTypeFragment;
import com.rentebex.couchcoach.view.fragment.PasswordRecoveryTypeFragment;
import com.rentebex.couchcoach.view.fragment.PasswordResetTypeFragment;
import com.rentebex.couchcoach.view.fragment.RegistrationTypeFragment;
import com.rentebex.couchcoach.view.fragment.SignInTypeFragment;

public interface AuthFragmentComponent {
    void inject(AuthenticationTypeFragment fragment);

    void inject(PasswordRecoveryTypeFragment fragment);

    void inject(PasswordResetTypeFragment fragment);

    void inject(RegistrationTypeFragment fragment);

    void inject(SignInTypeFragment fragment);

    void inject(FacebookOrTwitterSignUpTypeFragment fragment);

    /**
     * Unlike the inject methods, this hands out a presenter rather than filling the fields of an
     * existing object.
     */
    RegistrationPresenter getAuthPresenter();
}
