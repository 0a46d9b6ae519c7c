/*
 * Entry point a Dagger component implements to inject dependencies into an AbsentActivity.
 */
package com.torritia.mbi.ui.absent;

public interface AbsentActivity_GeneratedInjector {
  void injectAbsentActivity(AbsentActivity absentActivity);
}
