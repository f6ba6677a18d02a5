package com.telviro.kusurima.models;

import android.content.Context;
import android.database.Cursor;

import app.task.db.TaskDao;
import app.task.db.TaskDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Set once by getDao; volatile so that the unlocked read there sees a fully built object.
   */
  public volatile TaskDaoImpl _taskDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version, and "task-1" is the identity hash that Room stores in the file
    // and compares on each open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // This statement must match the columns listed in onValidateSchema, or validation fails on
        // the next open of an existing file.
        db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `takeTime` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, `pushWeek` INTEGER NOT NULL, `pushHour` INTEGER NOT NULL, `pushMinute` INTEGER NOT NULL, `memo` TEXT NOT NULL, `isComplete` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Room calls this when it rebuilds the database instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS `task`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Sets up the tracking Room uses to tell observers that rows in `task` changed.
        internalInitInvalidationTracker(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(9);
        // Only id has a primary-key position, 1; every other column uses 0, and every column is
        // NOT NULL with no default.
        _columnsTask.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTask.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTask.put("takeTime", new TableInfo.Column("takeTime", "INTEGER", true, 0, null, 1));
        _columnsTask.put("isPush", new TableInfo.Column("isPush", "INTEGER", true, 0, null, 1));
        _columnsTask.put("pushWeek", new TableInfo.Column("pushWeek", "INTEGER", true, 0, null, 1));
        _columnsTask.put("pushHour", new TableInfo.Column("pushHour", "INTEGER", true, 0, null, 1));
        _columnsTask.put("pushMinute", new TableInfo.Column("pushMinute", "INTEGER", true, 0, null, 1));
        _columnsTask.put("memo", new TableInfo.Column("memo", "TEXT", true, 0, null, 1));
        _columnsTask.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        // Read the schema of the existing `task` table
        final SupportSQLiteDatabase _frameworkDb = db;
        final Cursor _columnCursor = _frameworkDb.query("PRAGMA table_info(`task`)");
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          // A missing table returns no columns, so the found map stays empty and the comparison
          // below reports the mismatch.
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _columnName = _columnCursor.getString(_nameIndex);
              final String _columnType = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              // Columns are keyed by name, so their order in the file does not affect the
              // comparison.
              _existingColumns.put(_columnName, new TableInfo.Column(_columnName, _columnType, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }
        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeyCursor = _frameworkDb.query("PRAGMA foreign_key_list(`task`)");
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // This helper reads the cursor to its end, which is why the loop below repositions with
          // moveToPosition instead of moveToNext.
          final List<ForeignKeyWithSequence> _mappings = readForeignKeyFieldMappings(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _position = 0; _position < _count; _position++) {
            _foreignKeyCursor.moveToPosition(_position);
            // Each foreign key has one row per column pair; only the seq 0 row starts a key, so
            // each key is added once with all pairs that share its id.
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final ArrayList<String> _columns = new ArrayList<String>();
              final ArrayList<String> _referenceColumns = new ArrayList<String>();
              for (ForeignKeyWithSequence _mapping : _mappings) {
                if (_mapping.id == _id) {
                  _columns.add(_mapping.from);
                  _referenceColumns.add(_mapping.to);
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex), _foreignKeyCursor.getString(_onDeleteIndex),
                      _foreignKeyCursor.getString(_onUpdateIndex), _columns, _referenceColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }
        final Cursor _indexCursor = _frameworkDb.query("PRAGMA index_list(`task`)");
        HashSet<TableInfo.Index> _existingIndices;
        try {
          final int _indexNameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          // A null index set makes TableInfo skip the index comparison instead of failing it.
          if (_indexNameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<TableInfo.Index>();
            while (_indexCursor.moveToNext()) {
              // origin "c": index created by CREATE INDEX
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = readIndex(_frameworkDb, _indexCursor.getString(_indexNameIndex),
                      _indexCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                // One unreadable index drops the whole found set to null, which also disables the
                // index comparison.
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          } else {
            _existingIndices = null;
          }
        } finally {
          _indexCursor.close();
        }
        final TableInfo _existingTask = new TableInfo("task", _existingColumns, _existingForeignKeys, _existingIndices);
        // A false result makes RoomOpenHelper refuse the open; the message shows both schemas so
        // the differing column can be found.
        if (!_infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.telviro.kusurima.models.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "task-1");
    final Context _context = config.context;
    final String _name = config.name;
    // Checked before the open configuration is built, since that builder needs a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The factory's helper opens the file lazily, so the callback runs on the first database
    // access, not here.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views; only `task` is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // TaskDao needs no type converters.
    _typeConvertersMap.put(TaskDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are declared; upgrades past version 1 need migrations from the
    // configuration or a rebuild.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from `task`; the table itself stays.
    performClear(true, "task");
  }

  /** A column pair of a foreign key, as PRAGMA foreign_key_list gives it. */
  private static final class ForeignKeyWithSequence {
    /**
     * Pairs with the same id belong to one foreign key; from is the column in `task`, and to is
     * the referenced column.
     */
    final int id;
    final String from;
    final String to;

    ForeignKeyWithSequence(int id, String from, String to) {
      this.id = id;
      this.from = from;
      this.to = to;
    }
  }

  /**
   * Reads every row from the cursor's current position to its end and leaves the cursor past the
   * last row.
   */
  private static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
    final List<ForeignKeyWithSequence> result = new ArrayList<ForeignKeyWithSequence>();
    while (cursor.moveToNext()) {
      result.add(new ForeignKeyWithSequence(cursor.getInt(cursor.getColumnIndex("id")),
              cursor.getString(cursor.getColumnIndex("from")), cursor.getString(cursor.getColumnIndex("to"))));
    }
    return result;
  }

  /** The index's columns in their order, or null when PRAGMA index_xinfo gives none. */
  private static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
    final Cursor cursor = db.query("SELECT * FROM pragma_index_xinfo(?)", new Object[] {name});
    try {
      final List<String> columns = new ArrayList<String>();
      final List<String> orders = new ArrayList<String>();
      while (cursor.moveToNext()) {
        // Rows with key 0 are auxiliary columns that index_xinfo adds, such as the rowid, not
        // columns of the index key.
        if (cursor.getInt(cursor.getColumnIndex("key")) != 0) {
          columns.add(cursor.getString(cursor.getColumnIndex("name")));
          orders.add(cursor.getInt(cursor.getColumnIndex("desc")) > 0 ? "DESC" : "ASC");
        }
      }
      return columns.isEmpty() ? null : new TableInfo.Index(name, unique, columns, orders);
    } finally {
      cursor.close();
    }
  }

  @Override
  public final TaskDao getDao() {
    // The unlocked read lets callers skip the lock once the DAO exists; the second check under the
    // lock stops two threads from each creating one.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }
}
