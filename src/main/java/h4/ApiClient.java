package h4;

/**
 * Adds no members to Api.Client.
 */
public interface ApiClient extends com.google.android.gms.common.api.Api.Client {
}
