/*
 * Shared statement that sets isComplete to 0 on every row of the task table; it binds no
 * parameters.
 */
package app.task.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearCompleteStatement extends SharedSQLiteStatement {
   public ClearCompleteStatement(RoomDatabase database) {
      super(database);
   }

   public String createQuery() {
      return "UPDATE task SET isComplete = 0";
   }
}
