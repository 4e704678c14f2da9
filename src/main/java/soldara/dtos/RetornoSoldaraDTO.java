package soldara.dtos;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pessoa.dtos.PagadorDTO;

/**
 * Returned by registration, lookup by id, and as listing items; unlike RetornoDocumentoSoldara
 * it carries documento and uses Date.
 */
public class RetornoSoldaraDTO implements Serializable {

    public Integer idDocumentoSoldara;
    public String codigoBarras;
    public Date dataVecimento;
    public BigDecimal valor;
    public Boolean pago;
    public CondicaoDocumentoSoldaraDTO condicao;
    public PagadorDTO pagador;
    public ArquivoDocumentoSoldaraDTO documento;
}
