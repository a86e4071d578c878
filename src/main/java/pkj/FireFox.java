/*
 * Holds a URL string that defaults to the local host over HTTP and can be set only through the
 * constructor.
 */
package pkj;

public class FireFox {
	String url = "http://localhost";
	
	public FireFox() {}
	
	public FireFox(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
}
