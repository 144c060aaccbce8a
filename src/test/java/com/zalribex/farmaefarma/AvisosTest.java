/*
 * Drives the avisos section, opened from drawer row 1. It covers the list shown, sharing a text
 * aviso, opening an image aviso whose file is downloaded into the app's files folder and
 * displayed, a download cut off partway, and offline use. Every test serves messages of sizes 1, 6
 * and 4 and expects only the first two in the list.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

public class AvisosTest extends AppTeste {

    private MainActivity activity;

    private ListView abrirAvisos() throws Exception {
        // Sizes 1 and 6 appear in this section but 4 does not, which is why the list has 2 rows,
        // not 3.
        servir(msg(1, 1, "Culto", "Domingo"), msg(2, 6, "Cartaz", "foto.png"), msg(3, 4, "Louvor", "<p>v</p>"));
        activity = iniciar(null);
        clicar((ListView) activity.findViewById(R.id.left_drawer), 1);
        return (ListView) secao(activity).getView().findViewById(R.id.list);
    }

    @Test
    public void mostraOsAvisosDoMaisNovoETocarNumTextoCompartilha() throws Exception {
        ListView avisos = abrirAvisos();
        assertEquals("Avisos", activity.getSupportActionBar().getTitle());
        assertEquals(2, avisos.getCount());
        // Position 0 holds id 2, so the list runs from the highest id down.
        assertEquals("Cartaz", ((Mensagem) avisos.getItemAtPosition(0)).getTitulo());

        // Row 1 is the text aviso with id 1. Tapping it shows the share action and builds
        // AvisoShare as title, blank line, text, blank line and a fixed closing line.
        clicar(avisos, 1);
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share).isVisible());
        assertEquals("Culto\n\nDomingo\n\nAplicativo Nossa Igreja", activity.AvisoShare);
    }

    @Test
    public void tocarNumaImagemBaixaMostraEVolta() throws Exception {
        clicar(abrirAvisos(), 0);
        View tela = secao(activity).getView();
        assertTrue(secao(activity) instanceof MainActivity.ImagemSelecionadaFragment);
        assertEquals("Cartaz", ((TextView) tela.findViewById(R.id.txtTituloImgSelec)).getText().toString());
        // The copy is saved under the message's id as 2.png, not as foto.png, and must match the
        // served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(pasta.getRoot(), "includes/foto.png").toPath()),
                Files.readAllBytes(new File(activity.getFilesDir(), "2.png").toPath()));
        ImageView imagem = (ImageView) tela.findViewById(R.id.imgSelec);
        // Picasso decodes off the main thread, so the loop sleeps in real time as well as
        // advancing the looper clock. It gives up after 100 turns, about 5 s of sleep.
        for (int i = 0; i < 100 && imagem.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers its batch after 200 ms
        }
        assertNotNull("Picasso shows the downloaded file", imagem.getDrawable());

        // The image screen's back button must return to the list fragment.
        tela.findViewById(R.id.ButtonImgSelVol).performClick();
        idle();
        assertTrue(secao(activity) instanceof MainActivity.MensagensFragment);
    }

    @Test
    public void umaImagemQueNaoChegaInteiraNaoFicaComoBaixada() throws Exception {
        ListView avisos = abrirAvisos();
        // A second server on a free loopback port sends a 200 header with length 0, meaning
        // chunked. It writes 1000 zero bytes and then throws, so the body is cut mid-transfer.
        HttpServer queda = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        queda.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[1000]);
            ex.getResponseBody().flush();
            throw new IOException("the connection drops");
        });
        queda.start();
        // Changing http.proxyPort sends the image request to this server instead of the regular
        // one.
        System.setProperty("http.proxyPort", String.valueOf(queda.getAddress().getPort()));
        clicar(avisos, 0);
        queda.stop(0);
        // A partial body must leave no 2.png behind, or a later tap would open a truncated file as
        // if it were downloaded.
        assertFalse(new File(activity.getFilesDir(), "2.png").exists());
    }

    @Test
    public void semInternetSoAbreUmaImagemJaBaixada() throws Exception {
        ListView avisos = abrirAvisos();
        // Offline, the tap only raises the "Sem internet!" dialog, and the section stays on the
        // list.
        semConexao();
        clicar(avisos, 0);
        assertEquals("Sem internet!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(secao(activity) instanceof MainActivity.MensagensFragment);

        // A one-byte file under the id's name is enough for the image to open offline.
        Files.write(new File(activity.getFilesDir(), "2.png").toPath(), new byte[] {1});
        clicar(avisos, 0);
        assertTrue(secao(activity) instanceof MainActivity.ImagemSelecionadaFragment);
    }
}
