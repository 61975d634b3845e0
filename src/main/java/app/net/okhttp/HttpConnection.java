/*
 * Implements FileDownloader's connection over OkHttp. Headers and method go into a
 * Request.Builder; whichever of getRequestHeaderFields or execute runs first builds the Request
 * and caches it, execute runs it synchronously and stores the Response, and the response getters
 * read that field. ending clears both, so the next execute rebuilds from the builder, which still
 * holds every header added. ConnectionFactory builds one OkHttpClient per factory and shares it
 * across the connections it creates.
 */
package app.net.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpConnection implements FileDownloadConnection {

    public final Request.Builder requestBuilder;
    public final OkHttpClient client;

    public Request request;
    public Response response;

    public HttpConnection(Request.Builder requestBuilder, OkHttpClient client) {
        this.requestBuilder = requestBuilder;
        this.client = client;
    }

    public HttpConnection(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    // Adds a request header.
    @Override
    public void addHeader(String key, String value) {
        this.requestBuilder.addHeader(key, value);
    }

    // Returns a response header, or null before execute().
    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    // Returns the request headers, building the request if needed.
    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        // Once built, the cached request ignores later addHeader or setRequestMethod calls until
        // ending clears it.
        if(request == null) {
            request = requestBuilder.build();
        }
        return request.headers().toMultimap();
    }

    // Drops the built request and the response.
    @Override
    public void ending() {
        request = null;
        response = null;
    }

    // Returns the response code.
    @Override
    public int getResponseCode() throws IOException {
        if(response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }

        return response.code();
    }

    @Override
    public boolean setRequestMethod(String method) {
        // Passes a null body, so the method is set without any request body.
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        if(request == null) {
            request = requestBuilder.build();
        }

        // Blocks the calling thread until the server answers; an I/O failure propagates and leaves
        // the response field unchanged.
        response = client.newCall(request).execute();
    }

    // Returns the response body stream.
    @Override
    public InputStream getInputStream() throws IOException {
        if(response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }

        // Throws before execute rather than returning null, unlike the header getters.
        return response.body().byteStream();
    }

    // Returns the response headers, or null before execute().
    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    // Not supported, always false.
    @Override
    public boolean dispatchAddResumeOffset(String name, long value) {
        return false;
    }

    public static class ConnectionFactory implements FileDownloadHelper.ConnectionCreator {

        public ConnectionFactory() {}
        public OkHttpClient client;

        /**
         * After the first create this returns a fresh builder, because create nulls the field;
         * changes to it no longer reach the shared client.
         */
        public OkHttpClient.Builder getClientBuilder() {
            if(this.clientBuilder == null) {
                this.clientBuilder = new OkHttpClient.Builder();
            }

            return this.clientBuilder;
        }
        public OkHttpClient.Builder clientBuilder;

        public ConnectionFactory(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        // Creates a connection, building the shared client on first use.
        @Override
        public FileDownloadConnection create(String url) throws IOException {
            // The double-checked creation locks on the class, so all factories share one lock; if
            // no builder was given, a default OkHttpClient is used.
            if (this.client == null) {
                synchronized (ConnectionFactory.class) {
                    if (this.client == null) {
                        this.client = (this.clientBuilder != null ? this.clientBuilder.build() : new OkHttpClient());
                        //用完清除
                        this.clientBuilder = null;
                    }
                }
            }

            return new HttpConnection(url, this.client);
        }
    }
}
