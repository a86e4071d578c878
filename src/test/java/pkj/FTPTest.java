/*
 * Tests pkj.FTP against an embedded Apache FtpServer started once for the class. The test user's
 * home is a temporary folder, and the checks cover connecting, failed logins, an unreachable host,
 * byte-exact upload and download, listings, navigation and removal. All tests share one server and
 * one root folder, so each uses its own subfolder as home. Files written straight to disk under
 * raiz are then seen through the client.
 */
package pkj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Servidor Apache FtpServer na porta 21 de 127.0.0.1 (a porta padrão que conectar usa), com o
 * usuário pkj/pkj cuja pasta é temporária. Cada teste usa uma subpasta como home.
 */
public class FTPTest {
	@ClassRule
	public static TemporaryFolder temporaria = new TemporaryFolder();
	static File raiz;
	static FtpServer servidor;

	@BeforeClass
	public static void iniciar() throws Exception {
		raiz = temporaria.newFolder("ftp");
		ListenerFactory ouvinte = new ListenerFactory();
		ouvinte.setServerAddress("127.0.0.1");
		// Fixed at 21 because conectar uses the default port.
		ouvinte.setPort(21);
		// The factory has no file set, so the user exists only in memory.
		UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
		BaseUser usuario = new BaseUser();
		usuario.setName("pkj");
		usuario.setPassword("pkj");
		usuario.setHomeDirectory(raiz.getAbsolutePath());
		// WritePermission is what allows the uploads and removals below.
		usuario.setAuthorities(Collections.<Authority> singletonList(new WritePermission()));
		usuarios.save(usuario);
		FtpServerFactory fabrica = new FtpServerFactory();
		fabrica.addListener("default", ouvinte.createListener());
		fabrica.setUserManager(usuarios);
		servidor = fabrica.createServer();
		servidor.start();
	}

	@AfterClass
	public static void parar() {
		servidor.stop();
	}

	/** Cria arquivos (caminho, conteúdo) sob a pasta do servidor */
	static void criar(String... caminhosEConteudos) throws Exception {
		// Arguments come in pairs, a path then its content. An odd count fails on the last path
		// with an index error.
		for (int i = 0; i < caminhosEConteudos.length; i += 2) {
			File arquivo = new File(raiz, caminhosEConteudos[i]);
			// Creates the intermediate folders of nested paths such as lista/sub/y.txt.
			arquivo.getParentFile().mkdirs();
			Files.write(arquivo.toPath(), caminhosEConteudos[i + 1].getBytes("UTF-8"));
		}
	}

	static FTP conectar(String home) {
		// The home must exist before conectar changes into it.
		new File(raiz, home).mkdirs();
		FTP ftp = new FTP();
		ftp.conectar("localhost", "pkj", "pkj", home);
		return ftp;
	}

	@Test
	public void conectaEDesconecta() throws Exception {
		FTP ftp = conectar("inicio");
		// The server shows paths from the user's root, so home "inicio" appears as "/inicio".
		assertEquals("/inicio", ftp.getFtp().printWorkingDirectory());
		ftp.desconectar();
		assertFalse(ftp.getFtp().isConnected());

		ftp.conectar("localhost", "pkj", "errada", null);
		// 530 is the FTP reply for a refused login.
		assertEquals(530, ftp.getFtp().getReplyCode());
		ftp.conectar("127.0.0.2", "pkj", "pkj", "");
		assertFalse(ftp.getFtp().isConnected());
	}

	@Test
	public void enviaERecebeArquivos() throws Exception {
		File local = temporaria.newFolder();
		byte[] texto = "linha 1\nlinha 2\n".getBytes("UTF-8");
		// Holds every byte value from 0 to 255, so any text-mode conversion in transit would
		// change the file.
		byte[] binario = new byte[256];
		for (int i = 0; i < binario.length; i++) {
			binario[i] = (byte) i;
		}
		Files.write(new File(local, "a.txt").toPath(), texto);
		Files.write(new File(local, "b.bin").toPath(), binario);

		FTP ftp = conectar("envio");
		ftp.enviaArquivo(new File(local, "a.txt").getAbsolutePath());
		ftp.enviaArquivo(new File(local, "b.bin"));
		assertArrayEquals(binario, Files.readAllBytes(new File(raiz, "envio/b.bin").toPath()));

		// The remote name is relative to the working folder, envio.
		ftp.recebeArquivo("a.txt", new File(local, "a2.txt").getAbsolutePath());
		ftp.recebeArquivo("b.bin", new File(local, "b2.bin").getAbsolutePath());
		ftp.desconectar();
		assertArrayEquals(texto, Files.readAllBytes(new File(local, "a2.txt").toPath()));
		assertArrayEquals(binario, Files.readAllBytes(new File(local, "b2.bin").toPath()));
	}

	@Test
	public void listaENavega() throws Exception {
		criar("lista/x.txt", "abc", "lista/sub/y.txt", "y");
		FTP ftp = conectar("lista");
		// TreeSet makes the comparison independent of the server's listing order.
		assertEquals(new TreeSet<String>(Arrays.asList("sub", "x.txt")), new TreeSet<String>(ftp.getNomesArquivosDiretorios()));
		assertEquals(Arrays.asList("x.txt"), ftp.getNomesArquivos());
		assertEquals(Arrays.asList("sub"), ftp.getNomesPastas());
		assertEquals(Long.valueOf(3), ftp.getTamanhoArquivo("x.txt"));
		// A missing file is expected to report size 0.
		assertEquals(Long.valueOf(0), ftp.getTamanhoArquivo("nada.txt"));

		ftp.mudaPastaDeTrabalho("sub");
		assertEquals("/lista/sub", ftp.getFtp().printWorkingDirectory());
		assertEquals(Arrays.asList("y.txt"), ftp.getNomesArquivos());
		ftp.voltaUmaPasta();
		assertEquals("/lista", ftp.getFtp().printWorkingDirectory());
		ftp.desconectar();
	}

	@Test
	public void removeArquivosEPastas() throws Exception {
		// arvore holds files at three depths, so removePastaBruto must delete recursively, while
		// removePasta is only given an empty folder.
		criar("remove/x.txt", "x", "remove/arvore/f1", "1", "remove/arvore/b/d/f2", "2", "remove/arvore/c/f3", "3");
		new File(raiz, "remove/vazia").mkdirs();
		FTP ftp = conectar("remove");
		ftp.removeArquivo("x.txt");
		ftp.removePasta("vazia");
		assertEquals(Arrays.asList("arvore"), ftp.getNomesArquivosDiretorios());

		ftp.removePastaBruto("arvore");
		assertEquals(0, new File(raiz, "remove").list().length);
		// The working folder is unchanged after the recursive removal.
		assertEquals("/remove", ftp.getFtp().printWorkingDirectory());
		ftp.desconectar();
	}
}
