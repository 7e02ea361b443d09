package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends a GET to the server and returns the parsed XML reply. Failures become Error: 10001 no
 * connection, 10002 network access refused, 10003 no valid reply (HTTP status other than 200, a
 * broken stream or XML that cannot be read).
 */
final class HttpClient {

    private static final HttpClient instance = new HttpClient();

    static HttpClient getInstance() {
        return instance;
    }

    /**
     * Never returns null: the root element of the reply, or an Error.
     */
    XmlElement request(String url) {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            int status;
            try {
                connection = (HttpConnection) Connector.open(url);
                connection.setRequestMethod(HttpConnection.GET);
                status = connection.getResponseCode();
            } catch (SecurityException e) {
                throw new Error(10002);
            } catch (IOException e) {
                throw new Error(10001);
            }
            if (status != HttpConnection.HTTP_OK) {
                throw new Error(10003);
            }
            try {
                in = connection.openInputStream();
                XmlElement root = new XmlElement();
                root.parse(new InputStreamReader(in, "UTF-8"));
                return root;
            } catch (IOException e) {
                throw new Error(10003);
            } catch (XmlParseException e) {
                throw new Error(10003);
            } catch (RuntimeException e) {
                throw new Error(10003);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
                // the reply has been read or the request failed already
            }
        }
    }
}
