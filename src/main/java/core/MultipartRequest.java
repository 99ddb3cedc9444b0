/*
 * Volley sends this POST by asking getHeaders, getBodyContentType and getBody, then hands the
 * answer to the listener untouched through parseNetworkResponse and deliverResponse. The boundary,
 * fixed at construction, is written into the content type and between the body's parts, so the two
 * always agree. Text fields come first, in the map's iteration order, then the files. The body is
 * rebuilt from the maps on each getBody call.
 */
package core;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A POST whose body is one multipart/form-data message: a text part per text field, then a part
 * per file. The first map holds request headers; the session header is always sent, as DSCall
 * sends it. The listener gets the raw answer.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    /**
     * One file part: its bytes, the file name sent with it, and its MIME type.
     */
    public static class FilePart {
        private final byte[] data;
        private final String fileName;
        private final String mimeType;

        public FilePart(byte[] data, String fileName, String mimeType) {
            this.data = data;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    private final String boundary = "----DSBoundary" + System.currentTimeMillis();
    private final Map<String, String> headers;
    private final Map<String, String> textFields;
    private final Map<String, FilePart> fileParts;
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(String url, Map<String, String> headers, Map<String, String> textFields,
                            Map<String, FilePart> fileParts, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.textFields = textFields;
        this.fileParts = fileParts;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Copies the caller's map, so adding the session header leaves that map unchanged. A
        // session entry supplied by the caller is overwritten.
        Map<String, String> all = new HashMap<>(headers);
        all.put("session", StaticCoreVariables.session.getSessionId());
        return all;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : textFields.entrySet()) {
            // Each text part is the delimiter line, a Content-Disposition header, a blank line,
            // the value and a CRLF. Example: name "city" with value "Nairobi" gives --boundary,
            // name="city", an empty line, then Nairobi.
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\n\r\n" + field.getValue() + "\r\n");
        }
        for (Map.Entry<String, FilePart> file : fileParts.entrySet()) {
            FilePart part = file.getValue();
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.mimeType + "\r\n\r\n");
            // File bytes are written raw; only the text around them passes through UTF-8.
            body.write(part.data, 0, part.data.length);
            write(body, "\r\n");
        }
        // Two dashes after the boundary close the whole message.
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // No parsing happens here: the whole NetworkResponse, with its status, headers and bytes,
        // is the result.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
