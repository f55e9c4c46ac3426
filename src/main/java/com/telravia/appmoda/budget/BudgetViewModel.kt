/*
 * Supplies the quote list and quote details to the budget screens, reading the token from
 * Preferences once at construction. List paging goes through pageRequest: each getQuotes call sets
 * a page number, and switchMap replaces the observed source with a new ApiUtil.getQuotes request
 * for perPage items. The companion also holds a binding adapter that colours status badges.
 */
package com.telravia.appmoda.budget

import android.app.Application
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.telravia.appmoda.R
import com.telravia.appmoda.rest.ApiUtil
import com.telravia.appmoda.rest.models.Resource
import com.telravia.appmoda.rest.models.api.BudgetDetailResponse
import com.telravia.appmoda.rest.models.api.BudgetResponse
import com.telravia.appmoda.util.Preferences

class BudgetViewModel(application: Application) : AndroidViewModel(application) {

    private val token = Preferences.getToken()
    private val pageRequest = MediatorLiveData<Int>()

    /**
     * switchMap stops following the previous page's LiveData when a new page number arrives, so
     * only the latest request feeds quotes.
     */
    val quotes: LiveData<Resource<BudgetResponse>> = Transformations.switchMap(pageRequest) { page ->
        ApiUtil.getQuotes(application.applicationContext, token, perPage, page, null, null, null)
    }

    fun getQuotes(page: Int) {
        pageRequest.value = page
    }

    /**
     * Bypasses pageRequest and returns ApiUtil's LiveData directly.
     */
    fun getQuoteDetail(id: String): LiveData<Resource<BudgetDetailResponse>> =
        ApiUtil.getQuoteDetail(getApplication<Application>().applicationContext, token, id)

    companion object {
        const val perPage = 15
        const val STATUS_PENDING = "Pendente"
        const val STATUS_DONE = "Concluído"
        const val STATUS_CANCELED = "Cancelado"

        /**
         * Status badge: pending orange, done green, canceled red, anything else grey.
         */
        @JvmStatic
        @BindingAdapter(value = ["app:context", "status"])
        fun setBackground(view: TextView, context: Context, status: String?) {
            // Matching is exact and case-sensitive; a null status takes the else colour.
            val color = when (status) {
                STATUS_PENDING -> R.color.colorBudgetPending
                STATUS_DONE -> R.color.colorBudgetDone
                STATUS_CANCELED -> R.color.colorBudgetCanceled
                else -> R.color.colorBudgetOther
            }
            val badge = GradientDrawable()
            badge.cornerRadius = context.resources.getDimension(R.dimen.budgetStatusRadius)
            badge.setColor(ContextCompat.getColor(context, color))
            view.background = badge
        }
    }
}
