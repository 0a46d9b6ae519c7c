/*
 * Stores and reads sales orders and their item orders in SQLite through Room, implementing
 * SalesOrderDao. Writes use insertion, update and shared statements that are built once in the
 * constructor, and each write runs inside its own transaction; statements whose IN lists vary in
 * length are built on every call. Reads return Flows that re-run whenever the product, itemOrder
 * or salesOrder tables change. Each run loads the matching sales orders, then their item orders by
 * order number, then each item order's product by product code, and joins them into
 * SalesOrderWithItemOrders. The two private fetch helpers carry that chain, and the shared
 * Converters instance moves promotion lists and unit items to and from JSON text.
 */
package com.torritia.mbi.data.source.local.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity;
import com.torritia.mbi.data.source.local.entitiy.ProductEntity;
import com.torritia.mbi.data.source.local.entitiy.PromotionAppliedEntity;
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity;
import com.torritia.mbi.data.source.local.model.EntityUnitItem;
import com.torritia.mbi.data.source.local.relation.ItemOrderWithProduct;
import com.torritia.mbi.data.source.local.relation.SalesOrderWithItemOrders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The unchecked warnings come from the casts to Map when chunked product lookups are merged back
 * into the caller's map with putAll.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SalesOrderDao_Impl implements SalesOrderDao {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // owns the transactions that each method begins and ends.
  private final RoomDatabase __db;

  // Single converter instance with three uses: it serializes an item order's promotion list to
  // JSON text on insert, parses that text back when reading, and parses product unit columns
  // during the relation fetch.
  private final Converters __converters = new Converters();

  // Built once and reused for single and bulk sales order inserts. Because the SQL is INSERT OR
  // REPLACE, inserting an order whose key already exists overwrites the stored row instead of
  // failing.
  private final EntityInsertionAdapter<SalesOrderEntity> __insertionAdapterOfSalesOrderEntity;

  // Reused by the list insert of item orders; conflicting rows are replaced rather than rejected,
  // as with the sales order adapter.
  private final EntityInsertionAdapter<ItemOrderEntity> __insertionAdapterOfItemOrderEntity;

  // Rewrites every column of the salesOrder row that matches the entity's order number. If no row
  // matches, nothing changes and nothing is inserted.
  private final EntityDeletionOrUpdateAdapter<SalesOrderEntity> __updateAdapterOfSalesOrderEntity;

  // Shared statements are pooled: acquire hands out a compiled statement and release returns it.
  // Each method therefore releases in a finally block so the statement is returned even when
  // execution throws.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFailedUpload;

  // Pooled delete that is keyed by a single order number; it touches the salesOrder table only.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSalesOrderBySONumber;

  // Pooled statement that clears the whole salesOrder table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSalesOrder;

  // Pooled delete of every item order that carries a given order number.
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemOrdersBySONumber;

  // Pooled statement that clears the whole itemOrder table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItemOrder;

  // Only creates the adapter and statement objects, each with its SQL supplied through a
  // createQuery override. No query runs in this constructor.
  public SalesOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSalesOrderEntity = new EntityInsertionAdapter<SalesOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in the same order that bind fills them, from position 1 for
        // orderNumber to position 12 for tax. A new column has to be added both here and in bind
        // at the matching position, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `salesOrder` (`orderNumber`,`timestamp`,`visitId`,`isSynchronize`,`errorMsg`,`statusUpload`,`salesAmount`,`uuid`,`remark`,`estimatedDeliveryDate`,`salesAmountAfterTax`,`tax`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalesOrderEntity value) {
        // Each nullable text value is checked first, so a null becomes SQL NULL instead of being
        // passed to bindString.
        if (value.getOrderNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderNumber());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        // visitId and salesAmount come from primitive longs, so they are always stored as numbers
        // and never as NULL.
        stmt.bindLong(3, value.getVisitId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn this
        // back into a boolean with a nonzero test.
        final int _tmp = value.isSynchronize() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getErrorMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getErrorMsg());
        }
        if (value.getStatusUpload() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusUpload());
        }
        // salesAmount is bound as a whole number, so the column holds integer amounts;
        // salesAmountAfterTax at position 11 is treated the same way.
        stmt.bindLong(7, value.getSalesAmount());
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        if (value.getEstimatedDeliveryDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEstimatedDeliveryDate());
        }
        stmt.bindLong(11, value.getSalesAmountAfterTax());
        // tax is the only nullable number here. A null Double is stored as NULL and read back as
        // null, which keeps it distinct from a tax of 0.0.
        if (value.getTax() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTax());
        }
      }
    };
    this.__insertionAdapterOfItemOrderEntity = new EntityInsertionAdapter<ItemOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of the value when the bound itemOrderId is 0, so an
        // entity built with id 0 never writes a literal 0 key. The remaining fourteen values are
        // bound as they are.
        return "INSERT OR REPLACE INTO `itemOrder` (`itemOrderId`,`orderNumber`,`firstUnitQty`,`productCode`,`secondUnitConversion`,`secondUnitQty`,`sellingPrice`,`thirdUnitConversion`,`thirdUnitQty`,`discountAmount`,`promotionsApplied`,`firstUnitName`,`secondUnitName`,`thirdUnitName`,`taxAmount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemOrderEntity value) {
        // The id is bound even when it is 0, because the nullif in the SQL is what turns 0 into
        // NULL. Any other id, such as 42, is stored unchanged, and REPLACE then overwrites a row
        // that already has that id.
        stmt.bindLong(1, value.getItemOrderId());
        if (value.getOrderNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderNumber());
        }
        // The entity's base unit quantity goes into the column named firstUnitQty. The relation
        // reader maps the same column back to the base unit quantity, so both sides must change
        // together.
        stmt.bindLong(3, value.getBaseUnitQty());
        if (value.getProductCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductCode());
        }
        // Unit conversions are nullable Integers, and a missing conversion is stored as NULL
        // rather than 0. The third unit conversion at position 8 follows the same rule.
        if (value.getSecondUnitConversion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSecondUnitConversion());
        }
        // Quantities and the selling price are primitive ints, so they are always stored as
        // numbers, 0 included.
        stmt.bindLong(6, value.getSecondUnitQty());
        stmt.bindLong(7, value.getSellingPrice());
        if (value.getThirdUnitConversion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getThirdUnitConversion());
        }
        stmt.bindLong(9, value.getThirdUnitQty());
        // discountAmount and taxAmount are primitive doubles, so these columns are never NULL when
        // written through this adapter.
        stmt.bindDouble(10, value.getDiscountAmount());
        // The whole promotion list is stored as one JSON text column. If the converter returns
        // null, the column is stored as NULL, and the reader passes NULL back to the converter as
        // a null string.
        final String _tmp = __converters.listPromotionsAppliedEntityToJsonString(value.getPromotionsApplied());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // Unit names are optional text, so each missing name is stored as NULL.
        if (value.getFirstUnitName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFirstUnitName());
        }
        if (value.getSecondUnitName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSecondUnitName());
        }
        if (value.getThirdUnitName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getThirdUnitName());
        }
        stmt.bindDouble(15, value.getTaxAmount());
      }
    };
    this.__updateAdapterOfSalesOrderEntity = new EntityDeletionOrUpdateAdapter<SalesOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // The SQL sets the same twelve columns as the insert and adds a thirteenth placeholder for
        // the WHERE clause. UPDATE OR ABORT stops the statement on a constraint failure, and the
        // enclosing transaction is then rolled back.
        return "UPDATE OR ABORT `salesOrder` SET `orderNumber` = ?,`timestamp` = ?,`visitId` = ?,`isSynchronize` = ?,`errorMsg` = ?,`statusUpload` = ?,`salesAmount` = ?,`uuid` = ?,`remark` = ?,`estimatedDeliveryDate` = ?,`salesAmountAfterTax` = ?,`tax` = ? WHERE `orderNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalesOrderEntity value) {
        // Positions 1 to 12 mirror the insert binding exactly, so both bind methods must be kept
        // in step with their column lists.
        if (value.getOrderNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderNumber());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        stmt.bindLong(3, value.getVisitId());
        final int _tmp = value.isSynchronize() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getErrorMsg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getErrorMsg());
        }
        if (value.getStatusUpload() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatusUpload());
        }
        stmt.bindLong(7, value.getSalesAmount());
        if (value.getUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUuid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        if (value.getEstimatedDeliveryDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEstimatedDeliveryDate());
        }
        stmt.bindLong(11, value.getSalesAmountAfterTax());
        if (value.getTax() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getTax());
        }
        // Position 13 comes from the same getter as position 1. An update therefore locates the
        // row by its current order number and can never move the row to a different order number.
        if (value.getOrderNumber() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOrderNumber());
        }
      }
    };
    this.__preparedStmtOfUpdateFailedUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SQL has no WHERE clause, so every salesOrder row gets the given errorMsg. Passing
        // null clears errorMsg on all rows.
        final String _query = "UPDATE salesOrder SET errorMsg = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSalesOrderBySONumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the salesOrder row is named here; this statement does not touch the itemOrder rows
        // for that number.
        final String _query = "DELETE FROM salesOrder WHERE salesOrder.orderNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSalesOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every sales order; the itemOrder and product tables are not touched by this
        // statement.
        final String _query = "DELETE FROM salesOrder";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemOrdersBySONumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all item orders whose orderNumber equals the bound value; the sales order row
        // itself stays.
        final String _query = "DELETE FROM itemOrder WHERE itemOrder.orderNumber = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllItemOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every item order regardless of which sales order it belongs to.
        final String _query = "DELETE FROM itemOrder";
        return _query;
      }
    };
  }

  // Blocking insert. assertNotSuspendingTransaction fails fast when it is called from inside a
  // suspending Room transaction, where a blocking DAO call is not allowed.
  @Override
  public void insert(final SalesOrderEntity item) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when the insert returns normally. If the insert
    // throws, endTransaction in finally rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSalesOrderEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are written in one transaction, so a failure partway through leaves none of the list
  // stored. An empty list commits without writing anything.
  @Override
  public void insert(final List<ItemOrderEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemOrderEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This needs its own name because insert(List<SalesOrderEntity>) would have the same erasure as
  // insert(List<ItemOrderEntity>). As with the other list insert, the whole batch commits or rolls
  // back together.
  @Override
  public void insertBulkSalesOrder(final List<SalesOrderEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSalesOrderEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle runs the UPDATE once for this entity and finds the row by its order number. A missing
  // row is not an error; zero rows change.
  @Override
  public void update(final SalesOrderEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSalesOrderEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default body inside one transaction. If that body throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back every write the body made
  // through this database, so its steps are applied together or not at all.
  @Override
  public void updateIsSynchronizeWithUuid(final boolean isSynchronize,
      final List<String> orderNumbers, final String errorMsg, final String statusUpload,
      final String uuid) {
    __db.beginTransaction();
    try {
      SalesOrderDao.DefaultImpls.updateIsSynchronizeWithUuid(SalesOrderDao_Impl.this, isSynchronize, orderNumbers, errorMsg, statusUpload, uuid);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the interface's default body in one transaction, the same way as
  // updateIsSynchronizeWithUuid. An exception thrown partway through undoes any deletions the body
  // had already made through this database.
  @Override
  public void deleteSalesOrderWithItemBySONumber(final String soNumber) {
    __db.beginTransaction();
    try {
      SalesOrderDao.DefaultImpls.deleteSalesOrderWithItemBySONumber(SalesOrderDao_Impl.this, soNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The argument is bound before the transaction starts. The statement is released in finally only
  // after endTransaction, so the pooled statement is returned whether execution succeeds or
  // throws.
  @Override
  public void updateFailedUpload(final String errorMsg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFailedUpload.acquire();
    int _argIndex = 1;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    __db.beginTransaction();
    try {
      // Changes every row in salesOrder, because the shared statement has no filter.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFailedUpload.release(_stmt);
    }
  }

  // A null soNumber is bound as NULL, and "= NULL" matches no row in SQL, so a null argument
  // deletes nothing.
  @Override
  public void deleteSalesOrderBySONumber(final String soNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSalesOrderBySONumber.acquire();
    int _argIndex = 1;
    if (soNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, soNumber);
    }
    __db.beginTransaction();
    try {
      // Removes at most the rows whose orderNumber equals the argument; if the number is unknown,
      // no row changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSalesOrderBySONumber.release(_stmt);
    }
  }

  // Takes no arguments, so nothing is bound before the transaction; the statement is still
  // returned to the pool in finally.
  @Override
  public void deleteAllSalesOrder() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSalesOrder.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSalesOrder.release(_stmt);
    }
  }

  // A null soNumber is bound as NULL, which matches no item order. Otherwise this removes every
  // item line of that order in one statement.
  @Override
  public void deleteItemOrdersBySONumber(final String soNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemOrdersBySONumber.acquire();
    int _argIndex = 1;
    if (soNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, soNumber);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemOrdersBySONumber.release(_stmt);
    }
  }

  // Clears all item orders in one transaction and then returns the pooled statement.
  @Override
  public void deleteAllItemOrder() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItemOrder.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllItemOrder.release(_stmt);
    }
  }

  // The query is bound once here, before the Flow is created. The returned Flow re-runs this same
  // statement whenever one of its watched tables changes and emits the rebuilt list each time.
  @Override
  public Flow<List<SalesOrderWithItemOrders>> getSalesOrderByVisitId(final long visitId) {
    final String _sql = "SELECT * FROM salesOrder WHERE salesOrder.visitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    // The true argument asks Room to run the callable in a transaction. product and itemOrder are
    // watched as well as salesOrder because the result carries their rows, so a change to a
    // product or an item line also triggers a fresh emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"product","itemOrder","salesOrder"}, new Callable<List<SalesOrderWithItemOrders>>() {
      @Override
      public List<SalesOrderWithItemOrders> call() throws Exception {
        // The explicit transaction keeps the three reads (orders, item orders, products)
        // consistent with each other while the cursor is walked twice.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final Cursor _cursorIndices = _cursor;
            // Top-level columns are looked up by name because the query is SELECT *.
            // getColumnIndexOrThrow throws if a column the entity needs is no longer returned.
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "orderNumber");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "timestamp");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "visitId");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "statusUpload");
            final int _cursorIndexOfSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmount");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "uuid");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "remark");
            final int _cursorIndexOfEstimatedDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "estimatedDeliveryDate");
            final int _cursorIndexOfSalesAmountAfterTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmountAfterTax");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "tax");
            // Keyed by order number. Each value is the list that the item order fetch fills in
            // place, and the same list object later goes into the result.
            final ArrayMap<String, ArrayList<ItemOrderWithProduct>> _collectionItemOrder = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>();
            // The first pass only collects distinct order numbers; a number seen again keeps its
            // existing list.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfOrderNumber);
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection = _collectionItemOrder.get(_tmpKey);
              if (_tmpItemOrderCollection == null) {
                _tmpItemOrderCollection = new ArrayList<ItemOrderWithProduct>();
                _collectionItemOrder.put(_tmpKey, _tmpItemOrderCollection);
              }
            }
            // Rewinds to before the first row so that the second pass starts at row 0. Without
            // this, the second loop would find the cursor already past the end and return an empty
            // list.
            _cursor.moveToPosition(-1);
            // Fills every list in the map with its item orders and their products before any
            // result object is built. This replaces one item query per order with batched queries.
            __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_collectionItemOrder);
            // Sized to the row count because the second pass adds exactly one result per row.
            final List<SalesOrderWithItemOrders> _result = new ArrayList<SalesOrderWithItemOrders>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SalesOrderEntity _tmpSalesOrder;
              // Only a row in which all twelve columns are NULL yields a null order entity. Its
              // item list is still attached below.
              if (_cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfSalesAmount) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfEstimatedDeliveryDate) && _cursor.isNull(_cursorIndexOfSalesAmountAfterTax) && _cursor.isNull(_cursorIndexOfTax)) {
                _tmpSalesOrder = null;
              } else {
                final String _tmpOrderNumber;
                if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                  _tmpOrderNumber = null;
                } else {
                  _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpTimestamp = null;
                } else {
                  _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsSynchronize;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                // Any nonzero stored value, such as 1 or 2, reads as true; only 0 reads as false.
                _tmpIsSynchronize = _tmp_2 != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfStatusUpload);
                }
                final long _tmpSalesAmount;
                _tmpSalesAmount = _cursor.getLong(_cursorIndexOfSalesAmount);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                  _tmpRemark = null;
                } else {
                  _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpEstimatedDeliveryDate;
                if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryDate)) {
                  _tmpEstimatedDeliveryDate = null;
                } else {
                  _tmpEstimatedDeliveryDate = _cursor.getString(_cursorIndexOfEstimatedDeliveryDate);
                }
                final long _tmpSalesAmountAfterTax;
                _tmpSalesAmountAfterTax = _cursor.getLong(_cursorIndexOfSalesAmountAfterTax);
                // tax stays a nullable Double, so NULL in the table becomes null here rather than
                // 0.0.
                final Double _tmpTax;
                if (_cursor.isNull(_cursorIndexOfTax)) {
                  _tmpTax = null;
                } else {
                  _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
                }
                _tmpSalesOrder = new SalesOrderEntity(_tmpOrderNumber,_tmpTimestamp,_tmpVisitId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpSalesAmount,_tmpUuid,_tmpRemark,_tmpEstimatedDeliveryDate,_tmpSalesAmountAfterTax,_tmpTax);
              }
              // Looks the list up again by the raw order number column rather than through the
              // entity, so it works even when the entity above is null.
              final ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_1 = _collectionItemOrder.get(_cursor.getString(_cursorIndexOfOrderNumber));
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_2;
              // Falls back to a new empty list when no key matched. An order without item lines
              // therefore gets an empty list, never null.
              if (_tmpItemOrderCollection_1 == null) {
                _tmpItemOrderCollection_2 = new ArrayList<ItemOrderWithProduct>();
              } else {
                _tmpItemOrderCollection_2 = _tmpItemOrderCollection_1;
              }
              _result.add(new SalesOrderWithItemOrders(_tmpSalesOrder,_tmpItemOrderCollection_2));
            }
            // Marks the read transaction successful so that endTransaction commits instead of
            // rolling back. This query changes no data either way.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object has to outlive each emission because the Flow may run it again. It goes
      // back to Room's pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The SQL text is built on every call because the IN list has one placeholder for each visit id.
  @Override
  public Flow<List<SalesOrderWithItemOrders>> getSalesOrderByVisitIds(final List<Long> visitIds,
      final String statusUpload) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM salesOrder WHERE salesOrder.visitId IN (");
    final int _inputSize = visitIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Keeps rows that are not synchronized or whose statusUpload equals the argument. When
    // statusUpload is null, the equality is never true, so only unsynchronized rows match.
    _stringBuilder.append(") AND (NOT isSynchronize OR statusUpload = ");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Example: visitIds [5, 7] give "IN (?,?)", with the longs bound at positions 1 and 2 and
    // statusUpload at 3, for three arguments in all.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : visitIds) {
      // A null entry binds NULL, which IN never matches, so that entry selects no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // statusUpload always takes the position right after the last visit id, here 1 + the list
    // size.
    _argIndex = 1 + _inputSize;
    if (statusUpload == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, statusUpload);
    }
    // Watches the same three tables as the single visit query, so a change to any product, item
    // line or order re-runs this multi-visit read.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"product","itemOrder","salesOrder"}, new Callable<List<SalesOrderWithItemOrders>>() {
      @Override
      public List<SalesOrderWithItemOrders> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final Cursor _cursorIndices = _cursor;
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "orderNumber");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "timestamp");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "visitId");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "statusUpload");
            final int _cursorIndexOfSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmount");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "uuid");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "remark");
            final int _cursorIndexOfEstimatedDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "estimatedDeliveryDate");
            final int _cursorIndexOfSalesAmountAfterTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmountAfterTax");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "tax");
            final ArrayMap<String, ArrayList<ItemOrderWithProduct>> _collectionItemOrder = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>();
            // The first pass collects distinct order numbers; visits sharing an order number would
            // reuse one list.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfOrderNumber);
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection = _collectionItemOrder.get(_tmpKey);
              if (_tmpItemOrderCollection == null) {
                _tmpItemOrderCollection = new ArrayList<ItemOrderWithProduct>();
                _collectionItemOrder.put(_tmpKey, _tmpItemOrderCollection);
              }
            }
            // Rewinds so the second pass sees every row again after the relation fetch has moved
            // nothing on this cursor.
            _cursor.moveToPosition(-1);
            // Loads item orders for all collected order numbers, in chunks if there are more than
            // 999, and then loads their products.
            __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_collectionItemOrder);
            final List<SalesOrderWithItemOrders> _result = new ArrayList<SalesOrderWithItemOrders>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SalesOrderEntity _tmpSalesOrder;
              // A fully NULL row produces a null order entity while still carrying whatever item
              // list matches its key.
              if (_cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfSalesAmount) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfEstimatedDeliveryDate) && _cursor.isNull(_cursorIndexOfSalesAmountAfterTax) && _cursor.isNull(_cursorIndexOfTax)) {
                _tmpSalesOrder = null;
              } else {
                final String _tmpOrderNumber;
                if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                  _tmpOrderNumber = null;
                } else {
                  _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpTimestamp = null;
                } else {
                  _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsSynchronize;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                // Converts the stored 1 or 0 back to a boolean; the SQL filter above relies on the
                // same encoding.
                _tmpIsSynchronize = _tmp_2 != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfStatusUpload);
                }
                final long _tmpSalesAmount;
                _tmpSalesAmount = _cursor.getLong(_cursorIndexOfSalesAmount);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                  _tmpRemark = null;
                } else {
                  _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpEstimatedDeliveryDate;
                if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryDate)) {
                  _tmpEstimatedDeliveryDate = null;
                } else {
                  _tmpEstimatedDeliveryDate = _cursor.getString(_cursorIndexOfEstimatedDeliveryDate);
                }
                final long _tmpSalesAmountAfterTax;
                _tmpSalesAmountAfterTax = _cursor.getLong(_cursorIndexOfSalesAmountAfterTax);
                final Double _tmpTax;
                if (_cursor.isNull(_cursorIndexOfTax)) {
                  _tmpTax = null;
                } else {
                  _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
                }
                _tmpSalesOrder = new SalesOrderEntity(_tmpOrderNumber,_tmpTimestamp,_tmpVisitId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpSalesAmount,_tmpUuid,_tmpRemark,_tmpEstimatedDeliveryDate,_tmpSalesAmountAfterTax,_tmpTax);
              }
              // Pairs each row with the list filled by the relation fetch; when no list is found,
              // an empty one is used.
              final ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_1 = _collectionItemOrder.get(_cursor.getString(_cursorIndexOfOrderNumber));
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_2;
              if (_tmpItemOrderCollection_1 == null) {
                _tmpItemOrderCollection_2 = new ArrayList<ItemOrderWithProduct>();
              } else {
                _tmpItemOrderCollection_2 = _tmpItemOrderCollection_1;
              }
              _result.add(new SalesOrderWithItemOrders(_tmpSalesOrder,_tmpItemOrderCollection_2));
            }
            // Commits the read transaction. Without this call, endTransaction would roll back,
            // which has no effect here but would not match the other reads.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query only when the callable is finalized, because every table change
      // re-executes it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SalesOrderWithItemOrders>> getSalesOrderByVisitIdAndNotSynchronize(
      final long visitId) {
    // NOT isSynchronize keeps rows stored as 0. Since the writers store 1 or 0, this means orders
    // not yet synchronized for the given visit.
    final String _sql = "SELECT * FROM salesOrder WHERE salesOrder.visitId = ? AND NOT isSynchronize";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    // Re-emits whenever the product, itemOrder or salesOrder tables change, including when an
    // order in this visit becomes synchronized and so drops out of the result.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"product","itemOrder","salesOrder"}, new Callable<List<SalesOrderWithItemOrders>>() {
      @Override
      public List<SalesOrderWithItemOrders> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final Cursor _cursorIndices = _cursor;
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "orderNumber");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "timestamp");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "visitId");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "statusUpload");
            final int _cursorIndexOfSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmount");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "uuid");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "remark");
            final int _cursorIndexOfEstimatedDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "estimatedDeliveryDate");
            final int _cursorIndexOfSalesAmountAfterTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmountAfterTax");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "tax");
            final ArrayMap<String, ArrayList<ItemOrderWithProduct>> _collectionItemOrder = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>();
            // Collects distinct order numbers of the unsynchronized rows so that their items can
            // be loaded in one batch.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfOrderNumber);
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection = _collectionItemOrder.get(_tmpKey);
              if (_tmpItemOrderCollection == null) {
                _tmpItemOrderCollection = new ArrayList<ItemOrderWithProduct>();
                _collectionItemOrder.put(_tmpKey, _tmpItemOrderCollection);
              }
            }
            // Rewinds to before the first row; the relation fetch uses its own cursor, so this one
            // still has to be reset after the first pass.
            _cursor.moveToPosition(-1);
            // Fills the lists in place before the second pass reads them.
            __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_collectionItemOrder);
            final List<SalesOrderWithItemOrders> _result = new ArrayList<SalesOrderWithItemOrders>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SalesOrderEntity _tmpSalesOrder;
              // Only a row whose twelve columns are all NULL maps to a null order entity.
              if (_cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfSalesAmount) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfEstimatedDeliveryDate) && _cursor.isNull(_cursorIndexOfSalesAmountAfterTax) && _cursor.isNull(_cursorIndexOfTax)) {
                _tmpSalesOrder = null;
              } else {
                final String _tmpOrderNumber;
                if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                  _tmpOrderNumber = null;
                } else {
                  _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpTimestamp = null;
                } else {
                  _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsSynchronize;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_2 != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfStatusUpload);
                }
                final long _tmpSalesAmount;
                _tmpSalesAmount = _cursor.getLong(_cursorIndexOfSalesAmount);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                  _tmpRemark = null;
                } else {
                  _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpEstimatedDeliveryDate;
                if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryDate)) {
                  _tmpEstimatedDeliveryDate = null;
                } else {
                  _tmpEstimatedDeliveryDate = _cursor.getString(_cursorIndexOfEstimatedDeliveryDate);
                }
                final long _tmpSalesAmountAfterTax;
                _tmpSalesAmountAfterTax = _cursor.getLong(_cursorIndexOfSalesAmountAfterTax);
                final Double _tmpTax;
                if (_cursor.isNull(_cursorIndexOfTax)) {
                  _tmpTax = null;
                } else {
                  _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
                }
                _tmpSalesOrder = new SalesOrderEntity(_tmpOrderNumber,_tmpTimestamp,_tmpVisitId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpSalesAmount,_tmpUuid,_tmpRemark,_tmpEstimatedDeliveryDate,_tmpSalesAmountAfterTax,_tmpTax);
              }
              // Reads the order number column directly so the lookup works for null entities too;
              // a missing list becomes an empty one below.
              final ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_1 = _collectionItemOrder.get(_cursor.getString(_cursorIndexOfOrderNumber));
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_2;
              if (_tmpItemOrderCollection_1 == null) {
                _tmpItemOrderCollection_2 = new ArrayList<ItemOrderWithProduct>();
              } else {
                _tmpItemOrderCollection_2 = _tmpItemOrderCollection_1;
              }
              _result.add(new SalesOrderWithItemOrders(_tmpSalesOrder,_tmpItemOrderCollection_2));
            }
            // Commits the read-only transaction before the cursor is closed in the inner finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query stays alive across re-runs of the Flow and is returned to the pool only on
      // finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a single order with its items, or null. If the number matches more than one row, only
  // the first becomes the result.
  @Override
  public Flow<SalesOrderWithItemOrders> getSalesOrderWithItems(final String salesOrderNumber) {
    final String _sql = "SELECT * FROM salesOrder WHERE salesOrder.orderNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, which matches no row, so the Flow emits null.
    if (salesOrderNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, salesOrderNumber);
    }
    // Watches all three tables, so editing an item line or a product of this order re-emits the
    // order.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"product","itemOrder","salesOrder"}, new Callable<SalesOrderWithItemOrders>() {
      @Override
      public SalesOrderWithItemOrders call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final Cursor _cursorIndices = _cursor;
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "orderNumber");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "timestamp");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "visitId");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "statusUpload");
            final int _cursorIndexOfSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmount");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "uuid");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "remark");
            final int _cursorIndexOfEstimatedDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "estimatedDeliveryDate");
            final int _cursorIndexOfSalesAmountAfterTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmountAfterTax");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "tax");
            final ArrayMap<String, ArrayList<ItemOrderWithProduct>> _collectionItemOrder = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>();
            // The relation fetch still covers every returned row, although only the first row is
            // turned into a result.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfOrderNumber);
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection = _collectionItemOrder.get(_tmpKey);
              if (_tmpItemOrderCollection == null) {
                _tmpItemOrderCollection = new ArrayList<ItemOrderWithProduct>();
                _collectionItemOrder.put(_tmpKey, _tmpItemOrderCollection);
              }
            }
            // Rewinds so that moveToFirst below reads from a known position after the collecting
            // pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_collectionItemOrder);
            final SalesOrderWithItemOrders _result;
            // moveToFirst reads the first row only; any further rows are ignored.
            if(_cursor.moveToFirst()) {
              final SalesOrderEntity _tmpSalesOrder;
              // A row with every column NULL produces a result whose order entity is null but
              // whose item list is still attached.
              if (_cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfSalesAmount) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfEstimatedDeliveryDate) && _cursor.isNull(_cursorIndexOfSalesAmountAfterTax) && _cursor.isNull(_cursorIndexOfTax)) {
                _tmpSalesOrder = null;
              } else {
                final String _tmpOrderNumber;
                if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                  _tmpOrderNumber = null;
                } else {
                  _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpTimestamp = null;
                } else {
                  _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsSynchronize;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_2 != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfStatusUpload);
                }
                final long _tmpSalesAmount;
                _tmpSalesAmount = _cursor.getLong(_cursorIndexOfSalesAmount);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                  _tmpRemark = null;
                } else {
                  _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpEstimatedDeliveryDate;
                if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryDate)) {
                  _tmpEstimatedDeliveryDate = null;
                } else {
                  _tmpEstimatedDeliveryDate = _cursor.getString(_cursorIndexOfEstimatedDeliveryDate);
                }
                final long _tmpSalesAmountAfterTax;
                _tmpSalesAmountAfterTax = _cursor.getLong(_cursorIndexOfSalesAmountAfterTax);
                final Double _tmpTax;
                if (_cursor.isNull(_cursorIndexOfTax)) {
                  _tmpTax = null;
                } else {
                  _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
                }
                _tmpSalesOrder = new SalesOrderEntity(_tmpOrderNumber,_tmpTimestamp,_tmpVisitId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpSalesAmount,_tmpUuid,_tmpRemark,_tmpEstimatedDeliveryDate,_tmpSalesAmountAfterTax,_tmpTax);
              }
              // Uses the raw order number to find the list filled by the relation fetch.
              final ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_1 = _collectionItemOrder.get(_cursor.getString(_cursorIndexOfOrderNumber));
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_2;
              if (_tmpItemOrderCollection_1 == null) {
                _tmpItemOrderCollection_2 = new ArrayList<ItemOrderWithProduct>();
              } else {
                _tmpItemOrderCollection_2 = _tmpItemOrderCollection_1;
              }
              _result = new SalesOrderWithItemOrders(_tmpSalesOrder,_tmpItemOrderCollection_2);
            } else {
              // When no row matches, null is emitted rather than an exception being thrown.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SalesOrderWithItemOrders>> getSalesOrderByDate(final String date) {
    // timestamp is stored as text, so >= compares strings character by character; for example, "9"
    // sorts after "10". The filter behaves chronologically only when the stored format sorts that
    // way.
    final String _sql = "SELECT * FROM salesOrder WHERE salesOrder.timestamp >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, and a comparison with NULL is never true, so the Flow emits an empty
    // list.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Emits a new list whenever orders, item lines or products change, so newly inserted orders
    // that pass the cutoff appear automatically.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"product","itemOrder","salesOrder"}, new Callable<List<SalesOrderWithItemOrders>>() {
      @Override
      public List<SalesOrderWithItemOrders> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final Cursor _cursorIndices = _cursor;
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "orderNumber");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "timestamp");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "visitId");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "statusUpload");
            final int _cursorIndexOfSalesAmount = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmount");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "uuid");
            final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "remark");
            final int _cursorIndexOfEstimatedDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "estimatedDeliveryDate");
            final int _cursorIndexOfSalesAmountAfterTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "salesAmountAfterTax");
            final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "tax");
            final ArrayMap<String, ArrayList<ItemOrderWithProduct>> _collectionItemOrder = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>();
            // Gathers distinct order numbers of the rows at or after the cutoff.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfOrderNumber);
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection = _collectionItemOrder.get(_tmpKey);
              if (_tmpItemOrderCollection == null) {
                _tmpItemOrderCollection = new ArrayList<ItemOrderWithProduct>();
                _collectionItemOrder.put(_tmpKey, _tmpItemOrderCollection);
              }
            }
            // Rewinds after collecting keys so the build pass can walk every row again.
            _cursor.moveToPosition(-1);
            // One batched item query, plus one batched product query inside it, serves all of
            // these rows.
            __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_collectionItemOrder);
            final List<SalesOrderWithItemOrders> _result = new ArrayList<SalesOrderWithItemOrders>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SalesOrderEntity _tmpSalesOrder;
              // A fully NULL row maps to a null order entity with its list still attached.
              if (_cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfSalesAmount) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfRemark) && _cursor.isNull(_cursorIndexOfEstimatedDeliveryDate) && _cursor.isNull(_cursorIndexOfSalesAmountAfterTax) && _cursor.isNull(_cursorIndexOfTax)) {
                _tmpSalesOrder = null;
              } else {
                final String _tmpOrderNumber;
                if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                  _tmpOrderNumber = null;
                } else {
                  _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
                }
                final String _tmpTimestamp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpTimestamp = null;
                } else {
                  _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsSynchronize;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_2 != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfStatusUpload);
                }
                final long _tmpSalesAmount;
                _tmpSalesAmount = _cursor.getLong(_cursorIndexOfSalesAmount);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpRemark;
                if (_cursor.isNull(_cursorIndexOfRemark)) {
                  _tmpRemark = null;
                } else {
                  _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
                }
                final String _tmpEstimatedDeliveryDate;
                if (_cursor.isNull(_cursorIndexOfEstimatedDeliveryDate)) {
                  _tmpEstimatedDeliveryDate = null;
                } else {
                  _tmpEstimatedDeliveryDate = _cursor.getString(_cursorIndexOfEstimatedDeliveryDate);
                }
                final long _tmpSalesAmountAfterTax;
                _tmpSalesAmountAfterTax = _cursor.getLong(_cursorIndexOfSalesAmountAfterTax);
                final Double _tmpTax;
                if (_cursor.isNull(_cursorIndexOfTax)) {
                  _tmpTax = null;
                } else {
                  _tmpTax = _cursor.getDouble(_cursorIndexOfTax);
                }
                _tmpSalesOrder = new SalesOrderEntity(_tmpOrderNumber,_tmpTimestamp,_tmpVisitId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpSalesAmount,_tmpUuid,_tmpRemark,_tmpEstimatedDeliveryDate,_tmpSalesAmountAfterTax,_tmpTax);
              }
              // Rows without items get an empty list, never null.
              final ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_1 = _collectionItemOrder.get(_cursor.getString(_cursorIndexOfOrderNumber));
              ArrayList<ItemOrderWithProduct> _tmpItemOrderCollection_2;
              if (_tmpItemOrderCollection_1 == null) {
                _tmpItemOrderCollection_2 = new ArrayList<ItemOrderWithProduct>();
              } else {
                _tmpItemOrderCollection_2 = _tmpItemOrderCollection_1;
              }
              _result.add(new SalesOrderWithItemOrders(_tmpSalesOrder,_tmpItemOrderCollection_2));
            }
            // Commits the read-only transaction so endTransaction does not roll it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Finalization is the only point where this Flow's query is returned to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The statement is compiled on every call and not pooled, since its placeholder count depends on
  // how many order numbers are passed.
  @Override
  public void updateIsSynchronize(final boolean isSynchronize, final List<String> orderNumbers,
      final String errorMsg, final String statusUpload) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE salesOrder SET isSynchronize = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", errorMsg = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", statusUpload = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE orderNumber IN (");
    final int _inputSize = orderNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Positions 1 to 3 hold the SET values, and order numbers start at 4. For example, two order
    // numbers bind at 4 and 5, for five arguments in all.
    int _argIndex = 1;
    // Uses the same 1 or 0 encoding as the insertion adapter, so the NOT isSynchronize filters
    // keep working.
    final int _tmp = isSynchronize ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    _argIndex = 3;
    if (statusUpload == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, statusUpload);
    }
    _argIndex = 4;
    for (String _item : orderNumbers) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Arguments are bound before the transaction, and only the execution runs inside it. An
    // exception leaves the transaction unmarked, so it is rolled back.
    __db.beginTransaction();
    try {
      // Order numbers not in the list are left untouched, and a null entry matches nothing because
      // IN never matches NULL.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // AND uuid IS NULL means an order that already has a uuid keeps it; only orders without one
  // receive the new value. Calling this twice with different uuids therefore keeps the first one.
  @Override
  public void updateUuid(final List<String> orderNumbers, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE salesOrder SET uuid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE orderNumber IN (");
    final int _inputSize = orderNumbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND uuid IS NULL");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // Order numbers bind from position 2, after the uuid at 1. Three numbers fill positions 2 to
    // 4.
    _argIndex = 2;
    for (String _item : orderNumbers) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Changes no row when every listed order already has a uuid.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by item order id, regardless of which sales order the lines belong to. Ids that are
  // not present are simply not matched.
  @Override
  public void deleteItemOrderByIds(final List<Long> itemOrderIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM itemOrder WHERE itemOrderId IN (");
    final int _inputSize = itemOrderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids bind from position 1 in list order; a null id binds NULL and removes nothing.
    for (Long _item : itemOrderIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because Converters is created directly in this class rather than supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the map's values in place. Each key is a product code, and after the call its value is
  // the matching ProductEntity, or still null when no product row has that code.
  private void __fetchRelationshipproductAscomTorritiaMbiDataSourceLocalEntitiyProductEntity(
      final ArrayMap<String, ProductEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no codes to look up, the method returns before building any query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound variables, so large key sets are fetched in chunks of 999
    if (_map.size() > 999) {
      // Keys are copied in with null values, looked up recursively, then merged back with putAll,
      // because results written to the inner map would not otherwise reach the caller's map. For
      // example, 2000 keys run as chunks of 999, 999 and 2.
      ArrayMap<String, ProductEntity> _tmpInnerMap = new ArrayMap<String, ProductEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk of 999 is queried at once, and a fresh inner map is started for the next
        // keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipproductAscomTorritiaMbiDataSourceLocalEntitiyProductEntity(_tmpInnerMap);
          _map.putAll((Map<String, ProductEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ProductEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial chunk, such as the final 2 keys of 2000; when the size is an
      // exact multiple of 999 this is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipproductAscomTorritiaMbiDataSourceLocalEntitiyProductEntity(_tmpInnerMap);
        _map.putAll((Map<String, ProductEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly so that the fixed indices 0 to 15 below match this order.
    _stringBuilder.append("SELECT `productId`,`productCode`,`name`,`sellingPrice`,`baseUnit`,`secondUnit`,`secondUnitConversion`,`thirdUnit`,`thirdUnitConversion`,`tax`,`active`,`image`,`stock`,`distributorCode`,`categoryId`,`productGroupId` FROM `product` WHERE `productCode` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per distinct product code, at most 999 after chunking.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs without opening its own transaction; the callers shown here reach it inside the read
    // transaction of the Flow callable.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Column holding the key that links a product to its item orders
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "productCode");
      // If the key column is missing, the map is left unfilled and every product stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the explicit SELECT list, unlike the top-level reads, which look
      // columns up by name.
      final int _cursorIndexOfProductId = 0;
      final int _cursorIndexOfProductCode = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfSellingPrice = 3;
      final int _cursorIndexOfBaseUnit = 4;
      final int _cursorIndexOfSecondUnit = 5;
      final int _cursorIndexOfSecondUnitConversion = 6;
      final int _cursorIndexOfThirdUnit = 7;
      final int _cursorIndexOfThirdUnitConversion = 8;
      final int _cursorIndexOfTax = 9;
      final int _cursorIndexOfActive = 10;
      final int _cursorIndexOfImage = 11;
      final int _cursorIndexOfStock = 12;
      final int _cursorIndexOfDistributorCode = 13;
      final int _cursorIndexOfCategoryId = 14;
      final int _cursorIndexOfProductGroupId = 15;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows for codes that were not requested are skipped. If two rows share a code, the later
        // one overwrites the earlier in the map.
        if (_map.containsKey(_tmpKey)) {
          final ProductEntity _item_1;
          final long _tmpProductId;
          _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
          final String _tmpProductCode;
          if (_cursor.isNull(_cursorIndexOfProductCode)) {
            _tmpProductCode = null;
          } else {
            _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpSellingPrice;
          // sellingPrice is read as an int here, while item orders keep their own copy of the
          // price.
          _tmpSellingPrice = _cursor.getInt(_cursorIndexOfSellingPrice);
          final EntityUnitItem _tmpBaseUnit;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfBaseUnit)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBaseUnit);
          }
          // Unit columns hold JSON text. A NULL column is passed to the converter as null, and
          // whatever it returns for null is used as the unit.
          _tmpBaseUnit = __converters.jsonStringToEntityUnitItem(_tmp);
          final EntityUnitItem _tmpSecondUnit;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfSecondUnit)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfSecondUnit);
          }
          _tmpSecondUnit = __converters.jsonStringToEntityUnitItem(_tmp_1);
          final Integer _tmpSecondUnitConversion;
          if (_cursor.isNull(_cursorIndexOfSecondUnitConversion)) {
            _tmpSecondUnitConversion = null;
          } else {
            _tmpSecondUnitConversion = _cursor.getInt(_cursorIndexOfSecondUnitConversion);
          }
          final EntityUnitItem _tmpThirdUnit;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfThirdUnit)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfThirdUnit);
          }
          _tmpThirdUnit = __converters.jsonStringToEntityUnitItem(_tmp_2);
          final Integer _tmpThirdUnitConversion;
          if (_cursor.isNull(_cursorIndexOfThirdUnitConversion)) {
            _tmpThirdUnitConversion = null;
          } else {
            _tmpThirdUnitConversion = _cursor.getInt(_cursorIndexOfThirdUnitConversion);
          }
          final boolean _tmpTax;
          final int _tmp_3;
          // tax and active are stored as integers; any nonzero value reads as true.
          _tmp_3 = _cursor.getInt(_cursorIndexOfTax);
          _tmpTax = _tmp_3 != 0;
          final boolean _tmpActive;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfActive);
          _tmpActive = _tmp_4 != 0;
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // stock, distributor code and the two ids are nullable, so NULL stays null instead of
          // becoming 0.
          final Integer _tmpStock;
          if (_cursor.isNull(_cursorIndexOfStock)) {
            _tmpStock = null;
          } else {
            _tmpStock = _cursor.getInt(_cursorIndexOfStock);
          }
          final String _tmpDistributorCode;
          if (_cursor.isNull(_cursorIndexOfDistributorCode)) {
            _tmpDistributorCode = null;
          } else {
            _tmpDistributorCode = _cursor.getString(_cursorIndexOfDistributorCode);
          }
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          final Long _tmpProductGroupId;
          if (_cursor.isNull(_cursorIndexOfProductGroupId)) {
            _tmpProductGroupId = null;
          } else {
            _tmpProductGroupId = _cursor.getLong(_cursorIndexOfProductGroupId);
          }
          _item_1 = new ProductEntity(_tmpProductId,_tmpProductCode,_tmpName,_tmpSellingPrice,_tmpBaseUnit,_tmpSecondUnit,_tmpSecondUnitConversion,_tmpThirdUnit,_tmpThirdUnitConversion,_tmpTax,_tmpActive,_tmpImage,_tmpStock,_tmpDistributorCode,_tmpCategoryId,_tmpProductGroupId);
          // Overwrites the null placeholder for this code, which is how the caller later finds the
          // product.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ItemOrderWithProduct entries to the existing lists in the map, which is keyed by order
  // number. Lists for orders without item lines stay empty.
  private void __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(
      final ArrayMap<String, ArrayList<ItemOrderWithProduct>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound variables, so large key sets are fetched in chunks of 999
    if (_map.size() > 999) {
      // Each chunk shares the caller's list objects as values, so lines added during a recursive
      // call appear in the outer map directly. Unlike the product fetch, no putAll is needed.
      ArrayMap<String, ArrayList<ItemOrderWithProduct>> _tmpInnerMap = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // After 999 keys the chunk is fetched, and its lists are already the caller's, so only the
        // inner map is replaced.
        if (_tmpIndex == 999) {
          __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ItemOrderWithProduct>>(999);
          _tmpIndex = 0;
        }
      }
      // Fetches the remaining keys when the count is not an exact multiple of 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipitemOrderAscomTorritiaMbiDataSourceLocalRelationItemOrderWithProduct(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly so that the fixed indices 0 to 14 below line up with them.
    _stringBuilder.append("SELECT `itemOrderId`,`orderNumber`,`firstUnitQty`,`productCode`,`secondUnitConversion`,`secondUnitQty`,`sellingPrice`,`thirdUnitConversion`,`thirdUnitQty`,`discountAmount`,`promotionsApplied`,`firstUnitName`,`secondUnitName`,`thirdUnitName`,`taxAmount` FROM `itemOrder` WHERE `orderNumber` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The true flag matches the top-level reads; this cursor is walked twice, once for product
    // codes and once for the item rows.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Column holding the key that links an item order to its sales order
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "orderNumber");
      // If the key column is missing, every list stays empty and no products are fetched.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The column named firstUnitQty at position 2 feeds the base unit quantity, mirroring the
      // insertion binding.
      final int _cursorIndexOfItemOrderId = 0;
      final int _cursorIndexOfOrderNumber = 1;
      final int _cursorIndexOfBaseUnitQty = 2;
      final int _cursorIndexOfProductCode = 3;
      final int _cursorIndexOfSecondUnitConversion = 4;
      final int _cursorIndexOfSecondUnitQty = 5;
      final int _cursorIndexOfSellingPrice = 6;
      final int _cursorIndexOfThirdUnitConversion = 7;
      final int _cursorIndexOfThirdUnitQty = 8;
      final int _cursorIndexOfDiscountAmount = 9;
      final int _cursorIndexOfPromotionsApplied = 10;
      final int _cursorIndexOfFirstUnitName = 11;
      final int _cursorIndexOfSecondUnitName = 12;
      final int _cursorIndexOfThirdUnitName = 13;
      final int _cursorIndexOfTaxAmount = 14;
      // Collects each distinct product code from the item rows with a null placeholder value, so
      // one batched product query replaces one query per line.
      final ArrayMap<String, ProductEntity> _collectionProduct = new ArrayMap<String, ProductEntity>();
      while (_cursor.moveToNext()) {
        // Items that share a product code produce one key, so that product is loaded once.
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfProductCode);
        _collectionProduct.put(_tmpKey_1, null);
      }
      // Rewinds so the second pass can rebuild each item row after the product lookup.
      _cursor.moveToPosition(-1);
      // After this call each code maps to its product or remains null.
      __fetchRelationshipproductAscomTorritiaMbiDataSourceLocalEntitiyProductEntity(_collectionProduct);
      while (_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        // Rows whose order number has no list in the map are skipped rather than given a new list.
        final ArrayList<ItemOrderWithProduct> _tmpRelation = _map.get(_tmpKey_2);
        if (_tmpRelation != null) {
          final ItemOrderEntity _item_1;
          // A row with all fifteen columns NULL yields a null item entity, though a pair is still
          // added with whatever product matches.
          if (_cursor.isNull(_cursorIndexOfItemOrderId) && _cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfBaseUnitQty) && _cursor.isNull(_cursorIndexOfProductCode) && _cursor.isNull(_cursorIndexOfSecondUnitConversion) && _cursor.isNull(_cursorIndexOfSecondUnitQty) && _cursor.isNull(_cursorIndexOfSellingPrice) && _cursor.isNull(_cursorIndexOfThirdUnitConversion) && _cursor.isNull(_cursorIndexOfThirdUnitQty) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfPromotionsApplied) && _cursor.isNull(_cursorIndexOfFirstUnitName) && _cursor.isNull(_cursorIndexOfSecondUnitName) && _cursor.isNull(_cursorIndexOfThirdUnitName) && _cursor.isNull(_cursorIndexOfTaxAmount)) {
            _item_1 = null;
          } else {
            final long _tmpItemOrderId;
            _tmpItemOrderId = _cursor.getLong(_cursorIndexOfItemOrderId);
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final int _tmpBaseUnitQty;
            _tmpBaseUnitQty = _cursor.getInt(_cursorIndexOfBaseUnitQty);
            final String _tmpProductCode_1;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode_1 = null;
            } else {
              _tmpProductCode_1 = _cursor.getString(_cursorIndexOfProductCode);
            }
            final Integer _tmpSecondUnitConversion;
            if (_cursor.isNull(_cursorIndexOfSecondUnitConversion)) {
              _tmpSecondUnitConversion = null;
            } else {
              _tmpSecondUnitConversion = _cursor.getInt(_cursorIndexOfSecondUnitConversion);
            }
            final int _tmpSecondUnitQty;
            _tmpSecondUnitQty = _cursor.getInt(_cursorIndexOfSecondUnitQty);
            final int _tmpSellingPrice;
            _tmpSellingPrice = _cursor.getInt(_cursorIndexOfSellingPrice);
            final Integer _tmpThirdUnitConversion;
            if (_cursor.isNull(_cursorIndexOfThirdUnitConversion)) {
              _tmpThirdUnitConversion = null;
            } else {
              _tmpThirdUnitConversion = _cursor.getInt(_cursorIndexOfThirdUnitConversion);
            }
            final int _tmpThirdUnitQty;
            _tmpThirdUnitQty = _cursor.getInt(_cursorIndexOfThirdUnitQty);
            final double _tmpDiscountAmount;
            _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
            final List<PromotionAppliedEntity> _tmpPromotionsApplied;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPromotionsApplied)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPromotionsApplied);
            }
            // The stored JSON text, or null, is turned back into the promotion list by the shared
            // converter.
            _tmpPromotionsApplied = __converters.jsonStringToListPromotionsAppliedEntity(_tmp);
            final String _tmpFirstUnitName;
            if (_cursor.isNull(_cursorIndexOfFirstUnitName)) {
              _tmpFirstUnitName = null;
            } else {
              _tmpFirstUnitName = _cursor.getString(_cursorIndexOfFirstUnitName);
            }
            final String _tmpSecondUnitName;
            if (_cursor.isNull(_cursorIndexOfSecondUnitName)) {
              _tmpSecondUnitName = null;
            } else {
              _tmpSecondUnitName = _cursor.getString(_cursorIndexOfSecondUnitName);
            }
            final String _tmpThirdUnitName;
            if (_cursor.isNull(_cursorIndexOfThirdUnitName)) {
              _tmpThirdUnitName = null;
            } else {
              _tmpThirdUnitName = _cursor.getString(_cursorIndexOfThirdUnitName);
            }
            final double _tmpTaxAmount;
            _tmpTaxAmount = _cursor.getDouble(_cursorIndexOfTaxAmount);
            _item_1 = new ItemOrderEntity(_tmpItemOrderId,_tmpOrderNumber,_tmpBaseUnitQty,_tmpProductCode_1,_tmpSecondUnitConversion,_tmpSecondUnitQty,_tmpSellingPrice,_tmpThirdUnitConversion,_tmpThirdUnitQty,_tmpDiscountAmount,_tmpPromotionsApplied,_tmpFirstUnitName,_tmpSecondUnitName,_tmpThirdUnitName,_tmpTaxAmount);
          }
          final ProductEntity _tmpProduct;
          // The product is matched by the item row's productCode; an item whose code has no
          // product row gets a null product.
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfProductCode);
          _tmpProduct = _collectionProduct.get(_tmpKey_3);
          // Adds to the caller's list in place, which is how results reach the sales order reader
          // without any return value.
          _tmpRelation.add(new ItemOrderWithProduct(_item_1,_tmpProduct));
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
