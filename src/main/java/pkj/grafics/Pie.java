/*
 * Builds a 3D pie chart from parallel arrays of slice names and values, and wraps it in a
 * ChartPanel that can be added to a Swing layout.
 */
package pkj.grafics;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public class Pie {
    
    JPanel componente;
    DefaultPieDataset dados = new DefaultPieDataset();

    public Pie(String[] nomes, Double[] valores, String titulo) {
        // The loop runs over valores, so nomes needs at least as many entries. A repeated name
        // overwrites that slice's earlier value.
        for (int i = 0; i < valores.length; i++) {
            dados.setValue(nomes[i], valores[i]);
        }
        JFreeChart chart = ChartFactory.createPieChart3D(titulo, dados, true, true,  false);
        this.componente = new ChartPanel(chart);
    }
    
    

    public JPanel getComponente() {
        return this.componente;
    }
}
