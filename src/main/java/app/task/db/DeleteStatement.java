package app.task.db;

import b3.u_2;
import b3.y_2;

/**
 * Parameter 1 is the task id; an unknown id deletes no rows.
 */
public final class DeleteStatement extends y_2 {
   public DeleteStatement(u_2 database) {
      super(database);
   }

   public String c() {
      return "DELETE FROM task WHERE id = ?";
   }
}
