/*
 * Wraps a Joda-Time DateTime together with six int fields (year, month, day, hour, minute, second)
 * to parse, print, convert and shift date-times. Parsing goes through fromString, either by fixed
 * character offsets for the numeric format codes or by a Joda pattern. Output goes through
 * getFormat or the java.util and java.sql conversions. The DateTime in mestre is what arithmetic
 * and conversions act on; the int fields are copied from it by reload, which getFormat, toSQLDate,
 * toCalendar and the calendar add/subtract methods call first. The static format helpers build a
 * throwaway instance, parse into it and print it in one call.
 */
package pkj;

import java.sql.Date;
import java.text.DateFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Calendar {
	/**
	 * Joda DateTime is immutable, so each plus/minus method assigns the new instance it returns
	 * rather than changing this one in place.
	 */
	DateTime mestre;
	
	/**
	 * Cached parts of mestre, with the month counted from 1 to 12. The setters and
	 * fromString(String, String) leave them out of step with mestre until reload runs.
	 */
	int ano;
	int mes;
	int dia;
	int hora;
	int minuto;
	int segundo;	
	
	/**
	 * Copies each part of mestre into the int fields, overwriting anything the setters wrote.
	 */
	private void reload(){
		this.dia = this.mestre.getDayOfMonth();
		this.mes = this.mestre.getMonthOfYear();
		this.ano = this.mestre.getYear();
		this.hora = this.mestre.getHourOfDay();
		this.minuto = this.mestre.getMinuteOfHour();
		this.segundo = this.mestre.getSecondOfMinute();		
	}
	
	/**
	 * Codes used by fromString and getFormat. A code that matches no branch parses as time-only,
	 * like HORA, but prints as an empty string.
	 */
	public static int AMERICANO_SIMPLES = 0;
	public static int AMERICANO_COMPLETO = 1;
	public static int BRASILEIRO_SIMPLES = 2;
	public static int BRASILEIRO_COMPLETO = 3;
	public static int HORA = 4;
	
	/**
	 * Converts between two fixed layouts: for example, entrada BRASILEIRO_SIMPLES with saida
	 * AMERICANO_SIMPLES turns dd/MM/yyyy text into yyyy-MM-dd text.
	 */
	public static String format(String data, int entrada, int saida){	
		Calendar calendar = new Calendar();
		calendar.fromString(data, entrada);
		return calendar.getFormat(saida);				
	}
		
	/**
	 * Prints only the date, in the default locale's default style from DateFormat.getDateInstance,
	 * so the text varies with the machine's locale.
	 */
	public static String format(String data, int entrada){
		Calendar calendar = new Calendar();
		calendar.fromString(data, entrada);		
		return DateFormat.getDateInstance().format(calendar.toDate());			
	}
	
	public String format(){
		return DateFormat.getDateInstance().format(this.toDate());			
	}
	
	/**
	 * saida is a Joda pattern such as yyyy/MM/dd HH:mm, unlike the int codes taken by the other
	 * overloads.
	 */
	public static String format(String data, int entrada, String saida){
		Calendar calendar = new Calendar();
		calendar.fromString(data, entrada);		
		DateTimeFormatter fmt = DateTimeFormat.forPattern(saida);
		String str = fmt.print(calendar.getDateTime());
		return str;				
	}

	/**
	 * Prints mestre directly without calling reload, so the result reflects plus/minus calls but
	 * not values set through the setters.
	 */
	public String getFormat(String saida){		
		DateTimeFormatter fmt = DateTimeFormat.forPattern(saida);
		String str = fmt.print(this.mestre);
		return str;				
	}
	
	/**
	 * Replaces mestre only, so getYear and the other getters can return old values until a method
	 * that calls reload runs. Throws IllegalArgumentException when data does not match the
	 * pattern.
	 */
	public void fromString(String data, String format){
		DateTimeFormatter fmt = DateTimeFormat.forPattern(format);		
		this.mestre = DateTime.parse(data, fmt);		
	}
		
	public DateTime getDateTime(){
		return this.mestre;
	}
	
	/**
	 * Reads fixed character offsets, so every field must be zero-padded and each separator must be
	 * exactly one character. The American layouts put the year at 0–3, month at 5–6 and day at
	 * 8–9; the full layouts put the hour at 11–12, minute at 14–15 and seconds from 17 to the end.
	 * Short input throws StringIndexOutOfBoundsException and non-digits throw
	 * NumberFormatException.
	 */
	public void fromString(String data, int formato){
		if(formato == AMERICANO_COMPLETO){
			this.ano = Integer.parseInt(data.substring(0, 4));
			this.mes = Integer.parseInt(data.substring(5, 7));
			this.dia = Integer.parseInt(data.substring(8, 10));
			this.hora = Integer.parseInt(data.substring(11, 13));
			this.minuto = Integer.parseInt(data.substring(14, 16));
			this.segundo = Integer.parseInt(data.substring(17));
		}
		else if(formato == AMERICANO_SIMPLES){
			this.ano = Integer.parseInt(data.substring(0, 4));
			this.mes = Integer.parseInt(data.substring(5, 7));
			this.dia = Integer.parseInt(data.substring(8, 10));
			this.hora = 0;
			this.minuto = 0;
			this.segundo = 0;
		}
		else if(formato == BRASILEIRO_COMPLETO){
			this.ano = Integer.parseInt(data.substring(6, 10));
			this.mes = Integer.parseInt(data.substring(3, 5));
			this.dia = Integer.parseInt(data.substring(0, 2));
			this.hora = Integer.parseInt(data.substring(11, 13));
			this.minuto = Integer.parseInt(data.substring(14, 16));
			this.segundo = Integer.parseInt(data.substring(17));
		}
		else if(formato == BRASILEIRO_SIMPLES){
			this.ano = Integer.parseInt(data.substring(6, 10));
			this.mes = Integer.parseInt(data.substring(3, 5));
			this.dia = Integer.parseInt(data.substring(0, 2));
			this.hora = 0;
			this.minuto = 0;
			this.segundo = 0;
		}
		else{																												
			this.ano = 0;
			this.mes = 1;
			this.dia = 1;
			this.hora = Integer.parseInt(data.substring(11, 13));
			this.minuto = Integer.parseInt(data.substring(14, 16));
			this.segundo = Integer.parseInt(data.substring(17));
		}
		
		// Built in the default time zone. Out-of-range parts, such as month 13 or minute 60, make
		// the DateTime constructor throw here.
		this.mestre = new DateTime(this.ano, this.mes, this.dia, this.hora, this.minuto, this.segundo);		
	}
	
	public int getYear() {
		return ano;
	}
	
	public void setYear(int ano) {
		this.ano = ano;
	}
	
	public int getMonth() {
		return mes;
	}
	
	/**
	 * Only values above 12 are ignored, keeping the old month. mestre is not touched, so the value
	 * is replaced at the next reload.
	 */
	public void setMonth(int mes) {
		this.mes = mes > 12 ? this.mes : mes;
	}
	
	public int getDay() {
		return dia;
	}
	
	public void setDay(int dia) {
		this.dia = dia > 32 ? this.dia : dia;
	}
	
	public int getHour() {
		return hora;
	}
	
	/**
	 * Hours above 24 are ignored in the same way, and mestre keeps its own hour.
	 */
	public void setHour(int hora) {
		this.hora = hora > 24 ? this.hora : hora;
	}
	
	public int getMinute() {
		return minuto;
	}
	
	public void setMinute(int minuto) {
		this.minuto = minuto > 60 ? this.minuto : minuto;
	}
	
	public int getSeconds() {
		return segundo;
	}
	
	public void setSeconds(int segundo) {
		this.segundo = segundo > 60 ? this.segundo : segundo;
	}	
	
	/**
	 * Fills both the fields and mestre, so a month of 0 or a day that does not exist in the month
	 * throws from the DateTime constructor.
	 */
	public Calendar(int ano, int mes, int dia, int hora, int minuto, int segundo){
		this.ano = ano;
		this.mes = mes;
		this.dia = dia;
		this.hora = hora;
		this.minuto = minuto;
		this.segundo = segundo;

		this.mestre = new DateTime(ano, mes, dia, hora, minuto, segundo);
	}
	
	public DateTime toDateTime(){		
		return this.mestre;
	}
	
	/**
	 * This java.sql.Date constructor counts years from 1900 and months from 0, so year y is passed
	 * as y - 1900 and month 3 as 2. The time of day is dropped.
	 */
	public Date toSQLDate(){
		reload();
		Date data = new Date(ano - 1900, mes - 1, dia);
		return data;
	}
	
	public java.util.Date toDate(){		
		return this.mestre.toDate();
	}
	
	/**
	 * Returns a GregorianCalendar in mestre's zone; the reload call only refreshes the int fields.
	 */
	public java.util.Calendar toCalendar(){
		reload();
		return this.mestre.toGregorianCalendar();
	}	
	
	/**
	 * An overload that takes a format code; Object.toString() is not overridden.
	 */
	public String toString(int formato){
		return this.getFormat(formato);
	}	
	
	/**
	 * Shifts mestre and leaves the int fields unchanged until reload, like every plus/minus
	 * method.
	 */
	public void plusYear(int qtd){
		this.mestre = this.mestre.plusYears(qtd);
	}
	
	public void plusMonth(int qtd){
		this.mestre = this.mestre.plusMonths(qtd);
	}
	
	public void plusDay(int qtd){
		this.mestre = this.mestre.plusDays(qtd);
	}
	
	public void plusHour(int qtd){
		this.mestre = this.mestre.plusHours(qtd);
	}
	
	public void plusMinute(int qtd){
		this.mestre = this.mestre.plusMinutes(qtd);
	}
	
	public void plusSecond(int qtd){
		this.mestre = this.mestre.plusSeconds(qtd);
	}
	
	public void minusYear(int qtd){
		this.mestre = this.mestre.minusYears(qtd);
	}
	
	public void minusMonth(int qtd){
		this.mestre = this.mestre.minusMonths(qtd);
	}
	
	public void minusDay(int qtd){
		this.mestre = this.mestre.minusDays(qtd);
	}
	
	public void minusHour(int qtd){
		this.mestre = this.mestre.minusHours(qtd);
	}
	
	public void minusMinute(int qtd){
		this.mestre = this.mestre.minusMinutes(qtd);
	}
	
	public void minusSecond(int qtd){
		this.mestre = this.mestre.minusSeconds(qtd);
	}			
	
	/**
	 * Starts at the current instant in the default zone, and reload fills the fields so the
	 * getters match it.
	 */
	public Calendar(){
		this.mestre = new DateTime();
		
		this.reload();		
	}	
	
	/**
	 * The field sums are overwritten by the final reload; what counts is mestre shifted by each
	 * part of outro in the order year, month, day, hour, minute, second. The order matters at
	 * month ends, because day 31 plus one month is clamped to the last day of a shorter month
	 * before the days are added.
	 */
	public void plusCalendar(Calendar outro){
		this.ano += outro.ano;
		this.mes += outro.mes;
		this.dia += outro.dia;
		this.hora += outro.hora;
		this.minuto += outro.minuto;
		this.segundo += outro.segundo;
		
		this.plusYear(outro.ano);
		this.plusMonth(outro.mes);
		this.plusDay(outro.dia);
		this.plusHour(outro.hora);
		this.plusMinute(outro.minuto);
		this.plusSecond(outro.segundo);
		this.reload();
	}
	
	/**
	 * Mirrors plusCalendar, subtracting in the same year-to-second order.
	 */
	public void minusCalendar(Calendar outro){
		this.ano -= outro.ano;
		this.mes -= outro.mes;
		this.dia -= outro.dia;
		this.hora -= outro.hora;
		this.minuto -= outro.minuto;
		this.segundo -= outro.segundo;
		
		this.minusYear(outro.ano);
		this.minusMonth(outro.mes);
		this.minusDay(outro.dia);
		this.minusHour(outro.hora);
		this.minusMinute(outro.minuto);
		this.minusSecond(outro.segundo);
		
		this.reload();
	}
	
	/**
	 * Month, day, hour, minute and second below 10 get a leading zero, because (x + 1) > 10 holds
	 * only from 10 upward: 7 prints as 07 and 12 as 12.
	 */
	public String getFormat(int formato){
		String retorno = "";
		this.reload();
		if(formato == AMERICANO_COMPLETO){
			retorno = (this.ano > 10 ? this.ano : ("0" + this.ano)) + "-" + 
					((this.mes + 1) > 10 ? this.mes : ("0" + this.mes)) + "-" + 
					((this.dia + 1) > 10 ? this.dia : ("0" + this.dia)) + " " + 
					
					((this.hora + 1) > 10 ? this.hora : ("0" + this.hora)) + ":" + 
					((this.minuto + 1) > 10 ? this.minuto : ("0" + this.minuto)) + ":" + 
					((this.segundo + 1) > 10 ? this.segundo : ("0" + this.segundo));
		}
		
		if(formato == AMERICANO_SIMPLES){
			retorno = (this.ano > 10 ? this.ano : ("0" + this.ano)) + "-" + 
					((this.mes + 1) > 10 ? this.mes : ("0" + this.mes)) + "-" + 
					((this.dia + 1) > 10 ? this.dia : ("0" + this.dia));					
		}
		
		if(formato == BRASILEIRO_COMPLETO){
			retorno = ((this.dia + 1) > 10 ? this.dia : ("0" + this.dia)) + "/" +  
					((this.mes + 1) > 10 ? this.mes : ("0" + this.mes)) + "/" +   
					((this.ano + 1) > 10 ? this.ano : ("0" + this.ano)) + " " + 
					
					((this.hora + 1) > 10 ? this.hora : ("0" + this.hora)) + ":" +  
					((this.minuto + 1) > 10 ? this.minuto : ("0" + this.minuto)) + ":" + 
					((this.segundo + 1) > 10 ? this.segundo : ("0" + this.segundo));
		}
		if(formato == BRASILEIRO_SIMPLES){
			retorno =   ((this.dia + 1) > 10 ? this.dia : ("0" + this.dia)) + "/" +  
					((this.mes + 1) > 10 ? this.mes : ("0" + this.mes)) + "/" +   
					((this.ano + 1) > 10 ? this.ano : ("0" + this.ano));
		}		
		if(formato == HORA){
			retorno = 	((this.hora + 1) > 10 ? this.hora : ("0" + this.hora)) + ":" +  
					((this.minuto + 1) > 10 ? this.minuto : ("0" + this.minuto)) + ":" + 
					((this.segundo + 1) > 10 ? this.segundo : ("0" + this.segundo));
		}
		
		return retorno;		
	}
	
	/**
	 * True when this falls in the half-open window that starts at outro and ends at outro shifted
	 * by margem's parts. With margem holding one hour and zeros elsewhere, this equal to outro
	 * collides, one second before the hour ends collides, and exactly one hour later does not.
	 */
	public boolean colision(Calendar outro, Calendar margem){
		this.reload();
		boolean colidiu = false;
		// depois is a copy of outro moved by margem; this and outro stay as they are
		Calendar depois = new Calendar();
		depois.mestre = outro.mestre;
		depois.plusCalendar(margem);
		colidiu = !this.mestre.isBefore(outro.mestre) && this.mestre.isBefore(depois.mestre);
		return colidiu;
	}
}
