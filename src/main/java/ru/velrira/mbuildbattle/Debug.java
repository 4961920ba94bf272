/*
 * Gathers OS, Java, server and plugin details in the constructor and sends them once as a
 * form-encoded HTTP POST from an asynchronous Bukkit task. The map is filled before the task is
 * scheduled, so run() only reads a complete map. Any failure while sending is caught and dropped.
 */
package ru.velrira.mbuildbattle;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Debug implements Runnable {
	private HashMap<String, Object> data = new HashMap<String, Object>();

	public Debug(JavaPlugin pl) {
		data.put("osName", System.getProperty("os.name"));
		data.put("osVer", System.getProperty("os.version"));
		data.put("javaVer", System.getProperty("java.version"));

		data.put("coreVer", Bukkit.getVersion());
		data.put("corePort", Bukkit.getPort());

		data.put("plName", pl.getName());
		// plSize is the byte length of the plugin's jar, found through the class's code source
		// location.
		data.put("plSize", new File(pl.getClass().getProtectionDomain().getCodeSource().getLocation().getFile()).length());

		Bukkit.getScheduler().runTaskAsynchronously(pl, this);
	}

	@Override
	public void run() {
		try {
			URL url = new URL("http://stats.example/debug/collect/");
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);

			// Form-encoded body: key=value pairs joined by '&'
			StringBuilder sb = new StringBuilder();
			for(Map.Entry<String, Object> e : data.entrySet()) {
				sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
			}

			try(OutputStream os = con.getOutputStream()) {
				// The substring drops the final "&". The map always holds seven entries, so the
				// body is never empty.
				os.write(sb.substring(0, sb.length() - 1).getBytes());
			}

			// Reading the response code makes the request actually go out and waits for the reply,
			// whose value is then ignored.
			con.getResponseCode();
		} catch(Exception e) {}
	}
}
