/*
 * A Swing text field bean whose document is a MaskDate, set at construction.
 */
package pkj.beans;

import java.io.Serializable;

import javax.swing.JTextField;

import pkj.MaskDate;

public class Date extends JTextField implements Serializable {

    public Date () {
        this.setDocument(new MaskDate());
    }    
    
}
