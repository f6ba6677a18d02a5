package app.task.db;

import b3.k_2;
import b3.u_2;

/**
 * Binds ten parameters: 1 to 9 fill the SET list in column order and 10 is the WHERE id.
 */
public final class TaskUpdateAdapter extends k_2 {
   public final void e(f3.e_2 statement, Object item) {
      Task task = (Task)item;
      statement.q(1, task.id);
      if (task.name == null) {
         statement.n(2);
      } else {
         statement.e(2, task.name);
      }

      statement.q(3, (long)task.takeTime);
      statement.q(4, (long)(task.isPush ? 1 : 0));
      statement.q(5, (long)task.pushWeek);
      statement.q(6, (long)task.pushHour);
      statement.q(7, (long)task.pushMinute);
      if (task.memo == null) {
         statement.n(8);
      } else {
         statement.e(8, task.memo);
      }

      statement.q(9, (long)(task.isComplete ? 1 : 0));
      // The same task.id feeds both SET and WHERE, so the row keeps its id; an id with no row
      // updates nothing.
      statement.q(10, task.id);
   }

   public TaskUpdateAdapter(u_2 database) {
      super(database);
   }

   public String c() {
      return "UPDATE OR ABORT `task` SET `id` = ?,`name` = ?,`takeTime` = ?,`isPush` = ?,`pushWeek` = ?,`pushHour` = ?,`pushMinute` = ?,`memo` = ?,`isComplete` = ? WHERE `id` = ?";
   }
}
