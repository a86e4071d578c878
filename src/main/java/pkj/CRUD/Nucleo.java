/*
 * Looks up a table's column names by querying the system catalog that matches Bd.tipo, reading
 * each result as rows of strings through Bd.prepareResultSet and Bd.getArray. Firebird reads
 * rdb$relation_fields and trims the padded names; HSQLDB and MySQL read
 * information_schema.COLUMNS, with MySQL also filtering by schema. Any other type yields an empty
 * list.
 */
package pkj.CRUD;

import pkj.Bd;
import pkj.List;

public class Nucleo {
	/**
	 * Retorna o nome dos campos de uma determinada tabela
	 * @param base
	 * @param table
	 * @return
	 */
	public static List<String> getNomeCampos(String base,String table){
		List<String> retorno = new List<String>();
		
		System.err.println("est\u00e1 faltando suporte a varios bancos de dados, se voce sabe buscar o nome dos campos via SQL pelo nome da tabela em algum banco de dados me envie um e-mail para suporte@biblioteca.example");
		
		if(Bd.tipo.equals("FIREBIRD")){
			System.out.println("Seu banco de dados era suportado");
			// Views, with a non-null view_blr, and system relations are left out; ordering by
			// relation and then position keeps columns in declared order.
			String sql = "select f.rdb$relation_name, f.rdb$field_name"+
			" from rdb$relation_fields f"+
			" join rdb$relations r"+
			" on f.rdb$relation_name = r.rdb$relation_name"+
			" and r.rdb$view_blr is null"+
			" and f.rdb$relation_name=?"+
			" and (r.rdb$system_flag is null or r.rdb$system_flag = 0)"+
			" order by 1, f.rdb$field_position";
			
			List<List<String>> tabela = Bd.getArray(Bd.prepareResultSet(sql, new String[]{table}));
			
			// a segunda coluna traz o nome do campo, completado com espaços até 31 caracteres
			for (List<String> linha : tabela) {
				retorno.add(linha.get(1).trim());
			}
		}
		
		if(Bd.tipo.equals("HSQLDB")){
			System.out.println("Seu banco de dados \u00e9 suportado");
			String sql = "select COLUMN_NAME from information_schema.COLUMNS WHERE TABLE_NAME = ?";
			
			List<List<String>> tabela = Bd.getArray(Bd.prepareResultSet(sql, new String[]{table}));
			
			for (List<String> linha : tabela) {
				retorno.add(linha.get(0));
			}
		}
		
		if(Bd.tipo.equals("MYSQL")){
			System.out.println("Seu banco de dados \u00e9 suportado");
			String sql = "select COLUMN_NAME from information_schema.COLUMNS WHERE TABLE_NAME = ? AND TABLE_SCHEMA = ?";
			
			// The table fills the first placeholder and the base the second.
			List<List<String>> tabela = Bd.getArray(Bd.prepareResultSet(sql, new String[]{table, base}));
			
			for (List<String> linha : tabela) {
				retorno.add(linha.get(0));
			}
		}
		
		// Empty when no branch matched or no column was found.
		return (retorno);
	}
	
}
