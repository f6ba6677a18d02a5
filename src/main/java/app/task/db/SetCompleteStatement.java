/*
 * Shared statement that writes parameter 1 into isComplete for the row whose id is parameter 2.
 */
package app.task.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetCompleteStatement extends SharedSQLiteStatement {
   public SetCompleteStatement(RoomDatabase database) {
      super(database);
   }

   public String createQuery() {
      return "UPDATE task SET isComplete = ? WHERE id = ?";
   }
}
