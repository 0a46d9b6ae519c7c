/*
 * Groups a username, a password and a remember-me flag into one value.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyLogin(
    var username: String,
    var password: String,
    val rememberMe:Boolean
)
