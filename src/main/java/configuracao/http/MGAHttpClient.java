/*
 * Builds one HTTP request on its own AsyncHttpClient. The constructor picks GET, POST or PUT for
 * one URL and uses a single timeout for connect, read and the whole request. Callers then add
 * headers, form params, file parts or a JSON body, and execute sends the built request, waits for
 * the reply and returns its status and UTF-8 body.
 */
package configuracao.http;

import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClientConfig;
import com.ning.http.client.Param;
import com.ning.http.client.Response;
import com.ning.http.client.multipart.FilePart;
import com.ning.http.client.multipart.StringPart;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MGAHttpClient extends AsyncHttpClient {

    public enum TPRequest{
        GET, POST, PUT
    }

    private String url;
    private BoundRequestBuilder requestBuilder;

    public MGAHttpClient(TPRequest type, String url, int timeout) {
        super(new  AsyncHttpClientConfig.Builder()
                .setConnectTimeout(timeout)
                .setReadTimeout(timeout)
                .setRequestTimeout(timeout)
                .build());

        // Each of the three TPRequest values maps to the matching prepare method on the same URL.
        if (type.equals(TPRequest.GET))
            requestBuilder = super.prepareGet(url);
        else if (type.equals(TPRequest.POST))
            requestBuilder = super.preparePost(url);
        else if (type.equals(TPRequest.PUT))
            requestBuilder = super.preparePut(url);

        requestBuilder.setBodyEncoding("UTF-8");
    }

    public void addHeader(String name, String value)
    {
        requestBuilder.addHeader(name, value);
    }

    /**
     * A form param and a body part each drop the other kind, so beside a file a param goes as a part.
     */
    public void addParam(String name, String value)
    {
        // Building the request here only reads the current state; the result is discarded.
        if (requestBuilder.build().getParts().isEmpty())
            this.requestBuilder.addFormParam(name, value);
        else
            requestBuilder.addBodyPart(new StringPart(name, value, null, StandardCharsets.UTF_8));
    }

    public void addFile(String name, File file)
    {
        // Params collected so far are read before the file part is added and copied after it as
        // UTF-8 string parts, so they still go out with the multipart body.
        List<Param> params = requestBuilder.build().getFormParams();
        requestBuilder.addBodyPart(new FilePart(name, file));
        for (Param param : params)
            requestBuilder.addBodyPart(new StringPart(param.getName(), param.getValue(), null, StandardCharsets.UTF_8));
    }

    public void addJsonStr(String json)
    {
        requestBuilder.setBody(json);
    }

    public WSHttpResponse execute() throws  ExecutionException, InterruptedException, IOException{
        // get() blocks the calling thread until the future completes.
        Response response = this.executeRequest(requestBuilder.build()).get();
        return new WSHttpResponse(response.getStatusCode(), response.getResponseBody("UTF-8"));
    }

    @Override
    protected void finalize() throws Throwable {
        System.out.print("MGAHttpClient::finalize()");
        requestBuilder = null;
        super.finalize();
    }
}
