/*
 * Keeps a self-reposting Runnable on a Handler created on the service's thread. Each run starts a
 * MensagensTask when there is a connection, then schedules itself again, so fetches repeat until
 * onDestroy removes the callbacks.
 */
package com.zalribex.farmaefarma;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Fetches the church's messages when started, and again every INTERVALO while it runs.
 */
public class MensagensCollectorService extends Service {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
     */
    public static final long INTERVALO = 30 * 60 * 1000;

    private final Handler handler = new Handler();

    private final Runnable verificaMensagens = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.temConexao(MensagensCollectorService.this)) {
                new MensagensTask(new ArrayList<Mensagem>()).execute();
            }
            // The next run is scheduled even when there is no connection, so a lost network only
            // skips that one turn.
            handler.postDelayed(this, INTERVALO);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing pending callbacks first stops repeated start commands from stacking a second
        // chain of reposts.
        handler.removeCallbacks(verificaMensagens);
        verificaMensagens.run();
        // With START_STICKY the system recreates the service after killing it and may call
        // onStartCommand again with a null intent; this code never reads that intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(verificaMensagens);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
