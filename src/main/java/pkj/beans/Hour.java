/*
 * A text field whose document is replaced by a MaskHour on construction.
 */
package pkj.beans;

import javax.swing.JTextField;

import pkj.MaskHour;

public class Hour extends JTextField {

    public Hour () {
        this.setDocument(new MaskHour());
    }
    
}
