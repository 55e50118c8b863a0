/*
 * Holds mutable filter settings: sets of type and income-source ids plus boolean switches. clone
 * builds an independent copy with fresh HashSets, so changing the copy's sets leaves the
 * original's unchanged.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class Filter(
    var byMonthOfPayment: Boolean = true,
    var typeIds:HashSet<Int> = hashSetOf(),
    var incomeSourceIds:HashSet<Int> = hashSetOf(),
    var plan: Boolean = false,
    var fact: Boolean = false,
    var sumExtendedEnabled: Boolean = false,
    var includePlanIntoTotalSumEnabled: Boolean = true,
    var planExpiredDaysEnabled: Boolean = false,
    var showCommentEnabled: Boolean = false
) {
    fun clearTypes(){
        // Assigns a new empty set rather than calling clear(), so a set previously taken from this
        // filter keeps its contents.
        this.typeIds = hashSetOf()
    }
    fun clearIncomeSources(){
        this.incomeSourceIds = hashSetOf()
    }

    /**
     * A data class copy() would share the same HashSet instances; this copies both sets.
     */
    fun clone():Filter{
        return Filter(
            this.byMonthOfPayment,
            HashSet(this.typeIds),
            HashSet(this.incomeSourceIds),
            this.plan,
            this.fact,
            this.sumExtendedEnabled,
            this.includePlanIntoTotalSumEnabled,
            this.planExpiredDaysEnabled,
            this.showCommentEnabled
        )
    }
}
