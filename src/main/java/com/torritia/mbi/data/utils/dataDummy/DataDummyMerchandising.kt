/*
 * Returns two fixed merchandising samples whose type and kind ids match, 1 and 1 then 2 and 2. The
 * first leaves every text slot after its description empty, while the second fills three of them,
 * so the list holds both a mostly empty and a filled entry.
 */
package com.torritia.mbi.data.utils.dataDummy

object DataDummyMerchandising {

    fun getDummyMerchandising(): List<MerchandisingDummy> {
        val list = arrayListOf<MerchandisingDummy>()

        list.add(
            MerchandisingDummy(
                MerchandisingTypeDummy(1L,"Tipe 1"),
                MerchandisingKindDummy(1L,"Jenis 1"),
                3,
                "Deskripsi Sebelum 1",
                "",
                "",
                "","",
                "",1L
            )
        )

        list.add(
            MerchandisingDummy(
                MerchandisingTypeDummy(2L,"Tipe 2"),
                MerchandisingKindDummy(2L,"Jenis 2"),
                2,
                "Deskripsi Sebelum 2",
                "Deskripsi Sesudah 2",
                "image 1",
                "image 2",
                "","", 1L
            )
        )

        return list
    }
}
