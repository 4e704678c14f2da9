/*
 * Stand-in for the payment-management API ("gestão de pagamentos"), which can't be had here: the
 * /external/soldara/ paths that DocumentoSoldaraService calls, with the documents kept in memory,
 * and POST /stub/pagar/{id} standing in for the bank's notice of payment. A test source only.
 */
package gestaopagamentos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import soldara.dtos.ArquivoDocumentoSoldaraDTO;
import soldara.dtos.CondicaoDocumentoSoldaraDTO;
import soldara.dtos.CustomizacaoDocCarteiraPesca;
import soldara.dtos.DocumentoSoldaraDTO;
import soldara.dtos.DocumentosSoldara;
import soldara.dtos.RetornoSoldaraDTO;
import soldara.enuns.CondicaoSoldaraEnum;

public class GestaoPagamentosStub {

    private static final String SOLDARA = "/external/soldara/";
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private final Map<Integer, RetornoSoldaraDTO> documentos = new TreeMap<>();
    /** Ids of the paid documents, the latest paid first. */
    private final List<Integer> pagos = new ArrayList<>();

    private static class Erro extends RuntimeException {
        final int status;

        Erro(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Serves on 127.0.0.1 at the port, or at a free one for port 0. */
    public static HttpServer inicia(int porta) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/", new GestaoPagamentosStub()::trata);
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("http://127.0.0.1:" + inicia(Integer.parseInt(args[0])).getAddress().getPort());
    }

    private void trata(HttpExchange troca) throws IOException {
        int status = 200;
        String resposta;
        try {
            String modulo = troca.getRequestHeaders().getFirst("codigoModulo");
            if (modulo == null || modulo.isEmpty())
                throw new Erro(401, "header codigoModulo ausente");
            String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            resposta = gson.toJson(responde(troca.getRequestMethod() + " " + troca.getRequestURI().getPath(),
                    troca.getRequestURI().getQuery(), corpo));
        } catch (RuntimeException e) {
            status = e instanceof Erro ? ((Erro) e).status : 400;
            resposta = String.valueOf(e.getMessage());
        }
        byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length);
        troca.getResponseBody().write(bytes);
        troca.close();
    }

    private Object responde(String rota, String query, String corpo) {
        String id = rota.substring(rota.lastIndexOf('/') + 1);
        if (rota.equals("POST " + SOLDARA + "novo-documento"))
            return cadastra(gson.fromJson(corpo, DocumentoSoldaraDTO.class));
        if (rota.startsWith("GET " + SOLDARA + "busca/"))
            return busca(Integer.valueOf(id));
        if (rota.startsWith("GET " + SOLDARA + "download/"))
            return arquivo(busca(Integer.valueOf(id)), null);
        if (rota.equals("POST " + SOLDARA + "download/doc-carteira-pesca")) {
            CustomizacaoDocCarteiraPesca customizacao = gson.fromJson(corpo, CustomizacaoDocCarteiraPesca.class);
            return arquivo(busca(customizacao.idDocumentoArreacadacao), customizacao);
        }
        if (rota.equals("GET " + SOLDARA + "lista"))
            return pagina(new ArrayList<>(documentos.keySet()), query);
        if (rota.equals("GET " + SOLDARA + "lista-pagos"))
            return pagina(pagos, query);
        if (rota.startsWith("POST /stub/pagar/")) {
            RetornoSoldaraDTO documento = busca(Integer.valueOf(id));
            documento.pago = true;
            documento.condicao = condicao(CondicaoSoldaraEnum.PAGO);
            pagos.remove(documento.idDocumentoSoldara);
            pagos.add(0, documento.idDocumentoSoldara);
            return documento;
        }
        throw new Erro(404, "caminho desconhecido: " + rota);
    }

    private RetornoSoldaraDTO cadastra(DocumentoSoldaraDTO dto) {
        if (dto.pagador == null || dto.dataVencimento == null || dto.valor == null || dto.valor.signum() <= 0)
            throw new Erro(400, "pagador, dataVencimento e valor positivo são obrigatórios");
        RetornoSoldaraDTO documento = new RetornoSoldaraDTO();
        documento.idDocumentoSoldara = documentos.size() + 1;
        documento.dataVecimento = dto.dataVencimento;
        documento.valor = dto.valor;
        documento.pagador = dto.pagador;
        documento.pago = false;
        documento.codigoBarras = String.format("%08d%s%012d", documento.idDocumentoSoldara,
                new SimpleDateFormat("yyyyMMdd").format(dto.dataVencimento), dto.valor.movePointRight(2).longValue());
        documento.documento = arquivo(documento, null);
        documentos.put(documento.idDocumentoSoldara, documento);
        return busca(documento.idDocumentoSoldara);
    }

    /** The document with its condition as of today. */
    private RetornoSoldaraDTO busca(Integer id) {
        RetornoSoldaraDTO documento = documentos.get(id);
        if (documento == null)
            throw new Erro(404, "documento " + id + " não encontrado");
        if (!documento.pago) {
            LocalDate vencimento = documento.dataVecimento.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            documento.condicao = condicao(vencimento.isBefore(LocalDate.now())
                    ? CondicaoSoldaraEnum.VENCIDO_AGUARDANDO_PAGAMENTO : CondicaoSoldaraEnum.AGUARDANDO_PAGAMENTO);
        }
        return documento;
    }

    private static CondicaoDocumentoSoldaraDTO condicao(CondicaoSoldaraEnum condicaoSoldara) {
        CondicaoDocumentoSoldaraDTO condicao = new CondicaoDocumentoSoldaraDTO();
        condicao.codigo = condicaoSoldara.codigo;
        condicao.descricao = condicaoSoldara.codigo.charAt(0) + condicaoSoldara.codigo.substring(1).toLowerCase().replace('_', ' ');
        return condicao;
    }

    /** A plain-text slip; the real API renders a file, which is not rebuilt here. */
    private static ArquivoDocumentoSoldaraDTO arquivo(RetornoSoldaraDTO documento, CustomizacaoDocCarteiraPesca customizacao) {
        String texto = "Documento " + documento.idDocumentoSoldara
                + "\nPagador: " + documento.pagador.nome + " - " + documento.pagador.cpfCnpj
                + "\nValor: " + documento.valor
                + "\nVencimento: " + new SimpleDateFormat("dd/MM/yyyy").format(documento.dataVecimento)
                + "\nCódigo de barras: " + documento.codigoBarras + "\n";
        if (customizacao != null)
            texto += "Licença: " + customizacao.numeroLicenca + "\nModalidade: " + customizacao.modalidade
                    + "\nLimite de captura: " + customizacao.limiteCaptura + "\n";
        ArquivoDocumentoSoldaraDTO arquivo = new ArquivoDocumentoSoldaraDTO();
        arquivo.nome = "documento-" + documento.idDocumentoSoldara + (customizacao == null ? "" : "-carteira-pesca") + ".txt";
        arquivo.documentoBase64 = Base64.getEncoder().encodeToString(texto.getBytes(StandardCharsets.UTF_8));
        return arquivo;
    }

    /** Page "page" (from 0) of "size" documents, in the shape of DocumentosSoldara. */
    private DocumentosSoldara pagina(List<Integer> ids, String query) {
        Map<String, Integer> parametros = new HashMap<>();
        for (String parametro : query.split("&")) {
            String[] chaveValor = parametro.split("=");
            parametros.put(chaveValor[0], Integer.valueOf(chaveValor[1]));
        }
        int page = parametros.get("page");
        int size = parametros.get("size");
        DocumentosSoldara pagina = new DocumentosSoldara();
        pagina.content = ids.stream().skip((long) page * size).limit(size).map(this::busca).collect(Collectors.toList());
        pagina.totalElements = ids.size();
        pagina.totalPages = (ids.size() + size - 1) / size;
        pagina.first = page == 0;
        pagina.last = page >= pagina.totalPages - 1;
        pagina.numberOfElements = pagina.content.size();
        pagina.size = size;
        pagina.empty = pagina.content.isEmpty();
        return pagina;
    }
}
