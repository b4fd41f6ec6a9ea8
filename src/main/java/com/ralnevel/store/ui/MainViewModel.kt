/*
 * Exposes the app list and site branding for the main screen as state flows. Creation launches the
 * list fetch and the settings fetch as separate coroutines, so neither waits on the other, and
 * refresh can be called later to reload the list alone.
 */
package com.ralnevel.store.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralnevel.store.data.AppItem
import com.ralnevel.store.data.AppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    private val _apps = MutableStateFlow<List<AppItem>?>(null)
    val apps: StateFlow<List<AppItem>?> = _apps

    private val _error = MutableStateFlow(false)
    val error: StateFlow<Boolean> = _error

    private val _siteName = MutableStateFlow<String?>(null)
    val siteName: StateFlow<String?> = _siteName

    private val _siteLogo = MutableStateFlow<String?>(null)
    val siteLogo: StateFlow<String?> = _siteLogo

    init {
        refresh()
        loadSettings()
    }

    fun refresh() {
        viewModelScope.launch {
            _error.value = false
            // A failed refresh only signals an error when no list was ever loaded, so stale data
            // stays visible instead.
            AppRepository.getApps().onSuccess { _apps.value = it }
                .onFailure { if (_apps.value == null) _error.value = true }
        }
    }

    fun loadSettings() {
        viewModelScope.launch {
            // Settings failures are ignored, and a null or blank name or logo leaves the previous
            // value untouched.
            AppRepository.getSettings().onSuccess { s ->
                if (!s.siteName.isNullOrBlank()) _siteName.value = s.siteName
                if (!s.siteLogo.isNullOrBlank()) _siteLogo.value = s.siteLogo
            }
        }
    }
}
