/*
 * Shared statement that deletes the task row whose id is bound as parameter 1.
 */
package app.task.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
   public DeleteStatement(RoomDatabase database) {
      super(database);
   }

   public String createQuery() {
      return "DELETE FROM task WHERE id = ?";
   }
}
