package com.telravia.appmoda.budget

import com.telravia.appmoda.rest.models.api.Budget
import com.telravia.appmoda.util.Utils

/**
 * A quote as its row and detail header show it.
 */
class BudgetModel(budget: Budget) {
    val id: String = budget.id
    val company: String? = budget.companyName
    val status: String? = budget.status
    /**
     * Dates and prices become display text once, at construction; price always starts with "R$ ".
     */
    val date: String = Utils.getLastDateContact(budget.dateQuote)
    val price: String = "R$ " + Utils.getFormattedPrice(budget.finalPrice)
    val photoUrl: String? = budget.icon
}
