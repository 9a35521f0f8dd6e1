/*
 * Runs the plug-in end to end through org.bukkit.Server. Each test writes config.yml into a
 * temporary plugins folder, builds a fresh Server that loads the plug-in, feeds it input lines,
 * and then checks the messages and compass targets. said empties a sender's message list, so each
 * assertion sees only what arrived since the previous one.
 */
package me.Prinetro.LPMCNavigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LPMCNavigatorTest {
	@TempDir
	File plugins;
	Server server;

	/**
	 * The config is written before the Server is built because the Server constructor enables the
	 * plug-in at once. The result is null if no line joined Ann.
	 */
	private Player start(String config, String... lines) throws Exception {
		writeConfig(config);
		server = new Server(plugins);
		run(lines);
		return server.getPlayerExact("Ann");
	}

	private void writeConfig(String config) throws Exception {
		new File(plugins, "LPMCNavigator").mkdirs();
		Files.writeString(new File(plugins, "LPMCNavigator/config.yml").toPath(), config);
	}

	private void run(String... lines) throws Exception {
		for(String line : lines) {
			server.run(line);
		}
	}

	// What the sender was told since the last call, without colour codes.
	private static String said(CommandSender sender) {
		// Removes the section sign and the one code character after it, which is how ChatColor
		// prints.
		String text = String.join("\n", sender.messages).replaceAll("\u00a7.", "");
		sender.messages.clear();
		return text;
	}

	@Test
	void noWordsPointsToHelpWhichNamesTheSubcommands() throws Exception {
		// Only the hint arrives, with no usage line after it, so the executor returned true here.
		Player ann = start("", "join Ann 0 0 0", "Ann /navigate");
		assertEquals("For LPMCNavigator help, please type /navigator help! You may also use any of the 'navigator' command aliases.", said(ann));
		run("Ann /navigator help");
		assertEquals("LPMCNavigator: /navigator power, toggle, hide, unhide, player NAME, p NAME\nOperators: /navigator reload", said(ann));
	}

	@Test
	void lookupNeedsTheCompassInHand() throws Exception {
		// give adds the item only to the inventory list, so the hand still holds type 0 and the
		// hand check refuses.
		Player ann = start("", "join Ann 0 0 0", "join Bob 3 0 4", "Ann give 345", "Ann /navigator p bob");
		assertEquals("You need to be holding your compass to use it to navigate!", said(ann));
		// Cat matches no one and hidden Bob is refused. Later, the partial text bo finds Bob alone
		// through matchPlayer's substring rule.
		run("Ann hold 345", "Ann /navigator p Cat", "Bob /navigate hide", "Ann /navigator p bob");
		assertEquals("No current online players with that name to navigate to.\nThat player's location is hidden!", said(ann));
		assertNull(ann.compassTarget);
		run("Bob /navigate unhide", "Ann /navigator p bo");
		assertEquals("Your compass has been set to Bob's current location", said(ann));
		assertSame(server.getPlayerExact("Bob").getLocation(), ann.compassTarget);
	}

	@Test
	void lookupWithCompassInInventoryWhenNotNeededInHand() throws Exception {
		// With the hand rule off, an empty inventory gets a refusal of its own.
		Player ann = start("Compass in hand for commands: false", "join Ann 0 0 0", "join Bob 3 0 4", "Ann /navigate p Bob");
		assertEquals("You have no compass in your inventory to navigate with!", said(ann));
		run("Ann give 345", "Bob /navigate hide", "Ann /navigate p Bob");
		assertEquals("That player's location is hidden!", said(ann));
		assertNull(ann.compassTarget);
		run("Bob /navigate unhide", "Ann /navigate p Bob");
		assertSame(server.getPlayerExact("Bob").getLocation(), ann.compassTarget);
	}

	@Test
	void hideAndUnhide() throws Exception {
		Player ann = start("", "join Ann 0 0 0", "Ann /navigate unhide", "Ann /navigate hide", "Ann /navigate hide", "Ann /navigate unhide");
		assertEquals("You are already visible!\nYou are now hidden!\nYou are already hidden!\nYou are now visible!", said(ann));
		// start builds a new Server, so this Ann is a different player from the first one.
		ann = start("Can players make themselves un-locatable?: false", "join Ann 0 0 0", "Ann /navigate hide");
		assertEquals("This feature is disabled on this server.", said(ann));
	}

	@Test
	void locatingOffUntilAnOperatorReloads() throws Exception {
		Player ann = start("Locate Players: false", "join Ann 0 0 0", "join Bob 3 0 4", "Ann hold 345", "Ann /navigate p Bob");
		writeConfig("Locate Players: true");
		run("Ann /navigate reload", "Ann /navigate p Bob");
		// The empty text covers the first lookup, the refused reload and the second lookup, so a
		// reload by a non-operator leaves the rewritten file unread.
		assertEquals("", said(ann));
		assertNull(ann.compassTarget);
		run("Ann op", "Ann /navigate reload", "Ann /navigate p Bob");
		assertEquals("LPMCNavigator configuration file reloaded.\nYour compass has been set to Bob's current location", said(ann));
	}

	@Test
	void consoleIsRefusedWithTheUsageLine() throws Exception {
		start("", "console /navigator hide");
		// Command.execute adds the usage line after the executor returns false, putting the typed
		// label in place of <command>.
		assertEquals("Command Can Only Be Used By A Player.\n/navigator [power|toggle|hide|unhide|player NAME|p NAME|reload|help]",
				said(server.getConsoleSender()));
	}

	@Test
	void clickInNavigationModePointsAtNearestVisiblePlayer() throws Exception {
		// From Ann at the origin, the squared distances are Bob 2500, Cat 25 and Dan 100. Cat is
		// hidden, so Dan is nearest.
		Player ann = start("", "join Ann 0 0 0", "join Bob 30 0 40", "join Cat 3 0 4", "join Dan 6 0 8", "Cat /navigate hide",
				"Ann hold 345", "Ann click");
		assertNull(ann.compassTarget);
		run("Ann /navigate power", "Ann click");
		assertEquals("Compass navigation mode enabled.\nYour compass has been set to Dan's current location", said(ann));
		assertSame(server.getPlayerExact("Dan").getLocation(), ann.compassTarget);
		// With Dan and Bob hidden as well, no candidate remains, so the click reports that there
		// is none.
		run("Dan /navigate hide", "Bob /navigate hide", "Ann click", "Ann /navigate power");
		assertEquals("No other visible players to navigate to.\nCompass navigation mode disabled.", said(ann));
	}
}
