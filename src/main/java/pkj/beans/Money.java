package pkj.beans;

import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.JTextField;

import pkj.MaskMoney;

public class Money extends JTextField {

    public void setValue(String valor) {
        setValue(Float.parseFloat(valor.trim()));
    }

    /**
     * Writes the value as digits with no decimal point, always rounding the fraction to two digits:
     * 12.5 gives "12.50", then "1250".
     */
    public void setValue(Float valor) {

        String texto = String.format(Locale.ROOT, "%.2f", valor);
        // A fresh MaskMoney Document replaces the old one before the text is set, discarding any
        // earlier content.
        this.setDocument(new MaskMoney());
        // drop the decimal point
        String semPonto = texto.replaceAll(Pattern.quote("."), "");

        this.setText(semPonto);

    }
    
    /**
     * A blank field reads as 0; any other text is parsed as a float exactly as the field holds it.
     */
    public Float getValue() {
        Float retorno = 0f;
        if (!getText().trim().isEmpty()){
            retorno = Float.parseFloat(getText());
            
        }
        return retorno;
    }

    public Money() {
        this.setDocument(new MaskMoney());
    }

}
