/*
 * Makes plain HttpURLConnection calls to one server base address. A GET fetches the message list
 * as a JSON array, a form POST handles registration for two entry points, and a GET carries a sent
 * message in its query string. Every response body is read whole by ler as UTF-8. Network failures
 * come back as null, "" or false instead of exceptions, so callers must test the return value.
 */
package com.zalribex.farmaefarma;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's client of the church's server: messages, registration and sent messages.
 */
public class MensagemHttp {

    private static final String SERVIDOR = "http://www.appserver.example/";

    /**
     * The server's messages with their server id in ID, or null when the fetch fails.
     */
    public static List<Mensagem> carregarMensagensJson2() {
        try {
            // The body must be a JSON array at its top level; an object or an HTML error page
            // throws JSONException, which the catch turns into null.
            JSONArray json = new JSONArray(ler((HttpURLConnection) new URL(SERVIDOR + "mensagens.php").openConnection()));
            List<Mensagem> mensagens = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject o = json.getJSONObject(i);
                // optString and optInt give "" and 0 for missing keys, so a record holding only
                // id, tamanho and ativo still parses. codigo2 is passed as 0 here.
                Mensagem m = new Mensagem(o.optString("titulo"), o.optString("texto"), o.optInt("tamanho"),
                        o.optString("data"), o.optInt("ativo"), 0, o.optString("codunico"));
                // Unlike the opt calls, getInt throws when id is missing or not numeric, and that
                // one record turns the whole result into null rather than being skipped.
                m.setID(o.getInt("id"));
                mensagens.add(m);
            }
            return mensagens;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The server's user for this registration code, or null when the code is wrong or the server
     * can't be reached.
     */
    public static List<ListaUsuariosSistemaDb> TokenPost(String senha, String codMaq, String tipoReg) {
        try {
            JSONArray json = new JSONArray(registrar(senha, codMaq, tipoReg));
            // An empty array means the code matched no user, so null comes back exactly as on
            // failure; callers can't tell the two cases apart.
            if (json.length() == 0) {
                return null;
            }
            List<ListaUsuariosSistemaDb> usuarios = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject o = json.getJSONObject(i);
                usuarios.add(new ListaUsuariosSistemaDb(o.optString("nome"), o.optString("cpf"), o.optString("cidade"),
                        o.optString("dataativacao"), o.optString("codigounico")));
            }
            return usuarios;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The server's answer to a registration by name, "registrado" on success; "" when it can't be
     * reached.
     */
    public static String TokenPostNome(String senha, String codMaq, String tipoReg) {
        try {
            // trim removes whitespace and newlines around the body, so the caller can compare the
            // result to "registrado" exactly.
            return registrar(senha, codMaq, tipoReg).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * True only when the server answers that the message was received.
     */
    public static boolean envioMensagemGET(String json, String nome, String idreg) {
        try {
            // Each value is URL-encoded as UTF-8, so spaces, & and accented letters in the text
            // can't break the query string.
            URL url = new URL(SERVIDOR + "recebemensagem.php?json=" + URLEncoder.encode(json, "UTF-8")
                    + "&nome=" + URLEncoder.encode(nome, "UTF-8") + "&idreg=" + URLEncoder.encode(idreg, "UTF-8"));
            // Any other body, including an empty one, gives false.
            return ler((HttpURLConnection) url.openConnection()).trim().equals("recebido");
        } catch (IOException e) {
            return false;
        }
    }

    private static String registrar(String senha, String codMaq, String tipoReg) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(SERVIDOR + "registro.php").openConnection();
        // setDoOutput(true) must come before getOutputStream. The form is written before ler calls
        // getInputStream, which sends the request and reads the answer.
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Example: senha "a b", codMaq "x" and tipoReg "1" give "senha=a+b&codmaq=x&tiporeg=1".
        String form = "senha=" + URLEncoder.encode(senha, "UTF-8") + "&codmaq=" + URLEncoder.encode(codMaq, "UTF-8")
                + "&tiporeg=" + URLEncoder.encode(tipoReg, "UTF-8");
        OutputStream out = con.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return ler(con);
    }

    private static String ler(HttpURLConnection con) throws IOException {
        InputStream in = con.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. It returns 0 only for an empty buffer, so with 1024
        // bytes the loop ends only at end of stream.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        in.close();
        // disconnect runs after the stream is fully read and closed, so it can't cut the body
        // short.
        con.disconnect();
        // The bytes are decoded all at once at the end, so a multi-byte character split across two
        // 1024-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
