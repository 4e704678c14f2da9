/*
 * Condition of a document as returned by the API: code and description.
 */
package soldara.dtos;

public class CondicaoDocumentoSoldaraDTO {

    public String codigo;
    public String descricao;
}
