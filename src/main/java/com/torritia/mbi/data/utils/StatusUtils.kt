/*
 * Converts between visit status codes and their Indonesian display labels; both sales-outcome
 * labels map back to the single VISITED code.
 */
package com.torritia.mbi.data.utils

object StatusUtils {
    const val UNVISITED = "UNVISITED"
    const val VISITED = "VISITED"
    const val CURRENT_VISITED = "CURRENT_VISITED"
    const val FAILED = "FAILED"
    const val BLM_DIKUNJUNGI = "Belum Dikunjungi"
    const val SEDANG_DIKUNJUNGI = "Sedang Dikunjungi"
    const val DIKUNJUNGI_ADA_PENJUALAN = "Dikunjungi: Ada Penjualan"
    const val DIKUNJUNGI_TIDAK_ADA_PENJUALAN = "Dikunjungi: Tidak Ada Penjualan"

    /**
     * Only UNVISITED and CURRENT_VISITED get a label; VISITED, FAILED and any other input give the
     * empty string.
     */
    fun getStatus(currStatus: String) = if (currStatus == UNVISITED) {
        "Belum dikunjungi"
    } else if (currStatus == CURRENT_VISITED) {
        "Sedang Dikunjungi"
    } else ""

    fun getReverseStatus(currStatus: String) = when (currStatus) {
        BLM_DIKUNJUNGI -> UNVISITED
        DIKUNJUNGI_ADA_PENJUALAN -> VISITED
        SEDANG_DIKUNJUNGI -> CURRENT_VISITED
        DIKUNJUNGI_TIDAK_ADA_PENJUALAN -> VISITED
        else -> ""
    }
}
