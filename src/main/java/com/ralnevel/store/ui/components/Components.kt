/*
 * Shared composables: an image loaded off the main thread with a grey placeholder, an app row
 * built on it, and full-size centred messages, one with a retry button.
 */
package com.ralnevel.store.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.graphics.*
import androidx.compose.ui.res.*
import androidx.compose.ui.unit.*
import com.ralnevel.store.R
import com.ralnevel.store.data.AppItem
import com.ralnevel.store.data.AppRepository
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An image from an address (relative: under the server's), grey until it loads. */
@Composable
fun UrlImage(url: String?, modifier: Modifier) {
    // Keyed on url, so a new address restarts the load; the null start value shows the placeholder
    // until a bitmap arrives.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                URL(URL(AppRepository.baseUrl), url).openStream().use { BitmapFactory.decodeStream(it).asImageBitmap() }
            }.getOrNull()
        }
    }
    bitmap?.let { Image(it, null, modifier) } ?: Box(modifier.background(Color.LightGray))
}

@Composable
fun AppCard(app: AppItem, onClick: () -> Unit) {
    // The whole card is the click target.
    Card(onClick, Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            UrlImage(app.iconUrl, Modifier.size(48.dp))
            Column(Modifier.padding(start = 12.dp)) { Text(app.appName); Text(app.developerName) }
        }
    }
}

@Composable
fun EmptyState(message: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(message) }
}

@Composable
fun ErrorState(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(message)
        Button(onRetry) { Text(stringResource(R.string.retry)) }
    }
}
