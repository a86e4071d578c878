package pkj.CRUD;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import pkj.Bd;
import pkj.Calendar;
import pkj.List;

/**
 * This works like Insert but builds "update ... where id=?". The key component is found by the
 * marker name set in the constructors.
 */
public class Update {
	
	List<Component> novas;
	List<String> campos = new List<String>();
	String nome_tabela = new String();
	String base = new String();
	JFrame janela;
	String ide;
	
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
			String a = retorno.substring(2,3);
			String b = retorno.substring(5,6);
			if(a.equalsIgnoreCase("/") && b.equalsIgnoreCase("/")){
				// Unlike Insert, dates here are converted to AMERICANO_SIMPLES.
				retorno = Calendar.format(retorno,Calendar.BRASILEIRO_SIMPLES,Calendar.AMERICANO_SIMPLES);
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
	
	void setCampos(){
		campos = Nucleo.getNomeCampos(base, nome_tabela);
	}
	
	/**
	 * Cria uma instancia pronta para ter um UPDATE
	 * @param nome_tabela ==> Nome da tabela do Bd
	 * @param base ==> Nome do Banco de dados
	 * @param botao ==> Botão onde vc aplicara o acionador
	 * @param formulario ==> objeto onde estão os compontes
	 * @param chave ==> componente com o id do registro
	 * 
	 * <br><br><strong>Comentários diversos:</strong>
	 * <br>É muito importante que todos os componentes do formulário tenham o seu nome "setName" igual ao nome do banco de dados
	 * <br>Use a botão e clique com o botão direto, selecione java classcode e crie setName("nome campo")
	 * <br>Isso é importante para que o método não precise analisar o campo primeiro
	 */
	public Update(String nome_tabela,String base,JButton botao,JFrame formulario,JSpinner chave){
		this.nome_tabela = nome_tabela;
		this.base = base;
		this.janela = formulario;
		setCampos();
		((JSpinner.DefaultEditor)chave.getEditor()).getTextField().addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent fe) {
				
			}
			@Override
			public void focusLost(FocusEvent fe) {
				completar();
			}
			
		});
		// nome que marca o componente da chave
		chave.setName("asd321456fgciqu4rtch2");
		// The listener is added here, after the marker name is set, so the first click already
		// finds the key component.
		construtor(botao);
		
	}
	
	public Update(String nome_tabela,String base,JButton botao,JFrame formulario,JTextField chave){
		this.nome_tabela = nome_tabela;
		this.base = base;
		this.janela = formulario;
		setCampos();
		
		chave.addFocusListener(new FocusListener(){
			@Override
			public void focusGained(FocusEvent fe) {
				
			}
			@Override
			public void focusLost(FocusEvent fe) {
				completar();
			}
			
		});
		
		// nome que marca o componente da chave
		chave.setName("asd321456fgciqu4rtch2");
		
		construtor(botao);
		
	}
	
	void construtor(JButton botao){
		botao.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae) {
				try{
					List<String> colunas = new List<String>();
					Component[] cousas = janela.getContentPane().getComponents();
					novas = new List<Component>();
					
					for(int i = 0 ; i < cousas.length ; i++){
						for (String nome_campo : campos) {
							// The marker check runs inside the loop over campos, so ide is read
							// once per column with the same result each time. continue skips the
							// column match for the key.
							if("asd321456fgciqu4rtch2".equalsIgnoreCase(cousas[i].getName())){
								try{
									JTextField tid = (JTextField) cousas[i];
									ide = tid.getText();
									continue;
								}catch(Exception e){
									// The constructors accept only JTextField or JSpinner keys,
									// and these two casts cover both.
									JSpinner tid = (JSpinner) cousas[i];
									ide = tid.getValue().toString();
									try{
										JComboBox generico = (JComboBox) cousas[i];
										ide = generico.getSelectedItem().toString();
										continue;
									}catch(Exception ei){
										continue;
									}
								}
							}
							
							if(nome_campo.equalsIgnoreCase(cousas[i].getName())){
								novas.add(cousas[i]);
							}
						}
					}
					
					// Names and values are reversed the same way, so each "col=?" lines up with
					// its value.
					for (int i = novas.size() - 1 ; i >= 0 ; i--) {
						colunas.add(getName(novas.get(i)));
					}
					
					String sql = "update " + base + "." + nome_tabela + " set ";
					for (int i = 0 ; i < colunas.size() ; i++) {
						sql += i < colunas.size() - 1 ? colunas.get(i) + "=?," : colunas.get(i) + "=?";
					}
					sql += " where id=?";
					
					List<String> parametros = new List<String>();
					for (int i = novas.size()- 1 ; i >= 0 ; i--) {
						parametros.add(getValor(novas.get(i)));
					}
					// ide is added last to match the final ? in "where id=?". If no key component
					// was found, String.valueOf gives "null".
					parametros.add(String.valueOf(ide));
					Bd.prepareCommand(sql, (String[]) parametros.toArray());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		});
	}
	
	List<String> getValidComponents(){
		List<String> retorno = new List<String>();
		
		try{
			List<String> colunas = new List<String>();
			Component[] cousas = janela.getContentPane().getComponents();
			List<Component> novas = new List<Component>();
			
			for(int i = 0 ; i < cousas.length ; i++){
				for (String nome_campo : campos) {
					if("asd321456fgciqu4rtch2".equalsIgnoreCase(cousas[i].getName())){
						try{
							JTextField tid = (JTextField) cousas[i];
							ide = tid.getText();
						}catch(Exception e){
							// The key is read as a text field, then a spinner, then a combo box.
							try{
								JSpinner tid = (JSpinner) cousas[i];
								ide = tid.getValue().toString();
							}catch(Exception ei){
								JComboBox box = (JComboBox) cousas[i];
								ide = box.getSelectedItem().toString();
							}
						}
					}
					
					// Components named "CHAVE" are left out of the column list here.
					if(nome_campo.equalsIgnoreCase(cousas[i].getName()) && !"CHAVE".equalsIgnoreCase(cousas[i].getName())){
						novas.add(cousas[i]);
					}
				}
			}
			
			for (int i = novas.size() - 1 ; i >= 0 ; i--) {
				colunas.add(getName(novas.get(i)));
			}
			
			String sql = "update " + base + "." + nome_tabela + " set ";
			for (int i = 0 ; i < colunas.size() ; i++) {
				sql += i < colunas.size() - 1 ? colunas.get(i) + "=?," : colunas.get(i) + "=?";
			}
			sql += " where id='" + ide + "'";
			
			List<String> parametros = new List<String>();
			for (int i = novas.size()- 1 ; i >= 0 ; i--) {
				parametros.add(getValor(novas.get(i)));
			}
		}catch(Exception e){
			
		}
		
		return (retorno);
	}
	
	/**
	 * Lê o registro cujo id está no componente da chave e põe o valor de cada coluna no
	 * componente de mesmo nome; datas yyyy-MM-dd aparecem como dd/MM/yyyy. Sem registro, o
	 * formulário fica como está.
	 */
	void completar(){
		try{
			Component[] cousas = janela.getContentPane().getComponents();
			String chave = "";
			for(int i = 0 ; i < cousas.length ; i++){
				if("asd321456fgciqu4rtch2".equalsIgnoreCase(cousas[i].getName())){
					chave = getValor(cousas[i]);
				}
			}
			
			String sql = "select ";
			for (int i = 0 ; i < campos.size() ; i++) {
				sql += i < campos.size() - 1 ? campos.get(i) + "," : campos.get(i);
			}
			sql += " from " + base + "." + nome_tabela + " where id=?";
			
			List<List<String>> linhas = Bd.getArray(Bd.prepareResultSet(sql, new String[]{chave}));
			for (int i = 0 ; linhas.size() > 0 && i < campos.size() ; i++) {
				for(int j = 0 ; j < cousas.length ; j++){
					if(campos.get(i).equalsIgnoreCase(cousas[j].getName())){
						setValor(cousas[j], linhas.get(0).get(i));
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * O inverso de getValor: texto, valor do JSpinner ou item do JComboBox
	 */
	void setValor(Component c, String valor) throws Exception{
		if(c instanceof JTextField){
			if(valor != null && valor.matches("\\d{4}-\\d{2}-\\d{2}")){
				valor = Calendar.format(valor, Calendar.AMERICANO_SIMPLES, Calendar.BRASILEIRO_SIMPLES);
			}
			((JTextField) c).setText(valor);
		}
		else if(c instanceof JSpinner){
			JSpinner spinner = (JSpinner) c;
			spinner.setValue(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getFormatter().stringToValue(valor));
		}
		else if(c instanceof JComboBox){
			JComboBox box = (JComboBox) c;
			for (int i = 0 ; i < box.getItemCount() ; i++) {
				if(String.valueOf(box.getItemAt(i)).equals(valor)){
					box.setSelectedIndex(i);
				}
			}
		}
	}
}
