/*
 * Unchecked exception that carries an error category from CodigoErro and an integer status
 * alongside the message; status is public, while codigoErro is package-private.
 */
package configuracao.exceptions;

public class GestaoPagamentosClientException extends RuntimeException {
    public enum CodigoErro {
        INTERNAL_ERROR,
        ERROR_GET_TOKEN,
        ERROR_REQUEST_TOKEN_NOT_EXIST,
        ERROR_REQUEST_GET,
        ERROR_REQUEST_POST,
        ERROR_REQUEST_PUT
    }

    public int status;
    CodigoErro codigoErro;

    public GestaoPagamentosClientException(CodigoErro codigoErro, int status, String message) {
        super(message);
        this.codigoErro = codigoErro;
        this.status = status;
    }
}
