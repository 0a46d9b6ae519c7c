package com.torritia.mbi.ui

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments that are not Hilt entry points (a full-screen image, a product
 * list, a map, the survey pages).
 */
abstract class BaseFragment : Fragment()
