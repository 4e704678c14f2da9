/*
 * Serializable holder of three public String fields plus a nested EnderecoDTO.
 */
package pessoa.dtos;

import java.io.Serializable;

public class PagadorDTO implements Serializable {

    public String nome;
    public String cpfCnpj;
    public String passaporte;
    public EnderecoDTO endereco;
}
