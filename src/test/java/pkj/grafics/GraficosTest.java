/*
 * Checks that Pie and Stripe each return a ChartPanel whose chart keeps the given title, a 3D plot
 * and the supplied values, read back through the plot's dataset.
 */
package pkj.grafics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.junit.Test;

public class GraficosTest {

	@Test
	public void pizza3D() {
		// getComponente must return a ChartPanel, or this cast fails with ClassCastException.
		JFreeChart grafico = ((ChartPanel) new Pie(new String[] { "A", "B" }, new Double[] { 1.0, 2.5 }, "Vendas").getComponente()).getChart();
		assertEquals("Vendas", grafico.getTitle().getText());
		PiePlot3D pizza = (PiePlot3D) grafico.getPlot();
		// Lookup is by label: B pairs with 2.5 because both sit second in their arrays.
		assertEquals(2.5, pizza.getDataset().getValue("B").doubleValue(), 0);
		assertEquals(2, pizza.getDataset().getItemCount());
	}

	@Test
	public void barras3D() {
		// Entry i is expected under series from the second array and category from the first, so
		// Jan holds 3.0 for X and 5.0 for Y.
		JFreeChart grafico = ((ChartPanel) new Stripe(new String[] { "Jan", "Fev", "Jan" }, new String[] { "X", "X", "Y" },
				new Double[] { 3.0, 4.0, 5.0 }, "Vendas", "Mês", "Valor").getComponente()).getChart();
		assertEquals("Vendas", grafico.getTitle().getText());
		CategoryPlot barras = grafico.getCategoryPlot();
		assertTrue(barras.getRenderer() instanceof BarRenderer3D);
		assertEquals("Mês", barras.getDomainAxis().getLabel());
		// Row key comes first: series X at Fev is the second triple, 4.0.
		assertEquals(4.0, barras.getDataset().getValue("X", "Fev").doubleValue(), 0);
		assertEquals(5.0, barras.getDataset().getValue("Y", "Jan").doubleValue(), 0);
	}
}
