package app.task.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import b3.g_2;
import b3.h_2;
import b3.u_2;
import b3.w_2;
import b3.z_2;

import h7.a0_2;
import h7.f1_2;
import h7.l_2;
import h7.z0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k7.q_2;

import p6.m_2;

import y6.i_2;

/**
 * Each write follows the same order: c() before the work, n() only once the work has finished
 * without throwing, and k() in a finally block so it runs on every path.
 */
public final class TaskDaoImpl implements TaskDao {
   public final u_2 __db;
   public final TaskInsertAdapter __insertAdapterOfTask;
   public final TaskUpdateAdapter __updateAdapterOfTask;
   public final SetCompleteStatement __preparedStmtOfSetComplete;
   public final ClearCompleteStatement __preparedStmtOfClearComplete;
   public final DeleteStatement __preparedStmtOfDelete;

   public TaskDaoImpl(u_2 database) {
      this.__db = database;
      this.__insertAdapterOfTask = new TaskInsertAdapter(database);
      this.__updateAdapterOfTask = new TaskUpdateAdapter(database);
      this.__preparedStmtOfSetComplete = new SetCompleteStatement(database);
      this.__preparedStmtOfClearComplete = new ClearCompleteStatement(database);
      this.__preparedStmtOfDelete = new DeleteStatement(database);
   }

   /**
    * The row id is read from Y() before the statement is handed back; d() runs even if binding or
    * Y() throws.
    */
   @Override
   public Object insert(final Task task, r6.d_2<? super Long> continuation) {
      return h_2.a(this.__db, (Callable)(new Callable<Long>() {
         public Long call() throws Exception {
            TaskDaoImpl.this.__db.c();
            try {
               TaskInsertAdapter adapter = TaskDaoImpl.this.__insertAdapterOfTask;
               f3.e_2 statement = adapter.a();
               long rowId;
               try {
                  adapter.e(statement, task);
                  rowId = statement.Y();
               } finally {
                  adapter.d(statement);
               }
               TaskDaoImpl.this.__db.n();
               return rowId;
            } finally {
               TaskDaoImpl.this.__db.k();
            }
         }
      }), continuation);
   }

   /**
    * One shared statement is bound and run once per task inside a single c()/k() bracket. An empty
    * array runs nothing but still goes through c(), n() and k().
    */
   @Override
   public Object updateAll(final Task[] tasks, r6.d_2<? super m_2> continuation) {
      return h_2.a(this.__db, (Callable)(new Callable<m_2>() {
         public m_2 call() throws Exception {
            TaskDaoImpl.this.__db.c();
            try {
               TaskUpdateAdapter adapter = TaskDaoImpl.this.__updateAdapterOfTask;
               f3.e_2 statement = adapter.a();
               try {
                  for (Task task : tasks) {
                     adapter.e(statement, task);
                     statement.F();
                  }
               } finally {
                  adapter.d(statement);
               }
               TaskDaoImpl.this.__db.n();
               return m_2.a;
            } finally {
               TaskDaoImpl.this.__db.k();
            }
         }
      }), continuation);
   }

   @Override
   public Object setComplete(final boolean complete, final long taskId, r6.d_2<? super m_2> continuation) {
      return h_2.a(this.__db, (Callable)(new Callable<m_2>() {
         public m_2 call() throws Exception {
            f3.e_2 statement = TaskDaoImpl.this.__preparedStmtOfSetComplete.a();
            long completeValue;
            if (complete) {
               completeValue = 1L;
            } else {
               completeValue = 0L;
            }

            // Parameters are bound before c(); the statement goes back through d() only after k()
            // has run.
            statement.q(1, completeValue);
            statement.q(2, taskId);
            TaskDaoImpl.this.__db.c();
            try {
               statement.F();
               TaskDaoImpl.this.__db.n();
               return m_2.a;
            } finally {
               TaskDaoImpl.this.__db.k();
               TaskDaoImpl.this.__preparedStmtOfSetComplete.d(statement);
            }
         }
      }), continuation);
   }

   /**
    * Takes no parameters and affects every task row.
    */
   @Override
   public Object resetAllComplete(r6.d_2<? super m_2> continuation) {
      return h_2.a(this.__db, (Callable)(new Callable<m_2>() {
         public m_2 call() throws Exception {
            f3.e_2 statement = TaskDaoImpl.this.__preparedStmtOfClearComplete.a();
            TaskDaoImpl.this.__db.c();
            try {
               statement.F();
               TaskDaoImpl.this.__db.n();
               return m_2.a;
            } finally {
               TaskDaoImpl.this.__db.k();
               TaskDaoImpl.this.__preparedStmtOfClearComplete.d(statement);
            }
         }
      }), continuation);
   }

   /**
    * An id with no matching row deletes nothing and does not throw.
    */
   @Override
   public Object deleteById(final long taskId, r6.d_2<? super m_2> continuation) {
      return h_2.a(this.__db, (Callable)(new Callable<m_2>() {
         public m_2 call() throws Exception {
            f3.e_2 statement = TaskDaoImpl.this.__preparedStmtOfDelete.a();
            statement.q(1, taskId);
            TaskDaoImpl.this.__db.c();
            try {
               statement.F();
               TaskDaoImpl.this.__db.n();
               return m_2.a;
            } finally {
               TaskDaoImpl.this.__db.k();
               TaskDaoImpl.this.__preparedStmtOfDelete.d(statement);
            }
         }
      }), continuation);
   }

   /**
    * Rows come newest id first. Each run closes its own cursor but leaves the query open, because
    * the same query serves every later run.
    */
   @Override
   public k7.b_2<List<Task>> getAllTasks() {
      final w_2 query = w_2.c("SELECT * FROM task ORDER BY id DESC", 0);
      u_2 database = this.__db;
      String[] tableNames = {"task"};
      Callable<List<Task>> callable = new Callable<List<Task>>() {
         public List<Task> call() throws Exception {
            Cursor cursor = TaskDaoImpl.this.__db.m(query);
            ArrayList<Task> tasks;
            try {
               // Column positions are looked up by name once per run, so the reads below do not
               // depend on the column order of SELECT *.
               int idIndex = d3.b_2.a(cursor, "id");
               int nameIndex = d3.b_2.a(cursor, "name");
               int takeTimeIndex = d3.b_2.a(cursor, "takeTime");
               int isPushIndex = d3.b_2.a(cursor, "isPush");
               int pushWeekIndex = d3.b_2.a(cursor, "pushWeek");
               int pushHourIndex = d3.b_2.a(cursor, "pushHour");
               int pushMinuteIndex = d3.b_2.a(cursor, "pushMinute");
               int memoIndex = d3.b_2.a(cursor, "memo");
               int isCompleteIndex = d3.b_2.a(cursor, "isComplete");
               // Sized to the row count; no rows gives an empty list, never null.
               tasks = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  long id = cursor.getLong(idIndex);
                  // A NULL text column stays null rather than being read as a string.
                  String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                  int takeTime = cursor.getInt(takeTimeIndex);
                  // Booleans are stored as integers; any nonzero value reads as true.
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
            }
            return tasks;
         }

         // The query is re-run on every table change, so it is released only when the callable is collected.
         protected void finalize() {
            query.f();
         }
      };
      i_2.e(database, "db");
      b3.d_2 flowBlock = new b3.d_2(false, database, tableNames, (Callable) callable, null);
      return new q_2<>(flowBlock);
   }

   /**
    * Resolves to null when no task has this id.
    */
   @Override
   public Object getTaskById(final long taskId, r6.d_2<? super Task> continuation) {
      try {
         final w_2 query = w_2.c("SELECT * FROM task WHERE id = ?", 1);
         query.q(1, taskId);
         CancellationSignal cancellationSignal = new CancellationSignal();
         u_2 database = this.__db;
         Callable<Task> callable = new Callable<Task>() {
            public Task call() throws Exception {
               Cursor cursor = TaskDaoImpl.this.__db.m(query);
               Task task;
               try {
                  int idIndex = d3.b_2.a(cursor, "id");
                  int nameIndex = d3.b_2.a(cursor, "name");
                  int takeTimeIndex = d3.b_2.a(cursor, "takeTime");
                  int isPushIndex = d3.b_2.a(cursor, "isPush");
                  int pushWeekIndex = d3.b_2.a(cursor, "pushWeek");
                  int pushHourIndex = d3.b_2.a(cursor, "pushHour");
                  int pushMinuteIndex = d3.b_2.a(cursor, "pushMinute");
                  int memoIndex = d3.b_2.a(cursor, "memo");
                  int isCompleteIndex = d3.b_2.a(cursor, "isComplete");
                  task = null;
                  // Only the first row is read; an empty result leaves task null.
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
                  // The query is released after this single read, so this callable can run only
                  // once.
                  query.f();
               }
               return task;
            }
         };
         Object result;
         // When both checks on the database hold, the callable runs at once on the calling thread;
         // otherwise its result comes back through the cancellable continuation built below.
         if (database.l() && database.i()) {
            result = callable.call();
         } else {
            z_2 transactionElement = continuation.e().get(z_2.b);
            a0_2 dispatcher = e.c_2.Y(database);
            l_2 cancellableContinuation = new l_2<>(h3.d_2.r(continuation), 1);
            cancellableContinuation.t();
            f1_2 job = h7.f_2.i(z0_2.b, dispatcher, 0, new g_2((Callable) callable, cancellableContinuation, null), 2);
            cancellableContinuation.R(new b3.f_2(cancellationSignal, job));
            result = cancellableContinuation.s();
         }
         return result;
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Reads on the calling thread and returns only tasks with isPush set, newest id first; an empty
    * list when none match.
    */
   @Override
   public List<Task> getPushTasks() {
      w_2 query = w_2.c("SELECT * FROM task WHERE isPush = 1 ORDER BY id DESC", 0);
      this.__db.b();
      Cursor cursor = this.__db.m(query);
      ArrayList<Task> tasks;
      try {
         int idIndex = d3.b_2.a(cursor, "id");
         int nameIndex = d3.b_2.a(cursor, "name");
         int takeTimeIndex = d3.b_2.a(cursor, "takeTime");
         int isPushIndex = d3.b_2.a(cursor, "isPush");
         int pushWeekIndex = d3.b_2.a(cursor, "pushWeek");
         int pushHourIndex = d3.b_2.a(cursor, "pushHour");
         int pushMinuteIndex = d3.b_2.a(cursor, "pushMinute");
         int memoIndex = d3.b_2.a(cursor, "memo");
         int isCompleteIndex = d3.b_2.a(cursor, "isComplete");
         tasks = new ArrayList<>(cursor.getCount());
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
         // Unlike getAllTasks, this query is released right after its one use.
         query.f();
      }
      return tasks;
   }

   // Rethrows a checked exception from the callable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
