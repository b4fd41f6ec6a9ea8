/*
 * Compose screens for browsing a store's app list, searching it, and showing one app's details.
 * Each screen gets its view model through viewModel() and collects that model's state flows with
 * collectAsState. It then picks a loading, error, empty or content branch from that state. Taps on
 * apps pass the app id up through onAppClick, so navigation is handled by the caller. DetailScreen
 * reuses AppsListItem for related apps, and HomeScreen builds its top bar from HomeScreenTitle and
 * HomeScreenActions.
 */
package com.ralnevel.store.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ralnevel.store.R
import com.ralnevel.store.data.*
import com.ralnevel.store.ui.*
import com.ralnevel.store.ui.components.*
import com.ralnevel.store.ui.theme.surfaceWhite
import com.ralnevel.store.ui.theme.textPrimary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onAppClick: (Int) -> Unit,
    onSearchClick: () -> Unit
) {
    // viewModel() with no key returns the model held by the current ViewModelStoreOwner, so the
    // loaded list survives recomposition.
    val viewModel: MainViewModel = viewModel()
    val apps by viewModel.apps.collectAsState()
    val error by viewModel.error.collectAsState()
    val siteName by viewModel.siteName.collectAsState()
    val siteLogo by viewModel.siteLogo.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { HomeScreenTitle(siteLogo, siteName) },
                actions = { HomeScreenActions(viewModel, onSearchClick) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = surfaceWhite,
                    titleContentColor = textPrimary
                )
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // Branch order matters. An error shows only while nothing is loaded, so a later failed
            // refresh keeps the stale list on screen. A null list means loading is still in
            // progress, and error true with an empty list shows EmptyState.
            when {
                error && apps == null -> ErrorState("Unable to load apps") { viewModel.refresh() }
                apps == null -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                // apps is a delegated property, so the compiler cannot smart-cast it and the !! is
                // needed.
                apps!!.isEmpty() -> EmptyState("No apps available")
                else -> AppsList(apps!!, onAppClick)
            }
        }
    }
}

@Composable
private fun AppsList(apps: List<AppItem>, onAppClick: (Int) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keys by app id so LazyColumn keeps per-item state when the list changes. Duplicate ids
        // make LazyColumn throw at runtime.
        items(apps.size, key = { apps[it].id }) { index ->
            AppsListItem(apps, onAppClick, index)
        }
    }
}

@Composable
fun HomeScreenTitle(siteLogo: String?, siteName: String?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (siteLogo != null) UrlImage(siteLogo, Modifier.padding(end = 8.dp).size(32.dp))
        // Falls back to the app_name resource while siteName is null.
        Text(siteName ?: stringResource(R.string.app_name))
    }
}

@Composable
fun HomeScreenActions(viewModel: MainViewModel, onSearchClick: () -> Unit) {
    IconButton(onSearchClick) { Icon(Icons.Default.Search, "Search") }
    IconButton({ viewModel.refresh() }) { Icon(Icons.Default.Refresh, "Refresh") }
}

@Composable
fun AppsListItem(apps: List<AppItem>, onAppClick: (Int) -> Unit, index: Int) {
    // The item is looked up by index, so index must lie within apps. The click reports that item's
    // id.
    AppCard(apps[index]) { onAppClick(apps[index].id) }
}

@Composable
fun SearchScreen(onAppClick: (Int) -> Unit, onBack: () -> Unit) {
    val viewModel: SearchViewModel = viewModel()
    val query by viewModel.query.collectAsState()
    val results by viewModel.results.collectAsState()
    val searching by viewModel.searching.collectAsState()
    // The delegated results are copied into a local val so the when branches below can smart-cast
    // it to non-null.
    val items = results
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
            TextField(query, viewModel::setQuery, placeholder = { Text(stringResource(R.string.search_hint)) })
        }
        when {
            // searching takes priority, so results stay hidden while a search runs. When results
            // are null and no search is running, nothing is shown under the field.
            searching -> CircularProgressIndicator()
            items == null -> Unit
            items.isEmpty() -> EmptyState(stringResource(R.string.no_apps))
            else -> LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                val content = SearchScreenItemContent(items, onAppClick)
                items(items.size, key = { items[it].id }) { with(content) { invoke(it) } }
            }
        }
    }
}

@Composable
fun DetailScreen(appId: Int, onAppClick: (Int) -> Unit) {
    // The key includes appId so each app gets its own DetailViewModel. For example, id 7 gives
    // "detail7". Without the key, another DetailScreen in the same owner would reuse the first
    // model and show the wrong app.
    val viewModel = viewModel(key = "detail$appId") { DetailViewModel(appId) }
    val detail by viewModel.detail.collectAsState()
    val error by viewModel.error.collectAsState()
    val context = LocalContext.current
    val app = detail
    when {
        error && app == null -> ErrorState(stringResource(R.string.error_loading)) { viewModel.load() }
        app == null -> CircularProgressIndicator()
        else -> LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The header reuses AppCard with an empty click handler, so tapping it does nothing.
            item { AppCard(AppItem(app.id, app.appName, app.developerName, app.iconUrl)) {} }
            // listOfNotNull drops absent fields, and only the version line always appears. For
            // example, with minAndroidVersion null and downloads 0, both of those rows are
            // skipped.
            val facts = listOfNotNull(
                "Version ${app.version}, ${app.appSize}",
                app.minAndroidVersion?.let { "Android $it+" },
                if (app.downloads > 0) "${app.downloads} downloads" else null,
                app.updatedAt?.let { "Updated $it" },
                app.shortDescription,
                app.fullDescription,
                app.whatNew?.let { "What's new: $it" },
            )
            items(facts.size) { Text(facts[it]) }
            item {
                // Opens the download URL with ACTION_VIEW. If no activity can handle the URL,
                // startActivity throws ActivityNotFoundException.
                Button({ context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppRepository.downloadUrl(app.id)))) }) {
                    Text(stringResource(R.string.download))
                }
            }
            // All screenshots sit in one non-scrolling Row at a fixed 90 by 160 dp.
            item { Row { app.screenshots.forEach { UrlImage(it, Modifier.padding(end = 8.dp).size(90.dp, 160.dp)) } } }
            // Related apps reuse AppsListItem, so a tap goes through onAppClick with the related
            // app's id.
            items(app.related.size) { AppsListItem(app.related, onAppClick, it) }
        }
    }
}
