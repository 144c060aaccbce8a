/*
 * Holds one row of ListaUsuariosSistemaDb. addUsuarioSistema writes every field except the id,
 * while userRegistrado fills only the id, nome and codigounico from positions 0, 1 and 5 and
 * leaves cpf, cidade and dataativacao null.
 */
package com.zalribex.farmaefarma;

public class ListaUsuariosSistemaDb
{
    private int _id;
    private String _nome;
    private String _cpf;
    private String _cidade;
    private String _dataativacao;
    /**
     * Matches the column that temUsuarioRegistradoEspecifico searches to tell whether a given user
     * is registered.
     */
    private String _codigounico;

    public ListaUsuariosSistemaDb() {

    }

    /**
     * Takes every column, including the _id, for a row already stored.
     */
    public ListaUsuariosSistemaDb(int id, String nome, String cpf, String cidade, String dataativacao, String codigounico) {
        this._id = id;
        this._nome = nome;
        this._cpf = cpf;
        this._cidade = cidade;
        this._dataativacao = dataativacao;
        this._codigounico = codigounico;
    }

    /**
     * Omits the _id, which stays 0 until one is set; SQLite assigns the stored key on insert.
     */
    public ListaUsuariosSistemaDb(String nome, String cpf, String cidade, String dataativacao, String codigounico) {
        this._nome = nome;
        this._cpf = cpf;
        this._cidade = cidade;
        this._dataativacao = dataativacao;
        this._codigounico = codigounico;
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

    public void setCpf(String cpf) {
        this._cpf = cpf;
    }

    public String getCpf() {
        return this._cpf;
    }

    public void setCidade(String cidade) {
        this._cidade = cidade;
    }

    public String getCidade() {
        return this._cidade;
    }

    public void setDataativacao(String dataativacao) {
        this._dataativacao = dataativacao;
    }

    public String getDataativacao() {
        return this._dataativacao;
    }

    public void setCodigounico(String codigounico) {
        this._codigounico = codigounico;
    }

    public String getCodigounico() {
        return this._codigounico;
    }
}
