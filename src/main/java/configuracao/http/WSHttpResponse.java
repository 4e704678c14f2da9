package configuracao.http;

/**
 * Status and body of one answer; the body is decoded as UTF-8 by MGAHttpClient.
 */
public class WSHttpResponse {

    public int status;
    public String body;

    public WSHttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }
}
