package com.ralnevel.store

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The app's start, not a test: runs MainActivity under Robolectric and prints its screen. */
@RunWith(AndroidJUnit4::class)
class Launch {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        Thread.sleep(3000)
        rule.waitForIdle()
        println(rule.onRoot().printToString())
    }
}
