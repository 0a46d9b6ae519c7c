/*
 * Declares an empty singleton object with no state or behavior.
 */
package com.torritia.mbi.ui.visit.detailcallplan

object DetailVisitDialog {

}
