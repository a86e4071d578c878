/*
 * A text field with a MaskNumber document that reads and writes its content as an int.
 */
package pkj.beans;

import javax.swing.JTextField;

import pkj.MaskNumber;

public class Number extends JTextField {

    public void setValue(int valor) {
        this.setText(valor + "");
    }
    
    public int getValue() {
        int retorno = 0;
        // Blank text gives 0; otherwise the untrimmed text is parsed, so a non-numeric value
        // throws NumberFormatException.
        if (!getText().trim().isEmpty()){
            retorno = Integer.parseInt(getText());
        }
        return retorno;
    }

    public Number() {
        this.setDocument(new MaskNumber());
    }

}
