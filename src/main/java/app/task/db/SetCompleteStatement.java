package app.task.db;

import b3.u_2;
import b3.y_2;

/**
 * Parameter 1 is the completion flag as 1 or 0, parameter 2 the task id.
 */
public final class SetCompleteStatement extends y_2 {
   public SetCompleteStatement(u_2 database) {
      super(database);
   }

   public String c() {
      return "UPDATE task SET isComplete = ? WHERE id = ?";
   }
}
