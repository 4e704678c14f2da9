/*
 * Runs DocumentoSoldaraService against GestaoPagamentosStub, a new in-memory server on a free port
 * for each test. Every test therefore starts with no documents and with ids counting from 1.
 * Failures reach the caller as the status of GestaoPagamentosClientException.
 */
package soldara.services;

import static exemplo.Exemplo.documento;
import static exemplo.Exemplo.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import configuracao.exceptions.GestaoPagamentosClientException;
import configuracao.http.MGAHttpClient;
import configuracao.http.WSHttpClientRequest;

import gestaopagamentos.GestaoPagamentosStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import soldara.dtos.CustomizacaoDocCarteiraPesca;
import soldara.dtos.DocumentoSoldaraDTO;
import soldara.dtos.DocumentosSoldara;
import soldara.dtos.RetornoSoldaraDTO;

public class DocumentoSoldaraServiceTest {

    private HttpServer stub;
    private String url;
    private DocumentoSoldaraService service;

    @Before
    public void iniciaStub() throws Exception {
        stub = GestaoPagamentosStub.inicia(0);
        url = "http://127.0.0.1:" + stub.getAddress().getPort();
        service = new DocumentoSoldaraService(url, "TESTE", 2);
    }

    @After
    public void paraStub() {
        stub.stop(0);
    }

    /**
     * Returns the status of the GestaoPagamentosClientException that the call throws, and fails
     * the test if it throws none.
     */
    private static int status(Runnable chamada) {
        try {
            chamada.run();
        } catch (GestaoPagamentosClientException e) {
            return e.status;
        }
        throw new AssertionError("nenhuma exceção");
    }

    @Test
    public void cadastraEBuscaPorId() {
        DocumentoSoldaraDTO documento = documento("Maria", "12345678909", "150.75");
        RetornoSoldaraDTO cadastrado = service.cadastraDocumentoSoldara(documento);
        // The dates are equal only because documento cuts the due date to whole seconds before it
        // travels as text.
        assertEquals(documento.dataVencimento, cadastrado.dataVecimento);
        // The due date is 10 days ahead, so the stub reports the document as awaiting payment, not
        // overdue.
        assertEquals("AGUARDANDO_PAGAMENTO", cadastrado.condicao.codigo);
        assertEquals(cadastrado.codigoBarras, service.buscaDocumentoSoldaraPorId(cadastrado.idDocumentoSoldara).codigoBarras);
        // Id 99 was never registered, so the stub answers 404 and the service throws with that
        // status.
        assertEquals(404, status(() -> service.buscaDocumentoSoldaraPorId(99)));
    }

    @Test
    public void downloads() {
        RetornoSoldaraDTO cadastrado = service.cadastraDocumentoSoldara(documento("Maria", "12345678909", "150.75"));
        String texto = texto(service.downloadDocumentoSoldara(cadastrado.idDocumentoSoldara).documentoBase64);
        assertTrue(texto, texto.contains("Maria - 12345678909") && texto.contains(cadastrado.codigoBarras));
        CustomizacaoDocCarteiraPesca customizacao = new CustomizacaoDocCarteiraPesca();
        customizacao.idDocumentoArreacadacao = cadastrado.idDocumentoSoldara;
        customizacao.numeroLicenca = "LIC-1";
        customizacao.modalidade = "Amadora";
        customizacao.limiteCaptura = "10 kg";
        texto = texto(service.downloadDocumentoSoldaraCarteiraPesca(customizacao).documentoBase64);
        assertTrue(texto, texto.contains("Maria") && texto.contains("LIC-1") && texto.contains("Amadora") && texto.contains("10 kg"));
    }

    @Test
    public void listaPaginasEUltimosPagos() throws Exception {
        // Registers ids 1, 2 and 3 for A, B and C.
        for (String nome : new String[] {"A", "B", "C"})
            service.cadastraDocumentoSoldara(documento(nome, "1", "10"));
        DocumentosSoldara pagina = service.listaDocumentosSoldara(0);
        // With 3 documents and size 2, the stub counts (3 + 2 - 1) / 2 = 2 pages, so page 0 holds
        // A and B and is not the last page.
        assertEquals(2, pagina.content.size());
        assertFalse(pagina.last);
        // A service built without a page size asks for 25 documents per page.
        assertEquals(25, (int) new DocumentoSoldaraService(url, "TESTE").listaDocumentosSoldara(0).size);
        pagina = service.listaDocumentosSoldara(1);
        // Page 1 skips 2 documents, which leaves only C, and it is the last of the 2 pages.
        assertEquals("C", pagina.content.get(0).pagador.nome);
        assertTrue(pagina.last);
        // POST /stub/pagar/2 is the stub's own route for marking document 2 (B) as paid. Like
        // every stub route, it needs the codigoModulo header.
        WSHttpClientRequest pagamento = new WSHttpClientRequest(MGAHttpClient.TPRequest.POST, url + "/stub/pagar/2", 5000);
        pagamento.addHeader("codigoModulo", "TESTE");
        assertEquals(200, pagamento.execute().status);
        pagina = service.listaUltimosDocumentosSoldaraPagos();
        assertEquals(1, pagina.content.size());
        assertEquals("B", pagina.content.get(0).pagador.nome);
        assertEquals("PAGO", pagina.content.get(0).condicao.codigo);
    }

    @Test
    public void errosChegamComStatus() {
        // An empty module code makes the stub answer 401.
        assertEquals(401, status(() -> new DocumentoSoldaraService(url, "").listaDocumentosSoldara(0)));
        stub.stop(0);
        // With the stub stopped, no answer arrives, and RequestService reports 500.
        assertEquals(500, status(() -> service.listaDocumentosSoldara(0)));
    }
}
