package signin;

/**
 * Adds no members to Api.Client.
 */
public interface ApiClient extends com.google.android.gms.common.api.Api.Client {
}
