/*
 * Holds one message's columns with no validation; values come in through the constructor or
 * setters and go out through getters. The seven-argument constructor leaves _id at 0, so a caller
 * that needs an id must call setID afterwards, as carregarMensagensJson2 does.
 */
package com.zalribex.farmaefarma;

/**
 * One message of the church's server, as stored in the Mensagem table. _id is the server's id
 * until MensagensTask copies it into codigo2.
 */
public class Mensagem
{
    private int _id;
    private String _titulo;
    private String _texto;
    /**
     * In the tests, sizes 1 and 6 land in Mensagens, 2 in Pregacoes, 3 in Oracoes and 4 in Videos.
     * Negative sizes such as -1000, -999, -800, -801 and -998 act as commands.
     */
    private int _tamanho;
    private String _data;
    private int _ativo;
    private int _codigo2;
    private String _codunico;

    public Mensagem() {

    }

    public Mensagem(String titulo, String texto, int tamanho, String data, int ativo, int codigo2, String codunico) {
        this._titulo = titulo;
        this._texto = texto;
        this._tamanho = tamanho;
        this._data = data;
        this._ativo = ativo;
        this._codigo2 = codigo2;
        this._codunico = codunico;
    }

    public void setID(int id) {
        this._id = id;
    }

    public int getID() {
        return this._id;
    }

    public void setTitulo(String titulo) {
        this._titulo = titulo;
    }

    public String getTitulo() {
        return this._titulo;
    }

    public void setTexto(String texto) {
        this._texto = texto;
    }

    public String getTexto() {
        return this._texto;
    }

    public void setTamanho(int tamanho) {
        this._tamanho = tamanho;
    }

    public int getTamanho() {
        return this._tamanho;
    }

    public void setData(String data) {
        this._data = data;
    }

    public String getData() {
        return this._data;
    }

    public void setAtivo(int ativo) {
        this._ativo = ativo;
    }

    public int getAtivo() {
        return this._ativo;
    }

    public void setCodigo2(int codigo2) {
        this._codigo2 = codigo2;
    }

    public int getCodigo2() {
        return this._codigo2;
    }

    public String getCodunico() {
        return this._codunico;
    }
}
