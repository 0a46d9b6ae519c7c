/*
 * Orders values by ImageDomain sequence; arguments are cast, so non-ImageDomain values throw
 * ClassCastException.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import com.torritia.mbi.domain.model.ImageDomain

internal class ImageSequenceComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as ImageDomain).sequence, (b as ImageDomain).sequence)
    }

}
