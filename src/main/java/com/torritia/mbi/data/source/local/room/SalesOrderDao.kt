/*
 * Reads and writes sales orders and their item rows. Queries return Flow streams of
 * SalesOrderWithItemOrders that emit again when the observed tables change. Upload state is kept
 * per order in is_synchronize, error_msg, status_upload and uuid. The two transaction methods
 * group dependent writes so they apply together or not at all.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity
import com.torritia.mbi.data.source.local.relation.SalesOrderWithItemOrders
import kotlinx.coroutines.flow.Flow

@Dao
interface SalesOrderDao {

    /**
     * The date argument is a prefix match: every order whose so_customer_date text starts with it
     * is returned, newest first, so a shorter prefix widens the range.
     */
    @Query(
        """
        SELECT * FROM sales_order
        WHERE so_customer_date LIKE :date || '%'
        ORDER BY so_customer_date DESC
    """
    )
    fun getSalesOrderByDate(date: String): Flow<List<SalesOrderWithItemOrders>>

    @Query(
        """
        SELECT * FROM sales_order
        WHERE visit_id = :visitId
        ORDER BY so_created_date DESC
    """
    )
    fun getSalesOrderByVisitId(visitId: Long): Flow<List<SalesOrderWithItemOrders>>

    /**
     * is_synchronize is stored as 0 or 1, so this keeps only the visit's orders that have not been
     * marked synchronized.
     */
    @Query(
        """
        SELECT * FROM sales_order
        WHERE visit_id = :visitId AND is_synchronize = 0
        ORDER BY so_created_date DESC
    """
    )
    fun getSalesOrderByVisitIdAndNotSynchronize(visitId: Long): Flow<List<SalesOrderWithItemOrders>>

    /**
     * Only orders whose status_upload equals the argument are returned; when the caller leaves it
     * out, the filter is the literal "uploaded".
     */
    @Query(
        """
        SELECT * FROM sales_order
        WHERE visit_id IN (:visitIds) AND status_upload = :statusUpload
        ORDER BY so_created_date DESC
    """
    )
    fun getSalesOrderByVisitIds(
        visitIds: List<Long>,
        statusUpload: String = "uploaded"
    ): Flow<List<SalesOrderWithItemOrders>>

    /**
     * When several rows share the number, the one emitted is the newest by so_created_date.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM sales_order
        WHERE so_number = :salesOrderNumber
        ORDER BY so_created_date DESC
    """
    )
    fun getSalesOrderWithItems(salesOrderNumber: String): Flow<SalesOrderWithItemOrders>

    /**
     * Every order in orderNumbers gets the same three values; a null statusUpload writes NULL.
     */
    @Query(
        """
        UPDATE sales_order
        SET is_synchronize = :isSynchronize, error_msg = :errorMsg, status_upload = :statusUpload
        WHERE so_number in (:orderNumbers)
        """
    )
    fun updateIsSynchronize(
        isSynchronize: Boolean,
        orderNumbers: List<String>,
        errorMsg: String,
        statusUpload: String?
    )

    /**
     * Writes the message on all orders not yet synchronized, whatever their visit.
     */
    @Query(
        """
        UPDATE sales_order
        SET error_msg = :errorMsg
        WHERE is_synchronize = 0
        """
    )
    fun updateFailedUpload(errorMsg: String)

    /**
     * Both updates run in one transaction, so an order never gets a new sync state with an old
     * uuid, or the other way round.
     */
    @Transaction
    fun updateIsSynchronizeWithUuid(
        isSynchronize: Boolean,
        orderNumbers: List<String>,
        errorMsg: String,
        statusUpload: String?,
        uuid: String
    ) {
        updateIsSynchronize(isSynchronize, orderNumbers, errorMsg, statusUpload)
        updateUuid(orderNumbers, uuid)
    }

    @Query(
        """
        UPDATE sales_order
        SET uuid = :uuid
        WHERE so_number in (:orderNumbers)
        """
    )
    fun updateUuid(
        orderNumbers: List<String>,
        uuid: String
    )

    //region SO per ORDER
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBulkSalesOrder(items: List<SalesOrderEntity>)

    /**
     * With REPLACE, an item whose primary key is already stored overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<ItemOrderEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: SalesOrderEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: SalesOrderEntity)

    @Query("""
        DELETE FROM item_order
        WHERE so_number = :soNumber
        """
    )
    fun deleteItemOrdersBySONumber(soNumber: String)

    @Query("""
        DELETE FROM sales_order
        WHERE so_number = :soNumber
        """
    )
    fun deleteSalesOrderBySONumber(soNumber: String)

    /**
     * Item rows are deleted first, then the order row. The transaction makes both deletes succeed
     * or both roll back.
     */
    @Transaction
    fun deleteSalesOrderWithItemBySONumber(soNumber: String) {
        deleteItemOrdersBySONumber(soNumber)
        deleteSalesOrderBySONumber(soNumber)
    }

    @Query("""
        DELETE FROM item_order
        WHERE item_order_id IN (:itemOrderIds)
    """)
    fun deleteItemOrderByIds(itemOrderIds: List<Long>)

    /**
     * This and deleteAllItemOrder each clear one table, so clearing everything takes both calls.
     */
    @Query("""
        DELETE FROM sales_order
    """)
    fun deleteAllSalesOrder()

    @Query("""
        DELETE FROM item_order
    """)
    fun deleteAllItemOrder()
    //endregion
}
