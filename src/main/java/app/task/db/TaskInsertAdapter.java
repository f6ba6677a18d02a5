/*
 * Binds a Task's nine fields into an INSERT on the task table for Room's insertion adapter,
 * turning an id of 0 into NULL.
 */
package app.task.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Indices 1 to 9 must follow the column list in createQuery(); booleans are bound as 1 or 0, null text as
 * NULL.
 */
public final class TaskInsertAdapter extends EntityInsertionAdapter {
   public final void bind(SupportSQLiteStatement statement, Object item) {
      Task task = (Task)item;
      // nullif(?, 0) in the SQL turns a bound id of 0 into NULL, so SQLite assigns a new row id;
      // any other id is inserted as given.
      statement.bindLong(1, task.id);
      if (task.name == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, task.name);
      }

      statement.bindLong(3, (long)task.takeTime);
      statement.bindLong(4, (long)(task.isPush ? 1 : 0));
      statement.bindLong(5, (long)task.pushWeek);
      statement.bindLong(6, (long)task.pushHour);
      statement.bindLong(7, (long)task.pushMinute);
      if (task.memo == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, task.memo);
      }

      statement.bindLong(9, (long)(task.isComplete ? 1 : 0));
   }

   public TaskInsertAdapter(RoomDatabase database) {
      super(database);
   }

   public String createQuery() {
      // With OR ABORT, a constraint conflict aborts this statement and throws, and the surrounding
      // transaction is left to the caller.
      return "INSERT OR ABORT INTO `task` (`id`,`name`,`takeTime`,`isPush`,`pushWeek`,`pushHour`,`pushMinute`,`memo`,`isComplete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
   }
}
