/*
 * Entry point a Dagger component implements to inject dependencies into an AbsentFragment.
 */
package com.torritia.mbi.ui.absent;

public interface AbsentFragment_GeneratedInjector {
  void injectAbsentFragment(AbsentFragment absentFragment);
}
