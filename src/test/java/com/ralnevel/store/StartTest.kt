package com.ralnevel.store

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun withNoServerHomeOffersRetry() {
        rule.waitUntil(5000) { rule.onAllNodesWithText("Unable to load apps").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Retry").assertExists()
    }
}
