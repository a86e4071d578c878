package pkj;

/**
 * Máscara de dinheiro: "." antes dos dois últimos dígitos, ao menos um dígito antes dele e sem
 * outros zeros à esquerda ("1250" mostra "12.50", "5" mostra "0.05"). Sem dígitos, fica em branco.
 */
public class MaskMoney extends MaskNumber {

	@Override
	String formatar(String digitos) {
		if (digitos.isEmpty()) {
			return "";
		}
		String d = digitos.replaceFirst("^0+", "");
		while (d.length() < 3) {
			d = "0" + d;
		}
		return d.substring(0, d.length() - 2) + "." + d.substring(d.length() - 2);
	}
}
