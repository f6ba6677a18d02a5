/*
 * Wraps a Status in a checked exception whose message is made from the status code and the status
 * message.
 */
package api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
   @Deprecated
   public final Status status;

   public ApiException(Status status) {
      super(messageOf(status));
      this.status = status;
   }

   /**
    * Example: code 7 with message "x" gives "7: x", and a null message gives "7: ". The 13 extra
    * chars fit the longest int, 11 chars, plus ": ".
    */
   private static String messageOf(Status status) {
      int statusCode = status.getStatusCode();
      String statusMessage = status.getStatusMessage();
      if (statusMessage == null) {
         statusMessage = "";
      }
      int messageLength = String.valueOf(statusMessage).length();
      StringBuilder builder = new StringBuilder(messageLength + 13);
      builder.append(statusCode);
      builder.append(": ");
      builder.append(statusMessage);
      return builder.toString();
   }
}
