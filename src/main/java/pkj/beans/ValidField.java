/*
 * A text field that checks its trimmed text against three rules: it must be non-empty when
 * nullValue is false, must contain none of the blocked values, and must contain every needed
 * value, each compared by its toString. test() applies all three rules, stores the combined result
 * in isValid and writes the trimmed text back into the field. A focus listener runs a separate
 * check that combines the rules differently and also trims the text when focus leaves.
 */
package pkj.beans;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import pkj.List;

public class ValidField extends JTextField {

    public ValidField() {
        FocusListener focus = new FocusListener() {
            @Override
            public void focusGained(FocusEvent fe) {
                
            }

            @Override
            public void focusLost(FocusEvent fe) {
                String texto = getText().trim();
                
                boolean r1 = true, r2 = true, r3 = true;
                
                if (nullValue && !texto.isEmpty()){
                    r1 = true;
                }else{r1 = false;};
                
                boolean teveNegado = false;
                for (Object object : negados) {
                    if (texto.contains(object.toString())){
                        r2 = false;
                        teveNegado = true;
                    }
                }
                if (teveNegado == false){
                    r2 = true;
                }
                
                List<Integer> encontrados = new List<Integer>(); 
                for (int i = 0; i < needed.length; i++){
                    if (texto.contains(needed[i].toString())){
                        encontrados.add (i);
                    }
                }
                if (encontrados.size() < needed.length){
                    r3 = false;
                }else{
                    r3 = true;
                }
                if (!r1 && !r2 && !r3){
                    isValid = false;
                }else{
                    isValid = true;
                }
                
                // Writing back the trimmed text strips leading and trailing spaces as soon as the
                // user leaves the field.
                setText(texto);
            }
        };
        this.addFocusListener(focus);
    }
    /**
     * Result of the most recent check; it stays true until a check runs.
     */
    private boolean isValid = true;
    /**
     * When true, empty text passes the emptiness rule in test().
     */
    public boolean nullValue = true;
    /**
     * Values whose string form must not appear in the text; the default empty array blocks
     * nothing.
     */
    Object[] negados = {};
    /**
     * Values whose string form must each appear in the text; with the default empty array the rule
     * always passes.
     */
    Object[] needed = {};

    public boolean test() {
        String texto = getText().trim();
        
        boolean r1 = true, r2 = true, r3 = true;
        
        // Fails only when empty input is disallowed: with nullValue false, the text "  " gives r1
        // false.
        if (!nullValue && texto.trim().isEmpty()){
            r1 = false;
        }else{r1 = true;};
        
        boolean teveNegado = false;
        // A single blocked value found anywhere makes r2 false: with blocks {"#"}, the text "a#b"
        // fails.
        for (Object object : negados) {
            if (texto.contains(object.toString())){
                r2 = false;
                teveNegado = true;
            }
        }
        if (teveNegado == false){
            r2 = true;
        }
        
        List<Integer> encontrados = new List<Integer>(); 
        // Each index is added at most once, so a count below needed.length means at least one
        // value is missing. For example, needed {"@", "."} with the text "a@b" finds 1 of 2, so r3
        // is false.
        for (int i = 0; i < needed.length; i++){
            if (texto.contains(needed[i].toString())){
                encontrados.add (i);
            }
        }
        if (encontrados.size() < needed.length){
            r3 = false;
        }else{
            r3 = true;
        }
        if (r1 && r2 && r3){
            isValid = true;
        }else{
            isValid = false;
        }
        
        // Calling test() also rewrites the field with the trimmed text.
        this.setText(texto);
        return isValid;
    }

    public Object[] getNeeded() {
        return needed;
    }

    public void setNeeded(Object[] needed) {
        this.needed = needed;
    }

    public boolean isNullValue() {
        return nullValue;
    }

    public void setNullValue(boolean nullValue) {
        this.nullValue = nullValue;
    }

    public Object[] getBlock() {
        return negados;
    }

    /**
     * The given array is stored as the field's reference, not copied.
     */
    public void setBlocks(Object[] blocks) {
        this.negados = blocks;
    }
}
