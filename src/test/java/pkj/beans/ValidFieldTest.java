/*
 * Tests ValidField.test(). Blank text passes while null values are allowed and fails after
 * setNullValue(false). Text with a blocked string fails and text missing a needed string fails.
 * Text containing every needed string passes and comes back trimmed.
 */
package pkj.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidFieldTest {

	@Test
	public void testeAplicaAsRegras() {
		ValidField campo = new ValidField();
		campo.setText("   ");
		assertTrue(campo.test());
		campo.setNullValue(false);
		assertFalse(campo.test());

		campo.setBlocks(new Object[] { "@", "#" });
		campo.setNeeded(new Object[] { "x", "y" });
		campo.setText("x#y");
		// Both needed strings are present, but "#" is blocked, so the test fails.
		assertFalse(campo.test());
		campo.setText("x");
		assertFalse(campo.test());
		campo.setText("  yx  ");
		assertTrue(campo.test());
		assertEquals("yx", campo.getText());
	}
}
