/*
 * Starts MensagensCollectorService whenever this receiver gets a broadcast, building the service
 * Intent from ApplicationContextProvider's context rather than from the context passed to
 * onReceive.
 */
package com.zalribex.farmaefarma;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {

    //Inicia Service automaticamente ao ligar celular
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent TmpService = new Intent(ApplicationContextProvider.getContext(), MensagensCollectorService.class);
        context.startService(TmpService);
    }
}
