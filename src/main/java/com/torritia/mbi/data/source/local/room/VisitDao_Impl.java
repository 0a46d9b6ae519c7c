/*
 * Stores and reads visits and visit frequencies for VisitDao. Writes go through insertion, update
 * and deletion adapters or reusable shared statements, all built once in the constructor, and each
 * write runs in its own transaction. Reads that join customer with visit return Flows that re-run
 * when salesFailedReason, visit or customer change. Each run reads its cursor twice: first to
 * collect visit codes, then to build results. Between the passes, the two private fetch methods
 * fill a code-keyed map of visits and their failed-sale reasons, splitting large key sets into
 * chunks below SQLite's bind limit.
 */
package com.torritia.mbi.data.source.local.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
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

import com.torritia.mbi.data.source.local.entitiy.CustomerEntity;
import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity;
import com.torritia.mbi.data.source.local.entitiy.VisitEntity;
import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity;
import com.torritia.mbi.data.source.local.model.PromotionHistoryItem;
import com.torritia.mbi.data.source.local.relation.VisitAndCustomer;
import com.torritia.mbi.data.source.local.relation.VisitWithSalesFailedReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every statement object in this class is tied to the database passed to the constructor, so one
 * instance serves all calls against that database. The adapters and shared statements reuse one
 * compiled statement between calls instead of compiling SQL each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitDao_Impl implements VisitDao {
  // The database every method runs against. It also supplies the transaction calls and the table
  // invalidation tracking that makes the Flow-returning queries emit again after writes.
  private final RoomDatabase __db;

  // Writes a VisitEntity with INSERT OR REPLACE. Both insert overloads and any code reached
  // through insertVisit use this adapter.
  private final EntityInsertionAdapter<VisitEntity> __insertionAdapterOfVisitEntity;

  // Writes a VisitFrequencyEntity with INSERT OR REPLACE. Both insertVisitFrequency overloads use
  // it.
  private final EntityInsertionAdapter<VisitFrequencyEntity> __insertionAdapterOfVisitFrequencyEntity;

  // Deletes the visit row matched by visitId alone. The other fields of the entity passed in play
  // no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<VisitEntity> __deletionAdapterOfVisitEntity;

  // Rewrites all fourteen columns of the visit whose stored visitId equals the entity's visitId. A
  // visit that is not stored yet is not inserted by this adapter.
  private final EntityDeletionOrUpdateAdapter<VisitEntity> __updateAdapterOfVisitEntity;

  // Reusable statement with no parameters that empties the visit table. It is acquired and
  // released around each deleteAllVisit call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVisit;

  // Reusable statement with a single parameter that writes errorMsg into every visit row at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFailedUpload;

  // Reusable statement that empties the visitFrequency table. Other tables are untouched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVisitFrequency;

  // Turns the customer promotionHistories text column into a list of PromotionHistoryItem while
  // joined customer rows are read. This class creates its own instance, so no converter has to be
  // supplied from outside.
  private final Converters __converters = new Converters();

  // Only builds adapters and statements. Their SQL is compiled when a DAO method first acquires
  // them, so constructing this object runs no query and touches no table.
  public VisitDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // bind below fills 14 parameters in the same order as the column list in createQuery. Adding a
    // column to one without the other would shift every later value into the wrong column without
    // any error.
    this.__insertionAdapterOfVisitEntity = new EntityInsertionAdapter<VisitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) stores a visitId of 0 as NULL, which lets SQLite assign the key when
        // visitId is the integer primary key. A nonzero id such as 42 is kept as is, and OR
        // REPLACE then replaces any stored row with id 42 instead of failing on the conflict.
        return "INSERT OR REPLACE INTO `visit` (`visitId`,`employeeId`,`sequence`,`visitDate`,`code`,`status`,`startVisitTime`,`endVisitTime`,`visitType`,`salesFailedReasonId`,`isSynchronize`,`errorMsg`,`statusUpload`,`okCheckInRadius`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VisitEntity value) {
        // visitId and employeeId are bound as plain longs, so they are never NULL in the stored
        // row, unlike the nullable fields bound after them.
        stmt.bindLong(1, value.getVisitId());
        stmt.bindLong(2, value.getEmployeeId());
        // Each nullable field binds SQL NULL when absent rather than a default value. A missing
        // sequence therefore reads back as null, not 0, in the readers below.
        if (value.getSequence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSequence());
        }
        if (value.getVisitDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVisitDate());
        }
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getStartVisitTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartVisitTime());
        }
        if (value.getEndVisitTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndVisitTime());
        }
        if (value.getVisitType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVisitType());
        }
        if (value.getSalesFailedReasonId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSalesFailedReasonId());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Every reader in this class
        // turns any nonzero value back into true.
        _tmp = value.isSynchronize() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getErrorMsg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getErrorMsg());
        }
        if (value.getStatusUpload() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatusUpload());
        }
        // okCheckInRadius has three states, and all three survive the trip: null binds NULL, true
        // binds 1 and false binds 0. The readers map them back the same way.
        final Integer _tmp_1;
        if (value.getOkCheckInRadius() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getOkCheckInRadius() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
      }
    };
    // Same pattern for visitFrequency: four parameters in column order, and only name may be NULL.
    this.__insertionAdapterOfVisitFrequencyEntity = new EntityInsertionAdapter<VisitFrequencyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There is no nullif here, so the id is stored exactly as given, 0 included, and OR
        // REPLACE applies to whatever row conflicts with it.
        return "INSERT OR REPLACE INTO `visitFrequency` (`id`,`week`,`name`,`day`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VisitFrequencyEntity value) {
        stmt.bindLong(1, value.getId());
        // week and the day bound below are plain numbers, so neither can be stored as NULL through
        // this adapter.
        stmt.bindLong(2, value.getWeek());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getDay());
      }
    };
    // handle binds only visitId, so a VisitEntity that carries just the right id is enough to
    // delete the stored row.
    this.__deletionAdapterOfVisitEntity = new EntityDeletionOrUpdateAdapter<VisitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `visit` WHERE `visitId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VisitEntity value) {
        stmt.bindLong(1, value.getVisitId());
      }
    };
    // Binds the same 14 values as the insertion adapter, then the entity's visitId once more as
    // parameter 15 for the WHERE clause.
    this.__updateAdapterOfVisitEntity = new EntityDeletionOrUpdateAdapter<VisitEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint failure cancel this statement with an exception. The
        // transaction opened in update() is then never marked successful and rolls back.
        return "UPDATE OR ABORT `visit` SET `visitId` = ?,`employeeId` = ?,`sequence` = ?,`visitDate` = ?,`code` = ?,`status` = ?,`startVisitTime` = ?,`endVisitTime` = ?,`visitType` = ?,`salesFailedReasonId` = ?,`isSynchronize` = ?,`errorMsg` = ?,`statusUpload` = ?,`okCheckInRadius` = ? WHERE `visitId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final VisitEntity value) {
        stmt.bindLong(1, value.getVisitId());
        stmt.bindLong(2, value.getEmployeeId());
        if (value.getSequence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSequence());
        }
        if (value.getVisitDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVisitDate());
        }
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getStartVisitTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartVisitTime());
        }
        if (value.getEndVisitTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndVisitTime());
        }
        if (value.getVisitType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVisitType());
        }
        if (value.getSalesFailedReasonId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSalesFailedReasonId());
        }
        final int _tmp;
        _tmp = value.isSynchronize() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getErrorMsg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getErrorMsg());
        }
        if (value.getStatusUpload() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatusUpload());
        }
        final Integer _tmp_1;
        if (value.getOkCheckInRadius() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getOkCheckInRadius() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        // Parameter 15 selects the row. Because it repeats the entity's own visitId, the id
        // written in parameter 1 equals it, so an update never moves a row to another key.
        stmt.bindLong(15, value.getVisitId());
      }
    };
    // Has no parameters, so each acquire can run it without binding anything.
    this.__preparedStmtOfDeleteAllVisit = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM visit";
        return _query;
      }
    };
    // There is no WHERE clause, so the one parameter is written into errorMsg of every visit row.
    // Binding NULL clears the message on all of them.
    this.__preparedStmtOfUpdateFailedUpload = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE visit SET errorMsg = ?";
        return _query;
      }
    };
    // Clears visitFrequency only. Visit rows are not touched.
    this.__preparedStmtOfDeleteAllVisitFrequency = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM visitFrequency";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. An exception partway rolls back the rows already
  // written in this call, and an empty list commits an empty transaction.
  @Override
  public void insert(final List<VisitEntity> visits) {
    // Rejects the call while a suspending coroutine transaction is open on this database, because
    // this blocking call could not take part in it.
    __db.assertNotSuspendingTransaction();
    // beginTransaction, setTransactionSuccessful, and endTransaction in finally form the
    // commit-or-rollback pattern used by every write here. endTransaction commits only when
    // success was marked, so an exception from the adapter skips the mark and rolls back.
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, binds and executes it once per entity in list
      // order, and releases it before returning.
      __insertionAdapterOfVisitEntity.insert(visits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes one visit row in its own transaction, with the same replace-on-conflict and zero-id
  // handling as the list form.
  @Override
  public void insert(final VisitEntity visits) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitEntity.insert(visits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes one visitFrequency row in its own transaction.
  @Override
  public void insertVisitFrequency(final VisitFrequencyEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitFrequencyEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes all the given frequency rows in one transaction, so they commit together or not at all.
  @Override
  public void insertVisitFrequency(final List<VisitFrequencyEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitFrequencyEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by visitId. When no row has that id, the statement changes nothing and the transaction
  // still commits.
  @Override
  public void delete(final VisitEntity visit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and this method does not pass that count on.
      __deletionAdapterOfVisitEntity.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates by visitId. When no row has that id, nothing changes and no error is raised, because
  // the zero row count is dropped.
  @Override
  public void update(final VisitEntity visitEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVisitEntity.handle(visitEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default body declared on VisitDao inside one transaction, so every write it makes
  // through this DAO commits or rolls back together.
  @Override
  public void insertVisit(final List<VisitEntity> visits) {
    __db.beginTransaction();
    try {
      // Passing this instance lets that body call back into the adapter methods of this class. The
      // transactions those methods open nest inside the one begun here and commit only with it.
      VisitDao.DefaultImpls.insertVisit(VisitDao_Impl.this, visits);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every visit row. Rows in customer, salesFailedReason and visitFrequency are not
  // touched.
  @Override
  public void deleteAllVisit() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVisit.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed. The count is not returned to the
      // caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVisit.release(_stmt);
    }
  }

  // Suspending variant. The work runs through CoroutinesRoom rather than on the calling thread,
  // and the caller resumes with Unit once the update commits, or with the exception if it fails.
  @Override
  public Object updateFailedUpload(final String errorMsg, final Continuation<? super Unit> p1) {
    // true selects Room's transaction dispatcher for the Callable. The transaction itself is
    // opened inside the Callable below.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFailedUpload.acquire();
        int _argIndex = 1;
        // A null errorMsg binds SQL NULL, so calling this with null clears the message on all
        // visit rows.
        if (errorMsg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, errorMsg);
        }
        __db.beginTransaction();
        try {
          // With no WHERE clause, the number of rows changed equals the number of rows in visit.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement goes back for reuse in finally, after endTransaction, even when the
          // update throws.
          __preparedStmtOfUpdateFailedUpload.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public void deleteAllVisitFrequency() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVisitFrequency.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVisitFrequency.release(_stmt);
    }
  }

  // Emits a new list whenever salesFailedReason, visit or customer changes. Each element pairs a
  // customer with the visit record loaded for that customer's code.
  @Override
  public Flow<List<VisitAndCustomer>> getVisitAndCustomer(final String date, final long employeeId) {
    // The inner join drops visits whose code has no customer, and customers with no visit on that
    // date. A null date binds NULL, and visitDate = NULL is never true, so the list is then empty.
    final String _sql = "SELECT * FROM customer JOIN visit ON customer.code = visit.code WHERE visit.visitDate = ? AND visit.employeeId = ?";
    // The pooled query is bound once here and reused on every re-run of the Flow. It goes back to
    // the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, employeeId);
    // salesFailedReason is watched because the relation fetch reads it. A change to a reason
    // therefore emits again, even though the top query never names that table.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"salesFailedReason","visit","customer"}, new Callable<List<VisitAndCustomer>>() {
      @Override
      public List<VisitAndCustomer> call() throws Exception {
        // The main query and both relation fetches run in one transaction, so they read the same
        // snapshot. A write landing between them cannot pair a row with stale related data.
        __db.beginTransaction();
        try {
          // true lets DBUtil copy the cursor when it sees fit. Either way the code below walks the
          // cursor twice and closes it in finally.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name once, before both loops. A missing column
            // throws here instead of producing wrong values later.
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPaymentTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTermId");
            final int _cursorIndexOfVisitFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFrequencyId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitTime");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLonlatLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "lonlatLocked");
            final int _cursorIndexOfWarehouse = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse");
            final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseName");
            final int _cursorIndexOfWarehousePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "warehousePhone");
            final int _cursorIndexOfPromotionHistories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionHistories");
            final int _cursorIndexOfOrderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLimit");
            final int _cursorIndexOfIsNooCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoo");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            // employeeId, code, isSynchronize, errorMsg and statusUpload appear in both joined
            // tables. Asking for the same name twice returns the same position, so each _1 lookup
            // points at the same column as its original.
            final int _cursorIndexOfEmployeeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            // The join condition makes customer.code equal visit.code on every returned row, so
            // this column holds a valid visit code from either table. It is never NULL, because
            // NULL never satisfies the equality.
            final int _cursorIndexOfVisitCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSynchronize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            // Keys are visit codes. Values start as null placeholders and are replaced by the
            // relation fetch below.
            final ArrayMap<String, VisitWithSalesFailedReason> _collectionVisit = new ArrayMap<String, VisitWithSalesFailedReason>();
            // First pass: records each distinct code once. For rows with codes A, B, A the map
            // ends with keys A and B.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfVisitCustomerId);
              if (!_collectionVisit.containsKey(_tmpKey)) {
                _collectionVisit.put(_tmpKey, null);
              }
            }
            // Rewinds to before the first row so the second pass's moveToNext starts at row 0
            // again. Without this, the second loop would find the cursor exhausted and return an
            // empty list.
            _cursor.moveToPosition(-1);
            // Replaces the placeholder values with the visit rows for those codes and their
            // failed-sale reasons. Codes with no visit row keep null.
            fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_collectionVisit);
            // Sized to the row count, so the list gets one element per joined row, and a code that
            // appears on several rows gives several elements.
            final List<VisitAndCustomer> _result = new ArrayList<VisitAndCustomer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CustomerEntity _tmpCustomer;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfCustomerId);
              // The customer is left null only when every one of the listed columns is NULL. Any
              // single non-NULL column is enough to build it.
              if (!(_tmp && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPaymentTermId) && _cursor.isNull(_cursorIndexOfVisitFrequencyId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLastVisitTime) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfLonlatLocked) && _cursor.isNull(_cursorIndexOfWarehouse) && _cursor.isNull(_cursorIndexOfWarehouseName) && _cursor.isNull(_cursorIndexOfWarehousePhone) && _cursor.isNull(_cursorIndexOfPromotionHistories) && _cursor.isNull(_cursorIndexOfOrderLimit) && _cursor.isNull(_cursorIndexOfIsNooCustomer) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfEmployeeId_1) && _cursor.isNull(_cursorIndexOfVisitCustomerId) && _cursor.isNull(_cursorIndexOfIsSynchronize_1) && _cursor.isNull(_cursorIndexOfErrorMsg_1) && _cursor.isNull(_cursorIndexOfStatusUpload_1))) {
                final long _tmpCustomerId;
                _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                final long _tmpEmployeeId;
                _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                  _tmpPhone = null;
                } else {
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final Long _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                  _tmpChannelId = null;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                  _tmpCategoryId = null;
                } else {
                  _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                final Long _tmpPaymentTermId;
                if (_cursor.isNull(_cursorIndexOfPaymentTermId)) {
                  _tmpPaymentTermId = null;
                } else {
                  _tmpPaymentTermId = _cursor.getLong(_cursorIndexOfPaymentTermId);
                }
                final Long _tmpVisitFrequencyId;
                if (_cursor.isNull(_cursorIndexOfVisitFrequencyId)) {
                  _tmpVisitFrequencyId = null;
                } else {
                  _tmpVisitFrequencyId = _cursor.getLong(_cursorIndexOfVisitFrequencyId);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpLastVisitTime;
                if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
                  _tmpLastVisitTime = null;
                } else {
                  _tmpLastVisitTime = _cursor.getString(_cursorIndexOfLastVisitTime);
                }
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                // Any nonzero stored value becomes true and zero becomes false, matching the 1 and
                // 0 the writers store.
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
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
                // active stays a nullable Boolean: NULL maps to null, 0 to false and any other
                // value to true, so its three stored states survive the read.
                final Boolean _tmpActive;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
                }
                _tmpActive = _tmp_2 == null ? null : _tmp_2 != 0;
                final boolean _tmpLonlatLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfLonlatLocked);
                _tmpLonlatLocked = _tmp_3 != 0;
                final Long _tmpWarehouse;
                if (_cursor.isNull(_cursorIndexOfWarehouse)) {
                  _tmpWarehouse = null;
                } else {
                  _tmpWarehouse = _cursor.getLong(_cursorIndexOfWarehouse);
                }
                final String _tmpWarehouseName;
                if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
                  _tmpWarehouseName = null;
                } else {
                  _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
                }
                final String _tmpWarehousePhone;
                if (_cursor.isNull(_cursorIndexOfWarehousePhone)) {
                  _tmpWarehousePhone = null;
                } else {
                  _tmpWarehousePhone = _cursor.getString(_cursorIndexOfWarehousePhone);
                }
                final String _tmpPromotionHistories;
                if (_cursor.isNull(_cursorIndexOfPromotionHistories)) {
                  _tmpPromotionHistories = null;
                } else {
                  _tmpPromotionHistories = _cursor.getString(_cursorIndexOfPromotionHistories);
                }
                final List<PromotionHistoryItem> _tmpConverterList;
                // The raw promotionHistories text, which may be null, is handed to the converter,
                // which returns the list stored on the customer.
                _tmpConverterList = __converters.jsonStringToListPromotionHistory(_tmpPromotionHistories);
                final Long _tmpOrderLimit;
                if (_cursor.isNull(_cursorIndexOfOrderLimit)) {
                  _tmpOrderLimit = null;
                } else {
                  _tmpOrderLimit = _cursor.getLong(_cursorIndexOfOrderLimit);
                }
                final boolean _tmpIsNooCustomer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsNooCustomer);
                _tmpIsNooCustomer = _tmp_4 != 0;
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                  _tmpPic = null;
                } else {
                  _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                // Arguments follow the CustomerEntity constructor order. Swapping two values of
                // the same type, such as two of the Long ids, would still compile but fill the
                // wrong fields.
                _tmpCustomer = new CustomerEntity(_tmpCustomerId,_tmpEmployeeId,_tmpCode,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpChannelId,_tmpCategoryId,_tmpPaymentTermId,_tmpVisitFrequencyId,_tmpEmail,_tmpLastVisitTime,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpActive,_tmpLonlatLocked,_tmpWarehouse,_tmpWarehouseName,_tmpWarehousePhone,_tmpConverterList,_tmpOrderLimit,_tmpIsNooCustomer,_tmpPic);
              } else {
                _tmpCustomer = null;
              }
              final VisitWithSalesFailedReason _tmpVisitWithSalesFailedReason;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfVisitCustomerId);
              // Takes the visit record loaded for this row's code. It is null when the relation
              // fetch found no visit row for that code.
              _tmpVisitWithSalesFailedReason = _collectionVisit.get(_tmpKey_1);
              _result.add(new VisitAndCustomer(_tmpCustomer,_tmpVisitWithSalesFailedReason));
            }
            // Marked successful only after the whole list is built, so a failure while building
            // rolls the read transaction back before the exception leaves the Callable.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, following the nesting of the two
            // try blocks.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query has to outlive single runs because the Flow calls this same Callable
      // again on each change. It is released only when the Callable object is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the first joined row for this visit id and date. It emits null when the visit does not
  // exist, is dated otherwise, or has no customer with its code.
  @Override
  public Flow<VisitAndCustomer> getVisitAndCustomerById(final long visitId, final String date) {
    // == is SQLite's alias for =, so this join matches rows exactly as the one in
    // getVisitAndCustomer does.
    final String _sql = "SELECT * FROM customer JOIN visit ON customer.code == visit.code WHERE visit.visitId = ? AND visit.visitDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Watches the same three tables as the list form, so an edit to the visit, its customer or a
    // reason emits a fresh value.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"salesFailedReason","visit","customer"}, new Callable<VisitAndCustomer>() {
      @Override
      public VisitAndCustomer call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPaymentTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTermId");
            final int _cursorIndexOfVisitFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFrequencyId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitTime");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLonlatLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "lonlatLocked");
            final int _cursorIndexOfWarehouse = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse");
            final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseName");
            final int _cursorIndexOfWarehousePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "warehousePhone");
            final int _cursorIndexOfPromotionHistories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionHistories");
            final int _cursorIndexOfOrderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLimit");
            final int _cursorIndexOfIsNooCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoo");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final int _cursorIndexOfEmployeeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            // As in the list form, this second code lookup shares its position with the first, and
            // the join keeps the value equal on both sides.
            final int _cursorIndexOfVisitCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSynchronize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final ArrayMap<String, VisitWithSalesFailedReason> _collectionVisit = new ArrayMap<String, VisitWithSalesFailedReason>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfVisitCustomerId);
              if (!_collectionVisit.containsKey(_tmpKey)) {
                _collectionVisit.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            // The relation map is filled from every row of the cursor, although only the first row
            // becomes the result.
            fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_collectionVisit);
            final VisitAndCustomer _result;
            // moveToFirst returns false on an empty cursor, which leads to the null result. When
            // several rows match, only row 0 is used.
            if (_cursor.moveToFirst()) {
              final CustomerEntity _tmpCustomer;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfCustomerId);
              if (!(_tmp && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPaymentTermId) && _cursor.isNull(_cursorIndexOfVisitFrequencyId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLastVisitTime) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfLonlatLocked) && _cursor.isNull(_cursorIndexOfWarehouse) && _cursor.isNull(_cursorIndexOfWarehouseName) && _cursor.isNull(_cursorIndexOfWarehousePhone) && _cursor.isNull(_cursorIndexOfPromotionHistories) && _cursor.isNull(_cursorIndexOfOrderLimit) && _cursor.isNull(_cursorIndexOfIsNooCustomer) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfEmployeeId_1) && _cursor.isNull(_cursorIndexOfVisitCustomerId) && _cursor.isNull(_cursorIndexOfIsSynchronize_1) && _cursor.isNull(_cursorIndexOfErrorMsg_1) && _cursor.isNull(_cursorIndexOfStatusUpload_1))) {
                final long _tmpCustomerId;
                _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                final long _tmpEmployeeId;
                _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                  _tmpPhone = null;
                } else {
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final Long _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                  _tmpChannelId = null;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                  _tmpCategoryId = null;
                } else {
                  _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                final Long _tmpPaymentTermId;
                if (_cursor.isNull(_cursorIndexOfPaymentTermId)) {
                  _tmpPaymentTermId = null;
                } else {
                  _tmpPaymentTermId = _cursor.getLong(_cursorIndexOfPaymentTermId);
                }
                final Long _tmpVisitFrequencyId;
                if (_cursor.isNull(_cursorIndexOfVisitFrequencyId)) {
                  _tmpVisitFrequencyId = null;
                } else {
                  _tmpVisitFrequencyId = _cursor.getLong(_cursorIndexOfVisitFrequencyId);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpLastVisitTime;
                if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
                  _tmpLastVisitTime = null;
                } else {
                  _tmpLastVisitTime = _cursor.getString(_cursorIndexOfLastVisitTime);
                }
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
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
                final Boolean _tmpActive;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
                }
                _tmpActive = _tmp_2 == null ? null : _tmp_2 != 0;
                final boolean _tmpLonlatLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfLonlatLocked);
                _tmpLonlatLocked = _tmp_3 != 0;
                final Long _tmpWarehouse;
                if (_cursor.isNull(_cursorIndexOfWarehouse)) {
                  _tmpWarehouse = null;
                } else {
                  _tmpWarehouse = _cursor.getLong(_cursorIndexOfWarehouse);
                }
                final String _tmpWarehouseName;
                if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
                  _tmpWarehouseName = null;
                } else {
                  _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
                }
                final String _tmpWarehousePhone;
                if (_cursor.isNull(_cursorIndexOfWarehousePhone)) {
                  _tmpWarehousePhone = null;
                } else {
                  _tmpWarehousePhone = _cursor.getString(_cursorIndexOfWarehousePhone);
                }
                final String _tmpPromotionHistories;
                if (_cursor.isNull(_cursorIndexOfPromotionHistories)) {
                  _tmpPromotionHistories = null;
                } else {
                  _tmpPromotionHistories = _cursor.getString(_cursorIndexOfPromotionHistories);
                }
                final List<PromotionHistoryItem> _tmpConverterList;
                _tmpConverterList = __converters.jsonStringToListPromotionHistory(_tmpPromotionHistories);
                final Long _tmpOrderLimit;
                if (_cursor.isNull(_cursorIndexOfOrderLimit)) {
                  _tmpOrderLimit = null;
                } else {
                  _tmpOrderLimit = _cursor.getLong(_cursorIndexOfOrderLimit);
                }
                final boolean _tmpIsNooCustomer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsNooCustomer);
                _tmpIsNooCustomer = _tmp_4 != 0;
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                  _tmpPic = null;
                } else {
                  _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                _tmpCustomer = new CustomerEntity(_tmpCustomerId,_tmpEmployeeId,_tmpCode,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpChannelId,_tmpCategoryId,_tmpPaymentTermId,_tmpVisitFrequencyId,_tmpEmail,_tmpLastVisitTime,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpActive,_tmpLonlatLocked,_tmpWarehouse,_tmpWarehouseName,_tmpWarehousePhone,_tmpConverterList,_tmpOrderLimit,_tmpIsNooCustomer,_tmpPic);
              } else {
                _tmpCustomer = null;
              }
              final VisitWithSalesFailedReason _tmpVisitWithSalesFailedReason;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfVisitCustomerId);
              _tmpVisitWithSalesFailedReason = _collectionVisit.get(_tmpKey_1);
              // Pairs the customer, or null if all its columns were NULL, with the visit record
              // loaded for the row's code.
              _result = new VisitAndCustomer(_tmpCustomer,_tmpVisitWithSalesFailedReason);
            } else {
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

  // Same as the two-argument form without the date filter, so the visit is found whatever its
  // visitDate.
  @Override
  public Flow<VisitAndCustomer> getVisitAndCustomerById(final long visitId) {
    final String _sql = "SELECT * FROM customer JOIN visit ON customer.code == visit.code WHERE visit.visitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    // No date parameter, yet the same three tables are watched, so changes to any of them re-run
    // the lookup.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"salesFailedReason","visit","customer"}, new Callable<VisitAndCustomer>() {
      @Override
      public VisitAndCustomer call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPaymentTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTermId");
            final int _cursorIndexOfVisitFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFrequencyId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitTime");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLonlatLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "lonlatLocked");
            final int _cursorIndexOfWarehouse = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse");
            final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseName");
            final int _cursorIndexOfWarehousePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "warehousePhone");
            final int _cursorIndexOfPromotionHistories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionHistories");
            final int _cursorIndexOfOrderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLimit");
            final int _cursorIndexOfIsNooCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoo");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final int _cursorIndexOfEmployeeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfVisitCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSynchronize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final ArrayMap<String, VisitWithSalesFailedReason> _collectionVisit = new ArrayMap<String, VisitWithSalesFailedReason>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfVisitCustomerId);
              if (!_collectionVisit.containsKey(_tmpKey)) {
                _collectionVisit.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_collectionVisit);
            final VisitAndCustomer _result;
            // An unknown visitId gives an empty cursor, and the Flow then emits null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
              final CustomerEntity _tmpCustomer;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfCustomerId);
              if (!(_tmp && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPaymentTermId) && _cursor.isNull(_cursorIndexOfVisitFrequencyId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLastVisitTime) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfLonlatLocked) && _cursor.isNull(_cursorIndexOfWarehouse) && _cursor.isNull(_cursorIndexOfWarehouseName) && _cursor.isNull(_cursorIndexOfWarehousePhone) && _cursor.isNull(_cursorIndexOfPromotionHistories) && _cursor.isNull(_cursorIndexOfOrderLimit) && _cursor.isNull(_cursorIndexOfIsNooCustomer) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfEmployeeId_1) && _cursor.isNull(_cursorIndexOfVisitCustomerId) && _cursor.isNull(_cursorIndexOfIsSynchronize_1) && _cursor.isNull(_cursorIndexOfErrorMsg_1) && _cursor.isNull(_cursorIndexOfStatusUpload_1))) {
                final long _tmpCustomerId;
                _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                final long _tmpEmployeeId;
                _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                  _tmpPhone = null;
                } else {
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final Long _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                  _tmpChannelId = null;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                  _tmpCategoryId = null;
                } else {
                  _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                final Long _tmpPaymentTermId;
                if (_cursor.isNull(_cursorIndexOfPaymentTermId)) {
                  _tmpPaymentTermId = null;
                } else {
                  _tmpPaymentTermId = _cursor.getLong(_cursorIndexOfPaymentTermId);
                }
                final Long _tmpVisitFrequencyId;
                if (_cursor.isNull(_cursorIndexOfVisitFrequencyId)) {
                  _tmpVisitFrequencyId = null;
                } else {
                  _tmpVisitFrequencyId = _cursor.getLong(_cursorIndexOfVisitFrequencyId);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpLastVisitTime;
                if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
                  _tmpLastVisitTime = null;
                } else {
                  _tmpLastVisitTime = _cursor.getString(_cursorIndexOfLastVisitTime);
                }
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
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
                final Boolean _tmpActive;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
                }
                _tmpActive = _tmp_2 == null ? null : _tmp_2 != 0;
                final boolean _tmpLonlatLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfLonlatLocked);
                _tmpLonlatLocked = _tmp_3 != 0;
                final Long _tmpWarehouse;
                if (_cursor.isNull(_cursorIndexOfWarehouse)) {
                  _tmpWarehouse = null;
                } else {
                  _tmpWarehouse = _cursor.getLong(_cursorIndexOfWarehouse);
                }
                final String _tmpWarehouseName;
                if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
                  _tmpWarehouseName = null;
                } else {
                  _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
                }
                final String _tmpWarehousePhone;
                if (_cursor.isNull(_cursorIndexOfWarehousePhone)) {
                  _tmpWarehousePhone = null;
                } else {
                  _tmpWarehousePhone = _cursor.getString(_cursorIndexOfWarehousePhone);
                }
                final String _tmpPromotionHistories;
                if (_cursor.isNull(_cursorIndexOfPromotionHistories)) {
                  _tmpPromotionHistories = null;
                } else {
                  _tmpPromotionHistories = _cursor.getString(_cursorIndexOfPromotionHistories);
                }
                final List<PromotionHistoryItem> _tmpConverterList;
                _tmpConverterList = __converters.jsonStringToListPromotionHistory(_tmpPromotionHistories);
                final Long _tmpOrderLimit;
                if (_cursor.isNull(_cursorIndexOfOrderLimit)) {
                  _tmpOrderLimit = null;
                } else {
                  _tmpOrderLimit = _cursor.getLong(_cursorIndexOfOrderLimit);
                }
                final boolean _tmpIsNooCustomer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsNooCustomer);
                _tmpIsNooCustomer = _tmp_4 != 0;
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                  _tmpPic = null;
                } else {
                  _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                _tmpCustomer = new CustomerEntity(_tmpCustomerId,_tmpEmployeeId,_tmpCode,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpChannelId,_tmpCategoryId,_tmpPaymentTermId,_tmpVisitFrequencyId,_tmpEmail,_tmpLastVisitTime,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpActive,_tmpLonlatLocked,_tmpWarehouse,_tmpWarehouseName,_tmpWarehousePhone,_tmpConverterList,_tmpOrderLimit,_tmpIsNooCustomer,_tmpPic);
              } else {
                _tmpCustomer = null;
              }
              final VisitWithSalesFailedReason _tmpVisitWithSalesFailedReason;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfVisitCustomerId);
              _tmpVisitWithSalesFailedReason = _collectionVisit.get(_tmpKey_1);
              // The visit side comes from the code-keyed map, so it is looked up by code, not by
              // the visitId passed in.
              _result = new VisitAndCustomer(_tmpCustomer,_tmpVisitWithSalesFailedReason);
            } else {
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

  // Returns at most three visits of the given employee on the given date whose status is in
  // statusVisits, newest endVisitTime first, each paired with its customer.
  @Override
  public Flow<List<VisitAndCustomer>> getRecentVisitAndCustomer(final String date,
      final List<String> statusVisits, final long employeeId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // visitDate and status carry no table prefix, which works only while a single joined table has
    // columns by those names. employeeId needs the visit prefix because customer has one too.
    _stringBuilder.append("SELECT * FROM customer JOIN visit ON customer.code = visit.code WHERE visitDate = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND visit.employeeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND status IN (");
    final int _inputSize = statusVisits.size();
    // Adds one ? per status, separated by commas. Three statuses give IN (?,?,?), and an empty
    // list gives IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // endVisitTime is compared as stored text. SQLite sorts NULL below every value, so under DESC
    // visits with no end time come last.
    _stringBuilder.append(") ORDER BY endVisitTime DESC LIMIT 3");
    final String _sql = _stringBuilder.toString();
    // Two fixed parameters plus one per status: with three statuses the query holds five
    // parameters.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, employeeId);
    // Status values start at index 3 because date and employeeId took 1 and 2. For statuses x and
    // y they bind to 3 and 4.
    _argIndex = 3;
    // A null entry binds NULL. Since status IN (..., NULL) is never true through that entry, it
    // adds a slot that matches nothing.
    for (String _item : statusVisits) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(__db, true, new String[]{"salesFailedReason","visit","customer"}, new Callable<List<VisitAndCustomer>>() {
      @Override
      public List<VisitAndCustomer> call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside the transaction opened just above, so the relation fetch below sees the
          // same data as this query.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPaymentTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTermId");
            final int _cursorIndexOfVisitFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFrequencyId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitTime");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLonlatLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "lonlatLocked");
            final int _cursorIndexOfWarehouse = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse");
            final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseName");
            final int _cursorIndexOfWarehousePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "warehousePhone");
            final int _cursorIndexOfPromotionHistories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionHistories");
            final int _cursorIndexOfOrderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLimit");
            final int _cursorIndexOfIsNooCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoo");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final int _cursorIndexOfEmployeeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfVisitCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSynchronize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfErrorMsg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final ArrayMap<String, VisitWithSalesFailedReason> _collectionVisit = new ArrayMap<String, VisitWithSalesFailedReason>();
            // Collects codes only from the at most three rows the LIMIT lets through, so the
            // relation fetch stays small.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfVisitCustomerId);
              if (!_collectionVisit.containsKey(_tmpKey)) {
                _collectionVisit.put(_tmpKey, null);
              }
            }
            // Rewind before the building pass. Skipping it would leave the result empty even when
            // rows matched.
            _cursor.moveToPosition(-1);
            fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_collectionVisit);
            // LIMIT 3 caps the cursor, so this list never holds more than three elements.
            final List<VisitAndCustomer> _result = new ArrayList<VisitAndCustomer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CustomerEntity _tmpCustomer;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfCustomerId);
              if (!(_tmp && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPaymentTermId) && _cursor.isNull(_cursorIndexOfVisitFrequencyId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLastVisitTime) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfLonlatLocked) && _cursor.isNull(_cursorIndexOfWarehouse) && _cursor.isNull(_cursorIndexOfWarehouseName) && _cursor.isNull(_cursorIndexOfWarehousePhone) && _cursor.isNull(_cursorIndexOfPromotionHistories) && _cursor.isNull(_cursorIndexOfOrderLimit) && _cursor.isNull(_cursorIndexOfIsNooCustomer) && _cursor.isNull(_cursorIndexOfPic) && _cursor.isNull(_cursorIndexOfEmployeeId_1) && _cursor.isNull(_cursorIndexOfVisitCustomerId) && _cursor.isNull(_cursorIndexOfIsSynchronize_1) && _cursor.isNull(_cursorIndexOfErrorMsg_1) && _cursor.isNull(_cursorIndexOfStatusUpload_1))) {
                final long _tmpCustomerId;
                _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                final long _tmpEmployeeId;
                _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                  _tmpPhone = null;
                } else {
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final Long _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                  _tmpChannelId = null;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                  _tmpCategoryId = null;
                } else {
                  _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                final Long _tmpPaymentTermId;
                if (_cursor.isNull(_cursorIndexOfPaymentTermId)) {
                  _tmpPaymentTermId = null;
                } else {
                  _tmpPaymentTermId = _cursor.getLong(_cursorIndexOfPaymentTermId);
                }
                final Long _tmpVisitFrequencyId;
                if (_cursor.isNull(_cursorIndexOfVisitFrequencyId)) {
                  _tmpVisitFrequencyId = null;
                } else {
                  _tmpVisitFrequencyId = _cursor.getLong(_cursorIndexOfVisitFrequencyId);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpLastVisitTime;
                if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
                  _tmpLastVisitTime = null;
                } else {
                  _tmpLastVisitTime = _cursor.getString(_cursorIndexOfLastVisitTime);
                }
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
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
                final Boolean _tmpActive;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
                }
                _tmpActive = _tmp_2 == null ? null : _tmp_2 != 0;
                final boolean _tmpLonlatLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfLonlatLocked);
                _tmpLonlatLocked = _tmp_3 != 0;
                final Long _tmpWarehouse;
                if (_cursor.isNull(_cursorIndexOfWarehouse)) {
                  _tmpWarehouse = null;
                } else {
                  _tmpWarehouse = _cursor.getLong(_cursorIndexOfWarehouse);
                }
                final String _tmpWarehouseName;
                if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
                  _tmpWarehouseName = null;
                } else {
                  _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
                }
                final String _tmpWarehousePhone;
                if (_cursor.isNull(_cursorIndexOfWarehousePhone)) {
                  _tmpWarehousePhone = null;
                } else {
                  _tmpWarehousePhone = _cursor.getString(_cursorIndexOfWarehousePhone);
                }
                final String _tmpPromotionHistories;
                if (_cursor.isNull(_cursorIndexOfPromotionHistories)) {
                  _tmpPromotionHistories = null;
                } else {
                  _tmpPromotionHistories = _cursor.getString(_cursorIndexOfPromotionHistories);
                }
                final List<PromotionHistoryItem> _tmpConverterList;
                _tmpConverterList = __converters.jsonStringToListPromotionHistory(_tmpPromotionHistories);
                final Long _tmpOrderLimit;
                if (_cursor.isNull(_cursorIndexOfOrderLimit)) {
                  _tmpOrderLimit = null;
                } else {
                  _tmpOrderLimit = _cursor.getLong(_cursorIndexOfOrderLimit);
                }
                final boolean _tmpIsNooCustomer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsNooCustomer);
                _tmpIsNooCustomer = _tmp_4 != 0;
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                  _tmpPic = null;
                } else {
                  _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                _tmpCustomer = new CustomerEntity(_tmpCustomerId,_tmpEmployeeId,_tmpCode,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpChannelId,_tmpCategoryId,_tmpPaymentTermId,_tmpVisitFrequencyId,_tmpEmail,_tmpLastVisitTime,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpActive,_tmpLonlatLocked,_tmpWarehouse,_tmpWarehouseName,_tmpWarehousePhone,_tmpConverterList,_tmpOrderLimit,_tmpIsNooCustomer,_tmpPic);
              } else {
                _tmpCustomer = null;
              }
              final VisitWithSalesFailedReason _tmpVisitWithSalesFailedReason;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfVisitCustomerId);
              _tmpVisitWithSalesFailedReason = _collectionVisit.get(_tmpKey_1);
              // The order of elements follows the cursor, that is, newest endVisitTime first.
              _result.add(new VisitAndCustomer(_tmpCustomer,_tmpVisitWithSalesFailedReason));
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

  // Emits visit and customer pairs for the given visit ids. Ids with no visit, or whose visit code
  // has no customer, produce no element.
  @Override
  public Flow<List<VisitAndCustomer>> getVisitAndCustomerByIds(final List<Long> visitIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Here visit comes first in SELECT *, so the lookups below run visit-then-customer, and the
    // relation key is read through the plain code lookup.
    _stringBuilder.append("SELECT * FROM visit JOIN customer ON visit.code = customer.code WHERE visitId IN (");
    final int _inputSize = visitIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters, so the count equals the number of ids: five ids give IN
    // (?,?,?,?,?) and five parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind from index 1 in list order. A null id binds NULL and matches no visitId.
    for (Long _item : visitIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches salesFailedReason as well as the two joined tables, because the relation fetch reads
    // reasons.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"salesFailedReason","visit","customer"}, new Callable<List<VisitAndCustomer>>() {
      @Override
      public List<VisitAndCustomer> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // employeeId, code, isSynchronize, errorMsg and statusUpload exist in both tables.
            // Each repeated name resolves to one position, so the Visit and Customer variants here
            // read the same column.
            final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfVisitIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfVisitErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfVisitStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfEmployeeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPaymentTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTermId");
            final int _cursorIndexOfVisitFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFrequencyId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitTime");
            final int _cursorIndexOfCustomerIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfCustomerErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfCustomerStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLonlatLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "lonlatLocked");
            final int _cursorIndexOfWarehouse = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse");
            final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseName");
            final int _cursorIndexOfWarehousePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "warehousePhone");
            final int _cursorIndexOfPromotionHistories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionHistories");
            final int _cursorIndexOfOrderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLimit");
            final int _cursorIndexOfIsNooCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoo");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final ArrayMap<String, VisitWithSalesFailedReason> _collectionVisit = new ArrayMap<String, VisitWithSalesFailedReason>();
            while (_cursor.moveToNext()) {
              // The key comes from the code column. The join keeps it equal to customer.code and
              // never NULL.
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              if (!_collectionVisit.containsKey(_tmpKey)) {
                _collectionVisit.put(_tmpKey, null);
              }
            }
            // Rewind so the building loop visits every row from the start.
            _cursor.moveToPosition(-1);
            fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_collectionVisit);
            // One element per joined row, built in cursor order.
            final List<VisitAndCustomer> _result = new ArrayList<VisitAndCustomer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final VisitWithSalesFailedReason _tmpVisitWithSalesFailedReason;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
              // The visit record is looked up before the customer is built here, but it is paired
              // the same way at the end.
              _tmpVisitWithSalesFailedReason = _collectionVisit.get(_tmpKey_1);
              final CustomerEntity _tmpCustomerEntity;
              // Same all-NULL rule as the other join readers, applied to the customer-side
              // lookups.
              if (!(_cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfEmployeeId_1) && _cursor.isNull(_cursorIndexOfCode_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPaymentTermId) && _cursor.isNull(_cursorIndexOfVisitFrequencyId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLastVisitTime) && _cursor.isNull(_cursorIndexOfCustomerIsSynchronize) && _cursor.isNull(_cursorIndexOfCustomerErrorMsg) && _cursor.isNull(_cursorIndexOfCustomerStatusUpload) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfLonlatLocked) && _cursor.isNull(_cursorIndexOfWarehouse) && _cursor.isNull(_cursorIndexOfWarehouseName) && _cursor.isNull(_cursorIndexOfWarehousePhone) && _cursor.isNull(_cursorIndexOfPromotionHistories) && _cursor.isNull(_cursorIndexOfOrderLimit) && _cursor.isNull(_cursorIndexOfIsNooCustomer) && _cursor.isNull(_cursorIndexOfPic))) {
                final long _tmpCustomerId;
                _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                final long _tmpEmployeeId;
                _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId_1);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode_1)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode_1);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                  _tmpPhone = null;
                } else {
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final Long _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                  _tmpChannelId = null;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                  _tmpCategoryId = null;
                } else {
                  _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                final Long _tmpPaymentTermId;
                if (_cursor.isNull(_cursorIndexOfPaymentTermId)) {
                  _tmpPaymentTermId = null;
                } else {
                  _tmpPaymentTermId = _cursor.getLong(_cursorIndexOfPaymentTermId);
                }
                final Long _tmpVisitFrequencyId;
                if (_cursor.isNull(_cursorIndexOfVisitFrequencyId)) {
                  _tmpVisitFrequencyId = null;
                } else {
                  _tmpVisitFrequencyId = _cursor.getLong(_cursorIndexOfVisitFrequencyId);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpLastVisitTime;
                if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
                  _tmpLastVisitTime = null;
                } else {
                  _tmpLastVisitTime = _cursor.getString(_cursorIndexOfLastVisitTime);
                }
                final boolean _tmpIsSynchronize;
                // Comparing the int with 0 inline gives the same result as the two-step form used
                // in the other readers.
                _tmpIsSynchronize = _cursor.getInt(_cursorIndexOfCustomerIsSynchronize) != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfCustomerErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfCustomerErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfCustomerStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfCustomerStatusUpload);
                }
                final Boolean _tmpActive;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfActive);
                }
                _tmpActive = _tmp == null ? null : _tmp != 0;
                final boolean _tmpLonlatLocked;
                _tmpLonlatLocked = _cursor.getInt(_cursorIndexOfLonlatLocked) != 0;
                final Long _tmpWarehouse;
                if (_cursor.isNull(_cursorIndexOfWarehouse)) {
                  _tmpWarehouse = null;
                } else {
                  _tmpWarehouse = _cursor.getLong(_cursorIndexOfWarehouse);
                }
                final String _tmpWarehouseName;
                if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
                  _tmpWarehouseName = null;
                } else {
                  _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
                }
                final String _tmpWarehousePhone;
                if (_cursor.isNull(_cursorIndexOfWarehousePhone)) {
                  _tmpWarehousePhone = null;
                } else {
                  _tmpWarehousePhone = _cursor.getString(_cursorIndexOfWarehousePhone);
                }
                final String _tmpPromotionHistories;
                if (_cursor.isNull(_cursorIndexOfPromotionHistories)) {
                  _tmpPromotionHistories = null;
                } else {
                  _tmpPromotionHistories = _cursor.getString(_cursorIndexOfPromotionHistories);
                }
                final List<PromotionHistoryItem> _tmpConverterList;
                _tmpConverterList = __converters.jsonStringToListPromotionHistory(_tmpPromotionHistories);
                final Long _tmpOrderLimit;
                if (_cursor.isNull(_cursorIndexOfOrderLimit)) {
                  _tmpOrderLimit = null;
                } else {
                  _tmpOrderLimit = _cursor.getLong(_cursorIndexOfOrderLimit);
                }
                final boolean _tmpIsNooCustomer;
                _tmpIsNooCustomer = _cursor.getInt(_cursorIndexOfIsNooCustomer) != 0;
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                  _tmpPic = null;
                } else {
                  _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                _tmpCustomerEntity = new CustomerEntity(_tmpCustomerId,_tmpEmployeeId,_tmpCode,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpChannelId,_tmpCategoryId,_tmpPaymentTermId,_tmpVisitFrequencyId,_tmpEmail,_tmpLastVisitTime,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpActive,_tmpLonlatLocked,_tmpWarehouse,_tmpWarehouseName,_tmpWarehousePhone,_tmpConverterList,_tmpOrderLimit,_tmpIsNooCustomer,_tmpPic);
              } else {
                _tmpCustomerEntity = null;
              }
              // The pair is always stored customer first, then visit record, whatever order the
              // two were built in.
              _result.add(new VisitAndCustomer(_tmpCustomerEntity,_tmpVisitWithSalesFailedReason));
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

  // Blocking read of the visit rows for one employee, customer code and date. It returns an empty
  // list, not null, when nothing matches, and a null code or date matches nothing.
  @Override
  public List<VisitEntity> getVisitsByCustomerCodes(final String customerCode,
      final long employeeId, final String date) {
    final String _sql = "SELECT * FROM visit where visit.employeeId = ? AND visit.code = ? AND visit.visitDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    if (customerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerCode);
    }
    _argIndex = 3;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Checked after binding and before querying, so a call from inside a suspending transaction
    // fails before touching the database.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor. No transaction is opened, since this one query has
    // no relation fetch to keep in step with.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
      final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitDate");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfStartVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startVisitTime");
      final int _cursorIndexOfEndVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endVisitTime");
      final int _cursorIndexOfVisitType = CursorUtil.getColumnIndexOrThrow(_cursor, "visitType");
      final int _cursorIndexOfSalesFailedReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesFailedReasonId");
      final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
      final int _cursorIndexOfOkCheckInRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "okCheckInRadius");
      // Sized to the row count so the list does not need to grow while filling.
      final List<VisitEntity> _result = new ArrayList<VisitEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VisitEntity _item;
        final long _tmpVisitId;
        _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
        final long _tmpEmployeeId;
        _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
        final Integer _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        }
        final String _tmpVisitDate;
        if (_cursor.isNull(_cursorIndexOfVisitDate)) {
          _tmpVisitDate = null;
        } else {
          _tmpVisitDate = _cursor.getString(_cursorIndexOfVisitDate);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpStartVisitTime;
        if (_cursor.isNull(_cursorIndexOfStartVisitTime)) {
          _tmpStartVisitTime = null;
        } else {
          _tmpStartVisitTime = _cursor.getString(_cursorIndexOfStartVisitTime);
        }
        final String _tmpEndVisitTime;
        if (_cursor.isNull(_cursorIndexOfEndVisitTime)) {
          _tmpEndVisitTime = null;
        } else {
          _tmpEndVisitTime = _cursor.getString(_cursorIndexOfEndVisitTime);
        }
        final String _tmpVisitType;
        if (_cursor.isNull(_cursorIndexOfVisitType)) {
          _tmpVisitType = null;
        } else {
          _tmpVisitType = _cursor.getString(_cursorIndexOfVisitType);
        }
        final Long _tmpSalesFailedReasonId;
        if (_cursor.isNull(_cursorIndexOfSalesFailedReasonId)) {
          _tmpSalesFailedReasonId = null;
        } else {
          _tmpSalesFailedReasonId = _cursor.getLong(_cursorIndexOfSalesFailedReasonId);
        }
        final boolean _tmpIsSynchronize;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynchronize);
        _tmpIsSynchronize = _tmp != 0;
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
        final Boolean _tmpOkCheckInRadius;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOkCheckInRadius)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfOkCheckInRadius);
        }
        // okCheckInRadius keeps its three states on read: NULL to null, 0 to false, any other
        // value to true.
        _tmpOkCheckInRadius = _tmp_1 == null ? null : _tmp_1 != 0;
        // Arguments follow the VisitEntity constructor order, which matches the column order used
        // by the writers.
        _item = new VisitEntity(_tmpVisitId,_tmpEmployeeId,_tmpSequence,_tmpVisitDate,_tmpCode,_tmpStatus,_tmpStartVisitTime,_tmpEndVisitTime,_tmpVisitType,_tmpSalesFailedReasonId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpOkCheckInRadius);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flow methods, the query is released right after use, because it runs only once.
      _statement.release();
    }
  }

  // Flow form of getVisitsByCustomerCodes: same query and binding, run again whenever the visit
  // table changes.
  @Override
  public Flow<List<VisitEntity>> getFlowVisitsByCustomerCodes(final String customerCode,
      final long employeeId, final String date) {
    final String _sql = "SELECT * FROM visit where visit.employeeId = ? AND visit.code = ? AND visit.visitDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    if (customerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerCode);
    }
    _argIndex = 3;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    // Watches only visit and runs without a transaction, because this read touches a single table
    // and fetches no relation.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"visit"}, new Callable<List<VisitEntity>>() {
      @Override
      public List<VisitEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitDate");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startVisitTime");
          final int _cursorIndexOfEndVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endVisitTime");
          final int _cursorIndexOfVisitType = CursorUtil.getColumnIndexOrThrow(_cursor, "visitType");
          final int _cursorIndexOfSalesFailedReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesFailedReasonId");
          final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
          final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
          final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
          final int _cursorIndexOfOkCheckInRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "okCheckInRadius");
          final List<VisitEntity> _result = new ArrayList<VisitEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VisitEntity _item;
            final long _tmpVisitId;
            _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
            final long _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
            final Integer _tmpSequence;
            if (_cursor.isNull(_cursorIndexOfSequence)) {
              _tmpSequence = null;
            } else {
              _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            }
            final String _tmpVisitDate;
            if (_cursor.isNull(_cursorIndexOfVisitDate)) {
              _tmpVisitDate = null;
            } else {
              _tmpVisitDate = _cursor.getString(_cursorIndexOfVisitDate);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStartVisitTime;
            if (_cursor.isNull(_cursorIndexOfStartVisitTime)) {
              _tmpStartVisitTime = null;
            } else {
              _tmpStartVisitTime = _cursor.getString(_cursorIndexOfStartVisitTime);
            }
            final String _tmpEndVisitTime;
            if (_cursor.isNull(_cursorIndexOfEndVisitTime)) {
              _tmpEndVisitTime = null;
            } else {
              _tmpEndVisitTime = _cursor.getString(_cursorIndexOfEndVisitTime);
            }
            final String _tmpVisitType;
            if (_cursor.isNull(_cursorIndexOfVisitType)) {
              _tmpVisitType = null;
            } else {
              _tmpVisitType = _cursor.getString(_cursorIndexOfVisitType);
            }
            final Long _tmpSalesFailedReasonId;
            if (_cursor.isNull(_cursorIndexOfSalesFailedReasonId)) {
              _tmpSalesFailedReasonId = null;
            } else {
              _tmpSalesFailedReasonId = _cursor.getLong(_cursorIndexOfSalesFailedReasonId);
            }
            final boolean _tmpIsSynchronize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSynchronize);
            _tmpIsSynchronize = _tmp != 0;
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
            final Boolean _tmpOkCheckInRadius;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOkCheckInRadius)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOkCheckInRadius);
            }
            _tmpOkCheckInRadius = _tmp_1 == null ? null : _tmp_1 != 0;
            _item = new VisitEntity(_tmpVisitId,_tmpEmployeeId,_tmpSequence,_tmpVisitDate,_tmpCode,_tmpStatus,_tmpStartVisitTime,_tmpEndVisitTime,_tmpVisitType,_tmpSalesFailedReasonId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpOkCheckInRadius);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the Callable is collected, since every re-run of the Flow binds nothing
        // new and reuses this query.
        _statement.release();
      }
    });
  }

  // Emits the visitId of the first matching visit, or null when none matches. It runs again
  // whenever visit changes.
  @Override
  public Flow<Long> getVisitByCustomerCode(final String customerCode, final long employeeId,
      final String date) {
    final String _sql = "SELECT visit.visitId FROM visit WHERE visit.code = ? AND visit.employeeId = ? AND visit.visitDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (customerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 3;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"visit"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Only the first row is read, and further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is the one selected column, visitId. A NULL there emits null, just as an
            // empty result does.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same shape as getVisitAndCustomer, but visit columns come first in the select list and the
  // filters take employeeId before the date.
  @Override
  public Flow<List<VisitAndCustomer>> getVisits(final long employeeId, final String date) {
    // A null date binds NULL and makes the list empty, since visitDate = NULL is never true.
    final String _sql = "SELECT * FROM visit JOIN customer ON visit.code = customer.code WHERE visit.employeeId = ? AND visit.visitDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[]{"salesFailedReason","visit","customer"}, new Callable<List<VisitAndCustomer>>() {
      @Override
      public List<VisitAndCustomer> call() throws Exception {
        // The query and the relation fetch share this transaction, so the pairs are built from one
        // consistent read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfVisitIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfVisitErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfVisitStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
            final int _cursorIndexOfEmployeeId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfPaymentTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentTermId");
            final int _cursorIndexOfVisitFrequencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitFrequencyId");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitTime");
            final int _cursorIndexOfCustomerIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            final int _cursorIndexOfCustomerErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfCustomerStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfLonlatLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "lonlatLocked");
            final int _cursorIndexOfWarehouse = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouse");
            final int _cursorIndexOfWarehouseName = CursorUtil.getColumnIndexOrThrow(_cursor, "warehouseName");
            final int _cursorIndexOfWarehousePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "warehousePhone");
            final int _cursorIndexOfPromotionHistories = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionHistories");
            final int _cursorIndexOfOrderLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "orderLimit");
            final int _cursorIndexOfIsNooCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "isNoo");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
            final ArrayMap<String, VisitWithSalesFailedReason> _collectionVisit = new ArrayMap<String, VisitWithSalesFailedReason>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
              if (!_collectionVisit.containsKey(_tmpKey)) {
                _collectionVisit.put(_tmpKey, null);
              }
            }
            _cursor.moveToPosition(-1);
            // After this call the map holds, for each code, the visit record and its reason, or
            // null if no visit row had that code.
            fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_collectionVisit);
            final List<VisitAndCustomer> _result = new ArrayList<VisitAndCustomer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CustomerEntity _tmpCustomer;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfCustomerId);
              if (!(_tmp && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfPaymentTermId) && _cursor.isNull(_cursorIndexOfVisitFrequencyId) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfLastVisitTime) && _cursor.isNull(_cursorIndexOfCustomerIsSynchronize) && _cursor.isNull(_cursorIndexOfCustomerErrorMsg) && _cursor.isNull(_cursorIndexOfCustomerStatusUpload) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfLonlatLocked) && _cursor.isNull(_cursorIndexOfWarehouse) && _cursor.isNull(_cursorIndexOfWarehouseName) && _cursor.isNull(_cursorIndexOfWarehousePhone) && _cursor.isNull(_cursorIndexOfPromotionHistories) && _cursor.isNull(_cursorIndexOfOrderLimit) && _cursor.isNull(_cursorIndexOfIsNooCustomer) && _cursor.isNull(_cursorIndexOfPic))) {
                final long _tmpCustomerId;
                _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
                final long _tmpEmployeeId;
                // Both employeeId lookups share one position, so the customer's employeeId here is
                // read from the same column as the visit side.
                _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId_1);
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode_1)) {
                  _tmpCode = null;
                } else {
                  _tmpCode = _cursor.getString(_cursorIndexOfCode_1);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                  _tmpAddress = null;
                } else {
                  _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                  _tmpPhone = null;
                } else {
                  _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final Long _tmpChannelId;
                if (_cursor.isNull(_cursorIndexOfChannelId)) {
                  _tmpChannelId = null;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final Long _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                  _tmpCategoryId = null;
                } else {
                  _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                }
                final Long _tmpPaymentTermId;
                if (_cursor.isNull(_cursorIndexOfPaymentTermId)) {
                  _tmpPaymentTermId = null;
                } else {
                  _tmpPaymentTermId = _cursor.getLong(_cursorIndexOfPaymentTermId);
                }
                final Long _tmpVisitFrequencyId;
                if (_cursor.isNull(_cursorIndexOfVisitFrequencyId)) {
                  _tmpVisitFrequencyId = null;
                } else {
                  _tmpVisitFrequencyId = _cursor.getLong(_cursorIndexOfVisitFrequencyId);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpLastVisitTime;
                if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
                  _tmpLastVisitTime = null;
                } else {
                  _tmpLastVisitTime = _cursor.getString(_cursorIndexOfLastVisitTime);
                }
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCustomerIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
                final String _tmpErrorMsg;
                if (_cursor.isNull(_cursorIndexOfCustomerErrorMsg)) {
                  _tmpErrorMsg = null;
                } else {
                  _tmpErrorMsg = _cursor.getString(_cursorIndexOfCustomerErrorMsg);
                }
                final String _tmpStatusUpload;
                if (_cursor.isNull(_cursorIndexOfCustomerStatusUpload)) {
                  _tmpStatusUpload = null;
                } else {
                  _tmpStatusUpload = _cursor.getString(_cursorIndexOfCustomerStatusUpload);
                }
                final Boolean _tmpActive;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
                }
                _tmpActive = _tmp_2 == null ? null : _tmp_2 != 0;
                final boolean _tmpLonlatLocked;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfLonlatLocked);
                _tmpLonlatLocked = _tmp_3 != 0;
                final Long _tmpWarehouse;
                if (_cursor.isNull(_cursorIndexOfWarehouse)) {
                  _tmpWarehouse = null;
                } else {
                  _tmpWarehouse = _cursor.getLong(_cursorIndexOfWarehouse);
                }
                final String _tmpWarehouseName;
                if (_cursor.isNull(_cursorIndexOfWarehouseName)) {
                  _tmpWarehouseName = null;
                } else {
                  _tmpWarehouseName = _cursor.getString(_cursorIndexOfWarehouseName);
                }
                final String _tmpWarehousePhone;
                if (_cursor.isNull(_cursorIndexOfWarehousePhone)) {
                  _tmpWarehousePhone = null;
                } else {
                  _tmpWarehousePhone = _cursor.getString(_cursorIndexOfWarehousePhone);
                }
                final String _tmpPromotionHistories;
                if (_cursor.isNull(_cursorIndexOfPromotionHistories)) {
                  _tmpPromotionHistories = null;
                } else {
                  _tmpPromotionHistories = _cursor.getString(_cursorIndexOfPromotionHistories);
                }
                final List<PromotionHistoryItem> _tmpConverterList;
                _tmpConverterList = __converters.jsonStringToListPromotionHistory(_tmpPromotionHistories);
                final Long _tmpOrderLimit;
                if (_cursor.isNull(_cursorIndexOfOrderLimit)) {
                  _tmpOrderLimit = null;
                } else {
                  _tmpOrderLimit = _cursor.getLong(_cursorIndexOfOrderLimit);
                }
                final boolean _tmpIsNooCustomer;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsNooCustomer);
                _tmpIsNooCustomer = _tmp_4 != 0;
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                  _tmpPic = null;
                } else {
                  _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                _tmpCustomer = new CustomerEntity(_tmpCustomerId,_tmpEmployeeId,_tmpCode,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpChannelId,_tmpCategoryId,_tmpPaymentTermId,_tmpVisitFrequencyId,_tmpEmail,_tmpLastVisitTime,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpActive,_tmpLonlatLocked,_tmpWarehouse,_tmpWarehouseName,_tmpWarehousePhone,_tmpConverterList,_tmpOrderLimit,_tmpIsNooCustomer,_tmpPic);
              } else {
                _tmpCustomer = null;
              }
              final VisitWithSalesFailedReason _tmpVisitWithSalesFailedReason;
              final String _tmpKey_1;
              // The key is read again per row to pick the visit record loaded for this code during
              // the relation fetch.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
              _tmpVisitWithSalesFailedReason = _collectionVisit.get(_tmpKey_1);
              _result.add(new VisitAndCustomer(_tmpCustomer,_tmpVisitWithSalesFailedReason));
            }
            // Reached only after every row is built. An exception before this point leaves the
            // read transaction unmarked.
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

  // Emits the ids of this employee's visits to one customer with visitDate between startDate and
  // endDate, both ends included.
  @Override
  public Flow<List<Long>> getVisitByCustomerCodePerMonth(final String customerCode,
      final long employeeId, final String startDate, final String endDate) {
    // The bounds compare as text, so they select by date only when visitDate and both bounds use
    // one format whose text order follows time order. A null bound binds NULL and yields no rows.
    final String _sql = "SELECT visit.visitId FROM visit WHERE visit.code = ? AND visit.employeeId = ? AND visitDate >= ? AND visitDate <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (customerCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerCode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 3;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex = 4;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[]{"visit"}, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A range with no visits yields an empty list, never null.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // There is one selected column, so index 0 is visitId.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every visitFrequency row and runs again whenever that table changes. There is no ORDER
  // BY, so row order is whatever SQLite returns.
  @Override
  public Flow<List<VisitFrequencyEntity>> getAllVisitFrequency() {
    final String _sql = "SELECT * FROM visitFrequency";
    // Zero parameters. acquire still takes a pooled query object, which finalize returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"visitFrequency"}, new Callable<List<VisitFrequencyEntity>>() {
      @Override
      public List<VisitFrequencyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final List<VisitFrequencyEntity> _result = new ArrayList<VisitFrequencyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VisitFrequencyEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpWeek;
            // week and day are read as ints and were stored as plain numbers, so neither is
            // treated as nullable. Only name can be null.
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            _item = new VisitFrequencyEntity(_tmpId,_tmpWeek,_tmpName,_tmpDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a list rather than a single item: it is empty when no row has the id, and it holds
  // every row that shares the id.
  @Override
  public Flow<List<VisitFrequencyEntity>> getVisitFrequencyById(final long id) {
    final String _sql = "SELECT * FROM visitFrequency WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"visitFrequency"}, new Callable<List<VisitFrequencyEntity>>() {
      @Override
      public List<VisitFrequencyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final List<VisitFrequencyEntity> _result = new ArrayList<VisitFrequencyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VisitFrequencyEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            _item = new VisitFrequencyEntity(_tmpId,_tmpWeek,_tmpName,_tmpDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists converter classes that must be handed to the database builder. None are needed, because
  // this class creates its own Converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills a map whose keys are salesFailedReason ids and whose values start null. Each id with a
  // stored row gets its entity, and the others stay null. Callers add ids with null values, call
  // this, then read the values back by id.
  private void fetchRelationshipsalesFailedReasonAscomTorritiaMbiDataSourceLocalEntitiySalesFailedReasonEntity(
      @NonNull final LongSparseArray<SalesFailedReasonEntity> _map) {
    // An empty map needs no query, so nothing is read.
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks that fit SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With the limit at 999, a map of 2100 ids goes out as chunks of 999, 999 and 102. Each
      // chunk call takes the single-query path below, and its results are copied back into the
      // caller's map.
      LongSparseArray<SalesFailedReasonEntity> _tmpInnerMap = new LongSparseArray<SalesFailedReasonEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // _mapIndex walks the full key list, while _tmpIndex counts keys in the current chunk and
      // resets to 0 after each full chunk is sent.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchRelationshipsalesFailedReasonAscomTorritiaMbiDataSourceLocalEntitiySalesFailedReasonEntity(_tmpInnerMap);
          // putAll copies the chunk's filled values back. Keys outside the chunk are untouched, so
          // one chunk cannot erase another's results.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<SalesFailedReasonEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the partly filled last chunk. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty chunk is queried.
      if(_tmpIndex > 0) {
        fetchRelationshipsalesFailedReasonAscomTorritiaMbiDataSourceLocalEntitiySalesFailedReasonEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returning here keeps the single-query path below from receiving more keys than the
      // parameter limit allows.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the three columns the entity needs are selected, in the order the fixed indexes 0, 1
    // and 2 below expect.
    _stringBuilder.append("SELECT `id`,`description`,`active` FROM `salesFailedReason` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind in the map's key order starting at parameter 1. LongSparseArray keeps keys sorted,
    // so ids 7, 3 and 5 bind as 3, 5, 7.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Opens no transaction of its own. When reached from the visit relation fetch, it runs inside
    // the read transaction of the Flow query that started the chain.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // If the id column cannot be found, the map keeps its null values and the method returns.
      // The finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDescription = 1;
      final int _cursorIndexOfActive = 2;
      while(_cursor.moveToNext()) {
        // Rows with a NULL id are skipped, and so are ids that were not asked for.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final SalesFailedReasonEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // A stored 0 reads as false and any other value as true.
            _tmpActive = _tmp != 0;
            _item_1 = new SalesFailedReasonEntity(_tmpId,_tmpDescription,_tmpActive);
            // Replaces the null placeholder for this id with the built entity.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a code-keyed map with each code's visit and that visit's failed-sale reason, using the
  // same chunking as the reason fetch. Codes with no visit row keep null.
  private void fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(
      @NonNull final ArrayMap<String, VisitWithSalesFailedReason> _map) {
    // The key set is a live view of the map. It serves the empty check and binds the codes in the
    // same order the placeholders are counted.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks that fit SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks hold at most the bind limit: 1500 codes become 999 and 501. Each chunk is filled
      // through the single-query path and merged back with putAll.
      ArrayMap<String, VisitWithSalesFailedReason> _tmpInnerMap = new ArrayMap<String, VisitWithSalesFailedReason>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_tmpInnerMap);
          // The cast only selects the Map overload of putAll. The entries copied are the same.
          _map.putAll((Map<? extends String, ? extends VisitWithSalesFailedReason>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, VisitWithSalesFailedReason>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        fetchRelationshipvisitAscomTorritiaMbiDataSourceLocalRelationVisitWithSalesFailedReason(_tmpInnerMap);
        _map.putAll((Map<? extends String, ? extends VisitWithSalesFailedReason>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fourteen columns are listed in a fixed order that the literal indexes 0 to 13 below rely
    // on. Any reordering here must be matched there.
    _stringBuilder.append("SELECT `visitId`,`employeeId`,`sequence`,`visitDate`,`code`,`status`,`startVisitTime`,`endVisitTime`,`visitType`,`salesFailedReasonId`,`isSynchronize`,`errorMsg`,`statusUpload`,`okCheckInRadius` FROM `visit` WHERE `code` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null code binds NULL, which no row's code equals, so that key's value stays null.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // true lets DBUtil copy the cursor, which is walked twice here: once for reason ids, once for
    // visits.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Without a code column, the method returns with every value still null. The finally block
      // closes the cursor on that early return too.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Collects the distinct salesFailedReasonId values of the matched visits, so all reasons
      // load in one nested fetch instead of one query per visit.
      final LongSparseArray<SalesFailedReasonEntity> _collectionSalesFailedReason = new LongSparseArray<SalesFailedReasonEntity>();
      while (_cursor.moveToNext()) {
        // Index 9 is salesFailedReasonId in the SELECT list. Visits with no reason add no key.
        if (!_cursor.isNull(9)) {
          final long _tmpKey_1 = _cursor.getLong(9);
          _collectionSalesFailedReason.put(_tmpKey_1, null);
        }
      }
      // Rewinds so the visit-building pass starts from the first row again.
      _cursor.moveToPosition(-1);
      // After this call, each collected id maps to its reason entity, or to null when the reason
      // table has no such id.
      fetchRelationshipsalesFailedReasonAscomTorritiaMbiDataSourceLocalEntitiySalesFailedReasonEntity(_collectionSalesFailedReason);
      // These positions mirror the SELECT list above, so no name lookups are needed.
      final int _cursorIndexOfVisitId = 0;
      final int _cursorIndexOfEmployeeId = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfVisitDate = 3;
      final int _cursorIndexOfCode = 4;
      final int _cursorIndexOfStatus = 5;
      final int _cursorIndexOfStartVisitTime = 6;
      final int _cursorIndexOfEndVisitTime = 7;
      final int _cursorIndexOfVisitType = 8;
      final int _cursorIndexOfSalesFailedReasonId = 9;
      final int _cursorIndexOfIsSynchronize = 10;
      final int _cursorIndexOfErrorMsg = 11;
      final int _cursorIndexOfStatusUpload = 12;
      final int _cursorIndexOfOkCheckInRadius = 13;
      while(_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        // A row is used only when its code is among the requested keys.
        if (_map.containsKey(_tmpKey_2)) {
          final VisitWithSalesFailedReason _item_1;
          final VisitEntity _tmpVisit;
          // A VisitEntity is built unless all fourteen columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfEmployeeId) && _cursor.isNull(_cursorIndexOfSequence) && _cursor.isNull(_cursorIndexOfVisitDate) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfStartVisitTime) && _cursor.isNull(_cursorIndexOfEndVisitTime) && _cursor.isNull(_cursorIndexOfVisitType) && _cursor.isNull(_cursorIndexOfSalesFailedReasonId) && _cursor.isNull(_cursorIndexOfIsSynchronize) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfOkCheckInRadius))) {
            final long _tmpVisitId;
            _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
            final long _tmpEmployeeId;
            _tmpEmployeeId = _cursor.getLong(_cursorIndexOfEmployeeId);
            final Integer _tmpSequence;
            if (_cursor.isNull(_cursorIndexOfSequence)) {
              _tmpSequence = null;
            } else {
              _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
            }
            final String _tmpVisitDate;
            if (_cursor.isNull(_cursorIndexOfVisitDate)) {
              _tmpVisitDate = null;
            } else {
              _tmpVisitDate = _cursor.getString(_cursorIndexOfVisitDate);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpStartVisitTime;
            if (_cursor.isNull(_cursorIndexOfStartVisitTime)) {
              _tmpStartVisitTime = null;
            } else {
              _tmpStartVisitTime = _cursor.getString(_cursorIndexOfStartVisitTime);
            }
            final String _tmpEndVisitTime;
            if (_cursor.isNull(_cursorIndexOfEndVisitTime)) {
              _tmpEndVisitTime = null;
            } else {
              _tmpEndVisitTime = _cursor.getString(_cursorIndexOfEndVisitTime);
            }
            final String _tmpVisitType;
            if (_cursor.isNull(_cursorIndexOfVisitType)) {
              _tmpVisitType = null;
            } else {
              _tmpVisitType = _cursor.getString(_cursorIndexOfVisitType);
            }
            final Long _tmpSalesFailedReasonId;
            if (_cursor.isNull(_cursorIndexOfSalesFailedReasonId)) {
              _tmpSalesFailedReasonId = null;
            } else {
              _tmpSalesFailedReasonId = _cursor.getLong(_cursorIndexOfSalesFailedReasonId);
            }
            final boolean _tmpIsSynchronize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSynchronize);
            _tmpIsSynchronize = _tmp != 0;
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
            final Boolean _tmpOkCheckInRadius;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOkCheckInRadius)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOkCheckInRadius);
            }
            _tmpOkCheckInRadius = _tmp_1 == null ? null : _tmp_1 != 0;
            // Arguments follow the VisitEntity constructor order, the same order the top-level
            // visit readers use.
            _tmpVisit = new VisitEntity(_tmpVisitId,_tmpEmployeeId,_tmpSequence,_tmpVisitDate,_tmpCode,_tmpStatus,_tmpStartVisitTime,_tmpEndVisitTime,_tmpVisitType,_tmpSalesFailedReasonId,_tmpIsSynchronize,_tmpErrorMsg,_tmpStatusUpload,_tmpOkCheckInRadius);
          } else {
            _tmpVisit = null;
          }
          final SalesFailedReasonEntity _tmpSalesFailedReason;
          // A visit with a NULL reason id gets a null reason. Otherwise the id is looked up in the
          // map filled above, which also gives null when no reason row exists.
          if (!_cursor.isNull(9)) {
            final long _tmpKey_3 = _cursor.getLong(9);
            _tmpSalesFailedReason = _collectionSalesFailedReason.get(_tmpKey_3);
          } else {
            _tmpSalesFailedReason = null;
          }
          _item_1 = new VisitWithSalesFailedReason(_tmpVisit,_tmpSalesFailedReason);
          // Stores the pair under this row's code, replacing the null placeholder the caller put
          // there.
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      // Closing in finally releases the cursor whether the method finishes normally or throws.
      _cursor.close();
    }
  }
}
