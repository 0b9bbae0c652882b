package valnelor.trademod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/** Runs the packaged plug-in in the stand-in server, line by line as on its console. */
public class TradeModIT {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		new File("plugins/TradeMod/config.yml").delete();
		server = new StandInServer(new PrintStream(output, true));
		server.load(new File(System.getProperty("plugin.jar")));
	}

	/** Runs console lines and returns what they printed. */
	private String run(String... lines) {
		output.reset();
		for (String line : lines)
			server.run(line);
		return output.toString();
	}

	@Test
	public void startWritesTheConfigAndServesTm() {
		assertTrue(new File("plugins/TradeMod/config.yml").isFile());
		assertTrue(run("tm help 2").contains("[TM] TradeMod Help Page 2/2 (Commands):"));
		assertTrue(run("join Alice 0 64 0", "Alice /tm help 1").contains("[Alice] [TM] TradeMod Help Page 1/2 (Introduction):"));
	}
}
