/*
 * Runs a debounced app search as the query text changes. Each setQuery call cancels the pending
 * job, so only the last input within the wait reaches the repository. Typing three characters 100
 * ms apart fires one search, 350 ms after the last.
 */
package com.ralnevel.store.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnevel.store.data.AppItem
import com.ralnevel.store.data.AppRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    private val _results = MutableStateFlow<List<AppItem>?>(null)
    val results: StateFlow<List<AppItem>?> = _results

    private val _searching = MutableStateFlow(false)
    val searching: StateFlow<Boolean> = _searching

    private var job: Job? = null

    fun setQuery(value: String) {
        _query.value = value
        job?.cancel()
        val q = value.trim()
        // Blank input clears results to null, meaning no search, rather than an empty list, and
        // starts no job.
        if (q.isEmpty()) {
            _results.value = null
            _searching.value = false
            return
        }
        _searching.value = true
        job = viewModelScope.launch {
            // debounce
            delay(350)
            AppRepository.search(q)
                .onSuccess { _results.value = it }
                .onFailure { _results.value = emptyList() }
            _searching.value = false
        }
    }
}
