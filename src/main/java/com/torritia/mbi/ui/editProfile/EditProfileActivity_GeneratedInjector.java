/*
 * Declares the one method an injector calls to fill an EditProfileActivity's dependencies.
 */
package com.torritia.mbi.ui.editProfile;

public interface EditProfileActivity_GeneratedInjector {
  void injectEditProfileActivity(EditProfileActivity editProfileActivity);
}
