package com.torritia.mbi.extension

// Inserts a dot between every group of three characters, counted from the right.
fun String.toCurrency(): String {
    val result = StringBuilder("")
    var length = 0
    for (char in this.reversed()) {
        if (length == 3) {
            result.append(".")
            length = 0
        }
        result.append(char)
        length++
    }

    // The builder is filled backwards, so reversing restores order. "1234567" becomes "1.234.567",
    // and "-123" becomes "-.123".
    return result.reverse().toString()
}
