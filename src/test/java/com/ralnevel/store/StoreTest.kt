/*
 * Drives MainActivity under Robolectric by visible text. One class runs with no server and expects
 * the load error; the other starts a local Python server before each activity and checks home,
 * search, detail, download and the fallback after that server stops. A helper polls for text while
 * advancing the main looper, and a last class only launches the app and prints its tree.
 */
package com.ralnevel.store

import android.os.Looper
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.*
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Polls for up to 5000 ms; each poll moves the looper 50 ms so delayed main-thread work runs.
 */
private fun AndroidComposeTestRule<*, *>.waitFor(text: String) = waitUntil(5000) {
    // Robolectric's clock stands still: move it, so the search debounce passes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/** Runs the server stand-in, stubs/server.py, at server_base_url around each test. */
class StandIn : ExternalResource() {
    private lateinit var process: Process

    public override fun before() {
        process = ProcessBuilder("python3", "stubs/server.py").start()
        // Blocks until the server writes its first byte, so the test starts only once it is ready.
        process.inputStream.read() // its first line says it listens
    }

    public override fun after() {
        // Waits for exit so the process has ended before the next one starts.
        process.destroyForcibly().waitFor()
    }
}

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun withNoServerHomeOffersRetry() {
        rule.waitFor("Unable to load apps")
        rule.onNodeWithText("Retry").assertExists()
    }
}

@RunWith(AndroidJUnit4::class)
class StoreTest {
    /**
     * Order 0 starts the server before the activity launches and makes its first requests.
     */
    @get:Rule(order = 0) val standIn = StandIn()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun searchShowsMatchesOrNoApps() {
        rule.waitFor("Chess")
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("NOTES")
        rule.waitFor("Night Notes")
        rule.onNodeWithText("Notes").assertExists()
        rule.onNodeWithText("Chess").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("zzz")
        rule.waitFor("No apps found")
    }

    @Test fun detailShowsAppAndDownloads() {
        rule.waitFor("Notes")
        rule.onNodeWithText("Notes").performClick()
        rule.waitFor("What's new: Dark mode")
        rule.onNodeWithText("Paper Labs").assertExists()
        rule.onNodeWithText("Version 2.1.0, 4 MB").assertExists()
        rule.onNodeWithText("Download").performClick()
        // Robolectric records the started intent; its data must be the base address plus the
        // download path.
        assertEquals("http://127.0.0.1:8080/api/apps/1/download", shadowOf(rule.activity).nextStartedActivity.dataString)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Night Notes"))
        rule.onNodeWithText("Night Notes").performClick()
        rule.waitFor("Version 1.0, 2 MB")
    }

    @Test fun homeShowsAppsAndKeepsThemWithoutServer() {
        rule.waitFor("Chess")
        rule.onNodeWithText("Owl Soft").assertExists()
        rule.onNodeWithText("Demo Store").assertExists()
        // Stops the server mid-test: after a refresh Chess must still be listed, yet opening it
        // fails.
        standIn.after()
        rule.onNodeWithContentDescription("Refresh").performClick()
        Thread.sleep(200)
        rule.onNodeWithText("Chess").performClick()
        rule.waitFor("Unable to load this app")
        rule.onNodeWithText("Retry").assertExists()
    }
}

/** The app's start (not a test): MainActivity under Robolectric, printing its screen. */
@RunWith(AndroidJUnit4::class)
class Launch {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        Thread.sleep(3000)
        println(rule.onRoot().printToString())
    }
}
