package com.cyravio.model.bean;

/**
 * The switches of an ad on the current network, read from its switch string: one character per
 * switch, '1' on and '0' off, in the order click-down, auto-down, status-bar notice, download on a
 * tap anywhere on a full-screen ad. A switch the
 * string does not hold is off.
 */
public class AdSwitches {

	private final String switches;

	public AdSwitches(String switches) {
		this.switches = switches == null ? "" : switches;
	}

	public Switch getClickDown() {
		return get(0);
	}

	public Switch getAutoDown() {
		return get(1);
	}

	public Switch getShowStallBar() {
		return get(2);
	}

	public Switch getFullscreenDown() {
		return get(3);
	}

	private Switch get(int index) {
		return new Switch(index < switches.length() && switches.charAt(index) == '1');
	}

	/** One switch. */
	public static class Switch {

		private final boolean on;

		Switch(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}

		public boolean isOff() {
			return !on;
		}
	}
}
