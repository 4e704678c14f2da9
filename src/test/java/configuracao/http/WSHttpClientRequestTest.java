/*
 * Tests WSHttpClientRequest over real HTTP against an echo server that starts once for the class
 * on a free local port and stops after all tests. Each test picks the answer status through the
 * URL path. It then checks what the echoed body shows about the method, the header and the body
 * encoding. The last test checks that execute leaves no new thread running.
 */
package configuracao.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WSHttpClientRequestTest {

    private static HttpServer servidor;
    private static String url;

    /**
     * Answers with the status named by the path, and a body of method, header codigoModulo and
     * the body received.
     */
    @BeforeClass
    public static void iniciaServidor() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when url is built.
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", troca -> {
            // getFirst gives null for a missing header, so requests without codigoModulo echo the
            // text null, as the POST and PUT tests expect.
            String corpo = troca.getRequestMethod() + "|" + troca.getRequestHeaders().getFirst("codigoModulo") + "|"
                    + new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
            // The path names the status. For url + "404" the path is /404, substring(1) gives 404,
            // and the server answers 404.
            troca.sendResponseHeaders(Integer.parseInt(troca.getRequestURI().getPath().substring(1)), bytes.length);
            troca.getResponseBody().write(bytes);
            troca.close();
        });
        servidor.start();
        url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void paraServidor() {
        servidor.stop(0);
    }

    @Test
    public void getEnviaCabecalho() throws Exception {
        WSHttpClientRequest request = new WSHttpClientRequest(MGAHttpClient.TPRequest.GET, url + "200", 5000);
        request.addHeader("codigoModulo", "MODULO");
        WSHttpResponse response = request.execute();
        assertEquals(200, response.status);
        assertEquals("GET|MODULO|", response.body);
    }

    @Test
    public void postEnviaParametroEArquivo() throws Exception {
        File arquivo = File.createTempFile("arquivo", ".txt");
        arquivo.deleteOnExit();
        Files.writeString(arquivo.toPath(), "conteúdo do arquivo");
        WSHttpClientRequest request = new WSHttpClientRequest(MGAHttpClient.TPRequest.POST, url + "201", 5000);
        request.addParam("nome", "João");
        // The file sits between two plain parameters, so the checks below show that both
        // parameters and the file content arrive in one multipart body.
        request.addFile("arquivo", arquivo);
        request.addParam("tipo", "comprovante");
        WSHttpResponse response = request.execute();
        assertEquals(201, response.status);
        assertTrue(response.body.startsWith("POST|null|"));
        for (String parte : new String[] {"conteúdo do arquivo", "name=\"nome\"", "João", "name=\"tipo\"", "comprovante"})
            assertTrue(parte, response.body.contains(parte));
    }

    @Test
    public void postSemArquivoEnviaFormulario() throws Exception {
        WSHttpClientRequest request = new WSHttpClientRequest(MGAHttpClient.TPRequest.POST, url + "200", 5000);
        request.addParam("nome", "João");
        // With no file, the parameters go as a URL-encoded form. ã is the UTF-8 bytes C3 A3, which
        // gives Jo%C3%A3o.
        assertEquals("POST|null|nome=Jo%C3%A3o", request.execute().body);
    }

    @Test
    public void putEnviaJsonERecebeQualquerStatus() throws Exception {
        WSHttpClientRequest request = new WSHttpClientRequest(MGAHttpClient.TPRequest.PUT, url + "404", 5000);
        request.addJsonStr("{\"descricao\":\"não pago\"}");
        WSHttpResponse response = request.execute();
        // A 404 comes back as a response rather than an exception here; RequestService is where
        // non-2xx statuses become exceptions.
        assertEquals(404, response.status);
        assertEquals("PUT|null|{\"descricao\":\"não pago\"}", response.body);
    }

    @Test
    public void executeFechaCliente() throws Exception {
        // Threads alive before the call are recorded. Any thread that appears afterwards must end
        // within 5 seconds, so a client that execute leaves running fails the test.
        Set<Thread> antes = Thread.getAllStackTraces().keySet();
        new WSHttpClientRequest(MGAHttpClient.TPRequest.GET, url + "200", 5000).execute();
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!antes.contains(thread)) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
    }
}
