/*
 * Calls the payments API's soldara endpoints through the inherited RequestService helpers. Each
 * method builds a path from the constants, fills placeholders with String.replace, prepends the
 * base URL given at construction, and has executeRequestGet or executeRequestPostJson map the
 * response to a DTO class. POST bodies become JSON through one shared Gson with custom Date
 * adapters. The page size is fixed per instance, either 25 or a value passed in, and is used by
 * both listing calls.
 */
package soldara.services;

import soldara.dtos.ArquivoDocumentoSoldaraDTO;
import soldara.dtos.CustomizacaoDocCarteiraPesca;
import soldara.dtos.DocumentoSoldaraDTO;
import soldara.dtos.DocumentosSoldara;
import soldara.dtos.RetornoSoldaraDTO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import configuracao.deserializers.DateDeserializer;
import configuracao.serializers.DateSerializer;
import configuracao.services.RequestService;

import java.util.Date;

public class DocumentoSoldaraService extends RequestService {

    /**
     * One static instance shared by all service objects; serializeSpecialFloatingPointValues lets
     * NaN and infinite values be written instead of making Gson throw.
     */
    private static final Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    // -------------- constantes para a comunicacao com a api de gestao de pagamentos
    private static final String PATH_SOLDARA = "/external/soldara/";
    private static final String PATH_SOLDARA_CADASTRAR = PATH_SOLDARA + "novo-documento";
    /**
     * With id 42, the placeholder replacement gives "/external/soldara/download/42".
     */
    private static final String PATH_SOLDARA_DOWNLOAD = PATH_SOLDARA + "download/{idDocumentoSoldara}";
    private static final String PATH_SOLDARA_DOWNLOAD_CARTEIRA_PESCA = PATH_SOLDARA + "download/doc-carteira-pesca";
    /**
     * With page 2 and size 25 this becomes "/external/soldara/lista?page=2&size=25".
     */
    private static final String PATH_SOLDARA_LISTA = PATH_SOLDARA + "lista?page={pagina}&size={qtdItensPagina}";
    /**
     * The page is fixed at 0, so this returns only the first page of paid documents, sized by
     * qtdItensPagina.
     */
    private static final String PATH_SOLDARA_LISTA_ULTIMOS_PAGOS = PATH_SOLDARA + "lista-pagos?page=0&size={qtdItensPagina}";
    private static final String PATH_SOLDARA_BUSCA_POR_ID = PATH_SOLDARA + "busca/{idDocumentoSoldara}";

    /**
     * Joined directly with each path, and every path already begins with a slash.
     */
    private String urlGestaoPagamentos;
    private static final Integer QTD_ITENS_PAGINA_DEFAULT = 25;
    private Integer qtdItensPagina;
    // ---------------------------- constantes

    public DocumentoSoldaraService(String urlGestaoPagamentos, String codigoModulo) {
        // Sets the inherited codigoModulo field; the page size falls back to 25.
        this.codigoModulo = codigoModulo;
        this.urlGestaoPagamentos = urlGestaoPagamentos;
        this.qtdItensPagina = QTD_ITENS_PAGINA_DEFAULT;
    }

    public DocumentoSoldaraService(String urlGestaoPagamentos, String codigoModulo, Integer qtdItensPagina) {
        this.codigoModulo = codigoModulo;
        this.urlGestaoPagamentos = urlGestaoPagamentos;
        // The value is stored unchecked, and a null makes both listing methods throw
        // NullPointerException when they call toString.
        this.qtdItensPagina = qtdItensPagina;
    }

    public RetornoSoldaraDTO cadastraDocumentoSoldara(DocumentoSoldaraDTO documentoSoldaraDTO) {
        // Fields that are null are left out of the JSON because the builder does not enable
        // serializeNulls.
        String json = gson.toJson(documentoSoldaraDTO);
        return executeRequestPostJson(this.urlGestaoPagamentos + PATH_SOLDARA_CADASTRAR, json, RetornoSoldaraDTO.class);
    }

    public ArquivoDocumentoSoldaraDTO downloadDocumentoSoldara(Integer idDocumentoSoldara) {
        // A null id throws NullPointerException here, before any request is made.
        String pathDownloadDocumento = PATH_SOLDARA_DOWNLOAD.replace("{idDocumentoSoldara}", idDocumentoSoldara.toString());
        return executeRequestGet(this.urlGestaoPagamentos + pathDownloadDocumento, ArquivoDocumentoSoldaraDTO.class);
    }

    public ArquivoDocumentoSoldaraDTO downloadDocumentoSoldaraCarteiraPesca(CustomizacaoDocCarteiraPesca customizacaoDocCarteiraPesca) {
        String json = gson.toJson(customizacaoDocCarteiraPesca);
        return executeRequestPostJson(this.urlGestaoPagamentos + PATH_SOLDARA_DOWNLOAD_CARTEIRA_PESCA, json, ArquivoDocumentoSoldaraDTO.class);
    }

    public DocumentosSoldara listaDocumentosSoldara(Integer pagina) {
        // The size is replaced first and the page second, and the page number is passed through as
        // given with no range check.
        String pathListaDocumentos = PATH_SOLDARA_LISTA.replace("{qtdItensPagina}", this.qtdItensPagina.toString()).replace("{pagina}", pagina.toString());
        return executeRequestGet(this.urlGestaoPagamentos + pathListaDocumentos, DocumentosSoldara.class);
    }

    public DocumentosSoldara listaUltimosDocumentosSoldaraPagos() {
        String pathListaDocumentos = PATH_SOLDARA_LISTA_ULTIMOS_PAGOS.replace("{qtdItensPagina}", this.qtdItensPagina.toString());
        return executeRequestGet(this.urlGestaoPagamentos + pathListaDocumentos, DocumentosSoldara.class);
    }

    public RetornoSoldaraDTO buscaDocumentoSoldaraPorId(Integer idDocumentoSoldara) {
        String pathBuscaDocumento = PATH_SOLDARA_BUSCA_POR_ID.replace("{idDocumentoSoldara}", idDocumentoSoldara.toString());
        return executeRequestGet(this.urlGestaoPagamentos + pathBuscaDocumento, RetornoSoldaraDTO.class);
    }
}
