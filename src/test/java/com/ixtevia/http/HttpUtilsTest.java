/*
 * Checks HttpUtils.getString against a one-shot local socket server. A fresh RSA key pair is made
 * and its private key is Base64-encoded into Params.RSA. Another thread accepts one connection,
 * records the request line and headers, and answers with a fixed JSON body. The test then checks
 * the reply, the encoded query and the appid header. It also verifies, with the public key, a
 * SHA256withRSA signature over the appid, the timestamp header and the query.
 */
package com.ixtevia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ixtevia.utils.Params;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

@RunWith(com.ixtevia.AppTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void getSendsItsQueryAndASignatureOverAppIdTimeStampAndQuery() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Params.Appid = "test-app";
        Params.RSA = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);
        // Port 0 lets the system pick a free port; try-with-resources closes the socket even when
        // an assertion fails.
        try (ServerSocket server = new ServerSocket(0)) {
            // accept runs on another thread because getString blocks until the reply arrives;
            // request.get() later waits for the recorded headers.
            CompletableFuture<Map<String, String>> request = CompletableFuture.supplyAsync(() -> serveOnce(server));
            ArrayList<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("keyword", "张 三"));
            params.add(new BasicNameValuePair("pageNum", "2"));

            String reply = HttpUtils.getString("http://127.0.0.1:" + server.getLocalPort() + "/api/Msg/Get", params,
                    HttpUtils.RequestMethod.GET);

            assertEquals("{\"IsSuccess\":true}", reply);
            Map<String, String> seen = request.get();
            // Expected form: UTF-8 percent escapes for the non-ASCII characters, '+' for the
            // space, and the pairs in list order joined by '&'.
            String query = "keyword=%E5%BC%A0+%E4%B8%89&pageNum=2";
            assertEquals("GET /api/Msg/Get?" + query + " HTTP/1.1", seen.get("line"));
            assertEquals("test-app", seen.get("appid"));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(keys.getPublic());
            // The signed text is the appid, then the timestamp as sent, then the encoded query,
            // with no separators.
            verifier.update(("test-app" + seen.get("timestamp") + query).getBytes(StandardCharsets.UTF_8));
            assertTrue(verifier.verify(Base64.decode(seen.get("sign"), Base64.DEFAULT)));
        }
    }

    private static Map<String, String> serveOnce(ServerSocket server) {
        Map<String, String> seen = new HashMap<>();
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            seen.put("line", in.readLine());
            // Headers end at the blank line. Names are trimmed and lowercased so lookups like
            // appid ignore the client's casing.
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                int colon = header.indexOf(':');
                seen.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
            }
            byte[] body = "{\"IsSuccess\":true}".getBytes(StandardCharsets.UTF_8);
            OutputStream out = socket.getOutputStream();
            // Content-Length plus Connection: close let the client read exactly the body and then
            // finish.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // Wrapping the exception makes the future fail, so request.get() rethrows it in the
            // test.
            throw new RuntimeException(e);
        }
        return seen;
    }
}
