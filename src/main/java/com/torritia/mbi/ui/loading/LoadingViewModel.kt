package com.torritia.mbi.ui.loading

/**
 * Top-level, so every file in this package shares this log tag.
 */
const val TAG = "LoadingViewModel"
