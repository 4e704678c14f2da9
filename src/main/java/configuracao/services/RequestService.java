/*
 * Gives service subclasses two typed calls, GET and JSON POST, that build a WSHttpClientRequest
 * with a fixed TIMEOUT and then share one path. executeRequest adds the codigoModulo header, runs
 * the request and maps failures to GestaoPagamentosClientException. It parses the body with a Gson
 * that reads Date fields through DateDeserializer. codigoModulo is read on every call, so a
 * subclass sets it before it sends requests.
 */
package configuracao.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import configuracao.deserializers.DateDeserializer;
import configuracao.exceptions.GestaoPagamentosClientException;
import configuracao.exceptions.GestaoPagamentosClientException.CodigoErro;
import configuracao.http.MGAHttpClient.TPRequest;
import configuracao.http.WSHttpClientRequest;
import configuracao.http.WSHttpResponse;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * Sends the requests of the services of the payment-management API and reads their answers.
 */
public class RequestService {

    private static final int TIMEOUT = 30000;

    /**
     * One static Gson serves all instances, which works because Gson instances are thread-safe.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    /**
     * Sent as the header codigoModulo on every request.
     */
    protected String codigoModulo;

    protected <T> T executeRequestGet(String url, Class<T> classe) {
        WSHttpClientRequest request = new WSHttpClientRequest(TPRequest.GET, url, TIMEOUT);
        return executeRequest(request, CodigoErro.ERROR_REQUEST_GET, classe);
    }

    protected <T> T executeRequestPostJson(String url, String json, Class<T> classe) {
        WSHttpClientRequest request = new WSHttpClientRequest(TPRequest.POST, url, TIMEOUT);
        request.addHeader("Content-Type", "application/json");
        request.addJsonStr(json);
        return executeRequest(request, CodigoErro.ERROR_REQUEST_POST, classe);
    }

    /**
     * A 2xx answer's body is parsed into classe; any other status, or no answer at all, throws.
     */
    private <T> T executeRequest(WSHttpClientRequest request, CodigoErro codigoErro, Class<T> classe) {
        request.addHeader("codigoModulo", this.codigoModulo);
        WSHttpResponse response;
        try {
            response = request.execute();
        } catch (ExecutionException | InterruptedException | IOException e) {
            // A request that gets no answer is reported as INTERNAL_ERROR with status 500, which
            // is the status DocumentoSoldaraServiceTest sees after its server stops.
            throw new GestaoPagamentosClientException(CodigoErro.INTERNAL_ERROR, 500, e.getMessage());
        }
        // For example, 201 passes, while 404 throws with the caller's error code and the raw
        // answer body.
        if (response.status < 200 || response.status >= 300)
            throw new GestaoPagamentosClientException(codigoErro, response.status, response.body);
        return gson.fromJson(response.body, classe);
    }
}
