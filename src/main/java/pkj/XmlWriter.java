package pkj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/** 
 * Jeito muito simples de criar um XML Baseado na classe {@link javax.xml.stream.XMLStreamWriter XMLStreamWriter}.
 * se vc usar a opção {@link #XmlWriter(java.lang.String)} o XMLStreamWriter irá parar na linha abaixo
 * <br><br>
 * <pre>
 * out = factory.createXMLStreamWriter(txtarquivo);
 * out.writeStartDocument();
 * </pre>
 * Que é o início do documento
 * para continuar use o comando
 * <br><br>	*
 * creatElement ou addAtribute - pode-se se aplicar todos as contruções possíveis de um documento xml
 * <br><br>	*
 * e para finalizar
 * <li>{@link #endElement() EndElement}  = feixa as tags abertas no documento xml
 * <li>{@link #gravar() gravar} = define o fim do documento xml e grava
 */

public class XmlWriter {
 /** 
 * O atributo {@link #out out} é criado a partir da classe {@link pkj.XmlWriter XmlWriter} 
  * 
  * <br>
  * @see pkj.XmlWriter#XmlWriter(java.lang.String) 
  * @see pkj.XmlWriter#creatElement(java.lang.String) 
  * @see pkj.XmlWriter#addAtribute(java.lang.String, java.lang.String) 
  * @see pkj.XmlWriter#endElement() 
  * @see pkj.XmlWriter#gravar() 
 */	
	public XMLStreamWriter out;
	/** O arquivo por baixo de {@link #out out}, que out.close() não fecha; {@link #gravar()} o fecha. */
	private OutputStreamWriter saida;
 /** 
 * Construtor de nova classe definindo um arquivo a ser gravado.
  * 
  * <br><br> 
  * Esse construtor mantem uma classe livre para você pessoalmente gravar os campos que deseja e livrar-se do complicado de iniciar o objeto
  * 
  * @param arquivo 
  * @see pkj.XmlWriter#gravar()
  * @see pkj.XmlWriter#XmlWriter(java.lang.String)
 */	
	public XmlWriter(String arquivo){
		// Any failure here is only printed. If it happens before the writer is created, out stays
		// null, and each later method just prints the NullPointerException it catches.
		try{
			OutputStream txtarquivo = new FileOutputStream(new File(arquivo));
			XMLOutputFactory factory = XMLOutputFactory.newInstance(); //Definindo o padrão do XMl
			// Bytes reach the file as UTF-8 through the OutputStreamWriter, kept in saida so
			// gravar can close the file.
			out = factory.createXMLStreamWriter( saida = new OutputStreamWriter(txtarquivo,"utf-8"));
			out.writeStartDocument();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
 /** 
 * Cria um elemento para o XML: &lt;nome/&gt;.
  * 
  * <br><br> 
  * 
  * @param nome 
  * @see pkj.XmlWriter#XmlWriter(java.lang.String)
  * @see pkj.XmlWriter#addAtribute(java.lang.String, java.lang.String)
  * @see pkj.XmlWriter#writeText(java.lang.String)
  * @see pkj.XmlWriter#endElement()
  * @see pkj.XmlWriter#gravar()
  * 
 */	
	public void creatElement(String nome){
		try{
			// Elements nest. Each creatElement needs one matching endElement, closed innermost
			// first.
			out.writeStartElement(nome);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
 /** 
 * Adiciona um atributo especial para um elemento que foi iniciado e não encerrando: &lt;nome="name" nome2="value2"&gt;.
  * 
  * <br><br> 
  * 
  * @param nome 
  * @param valor
  * @see pkj.XmlWriter#creatElement(java.lang.String)
  * @see pkj.XmlWriter#gravar()
  * @see pkj.XmlWriter#addAtribute(java.lang.String, java.lang.String)
  * @see pkj.XmlWriter#endElement()
  * @see pkj.XmlWriter#XmlWriter(java.lang.String)
  * 
 */	
	public void addAtribute(String nome, String valor){
		try{
			// This only works right after creatElement, before any writeText or child element.
			// Once the start tag is closed, StAX rejects attributes, and the exception is printed
			// here.
			out.writeAttribute(nome,valor);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
 /** 
 * Escreve um texto no meio de um elemento iniciado e não terminado: 
 * <br> &lt;nome="name" nome2="value2"&gt;Um texto escrito aqui tem tabelas
 * &lt;/nome&gt;.
  * 
  * <br><br> 
  * @param texto 
  * @see pkj.XmlWriter#creatElement(java.lang.String)
  * @see pkj.XmlWriter#addAtribute(java.lang.String, java.lang.String)
  * @see pkj.XmlWriter#XmlWriter(java.lang.String)
  * @see pkj.XmlWriter#endElement()
  * @see pkj.XmlWriter#gravar()
  * 
 */	
	public void writeText(String texto){
		try{
			// The writer escapes characters such as & and <, so texto is passed as plain text.
			out.writeCharacters(texto);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
 /** 
 * Encerra o elemento atual se possível substituindo a abertura de 
 * uma tag por uma tag encerrada, para efeito de exemplo veja abaixo: 
 * <br> 
 * inicio    =          &lt;nome /&gt;     
 * fim       =          &lt;/nome&gt;
  * 
 * @see pkj.XmlWriter#creatElement(java.lang.String) 
 * @see pkj.XmlWriter#addAtribute(java.lang.String, java.lang.String)
 * @see pkj.XmlWriter#writeText(java.lang.String)
 * @see pkj.XmlWriter#XmlWriter(java.lang.String)
 * @see pkj.XmlWriter#gravar()
 * 
 */	
	public void endElement(){
		try{
			// This closes the innermost element that is still open.
			out.writeEndElement();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
 /** 
 * Define o fim do documento xml, grava e fecha o arquivo.
  * 
 * @see pkj.XmlWriter#creatElement(java.lang.String) 
 * @see pkj.XmlWriter#addAtribute(java.lang.String, java.lang.String)
 * @see pkj.XmlWriter#writeText(java.lang.String)
 * @see pkj.XmlWriter#XmlWriter(java.lang.String)
 * 
 */	
	public void gravar(){
		try{
			// writeEndDocument closes any elements still open. flush must come before close so
			// nothing is left in the OutputStreamWriter buffer.
			out.writeEndDocument();
			out.flush();
			out.close();
			saida.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
