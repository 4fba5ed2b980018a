package volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * An interface for retrieving authentication tokens.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token.
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided authToken.
     */
    public void invalidateAuthToken(String authToken);
}
