/*
 * Serializable holder of seven public String fields, from logradouro to estado, with no validation
 * or defaults.
 */
package pessoa.dtos;

import java.io.Serializable;

public class EnderecoDTO implements Serializable {

    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cep;
    public String municipio;
    public String estado;
}
