package configuracao.http;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Thin wrapper; each instance creates its own MGAHttpClient.
 */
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
        return this.httpClient.execute();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        System.out.print("WSHttpClientRequest::finalize()");
        // The wrapped client is closed only here, when the collector finalizes this object.
        httpClient.close();
        httpClient.finalize();

        httpClient = null;
        super.finalize();
    }
}
