/*
 * Integration tests that load the built plug-in jar into StandInServer, drive it only through
 * console lines and check the printed text. Before each test a new server is made and the config
 * file is deleted, so the plug-in starts from its defaults and no earlier test's config or players
 * carry over. run() clears the shared output buffer, plays its lines in order and returns only
 * what they printed; trade() sets up the two-player trade that most tests start from. Lines are
 * console commands, player commands given with a slash, or player actions such as join, give,
 * click, drag, move, die, quit and inv.
 */
package valnelor.trademod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/** Runs the packaged plug-in in the stand-in server, line by line as on its console. */
public class TradeModIT {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// Deleting the file makes the plug-in write its default config on load, which
		// startWritesTheConfigAndServesTm checks; it also keeps configs written by other tests
		// from leaking in, and delete simply returns false when there is no file.
		new File("plugins/TradeMod/config.yml").delete();
		// The server prints console replies and players' messages into output, which run() reads
		// back as text.
		server = new StandInServer(new PrintStream(output, true));
		// The jar comes from the plugin.jar system property; when it is unset, new File(null)
		// throws a NullPointerException and every test fails in setup.
		server.load(new File(System.getProperty("plugin.jar")));
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) {
		// Without the reset, each result would also hold the output of earlier calls, such as the
		// plug-in's enable line or the lines of trade().
		output.reset();
		// Each server.run also runs one tick of scheduled tasks, so anything a line schedules has
		// happened before the next line.
		for (String line : lines)
			server.run(line);
		return output.toString();
	}

	/** Alice asks, Bob accepts: Bob's side is the window's left (0-3, 9-12, ...), Alice's the right (5-8, 14-17, ...). */
	private String trade() {
		// Alice at x 0 and Bob at x 3 stand 3 blocks apart, which is why reloadRereadsTheConfig,
		// with a limit of 2, sees this request refused.
		return run("join Alice 0 64 0", "join Bob 3 64 0", "Alice give DIAMOND 10", "Bob give STONE 64",
				"Alice /tm request Bob", "Bob /tm accept Alice");
	}

	@Test
	public void startWritesTheConfigAndServesTm() {
		assertTrue(new File("plugins/TradeMod/config.yml").isFile());
		assertTrue(run("tm help 2").contains("[TM] TradeMod Help Page 2/2 (Commands):"));
		assertTrue(run("join Alice 0 64 0", "Alice /tm help 1").contains("[Alice] [TM] TradeMod Help Page 1/2 (Introduction):"));
	}

	@Test
	public void helpTellsWhatIsWrongWithItsArguments() {
		assertTrue(run("tm help x").contains("Arguments are of wrong type! Command usage:"));
		// 99999999999 is above Integer.MAX_VALUE, 2147483647, and gets its own message rather than
		// the wrong-type one that "x" gets.
		assertTrue(run("tm help 99999999999").contains("The number you input is too large"));
		assertTrue(run("tm help").contains("Invalid number of arguments! Command usage:"));
		assertTrue(run("tm trade").contains("Invalid command!"));
	}

	@Test
	public void requestTellsBoth() {
		String out = run("join Alice 0 64 0", "join Bob 3 64 0", "Alice /tm req Bob");
		assertTrue(out.contains("[Bob] [TM] Alice has requested to trade with you!"));
		assertTrue(out.contains("[Alice] [TM] You have requested Bob to trade with you!"));
	}

	@Test
	public void requestIsRefusedForUnknownSelfFarTooSoonAndTrading() throws Exception {
		// Carol is 50 blocks away; Erin is 1 block away but in world_nether, and Location cannot
		// measure across worlds, yet she is still reported as too far.
		run("join Alice 0 64 0", "join Bob 3 64 0", "join Carol 50 64 0", "join Dave 1 64 0", "join Erin 1 64 0 world_nether", "Alice /tm req Bob");
		assertTrue(run("Alice /tm req Zed").contains("Player Zed was not found!"));
		assertTrue(run("Alice /tm req Alice").contains("You cannot request to trade with yourself!"));
		assertTrue(run("Alice /tm req Carol").contains("You are too far away from Carol!"));
		assertTrue(run("Alice /tm req Erin").contains("You are too far away from Erin!"));
		Thread.sleep(5); // RequestCommand takes a request of this very millisecond for none
		assertTrue(run("Alice /tm req Bob").contains("You have already recently requested Bob"));
		// Once Alice and Bob are trading, a request from the outside and a request from inside the
		// trade are each refused with its own message.
		run("Bob /tm acc Alice");
		assertTrue(run("Dave /tm req Alice").contains("Alice is currently involved in a trade with another player."));
		assertTrue(run("Alice /tm req Dave").contains("You are currently involved in a trade with Bob."));
	}

	@Test
	public void acceptOpensTheWindowForBoth() {
		String out = trade() + run("Alice inv", "Bob inv");
		assertTrue(out.contains("[Bob] [TM] You have accepted the trade request from Alice."));
		assertTrue(out.contains("[Alice] [TM] Bob has accepted your request to trade!"));
		// Both players see the same window, whose middle column holds panes at slots 4 and 13
		// between the two sides.
		assertTrue(out.contains("Alice window: 4=STAINED_GLASS_PANE:14 x 1, 13=STAINED_GLASS_PANE:5 x 1"));
		assertTrue(out.contains("Bob window: 4=STAINED_GLASS_PANE:14 x 1, 13=STAINED_GLASS_PANE:5 x 1"));
	}

	@Test
	public void acceptIsRefusedWithoutRequestForSelfFarAndTimedOut() throws Exception {
		run("join Alice 0 64 0", "join Bob 3 64 0", "join Carol 50 64 0");
		assertTrue(run("Bob /tm acc Alice").contains("You have no active trade request from Alice!"));
		assertTrue(run("Bob /tm acc Bob").contains("You cannot accept a trade from yourself!"));
		// Carol never got a request from Alice, yet the answer is the distance, so the distance is
		// checked before the request.
		assertTrue(run("Alice /tm req Bob", "Carol /tm acc Alice").contains("You are too far away from Alice!"));
		// Erin stands at the same coordinates, but in another world once she moves, so the accept
		// is refused.
		assertTrue(run("join Erin 1 64 0", "Alice /tm req Erin", "Erin move 1 64 0 world_nether", "Erin /tm acc Alice").contains("[Erin] [TM] You are too far away from Alice!"));
		Files.write(new File("plugins/TradeMod/config.yml").toPath(), "request-time-out: 0\n".getBytes());
		// With a time-out of 0, the request has already lapsed when Bob accepts it on the next
		// line.
		assertTrue(run("tm reload", "Alice /tm req Bob", "Bob /tm acc Alice").contains("[Bob] [TM] You have no active trade request from Alice!"));
	}

	@Test
	public void shiftClickingOffersOwnStacksAndMergesThem() {
		trade();
		// Raw slot 81 is inventory index 0, where give puts items: with a 54-slot window,
		// convertSlot turns 81 - 54 = 27 into 27 - 27 = 0. The second shift-click merges the 5 new
		// diamonds into the 10 at slot 5, giving 15.
		String out = run("Alice click 81 MOVE_TO_OTHER_INVENTORY", "Alice give DIAMOND 5", "Alice click 81 MOVE_TO_OTHER_INVENTORY", "Alice inv");
		assertTrue(out.contains("Alice inventory: empty\n"));
		assertTrue(out.contains("5=DIAMOND x 15"));
		// Slot 5 can take 64 - 15 = 49 of the 60 diamonds, so 60 - 49 = 11 stay at index 0.
		out = run("Alice give DIAMOND 60", "Alice click 81 MOVE_TO_OTHER_INVENTORY", "Alice inv");
		assertTrue(out.contains("Alice inventory: 0=DIAMOND x 11\n"));
		assertTrue(out.contains("5=DIAMOND x 64"));
	}

	@Test
	public void windowOnlyLetsEachChangeTheirOwnSide() {
		trade();
		// Bob's shift-click puts his stone into slot 0 on his side, so Alice's pickup there is
		// refused and her cursor stays empty.
		String out = run("Bob click 81 MOVE_TO_OTHER_INVENTORY", "Alice click 0 PICKUP_ALL", "Alice inv");
		assertTrue(out.contains("That part of the window is Bob's! You cannot modify it."));
		assertTrue(out.contains("Alice cursor: empty\nAlice window: 0=STONE x 64"));
		assertTrue(run("Alice click 81 CLONE_STACK").contains("That is an unsupported inventory action"));
		// Slot 31 lies in the middle column (31 = 3 × 9 + 4); neither that pickup nor a NOTHING
		// action prints anything.
		assertTrue(run("Alice click 31 PICKUP_ALL", "Alice click 81 NOTHING").isEmpty());
		// Alice holds her 10 diamonds on the cursor, and a drag that touches slot 4 is refused as
		// a whole.
		assertTrue(run("Alice click 81 PICKUP_ALL", "Alice drag 4 5").contains("That part of the window is Bob's!"));
		// A drag over her own slots 5 and 6 splits the 10 held diamonds into 5 and 5.
		assertTrue(run("Alice drag 5 6", "Alice inv").contains("4=STAINED_GLASS_PANE:14 x 1, 5=DIAMOND x 5, 6=DIAMOND x 5"));
		assertTrue(run("Alice click 5 PICKUP_ALL", "Alice click 8 PLACE_ALL", "Alice inv").contains("8=DIAMOND x 5"));
	}

	@Test
	public void confirmingLocksOwnOfferAndAChangeUnconfirmsTheOther() {
		trade();
		run("Alice click 81 MOVE_TO_OTHER_INVENTORY", "Alice /tm con");
		// The refused pickup leaves the confirmed offer in place and the cursor empty.
		String out = run("Alice click 5 PICKUP_ALL", "Alice inv");
		assertTrue(out.contains("You must un-confirm your current offer before modifying it!"));
		assertTrue(out.contains("Alice cursor: empty"));
		assertTrue(run("Alice give DIAMOND 1", "Alice click 81 MOVE_TO_OTHER_INVENTORY").contains("You must un-confirm"));
		// Bob changing his offer un-confirms Alice, so his own confirm alone does not finish the
		// trade.
		out = run("Bob click 81 MOVE_TO_OTHER_INVENTORY", "Bob /tm con", "Alice inv");
		assertTrue(out.contains("[Alice] [TM] You have automatically un-confirmed your offer due to Bob modifying their offer."));
		assertTrue(out.contains("22=STAINED_GLASS_PANE:5 x 1"));
		assertFalse(out.contains("completed"));
	}

	@Test
	public void closingTellsHowToReopen() {
		trade();
		assertTrue(run("Alice close").contains("[Alice] [TM] You have closed the trading window. Use /tm open to re-open it."));
		assertTrue(run("Alice /tm o", "Alice inv").contains("Alice window: 4=STAINED_GLASS_PANE:14 x 1"));
	}

	@Test
	public void notTradingIsRefused() {
		run("join Alice 0 64 0");
		for (String command : new String[] {"open", "confirm", "cancel"})
			assertTrue(run("Alice /tm " + command).contains("[Alice] [TM] You are currently not in a trade!"));
	}

	@Test
	public void bothConfirmingExchangesTheOffers() {
		trade();
		run("Alice click 81 MOVE_TO_OTHER_INVENTORY", "Bob click 81 MOVE_TO_OTHER_INVENTORY");
		// Slot 13 in the middle column is refused like Bob's side, while slot 22 is not: clicking
		// it and Bob's confirm finish the trade.
		assertTrue(run("Alice click 13 PICKUP_ALL").contains("That part of the window is Bob's!"));
		String out = run("Alice click 22 PICKUP_ALL", "Bob /tm confirm", "Alice inv", "Bob inv");
		assertTrue(out.contains("[Alice] [TM] You have completed your trade with Bob!"));
		// Each player gets the other's offer at index 0, and the window is closed for both.
		assertTrue(out.contains("Alice inventory: 0=STONE x 64\nAlice cursor: empty\nAlice window: none"));
		assertTrue(out.contains("Bob inventory: 0=DIAMOND x 10\nBob cursor: empty\nBob window: none"));
	}

	@Test
	public void whatDoesNotFitDropsAtThePlayersFeet() {
		trade();
		// 2304 is 36 × 64 stone, enough to fill all 36 of Bob's slots, so Alice's 10 diamonds find
		// no room and drop at Bob's location, 3 64 0.
		run("Alice click 81 MOVE_TO_OTHER_INVENTORY", "Bob give STONE 2304", "Alice /tm con");
		String out = run("Bob /tm con");
		assertTrue(out.contains("dropped DIAMOND x 10 at 3.0 64.0 0.0"));
		assertTrue(out.contains("[Bob] [TM] Your inventory was too full!"));
	}

	@Test
	public void cancelButtonReturnsEachOffer() {
		trade();
		// Slot 4 acts as a cancel button: Alice's offered diamonds go back to index 0 and the
		// window closes.
		String out = run("Alice click 81 MOVE_TO_OTHER_INVENTORY", "Alice click 4 PICKUP_ALL", "Alice inv");
		assertTrue(out.contains("[Bob] [TM] Alice has manually canceled the trade."));
		assertTrue(out.contains("Alice inventory: 0=DIAMOND x 10\nAlice cursor: empty\nAlice window: none"));
	}

	@Test
	public void walkingAwayOrLoggingOutCancels() {
		trade();
		assertTrue(run("Bob move 3 64 0 world_nether").contains("[Alice] [TM] Bob has wandered too far away."));
		// Each cancel ends the trade, so a new request and accept are needed before the next case.
		run("Bob move 3 64 0", "Alice /tm req Bob", "Bob /tm acc Alice");
		// Bob at x 20 is 20 blocks from Alice, beyond the default distance limit.
		assertTrue(run("Bob move 20 64 0").contains("[Alice] [TM] Bob has wandered too far away."));
		run("Bob move 3 64 0", "Alice /tm req Bob", "Bob /tm acc Alice");
		assertTrue(run("Bob quit").contains("[Alice] [TM] Bob has logged out."));
	}

	@Test
	public void dyingDropsTheDeadPlayersOffer() {
		trade();
		// The dead player's offer drops at her location, 0 64 0, while Bob's offer goes back into
		// his inventory.
		String out = run("Alice click 81 MOVE_TO_OTHER_INVENTORY", "Bob click 81 MOVE_TO_OTHER_INVENTORY", "Alice die", "Bob inv");
		assertTrue(out.contains("dropped DIAMOND x 10 at 0.0 64.0 0.0"));
		assertTrue(out.contains("[Bob] [TM] Alice has died!"));
		assertTrue(out.contains("Bob inventory: 0=STONE x 64"));
	}

	@Test
	public void reloadRereadsTheConfig() throws Exception {
		// The file holds only these two keys; %s in the message is filled with the partner's name,
		// as the last assertion shows.
		Files.write(new File("plugins/TradeMod/config.yml").toPath(), "maximum-trade-distance: 2\nmsg-trade-finished: ['Done with %s!']\n".getBytes());
		assertTrue(run("tm reload").contains("Re-loaded the TradeMod config!"));
		assertTrue(trade().contains("You must be within 2 blocks of them!"));
		// With Bob 1 block away the trade opens, and both confirm empty offers to reach the
		// finished message.
		assertTrue(run("Bob move 1 64 0", "Alice /tm req Bob", "Bob /tm acc Alice", "Alice /tm con", "Bob /tm con").contains("[Alice] [TM] Done with Bob!"));
	}

	@Test
	public void reloadIsForTheConsoleAndPlayerCommandsForPlayers() {
		// A player lacks the reload permission, while the console, tried in 201, has it.
		assertTrue(run("join Alice 0 64 0", "Alice /tm reload").contains("You do not have permission to use this command!"));
		assertTrue(run("tm open").contains("You must be a player to use this command!"));
	}
}
