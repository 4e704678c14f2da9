/*
 * Creates one MGAHttpClient per instance and forwards headers, params, files and JSON to it.
 * execute sends the request and then closes the client, so each instance serves a single send.
 */
package configuracao.http;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class WSHttpClientRequest  {

    private MGAHttpClient httpClient;

    public WSHttpClientRequest(MGAHttpClient.TPRequest tipo, String url, int timeout) {
        httpClient = new MGAHttpClient(tipo, url, timeout);
    }

    public void addHeader(String name, String value) {
        this.httpClient.addHeader(name, value);
    }

    public void addParam(String name, String value) {
        this.httpClient.addParam(name, value);
    }

    public void addFile(String name, File file) {
        this.httpClient.addFile(name, file);
    }

    public void addJsonStr(String json) {
        this.httpClient.addJsonStr(json);
    }

    public WSHttpResponse execute() throws
            InterruptedException, ExecutionException, IOException {
        // The finally block closes the client even when execute throws, after the response or
        // exception is produced.
        try {
            return this.httpClient.execute();
        } finally {
            this.httpClient.close();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        System.out.print("WSHttpClientRequest::finalize()");
        // execute already closed the wrapped client; a second close does nothing.
        httpClient.close();
        // Calls the wrapped client's finalize directly, which drops its request builder.
        httpClient.finalize();

        httpClient = null;
        super.finalize();
    }
}
