/*
 * Renders one search-result row by turning a list position into an AppCard whose click reports
 * that app's id.
 */
package com.ralnevel.store.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralnevel.store.data.AppItem
import com.ralnevel.store.ui.components.AppCard

internal class SearchScreenItemContent(
    private val items: List<AppItem>,
    private val onAppClick: (Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val app = items[index]
        // Keyed on onAppClick and app, the lambda is reused across recompositions until either
        // changes.
        AppCard(app = app, onClick = remember(onAppClick, app) { { onAppClick(app.id) } })
    }
}
