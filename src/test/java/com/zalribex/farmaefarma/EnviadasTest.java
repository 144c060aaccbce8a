/*
 * Drives the send section from drawer row 3. A valid send reaches the server with the name, the
 * device id and a JSON body holding the text, appears in the sent list and makes the sender the
 * registered user. Blank fields, a stopped server and no connection each end with their own toast
 * and no send.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EnviadasTest extends AppTeste {

    private MainActivity activity;

    private View abrirEnviar() {
        // Keeping the activity lets the second abrirEnviar reopen the section in the same activity
        // and see what the first send left.
        if (activity == null) {
            activity = iniciar(null);
        }
        clicar((ListView) activity.findViewById(R.id.left_drawer), 3);
        return secao(activity).getView();
    }

    private static void enviar(View tela, String nome, String texto) {
        ((EditText) tela.findViewById(R.id.editTextNomeUsuarioEnvMsg)).setText(nome);
        ((EditText) tela.findViewById(R.id.editTextmsgenviar)).setText(texto);
        tela.findViewById(R.id.buttonenviarmsg).performClick();
        idle();
    }

    @Test
    public void enviaNomeETextoMostraNaListaEGuardaONome() {
        View tela = abrirEnviar();
        enviar(tela, "Pedro", "Orem pela minha família");

        assertEquals("Obrigado! Mensagem enviada com sucesso.", ShadowToast.getTextOfLatestToast());
        assertEquals("Pedro", servidor.recebidas.get(0).get("nome"));
        assertEquals(new DataBaseHelper(app).getIdLocalIgreja(), servidor.recebidas.get(0).get("idreg"));
        // The text arrives inside the json parameter, not as a field of its own, so the test
        // checks only that it is contained.
        assertTrue(servidor.recebidas.get(0).get("json").contains("Orem pela minha família"));
        ListView enviadas = (ListView) tela.findViewById(R.id.listenviadas);
        assertEquals(1, enviadas.getCount());
        assertEquals("Orem pela minha família", ((EnviadasDb) enviadas.getItemAtPosition(0)).getTexto());
        enviar(tela, "Pedro", "E pela igreja");
        Cursor usuarios = new DataBaseHelper(app).getUsuariosSistema();
        // Two sends under the same name must leave a single row in getUsuariosSistema.
        assertEquals("a second send from the same screen adds no second user", 1, usuarios.getCount());
        usuarios.close();

        // Reopening shows the stored name in a disabled field, so later sends can't change the
        // sender.
        EditText nome = (EditText) abrirEnviar().findViewById(R.id.editTextNomeUsuarioEnvMsg);
        assertEquals("the sender is now the registered user", "Pedro", nome.getText().toString());
        assertFalse(nome.isEnabled());
    }

    @Test
    public void campoEmBrancoSemInternetOuServidorForaDoArNaoEnvia() {
        View tela = abrirEnviar();
        // Whitespace-only text counts as blank, just like an empty name on the next send.
        enviar(tela, "Pedro", "  ");
        assertEquals("Erro: Mensagem ou Nome em branco!", ShadowToast.getTextOfLatestToast());
        enviar(tela, "", "Texto");
        assertEquals("Erro: Mensagem ou Nome em branco!", ShadowToast.getTextOfLatestToast());

        // With the server stopped, envioMensagemGET returns false, the error toast shows, and
        // nothing is added to the list.
        servidor.parar();
        enviar(tela, "Pedro", "Texto");
        assertEquals("Erro ao enviar mensagem!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) tela.findViewById(R.id.listenviadas)).getCount());

        // Without a network the app refuses before trying, with a toast different from the one for
        // a server failure.
        semConexao();
        enviar(tela, "Pedro", "Texto");
        assertEquals("Erro: Verifique sua conexão com a internet!", ShadowToast.getTextOfLatestToast());
    }
}
