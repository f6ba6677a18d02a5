/*
 * Rebuilds a Status from a parcel in the safe-parcel layout: it reads each tagged field until the
 * end offset, then chooses a constructor by which fields were present.
 */
package api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int versionCode = 0;
      int statusCode = 0;
      String statusMessage = null;
      PendingIntent pendingIntent = null;
      ConnectionResult connectionResult = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is the header's low 16 bits; ids other than 1 to 4 and 1000 are skipped by
         // their encoded size, so unrecognised fields are passed over.
         switch((char)header) {
         case 1:
            statusCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            statusMessage = SafeParcelReader.createString(parcel, header);
            break;
         case 3:
            pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 4:
            connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            break;
         case 1000:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // When a ConnectionResult was read, the first constructor is used and the PendingIntent is
      // not passed; otherwise the intent, possibly null, is passed. Absent fields keep their
      // defaults: code 0 and a null message.
      return connectionResult != null ? new Status(connectionResult, statusMessage, statusCode) : new Status(statusCode, statusMessage, pendingIntent);
   }

   public final Object[] newArray(int size) {
      return new Status[size];
   }
}
