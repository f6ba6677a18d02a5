package app.task.db;

public final class BitMask {
   public static final boolean hasFlag(int flag, int mask) {
      int value = flagValue(flag);
      boolean result;
      // True only when every bit of the flag's value is also set in mask.
      if ((mask & value) == value) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Each flag gets its own hex digit: flag n yields 1 << 4*(n-1), so flag 3 gives 256 (0x100). A
    * flag outside 1 to 7 throws NullPointerException.
    */
   public static final int flagValue(int flag) {
      int value;
      if (flag == 1) {
         value = 1;
      } else if (flag == 2) {
         value = 16;
      } else if (flag == 3) {
         value = 256;
      } else if (flag == 4) {
         value = 4096;
      } else if (flag == 5) {
         value = 65536;
      } else if (flag == 6) {
         value = 1048576;
      } else {
         if (flag != 7) {
            throw null;
         }

         value = 16777216;
      }

      return value;
   }

   /**
    * Int overflow in the add or the multiply wraps around without an error.
    */
   public static int hashCombine(int value, int offset, int multiplier) {
      return (Integer.hashCode(value) + offset) * multiplier;
   }
}
