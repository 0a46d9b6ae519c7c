/*
 * Holds the warehouse id, with -1 meaning none was supplied.
 */
package com.torritia.mbi.ui.news

import androidx.lifecycle.ViewModel

class NewsViewModel : ViewModel() {
    var employeeWarehouseId: Long = -1L
}
