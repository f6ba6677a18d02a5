package app.task.db;

import b3.k_2;
import b3.u_2;

/**
 * Indices 1 to 9 must follow the column list in c(); booleans are bound as 1 or 0, null text as
 * NULL.
 */
public final class TaskInsertAdapter extends k_2 {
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
   }

   public TaskInsertAdapter(u_2 database) {
      super(database);
   }

   public String c() {
      // nullif inserts an id of 0 as NULL instead of 0.
      return "INSERT OR ABORT INTO `task` (`id`,`name`,`takeTime`,`isPush`,`pushWeek`,`pushHour`,`pushMinute`,`memo`,`isComplete`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
   }
}
