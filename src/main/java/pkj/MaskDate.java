package pkj;

/**
 * Máscara dd/MM/yyyy: até 8 dígitos, com "/" depois do dia e do mês conforme os dígitos chegam.
 */
public class MaskDate extends MaskNumber {

	@Override
	String formatar(String digitos) {
		String d = digitos.length() > 8 ? digitos.substring(0, 8) : digitos;
		if (d.length() > 4) {
			return d.substring(0, 2) + "/" + d.substring(2, 4) + "/" + d.substring(4);
		}
		return d.length() > 2 ? d.substring(0, 2) + "/" + d.substring(2) : d;
	}
}
