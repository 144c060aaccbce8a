/*
 * Checks that tapping the notification raised by a message fetch opens MainActivity at the section
 * that fits the fetched messages. Messages are served and fetched through the AppTeste helpers.
 * The activity is then rebuilt from the intent that the notification's PendingIntent holds, as the
 * system would do on a tap.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificacaoTest extends AppTeste {

    /** Taps the latest notification: the activity it opens, built from its intent. */
    private MainActivity tocarNotificacao() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Robolectric keeps the Intent that the PendingIntent was made from, so launching it here
        // stands in for the system firing the tap.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void tocarAbreASecaoDaNotificacao() throws Exception {
        servir(msg(1, 4, "Louvor", "<p>v</p>"));
        buscar();
        MainActivity activity = tocarNotificacao();
        assertEquals("video_notify", activity.getIntent().getStringExtra(MainActivity.EXTRA_TEXTO));
        assertTrue(secao(activity) instanceof MainActivity.VideosFragment);

        // Both messages are served again. This time the notification read first leads to the
        // messages section titled Avisos, not to the videos.
        servir(msg(1, 4, "Louvor", "<p>v</p>"), msg(2, 1, "Culto", "Domingo"));
        buscar();
        activity = tocarNotificacao();
        assertTrue(secao(activity) instanceof MainActivity.MensagensFragment);
        assertEquals("Avisos", activity.getSupportActionBar().getTitle());
    }
}
