/*
 * Binds a Task into an UPDATE that overwrites every column of the task row with the same id.
 */
package app.task.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TaskUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final void bind(SupportSQLiteStatement statement, Object item) {
      Task task = (Task)item;
      // The id is written to itself at index 1 and used again at index 10 to pick the row, so the
      // row's id never changes.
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
      statement.bindLong(10, task.id);
   }

   public TaskUpdateAdapter(RoomDatabase database) {
      super(database);
   }

   public String createQuery() {
      // With OR ABORT, a constraint conflict throws instead of skipping the row.
      return "UPDATE OR ABORT `task` SET `id` = ?,`name` = ?,`takeTime` = ?,`isPush` = ?,`pushWeek` = ?,`pushHour` = ?,`pushMinute` = ?,`memo` = ?,`isComplete` = ? WHERE `id` = ?";
   }
}
