/*
 * Lists four tooltip display stages, from not showing to finished.
 */
package com.telravia.appmoda.search

enum class ToolTipState {
    NotShowing,
    ShowingSmall,
    ShowingLarge,
    ShowFinish
}
