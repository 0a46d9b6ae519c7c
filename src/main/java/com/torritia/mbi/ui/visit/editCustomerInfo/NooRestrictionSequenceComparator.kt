/*
 * Orders values by NooRestrictionDomain sequence; arguments are cast, so other types throw
 * ClassCastException.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import com.torritia.mbi.domain.model.NooRestrictionDomain

internal class NooRestrictionSequenceComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        return compareValues((a as NooRestrictionDomain).sequence, (b as NooRestrictionDomain).sequence)
    }

}
