package pkj;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document que só aceita dígitos: o que não é dígito é descartado. É também a base das outras
 * máscaras, que mudam só {@link #formatar(String)}.
 */
public class MaskNumber extends PlainDocument {

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		String texto = getText(0, getLength());
		mostrar(texto.substring(0, offs) + str + texto.substring(offs), a);
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		String texto = getText(0, getLength());
		mostrar(texto.substring(0, offs) + texto.substring(offs + len), null);
	}

	/**
	 * Troca todo o conteúdo pelos dígitos de texto já formatados
	 */
	void mostrar(String texto, AttributeSet a) throws BadLocationException {
		super.remove(0, getLength());
		super.insertString(0, formatar(texto.replaceAll("[^0-9]", "")), a);
	}

	/**
	 * @param digitos ==> String --- só dígitos
	 * @return o texto mostrado no campo
	 */
	String formatar(String digitos) {
		return digitos;
	}
}
