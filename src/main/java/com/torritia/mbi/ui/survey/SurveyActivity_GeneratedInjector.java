/*
 * Declares the method a Hilt component calls to inject a SurveyActivity.
 */
package com.torritia.mbi.ui.survey;

public interface SurveyActivity_GeneratedInjector {
  void injectSurveyActivity(SurveyActivity surveyActivity);
}
