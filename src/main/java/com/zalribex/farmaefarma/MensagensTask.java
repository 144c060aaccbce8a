/*
 * Fetches the message list on a worker thread through MensagemHttp.carregarMensagensJson2, then,
 * back on the UI thread, copies it into the caller's list and applies each new active entry to the
 * local DataBaseHelper store. Entries with one of five negative sizes act as commands that delete,
 * edit or add stored messages and lists. Entries sized 1 to 7 are stored as new content and
 * counted. After the loop at most one notification is posted, and its title and type depend on how
 * many new messages arrived and whether any had size 1, 5, 6 or 7.
 */
package com.zalribex.farmaefarma;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

class MensagensTask extends AsyncTask <Void,Void,List<Mensagem>> {

    public String data;
    public String texto;
    public String titulo;
    public int tamanho;
    List<Mensagem> mMensagens;
    /**
     * Ends each non-null run holding the unique code of the last fetched message, old or new; it
     * is reset to empty before the loop.
     */
    String codunico = "";

    /**
     * Notificar, CountMsg and TemAviso are per-run flags, reset before the loop and read by the
     * notification choice after it; TitText ends up with the title of the last counted message.
     */
    Boolean Notificar = false;
    int CountMsg = 0;
    String TitText = "";
    Boolean TemAviso = false;

    /**
     * Read from ApplicationContextProvider when the task is constructed, so the database helper
     * and notifications use that context rather than one passed in.
     */
    Context ctx = ApplicationContextProvider.getContext();

    public MensagensTask(){}

    /**
     * The list is shared with the caller: onPostExecute clears and refills this same object, so
     * whoever holds it sees the fetched messages once the task finishes.
     */
    public MensagensTask(List<Mensagem> m){
        mMensagens=m;
        if(!m.isEmpty()){
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Mensagem> doInBackground(Void... strings) {
        // A null result makes onPostExecute skip all work, leaving the caller's list and the
        // database unchanged.
        return MensagemHttp.carregarMensagensJson2();
    }

    @Override
    protected void onPostExecute(List<Mensagem> mensagens) {
        super.onPostExecute(mensagens);

        if(mensagens != null){

            // The list is replaced entirely by the fetched result; an empty result empties it and
            // leaves the database untouched.
            mMensagens.clear();
            mMensagens.addAll(mensagens);
            codunico = "";

            if (mMensagens.size()>0) {

                // After the loop, m is the last message counted as new (novaMsg), and the
                // notification choice below reads its size.
                Mensagem m = mMensagens.get(0);
                Mensagem novaMsg = m;

                DataBaseHelper dataBaseHelper = new DataBaseHelper(ctx);
                // Threshold ID: a fetched message whose ID is at or below it is skipped by the
                // filter in the loop.
                int UltCod2 = dataBaseHelper.findUltimaMensagem();
                Notificar = false;
                CountMsg = 0;
                TemAviso = false;

                for (int j = 0; j < mMensagens.size(); j++) {

                    m = mMensagens.get(j);
                    codunico = m.getCodunico();
                    int tamanhoAtual = m.getTamanho();
                    // Done for every fetched message, including ones the newness filter below
                    // skips.
                    m.setCodigo2(m.getID());

                    // Only messages newer than the last stored one are processed
                    if (m.getID() > UltCod2 && m.getAtivo() == 1) {
                        // Negative sizes are control commands rather than displayable messages
                        if (m.getAtivo() == 1 && (tamanhoAtual == -1000 || tamanhoAtual == -999 || tamanhoAtual==-800 || tamanhoAtual==-998 || tamanhoAtual==-801)) {

                            // Deletes stored messages matching this entry's text; the command
                            // itself is stored only if at least one row was deleted, and an
                            // exception skips storing it.
                            if(tamanhoAtual ==-1000) {
                                try {
                                    int linhasdel = dataBaseHelper.apagarMensagem(m.getTexto());
                                    if(linhasdel > 0){
                                        dataBaseHelper.addMensagem(m);
                                    }
                                } catch (Exception e) {
                                }

                            }else if(tamanhoAtual ==-999) {
                                // A delete-all command wipes the store only the first time its ID
                                // is seen, recording that ID; later runs that fetch the same
                                // command only advance a counter.
                                if ( Integer.toString(m.getID()).equals(dataBaseHelper.getRegistroApagaAll()) ){
                                    int idcountapagar = dataBaseHelper.getCountApagarAll();

                                    // Starting from a stored count of 0, three further runs raise
                                    // it to 3, and the run after that resets it to 0 and stores
                                    // the command message.
                                    if(idcountapagar == 3){
                                        dataBaseHelper.AddCountApagarAll(0);
                                        dataBaseHelper.addMensagem(m);
                                    }else{
                                        idcountapagar++;
                                        dataBaseHelper.AddCountApagarAll(idcountapagar);
                                    }
                                }else{
                                    dataBaseHelper.apagarAllMensagens();
                                    dataBaseHelper.registraApagarAll(m.getID());
                                }
                            }else if(tamanhoAtual ==-800) {
                                try {
                                    // Adds a list built from this entry's title and text, then
                                    // stores the command; if addLista throws, the command is not
                                    // stored.
                                    ListasDb lista = new ListasDb(m.getTitulo(),m.getTexto());
                                    dataBaseHelper.addLista(lista);
                                    dataBaseHelper.addMensagem(m);
                                } catch (Exception e) {
                                }
                            }else if(tamanhoAtual ==-801) {
                                try {
                                    // Removes lists matching this entry's text, storing the
                                    // command only when at least one row was removed.
                                    int linhasdel = dataBaseHelper.removeLista(m.getTexto());

                                    if(linhasdel > 0){
                                        dataBaseHelper.addMensagem(m);
                                    }

                                } catch (Exception e) {
                                }
                            }else if(tamanhoAtual ==-998) {
                                try {
                                    // Passes the entry's data value with the new title and text to
                                    // AlteraTituloTexto, then stores the command unless that call
                                    // throws.
                                    dataBaseHelper.AlteraTituloTexto(m.getData(), m.getTitulo(), m.getTexto());
                                    dataBaseHelper.addMensagem(m);
                                } catch (Exception e) {
                                }
                            }
                        } else if (m.getAtivo() == 1 && tamanhoAtual == 2) {
                            // Sizes 2, 3 and 4 are stored and counted without setting TemAviso; an
                            // active new entry whose size is not handled in this chain is ignored.
                            dataBaseHelper.addMensagem(m);
                            Notificar = true;
                            CountMsg++;
                            TitText = m.getTitulo();
                            novaMsg = m;
                        } else if (m.getAtivo() == 1 && tamanhoAtual == 3) {
                            dataBaseHelper.addMensagem(m);
                            Notificar = true;
                            CountMsg++;
                            TitText = m.getTitulo();
                            novaMsg = m;
                        } else if (m.getAtivo() == 1 && tamanhoAtual == 4) {
                            dataBaseHelper.addMensagem(m);
                            Notificar = true;
                            CountMsg++;
                            TitText = m.getTitulo();
                            novaMsg = m;
                        } else if (m.getAtivo() == 1 && (tamanhoAtual == 1 || tamanhoAtual == 5 || tamanhoAtual == 6 || tamanhoAtual == 7) ) {
                            // These sizes are stored and counted like the others but also set
                            // TemAviso, which forces notification type 1 below.
                            dataBaseHelper.addMensagem(m);
                            Notificar = true;
                            CountMsg++;
                            TitText = m.getTitulo();
                            novaMsg = m;
                            TemAviso = true;
                        }
                    }
                }
                // m becomes the last counted message, or stays the first fetched message when none
                // was counted.
                m = novaMsg;

                if (Notificar) {

                    // Posting happens only when the stored state is the string "0"; any other
                    // value suppresses the notification, while the messages stay stored.
                    String status = dataBaseHelper.getNotificacaoState();
                    if (status.equals("0")) {
                        // With one new message, the title comes from that message's size. If that
                        // size is none of 2, 4, 6 or 7 (for example 3), nothing is posted.
                        if (CountMsg == 1) {
                            if (!TemAviso) {
                                if (m.getTamanho() == 2) {
                                    NotificationUtils.criarNotificacaoSimples(ctx, "Novo Áudio", CountMsg, TitText, 2);
                                } else if (m.getTamanho() == 4) {
                                    NotificationUtils.criarNotificacaoSimples(ctx, "Novo Vídeo", CountMsg, TitText, 4);
                                } else if (m.getTamanho() == 6 || m.getTamanho() == 7) {
                                    NotificationUtils.criarNotificacaoSimples(ctx, "Nova Imagem", CountMsg, TitText, m.getTamanho());
                                }
                            } else {
                                // Example: one new message of size 6 posts "Nova imagem" with type
                                // 1, and one of size 5 posts "Nova mensagem".
                                if (m.getTamanho() == 6 || m.getTamanho() == 7) {
                                    NotificationUtils.criarNotificacaoSimples(ctx, "Nova imagem", CountMsg, TitText, 1);
                                } else {
                                    NotificationUtils.criarNotificacaoSimples(ctx, "Nova mensagem", CountMsg, TitText, 1);
                                }
                            }
                        } else if (CountMsg > 1) {
                            // Example: new sizes 2, 4, 2 post "3 Novas mensagens" with the last
                            // title and type 2, while sizes 2 and 5 set TemAviso and post "2 Novas
                            // mensagens" with type 1.
                            if (!TemAviso) {
                                NotificationUtils.criarNotificacaoSimples(ctx, CountMsg + " Novas mensagens", CountMsg, TitText, m.getTamanho());
                            } else {
                                NotificationUtils.criarNotificacaoSimples(ctx, CountMsg + " Novas mensagens", CountMsg, TitText, 1);
                            }
                        }
                    }
                }
                // The helper is opened and closed only when the fetched list is non-empty.
                dataBaseHelper.close();
            }
        }
    }
}
