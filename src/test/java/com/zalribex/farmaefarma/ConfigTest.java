/*
 * Drives the settings section from drawer row 7. It covers registration by code, where the server
 * returns the matching user, and registration by name, where the server records the name with the
 * device id. Each path checks the toasts, the screen and the database.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ConfigTest extends AppTeste {

    private View abrirConfiguracoes() {
        MainActivity activity = iniciar(null);
        // Row 7 is the last of the eight drawer rows.
        clicar((ListView) activity.findViewById(R.id.left_drawer), 7);
        return secao(activity).getView();
    }

    private static void preencherETocar(View tela, int campo, String texto, int botao) {
        ((EditText) tela.findViewById(campo)).setText(texto);
        tela.findViewById(botao).performClick();
        idle();
    }

    @Test
    public void registraPeloCodigoOuAvisaDoErro() {
        View tela = abrirConfiguracoes();
        // An empty code is refused with its own toast before any request is made.
        preencherETocar(tela, R.id.reguser_edit, "", R.id.buttonRegistrarUsuarioConfig);
        assertEquals("Erro: Código em branco!", ShadowToast.getTextOfLatestToast());
        // Code "12" matches no user in usuarios.json, so registration fails with the same toast
        // used for connection errors.
        preencherETocar(tela, R.id.reguser_edit, "12", R.id.buttonRegistrarUsuarioConfig);
        assertEquals("Código incorreto ou erro de conexão!", ShadowToast.getTextOfLatestToast());

        preencherETocar(tela, R.id.reguser_edit, "77", R.id.buttonRegistrarUsuarioConfig);
        assertEquals("Ana Teste", ((TextView) tela.findViewById(R.id.textViewNomeUsuarioRegi)).getText().toString());
        // After success the register button is gone, and the stored user carries the codigounico
        // from usuarios.json.
        assertEquals(View.GONE, tela.findViewById(R.id.buttonRegistrarUsuarioConfig).getVisibility());
        assertEquals("u77", new DataBaseHelper(app).userRegistrado().getCodigounico());
        // Reopening the section must read the name back from the database, since the earlier view
        // is not reused.
        assertEquals("Ana Teste", ((TextView) abrirConfiguracoes().findViewById(R.id.textViewNomeUsuarioRegi)).getText().toString());
    }

    @Test
    public void registraPeloNomeEMostraAsListas() throws Exception {
        // A -800 command adds a list named by its titulo, so the section shows it in listlistasReg
        // before any registration.
        servir(msg(1, -800, "Jovens", "L1"));
        View tela = abrirConfiguracoes();
        // getView with a null convertView inflates a fresh row, which is enough to read its text
        // without laying out the ListView.
        assertEquals("Jovens", ((TextView) ((ListView) tela.findViewById(R.id.listlistasReg)).getAdapter().getView(0, null, null)).getText().toString());
        preencherETocar(tela, R.id.editTextNomeCompleto, "", R.id.buttonCadastrarNome);
        assertEquals("Erro: Nome em branco!", ShadowToast.getTextOfLatestToast());

        preencherETocar(tela, R.id.editTextNomeCompleto, "Carlos Souza", R.id.buttonCadastrarNome);
        // nomesRegistrados records each name registration the server received, and its codmaq is
        // the device's local id.
        assertEquals("Carlos Souza", servidor.nomesRegistrados.get(0).get("nome"));
        assertEquals(new DataBaseHelper(app).getIdLocalIgreja(), servidor.nomesRegistrados.get(0).get("codmaq"));
        assertEquals("Carlos Souza", ((TextView) tela.findViewById(R.id.textViewNomeUsuarioRegi)).getText().toString());
        assertEquals("Carlos Souza", new DataBaseHelper(app).getNomeUsuarioRegistrado());
    }
}
