/*
 * Tests pkj.Calendar in several areas. It converts dates between the named patterns and custom
 * patterns, and rejects impossible dates. It adds and subtracts single months and whole Calendars
 * that hold amounts. It converts to java.sql.Date, java.util.Date, Joda DateTime and
 * java.util.Calendar, and checks colision against a time window. Constructor months are 1-based:
 * 12 comes out as DECEMBER.
 */
package pkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;

import org.joda.time.IllegalFieldValueException;
import org.junit.Test;

public class CalendarTest {

	/** Uma margem: os campos int guardam as quantidades, como plusCalendar lê */
	static Calendar margem(int ano, int mes, int dia, int hora, int minuto, int segundo) {
		Calendar margem = new Calendar();
		margem.setYear(ano);
		margem.setMonth(mes);
		margem.setDay(dia);
		margem.setHour(hora);
		margem.setMinute(minuto);
		margem.setSeconds(segundo);
		return margem;
	}

	@Test
	public void converteEntreOsFormatos() {
		assertEquals("2020-12-25", Calendar.format("25/12/2020", Calendar.BRASILEIRO_SIMPLES, Calendar.AMERICANO_SIMPLES));
		assertEquals("2020-12-25 00:00:00", Calendar.format("25/12/2020", Calendar.BRASILEIRO_SIMPLES, Calendar.AMERICANO_COMPLETO));
		assertEquals("05/01/2020 09:08:07", Calendar.format("2020-01-05 09:08:07", Calendar.AMERICANO_COMPLETO, Calendar.BRASILEIRO_COMPLETO));
		assertEquals("2020/12/25", Calendar.format("25/12/2020", Calendar.BRASILEIRO_SIMPLES, "yyyy/MM/dd"));
		assertEquals("10:30:05", Calendar.format("2020-12-25 10:30:05", Calendar.HORA, Calendar.HORA));
		assertEquals("10h30", Calendar.format("2020-12-25 10:30:05", Calendar.HORA, "HH'h'mm"));
		// Compared with the default locale's DateFormat, so the assertion holds whatever locale
		// the machine uses.
		assertEquals(DateFormat.getDateInstance().format(new Calendar(2020, 12, 25, 0, 0, 0).toDate()),
				Calendar.format("25/12/2020", Calendar.BRASILEIRO_SIMPLES));

		Calendar data = new Calendar();
		data.fromString("25.12.2020", "dd.MM.yyyy");
		assertEquals("25/12/2020", data.toString(Calendar.BRASILEIRO_SIMPLES));
	}

	/**
	 * 31 February cannot be built, and Joda's exception is expected to reach the caller.
	 */
	@Test(expected = IllegalFieldValueException.class)
	public void dataImpossivelFalha() {
		Calendar.format("31/02/2020", Calendar.BRASILEIRO_SIMPLES, Calendar.AMERICANO_SIMPLES);
	}

	@Test
	public void somaESubtrai() {
		Calendar data = new Calendar(2021, 1, 31, 10, 0, 0);
		// 31 January plus one month is clamped to 28 February, since 2021 is not a leap year.
		data.plusMonth(1);
		assertEquals("2021-02-28", data.getFormat(Calendar.AMERICANO_SIMPLES));

		data = new Calendar(2021, 1, 31, 10, 0, 0);
		// 31 January at 10:00 plus one month and one day gives 1 March at 10:00.
		data.plusCalendar(margem(0, 1, 1, 0, 0, 0));
		assertEquals("2021-03-01 10:00:00", data.getFormat(Calendar.AMERICANO_COMPLETO));
		data.minusCalendar(margem(1, 0, 0, 12, 30, 0));
		// From 2021-03-01 10:00, one year back gives 2020-03-01, and 12h30 back then lands on 29
		// February, a leap day, at 21:30. Taking the hours first would end on 2020-02-28.
		assertEquals("2020-02-29 21:30:00", data.getFormat(Calendar.AMERICANO_COMPLETO));
		// getDay must agree with the formatted value, so the int fields follow the arithmetic.
		assertEquals(29, data.getDay());
	}

	@Test
	public void converteParaOutrasClasses() {
		Calendar data = new Calendar(2020, 12, 25, 10, 30, 0);
		assertEquals("2020-12-25", data.toSQLDate().toString());
		assertEquals(data.toDateTime().getMillis(), data.toDate().getTime());
		java.util.Calendar c = data.toCalendar();
		assertEquals(2020, c.get(java.util.Calendar.YEAR));
		assertEquals(java.util.Calendar.DECEMBER, c.get(java.util.Calendar.MONTH));
		assertEquals(10, c.get(java.util.Calendar.HOUR_OF_DAY));
	}

	@Test
	public void colisaoDentroDaJanela() {
		Calendar inicio = new Calendar(2020, 12, 25, 10, 0, 0);
		Calendar umaHora = margem(0, 0, 0, 1, 0, 0);
		Calendar dentro = new Calendar(2020, 12, 25, 10, 30, 0);
		// The window runs from inicio for one hour. The formats checked next show that colision
		// changes neither calendar.
		assertTrue(dentro.colision(inicio, umaHora));
		assertEquals("25/12/2020 10:30:00", dentro.getFormat(Calendar.BRASILEIRO_COMPLETO));
		assertEquals("25/12/2020 10:00:00", inicio.getFormat(Calendar.BRASILEIRO_COMPLETO));

		// The start is inside the window. 9:59:59 falls before it and exactly 11:00 falls after
		// it.
		assertTrue(inicio.colision(inicio, umaHora));
		assertFalse(new Calendar(2020, 12, 25, 9, 59, 59).colision(inicio, umaHora));
		assertFalse(new Calendar(2020, 12, 25, 11, 0, 0).colision(inicio, umaHora));
	}
}
