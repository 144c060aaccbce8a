/*
 * Stand-in for the church's server, which can't be had here. It does the server's work on a folder of data:
 * mensagens.json (the messages, read on each request), usuarios.json (the users and their registration codes)
 * and includes/ (the messages' image files). It records each registered name and each received message.
 * It listens on this machine only; the app reaches it through the JVM's http.proxyHost/http.proxyPort.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServidorIgreja {

    private final HttpServer server;
    private final File dados;
    /** Each name registered: its nome and codmaq. */
    public final List<Map<String, String>> nomesRegistrados = new CopyOnWriteArrayList<>();
    /** Each message received: its json, nome and idreg. */
    public final List<Map<String, String>> recebidas = new CopyOnWriteArrayList<>();

    public ServidorIgreja(File dados, int porta) throws IOException {
        this.dados = dados;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        server.createContext("/mensagens.php", ex -> responder(ex, 200, Files.readAllBytes(new File(dados, "mensagens.json").toPath())));
        server.createContext("/registro.php", this::registro);
        server.createContext("/recebemensagem.php", this::recebe);
        server.createContext("/includes/", this::arquivo);
        server.start();
    }

    /** Points the JVM's http proxy at this server, so that every http:// request of the app reaches it. */
    public void usarComoProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void parar() {
        server.stop(0);
    }

    private void registro(HttpExchange ex) throws IOException {
        Map<String, String> form = campos(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if ("nome".equals(form.get("tiporeg")) && !form.getOrDefault("senha", "").isEmpty()) {
            Map<String, String> registro = new HashMap<>();
            registro.put("nome", form.get("senha"));
            registro.put("codmaq", form.get("codmaq"));
            nomesRegistrados.add(registro);
            System.out.println("Nome registrado: " + form.get("senha"));
            responder(ex, 200, "registrado".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONArray encontrados = new JSONArray();
        try {
            JSONArray usuarios = new JSONArray(new String(Files.readAllBytes(new File(dados, "usuarios.json").toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < usuarios.length(); i++) {
                JSONObject usuario = usuarios.getJSONObject(i);
                if ("cod".equals(form.get("tiporeg")) && usuario.getString("codigo").equals(form.get("senha"))) {
                    usuario.remove("codigo");
                    encontrados.put(usuario);
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        responder(ex, 200, encontrados.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void recebe(HttpExchange ex) throws IOException {
        Map<String, String> mensagem = campos(ex.getRequestURI().getRawQuery());
        recebidas.add(mensagem);
        System.out.println("Mensagem recebida de " + mensagem.get("nome") + ": " + mensagem.get("json"));
        responder(ex, 200, "recebido".getBytes(StandardCharsets.UTF_8));
    }

    private void arquivo(HttpExchange ex) throws IOException {
        File arquivo = new File(new File(dados, "includes"), new File(ex.getRequestURI().getPath()).getName());
        if (arquivo.isFile()) {
            responder(ex, 200, Files.readAllBytes(arquivo.toPath()));
        } else {
            responder(ex, 404, new byte[0]);
        }
    }

    private static Map<String, String> campos(String texto) {
        Map<String, String> campos = new HashMap<>();
        for (String par : texto == null ? new String[0] : texto.split("&")) {
            String[] nomeValor = par.split("=", 2);
            campos.put(URLDecoder.decode(nomeValor[0], StandardCharsets.UTF_8),
                    nomeValor.length > 1 ? URLDecoder.decode(nomeValor[1], StandardCharsets.UTF_8) : "");
        }
        return campos;
    }

    private static void responder(HttpExchange ex, int status, byte[] corpo) throws IOException {
        ex.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
        ex.getResponseBody().write(corpo);
        ex.close();
    }
}
