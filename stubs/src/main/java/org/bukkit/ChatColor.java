// Stand-in for Bukkit's chat colours: the colour character and a code.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	GREEN('a'), RED('c'), GRAY('7'), WHITE('f');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(altChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
