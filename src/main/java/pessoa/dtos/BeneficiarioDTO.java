/*
 * Serializable holder for one public String field, codigo, with no checks.
 */
package pessoa.dtos;

import java.io.Serializable;

public class BeneficiarioDTO implements Serializable {
    public String codigo;
}
