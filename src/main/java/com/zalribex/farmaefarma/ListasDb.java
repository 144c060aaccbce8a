package com.zalribex.farmaefarma;

/**
 * One ListasDb row: a list this device belongs to, its name and codigounico.
 */
public class ListasDb
{
    private String _nome;
    private String _codigounico;

    public ListasDb(String nome, String codigounico) {
        this._nome = nome;
        this._codigounico = codigounico;
    }

    public String getNome() {
        return this._nome;
    }

    public String getCodigounico() {
        return this._codigounico;
    }
}
