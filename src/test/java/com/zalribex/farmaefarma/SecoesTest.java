/*
 * Walks the drawer sections of one MainActivity: videos, map, contact, home and site. It checks
 * what each section shows and what leaving it undoes.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SecoesTest extends AppTeste {

    /**
     * Created on the first abrir call and reused after that, so each later abrir navigates within
     * the same activity, as a user would.
     */
    private MainActivity activity;

    private void abrir(int secao) {
        if (activity == null) {
            activity = iniciar(null);
        }
        // Drawer positions as this file uses them: 0 home, 2 videos, 4 map, 5 contact, 6 site.
        clicar((ListView) activity.findViewById(R.id.left_drawer), secao);
    }

    @Test
    public void tocarNumVideoTocaSeuHtmlEmTelaCheia() throws Exception {
        // Only the message with 4 as its second value reaches the videos list, so the list holds 1
        // item.
        servir(msg(1, 1, "Culto", "Domingo"), msg(2, 4, "Louvor", "<p>louvor</p>"));
        abrir(2);
        ListView videos = (ListView) secao(activity).getView().findViewById(R.id.listVideos);
        assertEquals(1, videos.getCount());

        clicar(videos, 0);
        ViewGroup tela = (ViewGroup) secao(activity).getView().findViewById(R.id.relativelay);
        // The player WebView is read as the last child of relativelay.
        WebView webView = (WebView) tela.getChildAt(tela.getChildCount() - 1);
        assertEquals("<p>louvor</p>", shadowOf(webView).getLastLoadData().data);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Switching to another section must clear both window flags that the player may have set.
        abrir(0);
        assertEquals("leaving the video ends full screen and keep-screen-on", 0, activity.getWindow().getAttributes().flags
                & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Test
    public void semInternetOVideoNaoToca() throws Exception {
        servir(msg(2, 4, "Louvor", "<p>louvor</p>"));
        abrir(2);
        // The connection drops after the section opens, so the check happens when the video is
        // tapped.
        semConexao();
        ListView videos = (ListView) secao(activity).getView().findViewById(R.id.listVideos);
        clicar(videos, 0);
        assertEquals("Sem conexão a internet!", ShadowToast.getTextOfLatestToast());
        // The list staying visible shows that no player took its place.
        assertEquals(View.VISIBLE, videos.getVisibility());
    }

    @Test
    public void localizacaoMostraOMarcadorDaIgreja() {
        abrir(4);
        ViewGroup mapa = (ViewGroup) secao(activity).getView().findViewById(R.id.map);
        // The maps stub's Marker.showInfoWindow adds its title and snippet as a TextView on the
        // MapView, which makes that text child 0.
        assertEquals("Nossa Igreja\nBalneário Camboriú - SC", ((TextView) mapa.getChildAt(0)).getText().toString());
    }

    @Test
    public void contatoInicioESite() {
        abrir(5);
        assertTrue(secao(activity) instanceof MainActivity.ContatoFragment);
        assertEquals("Contato", activity.getSupportActionBar().getTitle());
        abrir(0);
        assertTrue(secao(activity) instanceof MainActivity.InicioFragment);

        abrir(6);
        // Position 6 starts an external ACTION_VIEW for the site link rather than switching
        // fragments.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(activity.getString(R.string.linksite), site.getDataString());
    }
}
