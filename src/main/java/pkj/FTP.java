/*
 * Wraps an Apache Commons Net FTPClient to connect to an FTP server and to browse, download,
 * upload and delete on it. conectar creates the client, and the other methods share it through the
 * ftp field; setFtp can supply a client instead. Most methods catch their exceptions and print the
 * stack trace, so a failure shows up as null, an empty list, 0 or no effect rather than a thrown
 * error. Transfers use ASCII mode for names ending in .txt and binary mode otherwise.
 */
package pkj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTP {
	/**
	 * Null until conectar or setFtp runs. Calling any other method before then only prints a
	 * caught NullPointerException.
	 */
	FTPClient ftp;

	public FTPClient getFtp() {
		return ftp;
	}

	public void setFtp(FTPClient ftp) {
		this.ftp = ftp;
	}
	
	/**
	 * A null or empty home means the server root. Login is attempted only when the connect reply
	 * is a 2xx positive completion; otherwise the connection is closed.
	 */
	public void conectar(String host, String usuario, String senha, String home){
		home = (home == null || home.isEmpty() || home.equals("")) ? "/" : home;
		this.ftp = new FTPClient();
		
		try {			
			ftp.connect(host);
			if(FTPReply.isPositiveCompletion(ftp.getReplyCode())){
				System.out.println("Conexão aceita");
				ftp.login(usuario, senha);
			}
			else{
				ftp.disconnect();
				System.out.println("Conexão recusada");
			}
			
			ftp.changeWorkingDirectory(home);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void desconectar(){		
		try {			
			ftp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void recebeArquivo(String arquivo,String local){				
		
		try {			
			// ASCII mode lets line endings be converted in transit; every other file is
			// transferred byte for byte.
			if (arquivo.endsWith(".txt")){
				ftp.setFileType(FTPClient.ASCII_FILE_TYPE);		
			}
			else{
				ftp.setFileType(FTPClient.BINARY_FILE_TYPE);		
			}
			// local is a path on this machine, and the file there is created or overwritten.
			OutputStream os = new FileOutputStream(local);
			ftp.retrieveFile(arquivo, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Lists the names of files and folders in the current remote directory; returns null if the
	 * listing throws.
	 */
	public List<String> getNomesArquivosDiretorios(){
		List<String> retorno = null;
		
		try {			
			retorno = new List<String>(ftp.listNames());
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return retorno;
	}
	
	/**
	 * Only files, no folders. Returns an empty list if the listing fails.
	 */
	public List<String> getNomesArquivos(){
		List<String> retorno = new List<String>();
		FTPFile[] files;
		try {			
			files = ftp.listFiles();
			for(int i = 0; i < files.length; i++){
				if(files[i].isFile()){
					retorno.add(files[i].getName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return retorno;
	}
	
	public List<String> getNomesPastas(){
		List<String> retorno = new List<String>();
		FTPFile[] files;
		try {			
			files = ftp.listDirectories();
			for(int i = 0; i < files.length; i++){
				retorno.add(files[i].getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return retorno;
	}	
	
	/**
	 * Scans the current directory for an exact name match. Returns 0 when nothing matches or the
	 * listing fails, and the last match wins if a name repeats.
	 */
	public Long getTamanhoArquivo(String arquivo){
		Long retorno = 0L;		
		FTPFile[] files;
		try {			
			files = ftp.listFiles();
			for(int i = 0; i < files.length; i++){
				if(files[i].getName().equals(arquivo)){
					retorno = files[i].getSize();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return retorno;
	}
	
	public void mudaPastaDeTrabalho(String pasta){
		try {
			ftp.changeWorkingDirectory(pasta);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void voltaUmaPasta(){
		try {
			ftp.changeToParentDirectory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void enviaArquivo(String arquivo){
		try {
			InputStream is = new FileInputStream(arquivo);
			
			// The remote name is the text after the last separator, stored in the current remote
			// directory. With separator / the path dir/a.txt gives index 3, moved to 4, so the
			// name is a.txt; with no separator, -1 becomes 0 and the whole string is used.
			int idx = arquivo.lastIndexOf(File.separator);
		
			idx = idx < 0 ? 0 :idx + 1;
					
			
			String nomeArquivo= arquivo.substring(idx, arquivo.length());
			
			if (arquivo.endsWith(".txt")){
				ftp.setFileType(FTPClient.ASCII_FILE_TYPE);		
			}
			else{
				ftp.setFileType(FTPClient.BINARY_FILE_TYPE);		
			}
			ftp.storeFile(nomeArquivo, is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void enviaArquivo(File farquivo){		
		// Follows the same steps as the String overload on the absolute path, so the remote name
		// is the file's own name.
		String arquivo = farquivo.getAbsolutePath();		
		try {
			InputStream is = new FileInputStream(arquivo);
			
			int idx = arquivo.lastIndexOf(File.separator);
		
			idx = idx < 0 ? 0 :idx + 1;							
			
			String nomeArquivo= arquivo.substring(idx, arquivo.length());
			
			if (arquivo.endsWith(".txt")){
				ftp.setFileType(FTPClient.ASCII_FILE_TYPE);		
			}
			else{
				ftp.setFileType(FTPClient.BINARY_FILE_TYPE);		
			}
			ftp.storeFile(nomeArquivo, is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeArquivo(String arquivo){
		try {
			ftp.deleteFile(arquivo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removePasta(String pasta){
		try {
			ftp.rmd(pasta);
			ftp.removeDirectory(pasta);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Enters pasta, deletes its files, recurses into each subfolder, then steps back up and
	 * removes pasta, now empty. Errors are swallowed.
	 */
	public void removePastaBruto(String pasta){
		System.out.println("LAB");
		try {
			mudaPastaDeTrabalho(pasta);
			List<String> nomesArquivos = getNomesArquivos();
			for(int c = 0; c < nomesArquivos.size(); c++){
				ftp.deleteFile(nomesArquivos.get(c));
			}
			
			List<String> nomesPastas = getNomesPastas();
			for(String string : nomesPastas){
				removePastaBruto(string);
			}
			// pasta is a name relative to the parent folder, so stepping back must come before
			// removeDirectory. Each recursive call also returns to the folder it started in, which
			// keeps the names in the loop valid.
			voltaUmaPasta();			
			ftp.removeDirectory(pasta);
		} catch (Exception e) {
						
		}
	}
}
