/*
 * Checks MainActivity's first opening: the title, the eight drawer rows, the start fragment, an
 * immediate message fetch, the service being started, and a device id that a second start leaves
 * unchanged.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;

public class InicioTest extends AppTeste {

    @Test
    public void abreOInicioComOMenuBuscaAsMensagensEIniciaOServico() throws Exception {
        servir(msg(1, 1, "Culto", "Domingo"));
        MainActivity activity = iniciar(null);

        assertEquals("Início", activity.getSupportActionBar().getTitle());
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        assertEquals(8, menu.getCount());
        assertEquals("Configurações", menu.getItemAtPosition(7));
        assertTrue(secao(activity) instanceof MainActivity.InicioFragment);
        // The message is already stored without any call to buscar, so the fetch ran during start.
        assertEquals("Culto", MainActivity.getMensagens(app, "Mensagens").get(0).getTitulo());
        assertEquals(MensagensCollectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        String id = new DataBaseHelper(app).getIdLocalIgreja();
        assertNotNull(id);
        // A second start must find the existing id and keep it.
        iniciar(null);
        assertEquals("the device id is made on the first run only", id, new DataBaseHelper(app).getIdLocalIgreja());
    }
}
