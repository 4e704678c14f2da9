package soldara.dtos;

import java.math.BigDecimal;
import java.time.LocalDate;

import pessoa.dtos.PagadorDTO;

/**
 * Same data as RetornoSoldaraDTO minus documento, with dataVecimento as LocalDate; not
 * Serializable.
 */
public class RetornoDocumentoSoldara {

    public Integer idDocumentoSoldara;
    public String codigoBarras;
    public LocalDate dataVecimento;
    public BigDecimal valor;
    public Boolean pago;
    public CondicaoDocumentoSoldaraDTO condicao;
    public PagadorDTO pagador;

}
