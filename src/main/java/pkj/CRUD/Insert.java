package pkj.CRUD;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import pkj.Bd;
import pkj.Calendar;
import pkj.List;

/**
 * This builds an INSERT from the JFrame components whose names match the table's columns. The
 * column list is read once, in the constructor.
 */
public class Insert {
	
	List<String> campos = new List<String>();
	String nome_tabela = new String();
	String base = new String();
	JFrame janela;
	
	void setCampos(){
		campos = Nucleo.getNomeCampos(base, nome_tabela);
	}
	
	/**
	 * Each component type is tried in turn. Failed casts are ignored, so a component of any other
	 * type yields "".
	 */
	String getValor(Component c){
		String retorno = "";
		try{
			JTextField generico = (JTextField) c;
			retorno = generico.getText();
		}catch(Exception e){
			
		}
		try{
			JSpinner generico = (JSpinner) c;
			retorno = generico.getValue().toString();
		}catch(Exception e){
			
		}
		try{
			JComboBox generico = (JComboBox) c;
			retorno = generico.getSelectedItem().toString();
		}catch(Exception e){
			
		}
		try{
			// Text with "/" at positions 2 and 5, shaped like dd/mm/yyyy, is converted to the
			// other date format. Strings shorter than 6 characters throw here and are kept as they
			// are.
			String a = retorno.substring(2,3);
			String b = retorno.substring(5,6);
			if(a.equalsIgnoreCase("/") && b.equalsIgnoreCase("/")){
				retorno = Calendar.format(retorno,Calendar.BRASILEIRO_SIMPLES,Calendar.AMERICANO_COMPLETO);
			}
		}catch(Exception e){
			
		}
		return (retorno);
	}
	
	String getName(Component c){
		String retorno = "";
		
		try{
			JTextField generico = (JTextField) c;
			retorno = generico.getName();
		}catch(Exception e){
			
		}
		try{
			JSpinner generico = (JSpinner) c;
			retorno = generico.getName();
		}catch(Exception e){
			
		}
		try{
			JComboBox generico = (JComboBox) c;
			retorno = generico.getName();
		}catch(Exception e){
			
		}
		
		return (retorno);
	}
	
	/**
	 * Cria uma instancia pronta para ter um INSERT INTO
	 * @param nome_tabela Nome da tabela do Bd
	 * @param base Nome do Banco de dados
	 * @param botao Botão onde vc aplicara o acionador
	 * @param formulario objeto onde estão os compontes
	 * <br><br>
	 * <strong>Comentários diversos:</strong>
	 * <br>É muito importante que todos os componentes do formulário tenham o seu nome "setName" igual ao nome do banco de dados
	 * <br>Use a botão e clique com o botão direto, selecione java classcode e crie setName("nome campo")
	 * <br>Isso é importante para que o método não precise analisar o campo primeiro
	 */
	public Insert(String nome_tabela,String base,JButton botao,JFrame formulario){
		System.out.println("Est\u00e1 parte da bibliot\u00e9ca est\u00e1 em teste\nSe acontecer algo favor relatar ao e-mail suporte@biblioteca.example");
		this.nome_tabela = nome_tabela;
		this.base = base;
		this.janela = formulario;
		setCampos();
		
		botao.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent ae) {
				try{
					List<String> colunas = new List<String>();
					Component[] cousas = janela.getContentPane().getComponents();
					List<Component> novas = new List<Component>();
					
					// Only direct children of the content pane are checked; components inside
					// nested panels are never matched. Names are compared ignoring case.
					for(int i = 0 ; i < cousas.length ; i++){
						for (String nome_campo : campos) {
							if(nome_campo.equalsIgnoreCase(cousas[i].getName())){
								novas.add(cousas[i]);
							}
						}
					}
					
					// Names and values are both taken in reverse order of novas, so column i and
					// parameter i always come from the same component.
					for (int i = novas.size() - 1 ; i >= 0 ; i--) {
						colunas.add(getName(novas.get(i)));
					}
					
					String sql = "insert into " + base + "." + nome_tabela + " (";
					for (int i = 0 ; i < colunas.size() ; i++) {
						// Column names are component names, so each setName must be exactly a
						// column the database accepts.
						sql += i < colunas.size() - 1 ? colunas.get(i) + "," : colunas.get(i);
					}
					sql += ") values(";
					for (int i = 0 ; i < colunas.size() ; i++) {
						sql += i < colunas.size() - 1 ? "?," : "?";
					}
					sql += ")";
					
					List<String> parametros = new List<String>();
					for (int i = novas.size()- 1 ; i >= 0 ; i--) {
						parametros.add(getValor(novas.get(i)).toString());
					}
					Bd.prepareCommand(sql, (String[]) parametros.toArray());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		});
		
	}
}
