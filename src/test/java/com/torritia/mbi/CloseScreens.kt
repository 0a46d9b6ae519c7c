package com.torritia.mbi

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Closes the screens that a test opened and lets their last loads land. A load that reaches the main thread while
 * Robolectric sets up the next test lays out text before that test's application exists, and fails that test.
 */
fun closeScreens(opened: List<ActivityController<*>>) {
    opened.asReversed().forEach { it.pause().stop().destroy() }
    settleMainThread()
}

/** Runs the main looper for about a second, so what the background work posts to it runs within this test. */
fun settleMainThread() = repeat(20) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    Thread.sleep(20)
}
