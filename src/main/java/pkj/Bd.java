package pkj;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Acesso ao banco de dados usado pelo pacote {@link pkj.CRUD}: uma única conexão estática, aberta
 * por {@link #conectar(String, String, String)}. Os erros são impressos e a chamada continua.
 */
public class Bd {
	/**
	 * Tipo do banco: "FIREBIRD", "HSQLDB" ou "MYSQL"; define a consulta de {@link pkj.CRUD.Nucleo}
	 */
	public static String tipo = "";
	static Connection conexao;

	/**
	 * Abre a conexão pelo DriverManager; o driver do banco precisa estar no classpath
	 * @param url ==> String --- ex.: jdbc:mariadb://localhost:3306/loja
	 * @param usuario ==> String
	 * @param senha ==> String
	 */
	public static void conectar(String url, String usuario, String senha) {
		try {
			conexao = DriverManager.getConnection(url, usuario, senha);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static PreparedStatement preparar(String sql, String[] parametros) throws Exception {
		PreparedStatement comando = conexao.prepareStatement(sql);
		for (int i = 0; i < parametros.length; i++) {
			comando.setString(i + 1, parametros[i]);
		}
		return comando;
	}

	/**
	 * Executa uma consulta com os parâmetros na ordem dos ?
	 * @return ResultSet ==> null se a consulta falhar
	 */
	public static ResultSet prepareResultSet(String sql, String[] parametros) {
		ResultSet retorno = null;
		try {
			retorno = preparar(sql, parametros).executeQuery();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Executa um comando (insert, update, delete, create...) com os parâmetros na ordem dos ?
	 */
	public static void prepareCommand(String sql, String[] parametros) {
		try {
			PreparedStatement comando = preparar(sql, parametros);
			comando.executeUpdate();
			comando.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lê todas as linhas e fecha a consulta
	 * @return uma List&lt;String&gt; por linha, com os valores das colunas em ordem
	 */
	public static List<List<String>> getArray(ResultSet rs) {
		List<List<String>> retorno = new List<List<String>>();
		try {
			int colunas = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<String> linha = new List<String>();
				for (int i = 1; i <= colunas; i++) {
					linha.add(rs.getString(i));
				}
				retorno.add(linha);
			}
			rs.getStatement().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
}
