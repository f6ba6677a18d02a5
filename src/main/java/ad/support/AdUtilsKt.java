/*
 * Static helpers for the rest of the app: reading JVM system properties as checked long, int and
 * boolean values, building AES keys and IVs, classifying request paths and HTTP methods, finding
 * the Activity or LifecycleOwner behind a Context or View, and small list, range and clamping
 * helpers. The property readers form a chain: getSystemIntPropertyWithDefaults calls
 * getSystemIntProperty, which, like getPositiveLongProperty, ends in getSystemLongProperty. That
 * method reads through getSystemProperty and calls checkRadix before it parses. The class has no
 * fields, so no state is shared between calls; createAesKey is the one helper that writes
 * anything, saving a newly made key to shared preferences.
 */
package ad.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

import androidx.lifecycle.runtime.R;

import common.CommonUtils;

import app.config.AppConfig;

import coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletedExceptionally;

import kotlin.jvm.functions.Function1;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilder;

import prefs.PrefsUtils;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import result.ResultKt;

import text.StringUtil;

public class AdUtilsKt {
   /**
    * Returns defaultValue only when the property is unset or cannot be read, and skips the range
    * check for it; a value that is set but is not a plain decimal long, or is outside
    * minValue..maxValue, throws IllegalStateException.
    */
   public static final long getSystemLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
      String value = getSystemProperty(propertyName);
      if(value == null) {
         return defaultValue;
      }

      // The returned radix is not used; the call only validates 10 before parsing.
      checkRadix(10);
      // Parses the value as a decimal long, accumulating negatively to cover Long.MIN_VALUE
      Long parsed = null;
      int length = value.length();
      parse:
      if(length != 0) {
         char firstChar = value.charAt(0);
         long limit = -9223372036854775807L;
         boolean isNegative;
         int start;
         // A first character below '0' can only be a sign; a lone sign or any other such character
         // leaves parsed null.
         if(Intrinsics.compare(firstChar, '0') < 0) {
            if(length == 1) {
               break parse;
            }

            if(firstChar == '-') {
               isNegative = true;
               // Only the negative side may reach Long.MIN_VALUE, so "-9223372036854775808" parses
               // while "+9223372036854775808" fails.
               limit = Long.MIN_VALUE;
               start = 1;
            } else if(firstChar == '+') {
               isNegative = false;
               start = 1;
            } else {
               break parse;
            }
         } else {
            isNegative = false;
            start = 0;
         }

         long accumulator = 0L;
         long limitBeforeMul = -256204778801521550L;
         for(int index = start; index < length; ++index) {
            int digit = Character.digit((int)value.charAt(index), 10);
            if(digit < 0) {
               break parse;
            }

            // The first threshold is a cheap check; only when the accumulator falls below it is
            // the exact bound limit / 10 computed, once, and tested again, since below that bound
            // multiplying by 10 would pass limit.
            if(accumulator < limitBeforeMul) {
               if(limitBeforeMul != -256204778801521550L) {
                  break parse;
               }

               limitBeforeMul = limit / 10;
               if(accumulator < limitBeforeMul) {
                  break parse;
               }
            }

            accumulator *= 10;
            // Checks that subtracting the digit keeps the accumulator at or above limit. For
            // "9223372036854775808", after 18 digits the accumulator is -922337203685477580, equal
            // to limit / 10, so it passes; times 10 it is -9223372036854775800, below limit + 8,
            // so parsing fails, while a last digit 7 gives Long.MAX_VALUE.
            if(accumulator < limit + digit) {
               break parse;
            }

            accumulator -= digit;
         }

         // Example: "42" accumulates -4 then -42 and is negated to 42, while "-12" keeps -12.
         parsed = isNegative ? accumulator : -accumulator;
      }

      // Reached with null for an empty string, a lone sign, a non-digit character or an overflow.
      if(parsed == null) {
         throw new IllegalStateException("System property '" + propertyName + "' has unrecognized value '" + value + "'");
      }

      long propertyValue = parsed;
      if(!(minValue <= propertyValue && propertyValue <= maxValue)) {
         throw new IllegalStateException("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue
               + ", but is '" + propertyValue + "'");
      }

      return propertyValue;
   }

   /**
    * Returns null when the property is unset or a SecurityException blocks the read;
    * System.getProperty still throws for a null or empty name.
    */
   public static final String getSystemProperty(String propertyName) {
      String value = null;
      try {
         value = System.getProperty(propertyName);
      } catch (SecurityException e) {
         // Not allowed to read the property: treated as unset
      }

      return value;
   }

   public static final Object transformResult(Object result, Function1 onCancellation) {
      Throwable exception = ResultKt.exceptionOrNull(result);
      if(exception == null) {
         if(onCancellation != null) {
            // A successful value is wrapped only when a cancellation handler is given; otherwise
            // it is returned unchanged.
            result = new CompletedWithCancellation(result, onCancellation);
         }
      } else {
         result = new CompletedExceptionally(exception, false);
      }

      return result;
   }

   /**
    * Turns a half-open range into a closed IntRange: createIntRange(0, 3) gives 0..2, and equal
    * bounds give an empty range such as 5..4.
    */
   public static final IntRange createIntRange(int start, int endExclusive) {
      // Here endExclusive - 1 would wrap to Integer.MAX_VALUE, so the empty range is returned
      // instead.
      if(endExclusive <= Integer.MIN_VALUE) {
         return IntRange.Companion.getEMPTY();
      }

      return new IntRange(start, endExclusive - 1);
   }

   public static Key createAesKey(Context context, String encodedKey) {
      SecretKeySpec keySpec;
      if(encodedKey == null) {
         // With no stored key, 32 random bytes make a 256-bit AES key; it is saved as Base64 so
         // that passing that string back later rebuilds the same key.
         byte[] keyBytes = new byte[32];
         (new SecureRandom()).nextBytes(keyBytes);
         PrefsUtils.setStringToSharedPref(context, AppConfig.INSTANCE.getProperty("rewardactionaeskey"), Base64.encodeToString(keyBytes, Base64.DEFAULT));
         keySpec = new SecretKeySpec(keyBytes, "AES");
      } else {
         // Android's Base64.decode throws IllegalArgumentException for text that is not valid
         // Base64.
         keySpec = new SecretKeySpec(Base64.decode(encodedKey, Base64.DEFAULT), "AES");
      }

      return keySpec;
   }

   /**
    * A fresh random IV for each message, whatever the text, so that equal texts under one key
    * don't give equal ciphertexts.
    */
   public static IvParameterSpec createIv(String text) {
      // 16 bytes is the AES block length.
      byte[] iv = new byte[16];
      (new SecureRandom()).nextBytes(iv);

      return new IvParameterSpec(iv);
   }

   public static boolean isCssOrJs(String path) {
      // Lowercasing in the default locale makes the suffix test case-insensitive: "style.min.CSS"
      // matches, while "app.js?v=2" does not because the query string follows the extension.
      String lowerPath = path.toLowerCase();
      ArrayList<String> extensions = new ArrayList<>();
      extensions.add(".css");
      extensions.add(".js");
      for(String extension : extensions) {
         if(lowerPath.endsWith(extension)) {
            return true;
         }
      }

      return false;
   }

   public static boolean isImage(String path) {
      // Only these four suffixes match, so ".webp" or a path with a trailing query string gives
      // false.
      String lowerPath = path.toLowerCase();
      ArrayList<String> extensions = new ArrayList<>();
      extensions.add(".png");
      extensions.add(".jpg");
      extensions.add(".jpeg");
      extensions.add(".gif");
      for(String extension : extensions) {
         if(lowerPath.endsWith(extension)) {
            return true;
         }
      }

      return false;
   }

   public static boolean isVideo(String path) {
      // Matches the substrings anywhere and with their exact case: "clip.mp4?t=3" matches,
      // "CLIP.MP4" does not.
      return path.contains(".mp4") || path.contains(".webm");
   }

   public static final boolean isWhitespaceOrSpace(char c) {
        // isSpaceChar adds Unicode space separators such as the no-break space U+00A0, which
        // isWhitespace excludes.
        return Character.isWhitespace(c)|| Character.isSpaceChar(c);
   }

   public static boolean isUnsafeMethod(String method) {
      // The comparison is exact and case-sensitive, so "get" counts as unsafe; a null method
      // throws NullPointerException.
      return !method.equals("GET") && !method.equals("HEAD");
   }

   public static final int checkRadix(int radix) {
      // Accepts 2 through 36 inclusive and returns the radix unchanged.
      if(!(2 <= radix && radix < 37)) {
         throw new IllegalArgumentException(StringUtil.newBuilder("radix ", radix, " was not in valid range ")
               .append(new IntRange(2, 36)).toString());
      }

      return radix;
   }

   public static final boolean equalsChar(char first, char second, boolean ignoreCase) {
      if(first == second) {
         return true;
      }

      if(!ignoreCase) {
         return false;
      }

      // Comparing the uppercase forms, then the lowercase forms of those, also catches characters
      // whose uppercase forms differ but which share a lowercase form.
      char upperFirst = Character.toUpperCase(first);
      char upperSecond = Character.toUpperCase(second);
      return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
   }

   public static final Activity findActivity(Context context) {
      // An Activity is itself a ContextWrapper, so it is tested before unwrapping; the loop stops
      // at the first context that is not a wrapper, and then the method throws.
      while(context instanceof ContextWrapper) {
         if(context instanceof Activity) {
            return (Activity)context;
         }

         context = ((ContextWrapper)context).getBaseContext();
      }

      throw new IllegalStateException("no activity");
   }

   public static LifecycleOwner findViewLifecycleOwner(View view) {
      // The view's own tag wins; a tag under this key that is not a LifecycleOwner throws
      // ClassCastException.
      LifecycleOwner owner = (LifecycleOwner)view.getTag(R.id.view_tree_lifecycle_owner);
      if(owner != null) {
         return owner;
      }

      // Walks up the view hierarchy until a parent carries an owner
      ViewParent parent = view.getParent();
      // The search ends with null at the first parent that is not a View, such as the root of the
      // hierarchy.
      while(owner == null && parent instanceof View) {
         View parentView = (View)parent;
         owner = (LifecycleOwner)parentView.getTag(R.id.view_tree_lifecycle_owner);
         parent = parentView.getParent();
      }

      return owner;
   }

   public static void setViewLifecycleOwner(View view, LifecycleOwner owner) {
      // findViewLifecycleOwner reads this same key for the view and all its descendants; passing
      // null clears it.
      view.setTag(R.id.view_tree_lifecycle_owner, owner);
   }

   public static final List listOf(Object... elements) {
      List list;
      // A non-empty result is a fixed-size list backed by the caller's array, so writes to either
      // show in both; an empty result is the shared EmptyList.
      if(elements.length > 0) {
         list = Arrays.asList(elements);
      } else {
         list = EmptyList.INSTANCE;
      }

      return list;
   }

   public static final NavOptions buildNavOptions(Function1 block) {
      NavOptionsBuilder optionsBuilder = new NavOptionsBuilder();
      block.invoke(optionsBuilder);
      NavOptions options = optionsBuilder.build$navigation_common();
      NavOptions.Builder builder = new NavOptions.Builder();
      builder.setLaunchSingleTop(options.shouldLaunchSingleTop());
      // Only launchSingleTop and the popUpTo target and its inclusive flag are copied from the
      // block's options; restoreState and saveState are always false.
      builder.setRestoreState(false);
      String popUpToRoute = options.getPopUpToRoute();
      // A popUpTo route takes precedence over a destination id.
      if(popUpToRoute != null) {
         builder.setPopUpTo(popUpToRoute, options.isPopUpToInclusive(), false);
      } else {
         builder.setPopUpTo(options.getPopUpToId(), options.isPopUpToInclusive(), false);
      }

      return builder.build();
   }

   public static final List singleOrEmptyList(List list) {
      int size = list.size();
      if(size == 0) {
         return EmptyList.INSTANCE;
      }

      if(size == 1) {
         // A single element is copied into an immutable one-element list; lists of two or more are
         // returned as the same instance.
         return singletonListOf(list.get(0));
      }

      return list;
   }

   public static final Object unwrapFailure(Object result) {
      // Results that are not CompletedExceptionally pass through unchanged.
      return result instanceof CompletedExceptionally ? CommonUtils.unwrap(((CompletedExceptionally)result).cause) : result;
   }

   public static final IntProgression withStep(IntProgression progression, int step) {
      if(!(step > 0)) {
         throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
      }

      int first = progression.getFirst();
      int last = progression.getLast();
      // The original direction is kept: (1..10) withStep 3 gives IntProgression(1, 10, 3), that is
      // 1, 4, 7, 10, and a descending progression gets the step negated.
      int newStep = progression.getStep() <= 0 ? -step : step;
      return new IntProgression(first, last, newStep);
   }

   // Mask 4 selects 1 as minimum, mask 8 selects Integer.MAX_VALUE as maximum
   public static int getSystemIntPropertyWithDefaults(String propertyName, int defaultValue, int minValue, int maxValue, int defaultMask) {
      // Other mask bits are ignored: mask 12 gives the range 1..Integer.MAX_VALUE, and mask 0
      // keeps both given bounds.
      return getSystemIntProperty(propertyName, defaultValue, (defaultMask & 4) != 0 ? 1 : minValue,
            (defaultMask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
   }

   public static final int getSystemIntProperty(String propertyName, int defaultValue, int minValue, int maxValue) {
      // The cast cannot truncate, because the range check with int bounds has already held the
      // value inside int range.
      return (int)getSystemLongProperty(propertyName, defaultValue, minValue, maxValue);
   }

   public static final boolean getSystemBooleanProperty(String propertyName, boolean defaultValue) {
      String value = getSystemProperty(propertyName);
      // parseBoolean gives true only for "true" in any case, so "1" or "yes" give false; unlike
      // the long reader, this never throws on a set value.
      return value != null ? Boolean.parseBoolean(value) : defaultValue;
   }

   public static long getPositiveLongProperty(String propertyName, long defaultValue) {
      // A property set to zero or a negative number throws.
      return getSystemLongProperty(propertyName, defaultValue, 1L, Long.MAX_VALUE);
   }

   public static final void throwIndexOverflow() {
      throw new ArithmeticException("Index overflow has happened.");
   }

   public static final ArrayList arrayListOf(Object... elements) {
      // Copies the elements, so the list can grow and stays independent of the caller's array.
      return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements));
   }

   public static final double coerceInDouble(double value, double minimum, double maximum) {
      if(minimum > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
               + " is less than minimum " + minimum + ".");
      }

      // A NaN value fails both comparisons and is returned as NaN; for example,
      // coerceInDouble(15.0, 0.0, 10.0) gives 10.0.
      if(value < minimum) {
         return minimum;
      }

      if(value > maximum) {
         return maximum;
      }

      return value;
   }

   public static final float coerceInFloat(float value, float minimum, float maximum) {
      if(minimum > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
               + " is less than minimum " + minimum + ".");
      }

      if(value < minimum) {
         return minimum;
      }

      if(value > maximum) {
         return maximum;
      }

      return value;
   }

   public static final int coerceInInt(int value, int minimum, int maximum) {
      if(minimum > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
               + " is less than minimum " + minimum + ".");
      }

      if(value < minimum) {
         return minimum;
      }

      if(value > maximum) {
         return maximum;
      }

      return value;
   }

   public static final long coerceInZeroToLong(long value, long maximum) {
      if(0L > maximum) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
               + " is less than minimum 0.");
      }

      // The lower bound is fixed at 0, so coerceInZeroToLong(-5, 10) gives 0.
      if(value < 0L) {
         return 0L;
      }

      if(value > maximum) {
         return maximum;
      }

      return value;
   }

   public static final int lastIndexOfList(List list) {
      // Gives -1 for an empty list.
      return list.size() - 1;
   }

   /**
    * A SHA-256 digest is always 32 bytes, so any secret yields a 256-bit key; equal secrets give
    * equal keys, and the fixed UTF-8 encoding keeps the result independent of the platform
    * charset. Returns null when SHA-256 is not available.
    */
   public static SecretKeySpec createSha256AesKey(String secret) {
      try {
         byte[] secretBytes = secret.getBytes(StandardCharsets.UTF_8);
         byte[] digest = MessageDigest.getInstance("SHA-256").digest(secretBytes);
         return new SecretKeySpec(digest, "AES");
      } catch (NoSuchAlgorithmException e) {
         return null;
      }
   }


   public static final List singletonListOf(Object element) {
      // The list is immutable, has size one, and may hold null.
      return Collections.singletonList(element);
   }

   public static final List mutableListOf(Object... elements) {
      // Copies the elements into a new growable ArrayList, the same as arrayListOf.
      return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements));
   }
}
