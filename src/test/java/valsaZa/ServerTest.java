package valsaZa;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the plug-in in the stand-in server, driven by console lines, over an empty plugins/ folder.
 */
abstract class ServerTest {
	static final PrintStream STDOUT = System.out, STDERR = System.err;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void setUp() throws Exception {
		System.setOut(new PrintStream(out, true));
		System.setErr(System.out);
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins))
			Files.walk(plugins).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		start();
	}

	@AfterEach
	void tearDown() {
		System.setOut(STDOUT);
		System.setErr(STDERR);
	}

	/** A new server over the same plugins/ folder, as after a restart: the singletons start empty. */
	void start() throws ReflectiveOperationException {
		DeathChestChests.instance.getDeathChests().clear();
		PlayerDeathChest.instance.getPlayerChests().clear();
		server = new Server();
	}

	void run(String... lines) {
		for (String line : lines)
			server.line(line);
	}

	/** Steve, an operator, registers the chest at 0 65 2 that he looks at. */
	void chest() {
		run("join Steve", "op Steve", "place Steve 0 65 2", "Steve /dc new");
	}

	Player player(String name) {
		return server.players.get(name);
	}

	List<String> messages(String name) {
		List<String> messages = new ArrayList<>();
		for (String message : player(name).messages)
			messages.add(message.replaceAll("\u00a7.", ""));
		return messages;
	}

	String said(String name) {
		List<String> messages = messages(name);
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** The inventory the player has open: title, size and filled slots. */
	String opened(String name) {
		return player(name).open == null ? null : player(name).open.toString().replaceAll("\u00a7.", "");
	}

	/** The armour stands in the world, as NAME@x,y,z. */
	List<String> stands() {
		List<String> stands = new ArrayList<>();
		for (Entity entity : server.world.getEntities())
			stands.add(entity.getName().replaceAll("\u00a7.", "") + "@" + entity.getLocation());
		return stands;
	}

	FileConfiguration load(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/DeathChest/" + file));
	}

	void edit(String file, String from, String to) throws IOException {
		Path path = Paths.get("plugins/DeathChest", file);
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
