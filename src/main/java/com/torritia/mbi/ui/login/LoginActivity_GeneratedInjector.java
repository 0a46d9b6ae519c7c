/*
 * Declares one method that takes a LoginActivity and injects its dependencies.
 */
package com.torritia.mbi.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
