// Stand-in for ru.velrira.mmysql.MySQL (mMySQL): a JDBC connection to MariaDB; execute runs later, off the server thread, in order.
package ru.velrira.mmysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class MySQL {
	public interface QueryCallback {
		void accept(ResultSet rs) throws SQLException;
	}

	private final Connection connection;
	private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "mMySQL");
		t.setDaemon(true);
		return t;
	});

	private MySQL(Connection connection) {
		this.connection = connection;
	}

	public static MySQL get(Plugin plugin, String host, int port, String database, String user, String password) {
		try {
			return new MySQL(DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + database, user, password));
		} catch (SQLException e) {
			throw new IllegalStateException("[mMySQL] " + plugin.getName() + " could not connect to " + host + ":" + port + "/" + database, e);
		}
	}

	public void executeSync(String sql) {
		try (Statement st = connection.createStatement()) {
			st.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace(Bukkit.out);
		}
	}

	public void executeSyncQuery(String sql, QueryCallback callback) {
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			callback.accept(rs);
		} catch (SQLException e) {
			e.printStackTrace(Bukkit.out);
		}
	}

	public void execute(String sql, Object[] params) {
		queue.execute(() -> {
			try (PreparedStatement st = connection.prepareStatement(sql)) {
				for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
				st.execute();
			} catch (SQLException e) {
				e.printStackTrace(Bukkit.out);
			}
		});
	}

	/** Waits for the queued statements, then closes. */
	public void disconnect() {
		queue.shutdown();
		try {
			queue.awaitTermination(10, TimeUnit.SECONDS);
			connection.close();
		} catch (InterruptedException | SQLException e) {
			e.printStackTrace(Bukkit.out);
		}
	}
}
