package pkj;

import javax.swing.JOptionPane;

/**
 * Blocking Swing input dialogs.
 */
public class Entry {
	public static String show(String titulo){
		return JOptionPane.showInputDialog(titulo);
	}
	
	/**
	 * Keeps asking until the trimmed text parses as an int; Cancel returns 0.
	 */
	public static int showInt(String titulo){
		Integer retorno = 0;
		boolean ok = true;
		do{
			String tmp = JOptionPane.showInputDialog(titulo);
			if (tmp == null) break;
			try{
				retorno = Integer.parseInt(tmp.trim());				
				ok = true;
			}
			catch(Exception e){
				ok = false;
			}
		}
		while(!ok);
		
		return retorno;
	}
	
	public static double showDouble(String titulo){
		Double retorno = 0d;
		boolean ok = true;
		do{
			String tmp = JOptionPane.showInputDialog(titulo);
			if (tmp == null) break;
			try{
				retorno = Double.parseDouble(tmp.trim());				
				ok = true;
			}
			catch(Exception e){
				ok = false;
			}
		}
		while(!ok);
		
		return retorno;
	}
	
	public static float showFloat(String titulo){
		Float retorno = 0f;
		boolean ok = true;
		do{
			String tmp = JOptionPane.showInputDialog(titulo);
			if (tmp == null) break;
			try{
				retorno = Float.parseFloat(tmp.trim());				
				ok = true;
			}
			catch(Exception e){
				ok = false;
			}
		}
		while(!ok);
		return retorno;
	}
	
	/**
	 * showOptionDialog returns the index of the chosen button, which is mapped back to its label;
	 * the first option is preselected. Closing the dialog without a choice returns null.
	 */
	public static String BTN(String titulo, String[] ops){
	    int escolha = JOptionPane.showOptionDialog( null, titulo  ,"" ,JOptionPane.YES_NO_OPTION ,   
	    JOptionPane.INFORMATION_MESSAGE, null,ops,ops[0] );
	    return escolha < 0 ? null : ops[escolha];
	}
}
