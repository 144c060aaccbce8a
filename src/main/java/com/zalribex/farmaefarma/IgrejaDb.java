/*
 * Holds one row of the IgrejaDb table, with fields in the same order as the table's columns.
 * DataBaseHelper reads and writes this table through raw SQL by position, and of these columns it
 * touches only idlocal, codapagatudo, countapagatudo and notifica.
 */
package com.zalribex.farmaefarma;

public class IgrejaDb
{
    private int _id;
    /**
     * Matches the column that gerarIDlocal fills with a random UUID plus the screen density, and
     * that each settings update uses to find its row.
     */
    private String _idlocal;
    private String _igreja;
    private String _php;
    private String _datainiciostat;
    private String _qtdestat;
    /**
     * Kept as text because registraApagarAll writes the id quoted into a TEXT column.
     */
    private String _codapagatudo;
    /**
     * Matches the INTEGER column that gerarIDlocal sets to 0 and AddCountApagarAll overwrites.
     */
    private int _countapagatudo;
    /**
     * Matches the flag that gerarIDlocal starts at 0 and NotificacoesOnOff changes.
     */
    private int _notifica;

    public IgrejaDb() {

    }

    /**
     * Takes every column, including the _id, for a row already stored.
     */
    public IgrejaDb(int id, String idlocal, String igreja, String php, String datainiciostat, String qtdestat, String codapagatudo, int countapagatudo, int notifica) {
        this._id = id;
        this._idlocal = idlocal;
        this._igreja = igreja;
        this._php = php;
        this._datainiciostat = datainiciostat;
        this._qtdestat = qtdestat;
        this._codapagatudo = codapagatudo;
        this._countapagatudo = countapagatudo;
        this._notifica = notifica;
    }

    /**
     * Omits the _id, which stays 0 until one is set; SQLite assigns the stored key on insert.
     */
    public IgrejaDb(String idlocal, String igreja, String php, String datainiciostat, String qtdestat, String codapagatudo, int countapagatudo, int notifica) {
        this._idlocal = idlocal;
        this._igreja = igreja;
        this._php = php;
        this._datainiciostat = datainiciostat;
        this._qtdestat = qtdestat;
        this._codapagatudo = codapagatudo;
        this._countapagatudo = countapagatudo;
        this._notifica = notifica;
    }


    public void setID(int id) {
        this._id = id;
    }

    public int getID() {
        return this._id;
    }

    public void setIdlocal(String idlocal) {
        this._idlocal = idlocal;
    }

    public String getIdlocal() {
        return this._idlocal;
    }

    public void setIgreja(String igreja) {
        this._igreja = igreja;
    }

    public String getIgreja() {
        return this._igreja;
    }

    public void setPhp(String php) {
        this._php = php;
    }

    public String getPhp() {
        return this._php;
    }

    public void setDatainiciostat(String datainiciostat) {
        this._datainiciostat = datainiciostat;
    }

    public String getDatainiciostat() {
        return this._datainiciostat;
    }

    public void setQtdestat(String qtdestat) {
        this._qtdestat = qtdestat;
    }

    public String getQtdestat() {
        return this._qtdestat;
    }

    public void setCodapagatudo(String codapagatudo) {
        this._codapagatudo = codapagatudo;
    }

    public String getCodapagatudo() {
        return this._codapagatudo;
    }

    public void setCountapagatudo(int countapagatudo) {
        this._countapagatudo = countapagatudo;
    }

    public int getCountapagatudo() {
        return this._countapagatudo;
    }

    public void setNotifica(int notifica) {
        this._notifica = notifica;
    }

    public int getNotifica() {
        return this._notifica;
    }
}
