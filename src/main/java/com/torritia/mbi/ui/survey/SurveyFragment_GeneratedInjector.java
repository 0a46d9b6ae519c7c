/*
 * Declares the method a Hilt component calls to inject a SurveyFragment.
 */
package com.torritia.mbi.ui.survey;

public interface SurveyFragment_GeneratedInjector {
  void injectSurveyFragment(SurveyFragment surveyFragment);
}
