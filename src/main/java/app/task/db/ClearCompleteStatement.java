package app.task.db;

import b3.u_2;
import b3.y_2;

/**
 * Takes no parameters and resets the completion flag on every row.
 */
public final class ClearCompleteStatement extends y_2 {
   public ClearCompleteStatement(u_2 database) {
      super(database);
   }

   public String c() {
      return "UPDATE task SET isComplete = 0";
   }
}
