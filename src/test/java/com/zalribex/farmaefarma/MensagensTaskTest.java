/*
 * Exercises MensagensTask through the served list. It checks how sizes route messages into
 * sections and when new messages raise a single notification and with what title. It also checks
 * negative sizes as commands that delete one message, delete all, add or remove a list or rewrite
 * a message, and which commands are kept as the last stored message.
 */
package com.zalribex.farmaefarma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowNotificationManager;

public class MensagensTaskTest extends AppTeste {

    private ShadowNotificationManager notificacoes() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void guardaAsMensagensPorTipoENotificaUmaVezSoAsNovas() throws Exception {
        // One message of each kind: sizes 1 and 6 both go to Mensagens, 2 to Pregacoes, 3 to
        // Oracoes and 4 to Videos.
        servir(msg(1, 1, "Aviso", "Texto"), msg(2, 2, "Audio", "a1"), msg(3, 3, "Oracao", "o1"),
                msg(4, 4, "Video", "<p>v</p>"), msg(5, 6, "Foto", "foto.png"));
        buscar();

        assertEquals(2, MainActivity.getMensagens(app, "Mensagens").size());
        assertEquals("Audio", MainActivity.getMensagens(app, "Pregacoes").get(0).getTitulo());
        assertEquals("Oracao", MainActivity.getMensagens(app, "Oracoes").get(0).getTitulo());
        assertEquals("<p>v</p>", MainActivity.getMensagens(app, "Videos").get(0).getTexto());
        // Row 1 of Mensagens is the image message, and its server id 5 is kept in codigo2.
        assertEquals(5, MainActivity.getMensagens(app, "Mensagens").get(1).getCodigo2());
        assertEquals(1, notificacoes().size());
        Notification n = notificacoes().getAllNotifications().get(0);
        // One notification covers the whole batch: its title counts the five new messages, and its
        // text is the title of the last one.
        assertEquals("5 Novas mensagens", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Foto", n.extras.getString(Notification.EXTRA_TEXT));

        // cancelAll empties the shadow's list, so the next size check counts only what the next
        // fetch posts.
        app.getSystemService(NotificationManager.class).cancelAll();
        buscar();
        assertEquals("messages already stored are not notified again", 0, notificacoes().size());
        // Message 1 is already stored, 6 is new and 7 has ativo 0. The single new message gives
        // the singular title, and 7 is skipped, so Mensagens goes from 2 to 3.
        servir(msg(1, 1, "Aviso", "Texto"), msg(6, 1, "Outro", "Novo"), "{\"id\": 7, \"tamanho\": 1, \"ativo\": 0}");
        buscar();
        assertEquals("Nova mensagem", notificacoes().getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("an inactive message is not stored", 3, MainActivity.getMensagens(app, "Mensagens").size());

        app.getSystemService(NotificationManager.class).cancelAll();
        // The new message 8 comes before the stored message 1, and the title follows its size 4,
        // not the size of the list's last entry.
        servir(msg(8, 4, "Louvor", "<p>v</p>"), msg(1, 1, "Aviso", "Texto"));
        buscar();
        assertEquals("the new message, not the list's last, gives the type", "Novo Vídeo",
                notificacoes().getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // ShadowCloseGuard reports objects, cursors among them, that were dropped without close.
        assertEquals("no cursor is left open", 0, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void semNotificacaoQuandoDesligadasOuSoOracao() throws Exception {
        servir(msg(1, 3, "Oracao", "o1"));
        buscar();
        // A lone new message of size 3 posts nothing.
        assertEquals("one new message of size 3 has no notification", 0, notificacoes().size());

        // With NotificacoesOnOff(1) the new aviso is still stored, but nothing is posted.
        new DataBaseHelper(app).NotificacoesOnOff(1);
        servir(msg(2, 1, "Aviso", "Texto"));
        buscar();
        assertEquals(1, MainActivity.getMensagens(app, "Mensagens").size());
        assertEquals(0, notificacoes().size());
    }

    @Test
    public void servidorForaDoArNaoMudaNada() throws Exception {
        servir(msg(1, 1, "Aviso", "Texto"));
        buscar();
        servidor.parar();
        buscar();
        assertEquals(1, MainActivity.getMensagens(app, "Mensagens").size());

        // With the server down the fetch returns null, and the stored messages stay as they were.
        assertNull(MensagemHttp.carregarMensagensJson2());
    }

    @Test
    public void comandoMenos1000ApagaUmaMensagem() throws Exception {
        // -1000 deletes the message whose id is given in texto, here 1, and the command itself is
        // then stored with id 2.
        servir(msg(1, 1, "Aviso", "Texto"), msg(2, -1000, "", "1"));
        buscar();
        assertEquals(0, MainActivity.getMensagens(app, "Mensagens").size());
        assertEquals("the command is stored once it deleted", 2, new DataBaseHelper(app).findUltimaMensagem());

        // Texto 99 names no stored message, so nothing is deleted and the last stored id stays 2.
        servir(msg(3, -1000, "", "99"));
        buscar();
        assertEquals("a command that deletes nothing is not stored", 2, new DataBaseHelper(app).findUltimaMensagem());
    }

    @Test
    public void comandoMenos999ApagaTudoNaPrimeiraVezEContaAsRepeticoes() throws Exception {
        servir(msg(1, 1, "Aviso", "Texto"));
        buscar();
        // -999 clears all messages, and getRegistroApagaAll then returns its id as the string "2".
        servir(msg(2, -999, "", ""));
        buscar();
        DataBaseHelper db = new DataBaseHelper(app);
        assertEquals(0, MainActivity.getMensagens(app, "Mensagens").size());
        assertEquals("2", db.getRegistroApagaAll());

        // Each of the next three fetches meets the same -999 again and raises getCountApagarAll by
        // one; findUltimaMensagem still gives -1 afterwards.
        for (int vez = 1; vez <= 3; vez++) {
            buscar();
            assertEquals(vez, db.getCountApagarAll());
        }
        assertEquals(-1, db.findUltimaMensagem());
        // The fourth repeat resets the count to 0 and stores the command, so findUltimaMensagem
        // becomes 2.
        buscar();
        assertEquals(0, db.getCountApagarAll());
        assertEquals("the fourth repeat stores the command", 2, db.findUltimaMensagem());
    }

    @Test
    public void comandosDeListasEDeTexto() throws Exception {
        // Each -800 adds a list whose name is titulo and whose code is texto.
        servir(msg(1, 1, "Aviso", "Antigo"), msg(2, -800, "Jovens", "L1"), msg(3, -800, "Coral", "L2"));
        buscar();
        assertEquals(2, MainActivity.getListas(app).size());

        // -801 removes the list whose code is in texto. -998 carries a new titulo and texto, and
        // the stored aviso then reads Novo and Corrigido.
        servir(msg(4, -801, "", "L1"), "{\"id\": 5, \"tamanho\": -998, \"titulo\": \"Novo\", \"texto\": \"Corrigido\", \"data\": \"1\", \"ativo\": 1}");
        buscar();
        assertEquals(1, MainActivity.getListas(app).size());
        assertEquals("Coral", MainActivity.getListas(app).get(0).getNome());
        Mensagem aviso = MainActivity.getMensagens(app, "Mensagens").get(0);
        assertEquals("Novo", aviso.getTitulo());
        assertEquals("Corrigido", aviso.getTexto());
    }
}
