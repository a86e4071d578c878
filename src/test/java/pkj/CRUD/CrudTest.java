/*
 * Tests pkj.CRUD against live databases. Each test builds a Swing form whose components are named
 * after the table's columns, points Bd's single static connection at a database, and checks three
 * things: Nucleo's column lookup, Insert saving the form, and Update filling the form from a key
 * and saving it back. Each call to Bd.conectar replaces the shared connection, so every test
 * creates or replaces its own tables first. HSQLDB runs in memory, while MariaDB and Firebird must
 * be reachable at the configured addresses.
 */
package pkj.CRUD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import pkj.Bd;

/**
 * Os endereços dos bancos vêm de propriedades do sistema ou variáveis de ambiente
 * (PKJ_MYSQL_URL, PKJ_MYSQL_USUARIO, PKJ_MYSQL_SENHA, PKJ_FIREBIRD_URL, PKJ_FIREBIRD_USUARIO,
 * PKJ_FIREBIRD_SENHA); o padrão são os servidores locais que .ci/run inicia.
 */
public class CrudTest {

	/**
	 * A system property wins over the environment variable of the same name, and the default is
	 * used only when both are absent.
	 */
	static String config(String nome, String padrao) {
		String valor = System.getProperty(nome, System.getenv(nome));
		return valor == null ? padrao : valor;
	}

	static void conectarMysql() {
		Bd.tipo = "MYSQL";
		Bd.conectar(config("PKJ_MYSQL_URL", "jdbc:mariadb://localhost:3306/pkj"),
				config("PKJ_MYSQL_USUARIO", "pkj"), config("PKJ_MYSQL_SENHA", "pkj"));
	}

	/**
	 * Shared by every create statement. HSQLDB and Firebird report these names in upper case and
	 * MariaDB as written, which is what the assertions below expect.
	 */
	static final String TABELA = "(id integer, nome varchar(40), nascimento date, cidade varchar(20), quantidade integer)";

	JFrame janela = new JFrame();
	JButton botao = new JButton("Gravar");
	JTextField nome = new JTextField(20);
	pkj.beans.Date nascimento = new pkj.beans.Date();
	JComboBox<String> cidade = new JComboBox<String>(new String[] { "Recife", "Natal" });
	JSpinner quantidade = new JSpinner();

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh frame and fresh
	 * components. quantidade is named in upper case and apelido matches no column, yet the tests
	 * expect quantidade to be saved and apelido to be left out.
	 */
	@Before
	public void formulario() {
		janela.getContentPane().setLayout(new FlowLayout());
		nome.setName("nome");
		nascimento.setName("nascimento");
		cidade.setName("cidade");
		quantidade.setName("QUANTIDADE");
		JTextField apelido = new JTextField("x");
		apelido.setName("apelido");
		for (Component c : new Component[] { nome, nascimento, cidade, quantidade, apelido, botao }) {
			janela.getContentPane().add(c);
		}
	}

	@Test
	public void nucleoLeAsColunasDeCadaBanco() {
		// Bd.tipo must be set before getNomeCampos because it selects the catalog query. The
		// schema argument is "PUBLIC" for HSQLDB, the database name for MariaDB and empty for
		// Firebird.
		Bd.tipo = "HSQLDB";
		Bd.conectar("jdbc:hsqldb:mem:pkj", "SA", "");
		Bd.prepareCommand("create table clientes " + TABELA, new String[0]);
		assertEquals(Arrays.asList("ID", "NOME", "NASCIMENTO", "CIDADE", "QUANTIDADE"), Nucleo.getNomeCampos("PUBLIC", "CLIENTES"));

		conectarMysql();
		Bd.prepareCommand("create or replace table colunas " + TABELA, new String[0]);
		assertEquals(Arrays.asList("id", "nome", "nascimento", "cidade", "quantidade"), Nucleo.getNomeCampos("pkj", "colunas"));

		Bd.tipo = "FIREBIRD";
		Bd.conectar(config("PKJ_FIREBIRD_URL", "jdbc:firebirdsql://localhost:3050//var/lib/firebird/3.0/data/pkj.fdb"),
				config("PKJ_FIREBIRD_USUARIO", "SYSDBA"), config("PKJ_FIREBIRD_SENHA", "masterkey"));
		Bd.prepareCommand("recreate table clientes " + TABELA, new String[0]);
		assertEquals(Arrays.asList("ID", "NOME", "NASCIMENTO", "CIDADE", "QUANTIDADE"), Nucleo.getNomeCampos("", "CLIENTES"));

		// An unknown type is expected to give an empty list rather than an error, even with the
		// Firebird connection still open.
		Bd.tipo = "ORACLE";
		assertTrue(Nucleo.getNomeCampos("", "CLIENTES").isEmpty());
	}

	/** Tabela pkj.clientes com duas linhas */
	static void tabelaMysql() {
		conectarMysql();
		Bd.prepareCommand("create or replace table clientes " + TABELA, new String[0]);
		Bd.prepareCommand("insert into clientes values (1, 'Ana', '2001-02-03', 'Recife', 1), (2, 'Bia', '1999-06-24', 'Natal', 7)", new String[0]);
	}

	/**
	 * Reads the four non-key columns through Bd.getArray, so a row prints as [[nome, yyyy-MM-dd,
	 * cidade, quantidade]]. The condition is concatenated into the SQL and its ? marks are bound
	 * from parametros in order.
	 */
	static String linha(String condicao, String... parametros) {
		return Bd.getArray(Bd.prepareResultSet("select nome, nascimento, cidade, quantidade from clientes where " + condicao, parametros)).toString();
	}

	@Test
	public void insertGravaOsCamposDoFormulario() {
		tabelaMysql();
		new Insert("clientes", "pkj", botao, janela);
		nome.setText("Caio");
		nascimento.setText("25/12/2020");
		cidade.setSelectedItem("Natal");
		quantidade.setValue(3);
		botao.doClick();
		// The form has no id field, so the inserted row has a null id, which is how it is told
		// apart from rows 1 and 2.
		assertEquals("[[Caio, 2020-12-25, Natal, 3]]", linha("id is null"));
	}

	/**
	 * Calls the listeners directly instead of moving real focus, so the frame never has to be
	 * shown or own the focus.
	 */
	static void perderFoco(Component chave) {
		for (FocusListener ouvinte : chave.getFocusListeners()) {
			ouvinte.focusLost(new FocusEvent(chave, FocusEvent.FOCUS_LOST));
		}
	}

	/** A chave perde o foco e o formulário recebe a linha 2; depois o botão altera só ela */
	void completarEAlterar(Component foco) {
		perderFoco(foco);
		assertEquals("Bia", nome.getText());
		assertEquals("24/06/1999", nascimento.getText());
		assertEquals("Natal", cidade.getSelectedItem());
		assertEquals(7, quantidade.getValue());

		nome.setText("Beatriz");
		nascimento.setText("01/01/2000");
		botao.doClick();
		assertEquals("[[Beatriz, 2000-01-01, Natal, 7]]", linha("id=?", "2"));
		// Row 1 is checked too, proving the update's where clause touched only key 2.
		assertEquals("[[Ana, 2001-02-03, Recife, 1]]", linha("id=?", "1"));
	}

	@Test
	public void updateComChaveDeTexto() {
		tabelaMysql();
		JTextField chave = new JTextField("99");
		janela.getContentPane().add(chave);
		new Update("clientes", "pkj", botao, janela, chave);
		nome.setText("fica");
		// Key 99 matches no row, so the form must keep what was typed instead of being cleared.
		perderFoco(chave);
		assertEquals("fica", nome.getText());
		chave.setText("2");
		completarEAlterar(chave);
	}

	@Test
	public void updateComChaveSpinner() {
		tabelaMysql();
		JSpinner chave = new JSpinner();
		chave.setValue(2);
		janela.getContentPane().add(chave);
		new Update("clientes", "pkj", botao, janela, chave);
		// For a spinner key, the focus loss is sent to the editor's text field, which is where the
		// test expects Update to listen.
		completarEAlterar(((JSpinner.DefaultEditor) chave.getEditor()).getTextField());
	}
}
