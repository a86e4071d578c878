package pkj;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/** classe que facilitará a manipulação dos formulários, pegando os parâmetros e permitindo upload.
 * Não terá mais como preocupar em qual evento colocar o código.
 * <br> 
 * <br>Os arquivos enviados são gravados dentro da pasta WWW/
 */

public class http {
	HttpServletRequest cabecalho;
	HttpServletResponse resposta;
	String destino;

	/**
	 * Inicia a classe com valores padrões
	 * @param cabecalho ==> HttpServletRequest
	 * @param resposta ==> HttpServletResponse
	 * @param destino ==> String --- simboliza o destino do arquivo
	 */
	public http(HttpServletRequest cabecalho,HttpServletResponse resposta, String destino) {
		this.cabecalho = cabecalho;
		this.resposta = resposta;
		this.destino = destino;
	}

	/**
	 * O mesmo comportamento de
	 * {@link pkj.http#upload(String) upload()}, mas cada arquivo enviado é gravado
	 * com o nome correspondente em arquivos, na ordem de envio
	 * @param destino ==> String pasta de destino
	 * @param arquivos ==> String[] nomes dos arquivos gravados
	 * @return boolean ==> true | false
	 */
	public boolean upload(String destino,String[] arquivos) {
		// This returns true only if the request is multipart and no exception occurred. Files
		// already written before a failure stay on disk.
		boolean ret = false;
		try{
			if (ServletFileUpload.isMultipartContent(cabecalho)) {
				FileItem item;
				FileItemFactory factory = new DiskFileItemFactory();
				ServletFileUpload upload = new ServletFileUpload(factory);
				// parseRequest reads the request body, so a request can be parsed only once.
				List<FileItem> items = upload.parseRequest(cabecalho);
				Iterator<FileItem> iter = items.iterator();
				int contador = 0;
				File arquivo;
				while (iter.hasNext()) {
					item = iter.next();
					// Only file parts are written; plain form fields are passed over.
					if (item.isFormField()) {
						String name = item.getFieldName();
						String value = item.getString();
					} else {
						// getName drops any directory part the browser sent, so "C:\\fotos\\a.jpg"
						// becomes "a.jpg".
						String filename = FilenameUtils.getName(item.getName());

						// A file input left empty arrives with an empty name. It is skipped and
						// does not use up a slot in arquivos.
						if(!filename.equalsIgnoreCase("")){
							// destino here is the parameter, which shadows the field. The n-th
							// non-empty file gets arquivos[n], so arquivos needs one entry per
							// file sent. destino is joined without a separator: "img/" + "a.jpg"
							// gives WWW/img/a.jpg.
							arquivo = arquivoEmWWW(destino + arquivos[contador]);
							item.write(arquivo);
							contador++;
						}
					}
				}
				ret = true;
			}else{
				ret = false;
			}
		}catch(Exception e){
			System.err.println("Erro ao fazer o upload");
			e.printStackTrace();
		}
		return (ret);
		
	}
	
	/**
	 * Precisa de uma pasta e faz upload preservando o nome final de cada arquivo enviado
	 * @param destino ==> String
	 * @return boolean ==> true | false
	 */
	public boolean upload(String destino) {
		boolean ret = false;
		try{
			if (ServletFileUpload.isMultipartContent(cabecalho)) {
				FileItem item;
				FileItemFactory factory = new DiskFileItemFactory();
				ServletFileUpload upload = new ServletFileUpload(factory);
				List<FileItem> items = upload.parseRequest(cabecalho);
				Iterator<FileItem> iter = items.iterator();
				File arquivo;
				while (iter.hasNext()) {
					item = iter.next();
					if (item.isFormField()) {
						String name = item.getFieldName();
						String value = item.getString();
					} else {
						String filename = FilenameUtils.getName(item.getName());
						if(!filename.equalsIgnoreCase("") ){
							// The name the browser sent is kept, so a second file with the same
							// name in one request replaces the first.
							arquivo = arquivoEmWWW(destino + filename);
							item.write(arquivo);
						}
					}
				}
				ret = true;
			}else{
				ret = false;
			}
		}catch(Exception e){
			System.err.println("Erro ao fazer o upload");
			e.printStackTrace();
		}
		return (ret);
	}

	/**
	 * Monta o arquivo dentro da pasta WWW/ e confirma que o caminho resolvido continua dentro dela
	 * @param caminho ==> String caminho relativo à pasta WWW/
	 * @return File
	 */
	private static File arquivoEmWWW(String caminho) throws IOException {
		// "WWW" is resolved against the process working directory. Both sides are compared as
		// canonical paths.
		String base = new File("WWW").getCanonicalPath();
		File arquivo = new File("WWW/" + caminho);
		// Adding the separator keeps a sibling such as "WWW2" from passing the prefix test. WWW
		// itself, "../" segments and links that resolve outside are rejected. The upload methods
		// catch the IOException and return false.
		if (!arquivo.getCanonicalPath().startsWith(base + File.separator)) {
			throw new IOException("Caminho fora da pasta WWW/: " + caminho);
		}
		return arquivo;
	}

	/**
	 * Retorna os nome de todos os campos do formulário
	 * @return ==> String[]
	 * <br><br>
	 * <br><strong>Pré-requisito:</strong> ter um formulário
	 */
	public String[] getNomeCampos(){
		// The array is sized from the parameter map and filled in getParameterNames order, with
		// one slot per distinct name.
		String[] ret = new String[cabecalho.getParameterMap().size()];
		
		Enumeration nomes = cabecalho.getParameterNames();
		int contador = 0;
		while (nomes.hasMoreElements()) {
			String paramName = nomes.nextElement().toString();
			ret[contador] = paramName;
			contador++;
		}
		return (ret);
	}
	
	/**
	 * retorna o valor de todos os campos do formulário
	 * @return ==> String[]
	 * <br><br>
	 * <br><strong>Pré-requisito:</strong> ter um formulário
	 */
	public String[] getValoresCampos(){
		String[] nomes = getNomeCampos();
		String[] valores = new String[nomes.length];
		int c = 0;
		for (String nome : nomes) {
			// For a field with several values, getParameter returns only the first.
			valores[c] = cabecalho.getParameter(nome);
			c++;
		}
		
		
		return (valores);
	}
	
	/**
	 * mesmo comportamento de
	 * {@link #formulario(java.lang.String) formulario}
	 * Retorna o valor o campo do formulário
	 * @param chave ==> String
	 * @return ==> String --- O valor da variável
	 * <br><br>
	 * <br><strong>Pré-requisito:</strong> ter um formulário
	 */
	public String form(String chave) {
		return (formulario(chave));
	}

	/**
	 * Retorna o ip da requisição
	 * @return ==> String
	 * <br><br>
	 * <br><strong>Pré-requisito:</strong> ter um formulário
	 */
	public String IP(){
		return (cabecalho.getRemoteAddr());
	}
	
	/**
	 * Retorna o valor o campo do formulário
	 * @param chave ==> String
	 * @return ==> String --- o valor da variável
	 * <br><br>
	 * <br><strong>Pré-requisito:</strong> ter um formulário
	 */
	public String formulario(String chave) {
		String ret = "";
		try{
			// A missing field makes getParameter return null, and toString then throws. The trace
			// is printed and "" is returned, so absent and empty fields look the same.
			ret = cabecalho.getParameter(chave).toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return (ret);
	}
	
}
