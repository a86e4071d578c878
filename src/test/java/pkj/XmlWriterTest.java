/*
 * Writes a small document with XmlWriter and reads it back with the JDK DOM parser. The check
 * shows & and < coming out escaped in attributes and in text. It shows an attribute added after
 * text being dropped. It also shows loja and vazio being closed by gravar, since otherwise the
 * parse would fail.
 */
package pkj;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class XmlWriterTest {
	@Rule
	public TemporaryFolder temporaria = new TemporaryFolder();

	@Test
	public void gravaUmXmlQueOParserLe() throws Exception {
		File arquivo = temporaria.newFile("loja.xml");
		XmlWriter xml = new XmlWriter(arquivo.getPath());
		xml.creatElement("loja");
		xml.addAtribute("nome", "A & B");
		xml.creatElement("item");
		xml.writeText("1 < 2 & 3");
		// depois do texto o atributo é recusado (impresso) e o resto continua
		xml.addAtribute("tarde", "x");
		xml.endElement();
		xml.creatElement("vazio");
		xml.gravar();

		Element loja = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(arquivo).getDocumentElement();
		assertEquals("loja", loja.getTagName());
		assertEquals("A & B", loja.getAttribute("nome"));
		Element item = (Element) loja.getElementsByTagName("item").item(0);
		assertEquals("1 < 2 & 3", item.getTextContent());
		// Confirms that the refused attribute never reached the file.
		assertEquals(false, item.hasAttribute("tarde"));
		assertEquals(1, loja.getElementsByTagName("vazio").getLength());
	}
}
