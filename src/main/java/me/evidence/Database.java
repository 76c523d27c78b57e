/*
 * Holds one JDBC connection to the MySQL database named in the plugin config, kept in a static
 * field so any class reaches it through getConnection. openConnection must run before
 * createTables, which makes the evidence table only if it is absent; closeConnection ends the
 * connection.
 */
package me.evidence;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {

	private static Connection connection;
	private Evd pl;

	public Database(Evd pl) {
		this.pl = pl;
	}

	public static Connection getConnection() {
		return connection;
	}

	public void openConnection() {
		String url = "jdbc:mysql://" + pl.getConfig().getString("MySQL-Host") + ":" + pl.getConfig().getString("MySQL-Port")
				+ "/" + pl.getConfig().getString("MySQL-Database") + "?useSSL=true&verifyServerCertificate=false";
		try {
			connection = DriverManager.getConnection(url, pl.getConfig().getString("MySQL-User"), pl.getConfig().getString("MySQL-Password"));
		} catch (SQLException e) {
			// A bad host or port surfaces unchecked, as an IllegalStateException whose cause is
			// the SQLException.
			throw new IllegalStateException(e);
		}
	}

	public void createTables() {
		try {
			connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS evidence (ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY, "
					+ "user VARCHAR(36) NOT NULL, staff VARCHAR(36) NOT NULL, evidence TEXT NOT NULL, date VARCHAR(19) NOT NULL)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void closeConnection() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
