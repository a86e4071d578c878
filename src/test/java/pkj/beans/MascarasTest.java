/*
 * Tests the masked field beans Date, Hour, Money and Number. Text is typed one character at a time
 * at the caret on the event thread, as a keyboard would, and also set through setText and
 * setValue, so the mask reformats the whole content on each change.
 */
package pkj.beans;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MascarasTest {

	/** Digita texto como o teclado faz, um caractere por vez na posição do cursor */
	static void digitar(final JTextField campo, final String texto) throws Exception {
		// Each character is a separate insertion, so the separators must appear as the digits
		// arrive.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (char c : texto.toCharArray()) {
					campo.replaceSelection(String.valueOf(c));
				}
			}
		});
	}

	@Test
	public void dateMostraBarrasAoDigitarEAoReceberTexto() throws Exception {
		Date data = new Date();
		digitar(data, "2512");
		assertEquals("25/12", data.getText());
		// 2512 followed by 2020999 makes ten digits. Only the first eight are kept, giving
		// 25/12/2020.
		digitar(data, "2020999");
		assertEquals("25/12/2020", data.getText());
		// The slashes in the given text are dropped with the other non-digits and then put back by
		// the mask.
		data.setText("01/02/2021");
		assertEquals("01/02/2021", data.getText());
	}

	@Test
	public void hourMostraHoraEMinutos() throws Exception {
		Hour hora = new Hour();
		// The fifth digit is over the four-digit limit and is dropped.
		digitar(hora, "10305");
		assertEquals("10:30", hora.getText());
	}

	@Test
	public void moneyGuardaEDevolveOValor() throws Exception {
		Money dinheiro = new Money();
		assertEquals(0f, dinheiro.getValue(), 0f);
		dinheiro.setValue(12.5f);
		assertEquals("12.50", dinheiro.getText());
		assertEquals(12.5f, dinheiro.getValue(), 0f);
		dinheiro.setValue("0.05");
		assertEquals("0.05", dinheiro.getText());
		dinheiro.setValue(2.345f);
		// 2.345 is expected to show as 2.35.
		assertEquals("2.35", dinheiro.getText());
		dinheiro.setValue(12345678f);
		// 12345678 is below 2^24 and so exact in a float, which leaves nothing to round.
		assertEquals("12345678.00", dinheiro.getText());
	}

	@Test
	public void numberDescartaLetras() throws Exception {
		Number numero = new Number();
		numero.setValue(42);
		assertEquals(42, numero.getValue());
		// Cleared first because typing inserts at the caret, next to the existing 42.
		numero.setText("");
		digitar(numero, "1a2b");
		// The letters are discarded, so 1a2b reads as 12.
		assertEquals(12, numero.getValue());
	}
}
