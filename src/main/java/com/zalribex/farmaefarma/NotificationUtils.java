/*
 * Builds a PendingIntent back to MainActivity that carries a section key in EXTRA_TEXTO, then
 * posts the notification under one fixed id. A later call therefore replaces the shown
 * notification instead of adding another.
 */
package com.zalribex.farmaefarma;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the app's notification of new messages; a tap opens MainActivity at the matching section.
 */
public class NotificationUtils {

    /**
     * Every call shares this id, so notify updates the existing notification; setNumber shows
     * count on it.
     */
    public static final int ID_NOTIFICACAO = 1;

    public static void criarNotificacaoSimples(Context ctx, String titulo, int count, String texto, int tipo) {
        Intent it = new Intent(ctx, MainActivity.class);
        // tipo 2 maps to "audio_notify" and 4 to "video_notify"; any other value, including 1 and
        // 6, maps to "aviso_notify".
        it.putExtra(MainActivity.EXTRA_TEXTO, tipo == 2 ? "audio_notify" : tipo == 4 ? "video_notify" : "aviso_notify");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap opens the section of the latest notification.
        PendingIntent pit = PendingIntent.getActivity(ctx, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pit);

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(ID_NOTIFICACAO, builder.build());
    }
}
