/*
 * Orders restrictions by ascending sequence through compareValues; a null restriction throws
 * NullPointerException at the non-null assertions.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import com.torritia.mbi.domain.model.NooRestrictionDomain

internal class RestrictionSequenceComparator : Comparator<NooRestrictionDomain> {
    override fun compare(a: NooRestrictionDomain?, b: NooRestrictionDomain?): Int {
        return compareValues(a!!.sequence, b!!.sequence)
    }

}
