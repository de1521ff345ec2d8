/*
 * Stand-in for the number lookup service that ShouJiGuiShuDiActivity asks
 * (http://api.numberlookup.example/location/?mobile=<number>), which can't be reached from here.
 * It serves GET /location/?mobile=<number> from the small prefix table below and answers in
 * GB2312 with one line "number,province,city,area code,zip code,operator,card type". A number
 * whose first seven digits are not in the table gets "none", which the app treats as a failure.
 * Run by itself (as root, it listens on 127.0.0.1:80): java stubs/numberlookup/NumberLookupStub.java
 */
package numberlookup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

public class NumberLookupStub {
	/** First seven digits to "province,city,area code,zip code,operator,card type". */
	private static final Map<String, String> PREFIXES = Map.of(
			"1380013", "北京,北京,010,100000,中国移动,GSM",
			"1300020", "上海,上海,021,200000,中国联通,GSM",
			"1390571", "浙江,杭州,0571,310000,中国移动,全球通",
			"1332000", "广东,广州,020,510000,中国电信,CDMA",
			"1581010", "江苏,南京,025,210000,中国移动,动感地带");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/location/", exchange -> {
			String number = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String param : query == null ? new String[0] : query.split("&")) {
				if (param.startsWith("mobile=")) {
					number = param.substring("mobile=".length());
				}
			}
			String row = number.length() >= 7 ? PREFIXES.get(number.substring(0, 7)) : null;
			byte[] body = (row == null ? "none" : number + "," + row).getBytes("GB2312");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=GB2312");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(80);
		System.out.println("Number lookup stand-in on http://127.0.0.1:80/location/?mobile=");
	}
}
