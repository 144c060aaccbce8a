/*
 * Runs a single activity that hosts a navigation drawer and swaps one fragment at a time into the
 * content frame. Each fragment reads its title from the drawer's string array, using the index
 * passed in its arguments. Most screens list rows from the local database through the static
 * readers getMensagens, getEnviadas and getListas; getMensagens splits rows by a numeric type code
 * into text and image items, audio tracks, prayers and videos. Fragments call back into the host
 * by casting getActivity() to MainActivity: list taps write the share text and then call
 * MostraShareButton to rebuild the toolbar menu, and a chosen image reaches its viewer through
 * three static fields. Sending a message, registering a user and downloading an image run in
 * AsyncTasks that post their results back to the main thread.
 */
package com.zalribex.farmaefarma;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * These three static fields carry the image chosen in the message list to
     * ImagemSelecionadaFragment. That fragment builds its cache file name from the id, downloads
     * from the URL when the file is absent, and shows the title. All three must be set before
     * FragmentImagemselecionada is called.
     */
    public static String url_imagem_selecionada = "";
    public static String id_imagem_selecionada = "";
    public static String tit_imagem_selecionada = "";

        /**
         * Share provider of the toolbar share item; it is fetched again on each
         * onCreateOptionsMenu while the share flag is on.
         */
        ShareActionProvider mshare;
        MenuItem shareitem;
        /**
         * When true, onCreateOptionsMenu shows the share item and attaches an ACTION_SEND intent
         * carrying AvisoShare; selectItem sets it back to false on every navigation.
         */
        Boolean MostraShareButton = false;
    /**
     * Plain text given to the share intent. Callers write it before calling MostraShareButton,
     * because the menu rebuild reads it at that moment.
     */
    String AvisoShare ="";

    Boolean Notificar = false;
    int CountMsg = 0;

    /**
     * Read by the audio refresh loop in PregacoesFragment, which keeps retrying while this count
     * is at most 8 and sincronizou is false.
     */
    int CountTentativasSincroniaServer = 0;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;

    private CharSequence mTitle;
    private String[] mPlanetTitles;

     /**
      * verificaMensagens does not write these fields; its local variables of the same names hold
      * the list and task it creates.
      */
     List<Mensagem> mMensagens;
    MensagensTask mTask;

    String TitText = "";

    /**
     * Intent extra key whose value picks the first screen in onCreate.
     */
    public static final String EXTRA_TEXTO = "texto";

    /**
     * Read by the audio refresh loop; once true, the loop stops retrying and reloads its list from
     * the database.
     */
    boolean sincronizou = false;

    Boolean TemAviso = false;

    /**
     * EnviadasFragment copies the message text here on the send click, and its background task
     * reads it back when building the request and the local copy.
     */
    String msgEnviarHold = "";
    String NomemsgEnviarHold = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The collector service is started on every activity creation; starting an already running
        // service only delivers another start request to it.
        Intent startIntent = new Intent(ApplicationContextProvider.getContext(), MensagensCollectorService.class);
        startService(startIntent);

        // Null when the activity is launched without the extra; the check below handles that
        // before any comparison.
        String texto = getIntent().getStringExtra(EXTRA_TEXTO);

        mTitle = mDrawerTitle = getTitle();
        // The drawer rows come from the same array the fragments index for their titles, so row i
        // and title i stay aligned.
        mPlanetTitles = getResources().getStringArray(R.array.planets_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Each row is a plain string from the array shown with the drawer item layout; a tap goes
        // to DrawerItemClickListener and from there to selectItem.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.drawer_list_item, mPlanetTitles));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        DataBaseHelper db = new DataBaseHelper(getApplicationContext());
        // A null local id means none has been generated yet. In that case gerarIDlocal receives
        // the screen density in dpi. The helper is closed before the message check starts.
        String ID = db.getIdLocalIgreja();
        if (ID == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int dpi = metrics.densityDpi;
            db.gerarIDlocal(dpi);
        }
        db.close();
        // Starts a remote message check only when a network is connected, and returns without
        // waiting for its result.
        verificaMensagens();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.drawable.ic_launcher2,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            // Restores the screen title saved in mTitle and rebuilds the menu, so
            // onPrepareOptionsMenu runs for the closed state.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            // Shows the activity title captured in onCreate while the drawer is open.
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // Registering the toggle as the drawer listener lets it animate the home icon and run the
        // title swaps above on open and close.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // On recreation the fragment manager restores the current fragment, so a first screen is
        // chosen only on a fresh start.
        if (savedInstanceState == null) {
            // The extra counts as absent when it is null, empty or the literal text "null".
            // "aviso_notify" opens row 1, and both "audio_notify" and "video_notify" open row 2.
            // Any other non-empty value selects nothing and leaves the content frame empty.
            if (texto != null && !texto.isEmpty() && !texto.equals("null")) {
                if (texto.equals("aviso_notify")) {
                    selectItem(1);
                } else if (texto.equals("audio_notify")) {
                    selectItem(2);
                } else if (texto.equals("video_notify")) {
                    selectItem(2);
                }
            } else {
                // With no usable extra, the start screen at row 0 is shown.
                selectItem(0);
            }
        }


    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
        public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
            // The share item is looked up on every rebuild. invalidateOptionsMenu, called from
            // MostraShareButton, EscondeShareButton and selectItem, leads back here.
            shareitem = menu.findItem(R.id.action_share);

            // In the visible case a fresh text/plain ACTION_SEND intent with AvisoShare as
            // EXTRA_TEXT is set on the provider. The shared text is therefore whatever AvisoShare
            // held at the last menu rebuild.
            if (MostraShareButton) {
            shareitem.setVisible(true);
            mshare = (ShareActionProvider) MenuItemCompat.getActionProvider(shareitem);
            Intent it = new Intent(Intent.ACTION_SEND);
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the chosen share target from staying in
            // this app's task when the task is reset from the launcher.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            it.setType("text/plain");
            it.putExtra(Intent.EXTRA_TEXT, AvisoShare);
            mshare.setShareIntent(it);

        } else {
            // When hidden, no intent is attached; any earlier provider intent is simply not
            // reachable.
            shareitem.setVisible(false);
        }

            return true;
        }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mDrawerLayout.isDrawerOpen(Gravity.LEFT);

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...
        switch (item.getItemId()) {
            // The web search item is consumed without any action.
            case R.id.action_websearch:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
        /* The click listner for ListView in the navigation drawer */
        private class DrawerItemClickListener implements ListView.OnItemClickListener {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drawer row positions are zero or more and are passed unchanged to selectItem.
                selectItem(position);
            }
        }

    @Override
    public void setTitle(CharSequence title) {
        // Keeping the title in mTitle lets onDrawerClosed restore it after the drawer title has
        // been shown.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its indicator after rotation and similar
        // configuration changes.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; missing
     * network info counts as offline. Fragments call it before any network action.
     */
    public static boolean temConexao(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void verificaMensagens() {
        if (MainActivity.temConexao(getBaseContext())) {
            // These locals hide the fields of the same names, so each call creates an independent
            // list and task and leaves the activity fields unchanged.
            List<Mensagem> mMensagens = new ArrayList<>();
            MensagensTask mTask = new MensagensTask(mMensagens);
            mTask.execute();
        }
    }

    /**
     * Reads every stored message row and keeps the rows whose type code in column 3 matches the
     * requested screen. "Mensagens" takes codes 1, 5, 6 and 7, "Pregacoes" code 2, "Oracoes" code
     * 3 and "Videos" code 4. For example, a row with code 6 is returned only for "Mensagens", and
     * any other Origem text gives an empty list. Rows come back in cursor order and most callers
     * reverse them. The helper and cursor are opened and closed within the call.
     */
    public static ArrayList<Mensagem> getMensagens(Context ctx, String Origem) {
        DataBaseHelper db = new DataBaseHelper(ctx.getApplicationContext());
        Cursor cursor = db.getMensagens();

        ArrayList<Mensagem> mensagens = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Every column of every row is logged before filtering, including rows that are
            // skipped afterwards.
            Log.i("id", String.valueOf(cursor.getInt(0)));
            Log.i("tit", cursor.getString(1));
            Log.i("txt", cursor.getString(2));
            Log.i("tamanho", String.valueOf(cursor.getInt(3)));
            Log.i("data", cursor.getString(4));
            Log.i("ativo", String.valueOf(cursor.getInt(5)));
            Log.i("codigo2", String.valueOf(cursor.getInt(6)));
            Log.i("codunico", cursor.getString(7));

            // && binds tighter than ||, so the condition reads as (code 1 and Mensagens) or (code
            // 5 and Mensagens) and so on, and no other screen name passes it.
            if (cursor.getInt(3) == 1 && Origem.equals("Mensagens") || cursor.getInt(3) == 5 && Origem.equals("Mensagens") || cursor.getInt(3) == 6 && Origem.equals("Mensagens") || cursor.getInt(3) == 7 && Origem.equals("Mensagens")) {
                // Column 0 is logged but not kept; the Mensagem receives columns 1 to 7 in order.
                Mensagem mensagem = new Mensagem(cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7));
                mensagens.add(mensagem);
            }
            if (cursor.getInt(3) == 2 && Origem.equals("Pregacoes")) {
                Mensagem mensagem = new Mensagem(cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7));
                mensagens.add(mensagem);
            }
            if (cursor.getInt(3) == 3 && Origem.equals("Oracoes")) {
                Mensagem mensagem = new Mensagem(cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7));
                mensagens.add(mensagem);
            }
            if (cursor.getInt(3) == 4 && Origem.equals("Videos")) {
                Mensagem mensagem = new Mensagem(cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getString(7));
                mensagens.add(mensagem);
            }
        }
        cursor.close();
        db.close();
        return mensagens;
    }

    /**
     * Builds one EnviadasDb per stored sent-message row from columns 1 to 6, skipping column 0, in
     * cursor order and without filtering.
     */
    public static ArrayList<EnviadasDb> getEnviadas(Context ctx) {
        DataBaseHelper db = new DataBaseHelper(ctx.getApplicationContext());
        Cursor cursor = db.getEnviadas();
        ArrayList<EnviadasDb> enviadas = new ArrayList<>();
        while (cursor.moveToNext()) {
            EnviadasDb enviada = new EnviadasDb(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6));
            enviadas.add(enviada);
        }

        cursor.close();
        db.close();
        return enviadas;
    }

    /**
     * Builds one ListasDb per stored row from columns 1 and 2 only, in cursor order.
     */
    public static ArrayList<ListasDb> getListas(Context ctx) {
        DataBaseHelper db = new DataBaseHelper(ctx.getApplicationContext());
        Cursor cursor = db.getListas();
        ArrayList<ListasDb> listas = new ArrayList<>();
        while (cursor.moveToNext()) {
            ListasDb lista = new ListasDb(cursor.getString(1), cursor.getString(2));
            listas.add(lista);

        }

        cursor.close();
        db.close();
        return listas;
    }

    /**
     * Replaces the content with the message list and checks drawer row 1 with its title. The image
     * viewer's back button uses this to return to the list.
     */
    public void FragmentMensagens() {
        Fragment fragment = new MensagensFragment();
        Bundle args = new Bundle();
        args.putInt(MensagensFragment.ARG_PLANET_NUMBER, 1);
        fragment.setArguments(args);
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        // update selected item and title, then close the drawer
        mDrawerList.setItemChecked(1, true);
        setTitle(mPlanetTitles[1]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Shows the settings screen. Like the other helpers it checks drawer row 1 and passes 1 as the
     * fragment's title index.
     */
    public void FragmentConfiguracoes() {
        Fragment fragment = new ConfigFragment();
        Bundle args = new Bundle();
        args.putInt(ConfigFragment.ARG_PLANET_NUMBER, 1);
        fragment.setArguments(args);
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        // update selected item and title, then close the drawer
        mDrawerList.setItemChecked(1, true);
        setTitle(mPlanetTitles[1]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Turns the share item on. Invalidating the menu makes onCreateOptionsMenu run again and
     * attach the current AvisoShare.
     */
    public void MostraShareButton() {

        MostraShareButton = true;
        getSupportActionBar().invalidateOptionsMenu();
    }

    /**
     * Hides the share item through the same menu rebuild.
     */
    public void EscondeShareButton() {
        MostraShareButton = false;
        getSupportActionBar().invalidateOptionsMenu();
    }

    /**
     * Shows the selected image full screen and relies on the static selection fields being set
     * first. Index 1 makes the title match the message list row.
     */
    public void FragmentImagemselecionada() {
        Fragment fragment = new ImagemSelecionadaFragment();
        Bundle args = new Bundle();
        args.putInt(ImagemSelecionadaFragment.ARG_PLANET_NUMBER, 1);
        fragment.setArguments(args);
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
        // update selected item and title, then close the drawer
        mDrawerList.setItemChecked(1, true);
        setTitle(mPlanetTitles[1]);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Navigation entry point for drawer taps and onCreate. The share item is hidden first so text
     * from the previous screen is not offered on the new one. Each matching branch replaces the
     * content frame, checks the row, sets the title from mPlanetTitles[position] and closes the
     * drawer. Row 6 opens the site link in a browser instead and leaves the current fragment in
     * place.
     */
    private void selectItem(int position) {
        MostraShareButton = false;
        getSupportActionBar().invalidateOptionsMenu();

        if (position == 0) {
            Fragment fragment = new InicioFragment();
            Bundle args = new Bundle();
            // The position goes into the arguments so the fragment can read its own title from the
            // same string array.
            args.putInt(InicioFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);

            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            // replace drops the fragment currently in the content frame. No back stack entry is
            // added, so Back does not return to the previous screen.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        if (position == 1) {
            Fragment fragment = new MensagensFragment();
            Bundle args = new Bundle();
            args.putInt(MensagensFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        // A drawer tap never produces -50 because row positions are never negative; this branch is
        // reached only by a direct call.
        if (position == -50) {
            Fragment fragment = new PregacoesFragment();
            Bundle args = new Bundle();
            args.putInt(PregacoesFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        if (position == 2) {
            Fragment fragment = new VideosFragment();
            Bundle args = new Bundle();
            args.putInt(VideosFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        if (position == 3) {
            Fragment fragment = new EnviadasFragment();
            Bundle args = new Bundle();
            args.putInt(EnviadasFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        if (position == 4) {
            Fragment fragment = new LocalizacaoFragment();
            Bundle args = new Bundle();
            args.putInt(LocalizacaoFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        if (position == 5) {
            Fragment fragment = new ContatoFragment();
            Bundle args = new Bundle();
            args.putInt(ContatoFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }
        if (position == 6) {
            // Opens the link string resource in an external viewer; this branch neither closes the
            // drawer nor checks a row.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.linksite)));
            startActivity(browserIntent);
        }

        if (position == 7) {
            Fragment fragment = new ConfigFragment();
            Bundle args = new Bundle();
            args.putInt(ConfigFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

        if (position == 400) {
            Fragment fragment = new NaoProntoFragment();
            Bundle args = new Bundle();
            args.putInt(NaoProntoFragment.ARG_PLANET_NUMBER, position);
            fragment.setArguments(args);
            // update the main content by replacing fragments
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            setTitle(mPlanetTitles[position]);
            mDrawerLayout.closeDrawer(mDrawerList);
        }
    }

    /**
     * Fragment that appears in the "content_frame".
     */
    public static class InicioFragment extends Fragment implements View.OnClickListener {
        /**
         * Argument key shared by every fragment in this class; its int value indexes planets_array
         * for the title.
         */
        public static final String ARG_PLANET_NUMBER = "planet_number";

        public InicioFragment() {
            // Empty constructor required for fragment subclasses
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_inicio, container, false);

            // selectItem sets the arguments before the fragment is shown; the int is the drawer
            // row used for the title.
            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];

            getActivity().setTitle(planet);

            // The start screen always requests portrait, while the other screens request it only
            // when currently in landscape.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            return rootView;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Fragment that appears in the "content_frame".
     */
    public static class MensagensFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";
        ImageView img;

        /**
         * The adapter wraps mMensagens itself, so refreshing means changing that list in place and
         * notifying the adapter.
         */
        ArrayAdapter<Mensagem> mAdapter;
        ListView mListView;
        TextView mTextMensagem;
        ProgressBar mProgressBar;

        List<Mensagem> mMensagens;
        /**
         * Stays null until iniciarDownload runs; onActivityCreated uses that to choose between a
         * synchronous load and resuming the progress display.
         */
        MensagensTaskLocal mTask;

        Activity activity;

        public MensagensFragment() {
            // Empty constructor required for fragment subclasses
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Because the instance is retained, fields such as mMensagens and mTask survive a
            // configuration change, while the views are recreated in onCreateView.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_mensagens, container, false);
            mTextMensagem = (TextView) layout.findViewById(android.R.id.empty);
            mProgressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
            mListView = (ListView) layout.findViewById(R.id.list);
            // The empty-state text takes the list's place whenever the adapter has no rows.
            mListView.setEmptyView(mTextMensagem);
            img = (ImageView) layout.findViewById(R.id.imgCapa);

            activity = getActivity();
            // Portrait is requested only when the screen is currently landscape; in portrait the
            // request is left unchanged.
            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];

            getActivity().setTitle(planet);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Mensagem aviso = mAdapter.getItem(position);

                    // Codes 6 and 7 are image items. The codigo2 value names the cached file, the
                    // item text is a path appended to the server's include folder, and the title
                    // is shown under the image. For example, codigo2 42 gives the cache file
                    // 42.png in the app's files directory.
                    if (aviso.getTamanho()==6 || aviso.getTamanho()==7) {
                        MainActivity.id_imagem_selecionada = String.valueOf(aviso.getCodigo2());
                        MainActivity.url_imagem_selecionada = "http://www.appserver.example/includes/" +aviso.getTexto();
                        MainActivity.tit_imagem_selecionada = aviso.getTitulo();
                        File file = new File(activity.getFilesDir(), MainActivity.id_imagem_selecionada+".png");
                        // A missing cached file needs a download, so without a connection a dialog
                        // explains this and nothing opens. When the file is already cached, the
                        // viewer opens even offline.
                        if (!file.exists()) {
                            if (MainActivity.temConexao(activity)) {
                                ((MainActivity) activity).FragmentImagemselecionada();
                            } else {
                                new AlertDialog.Builder(activity)
                                        .setTitle("Sem internet!")
                                        .setMessage("É necessária uma conexão com a internet para fazer o download da imagem.")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            // The OK button only closes the dialog.
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                        } else {
                            ((MainActivity) activity).FragmentImagemselecionada();
                        }

                    } else {
                        // Non-image items do not open a new screen. The share text is the title, a
                        // blank line, the text, a blank line and an app credit line, and it is
                        // written before MostraShareButton so the rebuilt menu carries it.
                        String titulo = aviso.getTitulo();
                        String texto = aviso.getTexto();
                        String s = "Aplicativo " + getResources().getString(R.string.app_name);

                        ((MainActivity) activity).AvisoShare = titulo+"\n\n"+texto+"\n\n"+s;
                        ((MainActivity) activity).MostraShareButton();
                    }
                }
            });

            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // With a retained instance the list may already exist from before rotation; the
            // adapter is still rebuilt around it because the old ListView is gone.
            if (mMensagens == null) {
                mMensagens = new ArrayList<>();
            }

            mAdapter = new PregacoesListAdapter(getActivity(), mMensagens);
            mListView.setAdapter(mAdapter);

            // With no task, rows are read synchronously on the main thread and reversed so the
            // last stored row shows first; for example, stored rows A, B, C display as C, B, A. If
            // a task from iniciarDownload is still running, only the progress bar is shown again
            // and that task's onPostExecute fills the list.
            if (mTask == null) {
                ArrayList<Mensagem> mensagens = getMensagens(ApplicationContextProvider.getContext(),"Mensagens");
                Collections.reverse(mensagens);
                if (mensagens != null) {
                    mMensagens.clear();
                    mMensagens.addAll(mensagens);
                    mAdapter.notifyDataSetChanged();
                }
            } else{
                if (mTask.getStatus()== AsyncTask.Status.RUNNING){
                    exibirProgress(true);
                }
            }
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Shows or hides the progress bar of the current layout.
         */
        private void exibirProgress(boolean exibir) {
            mProgressBar.setVisibility(exibir ? View.VISIBLE : View.GONE);
        }

        /**
         * Starts a background reload unless one is already running, so repeated calls do not stack
         * tasks.
         */
        public void iniciarDownload(){
            if (mTask == null || mTask.getStatus() != AsyncTask.Status.RUNNING){
                mTask = new MensagensTaskLocal();
                mTask.execute();

            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }


        /**
         * Background reload of the "Mensagens" rows. Unlike onActivityCreated, it keeps cursor
         * order without reversing.
         */
        class MensagensTaskLocal extends AsyncTask<Void, Void, List<Mensagem> >  {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                exibirProgress(true);
            }

            @Override
            protected List<Mensagem> doInBackground(Void... strings) {
                // Runs off the main thread and only reads the database, through the application
                // context, so no view is touched here.
                return getMensagens(ApplicationContextProvider.getContext(),"Mensagens");
            }

            @Override
            protected void onPostExecute(List<Mensagem> mensagens) {
                super.onPostExecute(mensagens);
                exibirProgress(false);
                if (mensagens!=null) {
                    mMensagens.clear();
                    mMensagens.addAll(mensagens);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Fragment that appears in the "content_frame".
     */
    public static class PregacoesFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";

        ArrayAdapter<Mensagem> mAdapter;
        ListView mListView;
        TextView mTextMensagem;
        TextView mTextDecorrido;
        TextView mTextDuracao;
        TextView semMensagens;
        ProgressBar mProgressBar;
        Button atualizar;

        List<Mensagem> mMensagens;

        private MediaPlayer mMediaPlayer;
        String url;
        private ImageView mPlayerControl;
        TextView dataSelecionada;
        TextView tituloSelecionado;
        TextView cabecalho;
        WebView wv;
        RelativeLayout ll;
        Activity activity;
        SeekBar seekbar;
        private ImageView soundcloudImg;
        private final String urlInicio = "https://api.soundcloud.com/tracks/";
        private final String urlId = "/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
        /**
         * Last duration in milliseconds read by seekUpdation; it becomes the seek bar maximum.
         */
        public int Duracao;

        /**
         * Created along with the fragment on the main thread, so runnables posted to it run there
         * and may touch views.
         */
        private Handler mHandler = new Handler();
        /**
         * Used only as a Runnable posted to mHandler, never started as a thread. Each run updates
         * the seek bar, then reposts itself one second later while the reported duration exceeds
         * the current position, so the updates stop once playback reaches the end. togglePlayPause
         * and onDestroy remove pending posts.
         */
        private Thread mThreadProgresso = new Thread() {
            @Override public void run() {
                seekUpdation();
                int duracao = getTempoDuracao();
                int posicao = getTempoDecorrido();
                if (duracao > posicao) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        };

        public PregacoesFragment() {
            // Empty constructor required for fragment subclasses
        }

        final Handler handlerUpdAudio = new Handler();
        /**
         * Runnable posted to handlerUpdAudio from the refresh button. Each run asks the activity
         * for a remote message check, then reposts itself after 3000 ms while the activity is not
         * marked synchronized and its retry count is at most 8. Once sincronizou is true or the
         * count is above 8, it reloads the list from the database, shows a completion toast and
         * removes any pending copy of itself.
         */
        public Thread mThreadUpdateAudio = new Thread () {
        public void run() {
            ((MainActivity) activity).verificaMensagens();
            if (!((MainActivity) activity).sincronizou && ((MainActivity) activity).CountTentativasSincroniaServer <= 8) {
                handlerUpdAudio.postDelayed(this, 3000);
            } else {
                carregaLista();
                Toast.makeText(activity,"Atualização finalizada!",Toast.LENGTH_LONG).show();
                handlerUpdAudio.removeCallbacks(mThreadUpdateAudio);
            }
        }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            // The player is created once per retained fragment instance, so it survives rotation;
            // onDestroy releases it.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Playback starts from the prepared callback because prepareAsync returns before the
            // source is ready.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    togglePlayPause();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of a track only the icon goes back to play; the player stays
                    // completed until the next track resets it.
                    mPlayerControl.setImageResource(R.drawable.ic_play);
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mPlayer, int percent) {
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_pregacoes, container, false);

            mTextMensagem = (TextView) layout.findViewById(android.R.id.empty);
            mListView = (ListView) layout.findViewById(R.id.listPreg);
            mListView.setEmptyView(mTextMensagem);

            seekbar = (SeekBar) layout.findViewById(R.id.seek_bar);
            mTextDecorrido = (TextView) layout.findViewById(R.id.textViewDecorrido);
            mTextDuracao = (TextView) layout.findViewById(R.id.textViewDuaracao);
            atualizar = (Button) layout.findViewById(R.id.buttonAtualizar);
            atualizar.setOnClickListener(this);

            mPlayerControl = (ImageView) layout.findViewById(R.id.imageViewPlayPause);
            dataSelecionada = (TextView) layout.findViewById(R.id.textViewDataSelecionada);
            tituloSelecionado = (TextView) layout.findViewById(R.id.textViewTituloSelecionado);
            cabecalho =  (TextView) layout.findViewById(R.id.textViewCabecalho);
            soundcloudImg = (ImageView) layout.findViewById(R.id.imageViewSoundCloud);
            // The player controls and the refresh button start hidden; the controls appear on the
            // first track tap.
            atualizar.setVisibility(View.GONE);
            mPlayerControl.setVisibility(View.GONE);
            seekbar.setVisibility(View.GONE);
            soundcloudImg.setVisibility(View.GONE);
            dataSelecionada.setVisibility(View.GONE);
            tituloSelecionado.setVisibility(View.GONE);

            activity = getActivity();
            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mPlayerControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play and pause icon acts only after a track tap has filled the date
                    // label.
                    if (!dataSelecionada.getText().equals("")) {
                        togglePlayPause();
                    }
                }
            });

            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Seeks only on user drags and only while playing; updates from seekUpdation
                    // arrive with fromUser false and so never seek back.
                    if (mMediaPlayer.isPlaying() && fromUser) {
                        mMediaPlayer.seekTo(progress);
                    }

                }
            });

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Mensagem track = mAdapter.getItem(position);

                    // The share text is "Ouça:" with the title, a blank line, the stream URL, a
                    // blank line and an app credit. It is set before MostraShareButton so the
                    // rebuilt menu carries it, and this happens even when offline.
                    String titulo = "Ouça: "+track.getTitulo();
                    String texto = "https://api.soundcloud.com/tracks/"+track.getTexto()+"/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
                    String s = "Aplicativo " + getResources().getString(R.string.app_name);

                    ((MainActivity) activity).AvisoShare = titulo+"\n\n"+texto+"\n\n"+s;
                    ((MainActivity) activity).MostraShareButton();

                    // Offline taps only show a toast and leave the current player and labels
                    // untouched.
                    if (MainActivity.temConexao(activity)) {
                        url = "https://api.soundcloud.com/tracks/"+track.getTexto()+"/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
                        dataSelecionada.setText(track.getData());
                        tituloSelecionado.setText(track.getTitulo());
                        seekbar.setVisibility(View.VISIBLE);
                        mTextDecorrido.setVisibility(View.VISIBLE);
                        mTextDuracao.setVisibility(View.VISIBLE);
                        dataSelecionada.setVisibility(View.VISIBLE);
                        tituloSelecionado.setVisibility(View.VISIBLE);
                        soundcloudImg.setVisibility(View.VISIBLE);
                        mPlayerControl.setVisibility(View.VISIBLE);
                        // Both time labels read zero until the progress runnable replaces them.
                        mTextDecorrido.setText("  0:00");
                        mTextDuracao.setText("0:00");
                        // Both branches stop and reset the player to the idle state, which
                        // setDataSource requires before it takes a new source. They differ only in
                        // that the playing branch shows a toast when the source cannot be set.
                        if (mMediaPlayer.isPlaying() ) {
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            try {
                                mMediaPlayer.setDataSource(url);
                                mMediaPlayer.prepareAsync();
                                togglePlayPause();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Erro ao carregar Áudio!", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            try {
                                mMediaPlayer.setDataSource(url);
                                mMediaPlayer.prepareAsync();
                                togglePlayPause();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Sem conexão a internet!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            activity = getActivity();
            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];
            getActivity().setTitle(planet);
            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Fills the list once the activity exists, through the same path the refresh loop uses
            // afterwards.
            carregaLista();
        }

        /**
         * Reads position and duration in milliseconds. Until the position passes 10 ms, only the
         * duration label is set back to zero. After that, the seek bar maximum and progress are
         * set and both labels show whole seconds; for example, position 65000 and duration 180000
         * give formatElapsedTime(65) and formatElapsedTime(180).
         */
        public void seekUpdation()
        {
            int posicao = mMediaPlayer.getCurrentPosition();
            Duracao = mMediaPlayer.getDuration();

            if(posicao>10) {
                seekbar.setMax(Duracao);
                seekbar.setProgress(posicao);
                mTextDecorrido.setText( "  "+DateUtils.formatElapsedTime(posicao/1000));
                mTextDuracao.setText(DateUtils.formatElapsedTime(Duracao/1000));
            }else{
                mTextDuracao.setText( "0:00");
            }

        }

        /**
         * Rebuilds the adapter around the retained list and fills it with code 2 rows, newest
         * first. An empty result leaves the list contents unchanged, so rows shown before are
         * kept.
         */
        public void carregaLista() {
            if (mMensagens == null) {
                mMensagens = new ArrayList<>();
            }
            mAdapter = new PregacoesListAdapter(getActivity(), mMensagens);
            mListView.setAdapter(mAdapter);
            ArrayList<Mensagem> mensagens = getMensagens(ApplicationContextProvider.getContext(),"Pregacoes");
            if (!mensagens.isEmpty()) {
                Collections.reverse(mensagens);
                if (mensagens != null) {
                    mMensagens.clear();
                    mMensagens.addAll(mensagens);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Duration in milliseconds as the player reports it; the progress runnable compares it
         * with the position to decide whether to repost.
         */
        public int getTempoDuracao() {
            return mMediaPlayer.getDuration();
        }

        public int getTempoDecorrido() {
            return mMediaPlayer.getCurrentPosition();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.buttonAtualizar:
                    // Without a connection the refresh loop does not start and a toast is shown
                    // instead.
                    if (MainActivity.temConexao(ApplicationContextProvider.getContext())) {
                        handlerUpdAudio.post(mThreadUpdateAudio);
                    } else {
                        Toast.makeText(activity,"Sem conexão à internet!",Toast.LENGTH_LONG).show();
                    }
                    break;

            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The pending refresh and progress runnables are removed before the player is released
            // and set to null, so neither runs against a released player.
            handlerUpdAudio.removeCallbacks(mThreadUpdateAudio);

            mHandler.removeCallbacks(mThreadProgresso);
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        /**
         * Switches between paused and playing and keeps the progress runnable and the icon in
         * step: pausing stops the updates, and starting posts a fresh run at once.
         */
        private void togglePlayPause() {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mHandler.removeCallbacks(mThreadProgresso);
                mPlayerControl.setImageResource(R.drawable.ic_play);
            } else {
                        mMediaPlayer.start();
                mHandler.post(mThreadProgresso);
                mPlayerControl.setImageResource(R.drawable.ic_pause);
            }
        }
    }



    /**
     * Fragment that appears in the "content_frame".
     */
    public static class OracoesFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";

        ArrayAdapter<Mensagem> mAdapter;
        ListView mListView;
        TextView mTextMensagem;
        TextView semMensagens;
        ProgressBar mProgressBar;

        List<Mensagem> mMensagens;

        private MediaPlayer mMediaPlayer;
        String url;
        private ImageView mPlayerControl;
        TextView dataSelecionada;
        TextView tituloSelecionado;
        TextView cabecalho;

        Activity activity;
        private final String urlInicio = "https://api.soundcloud.com/tracks/";
        private final String urlId = "/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";

        public OracoesFragment() {
            // Empty constructor required for fragment subclasses
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback once the asynchronously prepared source is ready.
                    togglePlayPause();
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayerControl.setImageResource(R.drawable.ic_play);
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_oracoes, container, false);

            mTextMensagem = (TextView) layout.findViewById(android.R.id.empty);
            mProgressBar = (ProgressBar) layout.findViewById(R.id.progressBarOr);
            mListView = (ListView) layout.findViewById(R.id.listOr);
            mListView.setEmptyView(mTextMensagem);

            mPlayerControl = (ImageView) layout.findViewById(R.id.imageViewPlayPauseOr);
            dataSelecionada = (TextView) layout.findViewById(R.id.textViewDataSelecionadaOr);
            tituloSelecionado = (TextView) layout.findViewById(R.id.textViewTituloSelecionadoOr);
            semMensagens =  (TextView) layout.findViewById(R.id.textViewSemOracoes);
            cabecalho =  (TextView) layout.findViewById(R.id.textViewCabecalhoOr);

            mPlayerControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dataSelecionada.getText().equals("")) {
                        togglePlayPause();
                    }
                }
            });

            activity = getActivity();
            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only online taps change the track; offline taps only show a toast.
                    if (MainActivity.temConexao(activity)) {
                        Mensagem track = mAdapter.getItem(position);
                        url = "https://api.soundcloud.com/tracks/"+track.getTexto()+"/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
                        dataSelecionada.setText(track.getData());
                        tituloSelecionado.setText(track.getTitulo());

                        // Both paths return the player to idle before setting the new source; only
                        // the playing path reports a failure to the user.
                        if (mMediaPlayer.isPlaying() ) {
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            try {
                                mMediaPlayer.setDataSource(url);
                                mMediaPlayer.prepareAsync();
                                togglePlayPause();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Erro ao carregar Áudio!", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            mMediaPlayer.stop();
                            mMediaPlayer.reset();
                            try {
                                mMediaPlayer.setDataSource(url);
                                mMediaPlayer.prepareAsync();
                                togglePlayPause();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(activity, "Sem conexão a internet!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            activity = getActivity();
            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];
            getActivity().setTitle(planet);

            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Rows are read synchronously and reversed so the newest shows first; an empty result
            // leaves the retained list as it was.
            if (mMensagens == null) {
            mMensagens = new ArrayList<>();
        }

            mAdapter = new OracoesListAdapter(getActivity(), mMensagens);
            mListView.setAdapter(mAdapter);
            ArrayList<Mensagem> mensagens = getMensagens(ApplicationContextProvider.getContext(),"Oracoes");
            if (!mensagens.isEmpty()) {
                Collections.reverse(mensagens);
                if (mensagens != null) {
                    mMensagens.clear();
                    mMensagens.addAll(mensagens);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }


        @Override
        public void onClick(View v) {
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Stops playback if it is running and releases the player once; the null check makes a
            // repeated call do nothing.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        /**
         * Switches between paused and playing and updates the icon; there is no progress runnable
         * to manage here.
         */
        private void togglePlayPause() {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mPlayerControl.setImageResource(R.drawable.ic_play);
            } else {
                mMediaPlayer.start();
                mPlayerControl.setImageResource(R.drawable.ic_pause);
            }
        }
    }


    /**
     * Fragment that appears in the "content_frame".
     */
    public static class VideosFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";

        ArrayAdapter<Mensagem> mAdapter;
        ListView mListView;
        TextView mTextMensagem;
        TextView semMensagens;
        ProgressBar mProgressBar;

        List<Mensagem> mMensagens;

        String url;
        TextView dataSelecionada;
        TextView tituloSelecionado;
        TextView cabecalho;
        WebView wv;
        RelativeLayout ll;
        Activity activity;

        public VideosFragment() {
            // Empty constructor required for fragment subclasses
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_videos, container, false);
            mTextMensagem = (TextView) layout.findViewById(android.R.id.empty);
            mListView = (ListView) layout.findViewById(R.id.listVideos);
            mListView.setEmptyView(mTextMensagem);
            wv = (WebView) layout.findViewById(R.id.webViewVideos);
            ll = (RelativeLayout) layout.findViewById(R.id.relativelay);


            // The layout's own WebView starts hidden; taps create a new one to show the video.
            wv.setVisibility(View.GONE);

            activity = getActivity();
            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (MainActivity.temConexao(activity)) {
                        mListView.setVisibility(View.GONE);
                        Mensagem track = mAdapter.getItem(position);

                        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                        // The flags are ORed into the current window attributes so existing flags
                        // stay set; onDestroyView clears these two.
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        activity.getWindow().setAttributes(attrs);
                        // Low-profile system UI exists only from API 14 onward, so older devices
                        // skip the dimming step.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                        // Landscape follows the sensor in either direction and replaces any
                        // portrait request until another screen asks for portrait again.
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

                        // The inflated WebView is made visible first. The field is then pointed at
                        // a newly created WebView, which is the one added to the container and
                        // later destroyed.
                        wv.setVisibility(View.VISIBLE);
                        wv = new WebView(activity);

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        wv.setLayoutParams(lp);

                        WebSettings ws = wv.getSettings();
                        // JavaScript is on because the item's HTML is rendered as it stands, and
                        // the cache is bypassed so each load fetches fresh content.
                        ws.setJavaScriptEnabled(true);
                        ws.setSupportZoom(false);
                        ws.setSupportMultipleWindows(false);
                        ws.setCacheMode(ws.LOAD_NO_CACHE);

                        wv.setWebChromeClient (new WebChromeClient());

                        String html = track.getTexto();
                        // loadData treats the item text as a complete HTML document with the given
                        // MIME type and encoding.
                        wv.loadData(html, "text/html", "UTF-8");
                        ll.addView(wv);
                    } else {
                        Toast.makeText(activity, "Sem conexão a internet!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];
            getActivity().setTitle(planet);

            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (mMensagens == null) {
                mMensagens = new ArrayList<>();
            }

            // The adapter wraps the retained list; rows are then read synchronously and reversed
            // so the newest shows first.
            mAdapter = new VideosListAdapter(getActivity(), mMensagens);
            mListView.setAdapter(mAdapter);
            ArrayList<Mensagem> mensagens = getMensagens(ApplicationContextProvider.getContext(),"Videos");
            if (!mensagens.isEmpty()) {
                Collections.reverse(mensagens);
                if (mensagens != null) {
                    mMensagens.clear();
                    mMensagens.addAll(mensagens);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onDestroyView() {
            // Only these two window flags are cleared; the requested orientation and system UI
            // visibility stay as the tap set them. The WebView held in wv is detached from the
            // container and destroyed before the view goes away.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ll.removeView(wv);
            wv.removeAllViews();
            wv.destroy();
            super.onDestroyView();
        }
    }


    /**
     * Fragment that appears in the "content_frame".
     */
    public static class NaoProntoFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";

        public NaoProntoFragment() {
            // Empty constructor required for fragment subclasses
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_naopronto, container, false);

            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];

            getActivity().setTitle(planet);
            if (rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            return rootView;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Fragment that appears in the "content_frame".
     */
    public static class EnviadasFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";
        ArrayAdapter<EnviadasDb> mAdapter;
        ListView mListView;
        /**
         * Retained list wrapped by the adapter; carregaLista and EnviadasTaskLocal refill it in
         * place.
         */
        List<EnviadasDb> mEnviadas;
        EnviadasTaskLocal mTask;
        Button botaosend;
        EditText mensagemenviar;
        EditText usuario;
        Activity activity;
        TextView titNome;
        /**
         * Created along with the fragment on the main thread; the background send posts all its UI
         * updates through it.
         */
        Handler handler = new Handler();
        String nomemsg;
        /**
         * False until a registered user is found or the first send creates one locally; it decides
         * whether the typed name replaces nomemsg.
         */
        Boolean usuarioregistrado = false;
        /**
         * Unique code of the registered user; it stays null when no user was registered at view
         * creation.
         */
        String codunmsg;

        ListaUsuariosSistemaDb user;
        DataBaseHelper dataBaseHelper;
        private ProgressDialog progressDe;

        public EnviadasFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View layout = inflater.inflate(R.layout.fragment_enviadas, container, false);
            activity = getActivity();
            mListView = (ListView) layout.findViewById(R.id.listenviadas);
            botaosend = (Button) layout.findViewById(R.id.buttonenviarmsg);
            mensagemenviar =  (EditText) layout.findViewById(R.id.editTextmsgenviar);
            usuario =  (EditText) layout.findViewById(R.id.editTextNomeUsuarioEnvMsg);

            titNome = (TextView) layout.findViewById(R.id.textViewTitNomeMsgEnvi);

            botaosend.setOnClickListener(this);
                dataBaseHelper = new DataBaseHelper(activity);
                // A null result means no user is registered on this device.
                user = dataBaseHelper.userRegistrado();
            Log.i("async","doInBackground 5");
                if (user == null) {
                    nomemsg = "Não Registrado";
                } else {
                    codunmsg = user.getCodigounico();
                    nomemsg = user.getNome();
                    usuario.setText(nomemsg);
                    // Disabling the field and clearing its input type keep a registered name from
                    // being edited.
                    usuario.setEnabled(false);
                    usuario.setInputType(InputType.TYPE_NULL);
                    usuarioregistrado = true;
                    titNome.setVisibility(View.GONE);
                }

            dataBaseHelper.close();

            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];
            getActivity().setTitle(planet);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            carregaLista();
        }

        /**
         * Rebuilds the adapter around the retained list and reloads all sent rows, newest first;
         * for example, stored rows A, B, C show as C, B, A.
         */
        public void carregaLista() {
            if (mEnviadas == null) {
                mEnviadas = new ArrayList<>();
            }

            mAdapter = new EnviadasListAdapter(getActivity(), mEnviadas);
            mListView.setAdapter(mAdapter);
            ArrayList<EnviadasDb> enviadas = getEnviadas(ApplicationContextProvider.getContext());
            Collections.reverse(enviadas);
            if (enviadas != null) {
                mEnviadas.clear();
                mEnviadas.addAll(enviadas);
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Held so the dialog's cancel button and onPostExecute can cancel the running send.
         */
        AsyncTask enviarmsgTask;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonenviarmsg:
                    if (MainActivity.temConexao(activity)) {
                        // Both the message and the name must contain non-space characters, so "  "
                        // counts as blank. The untrimmed text is what gets sent.
                        if (mensagemenviar.getText().toString().trim().length() > 0 && usuario.getText().toString().trim().length() > 0) {

                            // A registered name was fixed in onCreateView; otherwise the typed
                            // name is used.
                            if (!usuarioregistrado) {
                                nomemsg = usuario.getText().toString();
                            }

                            ((MainActivity) activity).msgEnviarHold = mensagemenviar.getText().toString();

                            enviarmsgTask = new EnviarMensagem().execute();
                        } else {
                            Toast t = Toast.makeText(getActivity(), "Erro: Mensagem ou Nome em branco!", Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }

                    } else {
                        Toast t = Toast.makeText(getActivity(), "Erro: Verifique sua conexão com a internet!", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                    break;
            }
        }

        /**
         * Left empty; the local list task calls it, but this screen has no progress bar.
         */
        private void exibirProgress(boolean exibir) {
        }

        /**
         * Send task. onPreExecute shows a modal progress dialog with a cancel button.
         * doInBackground builds the request, records an unregistered sender locally, sends the
         * message and posts the outcome. onPostExecute closes the dialog.
         */
        class EnviarMensagem extends AsyncTask<String, String, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.i("async","onPreExecute");
                // A dialog is shown only when the field is null; onPostExecute and the cancel
                // button both set it back to null.
                if(progressDe == null) {
                    progressDe = new ProgressDialog(activity);
                    progressDe.setMessage("Enviando Mensagem...");
                    progressDe.setCancelable(false);
                    progressDe.setIndeterminate(true);
                    progressDe.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null)
                                dialog.dismiss();
                            progressDe = null;
                            // cancel(true) may interrupt the worker thread while the request is in
                            // progress.
                            enviarmsgTask.cancel(true);
                        }
                    });

                    progressDe.show();
                }
            }


            @Override
            protected String doInBackground(String... f_url) {
                try {
                    EnviadasDb enviadas = new EnviadasDb();

                    JSONObject j = new JSONObject();
                    // The timestamp is day/month/year with 24-hour time and seconds; the same text
                    // goes into the request, the local copy and a new user row.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    String data = dateFormat.format(cal.getTime());


                    // Each field goes both into the JSON request and into the local EnviadasDb
                    // copy, which is stored only after a successful send. "enviado" is sent as the
                    // text "1" and stored as the int 1.
                    try {
                        j.put("nome", nomemsg);
                        enviadas.setNome(nomemsg);
                        j.put("email", "");
                        enviadas.setEmail("");
                        j.put("dataenvio", data);
                        enviadas.setDataenvio(data);
                        j.put("texto", ((MainActivity) activity).msgEnviarHold);
                        enviadas.setTexto(((MainActivity) activity).msgEnviarHold);
                        j.put("enviado", "1");
                        enviadas.setEnviado(1);
                        j.put("codunico", codunmsg);
                        enviadas.setCodunico(codunmsg);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    DataBaseHelper dataBaseHelper2 = new DataBaseHelper(activity);
                    // Local id generated in the activity's onCreate; it is sent with the request
                    // and stored with a newly created user.
                    String idreg = dataBaseHelper2.getIdLocalIgreja();

                        // The first send from an unregistered sender records the typed name as a
                        // local user with empty extra fields; setting the flag then skips this
                        // step on later sends.
                        if (!usuarioregistrado) {
                            ListaUsuariosSistemaDb u1 = new ListaUsuariosSistemaDb(nomemsg, "", "", data, idreg);
                            dataBaseHelper2.addUsuarioSistema(u1);
                            dataBaseHelper2.close();
                            usuarioregistrado = true;
                        }

                    // The JSON text, name and local id go to the HTTP helper. A true result stores
                    // the local copy, then clears the message box, reloads the list and thanks the
                    // user on the main thread.
                    if (MensagemHttp.envioMensagemGET(j.toString(), nomemsg, idreg)) {
                        dataBaseHelper2.addEnviadasDb(enviadas);
                        // UI calls cannot run on this worker thread, so they are posted to the
                        // fragment's handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mensagemenviar.setText("");
                                carregaLista();
                                Toast t = Toast.makeText(getActivity(), "Obrigado! Mensagem enviada com sucesso.", Toast.LENGTH_LONG);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast t = Toast.makeText(getActivity(), "Erro ao enviar mensagem!", Toast.LENGTH_LONG);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                            }
                        });
                        Log.i("taskenv", "nao entrou");
                    }
                    dataBaseHelper2.close();

            } catch (Exception e) {
            }
            // Any exception in the send is swallowed and the task still completes normally, so
            // onPostExecute always runs and closes the dialog.
            return null;
            }

            protected void onProgressUpdate(String... progress) {
            }

            @Override
            protected void onPostExecute(String file_url) {
                progressDe.cancel();
                if (progressDe != null) {
                    progressDe.dismiss();
                }
                progressDe = null;

                enviarmsgTask.cancel(true);

            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }


        /**
         * Background version of carregaLista that keeps cursor order and reports progress through
         * the empty exibirProgress.
         */
        class EnviadasTaskLocal extends AsyncTask<Void, Void, List<EnviadasDb> > {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                exibirProgress(true);
            }

            @Override
            protected List<EnviadasDb> doInBackground(Void... strings) {
                // Reads the sent rows off the main thread through the application context.
                return getEnviadas(ApplicationContextProvider.getContext());
            }

            @Override
            protected void onPostExecute(List<EnviadasDb> enviadas) {
                super.onPostExecute(enviadas);
                exibirProgress(false);
                if (enviadas!=null) {
                    mEnviadas.clear();
                    mEnviadas.addAll(enviadas);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Fragment that appears in the "content_frame".
     */
    public static class ConfigFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";
        ArrayAdapter<ListasDb> mAdapter;
        ListView mListView;
        List<ListasDb> mListas;
        Button botaoregistrar;
        Button botaoCadNome;
        TextView UserReg;
        TextView titUserReg;
        TextView Tit_ou;
        TextView TitListaa;
        EditText usuarioregistrar;
        EditText nomecadastrar;

        Activity activity;
        Handler handler = new Handler();
        private ProgressDialog progressDe;

        AsyncTask enviarmsgTask;
        /**
         * Holds either the typed code or the typed name, depending on tipoReg; the code path
         * clears it as soon as its request returns.
         */
        private String senha;
        /**
         * Either "cod" or "nome"; it selects the branch in doInBackground.
         */
        private String tipoReg;
        /**
         * Local id, read only when no user is registered; the code path sets it to an empty string
         * before sending.
         */
        private String codMaq;

        public ConfigFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View layout = inflater.inflate(R.layout.fragment_config, container, false);
            activity = getActivity();
            mListView = (ListView) layout.findViewById(R.id.listlistasReg);
            titUserReg = (TextView) layout.findViewById(R.id.textViewTitUsuarioRegist);
            UserReg =  (TextView) layout.findViewById(R.id.textViewNomeUsuarioRegi);
            botaoregistrar = (Button) layout.findViewById(R.id.buttonRegistrarUsuarioConfig);
            botaoCadNome = (Button) layout.findViewById(R.id.buttonCadastrarNome);
            usuarioregistrar =  (EditText) layout.findViewById(R.id.reguser_edit);
            nomecadastrar =  (EditText) layout.findViewById(R.id.editTextNomeCompleto);
            TitListaa = (TextView) layout.findViewById(R.id.titlistausuarios);
            Tit_ou = (TextView) layout.findViewById(R.id.textViewOu);
            botaoregistrar.setOnClickListener(this);
            botaoCadNome.setOnClickListener(this);

            DataBaseHelper dataBaseHelper = new DataBaseHelper(activity);

            // A registered user hides both registration paths and shows the stored name; otherwise
            // the registered-name labels are hidden.
            Boolean temregistro = dataBaseHelper.temUsuarioRegistrado();
            if (temregistro) {
                botaoregistrar.setVisibility(View.GONE);
                usuarioregistrar.setVisibility(View.GONE);
                botaoCadNome.setVisibility(View.GONE);
                nomecadastrar.setVisibility(View.GONE);
                Tit_ou.setVisibility(View.GONE);
                UserReg.setText(dataBaseHelper.getNomeUsuarioRegistrado());
            } else{
                codMaq = dataBaseHelper.getIdLocalIgreja();
                titUserReg.setVisibility(View.GONE);
                UserReg.setVisibility(View.GONE);
            }
            dataBaseHelper.close();

            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];
            getActivity().setTitle(planet);

            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            carregaLista();

        }

        /**
         * Reloads the stored lists newest first and hides the list heading when there are none.
         */
        public void carregaLista() {
            if (mListas == null) {
                mListas = new ArrayList<>();
            }

            mAdapter = new ListasListAdapter(getActivity(), mListas);
            mListView.setAdapter(mAdapter);
            ArrayList<ListasDb> listas = getListas(ApplicationContextProvider.getContext());Collections.reverse(listas);
            if (listas.isEmpty()) {
                TitListaa.setVisibility(View.GONE);
            }
            if (listas != null) {
                mListas.clear();
                mListas.addAll(listas);
                mAdapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.buttonRegistrarUsuarioConfig:
                    if (MainActivity.temConexao(activity)) {
                        // Code path: any non-empty text is accepted, even spaces, and the machine
                        // id is cleared so only the code is sent.
                        if (!usuarioregistrar.getText().toString().equals("")) {

                                    senha = usuarioregistrar.getText().toString();
                                    tipoReg = "cod";
                                    codMaq = "";
                                    enviarmsgTask = new EnviarMensagem().execute();

                        } else {
                            Toast t = Toast.makeText(getActivity(), "Erro: Código em branco!", Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(getActivity(), "Erro: Verifique sua conexão com a internet!", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }

                    break;

                case R.id.buttonCadastrarNome:
                    if (MainActivity.temConexao(activity)) {
                        // Name path: keeps the machine id read in onCreateView and sends it with
                        // the name.
                        if (!nomecadastrar.getText().toString().equals("")) {

                                    senha = nomecadastrar.getText().toString();
                                    tipoReg = "nome";
                                    enviarmsgTask = new EnviarMensagem().execute();
                        } else {
                            Toast t = Toast.makeText(getActivity(), "Erro: Nome em branco!", Toast.LENGTH_LONG);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        }
                    } else {
                        Toast t = Toast.makeText(getActivity(), "Erro: Verifique sua conexão com a internet!", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                    break;
            }
        }

        private void exibirProgress(boolean exibir) {
        }

        class EnviarMensagem extends AsyncTask<String, Void, Void   > {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.i("async","onPreExecute");
                // A new dialog is shown only when none is held; the cancel button and the error
                // runnables clear the field.
                if(progressDe == null) {
                    progressDe = new ProgressDialog(activity);
                    progressDe.setMessage("Verificando ...");
                    progressDe.setCancelable(false);
                    progressDe.setIndeterminate(true);
                    progressDe.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null)
                                dialog.dismiss();
                            progressDe = null;
                            enviarmsgTask.cancel(true);
                        }
                    });
                    progressDe.show();
                }
            }


            @Override
            protected Void  doInBackground(String... f_url) {
                // Code branch. The server returns the users that match the code, and senha and
                // tipoReg are cleared at once, which also makes the name branch below skip. A
                // non-empty list stores its first user and switches the screen; a null list posts
                // an error toast.
                if (tipoReg.equals("cod")) {
                    List<ListaUsuariosSistemaDb> ListaUsers = MensagemHttp.TokenPost(senha, codMaq, tipoReg);
                    senha = "";
                    tipoReg = "";
                    if (ListaUsers !=null) {
                    if (ListaUsers.size() > 0 ) {

                        final ListaUsuariosSistemaDb u1 = ListaUsers.get(0);
                        DataBaseHelper dataBaseHelper = new DataBaseHelper(activity);
                        dataBaseHelper.addUsuarioSistema(u1);
                        dataBaseHelper.close();

                        progressDe.cancel();

                        handler.post(new Runnable() {
                            public void run() {
                                registroOk(u1.getNome());
                            }
                        });
                    }
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                progressDe.cancel();
                                progressDe = null;
                                Toast t = Toast.makeText(getActivity(), "Código incorreto ou erro de conexão!", Toast.LENGTH_LONG);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                            }
                        });
                    }
                }

                // Name branch: only the exact reply "registrado" counts as success. The name then
                // becomes a local user with the machine id and the current time.
                if (tipoReg.equals("nome")) {
                    String resp = MensagemHttp.TokenPostNome(senha, codMaq, tipoReg);
                    if (resp.equals("registrado")) {
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        String data = dateFormat.format(cal.getTime());
                        ListaUsuariosSistemaDb u1 = new ListaUsuariosSistemaDb(senha, "", "", data, codMaq);
                        DataBaseHelper dataBaseHelper = new DataBaseHelper(activity);
                        dataBaseHelper.addUsuarioSistema(u1);
                        dataBaseHelper.close();

                        progressDe.cancel();
                        // senha is cleared just below, before the posted runnable runs, so the
                        // name is copied to holdnome for registroOk to read.
                        holdnome = senha;
                        handler.post(new Runnable() {
                            public void run() {
                                registroOk(holdnome);
                             }
                        });

                        senha = "";
                        tipoReg = "";
                    } else {

                        // Any other reply posts an error toast and clears the dialog, leaving the
                        // form visible for another try.
                        handler.post(new Runnable() {
                            public void run() {
                                progressDe.cancel();
                                progressDe = null;
                                Toast t = Toast.makeText(getActivity(), "Erro ao fazer cadastro, tente novamente!", Toast.LENGTH_LONG);
                                t.setGravity(Gravity.CENTER, 0, 0);
                                t.show();
                            }
                        });
                    }
                }

                return null;
            }

            protected void onProgressUpdate(String... progress) {}

        }

        private String holdnome = "";

        /**
         * Switches the screen to its registered state: both registration paths are hidden and the
         * given name is shown. It touches views, so the task posts it to the main thread.
         */
        void registroOk(String nome) {
            botaoregistrar.setVisibility(View.GONE);
            usuarioregistrar.setVisibility(View.GONE);

            titUserReg.setVisibility(View.VISIBLE);
            UserReg.setVisibility(View.VISIBLE);
            UserReg.setText(nome);
            botaoCadNome.setVisibility(View.GONE);
            nomecadastrar.setVisibility(View.GONE);
            Tit_ou.setVisibility(View.GONE);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }
    /**
     * Fragment that appears in the "content_frame".
     */
    public static class ImagemSelecionadaFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";
        Button atualizar;

        Activity activity;
        ImageView imgSel;
        TextView tituloImg;
        File file;
        private ProgressDialog progressD;
        AsyncTask imgTask;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_imagem_selecionada, container, false);
            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];
            activity = getActivity();
            imgSel = (ImageView) rootView.findViewById(R.id.imgSelec);
            atualizar = (Button) rootView.findViewById(R.id.ButtonImgSelVol);
            tituloImg = (TextView) rootView.findViewById(R.id.txtTituloImgSelec);
            atualizar.setOnClickListener(this);
            activity.setTitle(planet);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            tituloImg.setText(MainActivity.tit_imagem_selecionada);
            // Same path MensagensFragment checks, so an image downloaded once opens offline
            // afterwards.
            file = new File(activity.getFilesDir(), MainActivity.id_imagem_selecionada+".png");
            if (!file.exists()) {
                imgTask = new DownloadFileFromURL().execute(MainActivity.url_imagem_selecionada);
            } else {
                // A cached file is shown directly without opening any connection.
                Picasso.with(activity).load(file).into(imgSel);
            }
            return rootView;
        }

    @Override
        public void onClick(View v) {
        switch (v.getId()) {
            // The back button rebuilds the message list fragment in place of this one.
            case (R.id.ButtonImgSelVol):
                ((MainActivity) getActivity()).FragmentMensagens();
                break;
        }
    }

        /**
         * Download task: streams the URL into the cache file while updating the percentage in the
         * dialog, then shows the file.
         */
        class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("async","onPreExecute");
            if(progressD == null) {
                progressD = new ProgressDialog(activity);
                progressD.setMessage("Carregando Imagem... 0%");
                progressD.setCancelable(false);
                progressD.setIndeterminate(true);
                progressD.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                            dialog.dismiss();
                        progressD = null;
                        // Cancels the download; cancel(true) may interrupt the worker thread
                        // mid-transfer.
                        imgTask.cancel(true);
                    }
                });
                progressD.show();
            }
        }


        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // Only the first argument is used.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                // Total size from the response header; the percentage below divides by it.
                int lenghtOfFile = conection.getContentLength();
                // Reads through an 8192-byte buffer in 1024-byte chunks and writes each chunk to
                // the file as it arrives.
                input = new BufferedInputStream(url.openStream(), 8192);
                Log.i("output", activity.getFilesDir().toString()+"/"+MainActivity.id_imagem_selecionada+".png");
                output = new FileOutputStream(file);
                Log.i("absol asy", file.getAbsolutePath());

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is computed in long arithmetic so large files do not overflow
                    // an int; for example, 512 bytes read of 2048 gives 25. It is sent as text and
                    // parsed back in onProgressUpdate.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A download cut short leaves no partial file to be taken as downloaded.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e2) {
                }
                file.delete();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread, so the dialog text can be updated directly.
            progressD.setMessage("Carregando Imagem... "+ Integer.parseInt(progress[0]) +"%");
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Closes the dialog, then loads whatever is now in the cache file into the image view.
            progressD.cancel();

            if (progressD != null) {
                progressD.dismiss();
            }
            imgTask.cancel(true);

            // Displaying downloaded image into image view
            Picasso.with(activity).load(file).into(imgSel);
        }
    }
    }


    /**
     * Fragment that appears in the "content_frame".
     */
    public static class LocalizacaoFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";

        GoogleMap map; // Might be null if Google Play services APK is not available.
        MapView mapView;
        LatLng mOrigem;

        public LocalizacaoFragment() {
            // Empty constructor required for fragment subclasses
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_localizacao, container, false);

            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];

            getActivity().setTitle(planet);
            if (rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            try {
                // Map classes such as CameraUpdateFactory need this initialization before use.
                MapsInitializer.initialize(getActivity());
                mapView = (MapView) rootView.findViewById(R.id.map);
                mapView.onCreate(savedInstanceState);
                if (mapView != null) {
                    map = mapView.getMap();
                    // Both the my-location layer and its button are off, so no device location is
                    // requested.
                    map.getUiSettings().setMyLocationButtonEnabled(false);
                    map.setMyLocationEnabled(false);
                    mOrigem = new LatLng(-26.9772485, -48.6369381);
                    // Zoom level 16 centered on the fixed coordinates; the camera animates there
                    // rather than jumping.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mOrigem, 16);
                    map.animateCamera(cameraUpdate);

                    Marker mkr=map.addMarker(new MarkerOptions().position(mOrigem).title(getResources().getString(R.string.app_name_mapa)).snippet(getResources().getString(R.string.cidade_estado)));
                    // Opens the marker's info window at once, so title and snippet show without a
                    // tap.
                    mkr.showInfoWindow();
                }
            }catch(Exception e){}

            return rootView;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onResume() {
            // mapView stays null when setup failed before the lookup, so each forward is guarded.
            if (mapView != null) {
                mapView.onResume();
            }
            super.onResume();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mapView != null) {
                mapView.onDestroy();
            }
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            if (mapView != null) {
                mapView.onLowMemory();
            }
        }
    }

    /**
     * Fragment that appears in the "content_frame".
     */
    public static class ContatoFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PLANET_NUMBER = "planet_number";

        public ContatoFragment() {
            // Empty constructor required for fragment subclasses
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_contato, container, false);

            // The argument index picks the title from the drawer array, like the other screens.
            int i = getArguments().getInt(ARG_PLANET_NUMBER);
            String planet = getResources().getStringArray(R.array.planets_array)[i];

            getActivity().setTitle(planet);
            if (layout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            return layout;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onClick(View v) {
        }


    }

}
