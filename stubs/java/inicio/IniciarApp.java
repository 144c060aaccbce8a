/*
 * The start, not a test: runs the app as Android would, under Robolectric (its host here), against the server
 * stand-in (stubs/java/servidor) with the sample data of stubs/dados, then prints what the screen shows.
 * The README's start command runs it alone; -Dtexto=aviso_notify|audio_notify|video_notify starts it as a
 * notification's tap does.
 */
package inicio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalribex.farmaefarma.MainActivity;
import com.zalribex.farmaefarma.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import servidor.ServidorIgreja;

@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        ServidorIgreja servidor = new ServidorIgreja(new File("stubs/dados"), 0);
        servidor.usarComoProxy();
        // Each AsyncTask's background work runs as it is started, so the message fetch ends before the print.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class);
        if (System.getProperty("texto") != null) {
            intent.putExtra(MainActivity.EXTRA_TEXTO, System.getProperty("texto"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent servico;
        while ((servico = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> classe = Class.forName(servico.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(classe, servico).create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getSupportActionBar().getTitle());
        AdapterView<?> drawer = (AdapterView<?>) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("menu " + i + ": " + drawer.getItemAtPosition(i));
        }
        imprimir(activity.findViewById(R.id.content_frame));
        for (Notification notificacao : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notificação: " + notificacao.extras.get(Notification.EXTRA_TITLE) + " - " + notificacao.extras.get(Notification.EXTRA_TEXT));
        }
        servidor.parar();
    }

    private static void imprimir(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            AdapterView<?> lista = (AdapterView<?>) view;
            for (int i = 0; i < lista.getCount(); i++) {
                imprimir(lista.getAdapter().getView(i, null, lista));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
