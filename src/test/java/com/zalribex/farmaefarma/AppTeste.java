/*
 * Base class for the Robolectric tests. Before each test it writes the server's data files into a
 * temporary folder, starts ServidorIgreja on that folder, routes the app's HTTP through it and
 * makes AsyncTasks run inline. Helpers start MainActivity, run one message fetch, click list rows
 * and cut the network, and each one idles the main looper so posted UI work is done before
 * assertions run.
 */
package com.zalribex.farmaefarma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import servidor.ServidorIgreja;

/**
 * Runs the app against the server stand-in, started in-process on this test's own data. Each AsyncTask's
 * background work runs as it is started; the main looper is idled after each step.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTeste {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    ServidorIgreja servidor;
    Application app;

    @Before
    public void iniciarServidor() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The image is copied to includes/foto.png, the name image messages carry in their texto;
        // the image tests compare the app's download with this file.
        Files.copy(new File("stubs/dados/includes/natal.png").toPath(), new File(pasta.newFolder("includes"), "foto.png").toPath());
        // One user whose codigo is the registration code ConfigTest accepts; its codigounico is
        // what the app stores on success.
        Files.write(new File(pasta.getRoot(), "usuarios.json").toPath(),
                "[{\"codigo\": \"77\", \"nome\": \"Ana Teste\", \"codigounico\": \"u77\"}]".getBytes(StandardCharsets.UTF_8));
        // With no arguments, servir writes "[]", so each test starts with no messages until it
        // serves its own.
        servir();
        servidor = new ServidorIgreja(pasta.getRoot(), 0);
        servidor.usarComoProxy();
        // With an inline executor, execute() returns only after the fetch and its database writes
        // have run; UI results still wait for the looper to be idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    /** The messages the server gives from now on. */
    void servir(String... mensagens) throws IOException {
        // Rewrites mensagens.json on each call, so the next request sees the new list. For
        // example, servir(a, b) writes "[a,b]".
        Files.write(new File(pasta.getRoot(), "mensagens.json").toPath(),
                ("[" + String.join(",", mensagens) + "]").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * titulo and texto are pasted in unescaped, so they must not contain quotes or backslashes.
     * The data value is built from id, and ativo is always 1.
     */
    static String msg(int id, int tamanho, String titulo, String texto) {
        return "{\"id\": " + id + ", \"tamanho\": " + tamanho + ", \"titulo\": \"" + titulo + "\", \"texto\": \"" + texto
                + "\", \"data\": \"0" + id + "/12/2026\", \"ativo\": 1, \"codunico\": \"\"}";
    }

    MainActivity iniciar(String texto) {
        Intent intent = new Intent(app, MainActivity.class);
        if (texto != null) {
            intent.putExtra(MainActivity.EXTRA_TEXTO, texto);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A device id as the app's start makes it, then one fetch of the server's messages. */
    void buscar() {
        DataBaseHelper db = new DataBaseHelper(app);
        // Makes an id only when none exists, so an id created earlier in the test survives.
        if (db.getIdLocalIgreja() == null) {
            db.gerarIDlocal(160);
        }
        db.close();
        new MensagensTask(new ArrayList<Mensagem>()).execute();
        idle();
    }

    static void clicar(ListView lista, int posicao) {
        shadowOf(lista).performItemClick(posicao);
        idle();
    }

    static Fragment secao(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    void semConexao() {
        // Clearing the active network is what makes the app's connection checks fail in
        // EnviadasTest and AvisosTest.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
