/*
 * Starts the store's UI: points the repository at the server address from resources, then keeps a
 * stack of screen keys in Compose state and shows only its top entry. Screens push keys through
 * their callbacks, and back pops them down to home.
 */
package com.ralnevel.store

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import com.ralnevel.store.data.AppRepository
import com.ralnevel.store.ui.screens.*

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppRepository.baseUrl = getString(R.string.server_base_url)
        setContent {
            // Home (Unit), "search" or an app's id; the last is shown.
            val screens = remember { mutableStateListOf<Any>(Unit) }
            // Enabled only above home, so back on home falls through to the activity's default
            // handling.
            BackHandler(screens.size > 1) { screens.removeAt(screens.lastIndex) }
            when (val screen = screens.last()) {
                is Int -> DetailScreen(screen, screens::add)
                "search" -> SearchScreen(screens::add, onBackPressedDispatcher::onBackPressed)
                else -> HomeScreen(onAppClick = screens::add, onSearchClick = { screens.add("search") })
            }
        }
    }
}
