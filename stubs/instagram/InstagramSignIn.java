// Stand-in for Instagram's sign-in (its login page and session cookie): uses no account and asks
// the replacement server (StoryServer) at baseUrl for a session.
package instagram;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public final class InstagramSignIn {

    /**
     * Returns the signed-in user's id and the session id.
     */
    public static String[] signIn(String baseUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "accounts/login/").openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            return new String[]{reply.getString("user_id"), reply.getString("sessionid")};
        }
    }
}
