package com.privetix.aprsdk.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetix.aprsdk.ApMobileSDK;
import com.privetix.aprsdk.AprData;
import com.privetix.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import privetix.log.strategy.Aprptstrategy;

/**
 * The report SDK's command-line program against the stand-in report server. Run alone (README), it
 * prints what Main printed and what the stand-in received.
 */
public class MainTest {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void start() throws Exception {
		StandInServer.start();
		console = System.out;
		final PrintStream tee = new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				printed.write(b);
				console.write(b);
			}
		}, true, "UTF-8");
		System.setOut(tee);
	}

	@After
	public void stop() {
		System.setOut(console);
		StandInServer.stop();
	}

	private String waitFor(String text) throws Exception {
		for (int i = 0; i < 100 && !printed.toString("UTF-8").contains(text); i++) {
			Thread.sleep(100);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void mainSendsItsRecordToTheReportServer() throws Exception {
		Main.main(new String[0]);
		String output = waitFor("received");
		assertTrue(output, output.contains("main thread out!"));
		assertTrue(output, output.contains("stand-in report server received"));
		assertTrue(output, output.contains("\"action\":\"mbclick\"") && output.contains("\"data\":\"yyyy1234\""));
	}

	private static AprData record(String action) {
		AprData data = new AprData();
		data.action = action;
		data.logid = action + "-log";
		data.appKey = "key";
		data.guid = "guid";
		data.hdr = "hdr";
		data.data = "data";
		return data;
	}

	@Test
	public void aFailedRecordGoesToTheNextAddressAndADisabledStrategySendsNothing() throws Exception {
		ApMobileSDK sdk = ApMobileSDK.newInstance();
		Aprptstrategy.RptStrategy.Builder strategy = Aprptstrategy.RptStrategy.newBuilder().setEnabled(false)
				.setDomainRetryCount(2).addIplist("127.0.0.1:9").addIplist("127.0.0.1");
		sdk.setStratrgy(strategy.build());
		sdk.add(record("off"));
		sdk.setStratrgy(strategy.setEnabled(true).build());
		sdk.add(record("retried"));
		String output = waitFor("retried-log");
		assertTrue(output, output.contains("\"logid\":\"retried-log\""));
		assertFalse(output, output.contains("off-log"));
	}
}
