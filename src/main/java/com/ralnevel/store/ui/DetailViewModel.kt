/*
 * Holds one app's detail, keyed by the id given at construction, as observable state; loading
 * starts on creation and load can rerun it.
 */
package com.ralnevel.store.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnevel.store.data.AppDetail
import com.ralnevel.store.data.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DetailViewModel(private val appId: Int) : ViewModel() {

    private val _detail = MutableStateFlow<AppDetail?>(null)
    val detail: StateFlow<AppDetail?> = _detail

    private val _error = MutableStateFlow(false)
    val error: StateFlow<Boolean> = _error

    init { load() }

    fun load() {
        viewModelScope.launch {
            _error.value = false
            // A failure only raises the error flag while nothing has loaded yet, so a failed
            // reload keeps showing the earlier detail.
            AppRepository.getApp(appId).onSuccess { _detail.value = it }
                .onFailure { if (_detail.value == null) _error.value = true }
        }
    }
}
