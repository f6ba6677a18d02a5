package h4;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends r3.a_2.a_3 {

    @Override
    public final r3.a_2.f_2 a(Context context, Looper looper,
                 t3.c_2 clientSettings, Object options,
                 r3.d_2.a_2 connectedListener,
                 r3.d_2.b_2 connectionFailedListener) {
        // The cast throws ClassCastException if options is not a d_2.
        d_2 clientOptions = (d_2) options;
        throw null;
    }
}
