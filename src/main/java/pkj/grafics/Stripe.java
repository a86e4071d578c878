/*
 * Builds a vertical 3D bar chart from parallel arrays in which entry i supplies a value, its
 * series from barras and its category. The chart is exposed as a Swing panel.
 */
package pkj.grafics;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class Stripe {
    JPanel componente;
    DefaultCategoryDataset dados = new DefaultCategoryDataset();

    public Stripe(String[] categorias, String[] barras, Double[] valores, String titulo, String horizontal, String vertical) {
        // The loop length comes from valores, so categorias and barras must be at least as long. A
        // repeated series/category pair replaces the earlier value.
        for (int i = 0; i < valores.length; i++) {
            dados.addValue(valores [i], barras[i], categorias[i]);      
        }
        // horizontal and vertical label the category and value axes; the legend and tooltips are
        // on and URLs are off.
        JFreeChart chart = ChartFactory.createBarChart3D(titulo, horizontal, vertical, dados, PlotOrientation.VERTICAL, true, true, false);
        this.componente = new ChartPanel(chart);
    }

    public JPanel getComponente (){
        return componente;
    }
}
