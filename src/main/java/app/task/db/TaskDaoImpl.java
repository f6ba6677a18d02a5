/*
 * Reads and writes the task table through Room. Each write wraps a bound statement or adapter in a
 * transaction and runs inside a Callable handed to CoroutinesRoom.execute, so callers suspend
 * until it finishes. The reads map each cursor row to a Task by column name: getAllTasks returns a
 * Flow that re-runs its query when the task table changes, getTaskById suspends for at most one
 * row, and getPushTasks blocks on the calling thread. The constructor builds one adapter or
 * statement per write; all are tied to the same database and reused across calls through acquire
 * and release.
 */
package app.task.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Each write follows the same order: beginTransaction() before the work, setTransactionSuccessful()
 * only once the work has finished without throwing, and endTransaction() in a finally block.
 */
public final class TaskDaoImpl implements TaskDao {
   /**
    * Every query, statement and transaction in this class goes through this one database.
    */
   public final RoomDatabase __db;
   /**
    * Adapters and prepared statements are created once in the constructor; each call acquires a
    * statement and must release it so it can be reused.
    */
   public final TaskInsertAdapter __insertAdapterOfTask;
   public final TaskUpdateAdapter __updateAdapterOfTask;
   public final SetCompleteStatement __preparedStmtOfSetComplete;
   public final ClearCompleteStatement __preparedStmtOfClearComplete;
   public final DeleteStatement __preparedStmtOfDelete;

   public TaskDaoImpl(RoomDatabase database) {
      this.__db = database;
      this.__insertAdapterOfTask = new TaskInsertAdapter(database);
      this.__updateAdapterOfTask = new TaskUpdateAdapter(database);
      this.__preparedStmtOfSetComplete = new SetCompleteStatement(database);
      this.__preparedStmtOfClearComplete = new ClearCompleteStatement(database);
      this.__preparedStmtOfDelete = new DeleteStatement(database);
   }

   /**
    * The row id is read from executeInsert() before the statement is handed back; release() runs
    * even if binding or executeInsert() throws.
    */
   @Override
   public Object insert(final Task task, Continuation<? super Long> continuation) {
      // Passing true makes Room run the callable as a transaction on its own dispatcher. The
      // Object returned is either the result or Kotlin's suspension marker; in the second case the
      // result reaches the caller through the continuation.
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Long>() {
         public Long call() throws Exception {
            TaskDaoImpl.this.__db.beginTransaction();
            try {
               TaskInsertAdapter adapter = TaskDaoImpl.this.__insertAdapterOfTask;
               SupportSQLiteStatement statement = adapter.acquire();
               long rowId;
               try {
                  adapter.bind(statement, task);
                  // executeInsert returns the new row's id; for a task whose id is 0 this is the
                  // id SQLite assigned, since the adapter binds 0 as NULL.
                  rowId = statement.executeInsert();
               } finally {
                  adapter.release(statement);
               }
               // Reached only if binding and inserting did not throw; without this call,
               // endTransaction rolls the insert back.
               TaskDaoImpl.this.__db.setTransactionSuccessful();
               return rowId;
            } finally {
               TaskDaoImpl.this.__db.endTransaction();
            }
         }
      }), continuation);
   }

   /**
    * One shared statement is bound and run once per task inside a single transaction. An empty
    * array runs nothing but still begins, marks and ends the transaction.
    */
   @Override
   public Object updateAll(final Task[] tasks, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Unit>() {
         public Unit call() throws Exception {
            TaskDaoImpl.this.__db.beginTransaction();
            try {
               TaskUpdateAdapter adapter = TaskDaoImpl.this.__updateAdapterOfTask;
               SupportSQLiteStatement statement = adapter.acquire();
               try {
                  // Each task overwrites the row with its id; a task whose id matches no row
                  // changes nothing and raises no error.
                  for (Task task : tasks) {
                     adapter.bind(statement, task);
                     // The affected-row count is not checked. A conflict under UPDATE OR ABORT
                     // throws here, which skips setTransactionSuccessful, so every update in the
                     // batch is rolled back.
                     statement.executeUpdateDelete();
                  }
               } finally {
                  adapter.release(statement);
               }
               TaskDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TaskDaoImpl.this.__db.endTransaction();
            }
         }
      }), continuation);
   }

   @Override
   public Object setComplete(final boolean complete, final long taskId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = TaskDaoImpl.this.__preparedStmtOfSetComplete.acquire();
            long completeValue;
            // The boolean is stored as 1 or 0, matching how the reads turn a nonzero value into
            // true.
            if (complete) {
               completeValue = 1L;
            } else {
               completeValue = 0L;
            }

            // Parameters are bound before the transaction begins; the statement is released only
            // after it has ended.
            statement.bindLong(1, completeValue);
            statement.bindLong(2, taskId);
            TaskDaoImpl.this.__db.beginTransaction();
            try {
               // If no row has taskId, nothing changes and no error is raised.
               statement.executeUpdateDelete();
               TaskDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TaskDaoImpl.this.__db.endTransaction();
               TaskDaoImpl.this.__preparedStmtOfSetComplete.release(statement);
            }
         }
      }), continuation);
   }

   @Override
   public Object resetAllComplete(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = TaskDaoImpl.this.__preparedStmtOfClearComplete.acquire();
            TaskDaoImpl.this.__db.beginTransaction();
            try {
               // Clears the flag on every row in one statement, so no ids are needed.
               statement.executeUpdateDelete();
               TaskDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TaskDaoImpl.this.__db.endTransaction();
               TaskDaoImpl.this.__preparedStmtOfClearComplete.release(statement);
            }
         }
      }), continuation);
   }

   @Override
   public Object deleteById(final long taskId, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, (Callable)(new Callable<Unit>() {
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = TaskDaoImpl.this.__preparedStmtOfDelete.acquire();
            statement.bindLong(1, taskId);
            TaskDaoImpl.this.__db.beginTransaction();
            try {
               // Deleting an id that is absent affects zero rows and still commits.
               statement.executeUpdateDelete();
               TaskDaoImpl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               TaskDaoImpl.this.__db.endTransaction();
               TaskDaoImpl.this.__preparedStmtOfDelete.release(statement);
            }
         }
      }), continuation);
   }

   @Override
   public Flow<List<Task>> getAllTasks() {
      // Zero arguments, since the SQL has no placeholders. Rows come newest first, since larger
      // ids come first.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task ORDER BY id DESC", 0);
      RoomDatabase database = this.__db;
      // Room watches these tables and re-runs the callable whenever any of them changes, emitting
      // a fresh list.
      String[] tableNames = {"task"};
      Callable<List<Task>> callable = new Callable<List<Task>>() {
         public List<Task> call() throws Exception {
            Cursor cursor = TaskDaoImpl.this.__db.query(query);
            ArrayList<Task> tasks;
            try {
               // Indexes are looked up once by name before the loop, so a missing column throws
               // before any row is read.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int takeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takeTime");
               int isPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPush");
               int pushWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushWeek");
               int pushHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushHour");
               int pushMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushMinute");
               int memoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
               int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
               // Sized by the row count up front so the list does not grow while rows are added.
               tasks = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  long id = cursor.getLong(idIndex);
                  // name and memo may be NULL in the table and stay null here; the other columns
                  // are read without a null check.
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int takeTime = cursor.getInt(takeTimeIndex);
                  // Any nonzero value reads as true.
                  boolean isPush = cursor.getInt(isPushIndex) != 0;
                  int pushWeek = cursor.getInt(pushWeekIndex);
                  int pushHour = cursor.getInt(pushHourIndex);
                  int pushMinute = cursor.getInt(pushMinuteIndex);
                  String memo = cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex);
                  boolean isComplete = cursor.getInt(isCompleteIndex) != 0;
                  tasks.add(new Task(id, name, takeTime, isPush, pushWeek, pushHour, pushMinute, memo, isComplete));
               }
            } finally {
               // Closed in finally so the cursor is freed even if mapping a row throws; the query
               // itself is kept for the next re-run.
               cursor.close();
            }
            return tasks;
         }

         // The query is re-run on every table change, so it is released only when the callable is collected.
         protected void finalize() {
            query.release();
         }
      };
      // false means the reads are not wrapped in a transaction; the callable runs again for each
      // new emission while the flow is collected.
      return CoroutinesRoom.createFlow(database, false, tableNames, callable);
   }

   @Override
   public Object getTaskById(final long taskId, Continuation<? super Task> continuation) {
      try {
         // Acquired with room for one argument and released inside the callable once its single
         // read is done, unlike the flow query.
         final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE id = ?", 1);
         query.bindLong(1, taskId);
         // Handed to Room so that cancelling the calling coroutine can cancel the running query.
         CancellationSignal cancellationSignal = new CancellationSignal();
         RoomDatabase database = this.__db;
         Callable<Task> callable = new Callable<Task>() {
            public Task call() throws Exception {
               Cursor cursor = TaskDaoImpl.this.__db.query(query);
               Task task;
               try {
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int takeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takeTime");
                  int isPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPush");
                  int pushWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushWeek");
                  int pushHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushHour");
                  int pushMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushMinute");
                  int memoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
                  int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
                  // Stays null when no row has that id, so the caller receives null rather than an
                  // exception.
                  task = null;
                  // moveToFirst reads at most one row; any further rows are ignored.
                  if (cursor.moveToFirst()) {
                     long id = cursor.getLong(idIndex);
                     String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                     int takeTime = cursor.getInt(takeTimeIndex);
                     boolean isPush = cursor.getInt(isPushIndex) != 0;
                     int pushWeek = cursor.getInt(pushWeekIndex);
                     int pushHour = cursor.getInt(pushHourIndex);
                     int pushMinute = cursor.getInt(pushMinuteIndex);
                     String memo = cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex);
                     boolean isComplete = cursor.getInt(isCompleteIndex) != 0;
                     task = new Task(id, name, takeTime, isPush, pushWeek, pushHour, pushMinute, memo, isComplete);
                  }
               } finally {
                  cursor.close();
                  // Released here, after the only read this query serves; the flow query instead
                  // waits for finalize.
                  query.release();
               }
               return task;
            }
         };
         Object result;
         // When both checks on the database hold, the callable runs at once on the calling thread;
         // otherwise Room runs it on its query dispatcher and resumes the caller with its result.
         if (database.isOpen() && database.inTransaction()) {
            result = callable.call();
         } else {
            result = CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
         }
         return result;
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public List<Task> getPushTasks() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task WHERE isPush = 1 ORDER BY id DESC", 0);
      // Throws IllegalStateException if the calling thread is inside a suspending Room
      // transaction; otherwise the query runs synchronously on this thread.
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = this.__db.query(query);
      ArrayList<Task> tasks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int takeTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "takeTime");
         int isPushIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPush");
         int pushWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushWeek");
         int pushHourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushHour");
         int pushMinuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pushMinute");
         int memoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
         int isCompleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
         tasks = new ArrayList<>(cursor.getCount());
         // Only rows with isPush = 1 come back, so isPush reads true for every entry.
         while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            int takeTime = cursor.getInt(takeTimeIndex);
            boolean isPush = cursor.getInt(isPushIndex) != 0;
            int pushWeek = cursor.getInt(pushWeekIndex);
            int pushHour = cursor.getInt(pushHourIndex);
            int pushMinute = cursor.getInt(pushMinuteIndex);
            String memo = cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex);
            boolean isComplete = cursor.getInt(isCompleteIndex) != 0;
            tasks.add(new Task(id, name, takeTime, isPush, pushWeek, pushHour, pushMinute, memo, isComplete));
         }
      } finally {
         cursor.close();
         // The cursor and the query are both released before returning, as nothing re-runs this
         // query.
         query.release();
      }
      return tasks;
   }

   // Rethrows a checked exception from the callable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generics are erased, so the cast does nothing at run time and the original throwable
      // propagates; the RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
