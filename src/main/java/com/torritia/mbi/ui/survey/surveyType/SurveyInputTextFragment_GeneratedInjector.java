/*
 * Declares the method a Hilt component calls to inject a SurveyInputTextFragment.
 */
package com.torritia.mbi.ui.survey.surveyType;

public interface SurveyInputTextFragment_GeneratedInjector {
  void injectSurveyInputTextFragment(SurveyInputTextFragment surveyInputTextFragment);
}
