package pkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jetty numa porta livre de 127.0.0.1 com um servlet que usa pkj.http. Os testes rodam com a
 * pasta target/ como pasta de trabalho (pom.xml), então WWW/ fica em target/WWW.
 */
public class HttpTest {
	static Server servidor;
	static String endereco;

	/** /campos escreve o que pkj.http lê do formulário; /upload chama upload com o cabeçalho destino (e nomes) */
	public static class Servlet extends HttpServlet {
		@Override
		protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			http h = new http(req, resp, "");
			String saida = "";
			if (req.getRequestURI().equals("/campos")) {
				String[] nomes = h.getNomeCampos();
				String[] valores = h.getValoresCampos();
				for (int i = 0; i < nomes.length; i++) {
					saida += nomes[i] + "=" + valores[i] + ";";
				}
				saida += "|" + h.form("nome") + "|" + h.formulario("cidade") + "|" + h.form("falta") + "|" + h.IP();
			} else if (req.getHeader("nomes") == null) {
				saida += h.upload(req.getHeader("destino"));
			} else {
				saida += h.upload(req.getHeader("destino"), req.getHeader("nomes").split(","));
			}
			resp.getWriter().print(saida);
		}
	}

	@BeforeClass
	public static void iniciar() throws Exception {
		servidor = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler contexto = new ServletContextHandler();
		contexto.addServlet(new ServletHolder(new Servlet()), "/*");
		servidor.setHandler(contexto);
		servidor.start();
		endereco = "http://127.0.0.1:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void parar() throws Exception {
		servidor.stop();
	}

	static String enviar(String caminho, String tipo, String corpo, String destino, String nomes) throws IOException {
		HttpURLConnection conexao = (HttpURLConnection) new URL(endereco + caminho).openConnection();
		conexao.setDoOutput(true);
		conexao.setRequestProperty("Content-Type", tipo);
		conexao.setRequestProperty("destino", destino);
		if (nomes != null) {
			conexao.setRequestProperty("nomes", nomes);
		}
		OutputStream saida = conexao.getOutputStream();
		saida.write(corpo.getBytes("ISO-8859-1"));
		saida.close();
		InputStream entrada = conexao.getInputStream();
		Scanner leitor = new Scanner(entrada, "UTF-8").useDelimiter("\\A");
		String resposta = leitor.hasNext() ? leitor.next() : "";
		entrada.close();
		return resposta;
	}

	/** Um campo simples, dois arquivos e um campo de arquivo vazio */
	static String upload(String destino, String nomes) throws IOException {
		String corpo = "--limite\r\nContent-Disposition: form-data; name=\"campo\"\r\n\r\nvalor\r\n"
				+ "--limite\r\nContent-Disposition: form-data; name=\"a\"; filename=\"um.txt\"\r\n\r\nprimeiro\r\n"
				+ "--limite\r\nContent-Disposition: form-data; name=\"v\"; filename=\"\"\r\n\r\n\r\n"
				+ "--limite\r\nContent-Disposition: form-data; name=\"b\"; filename=\"C:\\\\fotos\\\\dois.bin\"\r\n\r\n\u0000\u00ff\r\n"
				+ "--limite--\r\n";
		return enviar("/upload", "multipart/form-data; boundary=limite", corpo, destino, nomes);
	}

	static String ler(String caminho) throws IOException {
		return new String(Files.readAllBytes(new File(caminho).toPath()), "ISO-8859-1");
	}

	@Test
	public void leOsCamposDoFormulario() throws IOException {
		String resposta = enviar("/campos", "application/x-www-form-urlencoded", "nome=Ana&cidade=Recife", "", null);
		String campos = resposta.substring(0, resposta.indexOf("|"));
		assertEquals(new HashSet<String>(Arrays.asList("nome=Ana", "cidade=Recife")), new HashSet<String>(Arrays.asList(campos.split(";"))));
		assertEquals("|Ana|Recife||127.0.0.1", resposta.substring(campos.length()));
	}

	@Test
	public void gravaOsArquivosEmWWW() throws IOException {
		new File("WWW/fotos").mkdirs();
		assertEquals("true", upload("fotos/", null));
		assertEquals("primeiro", ler("WWW/fotos/um.txt"));
		assertEquals("\u0000\u00ff", ler("WWW/fotos/dois.bin"));

		assertEquals("true", upload("fotos/", "a.txt,b.bin"));
		assertEquals("primeiro", ler("WWW/fotos/a.txt"));
		assertEquals("\u0000\u00ff", ler("WWW/fotos/b.bin"));

		assertEquals("false", enviar("/upload", "application/x-www-form-urlencoded", "nome=Ana", "fotos/", null));
	}

	@Test
	public void recusaCaminhoForaDeWWW() throws IOException {
		assertEquals("false", upload("../", null));
		assertEquals("false", upload("../", "fora.txt,fora.bin"));
		assertFalse(new File("um.txt").exists());
		assertFalse(new File("fora.txt").exists());
	}
}
