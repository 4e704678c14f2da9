/*
 * Input to cadastraDocumentoSoldara, serialized with the service's Gson, whose registered Date
 * adapters handle dataVencimento.
 */
package soldara.dtos;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import pessoa.dtos.BeneficiarioDTO;
import pessoa.dtos.PagadorDTO;

public class DocumentoSoldaraDTO implements Serializable {

    public PagadorDTO pagador;
    public BeneficiarioDTO beneficiario;

    public BigDecimal valor;
    public Date dataVencimento;
}
