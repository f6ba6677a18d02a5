package u3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the obfuscated name that the decompiled api/ScopeCreator and api/StatusCreator call:
 * play-services-basement's SafeParcelReader. Each member hands the call on to it.
 */
public final class b_2 {
    public static int n(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int j(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static String d(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static <T extends Parcelable> T c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static void m(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void g(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
