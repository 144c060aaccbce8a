/*
 * Follows the chain from a boot broadcast to repeated fetching. The broadcast must start
 * MensagensCollectorService, its first start command fetches at once, each INTERVALO on the looper
 * clock fetches again, and after destroy nothing more is fetched.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class BootTest extends AppTeste {

    @Test
    public void oBootIniciaOServicoQueBuscaAsMensagensDeTemposEmTempos() throws Exception {
        // A device id must exist before any fetch, as the app's start would create it.
        new DataBaseHelper(app).gerarIDlocal(160);
        servir(msg(1, 1, "Culto", "Domingo"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent iniciado = shadowOf(app).getNextStartedService();
        assertEquals(MensagensCollectorService.class.getName(), iniciado.getComponent().getClassName());

        ServiceController<MensagensCollectorService> servico = Robolectric.buildService(MensagensCollectorService.class, iniciado).create();
        // Calling onStartCommand directly triggers the first fetch; its result can be seen once
        // the looper is idled.
        assertEquals(Service.START_STICKY, servico.get().onStartCommand(iniciado, 0, 1));
        idle();
        assertEquals(1, MainActivity.getMensagens(app, "Mensagens").size());

        servir(msg(1, 1, "Culto", "Domingo"), msg(2, 1, "Ceia", "Sábado"));
        // Advancing the clock by one INTERVALO fires the reposted Runnable once more, which picks
        // up the second served message.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(MensagensCollectorService.INTERVALO));
        assertEquals(2, MainActivity.getMensagens(app, "Mensagens").size());

        servico.destroy();
        // A third message is served after destroy; if the callbacks were still queued, the count
        // would reach 3.
        servir(msg(1, 1, "Culto", "Domingo"), msg(2, 1, "Ceia", "Sábado"), msg(3, 1, "Retiro", "Março"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(MensagensCollectorService.INTERVALO));
        assertEquals("a stopped service fetches no more", 2, MainActivity.getMensagens(app, "Mensagens").size());
    }
}
