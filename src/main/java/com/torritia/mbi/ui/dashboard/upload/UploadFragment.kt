package com.torritia.mbi.ui.dashboard.upload

/**
 * Top-level, so every file in this package can use it as TAG.
 */
const val TAG = "UPLOAD_FRAGMENT"
