package app.state;

/**
 * Static holder for session flags and a token.
 */
public class SessionState {

    public static String token = "";
    public static boolean loggedIn = false;
    public static boolean enabled = false;

    /**
     * Returns whether the user is logged in.
     */
    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Retrieves the session token.
     */
    public static String getToken() {
        return token;
    }

    /**
     * Sets the session token.
     */
    public static void setToken(String token) {
        SessionState.token = token;
    }

    /**
     * Returns whether the module is enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
