package core;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import beans.DSParams;

/**
 * Calls the backend over Volley. Every request carries the header "session" with
 * StaticCoreVariables.session's id. A 2xx answer goes to callBack.execute(body); anything else to
 * callBack.onError(e), whose message is the server's answer text when it answered with another
 * status, or the network error text. Volley calls both on the main thread.
 */
public class DSCall<T> {

    // One queue per application context
    private static RequestQueue queue;
    private static Context queueContext;

    public void getData(Context context, String url, DSCallBack<?, ?> callBack) {
        send(context, Request.Method.GET, url, callBack, null);
    }

    // The params are sent as form fields.
    public void postData(Context context, String url, DSCallBack<?, ?> callBack, List<DSParams> params) {
        send(context, Request.Method.POST, url, callBack, params);
    }

    private void send(Context context, int method, String url, DSCallBack<?, ?> callBack, List<DSParams> params) {
        StringRequest request = new StringRequest(method, url, callBack::execute, error -> {
            NetworkResponse answer = error.networkResponse;
            String message = answer != null && answer.data != null
                    ? new String(answer.data, StandardCharsets.UTF_8)
                    : error.getMessage() != null ? error.getMessage() : error.toString();
            callBack.onError(new Exception(message, error));
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("session", StaticCoreVariables.session.getSessionId());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> form = new HashMap<>();
                if (params != null) {
                    for (DSParams p : params) {
                        form.put(p.getName(), p.getValue());
                    }
                }
                return form;
            }

            // Bodies without a charset are read as UTF-8 (Volley would assume ISO-8859-1).
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String body = new String(response.data,
                        Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        queue(context).add(request);
    }

    private static synchronized RequestQueue queue(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || queueContext != app) {
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }
}
