/*
 * Runs the plugin end to end through the stub Server and compares the captured chat output with
 * expected transcripts. Before each test, the evidence table on a local MySQL server is dropped,
 * the saved config is deleted and a server is started for player Admin; each test then types lines
 * as a player would. Each output line carries the receiver's name in brackets, and timestamps are
 * matched by DATE.
 */
package me.evidence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EvidenceTest {
	private static final File FOLDER = new File("target/server");
	/**
	 * Ten digits or dashes, a space, eight digits or colons, then the newline println adds; that
	 * is 19 characters before the newline, like the date column.
	 */
	private static final String DATE = "[\\d-]{10} [\\d:]{8}\n";
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Dropping the table restarts AUTO_INCREMENT, so the first import in each test gets #1.
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/evidence?useSSL=false", "root", "")) {
			connection.createStatement().executeUpdate("DROP TABLE IF EXISTS evidence");
		}
		new File(FOLDER, "plugins/Evidence/config.yml").delete();
		restart("Admin");
	}

	@After
	public void stop() throws Exception {
		server.disable();
	}

	/**
	 * An empty permission list grants every permission in the stub; disabling the old server first
	 * closes its connection.
	 */
	private void restart(String name, String... permissions) throws Exception {
		if (server != null) {
			server.disable();
		}
		server = new Server(FOLDER, new PrintStream(output, true), name, permissions);
		server.enable();
	}

	/**
	 * Returns only the output of these lines; Server.type waits for async tasks, so replies from
	 * background work are included.
	 */
	private String type(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.type(line);
		}
		return output.toString();
	}

	@Test
	public void enableSavesConfigAndCreatesTableDisableCloses() throws Exception {
		assertTrue(new File(FOLDER, "plugins/Evidence/config.yml").exists());
		assertTrue(Database.getConnection().getMetaData().getTables(null, null, "evidence", null).next());
		server.disable();
		assertTrue(Database.getConnection().isClosed());

		// A bad port must make enable fail with an IllegalStateException caused by an
		// SQLException.
		Files.write(new File(FOLDER, "plugins/Evidence/config.yml").toPath(), "MySQL-Port: 1".getBytes());
		assertTrue(assertThrows(IllegalStateException.class, () -> restart("Admin")).getCause() instanceof SQLException);
	}

	@Test
	public void importThenExportListsEachEntry() throws Exception {
		assertEquals("[Admin] Evidence added for Bob.\n[Admin] Evidence added for Bob.\n",
				type("/evidence import Bob griefed  spawn", "/evidence import Bob x-ray"));
		assertTrue(type("/evidence export Bob").matches("\\[Admin\\] #1 griefed spawn by Admin on " + DATE
				+ "\\[Admin\\] #2 x-ray by Admin on " + DATE));
		assertEquals("[Admin] No evidence found.\n", type("/evidence export Nobody"));
	}

	@Test
	public void removeDeletesTheEntry() throws Exception {
		type("/evidence import Bob griefed", "/evidence import Bob x-ray");
		assertEquals("[Admin] Evidence #1 removed.\n", type("/evidence remove 1"));
		assertTrue(type("/evidence export Bob").matches("\\[Admin\\] #2 x-ray by Admin on " + DATE));
	}

	@Test
	public void listShowsNewestHeadsFirst() throws Exception {
		type("/evidence import Bob griefed", "/evidence import Carl spam");
		// Carl, imported last, takes slot 0.
		assertEquals("== Recent Evidence (54 slots)\n  0: Carl |  Added By: Admin\n  1: Bob |  Added By: Admin\n",
				type("/evidence list"));
	}

	@Test
	public void clickOnHeadShowsThatPlayersEvidence() throws Exception {
		type("/evidence import Bob griefed", "/evidence import Carl spam", "/evidence list");
		assertEquals("(click cancelled)\n", type("click 5"));
		// Slot 1 holds Bob's head, so his entry prints, the inventory closes and the click is
		// still cancelled.
		assertTrue(type("click 1").matches("\\[Admin\\] #1 griefed by Admin on " + DATE + "== closed\n\\(click cancelled\\)\n"));

		Inventory other = Bukkit.createInventory(null, 36, "Other");
		other.setItem(0, new ItemStack(Material.SKULL_ITEM, 1, (short) 3));
		other.getItem(0).getItemMeta().setDisplayName("Bob");
		server.getPlayer().openInventory(other);
		assertEquals("", type("click 0"));
		output.reset();
		// Raw slot 54 is past the 54-slot inventory, so it maps to slot 0 of the player's own
		// inventory, which holds Bob's head, and the click must be ignored.
		server.getPluginManager().callEvent(new InventoryClickEvent(server.getPlayer(), Bukkit.createInventory(null, 54, "Recent Evidence"), other, 54));
		assertEquals("", output.toString());
	}

	@Test
	public void guardsAnswerBeforeAnyWork() throws Exception {
		assertEquals("[console] Only players!\n", type("evidence list"));
		assertTrue(type("/evidence").startsWith("[Admin] Evidence: /evidence import <player> <evidence>"));
		assertEquals("[Admin] Usage: /evidence import <player> <evidence>\n[Admin] Usage: /evidence export <player>\n"
				+ "[Admin] Usage: /evidence remove <id>\n", type("/evidence import Bob", "/evidence export", "/evidence remove"));

		String noPerms = "[Helper] You do not have permission to do that.\n";
		// Evidence.List alone cannot run list, and Evidence.Use alone cannot run export, remove or
		// list.
		restart("Helper", "Evidence.List");
		assertEquals(noPerms, type("/evidence list"));
		restart("Helper", "Evidence.Use");
		assertEquals(noPerms + noPerms + noPerms, type("/evidence export Bob", "/evidence remove 1", "/evidence list"));
	}
}
