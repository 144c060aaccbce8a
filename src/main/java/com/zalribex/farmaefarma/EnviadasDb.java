/*
 * Holds one row of the EnviadasDb table: a sent text with its name, email, send date, a sent flag
 * and a unique code. addEnviadasDb copies every field except the id into the table. The class is
 * Serializable, so a whole record can travel as one value, for example inside an Intent extra.
 */
package com.zalribex.farmaefarma;

import java.io.Serializable;

public class EnviadasDb implements Serializable
{
    private int _id;
    private String _nome;
    private String _email;
    private String _dataenvio;
    private String _texto;
    private int _enviado;
    private String _codunico;

    public EnviadasDb() {

    }

    /**
     * Used for rows already stored, where the _id is known.
     */
    public EnviadasDb(int id, String nome, String email, String dataenvio, String texto, int enviado, String codunico) {
        this._id = id;
        this._nome = nome;
        this._email = email;
        this._dataenvio = dataenvio;
        this._texto = texto;
        this._enviado = enviado;
        this._codunico = codunico;
    }

    /**
     * Used for new records; _id stays 0 until one is set, and SQLite assigns the stored key on
     * insert.
     */
    public EnviadasDb(String nome, String email, String dataenvio, String texto, int enviado, String codunico) {
        this._nome = nome;
        this._email = email;
        this._dataenvio = dataenvio;
        this._texto = texto;
        this._enviado = enviado;
        this._codunico = codunico;
    }


    public void setID(int id) {
        this._id = id;
    }

    public int getID() {
        return this._id;
    }

    public void setNome(String nome) {
        this._nome = nome;
    }

    public String getNome() {
        return this._nome;
    }

    public void setEmail(String email) {
        this._email = email;
    }

    public String getEmail() {
        return this._email;
    }

    public void setDataenvio(String dataenvio) {
        this._dataenvio = dataenvio;
    }

    public String getDataenvio() {
        return this._dataenvio;
    }

    public void setTexto(String texto) {
        this._texto = texto;
    }

    public String getTexto() {
        return this._texto;
    }

    public void setEnviado(int enviado) {
        this._enviado = enviado;
    }

    public int getEnviado() {
        return this._enviado;
    }

    public void setCodunico(String codunico) {
        this._codunico = codunico;
    }

    public String getCodunico() {
        return this._codunico;
    }

    /**
     * Only the text is returned, so any view that renders the object through toString shows the
     * message text, or null when texto is unset.
     */
    @Override
    public String toString() {
        return this._texto;
    }
}
