/*
 * Serialized to JSON as the body of downloadDocumentoSoldaraCarteiraPesca.
 */
package soldara.dtos;

public class CustomizacaoDocCarteiraPesca {

    public Integer idDocumentoArreacadacao;
    public String numeroLicenca;
    public String modalidade;
    public String limiteCaptura;

}
