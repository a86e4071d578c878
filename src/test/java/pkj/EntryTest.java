/*
 * Tests pkj.Entry dialogs with no person present. Before each blocking Entry call, responder
 * starts a thread that waits for the dialog and answers it on the event thread. The thread waits
 * for that dialog to close before taking the next answer. Several answers for one call exercise
 * the retries after invalid input.
 */
package pkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EntryTest {

	/**
	 * Depth-first through nested containers, because a dialog's field and buttons sit inside inner
	 * panels.
	 */
	static <T> java.util.List<T> encontrar(Container pai, Class<T> tipo) {
		java.util.List<T> achados = new ArrayList<T>();
		for (Component c : pai.getComponents()) {
			if (tipo.isInstance(c)) {
				achados.add(tipo.cast(c));
			}
			if (c instanceof Container) {
				achados.addAll(encontrar((Container) c, tipo));
			}
		}
		return achados;
	}

	static JDialog caixaAberta() throws InterruptedException {
		// Polls 200 times, 50 ms apart, so it gives up after about 10 seconds.
		for (int i = 0; i < 200; i++) {
			for (Window janela : Window.getWindows()) {
				if (janela instanceof JDialog && janela.isShowing()) {
					return (JDialog) janela;
				}
			}
			Thread.sleep(50);
		}
		throw new IllegalStateException("nenhuma caixa de diálogo apareceu");
	}

	/**
	 * Responde, de outra thread, às caixas de diálogo na ordem em que aparecem: numa caixa com
	 * campo de texto digita a resposta e aperta o primeiro botão (OK); nas outras aperta o botão
	 * cujo rótulo é a resposta. Uma resposta null fecha a caixa sem escolha.
	 */
	static void responder(final String... respostas) {
		Thread respondedor = new Thread(() -> {
			try {
				for (String resposta : respostas) {
					JDialog caixa = caixaAberta();
					// The components are read and clicked only on the event thread, and
					// invokeAndWait finishes the answer before the wait below starts.
					SwingUtilities.invokeAndWait(() -> {
						java.util.List<JTextField> campos = encontrar(caixa.getContentPane(), JTextField.class);
						java.util.List<JButton> botoes = encontrar(caixa.getContentPane(), JButton.class);
						if (resposta == null) {
							caixa.dispatchEvent(new WindowEvent(caixa, WindowEvent.WINDOW_CLOSING));
						} else if (campos.isEmpty()) {
							for (JButton botao : botoes) {
								if (botao.getText().equals(resposta)) {
									botao.doClick();
								}
							}
						} else {
							campos.get(0).setText(resposta);
							botoes.get(0).doClick();
						}
					});
					// Without this wait, the next answer could go to the same dialog while it is
					// still on screen.
					while (caixa.isShowing()) {
						Thread.sleep(20);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread, so answers left unused by a failed test cannot keep the JVM alive.
		respondedor.setDaemon(true);
		respondedor.start();
	}

	@Test
	public void caixasDeTextoENumeros() {
		responder("Ana");
		assertEquals("Ana", Entry.show("Nome?"));
		// "abc" is expected to be refused and asked again, and " 42 " is expected to give 42,
		// surrounding spaces and all.
		responder("abc", " 42 ");
		assertEquals(42, Entry.showInt("Idade?"));
		responder("2.5");
		assertEquals(2.5, Entry.showDouble("Altura?"), 0);
		responder("x", "1.5");
		assertEquals(1.5f, Entry.showFloat("Peso?"), 0);
		// Closing without a choice is expected to give 0 here and null from BTN.
		responder((String) null);
		assertEquals(0, Entry.showInt("Idade?"));
	}

	@Test
	public void botaoEscolhido() {
		responder("B");
		assertEquals("B", Entry.BTN("Qual?", new String[] { "A", "B", "C" }));
		responder((String) null);
		assertNull(Entry.BTN("Qual?", new String[] { "A", "B", "C" }));
	}
}
