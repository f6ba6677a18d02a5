/*
 * Maps an integer code from 1 to 48 to a fixed boolean by checking each value in turn.
 */
package flags;

public final class IntRangeFlags {
    // Only values 1 to 48 are valid; anything else throws.
    public static boolean isEnabledValue(int i) {
        // Values 1 to 17 return false; for example 5 gives false.
        if (i == 1) {
            return false;
        }
        if (i == 2) {
            return false;
        }
        if (i == 3) {
            return false;
        }
        if (i == 4) {
            return false;
        }
        if (i == 5) {
            return false;
        }
        if (i == 6) {
            return false;
        }
        if (i == 7) {
            return false;
        }
        if (i == 8) {
            return false;
        }
        if (i == 9) {
            return false;
        }
        if (i == 10) {
            return false;
        }
        if (i == 11) {
            return false;
        }
        if (i == 12) {
            return false;
        }
        if (i == 13) {
            return false;
        }
        if (i == 14) {
            return false;
        }
        if (i == 15) {
            return false;
        }
        if (i == 16) {
            return false;
        }
        if (i == 17) {
            return false;
        }
        // Values 18 to 25 return true; for example 20 gives true.
        if (i == 18) {
            return true;
        }
        if (i == 19) {
            return true;
        }
        if (i == 20) {
            return true;
        }
        if (i == 21) {
            return true;
        }
        if (i == 22) {
            return true;
        }
        if (i == 23) {
            return true;
        }
        if (i == 24) {
            return true;
        }
        if (i == 25) {
            return true;
        }
        // Values 26 to 43 return false again.
        if (i == 26) {
            return false;
        }
        if (i == 27) {
            return false;
        }
        if (i == 28) {
            return false;
        }
        if (i == 29) {
            return false;
        }
        if (i == 30) {
            return false;
        }
        if (i == 31) {
            return false;
        }
        if (i == 32) {
            return false;
        }
        if (i == 33) {
            return false;
        }
        if (i == 34) {
            return false;
        }
        if (i == 35) {
            return false;
        }
        if (i == 36) {
            return false;
        }
        if (i == 37) {
            return false;
        }
        if (i == 38) {
            return false;
        }
        if (i == 39) {
            return false;
        }
        if (i == 40) {
            return false;
        }
        if (i == 41) {
            return false;
        }
        if (i == 42) {
            return false;
        }
        if (i == 43) {
            return false;
        }
        // Values 44 to 48 return true.
        if (i == 44) {
            return true;
        }
        if (i == 45) {
            return true;
        }
        if (i == 46) {
            return true;
        }
        if (i == 47) {
            return true;
        }
        if (i != 48) {
            // Throwing null raises a NullPointerException, so 0, 49 or a negative value all end
            // here.
            throw null;
        }
        return true;
    }
}
