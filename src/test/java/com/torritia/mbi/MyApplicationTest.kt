/*
 * Checks under Robolectric that the worker factory the application holds is the same instance, by
 * identity, that its WorkManager configuration hands out.
 */
package com.torritia.mbi

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    @Test
    fun hiltInjectsTheWorkerFactoryThatWorkManagerIsConfiguredWith() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertSame(app.workerFactory, app.workManagerConfiguration.workerFactory)
    }
}
