/*
 * Tests request signing and RequestHelper's callbacks against a local JDK HttpServer started for
 * each test. The server answers /business with status 0000 and the decoded name as data when the
 * action is ok, and with status 0121 and a message otherwise. Requests run off the main thread and
 * their callbacks come back through the main looper. Each test therefore pumps the looper with
 * Looping.until until its Recorder has heard something, then checks which callback fired,
 * including after cancellation and service teardown.
 */
package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ixravel.base.BaseService;
import com.ixravel.config.Config;
import com.ixravel.net.BaseResponse;
import com.ixravel.net.HttpRequest;
import com.ixravel.net.RequestHelper;
import com.ixravel.net.RequestParams;
import com.ixravel.util.JsonUtils;
import com.ixravel.util.RequestUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private HttpServer server;
    private String host;

    /** One request's outcome. */
    static class Recorder implements HttpRequest {
        String kind;
        String taskId;
        String code;
        BaseResponse response;

        @Override
        public void requestSuccess(String taskId, BaseResponse response) {
            record("success", taskId, null, response);
        }

        @Override
        public void requestError(String taskId, String code, BaseResponse response) {
            record("error", taskId, code, response);
        }

        @Override
        public void requestException(String taskId, String code, BaseResponse response) {
            record("exception", taskId, code, response);
        }

        private void record(String kind, String taskId, String code, BaseResponse response) {
            this.kind = kind;
            this.taskId = taskId;
            this.code = code;
            this.response = response;
        }
    }

    /**
     * The response class for these requests; the reply's data string lands in data.
     */
    public static class NamedResponse extends BaseResponse {
        String data;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into host below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/business", exchange -> {
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            // Parameters arrive in the sorted order that getUrl produces, with api_sign last. So
            // action=ok& marks an ok request, and the name lies between name= and &api_sign:
            // action=ok&name=球馆 1&api_sign=... yields the data 球馆 1.
            String body = query.contains("action=ok&")
                    ? "{\"status\":\"0000\",\"msg\":\"成功\",\"data\":\"" + query.substring(query.indexOf("name=") + 5, query.indexOf("&api_sign")) + "\"}"
                    : "{\"status\":\"0121\",\"msg\":\"场次已被占用\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the body written must be exactly these UTF-8 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private RequestParams params(String url, String action) {
        RequestParams params = new RequestParams();
        // The parameters are appended after the trailing question mark.
        params.setUrlType(url + "/business?");
        params.put("action", action);
        params.put("name", "球馆 1");
        params.setResponseClass(NamedResponse.class);
        return params;
    }

    @Test
    public void signedUrlSortsParametersAndAppendsMd5OfThemAndTheKey() throws Exception {
        RequestParams params = new RequestParams();
        params.setUrlType("http://h/business?");
        params.put("b", "x y");
        params.put("a", "1");
        params.put("skipped", null);
        // The signed string joins the sorted non-null pairs with raw values and ends with & and
        // the API key. The URL carries the same pairs with encoded values (a space becomes +) and
        // the hex MD5 as api_sign.
        String signed = "a=1&b=x y&" + Config.API_KEY;
        // BigInteger(1, ...) reads the digest as unsigned, and %032x pads it to 32 lowercase hex
        // digits, keeping any leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
        assertEquals("http://h/business?a=1&b=x+y&api_sign=" + md5, RequestUtil.getUrl(params));
    }

    @Test
    public void replyIsParsedIntoTheParamsClassAndRoutedByStatus() {
        Recorder ok = new Recorder();
        // The returned task id is the one later passed back to the callback.
        String okId = RequestHelper.getInstance().requestData(RuntimeEnvironment.getApplication(), ok, params(host, "ok"));
        Looping.until(() -> ok.kind != null);
        assertEquals("success", ok.kind);
        assertEquals(okId, ok.taskId);
        assertEquals("球馆 1", ((NamedResponse) ok.response).data);

        Recorder refused = new Recorder();
        RequestHelper.getInstance().requestData(RuntimeEnvironment.getApplication(), refused, params(host, "lock"));
        Looping.until(() -> refused.kind != null);
        // A reply with a status other than 0000 goes to requestException with the status as its
        // code, and its msg is toasted because toasting is on unless turned off.
        assertEquals("exception", refused.kind);
        assertEquals("0121", refused.code);
        assertEquals("场次已被占用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedConnectionGivesHttpErrorAndQuietParamsDoNotToast() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            // The socket is closed on leaving the block, so nothing listens on this port and the
            // connection is refused.
            closedPort = socket.getLocalPort();
        }
        Recorder recorder = new Recorder();
        RequestParams params = params("http://127.0.0.1:" + closedPort, "ok");
        // Turns off the error toast, which the null latest toast below confirms.
        params.setToastErrorMsg(false);
        RequestHelper.getInstance().requestData(RuntimeEnvironment.getApplication(), recorder, params);
        Looping.until(() -> recorder.kind != null);
        assertEquals("error", recorder.kind);
        assertEquals(JsonUtils.JsonCode.Http, recorder.code);
        assertEquals(JsonUtils.JsonMessage.Http, recorder.response.getMsg());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A service that requests with itself as the callback. */
    public static class RequestingService extends BaseService {
        final Recorder recorder = new Recorder();

        void request(RequestParams params) {
            requestData(params, NamedResponse.class);
        }

        @Override
        public void requestSuccess(String taskId, BaseResponse response) {
            recorder.requestSuccess(taskId, response);
        }
    }

    @Test
    public void serviceHearsItsRepliesUntilItIsDestroyed() throws Exception {
        RequestingService service = Robolectric.buildService(RequestingService.class).create().get();
        service.request(params(host, "ok"));
        Looping.until(() -> service.recorder.kind != null);
        assertEquals("球馆 1", ((NamedResponse) service.recorder.response).data);

        // Cleared so that a second delivery would show.
        service.recorder.kind = null;
        service.request(params(host, "ok"));
        // The service is destroyed before the reply can arrive. The sleep gives the server time to
        // answer, and Looping.until(() -> true) skips its loop and runs one final idle to deliver
        // anything queued.
        service.onDestroy();
        Thread.sleep(200);
        Looping.until(() -> true);
        assertNull(service.recorder.kind);
    }

    @Test
    public void cancelledCallbackHearsNothing() throws Exception {
        Recorder cancelled = new Recorder();
        Recorder other = new Recorder();
        RequestHelper.getInstance().requestData(RuntimeEnvironment.getApplication(), cancelled, params(host, "ok"));
        RequestHelper.getInstance().requestData(RuntimeEnvironment.getApplication(), other, params(host, "ok"));
        // Cancels only the requests made with that callback; the request made with other goes on.
        RequestHelper.getInstance().cancelAll(cancelled);
        Looping.until(() -> other.kind != null);
        Thread.sleep(200);
        Looping.until(() -> true);
        assertNull(cancelled.kind);
        assertTrue(other.kind.equals("success"));
    }
}
