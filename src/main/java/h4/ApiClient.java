package h4;

/**
 * Adds no members to r3.a_2.f_2.
 */
public interface ApiClient extends com.google.android.gms.common.api.Api.Client {
}
