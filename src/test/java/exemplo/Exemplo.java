/*
 * Builds sample documents with documento, registers two, and fetches the first by the id the API
 * returned. It then prints both downloads, decoded by texto, and three listing pages through
 * imprime. documento and texto are public because DocumentoSoldaraServiceTest imports them to
 * build its inputs and read its files.
 */
package exemplo;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import pessoa.dtos.PagadorDTO;
import soldara.dtos.CustomizacaoDocCarteiraPesca;
import soldara.dtos.DocumentoSoldaraDTO;
import soldara.dtos.DocumentosSoldara;
import soldara.dtos.RetornoSoldaraDTO;
import soldara.services.DocumentoSoldaraService;

/**
 * The library's short example: each job of DocumentoSoldaraService against the API at args[0].
 */
public class Exemplo {

    public static void main(String[] args) {
        // The third argument, 2, is the page size, as DocumentoSoldaraServiceTest shows with two
        // documents on page 0.
        DocumentoSoldaraService service = new DocumentoSoldaraService(args[0], "EXEMPLO", 2);
        RetornoSoldaraDTO primeiro = service.cadastraDocumentoSoldara(documento("Maria da Silva", "12345678909", "150.75"));
        service.cadastraDocumentoSoldara(documento("José Souza", "98765432100", "89.90"));
        RetornoSoldaraDTO busca = service.buscaDocumentoSoldaraPorId(primeiro.idDocumentoSoldara);
        System.out.println("cadastrado e buscado: " + busca.idDocumentoSoldara + " " + busca.codigoBarras + " " + busca.condicao.codigo);
        System.out.println(texto(service.downloadDocumentoSoldara(busca.idDocumentoSoldara).documentoBase64));
        CustomizacaoDocCarteiraPesca customizacao = new CustomizacaoDocCarteiraPesca();
        // The customised slip points at the document just fetched through its id.
        customizacao.idDocumentoArreacadacao = busca.idDocumentoSoldara;
        customizacao.numeroLicenca = "LIC-2026-0001";
        customizacao.modalidade = "Amadora embarcada";
        customizacao.limiteCaptura = "10 kg";
        System.out.println(texto(service.downloadDocumentoSoldaraCarteiraPesca(customizacao).documentoBase64));
        imprime("página 0", service.listaDocumentosSoldara(0));
        imprime("página 1", service.listaDocumentosSoldara(1));
        imprime("últimos pagos", service.listaUltimosDocumentosSoldaraPagos());
    }

    public static DocumentoSoldaraDTO documento(String nome, String cpfCnpj, String valor) {
        DocumentoSoldaraDTO documento = new DocumentoSoldaraDTO();
        documento.pagador = new PagadorDTO();
        documento.pagador.nome = nome;
        documento.pagador.cpfCnpj = cpfCnpj;
        documento.valor = new BigDecimal(valor);
        // The current time is cut to whole seconds, so 1700000000123 becomes 1700000000000, and
        // then 864000000 ms (10 days) are added. Dates travel as text to the second, so without
        // the cut the date read back would not equal the one sent.
        documento.dataVencimento = new Date(System.currentTimeMillis() / 1000 * 1000 + 10L * 24 * 3600 * 1000);
        return documento;
    }

    public static String texto(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static void imprime(String titulo, DocumentosSoldara pagina) {
        // Prints the page's own counts, for example "página 0: 2 de 3, last=false" for three
        // documents with page size 2.
        System.out.println(titulo + ": " + pagina.numberOfElements + " de " + pagina.totalElements + ", last=" + pagina.last);
        for (RetornoSoldaraDTO documento : pagina.content)
            System.out.println("  " + documento.idDocumentoSoldara + " " + documento.pagador.nome + " " + documento.valor + " " + documento.condicao.codigo);
    }
}
