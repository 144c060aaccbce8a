/*
 * Manages the app's SQLite database: onCreate builds six tables, and the remaining methods insert,
 * delete, update and query their rows. Most helpers open the database through getWritableDatabase
 * or getReadableDatabase, run one statement and close it again; the methods that return a Cursor
 * leave it open so the caller can read the rows. IgrejaDb acts as a per-device settings record:
 * gerarIDlocal inserts it, getIdLocalIgreja reads its idlocal, and the updaters use that value in
 * their WHERE clause, so gerarIDlocal must run before them. Readers take columns by position,
 * which ties their index numbers to the column order in onCreate.
 */
package com.zalribex.farmaefarma;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * DB_PATH joined with DB_NAME gives the absolute file used by checkDataBase, copyDataBase and
     * openDataBase, while the inherited getReadableDatabase and getWritableDatabase locate the
     * file from DB_NAME alone.
     */
    private static String DB_PATH = "/data/data/com.zalribex.farmaefarma/databases/";
    private static String DB_NAME = "Database";
    /**
     * Set only by openDataBase; the query helpers never use it and work on the handle the
     * superclass manages.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    private static final String TABLE_BOOKS = "books";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_AUTHOR = "author";
    /**
     * Passed to the superclass; raising it makes the framework call onUpgrade, which drops and
     * rebuilds every table.
     */
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    /**
     * When no file can be opened at the fixed path, getReadableDatabase runs first so the file and
     * its directory exist, and then copyDataBase overwrites that file with the bundled asset. A
     * failed copy surfaces as an Error rather than the declared IOException.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if(!dbExist){
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Tests for the file by opening it read-only; the SQLiteException is swallowed, so a missing
     * or unreadable file gives false. A handle that did open is closed at once.
     */
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){}
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies the asset named DB_NAME over the database file in 1024-byte chunks; read returns -1
     * at end of stream, which ends the loop. The output is flushed and closed before the input is
     * closed.
     */
    private void copyDataBase() throws IOException{
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens the file read-only into myDataBase, so writes through that handle are rejected.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Releases the handle from openDataBase, if one was opened, before the superclass closes its
     * own.
     */
    @Override
    public synchronized void close() {
        if(myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    /**
     * Runs only when the file has no schema yet. Positions read elsewhere: Mensagem 6 is codigo2;
     * IgrejaDb 1 is idlocal, 6 codapagatudo, 7 countapagatudo, 8 notifica; ListaUsuariosSistemaDb
     * 1 is nome, 5 codigounico.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_MENSAGEM_TABLE = "CREATE TABLE Mensagem(_id INTEGER PRIMARY KEY, titulo TEXT, texto TEXT, tamanho INTEGER, data TEXT, ativo INTEGER, codigo2 INTEGER, codunico TEXT)";
        db.execSQL(CREATE_MENSAGEM_TABLE);

        String CREATE_PREGACOES_TABLE = "CREATE TABLE Pregacoes(_id INTEGER PRIMARY KEY, titulo TEXT, data TEXT, preletor TEXT, codigo TEXT)";
        db.execSQL(CREATE_PREGACOES_TABLE);

        String CREATE_IGREJADB_TABLE = "CREATE TABLE IgrejaDb(_id INTEGER PRIMARY KEY, idlocal TEXT, igreja TEXT, php TEXT, datainiciostat TEXT, qtdestat TEXT, codapagatudo TEXT, countapagatudo INTEGER, notifica INTEGER)";
        db.execSQL(CREATE_IGREJADB_TABLE);

        String CREATE_LISTAUSUARIOSSISTEMA_TABLE = "CREATE TABLE ListaUsuariosSistemaDb(_id INTEGER PRIMARY KEY, nome TEXT, cpf TEXT, cidade TEXT, dataativacao TEXT, codigounico TEXT)";
        db.execSQL(CREATE_LISTAUSUARIOSSISTEMA_TABLE);

        String CREATE_ENVIADASDB_TABLE = "CREATE TABLE EnviadasDb(_id INTEGER PRIMARY KEY, nome TEXT, email TEXT, dataenvio TEXT, texto TEXT, enviado INTEGER, codunico TEXT)";
        db.execSQL(CREATE_ENVIADASDB_TABLE);

        String CREATE_LISTAS_TABLE = "CREATE TABLE ListasDb(_id INTEGER PRIMARY KEY, nome TEXT, codigounico TEXT)";
        db.execSQL(CREATE_LISTAS_TABLE);
    }

    /**
     * Discards all stored data: each table is dropped and onCreate recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Mensagem");
        db.execSQL("DROP TABLE IF EXISTS Pregacoes");
        db.execSQL("DROP TABLE IF EXISTS IgrejaDb");
        db.execSQL("DROP TABLE IF EXISTS ListaUsuariosSistemaDb");
        db.execSQL("DROP TABLE IF EXISTS EnviadasDb");
        db.execSQL("DROP TABLE IF EXISTS ListasDb");
        onCreate(db);
    }

    /**
     * Inserts only when no Mensagem row already has the same codigo2, so calling twice with
     * codigo2 42 stores one row. SQLite matches table names without regard to case, so the
     * lowercase name here finds Mensagem. _id is assigned by SQLite.
     */
    public void addMensagem(Mensagem mensagem) {

        String query = "SELECT * FROM mensagem WHERE codigo2 = " + mensagem.getCodigo2();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() <= 0) {

            ContentValues values = new ContentValues();
            values.put("titulo", mensagem.getTitulo());
            values.put("texto", mensagem.getTexto());
            values.put("tamanho", mensagem.getTamanho());
            values.put("data", mensagem.getData());
            values.put("ativo", mensagem.getAtivo());
            values.put("codigo2", mensagem.getCodigo2());
            values.put("codunico", mensagem.getCodunico());

            db.insert("Mensagem", null, values);

        }
        cursor.close();
        db.close();
    }

    /**
     * Performs no duplicate check: each call adds a row with an _id chosen by SQLite, and the id
     * held in the object is ignored.
     */
    public void addUsuarioSistema(ListaUsuariosSistemaDb usuario) {

        ContentValues values = new ContentValues();
        values.put("nome", usuario.getNome());
        values.put("cpf", usuario.getCpf());
        values.put("cidade", usuario.getCidade());
        values.put("dataativacao", usuario.getDataativacao());
        values.put("codigounico", usuario.getCodigounico());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("ListaUsuariosSistemaDb", null, values);

        db.close();
    }

    public void addPregacoes(Pregacoes pregacoes) {

        ContentValues values = new ContentValues();
        values.put("titulo", pregacoes.getTitulo());
        values.put("data", pregacoes.getData());
        values.put("preletor", pregacoes.getPreletor());
        values.put("codigo", pregacoes.getCodigo());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("Pregacoes", null, values);

        db.close();
    }

    /**
     * Writes every field except the id, so the row's _id comes from SQLite.
     */
    public void addEnviadasDb(EnviadasDb enviadas) {

        ContentValues values = new ContentValues();
        values.put("nome", enviadas.getNome());
        values.put("email", enviadas.getEmail());
        values.put("dataenvio", enviadas.getDataenvio());
        values.put("texto", enviadas.getTexto());
        values.put("enviado", enviadas.getEnviado());
        values.put("codunico", enviadas.getCodunico());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("EnviadasDb", null, values);

        db.close();
    }

    public void addLista(ListasDb usuario) {

        ContentValues values = new ContentValues();
        values.put("nome", usuario.getNome());
        values.put("codigounico", usuario.getCodigounico());
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("ListasDb", null, values);

        db.close();
    }

    /**
     * Deletes every ListasDb row whose codigounico equals codun and returns how many went, 0 when
     * none matched.
     */
    public int removeLista(String codun){
        SQLiteDatabase db = this.getWritableDatabase();
        int rnumber = db.delete("ListasDb", "codigounico=?", new String[] {codun});
        db.close();
        return rnumber;
    }

    /**
     * Looks up by _id, not codigo2, and returns null when no row matches. codunico is not copied
     * into the result, and a NULL in tamanho, ativo or codigo2 makes Integer.parseInt throw
     * NumberFormatException. String.valueOf turns a null argument into the text null, so the query
     * searches for that literal.
     */
    public Mensagem findMensagem(String CodMensagem) {
        String query = "Select * FROM Mensagem WHERE _id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(CodMensagem)});

        Mensagem mensagem = new Mensagem();

        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            mensagem.setID(Integer.parseInt(cursor.getString(0)));
            mensagem.setTitulo(cursor.getString(1));
            mensagem.setTexto(cursor.getString(2));
            mensagem.setTamanho(Integer.parseInt(cursor.getString(3)));
            mensagem.setData(cursor.getString(4));
            mensagem.setAtivo(Integer.parseInt(cursor.getString(5)));
            mensagem.setCodigo2(Integer.parseInt(cursor.getString(6)));
        } else {
            mensagem = null;
        }

        cursor.close();
        db.close();
        return mensagem;
    }

    /**
     * Returns an open cursor over every Mensagem row; the caller owns it and must close it. The
     * database is left open for the cursor.
     */
    public Cursor getMensagens() {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.rawQuery("select * from Mensagem", null);
    }

    public Cursor getListas() {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.rawQuery("select * from ListasDb", null);
    }

    public Cursor getUsuariosSistema() {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.rawQuery("select * from ListaUsuariosSistemaDb", null);
    }

    /**
     * Takes the first row in the table's default order and copies only _id, nome and codigounico
     * (positions 0, 1 and 5); returns null when the table is empty.
     */
    public ListaUsuariosSistemaDb userRegistrado() {

        String query = "Select * FROM ListaUsuariosSistemaDb";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, null);

        ListaUsuariosSistemaDb user = new ListaUsuariosSistemaDb();

        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            user.setID(Integer.parseInt(cursor.getString(0)));
            user.setNome(cursor.getString(1));
            user.setCodigounico(cursor.getString(5));
        } else {
            user = null;
        }
        cursor.close();
        db.close();

        return user;
    }

    public Cursor getEnviadas() {
        String query = "SELECT * FROM EnviadasDb";
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * Same as getMensagens, limited to rows whose ativo is 1.
     */
    public Cursor getMensagensFiltro() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * FROM Mensagem WHERE ativo = 1", null);
    }

    /**
     * Returns the codigo2 of the row with the highest _id, which is the most recently inserted
     * row, not the largest codigo2. For rows (_id 1, codigo2 50) and (_id 2, codigo2 30), the
     * result is 30. Returns -1 when the table is empty.
     */
    public int findUltimaMensagem() {
        String query = "SELECT * FROM Mensagem ORDER BY _id DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int ultimoCodigo2 = -1;
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            ultimoCodigo2 = cursor.getInt(6);
        }
        cursor.close();
        db.close();
        return ultimoCodigo2;
    }

    //Inicio do código STAT!

    public String getIdLocalIgreja(){
        // Returns idlocal from the first IgrejaDb row, or null when there is none. Each updater
        // concatenates the result into its WHERE clause, and a null becomes the text null, which
        // leaves every row unchanged unless idlocal holds exactly that text.
        String query = "SELECT * FROM IgrejaDb";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String idlocal = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                idlocal = cursor.getString(1);
            }
            cursor.close();
            db.close();
            return idlocal;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    //Gera um código único para esse aparelho e guarda em uma tabela
    public void gerarIDlocal(int densidadeTela) {
        // idlocal is a random UUID followed by " d.tela=" and the density, so 320 gives "<uuid>
        // d.tela=320". The counter and the notifica flag start at 0. Each call inserts another
        // row, but the readers use only the first.
        UUID idOne = UUID.randomUUID();
        ContentValues values = new ContentValues();
        values.put("idlocal", idOne.toString() + " d.tela=" + Integer.toString(densidadeTela));
        values.put("countapagatudo", 0);
        values.put("notifica", 0);
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("IgrejaDb", null, values);
        db.close();
    }

    /**
     * Deletes by codigo2, not _id, and returns the number of rows removed.
     */
    public int apagarMensagem(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rnumber = db.delete("Mensagem", "codigo2=?", new String[] {id});
        db.close();
        return rnumber;
    }

    /**
     * Empties Mensagem and leaves the other tables as they are.
     */
    public void apagarAllMensagens() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from Mensagem");
        db.close();
    }

    /**
     * getIdLocalIgreja runs before this method opens the database, because it closes the shared
     * handle when it finishes. The id is stored as text in codapagatudo.
     */
    public void registraApagarAll(int id) {
        String idlocal = getIdLocalIgreja();
        String idApaga = Integer.toString(id);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE IgrejaDb SET codapagatudo ='" + idApaga + "' WHERE idlocal='" + idlocal + "';");
        db.close();
    }

    /**
     * Returns codapagatudo (position 6) from the first IgrejaDb row; "" when the table is empty,
     * and null when the column was never set.
     */
    public String getRegistroApagaAll() {
        String query = "SELECT * FROM IgrejaDb";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String idApagaAll = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                idApagaAll = cursor.getString(6);
            }
        }
        cursor.close();
        db.close();
        return idApagaAll;
    }

    /**
     * count is quoted as text, but because the column is INTEGER, SQLite's type affinity stores
     * '5' as the integer 5.
     */
    public void AddCountApagarAll(int count) {
        String idlocal = getIdLocalIgreja();
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE IgrejaDb SET countapagatudo ='" + count + "' WHERE idlocal='" + idlocal + "';");
        db.close();
    }

    /**
     * Returns countapagatudo (position 7) from the first IgrejaDb row, or -1 when the table is
     * empty.
     */
    public int getCountApagarAll() {
        String query = "SELECT * FROM IgrejaDb";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int idCount = -1;
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                idCount = cursor.getInt(7);
                cursor.close();
            }
            db.close();
            return idCount;
        } else {
            cursor.close();
            db.close();
            return idCount;
        }
    }

    /**
     * Writes columns 0 to 6 of each Mensagem row to the log, one entry per column under tags row0
     * to row6, each paired with its column name; codunico is not logged.
     */
    public void mostraMensagens() {
        String query = "Select * FROM Mensagem";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            Log.i("row0", Integer.toString(cursor.getInt(0)) + " " + cursor.getColumnName(0));
            Log.i("row1", cursor.getString(1) + " " + cursor.getColumnName(1));
            Log.i("row2", cursor.getString(2) + " " + cursor.getColumnName(2));
            Log.i("row3", Integer.toString(cursor.getInt(3)) + " " + cursor.getColumnName(3));
            Log.i("row4", cursor.getString(4) + " " + cursor.getColumnName(4));
            Log.i("row5", Integer.toString(cursor.getInt(5)) + " " + cursor.getColumnName(5));
            Log.i("row6", Integer.toString(cursor.getInt(6)) + " " + cursor.getColumnName(6));
        }
        cursor.close();
        db.close();
    }

    /**
     * Stores altera in notifica on the local row; through INTEGER affinity, 1 is kept as the
     * integer 1.
     */
    public void NotificacoesOnOff(int altera) {
        String idlocal = getIdLocalIgreja();
        String alteracao = Integer.toString(altera);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE IgrejaDb SET notifica ='" + alteracao + "' WHERE idlocal='" + idlocal + "';");
        db.close();
    }

    /**
     * Returns notifica (position 8) from the first IgrejaDb row as text, so a stored 0 comes back
     * as "0". Returns null when there is no row.
     */
    public String getNotificacaoState() {
        String query = "SELECT * FROM IgrejaDb";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String notifica = "";
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                notifica = cursor.getString(8);
            }
            cursor.close();
            db.close();
            return notifica;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    /**
     * Returns true as soon as ListaUsuariosSistemaDb holds at least one row.
     */
    public Boolean temUsuarioRegistrado(){
        String query = "SELECT * FROM ListaUsuariosSistemaDb";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        } else{
            cursor.close();
            db.close();
            return false;
        }
    }

    /**
     * Returns true if any user row has codigounico equal to Cod; a null Cod is searched for as the
     * text null.
     */
    public Boolean temUsuarioRegistradoEspecifico(String Cod){
        boolean retorno = false;
        String query = "SELECT * FROM ListaUsuariosSistemaDb WHERE codigounico = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(Cod)});
        if (cursor.moveToFirst()) {
            retorno = true;
        }
        cursor.close();
        db.close();
        return retorno;
    }

    /**
     * Returns nome from the user with the highest _id, whereas userRegistrado takes the first row.
     * Returns "" when the table is empty.
     */
    public String getNomeUsuarioRegistrado() {
        String query = "SELECT * FROM ListaUsuariosSistemaDb ORDER BY _id DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String nome = "";
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            nome = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return nome;
    }

    /**
     * Values are bound, not concatenated. id is bound as text, but comparing it against the
     * INTEGER column codigo2 applies numeric affinity, so '42' matches 42. Rows where no codigo2
     * matches are left unchanged.
     */
    public void AlteraTituloTexto(String id, String NovoTitulo, String NovoTexto) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Mensagem SET titulo = ?, texto = ? WHERE codigo2 = ?;", new Object[] {NovoTitulo, NovoTexto, id});
        db.close();
    }
}
