/*
 * Implements MerchandisingDao on a Room database over two tables, merchandisingType and
 * merchandising. Writes go either through the two insertion adapters or through shared prepared
 * statements, which are acquired, bound, run inside their own transaction and then released back
 * for reuse. Reads of merchandising rows return Flows that re-run whenever either table changes.
 * Each such read attaches the row's type in a second step: it collects the rows' merchandisingId
 * values and loads the matching types with one IN query, split into batches of 999. Removal is
 * either a hard DELETE or a soft update of the isDeleted flag, and the per-visit queries filter on
 * that flag.
 */
package com.torritia.mbi.data.source.local.room;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity;
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity;
import com.torritia.mbi.data.source.local.relation.MerchandisingWithType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and set once in the constructor, so each shared statement and adapter lives
 * as long as this object and is reused across calls on the same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MerchandisingDao_Impl implements MerchandisingDao {
  // The database every statement, transaction and Flow in this class runs against; all SQL objects
  // below are bound to it at construction.
  private final RoomDatabase __db;

  // Upserts type rows by id, so inserting a type list again overwrites names rather than failing
  // on duplicate ids.
  private final EntityInsertionAdapter<MerchandisingTypeEntity> __insertionAdapterOfMerchandisingTypeEntity;

  // Upserts merchandising rows; binds all fifteen columns in the order listed in its INSERT, so
  // adding a column means changing the SQL and bind() together.
  private final EntityInsertionAdapter<MerchandisingEntity> __insertionAdapterOfMerchandisingEntity;

  // Clears the whole type table, with no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMerchandisingType;

  // Clears the whole merchandising table, including rows flagged as deleted.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMerchandising;

  // Writes the "before" image, description and timestamp plus the sync flag for one row by local
  // id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBefore;

  // Same shape as the "before" statement but targets the three "after" columns, so the two halves
  // of a row can be filled independently.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAfter;

  // Physically removes one row by its local id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMerchandisingById;

  // Soft removal: sets isDeleted and isSynchronize on a row by local id but leaves the row in
  // place, so it drops out of the NOT isDeleted queries and shows up in the isDeleted query
  // instead.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMerchandisingById_1;

  // Physically removes rows whose serverId matches; rows with a NULL serverId can never match.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMerchandisingByServerId;

  // Records the outcome of an upload on one row: sync flag, error text, status text and server id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMerchandising;

  // Builds every adapter and statement up front; none of them touches the database until first
  // used, and their SQL text is fixed here.
  public MerchandisingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMerchandisingTypeEntity = new EntityInsertionAdapter<MerchandisingTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a type whose id already exists replaces the old row instead of raising
        // a constraint error.
        return "INSERT OR REPLACE INTO `merchandisingType` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchandisingTypeEntity value) {
        // The id column is bound from getMerchandisingId, so the entity's id field is exposed
        // under that getter name.
        stmt.bindLong(1, value.getMerchandisingId());
        // Binding NULL keeps a missing name as SQL NULL; bindString is not given a null value.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfMerchandisingEntity = new EntityInsertionAdapter<MerchandisingEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is not written
        // with the literal key 0. Any non-zero id is written as given, and with OR REPLACE it
        // overwrites a row it conflicts with on a unique key.
        return "INSERT OR REPLACE INTO `merchandising` (`id`,`serverId`,`merchandisingId`,`quantity`,`descriptionBefore`,`descriptionAfter`,`imageBefore`,`imageAfter`,`timestampBefore`,`timestampAfter`,`visitId`,`isDeleted`,`errorMsg`,`statusUpload`,`isSynchronize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MerchandisingEntity value) {
        // Slot 1 is the value that nullif wraps, so id 0 here ends up as NULL in the table.
        stmt.bindLong(1, value.getId());
        // serverId is a nullable Long; NULL is written when the row has not been given a server
        // id.
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getServerId());
        }
        // The column is named merchandisingId but holds the type id from getMerchandisingTypeId;
        // the read paths use this same column to look up the MerchandisingTypeEntity.
        stmt.bindLong(3, value.getMerchandisingTypeId());
        stmt.bindLong(4, value.getQuantity());
        if (value.getDescriptionBefore() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescriptionBefore());
        }
        if (value.getDescriptionAfter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescriptionAfter());
        }
        if (value.getImageBefore() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageBefore());
        }
        if (value.getImageAfter() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageAfter());
        }
        if (value.getTimestampBefore() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTimestampBefore());
        }
        if (value.getTimestampAfter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTimestampAfter());
        }
        // visitId is a primitive long and is always bound; the visit-scoped queries below select
        // on it.
        stmt.bindLong(11, value.getVisitId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The readers turn it back
        // with "!= 0", and the SQL filters treat any non-zero value as true.
        _tmp = value.isDeleted() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getErrorMsg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getErrorMsg());
        }
        if (value.getStatusUpload() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatusUpload());
        }
        final int _tmp_1;
        // Same 1/0 encoding for the sync flag, which every update statement below also sets.
        _tmp_1 = value.isSynchronize() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAllMerchandisingType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM merchandisingType";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMerchandising = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM merchandising";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is image, description, timestamp, flag, id. This differs from the Java
        // parameter order of updateBefore, where id comes before the flag, so binds must follow
        // this string.
        final String _query = "UPDATE merchandising SET imageBefore = ?, descriptionBefore = ?, timestampBefore = ?, isSynchronize = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE merchandising SET imageAfter = ?, descriptionAfter = ?, timestampAfter = ?, isSynchronize = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMerchandisingById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM merchandising WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMerchandisingById_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the name it shares with the hard delete, this statement updates rather than
        // deletes; both flags come from the caller.
        final String _query = "UPDATE merchandising SET isDeleted = ?, isSynchronize = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMerchandisingByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM merchandising WHERE serverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMerchandising = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQL order is flag, errorMsg, statusUpload, serverId, id. updateMerchandising takes them
        // as flag, id, serverId, errorMsg, statusUpload and rebinds them in the SQL order.
        final String _query = "UPDATE merchandising SET isSynchronize = ?, errorMsg = ?, statusUpload = ?, serverId = ? WHERE merchandising.id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<MerchandisingTypeEntity> items) {
    // Throws if called from within a suspending transaction on this thread; the blocking writes
    // below make the same check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any item rolls back the
      // items already inserted in this call. An empty list commits nothing.
      __insertionAdapterOfMerchandisingTypeEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row upsert; id 0 is stored as NULL by the adapter's nullif.
  @Override
  public void insertMerchandising(final MerchandisingEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMerchandisingEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Bulk version of insertMerchandising, all-or-nothing within one transaction.
  @Override
  public void insertMerchandisings(final List<MerchandisingEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMerchandisingEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the interface's default implementation in a transaction so any queries it makes are
  // committed or rolled back together. Unlike the other blocking methods, it does not assert that
  // it is outside a suspending transaction.
  @Override
  public int countMerchandiseNotComplete(final long visitId) {
    __db.beginTransaction();
    try {
      // The class passes itself as the DAO, so the default implementation calls back into the
      // methods of this class.
      int _result = MerchandisingDao.DefaultImpls.countMerchandiseNotComplete(MerchandisingDao_Impl.this, visitId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMerchandisingType() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, so the shared
    // instance can be handed out again only once this call is finished with it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMerchandisingType.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteAllMerchandisingType.release(_stmt);
    }
  }

  @Override
  public void deleteAllMerchandising() {
    __db.assertNotSuspendingTransaction();
    // Deletes soft-deleted rows as well, because the statement has no filter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMerchandising.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMerchandising.release(_stmt);
    }
  }

  // A null imageUri, description or timestamp clears that column to NULL rather than leaving it
  // unchanged. If no row has this id, nothing changes and no error is raised.
  @Override
  public void updateBefore(final String imageUri, final String description, final String timestamp,
      final long id, final boolean isSynchronized) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBefore.acquire();
    int _argIndex = 1;
    if (imageUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUri);
    }
    // Indices follow the placeholder order in the SQL, not the parameter list: id goes to slot 5,
    // after the flag in slot 4.
    _argIndex = 2;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 3;
    if (timestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timestamp);
    }
    _argIndex = 4;
    final int _tmp;
    // Encoded as 1/0 to match the adapter's encoding of isSynchronize.
    _tmp = isSynchronized ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before beginTransaction; only the execute step runs inside the transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBefore.release(_stmt);
    }
  }

  // Mirror of updateBefore for the "after" columns; the "before" columns and all other fields keep
  // their stored values.
  @Override
  public void updateAfter(final String imageUri, final String description, final String timestamp,
      final long id, final boolean isSynchronized) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAfter.acquire();
    int _argIndex = 1;
    if (imageUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUri);
    }
    _argIndex = 2;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 3;
    if (timestamp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timestamp);
    }
    _argIndex = 4;
    final int _tmp;
    _tmp = isSynchronized ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    // Local id, not server id, selects the row.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAfter.release(_stmt);
    }
  }

  // Hard delete by local id; the row is gone and will not appear in the isDeleted query either.
  @Override
  public void deleteMerchandisingById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMerchandisingById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMerchandisingById.release(_stmt);
    }
  }

  // Overload that only flips flags. For example, passing isDeleted=true and isSynchronized=false
  // keeps the row, hides it from getMerchandisingByVisitId and makes it visible to
  // getDeletedMerchandisingByVisitId.
  @Override
  public void deleteMerchandisingById(final long id, final boolean isDeleted,
      final boolean isSynchronized) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMerchandisingById_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDeleted ? 1 : 0;
    // Slot 1 is isDeleted and slot 2 isSynchronize, matching the SET clause order.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isSynchronized ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMerchandisingById_1.release(_stmt);
    }
  }

  // Removes every row carrying this server id. If several local rows share it, all of them go.
  @Override
  public void deleteMerchandisingByServerId(final long serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMerchandisingByServerId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMerchandisingByServerId.release(_stmt);
    }
  }

  // Called after an upload attempt; a null errorMsg or statusUpload clears the stored text.
  @Override
  public void updateMerchandising(final boolean isSynchronized, final long id, final Long serverId,
      final String errorMsg, final String statusUpload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMerchandising.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSynchronized ? 1 : 0;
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
    // A null serverId writes NULL, which erases any server id stored earlier on this row.
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, serverId);
    }
    _argIndex = 5;
    // Local id is bound last, in slot 5 of the WHERE clause, although it is the second Java
    // parameter.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMerchandising.release(_stmt);
    }
  }

  // Emits the full type list and emits again whenever the merchandisingType table changes; nothing
  // is read until the Flow is collected.
  @Override
  public Flow<List<MerchandisingTypeEntity>> getMerchandisingType() {
    final String _sql = "SELECT * FROM merchandisingType";
    // The query object is acquired once per call to this method and reused for every re-emission;
    // it is released only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction, because a single table is read and
    // there is no relation step.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"merchandisingType"}, new Callable<List<MerchandisingTypeEntity>>() {
      @Override
      public List<MerchandisingTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is presized to the row count; an empty table gives an empty list, not null.
          final List<MerchandisingTypeEntity> _result = new ArrayList<MerchandisingTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MerchandisingTypeEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // A NULL name becomes a null String in the entity.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new MerchandisingTypeEntity(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Ties the query object's release to garbage collection of the Callable, since the Flow may
      // re-run it an unknown number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the live rows of one visit, each paired with its type, re-emitting on changes to
  // either table.
  @Override
  public Flow<List<MerchandisingWithType>> getMerchandisingByVisitId(final long visitId) {
    // NOT isDeleted excludes soft-deleted rows, which are read through
    // getDeletedMerchandisingByVisitId instead.
    final String _sql = "SELECT * FROM merchandising WHERE visitId = ? AND NOT isDeleted";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    // true asks for the query to run in a transaction. Both tables are observed because the result
    // depends on type rows as well as merchandising rows.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"merchandisingType","merchandising"}, new Callable<List<MerchandisingWithType>>() {
      @Override
      public List<MerchandisingWithType> call() throws Exception {
        // The main query and the type lookup run in one transaction, so both see the same database
        // state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            // Column merchandisingId is read into the type-id index; it is both the entity's type
            // field and the key of the type lookup.
            final int _cursorIndexOfMerchandisingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchandisingId");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfDescriptionBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionBefore");
            final int _cursorIndexOfDescriptionAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAfter");
            final int _cursorIndexOfImageBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBefore");
            final int _cursorIndexOfImageAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "imageAfter");
            final int _cursorIndexOfTimestampBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampBefore");
            final int _cursorIndexOfTimestampAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAfter");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            // First pass: each distinct type id becomes a key with a null value. A LongSparseArray
            // keeps one entry per key, so repeated ids are looked up once.
            final LongSparseArray<MerchandisingTypeEntity> _collectionMerchandisingTypeEntity = new LongSparseArray<MerchandisingTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
              _collectionMerchandisingTypeEntity.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second pass can walk the same cursor again.
            _cursor.moveToPosition(-1);
            // Fills the null values in place with the matching type rows; ids that have no type
            // row keep a null value.
            __fetchRelationshipmerchandisingTypeAscomTorritiaMbiDataSourceLocalEntitiyMerchandisingTypeEntity(_collectionMerchandisingTypeEntity);
            // One element per cursor row, so an unknown visit id yields an empty list.
            final List<MerchandisingWithType> _result = new ArrayList<MerchandisingWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MerchandisingWithType _item;
              final com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity _tmpMerchandising;
              // The entity is null only when every one of the fifteen columns is NULL; a row with
              // any non-NULL column builds a full entity.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfMerchandisingTypeId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDescriptionBefore) && _cursor.isNull(_cursorIndexOfDescriptionAfter) && _cursor.isNull(_cursorIndexOfImageBefore) && _cursor.isNull(_cursorIndexOfImageAfter) && _cursor.isNull(_cursorIndexOfTimestampBefore) && _cursor.isNull(_cursorIndexOfTimestampAfter) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfIsSynchronize)) {
                _tmpMerchandising = null;
              } else {
                final long _tmpId;
                // getLong returns 0 for a NULL id, so a NULL in a primitive column reads as 0
                // here.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpServerId;
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                  _tmpServerId = null;
                } else {
                  // Boxed Long keeps NULL distinct from 0 for serverId.
                  _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                }
                final long _tmpMerchandisingId;
                _tmpMerchandisingId = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                final String _tmpDescriptionBefore;
                if (_cursor.isNull(_cursorIndexOfDescriptionBefore)) {
                  _tmpDescriptionBefore = null;
                } else {
                  _tmpDescriptionBefore = _cursor.getString(_cursorIndexOfDescriptionBefore);
                }
                final String _tmpDescriptionAfter;
                if (_cursor.isNull(_cursorIndexOfDescriptionAfter)) {
                  _tmpDescriptionAfter = null;
                } else {
                  _tmpDescriptionAfter = _cursor.getString(_cursorIndexOfDescriptionAfter);
                }
                final String _tmpImageBefore;
                if (_cursor.isNull(_cursorIndexOfImageBefore)) {
                  _tmpImageBefore = null;
                } else {
                  _tmpImageBefore = _cursor.getString(_cursorIndexOfImageBefore);
                }
                final String _tmpImageAfter;
                if (_cursor.isNull(_cursorIndexOfImageAfter)) {
                  _tmpImageAfter = null;
                } else {
                  _tmpImageAfter = _cursor.getString(_cursorIndexOfImageAfter);
                }
                final String _tmpTimestampBefore;
                if (_cursor.isNull(_cursorIndexOfTimestampBefore)) {
                  _tmpTimestampBefore = null;
                } else {
                  _tmpTimestampBefore = _cursor.getString(_cursorIndexOfTimestampBefore);
                }
                final String _tmpTimestampAfter;
                if (_cursor.isNull(_cursorIndexOfTimestampAfter)) {
                  _tmpTimestampAfter = null;
                } else {
                  _tmpTimestampAfter = _cursor.getString(_cursorIndexOfTimestampAfter);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsDeleted;
                final int _tmp;
                // Reads 1/0 back to a boolean; any non-zero stored value counts as true.
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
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
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
                _tmpMerchandising = new com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity(_tmpId,_tmpServerId,_tmpMerchandisingId,_tmpQuantity,_tmpDescriptionBefore,_tmpDescriptionAfter,_tmpImageBefore,_tmpImageAfter,_tmpTimestampBefore,_tmpTimestampAfter,_tmpVisitId,_tmpIsDeleted,_tmpErrorMsg,_tmpStatusUpload,_tmpIsSynchronize);
              }
              final com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity _tmpMerchandisingType;
              final long _tmpKey_1;
              // The type is looked up by the same column used in the first pass, so every key here
              // exists in the map, though its value may be null.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
              _tmpMerchandisingType = _collectionMerchandisingTypeEntity.get(_tmpKey_1);
              // The type can be null while the entity is not, when no type row has that id.
              _item = new MerchandisingWithType(_tmpMerchandising,_tmpMerchandisingType);
              _result.add(_item);
            }
            // Marks the read-only transaction successful so endTransaction commits instead of
            // rolling back.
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

  // Single row by local id with no isDeleted filter, so soft-deleted rows are still returned;
  // emits null when no row has this id.
  @Override
  public Flow<MerchandisingWithType> getMerchandisingById(final long id) {
    final String _sql = "SELECT * FROM merchandising WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"merchandisingType","merchandising"}, new Callable<MerchandisingWithType>() {
      @Override
      public MerchandisingWithType call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            final int _cursorIndexOfMerchandisingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchandisingId");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfDescriptionBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionBefore");
            final int _cursorIndexOfDescriptionAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAfter");
            final int _cursorIndexOfImageBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBefore");
            final int _cursorIndexOfImageAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "imageAfter");
            final int _cursorIndexOfTimestampBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampBefore");
            final int _cursorIndexOfTimestampAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAfter");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            // Same two-pass type lookup as the list queries, though at most one key is collected
            // here.
            final LongSparseArray<MerchandisingTypeEntity> _collectionMerchandisingTypeEntity = new LongSparseArray<MerchandisingTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
              _collectionMerchandisingTypeEntity.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmerchandisingTypeAscomTorritiaMbiDataSourceLocalEntitiyMerchandisingTypeEntity(_collectionMerchandisingTypeEntity);
            final MerchandisingWithType _result;
            // moveToFirst after the lookup reads only the first row.
            if (_cursor.moveToFirst()) {
              final com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity _tmpMerchandising;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfMerchandisingTypeId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDescriptionBefore) && _cursor.isNull(_cursorIndexOfDescriptionAfter) && _cursor.isNull(_cursorIndexOfImageBefore) && _cursor.isNull(_cursorIndexOfImageAfter) && _cursor.isNull(_cursorIndexOfTimestampBefore) && _cursor.isNull(_cursorIndexOfTimestampAfter) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfIsSynchronize)) {
                _tmpMerchandising = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpServerId;
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                  _tmpServerId = null;
                } else {
                  _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                }
                final long _tmpMerchandisingId;
                _tmpMerchandisingId = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                final String _tmpDescriptionBefore;
                if (_cursor.isNull(_cursorIndexOfDescriptionBefore)) {
                  _tmpDescriptionBefore = null;
                } else {
                  _tmpDescriptionBefore = _cursor.getString(_cursorIndexOfDescriptionBefore);
                }
                final String _tmpDescriptionAfter;
                if (_cursor.isNull(_cursorIndexOfDescriptionAfter)) {
                  _tmpDescriptionAfter = null;
                } else {
                  _tmpDescriptionAfter = _cursor.getString(_cursorIndexOfDescriptionAfter);
                }
                final String _tmpImageBefore;
                if (_cursor.isNull(_cursorIndexOfImageBefore)) {
                  _tmpImageBefore = null;
                } else {
                  _tmpImageBefore = _cursor.getString(_cursorIndexOfImageBefore);
                }
                final String _tmpImageAfter;
                if (_cursor.isNull(_cursorIndexOfImageAfter)) {
                  _tmpImageAfter = null;
                } else {
                  _tmpImageAfter = _cursor.getString(_cursorIndexOfImageAfter);
                }
                final String _tmpTimestampBefore;
                if (_cursor.isNull(_cursorIndexOfTimestampBefore)) {
                  _tmpTimestampBefore = null;
                } else {
                  _tmpTimestampBefore = _cursor.getString(_cursorIndexOfTimestampBefore);
                }
                final String _tmpTimestampAfter;
                if (_cursor.isNull(_cursorIndexOfTimestampAfter)) {
                  _tmpTimestampAfter = null;
                } else {
                  _tmpTimestampAfter = _cursor.getString(_cursorIndexOfTimestampAfter);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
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
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
                _tmpMerchandising = new com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity(_tmpId,_tmpServerId,_tmpMerchandisingId,_tmpQuantity,_tmpDescriptionBefore,_tmpDescriptionAfter,_tmpImageBefore,_tmpImageAfter,_tmpTimestampBefore,_tmpTimestampAfter,_tmpVisitId,_tmpIsDeleted,_tmpErrorMsg,_tmpStatusUpload,_tmpIsSynchronize);
              }
              final com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity _tmpMerchandisingType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
              _tmpMerchandisingType = _collectionMerchandisingTypeEntity.get(_tmpKey_1);
              _result = new MerchandisingWithType(_tmpMerchandising,_tmpMerchandisingType);
            } else {
              // No row gives a null emission rather than an exception.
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

  // Counts live rows of a visit whose two image columns both pass the != '' test. A NULL image
  // fails it too, because comparing NULL yields NULL, which WHERE treats as false.
  @Override
  public int getCountMerchandiseComplete(final long visitId) {
    final String _sql = "SELECT COUNT(*) FROM merchandising WHERE imageBefore != '' AND imageAfter != '' AND visitId = ? AND NOT isDeleted";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    __db.assertNotSuspendingTransaction();
    // Blocking one-shot query rather than a Flow, so it must not run on the main thread and
    // reflects only the state at call time.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row; the zero fallback only applies if the cursor comes back empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released right after the single read, unlike the Flow queries, which
      // release on finalize.
      _statement.release();
    }
  }

  @Override
  public int getCountMerchandise(final long visitId) {
    // Counts every live row of the visit whatever its images; together with
    // getCountMerchandiseComplete it bounds the number of rows still to complete.
    final String _sql = "SELECT COUNT(*) FROM merchandising WHERE visitId = ? AND NOT isDeleted";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counterpart of getMerchandisingByVisitId for soft-deleted rows of the visit, with the same
  // type pairing and table observation.
  @Override
  public Flow<List<MerchandisingWithType>> getDeletedMerchandisingByVisitId(final long visitId) {
    // A bare isDeleted is true for any non-zero value, which the adapter stores as 1.
    final String _sql = "SELECT * FROM merchandising WHERE visitId = ? AND isDeleted";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, visitId);
    return CoroutinesRoom.createFlow(__db, true, new String[]{"merchandisingType","merchandising"}, new Callable<List<MerchandisingWithType>>() {
      @Override
      public List<MerchandisingWithType> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
            final int _cursorIndexOfMerchandisingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchandisingId");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfDescriptionBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionBefore");
            final int _cursorIndexOfDescriptionAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionAfter");
            final int _cursorIndexOfImageBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBefore");
            final int _cursorIndexOfImageAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "imageAfter");
            final int _cursorIndexOfTimestampBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampBefore");
            final int _cursorIndexOfTimestampAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAfter");
            final int _cursorIndexOfVisitId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitId");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
            final int _cursorIndexOfStatusUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpload");
            final int _cursorIndexOfIsSynchronize = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynchronize");
            // Same key-collection pass as the live-row query, so deleted rows also get their type
            // attached.
            final LongSparseArray<MerchandisingTypeEntity> _collectionMerchandisingTypeEntity = new LongSparseArray<MerchandisingTypeEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
              _collectionMerchandisingTypeEntity.put(_tmpKey, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmerchandisingTypeAscomTorritiaMbiDataSourceLocalEntitiyMerchandisingTypeEntity(_collectionMerchandisingTypeEntity);
            final List<MerchandisingWithType> _result = new ArrayList<MerchandisingWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MerchandisingWithType _item;
              final com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity _tmpMerchandising;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfMerchandisingTypeId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfDescriptionBefore) && _cursor.isNull(_cursorIndexOfDescriptionAfter) && _cursor.isNull(_cursorIndexOfImageBefore) && _cursor.isNull(_cursorIndexOfImageAfter) && _cursor.isNull(_cursorIndexOfTimestampBefore) && _cursor.isNull(_cursorIndexOfTimestampAfter) && _cursor.isNull(_cursorIndexOfVisitId) && _cursor.isNull(_cursorIndexOfIsDeleted) && _cursor.isNull(_cursorIndexOfErrorMsg) && _cursor.isNull(_cursorIndexOfStatusUpload) && _cursor.isNull(_cursorIndexOfIsSynchronize)) {
                _tmpMerchandising = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Long _tmpServerId;
                if (_cursor.isNull(_cursorIndexOfServerId)) {
                  _tmpServerId = null;
                } else {
                  _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
                }
                final long _tmpMerchandisingId;
                _tmpMerchandisingId = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                final String _tmpDescriptionBefore;
                if (_cursor.isNull(_cursorIndexOfDescriptionBefore)) {
                  _tmpDescriptionBefore = null;
                } else {
                  _tmpDescriptionBefore = _cursor.getString(_cursorIndexOfDescriptionBefore);
                }
                final String _tmpDescriptionAfter;
                if (_cursor.isNull(_cursorIndexOfDescriptionAfter)) {
                  _tmpDescriptionAfter = null;
                } else {
                  _tmpDescriptionAfter = _cursor.getString(_cursorIndexOfDescriptionAfter);
                }
                final String _tmpImageBefore;
                if (_cursor.isNull(_cursorIndexOfImageBefore)) {
                  _tmpImageBefore = null;
                } else {
                  _tmpImageBefore = _cursor.getString(_cursorIndexOfImageBefore);
                }
                final String _tmpImageAfter;
                if (_cursor.isNull(_cursorIndexOfImageAfter)) {
                  _tmpImageAfter = null;
                } else {
                  _tmpImageAfter = _cursor.getString(_cursorIndexOfImageAfter);
                }
                final String _tmpTimestampBefore;
                if (_cursor.isNull(_cursorIndexOfTimestampBefore)) {
                  _tmpTimestampBefore = null;
                } else {
                  _tmpTimestampBefore = _cursor.getString(_cursorIndexOfTimestampBefore);
                }
                final String _tmpTimestampAfter;
                if (_cursor.isNull(_cursorIndexOfTimestampAfter)) {
                  _tmpTimestampAfter = null;
                } else {
                  _tmpTimestampAfter = _cursor.getString(_cursorIndexOfTimestampAfter);
                }
                final long _tmpVisitId;
                _tmpVisitId = _cursor.getLong(_cursorIndexOfVisitId);
                final boolean _tmpIsDeleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp != 0;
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
                final boolean _tmpIsSynchronize;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSynchronize);
                _tmpIsSynchronize = _tmp_1 != 0;
                _tmpMerchandising = new com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity(_tmpId,_tmpServerId,_tmpMerchandisingId,_tmpQuantity,_tmpDescriptionBefore,_tmpDescriptionAfter,_tmpImageBefore,_tmpImageAfter,_tmpTimestampBefore,_tmpTimestampAfter,_tmpVisitId,_tmpIsDeleted,_tmpErrorMsg,_tmpStatusUpload,_tmpIsSynchronize);
              }
              final com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity _tmpMerchandisingType;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfMerchandisingTypeId);
              _tmpMerchandisingType = _collectionMerchandisingTypeEntity.get(_tmpKey_1);
              _item = new MerchandisingWithType(_tmpMerchandising,_tmpMerchandisingType);
              _result.add(_item);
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
  public Flow<Integer> getCountMerchandiseNotComplete(final long visitId) {
    // Delegates to the interface default implementation with this object as the DAO, so its Flow
    // is built from the queries in this class.
    return MerchandisingDao.DefaultImpls.getCountMerchandiseNotComplete(MerchandisingDao_Impl.this, visitId);
  }

  // This DAO uses no type converters, which is why booleans and nullable fields are converted by
  // hand in the bind and read code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the given map in place: every key is a type id and its value becomes the matching type
  // row, or stays null if none exists. Callers rely on this in-place update rather than on a
  // return value.
  private void __fetchRelationshipmerchandisingTypeAscomTorritiaMbiDataSourceLocalEntitiyMerchandisingTypeEntity(
      final LongSparseArray<MerchandisingTypeEntity> _map) {
    // No keys means no query, which avoids building an "IN ()" clause.
    if (_map.isEmpty()) {
      return;
    }
    // split large key sets into batches of 999 bind arguments
    if (_map.size() > 999) {
      // Large key sets are split into chunks of at most 999, each filled by a recursive call with
      // fewer than 1000 keys, which therefore takes the single-query path.
      LongSparseArray<MerchandisingTypeEntity> _tmpInnerMap = new LongSparseArray<MerchandisingTypeEntity>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // For example, 2100 keys run as chunks of 999, 999 and 102; putAll copies each chunk's
        // found types back into the caller's map.
        if (_tmpIndex == 999) {
          __fetchRelationshipmerchandisingTypeAscomTorritiaMbiDataSourceLocalEntitiyMerchandisingTypeEntity(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<MerchandisingTypeEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial chunk, the 102 keys in the example above; when the size is an
      // exact multiple of 999, this branch is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipmerchandisingTypeAscomTorritiaMbiDataSourceLocalEntitiyMerchandisingTypeEntity(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Return here so the oversized map is never bound in a single IN query.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only id and name, in that order, which the fixed column indexes below rely on.
    _stringBuilder.append("SELECT `id`,`name` FROM `merchandisingType` WHERE `id` IN (");
    final int _inputSize = _map.size();
    // Appends one "?" per key, separated by commas, so the placeholder count equals the map size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in map order starting at index 1; results are matched back by id, not by
    // position.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No transaction is opened here; the calling read already holds one, so the lookup sees the
    // same state as the main cursor.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the id column is missing, the method returns and every value in the map stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 and 1 follow the SELECT list order written above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids that were asked for are stored, so stray rows cannot add new keys to the map.
        if (_map.containsKey(_tmpKey)) {
          final MerchandisingTypeEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1 = new MerchandisingTypeEntity(_tmpId,_tmpName);
          // Replaces the null placeholder for this key; keys with no returned row keep null.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closing in finally frees the cursor even when the early return for a missing id column is
      // taken.
      _cursor.close();
    }
  }
}
