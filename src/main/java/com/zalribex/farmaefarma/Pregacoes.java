/*
 * Holds one record's id, data, titulo, preletor and codigo, with a getter and setter for each
 * field and no other logic.
 */
package com.zalribex.farmaefarma;

public class Pregacoes {
 
    //private variables
	private int _id;
    private String _data;
    private String _titulo;
    private String _preletor;
    private String _codigo;
     
    // Empty constructor
    public Pregacoes(){     
    }
    // constructor
    public Pregacoes(int id, String titulo, String data,String preletor, String codigo){
        this._id = id;
        this._data = data;
        this._titulo = titulo;
        this._preletor = preletor;
        this._codigo = codigo;
    }
     
    // constructor
    public Pregacoes(String titulo, String data,String preletor, String codigo){
        this._data = data;
        this._titulo = titulo;
        this._preletor = preletor;
        this._codigo = codigo;
    }

    // getting ID
    public int getID(){
        return this._id;
    }
     
    // setting id
    public void setID(int id){
        this._id = id;
    }
     
    // getting data
    public String getData(){
        return this._data;
    }
     
    // setting data
    public void setData(String data){
        this._data = data;
    }
    
    // getting titulo
    public String getTitulo(){
        return this._titulo;
    }
     
    // setting titulo
    public void setTitulo(String titulo){
        this._titulo = titulo;
    }
    
    // getting preletor
    public String getPreletor(){
        return this._preletor;
    }
     
    // setting preletor
    public void setPreletor(String preletor){
        this._preletor = preletor;
    } 
    
    public String getCodigo() {
		return _codigo;
	}
	public void setCodigo(String _codigo) {
		this._codigo = _codigo;
	}
}
