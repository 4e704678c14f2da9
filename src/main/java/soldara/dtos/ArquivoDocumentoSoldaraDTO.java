package soldara.dtos;

import java.io.Serializable;

/**
 * Returned by both download calls in DocumentoSoldaraService; documentoBase64 holds the file
 * content as text.
 */
public class ArquivoDocumentoSoldaraDTO implements Serializable {

    public String documentoBase64;
    public String nome;

}
