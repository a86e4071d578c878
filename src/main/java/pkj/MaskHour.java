package pkj;

/**
 * Máscara HH:mm: até 4 dígitos, com ":" depois da hora.
 */
public class MaskHour extends MaskNumber {

	@Override
	String formatar(String digitos) {
		String d = digitos.length() > 4 ? digitos.substring(0, 4) : digitos;
		return d.length() > 2 ? d.substring(0, 2) + ":" + d.substring(2) : d;
	}
}
