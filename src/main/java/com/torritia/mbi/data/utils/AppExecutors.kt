package com.torritia.mbi.data.utils

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance for the whole app, handed by the repositories to every NetworkBoundResource
 * they build. It carries no executors of its own: the resources run on coroutines, and the
 * repositories pick the dispatcher with flowOn where they need one.
 */
@Singleton
class AppExecutors @Inject constructor()
